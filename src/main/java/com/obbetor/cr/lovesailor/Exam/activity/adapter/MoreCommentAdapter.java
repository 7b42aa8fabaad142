/*
 * Lists the replies under a comment, one item_comment_second row per ReplyInfoListBean, showing
 * avatar, name, time, location and content. getView reuses rows through a Holder stored in the
 * row's tag and rebinds every text on each call, so a recycled row never shows an earlier reply's
 * values. The avatar is loaded by Glide from a URL built from the bean's head key.
 * OnRepClickListener and its setter store a callback for the host screen.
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

public class MoreCommentAdapter extends ArrayAdapter<CommentAndrReplayBean.CommentListBean.ReplyInfoListBean> {
    /**
     * Holds whatever setOnRepClickListener was last given; it stays null until the setter is
     * called.
     */
    public  OnRepClickListener onRepClickListener;
    public void setOnRepClickListener(OnRepClickListener onRepClickListener) {
        this.onRepClickListener = onRepClickListener;
    }


    /**
     * The callback receives the clicked view and a CommentBean.PageInfosBean.ListBean, which is a
     * different bean type from the reply items this adapter lists.
     */
    public interface OnRepClickListener{
        public void OnRepClickListener(View v, CommentBean.PageInfosBean.ListBean bean);
    }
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
            ButterKnife.inject(this, view);
        }
    }

    private LayoutInflater layoutInflater;
    private Context mcontext;
    /**
     * This is the same list given to super; getView and getCount index into this field.
     */
    public List<CommentAndrReplayBean.CommentListBean.ReplyInfoListBean> list;

    public MoreCommentAdapter(Context context, List<CommentAndrReplayBean.CommentListBean.ReplyInfoListBean> list) {
        super(context, 0, list);
        this.mcontext = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The bean is read before the row is reused, so a position outside the list throws here,
        // before any view work.
        final CommentAndrReplayBean.CommentListBean.ReplyInfoListBean bean=list.get(position);
        Holder holder = null;
        // Fields are bound once per inflated row; later calls take the Holder back from the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_comment_second, null);
            ButterKnife.inject(this, convertView);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }



        // The head key is wrapped in a fixed prefix and a "-s.0.jpg" suffix, in the same URL form
        // that ImageAdapter uses.
        Glide.with(mcontext)
                .load("http://images.example/" + bean.getHeadUrl() + "-s.0.jpg")
                .into(holder.im_com_head);

        holder.tv_name.setText(bean.getName());
        holder.tv_time.setText(bean.getTime() );

        // TextUtils.isEmpty is true for both null and "", so either case shows 未知 (unknown) rather
        // than leaving the previous row's city.
        if (!TextUtils.isEmpty(bean.getGpsCity())) {
            holder.tv_position.setText(bean.getGpsCity());
        } else {
            holder.tv_position.setText("未知");
        }
        holder.tv_connect.setText(bean.getContent());

        return convertView;
    }

    @Override
    public int getCount() {
        // Counts every reply, with no cap, unlike ImageAdapter.
        return list.size();
    }
    private String resultId;
    private boolean canZan=true;

}
