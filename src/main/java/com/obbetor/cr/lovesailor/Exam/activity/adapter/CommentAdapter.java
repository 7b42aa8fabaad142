/*
 * Shows a page of comments through an ArrayAdapter, with a like toggle and a reply hook on each
 * row. getView binds each list item to a recycled Holder. Tapping the like area posts to
 * addExamLikes or removeLikes, depending on the item's likesStatus. Only the server's plain
 * success callback then updates the shown count, the icon, and the matching bean that findBean
 * locates in list. Because that bean is the same object the click handler reads, the next tap goes
 * the other way. Replies are passed to an OnRepClickListener supplied by the caller.
 */
package com.obbetor.cr.lovesailor.Exam.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obbetor.cr.lovesailor.Exam.activity.bean.CommentBean;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.utils.ImageLoader;
import com.obbetor.cr.lovesailor.utils.MyLog;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentAdapter extends ArrayAdapter<CommentBean.PageInfosBean.ListBean> {
    /**
     * The same list handed to the superclass; getView, getCount and findBean all read it.
     */
    public List<CommentBean.PageInfosBean.ListBean> list;
    private LayoutInflater layoutInflater;
    private Context mcontext;
    /**
     * Sent with every like request and fixed for the adapter's lifetime.
     */
    private String resultId;
    /**
     * Must be set before rows are bound, because a row bound while it is null gets no reply click
     * handler.
     */
    public OnRepClickListener onRepClickListener;
    private boolean canZan = true;

    public CommentAdapter(Context context, List<CommentBean.PageInfosBean.ListBean> list, String resultId) {
        // Resource id 0 because getView inflates item_comment itself and never uses a superclass
        // layout.
        super(context, 0, list);
        mcontext = context;
        this.resultId = resultId;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setOnRepClickListener(OnRepClickListener onRepClickListener) {
        this.onRepClickListener = onRepClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CommentBean.PageInfosBean.ListBean listBean = list.get(position);
        Holder holder;
        // A row is inflated only when no recycled view is offered. The Holder is stored as the
        // view's tag so that recycled rows skip the view lookups.
        if (null == convertView) {
            convertView = layoutInflater.inflate(R.layout.item_comment, null);
            ButterKnife.inject(this, convertView);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Uses the same URL pattern as the course list: a fixed prefix, the head URL, then
        // "-s.0.jpg". A new ImageLoader is created on each bind.
        if (!TextUtils.isEmpty(listBean.getHeadUrl())) {
            ImageLoader imageLoader = new ImageLoader(mcontext);
            imageLoader.displayImage("http://media-cdn.example/" + listBean.getHeadUrl() + "-s.0.jpg", holder.im_com_head);
        }
        holder.tv_name.setText(listBean.getUserName());
        holder.tv_connect.setText(listBean.getContent());
        holder.tv_number.setText("" + listBean.getLikesNum());

        // A server time of "0分钟前" is displayed as "刚刚", and any other value is shown unchanged.
        // getCreateAt must not return null here.
        if (listBean.getCreateAt().equals("0分钟前")) {
            holder.tv_time.setText("刚刚");
        } else {
            holder.tv_time.setText(listBean.getCreateAt());
        }
        // The reply line is hidden when the reply text is null or empty, and shown otherwise.
        if (!TextUtils.isEmpty(listBean.getReplyInfo())) {
            holder.tv_reply.setText(listBean.getReplyInfo());
            holder.tv_reply.setVisibility(View.VISIBLE);
        } else {
            holder.tv_reply.setVisibility(View.GONE);
        }
        // likesStatus 1 shows the liked icon; any other value shows the plain one.
        if (listBean.getLikesStatus() == 1) {
            holder.im_zan.setImageResource(R.mipmap.ic_zaned);
        } else {
            holder.im_zan.setImageResource(R.mipmap.ic_zan);
        }
        // Final copy so that the click listener can reach this row's count and icon views.
        final Holder finalHolder = holder;
        holder.lin_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Status 2 sends a like, and any other status sends a removal. Example: with
                // status 2 and count 5, addExamLikes is called. On success the row shows 6, the
                // bean becomes status 1 with 6 likes, and the next tap calls removeLikes.
                if (listBean.getLikesStatus() == 2) {
                    addExamLikes("" + listBean.getCommentId(), resultId, finalHolder.tv_number, finalHolder.im_zan);
                } else {
                    removeLikes("" + listBean.getCommentId(), resultId, finalHolder.tv_number, finalHolder.im_zan);
                }
            }
        });
        if (onRepClickListener != null) {
            holder.tv_rep.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    onRepClickListener.OnRepClickListener(view, listBean);

                }
            });
        }
        return convertView;
    }

    /**
     * Called with the tapped view and the row's bean when the reply text is clicked.
     */
    public interface OnRepClickListener {
        void OnRepClickListener(View v, CommentBean.PageInfosBean.ListBean Bean);
    }

    class Holder {
        @InjectView(R.id.im_com_head)
        public ImageView im_com_head;
        @InjectView(R.id.tv_name)
        public TextView tv_name;
        @InjectView(R.id.tv_time)
        public TextView tv_time;
        @InjectView(R.id.tv_connect)
        public TextView tv_connect;
        @InjectView(R.id.tv_number)
        public TextView tv_number;
        @InjectView(R.id.tv_rep)
        public TextView tv_rep;
        @InjectView(R.id.im_zan)
        public ImageView im_zan;
        @InjectView(R.id.tv_reply)
        public TextView tv_reply;
        @InjectView(R.id.lin_zan)
        public LinearLayout lin_zan;

        Holder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Posts resultId, commentId, objectType "1" and the current user id. mcontext must be an
     * Activity because it is cast for HttpHelper.
     */
    private void addExamLikes(final String commentId, String mResultId, final TextView tv_number, final ImageView im_zan) {
        Map<String, String> param = new HashMap<>();
        param.put("resultId", mResultId);
        param.put("commentId", commentId);
        param.put("objectType", "1");
        param.put("userId", MyApplication.getUserId_2());
        HttpHelper.post(mcontext, (Activity) mcontext, "http://app-api.example/sailor/exam/addExamLikes", param, "加载中...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject jsonObject) {
                MyLog.d("--------------------->>>", "httpSuccessObject" + jsonObject.toString());
                Gson gson = new Gson();
            }

            @Override
            public void httpSuccessArray(JSONArray jsonArray) {
                MyLog.d("--------------------->>>", "httpSuccessArray");
            }

            @Override
            public void httpError(String str) {
                MyLog.d("--------------------->>>", "httpError" + str);

            }

            @Override
            public void httpSuccess() {
                MyLog.d("--------------------->>>", "httpSuccess");
                // The count is parsed back from the TextView, so that view must hold a plain
                // integer, as getView sets it from getLikesNum.
                int number = Integer.parseInt(tv_number.getText().toString());
                tv_number.setText("" + (number + 1));
                // The bean is looked up by id and updated so that its status and count hold when
                // the row is rebound.
                CommentBean.PageInfosBean.ListBean bean = findBean(commentId);
                if (bean != null) {
                    bean.setLikesStatus(1);
                    bean.setLikesNum(bean.getLikesNum() + 1);
                }
                canZan = false;
                im_zan.setImageResource(R.mipmap.ic_zaned);
            }
        });
    }

    /**
     * Same request shape as addExamLikes, sent to the removal endpoint. On success the count drops
     * by one, and the status returns to 2 with the plain icon.
     */
    private void removeLikes(final String commentId, String mResultId, final TextView tv_number, final ImageView im_zan) {
        Map<String, String> param = new HashMap<>();
        param.put("resultId", mResultId);
        param.put("commentId", commentId);
        param.put("objectType", "1");
        param.put("userId", MyApplication.getUserId_2());
        HttpHelper.post(mcontext, (Activity) mcontext, "http://app-api.example/sailor/exam/removeLikes", param, "加载中...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject jsonObject) {
                MyLog.d("--------------------->>>", "httpSuccessObject" + jsonObject.toString());
                Gson gson = new Gson();
            }

            @Override
            public void httpSuccessArray(JSONArray jsonArray) {
                MyLog.d("--------------------->>>", "httpSuccessArray");
            }

            @Override
            public void httpError(String str) {
                MyLog.d("--------------------->>>", "httpError" + str);

            }

            @Override
            public void httpSuccess() {
                MyLog.d("--------------------->>>", "httpSuccess");
                int number = Integer.parseInt(tv_number.getText().toString());
                tv_number.setText("" + (number - 1));
                CommentBean.PageInfosBean.ListBean bean = findBean(commentId);
                if (bean != null) {
                    bean.setLikesStatus(2);
                    bean.setLikesNum(bean.getLikesNum() - 1);
                }
                canZan = true;
                im_zan.setImageResource(R.mipmap.ic_zan);
            }
        });
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Linear search that compares commentId with each bean's id converted to a string. It returns
     * the first match, or null when none matches.
     */
    private CommentBean.PageInfosBean.ListBean findBean(String commentId) {
        for (CommentBean.PageInfosBean.ListBean bean : list) {
            if (commentId.equals("" + bean.getCommentId())) {
                return bean;
            }
        }
        return null;
    }
}
