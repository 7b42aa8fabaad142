/*
 * Shows the user's video courses in a RecyclerView, one item_vedio_my row per CourseListBean, with
 * cover, title, duration, price and purchase count. onBindViewHolder hides the duration and the
 * count when they are zero and replaces a zero price with the free label. Tapping the row opens
 * VedioDetailActivity for that course's videoId.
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
import com.obbetor.cr.lovesailor.Exam.activity.bean.VedioListBean;
import com.obbetor.cr.lovesailor.R;

import java.math.BigDecimal;
import java.util.List;

public class MyVedioAdapter extends RecyclerView.Adapter<MyVedioAdapter.ViewHolder> {
    public Context mContext;
    public List<VedioListBean.CourseListBean> mBean;


    public MyVedioAdapter(Context mContext, List<VedioListBean.CourseListBean> list) {
        this.mContext = mContext;
        this.mBean = list;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_vedio_my, parent, false);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final VedioListBean.CourseListBean bean = mBean.get(position);
        // Glide takes the cover URL as given, with no prefix or suffix added, unlike the comment
        // and image adapters.
        Glide.with(mContext).load(bean.getCoverPicUrl()).into( holder.im_title);
        holder.tv_title.setText(bean.getTitle());

        // A duration of 0 hides the view; otherwise it is shown again, because a recycled row may
        // have been hidden. For example, 30 shows "30分钟" (minutes).
        if (bean.getTime()==0){
            holder.tv_time.setVisibility(View.GONE);
        }else {
            holder.tv_time.setVisibility(View.VISIBLE);
            holder.tv_time.setText(bean.getTime()+"分钟");
        }
        // The price text is always written first and is only overwritten below when the price is
        // zero; for example, 9.9 shows "￥9.9元".
        holder.tv_price.setText("￥"+bean.getPrice()+"元");
        holder.tv_number.setText(bean.getBuyNum()+"购买");

        // The count text is set even when it is hidden, and visibility is restored for nonzero
        // counts so that reused rows show it again.
        if (bean.getBuyNum()==0){
            holder.tv_number.setVisibility(View.GONE);
        }else {
            holder.tv_number.setVisibility(View.VISIBLE);
        }
        // compareTo ignores scale, so any zero price such as 0 or 0.00 gets the free label.
        if (bean.getPrice().compareTo(BigDecimal.ZERO) == 0){
            holder.tv_price.setText("免费");
        }

        // The bean is final and captured here, so each click opens the course that was bound last
        // to this row.
        holder.rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, VedioDetailActivity.class);

                // The id is stored as a String extra; for example, id 42 becomes "42".
                intent.putExtra("videoId", bean.getVideoId()+"");

                mContext.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        return mBean.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView im_title;
        public TextView tv_title;
        public TextView tv_price;
        public TextView tv_time;
        public TextView tv_number;
        public RelativeLayout rela;

        public ViewHolder(View v) {
            super(v);
            im_title = (ImageView) v.findViewById(R.id.im_title);
            tv_title = (TextView) v.findViewById(R.id.tv_title);
            tv_price = (TextView) v.findViewById(R.id.tv_price);
            tv_time = (TextView) v.findViewById(R.id.tv_time);
            tv_number = (TextView) v.findViewById(R.id.tv_number);
            rela = (RelativeLayout) v.findViewById(R.id.rela);
        }
    }


}
