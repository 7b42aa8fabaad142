/*
 * Shows numbered badges, one per BaseTrainInfBean, coloring each from the bean's answer state.
 * setDataNum must supply the list before rows appear: it sets both the list and the count that
 * getItemCount reports, then redraws all rows. The notify methods record one index and redraw just
 * that row, while taps are handed to the registered listener with the holder and position.
 */
package com.obbetor.cr.lovesailor.Exam.activity.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.Exam.activity.bean.BaseTrainInfBean;
import com.obbetor.cr.lovesailor.R;

import java.util.List;

public class ViewTopicAdapter extends RecyclerView.Adapter<ViewTopicAdapter.TopicViewHolder> {
    private final Resources resources;
    private int num;
    /**
     * rightPosition and errorPosition start at -1, outside any valid row index.
     */
    private int rightPosition = -1;
    private int errorPosition = -1;
    private int curPosition;
    private int prePosition;
    private OnTopicClickListener listener;
    private final LayoutInflater inflater;
    private Context     mContext;
    List<BaseTrainInfBean> list;

    public ViewTopicAdapter(Context mContext) {
        this.mContext = mContext;
        // list stays null until setDataNum; num starts at zero, so no row is bound before then.
        this.list=list;
        inflater = LayoutInflater.from(mContext);
        resources = mContext.getResources();
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.item_topic, parent, false);
        return new TopicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TopicViewHolder holder, final int position) {
        // Badges are numbered from one, so position 0 shows "1".
        holder.tv_id.setText((position + 1) + "");
        // answerStatus picks the background and text color for values 1 to 4; any other value
        // leaves whatever the recycled holder last showed.
        if(list.size()>0){
            BaseTrainInfBean baseTrainInfBean = list.get(position);
            if (baseTrainInfBean.getAnswerStatus()==1) {
                holder.tv_id.setBackgroundResource(R.drawable.bg_topic_right);
                holder.tv_id.setTextColor(Color.parseColor("#41AFF4"));
            } else if (baseTrainInfBean.getAnswerStatus()==2) {
                holder.tv_id.setBackgroundResource(R.drawable.bg_topic_error);
                holder.tv_id.setTextColor(Color.parseColor("#F74343"));
            } else if (baseTrainInfBean.getAnswerStatus()==3) {
                holder.tv_id.setBackgroundResource(R.drawable.bg_topic_no);
                holder.tv_id.setTextColor(Color.parseColor("#b3afaf"));
            } else if (baseTrainInfBean.getAnswerStatus()==4) {
                holder.tv_id.setBackgroundResource(R.drawable.bg_topic_ok);
                holder.tv_id.setTextColor(Color.parseColor("#7E7E7E"));
            }
            // A cleckAndStatus of 1 or 2 runs after the answer colors and overrides them:
            // answerStatus 2 with cleckAndStatus 1 ends with bg_topic_ok and the same text color
            // as status 1.
            if (baseTrainInfBean.getCleckAndStatus()==1) {
                holder.tv_id.setBackgroundResource(R.drawable.bg_topic_ok);
                holder.tv_id.setTextColor(Color.parseColor("#41AFF4"));
            } else if (baseTrainInfBean.getCleckAndStatus()==2) {
                holder.tv_id.setBackgroundResource(R.drawable.bg_topic_ok);
                holder.tv_id.setTextColor(Color.parseColor("#F74343"));
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // listener must be set through setOnTopicClickListener before any row is tapped;
                // the position passed is the one captured at bind time.
                listener.onClick(holder, position);
            }
        });
    }

    public void setOnTopicClickListener(OnTopicClickListener listener) {
        this.listener = listener;
    }

    public void notifyCurPosition(int curPosition) {
        this.curPosition = curPosition;
        // Only the row at the given index is redrawn; its look still comes from the bean's
        // statuses in list.
        notifyItemChanged(curPosition);
    }

    public void notifyRigPosition(int rightPosition) {
        this.rightPosition = rightPosition;
        notifyItemChanged(rightPosition);
    }

    public void notifyerrPosition(int errorPosition) {
        this.errorPosition = errorPosition;
        notifyItemChanged(errorPosition);
    }

    public void notifyPrePosition(int prePosition) {
        this.prePosition = prePosition;
        notifyItemChanged(prePosition);
    }

    public void setDataNum(List<BaseTrainInfBean> list) {
        // num is taken from the list size once, so later changes to the list are not counted until
        // setDataNum is called again.
        this.num = list.size();
        this.list=list;
        notifyDataSetChanged();
    }

    public static class TopicViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_id;

        public TopicViewHolder(View itemView) {
            super(itemView);
            tv_id = (TextView) itemView.findViewById(R.id.tv_id);

        }
    }

    @Override
    public int getItemCount() {
        return num;
    }

    public interface OnTopicClickListener {
        public void onClick(TopicViewHolder holder, int position);
    }
}
