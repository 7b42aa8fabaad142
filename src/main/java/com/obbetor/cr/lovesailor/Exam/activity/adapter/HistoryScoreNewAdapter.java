/*
 * Binds locally stored exam results to rows of item_history_score, showing total score, time used
 * and a formatted creation date. Pass or fail text comes from comparing the total with a threshold
 * chosen per row from the subject name: 80 when it contains "避碰" (collision avoidance), 70
 * otherwise. Tapping a row opens ScoreNewActivity with both the local id and the result id as
 * extras.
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

import com.obbetor.cr.lovesailor.Exam.activity.activity.ScoreNewActivity;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.daobean.ExamResultBean;
import com.obbetor.cr.lovesailor.utils.DateUtils;

import java.util.List;

public class HistoryScoreNewAdapter extends RecyclerView.Adapter<HistoryScoreNewAdapter.ViewHolder> {


    public Context mContext;
    public List<ExamResultBean> mBean;
    /**
     * Shared by all rows but reassigned at the start of every bind's pass check, so one row's
     * threshold never carries over to the next.
     */
    public int passScore = 70;

    public HistoryScoreNewAdapter(Context context, List<ExamResultBean> bean) {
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
        final ExamResultBean bill = mBean.get(position);
        // Concatenated to a string because setText(int) would look the number up as a resource id.
        viewHolder.tv_scorenumber.setText(bill.gettotalScore() + "");
        viewHolder.tv_costtime.setText(bill.getuseTime());
        viewHolder.tv_time.setText(DateUtils.dateToString5(bill.getcreateAt()));

         // For example, a total of 75 shows "及格" (pass) for an ordinary subject but "不及格" (fail)
         // for a subject containing "避碰"; a null subject name would throw here.
         if (bill.getsubjectName().contains("避碰")){
             passScore = 80;
        }else{
             passScore = 70;
         }
        // The comparison is inclusive, so a score exactly at the threshold, such as 70, counts as
        // a pass.
        if (bill.gettotalScore()>=passScore){
            viewHolder.tv_scorechina.setText("及格");
        }else{
            viewHolder.tv_scorechina.setText("不及格");
        }

        viewHolder.rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ScoreNewActivity.class);
                // The local row under "id", the server's result id under "resultId".
                intent.putExtra("id", bill.getId());
                intent.putExtra("resultId", bill.getresultId());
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
