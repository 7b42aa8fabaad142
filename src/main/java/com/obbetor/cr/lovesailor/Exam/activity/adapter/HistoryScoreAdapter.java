/*
 * Binds exam record beans to rows of item_history_score, showing score, time used, status text and
 * creation time as given by the bean. Tapping a row opens ScoreActivity with that record's result
 * id as a string extra named "resultId".
 */
package com.obbetor.cr.lovesailor.Exam.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.Exam.activity.activity.ScoreActivity;
import com.obbetor.cr.lovesailor.Exam.activity.bean.HistoryScoreBean.ExamRecordsBean;
import com.obbetor.cr.lovesailor.R;

import java.util.List;

public class HistoryScoreAdapter extends RecyclerView.Adapter<HistoryScoreAdapter.ViewHolder> {


    public Context mContext;
    public List<ExamRecordsBean> mBean;


    public HistoryScoreAdapter(Context context, List<ExamRecordsBean> bean) {
        mContext = context;
        mBean = bean;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_history_score, parent, false);
        ViewHolder holder = new ViewHolder(v);

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        final ExamRecordsBean bill = mBean.get(position);
        // The score is concatenated to a string because TextView.setText(int) would treat a number
        // as a resource id and fail to find it.
        viewHolder.tv_scorenumber.setText(bill.getScore() + "");
        viewHolder.tv_costtime.setText(bill.getUserTime());
        viewHolder.tv_scorechina.setText(bill.getStatus());
        viewHolder.tv_time.setText(bill.getCreateAt());
        // The click listener is replaced on every bind, so a recycled holder always opens the
        // record it currently shows.
        viewHolder.rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ScoreActivity.class);
                // The id is sent as a String, so ScoreActivity must read the extra as a string,
                // not an int.
                intent.putExtra("resultId", bill.getResultId() + "");
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mBean.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_scorenumber, tv_costtime, tv_scorechina, tv_time;

        public RelativeLayout rela;
        public ViewHolder(View v) {
            super(v);
            tv_scorenumber = (TextView) v.findViewById(R.id.tv_scorenumber);
            tv_costtime = (TextView) v.findViewById(R.id.tv_costtime);
            tv_scorechina = (TextView) v.findViewById(R.id.tv_scorechina);
            tv_time = (TextView) v.findViewById(R.id.tv_time);
            rela = (RelativeLayout)v.findViewById(R.id.rela);
        }
    }


}
