/*
 * Shows a two-level category list for downloads: each row is a top-level category with a
 * collapsible nested list of its child categories. setData copies all categories into allList,
 * keeps those with parent id 0 in mBean, drops any that has no children, and sets the row count.
 * onBindViewHolder filters allList by the row's category id into a DownsorceAdapter for the nested
 * list. That list starts collapsed unless refash marked its position. Tapping a row header toggles
 * the nested list and records the state in the bean's cover flag.
 */
package com.obbetor.cr.lovesailor.Exam.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.bean.DownCategoryBean;
import com.obbetor.cr.lovesailor.dao.TasksDao;
import com.obbetor.cr.lovesailor.utils.FullyLinearLayoutManager;
import com.obbetor.cr.lovesailor.utils.MyLog;

import java.util.ArrayList;
import java.util.List;

public class DownKemuAdapter extends RecyclerView.Adapter<DownKemuAdapter.ViewHolder> {
    public Context mContext;
    /**
     * Holds every category, top-level and child. After the constructor this is the caller's own
     * list object, which setData clears and refills.
     */
    public List<DownCategoryBean.CategoryListBean> allList = new ArrayList<>();
    /**
     * Top-level categories that have at least one child, in input order, one row each.
     */
    public List<DownCategoryBean.CategoryListBean> mBean = new ArrayList<DownCategoryBean.CategoryListBean>();
    /**
     * Row count; it stays 0 until setData runs, so nothing is shown before then even if the
     * constructor received a list.
     */
    private int num;
    public Activity activity;
    public DownsorceAdapter downsorceAdapter;
    /**
     * Position whose nested list is forced open when bound; -1 means none.
     */
    public int refashPosition=-1;
    /**
     * Passed through to every DownsorceAdapter this adapter creates.
     */
    public boolean show=false;
    public String contect;

    public DownKemuAdapter(Context mContext, List<DownCategoryBean.CategoryListBean> allList, Activity activity) {
        this.mContext = mContext;
        this.allList = allList;
        this.activity = activity;
    }


    public DownKemuAdapter(Context mContext, List<DownCategoryBean.CategoryListBean> allList, Activity activity, boolean show) {
        this.mContext = mContext;
        this.allList = allList;
        this.activity = activity;
        this.show = show;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_dwn_kemu, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Rows come from mBean, so setData must have run before any bind.
        final DownCategoryBean.CategoryListBean bean = mBean.get(position);
        holder.tv_First.setText(bean.getCatName());
        List<DownCategoryBean.CategoryListBean> list = new ArrayList<>();
        holder.recyclerView.setLayoutManager(new FullyLinearLayoutManager(mContext));
        // Children are the categories whose parent id equals this row's category id.
        for (int i = 0; i < allList.size(); i++) {
            if (bean.getCategoryId() == allList.get(i).getCatFid()) {
                list.add(allList.get(i));
            }
        }

        // A new child adapter is built on every bind; the field keeps only the latest one.
        downsorceAdapter = new DownsorceAdapter(mContext, list, activity,show);
        holder.recyclerView.setAdapter(downsorceAdapter);
        // Each bind starts collapsed and clears the bean's flag. A row expanded by a tap therefore
        // comes back closed when rebound after scrolling, unless it is refashPosition.
        holder.recyclerView.setVisibility(View.GONE);
        bean.setCover(false);
        holder.im_cover.setImageResource(R.mipmap.m_down);
        holder.rl_tite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles on the bean's flag; bean and mBean.get(position) are the same object for
                // the position that was bound.
                if (bean.isCover()) {
                    holder.recyclerView.setVisibility(View.GONE);
                    mBean.get(position).setCover(false);
                    holder.im_cover.setImageResource(R.mipmap.m_down);
                } else {
                    holder.recyclerView.setVisibility(View.VISIBLE);
                    mBean.get(position).setCover(true);
                    holder.im_cover.setImageResource(R.mipmap.m_up);

                }

            }
        });
        // Applied after the collapse above so refash can reopen its row. It stays in effect for
        // every later bind of that position.
        if (refashPosition==position){
            holder.recyclerView.setVisibility(View.VISIBLE);
            mBean.get(position).setCover(true);
            holder.im_cover.setImageResource(R.mipmap.m_up);
        }

    }

    /**
     * 筛选一级分类
     *
     * @param listBeen
     */
    public void setData(List<DownCategoryBean.CategoryListBean> listBeen) {
        // listBeen is copied first, so clearing allList does not also empty the input when the
        // caller passes the same list object.
        num = 0;
        mBean.clear();
        List<DownCategoryBean.CategoryListBean> list = new ArrayList<>();
        list.addAll(listBeen);
        allList.clear();
        allList.addAll(list);
        // First pass: a parent id of 0 marks a top-level category.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getCatFid() == 0) {
                mBean.add(list.get(i));
                num++;
            }
        }
        List<DownCategoryBean.CategoryListBean> copymBean = new ArrayList<>();
        copymBean.addAll(mBean);

        // The second pass walks backward so that mBean.remove(i) does not shift the indexes still
        // to be checked, and copymBean stays index-aligned with mBean. Example: top-level A, B and
        // C, where only A and C have children; i=2 keeps C, i=1 removes B, and i=0 keeps A,
        // leaving [A, C].
        for (int i = copymBean.size() - 1; i >= 0; i--) {
            List<DownCategoryBean.CategoryListBean> list1 = new ArrayList<>();
            for (int k = 0; k < allList.size(); k++) {
                if (copymBean.get(i).getCategoryId() == allList.get(k).getCatFid()) {
                    list1.add(allList.get(k));
                }
            }
            if (list1.size() == 0) {
                mBean.remove(i);
            }
        }

        // The loop leaves num equal to mBean.size().
        num = 0;
        for (int i = 0; i < mBean.size(); i++) {
            num++;
        }
        // Logs the count reported by TasksDao; it does not affect the rows.
        MyLog.e("下載標題的数量-------------------->", "" + TasksDao.findnum());

        notifyDataSetChanged();
    }

    /**
     * Marks one row to open expanded and rebinds only that row.
     */
    public void refash(int refashPosition) {
        this.refashPosition = refashPosition;
        notifyItemChanged(refashPosition);
    }

    @Override
    public int getItemCount() {
        return num;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Row header; its click toggles the nested list.
         */
        public RelativeLayout rl_tite;
        public TextView tv_First;
        public RecyclerView recyclerView;
        public ImageView im_cover;

        public ViewHolder(View v) {
            super(v);
            tv_First = (TextView) v.findViewById(R.id.tv_First);
            recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
            im_cover = (ImageView) v.findViewById(R.id.im_cover);
            rl_tite = (RelativeLayout) v.findViewById(R.id.rl_tite);
        }
    }
}
