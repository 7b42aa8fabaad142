/*
 * Lists point or experience tasks in a RecyclerView, one item_point row per
 * PointListBean.ListBean. The type given to the constructor fixes the styling for every row: 1
 * gives points (积分) in one colour, and anything else gives experience (经验) in another. Each row
 * shows name with progress, the reward value, and a completed or not-completed status. The status
 * is hidden for tasks whose pointTimes is above 100.
 */
package com.obbetor.cr.lovesailor.Exam.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.Exam.activity.bean.PointListBean;
import com.obbetor.cr.lovesailor.R;

import java.util.ArrayList;
import java.util.List;

public class PointAdapter extends RecyclerView.Adapter<PointAdapter.ViewHolder> {
    public Context mContext;
    /**
     * The value is unboxed in the comparison with 1, so a null type throws NullPointerException in
     * onBindViewHolder.
     */
    private Integer type;


    /**
     * This empty list is replaced by the constructor argument, so it only matters if that argument
     * is the list itself.
     */
    private List<PointListBean.ListBean> list = new ArrayList<>();

    public PointAdapter(Context mContext, Integer type, List<PointListBean.ListBean> list) {

        this.mContext = mContext;
        this.type = type;
        this.list = list;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_point, parent, false);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final PointListBean.ListBean bean = list.get(position);
        // The reward text pairs the label with the value; for example, value 5 shows "积分+5" when
        // type is 1 and "经验+5" otherwise.
        if (type == 1) {//积分

            holder.tv_title.setTextColor(Color.parseColor("#F8931D"));
            holder.tv_detail.setText("积分+" + bean.getPointValue());
        } else {
            holder.tv_title.setTextColor(Color.parseColor("#4FC133"));
            holder.tv_detail.setText("经验+" + bean.getPointValue());
        }
        // The title joins name, completed count and maximum; for example, name Sign with 2 of 5
        // shows "Sign(2/5)".
        holder.tv_title.setText(bean.getName()+"("+bean.getCompleteTimes()+"/"+bean.getMaxTimes()+")");



        // Completion is judged by completeTimes equalling pointTimes, while the title shows
        // maxTimes; both branches reset the text and colour for reused rows.
        if (bean.getCompleteTimes()==bean.getPointTimes()){
            holder.tv_finish.setText("已完成");
            holder.tv_finish.setTextColor(Color.parseColor("#F77171"));
        }else {
            holder.tv_finish.setText("未完成");
            holder.tv_finish.setTextColor(Color.parseColor("#C0C0C0"));
        }

        // A pointTimes of 101 or more hides the status; values up to 100 show it again after
        // recycling.
        if (bean.getPointTimes()>100){
            holder.tv_finish.setVisibility(View.GONE);
        }else {
            holder.tv_finish.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The three text views are looked up once, when the holder is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_title;
        public TextView tv_detail;
        public TextView tv_finish;

        public ViewHolder(View v) {
            super(v);

            tv_title = (TextView) v.findViewById(R.id.tv_title);
            tv_detail = (TextView) v.findViewById(R.id.tv_detail);
            tv_finish = (TextView) v.findViewById(R.id.tv_finish);
        }
    }


}
