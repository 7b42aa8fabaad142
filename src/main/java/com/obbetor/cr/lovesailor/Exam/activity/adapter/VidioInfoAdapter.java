/*
 * Feeds a RecyclerView of video cards, each sized to half the screen width and showing a cover
 * picture and a title. Tapping the cover starts VedioDetailActivity with the card's video id, so
 * binding both draws the card and wires its click to the bean at that position.
 */
package com.obbetor.cr.lovesailor.Exam.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obbetor.cr.lovesailor.Exam.activity.activity.VedioDetailActivity;
import com.obbetor.cr.lovesailor.Exam.activity.bean.VidioInfBean;
import com.obbetor.cr.lovesailor.R;

import java.util.List;

public class VidioInfoAdapter extends RecyclerView.Adapter<VidioInfoAdapter.ViewHolder> {
    public Context mContext;
    public List<VidioInfBean.VideoInfoListBean> mBean;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_title;
        public ImageView im_vidio;
        public ViewHolder(View v) {
            super(v);
            tv_title = (TextView) v.findViewById(R.id.tv_title);
            im_vidio = (ImageView) v.findViewById(R.id.im_vidio);
        }
    }

    public VidioInfoAdapter(Context mContext, List<VidioInfBean.VideoInfoListBean> mBean) {
        this.mContext = mContext;
        this.mBean = mBean;
    }

    @Override
    public VidioInfoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(mContext)
                               .inflate(R.layout.item_vidio_info, parent, false);
        // Inflating against parent with attach false gives the view layout params from parent,
        // which the width change below needs; the width is half the display, for example 540
        // pixels on a 1080-pixel-wide screen, so two cards fit across.
        int width = mContext.getResources()
                            .getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams layoutlp = v.getLayoutParams();
        layoutlp.width = width / 2;
        v.setLayoutParams(layoutlp);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(VidioInfoAdapter.ViewHolder holder, int position) {
        // bill is final so the click listener created below can still read it after binding
        // returns.
        final VidioInfBean.VideoInfoListBean bill = mBean.get(position);
        Glide.with(mContext)
             .load(bill.getCoverPicUrl())
             .into(holder.im_vidio);
        holder.tv_title.setText(bill.getTitle());
        holder.im_vidio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, VedioDetailActivity.class);
                // The id travels as a String, built by appending an empty string to getVideoId().
                intent.putExtra("videoId"
                        , bill.getVideoId() + "");
                mContext
                        .startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mBean.size();
    }
}
