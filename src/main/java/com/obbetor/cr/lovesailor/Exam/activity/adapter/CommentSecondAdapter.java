/*
 * Renders the replies under one comment as a nested list. getView binds each ReplyInfoListBean's
 * avatar, name, time, city and text to a recycled Holder. getCount caps the rows at three. A
 * listener can be stored, but getView attaches no clicks and never calls it.
 */
package com.obbetor.cr.lovesailor.Exam.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.obbetor.cr.lovesailor.Exam.activity.bean.CommentAndrReplayBean;
import com.obbetor.cr.lovesailor.Exam.activity.bean.CommentBean;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.view.CircularImage;

import java.util.List;

public class CommentSecondAdapter extends ArrayAdapter<CommentAndrReplayBean.CommentListBean.ReplyInfoListBean> {

    private LayoutInflater layoutInflater;
    private Context mcontext;
    public OnRepClickListener onRepClickListener;
    public List<CommentAndrReplayBean.CommentListBean.ReplyInfoListBean> list;
    private boolean canZan=true;
    private String resultId;
    /**
     * Keeps the given reply list object as list; getView and getCount read it directly.
     */
    public CommentSecondAdapter(Context context, List<CommentAndrReplayBean.CommentListBean.ReplyInfoListBean> objects) {
        super(context, 0, objects);
        mcontext = context;

        list=objects;
        layoutInflater = LayoutInflater.from(mcontext);
    }

    public void setOnRepClickListener(OnRepClickListener onRepClickListener) {
        this.onRepClickListener = onRepClickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder;
        // Every field below is set for each bean because the row may be recycled from another
        // reply.
        final CommentAndrReplayBean.CommentListBean.ReplyInfoListBean bean = list.get(position);
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_comment_second, null);
            ButterKnife.inject(this,convertView);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (Holder) convertView.getTag();

        }
        // Uses the same avatar rule as the top-level comments: a non-empty path becomes a full
        // image URL, and an empty or null one shows the placeholder.
        if(!TextUtils.isEmpty(bean.getHeadUrl())){
            Glide.with(mcontext).load("http://images.example/"+bean.getHeadUrl()+"-s.0.jpg").into(holder.im_com_head);
        }else{
            Glide.with(mcontext).load(R.drawable.ic_placeholder).into(holder.im_com_head);
        }
        holder.tv_name.setText(bean.getName());
        holder.tv_time.setText(bean.getTime());
        if(!TextUtils.isEmpty(bean.getGpsCity())){
            holder.tv_position.setText(bean.getGpsCity());
        }else{
            holder.tv_position.setText("未知");
        }
        holder.tv_connect.setText(bean.getContent());

        return convertView;
    }
    @Override
    public int getCount() {
        // Shows at most three replies: a list of 5 gives 3 rows, and a list of 2 gives 2 rows.
        return list.size()<=3?list.size():3;
    }

    /**
     * Holds one reply row's views, bound from the inflated row through ButterKnife in the
     * constructor.
     */
    class Holder {
        @InjectView(R.id.im_com_head)
        public CircularImage im_com_head;
        @InjectView(R.id.tv_name)
        public TextView tv_name;
        @InjectView(R.id.tv_time)
        public TextView tv_time;
        @InjectView(R.id.tv_connect)
        public TextView tv_connect;
        @InjectView(R.id.tv_position)
        public TextView tv_position;

        Holder(View view) {
            ButterKnife.inject(this,view);
        }
    }

    /**
     * The callback's bean type is CommentBean's list item, not the reply bean this adapter
     * displays.
     */
    public interface OnRepClickListener{
        void OnRepClickListener(View view, CommentBean.PageInfosBean.ListBean bean);
    }





}
