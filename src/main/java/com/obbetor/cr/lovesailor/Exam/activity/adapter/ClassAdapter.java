/*
 * Shows course search results in a RecyclerView, one card per CourseListBean, and opens
 * VedioDetailActivity for the tapped course. The search string held in contect is passed, together
 * with each bound title, to ShowDiffTextColor. For that reason setContect must be called before
 * any row is bound. Calling it later rebinds every row against the new text.
 */
package com.obbetor.cr.lovesailor.Exam.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obbetor.cr.lovesailor.Exam.activity.activity.VedioDetailActivity;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.bean.VedioSearchBean;
import com.obbetor.cr.lovesailor.utils.ShowDiffTextColor;
import com.obbetor.cr.lovesailor.view.CircularImage;

import java.util.List;

public class ClassAdapter extends RecyclerView.Adapter<ClassAdapter.ViewHolder> {

    public Context mContext;
    public List<VedioSearchBean.CourseListBean> mBean;
    /**
     * Search text, dereferenced in every onBindViewHolder, so it must be non-null before the list
     * is shown.
     */
    public String contect;


    /**
     * Keeps the given list reference itself, so later changes to that list appear after a notify
     * call.
     */
    public ClassAdapter(Context mContext, List<VedioSearchBean.CourseListBean> mBean) {
        this.mContext = mContext;
        this.mBean = mBean;
    }


    @Override
    public ClassAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passes the parent for layout params but attachToRoot false, because RecyclerView
        // attaches the row itself.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_class, viewGroup, false);
        ClassAdapter.ViewHolder viewHolder = new ClassAdapter.ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ClassAdapter.ViewHolder viewHolder, int i) {
        // The avatar URL is built by placing getHeadUrl between a fixed host prefix and the suffix
        // "-s.0.jpg".
        final VedioSearchBean.CourseListBean bean = mBean.get(i);
        //封面
        Glide.with(mContext)
                .load(bean.getCoverPicUrl())
                .into(viewHolder.im_title);
        //头像
        Glide.with(mContext)
                .load("http://media-cdn.example/" + bean.getHeadUrl() + "-s.0.jpg")
                .into(viewHolder.im_head);
        viewHolder.tv_title.setText(bean.getTitle());
        viewHolder.tv_name.setText(bean.getName());
        // Example: a price of 99 shows as "￥99元".
        viewHolder.tv_price.setText("￥" + bean.getPrice() + "元");

        // A time of 0 hides the duration; otherwise 45 shows as "45分钟". Both branches set
        // visibility because a recycled holder keeps the previous row's state.
        if (bean.getTime() == 0) {
            viewHolder.tv_time.setVisibility(View.GONE);
        } else {
            viewHolder.tv_time.setVisibility(View.VISIBLE);
            viewHolder.tv_time.setText(bean.getTime() + "分钟");
        }


        // The text is set even when the view ends up hidden; a buy count of 0 hides it, and any
        // other count shows it.
        viewHolder.tv_number.setText(bean.getBuyNum() + "购买");
        if (bean.getBuyNum() == 0) {
            viewHolder.tv_number.setVisibility(View.GONE);
        } else {
            viewHolder.tv_number.setVisibility(View.VISIBLE);
        }

        // Reads the title back from the TextView just filled and hands it, with contect and the
        // same view, to ShowDiffTextColor.
        ShowDiffTextColor.setColor(viewHolder.tv_title.getText().toString(), contect.toString(), viewHolder.tv_title);
        viewHolder.rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // videoId is turned into a String with "" + so the detail screen receives it as a
                // string extra.
                Intent intent = new Intent(mContext, VedioDetailActivity.class);
                intent.putExtra("videoId",""+bean.getVideoId());
                mContext.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return mBean.size();
    }

    /**
     * Replaces the search text and rebinds every row so that all titles are handled against it.
     */
    public void setContect(String contect) {
        this.contect = contect;
        notifyDataSetChanged();
    }

    /**
     * Looks up each child view once per inflated item so that binding does not search the tree
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView im_title;
        public TextView tv_title;
        public CircularImage im_head;
        public TextView tv_name;
        public TextView tv_price;
        public TextView tv_time;
        public TextView tv_number;
        public RelativeLayout rela;

        public ViewHolder(View v) {
            super(v);
            im_title = (ImageView) v.findViewById(R.id.im_title);
            tv_title = (TextView) v.findViewById(R.id.tv_title);//标题
            im_head = (CircularImage) v.findViewById(R.id.im_head);//头像
            tv_name = (TextView) v.findViewById(R.id.tv_name);
            tv_price = (TextView) v.findViewById(R.id.tv_price);
            tv_time = (TextView) v.findViewById(R.id.tv_time);
            tv_number = (TextView) v.findViewById(R.id.tv_number);
            rela = (RelativeLayout) v.findViewById(R.id.rela);
        }

    }
}
