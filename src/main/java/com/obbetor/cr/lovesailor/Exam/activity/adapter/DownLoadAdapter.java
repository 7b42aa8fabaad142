/*
 * Lists download categories by name, one row each, with a divider under every row except the last.
 * The list is held by reference and swapped whole by upDate, which redraws every row.
 */
package com.obbetor.cr.lovesailor.Exam.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.bean.DownCategoryBean;

import java.util.List;

public class DownLoadAdapter extends RecyclerView.Adapter<DownLoadAdapter.ViewHolder> {
    public Context mContext;
    /**
     * The list given to the constructor or to upDate; its size is the row count.
     */
    public List<DownCategoryBean.CategoryListBean> mBean;
    public Activity activity;

    public DownLoadAdapter(Context mContext, List<DownCategoryBean.CategoryListBean> mBean, Activity activity) {
        this.mContext = mContext;
        this.mBean = mBean;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_download, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Only the name is bound from the bean.
        DownCategoryBean.CategoryListBean bean = mBean.get(position);
        holder.tv_First.setText(bean.getCatName());
        // hide the divider below the last item
        if (position == mBean.size() - 1) {
            holder.ve_line.setVisibility(View.GONE);
        } else {
            holder.ve_line.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public int getItemCount() {
        return mBean.size();
    }

    /**
     * Replaces the list reference rather than copying it, so later changes to the caller's list
     * show up on the next redraw.
     */
    public void upDate(List<DownCategoryBean.CategoryListBean> mBean) {
        this.mBean = mBean;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_First;
        public TextView tv_down;
        public View ve_line;

        /**
         * Views are looked up by id once per holder, not on each bind.
         */
        public ViewHolder(View v) {
            super(v);
            tv_First = (TextView) v.findViewById(R.id.tv_First);
            tv_down = (TextView) v.findViewById(R.id.tv_down);
            ve_line = (View) v.findViewById(R.id.ve_line);
        }
    }
}
