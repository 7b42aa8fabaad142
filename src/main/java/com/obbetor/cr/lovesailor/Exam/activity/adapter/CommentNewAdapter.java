/*
 * Renders a list of top-level comments, each with its avatar, name, time, city, text, like count
 * and up to three replies in a nested list. getView binds a CommentListBean to a recycled Holder
 * and builds a CommentSecondAdapter for the replies. It also wires the clicks: the like icon posts
 * to the server via saveLike, the "more" text opens MoreCommentActivity, and taps on the avatar,
 * name, time or text go to the OnRepClickListener. A successful like updates both the row's views
 * and the bean, so the new state survives when the row is rebound.
 */
package com.obbetor.cr.lovesailor.Exam.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import com.bumptech.glide.Glide;
import com.obbetor.cr.lovesailor.Exam.activity.activity.MoreCommentActivity;
import com.obbetor.cr.lovesailor.Exam.activity.bean.CommentAndrReplayBean;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.utils.MyLog;
import com.obbetor.cr.lovesailor.view.CircularImage;
import com.obbetor.cr.lovesailor.view.MyListview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentNewAdapter extends ArrayAdapter<CommentAndrReplayBean.CommentListBean> {

    /**
     * Replaced on every getView call, so it holds only the reply adapter of the row bound most
     * recently.
     */
    private CommentSecondAdapter commentAdapter;
    private LayoutInflater layoutInflater;
    private Context mcontext;
    public OnRepClickListener onRepClickListener;
    public List<CommentAndrReplayBean.CommentListBean> list;
    private boolean canZan=true;
    private String resultId;
    /**
     * Sent as a string extra to MoreCommentActivity when "more" is tapped; changed through setTag.
     */
    private int tag=0;

    /**
     * The adapter keeps the given list object in list, and getCount and getView read that list
     * directly. The context inflates rows, loads images and starts activities, and saveLike casts
     * it to Activity, so it must be an Activity.
     */
    public CommentNewAdapter(Context context, List<CommentAndrReplayBean.CommentListBean> objects, String resultId) {
        super(context, 0, objects);
        mcontext = context;
        this.resultId=resultId;
        list=objects;
        layoutInflater = LayoutInflater.from(mcontext);
    }

    public void setOnRepClickListener(OnRepClickListener onRepClickListener) {
        this.onRepClickListener = onRepClickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder;
        final CommentAndrReplayBean.CommentListBean bean = list.get(position);
        // Inflates only when there is no recycled row; otherwise the Holder stored in the view's
        // tag is reused, so every field below is set again for each bean.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_comment_new, null);
            ButterKnife.inject(this,convertView);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (Holder) convertView.getTag();

        }
        // A non-empty avatar path becomes a full image URL by adding the host prefix and a fixed
        // suffix. An empty or null path loads the placeholder instead, so a recycled row never
        // keeps the previous avatar.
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
            // A missing city shows the fixed text for unknown.
            holder.tv_position.setText("未知");
        }
        holder.tv_connect.setText(bean.getContent());
        holder.tv_number.setText(bean.getLikeNum()+"");


        // The icon is set in both branches so a recycled row never keeps the previous comment's
        // icon.
        if (bean.isIsLike()) {
            holder.im_zan.setImageResource(R.mipmap.ic_zaned);
            canZan=false;
        } else {
            holder.im_zan.setImageResource(R.mipmap.ic_zan);
        }

       // Hidden by default and shown only when exactly three replies are present; with zero to two
       // replies, or with more than three, it stays hidden.
       holder.tv_more.setVisibility(View.GONE);
        if(bean.getReplyInfoList()!=null){
            if(bean.getReplyInfoList().size()==3){
                holder.tv_more.setVisibility(View.VISIBLE);
            }
            commentAdapter = new CommentSecondAdapter(mcontext, bean.getReplyInfoList());
            holder.lv_comment.setFocusable(false);


        }else{
            // A null reply list still gets an empty adapter, so the recycled nested list drops the
            // replies of the row it last showed.
            List<CommentAndrReplayBean.CommentListBean.ReplyInfoListBean>list=new ArrayList<>();
            commentAdapter = new CommentSecondAdapter(mcontext, list);

        }
        holder.lv_comment.setAdapter(commentAdapter);

        final Holder finalHolder = holder;
       holder.tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent =new Intent(mcontext, MoreCommentActivity.class);
                // The comment id and the current tag both travel as strings; for example, comment
                // id 42 is sent as "42".
                intent.putExtra("objectId",""+bean.getCommentId());
                intent.putExtra("tag",""+tag);
                mcontext.startActivity(intent);
            }
        });
       holder.im_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A like is sent only for an unliked comment; once saveLike succeeds the bean's
                // flag is true, and later taps do nothing.
                if(!bean.isIsLike()){
                    saveLike(""+bean.getCommentId(),finalHolder.tv_number,finalHolder.im_zan,bean.getLikeNum(),bean);
                }
            }
        });


        holder.tv_connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Avatar, name, time and text taps all report the same position and bean.
                // setOnRepClickListener must be called before any of them is tapped, because the
                // listener is used without a null check.
                onRepClickListener.OnRepClickListener(v,position,bean);
            }
        });

        holder.im_com_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRepClickListener.OnRepClickListener(v,position,bean);
            }
        });

        holder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRepClickListener.OnRepClickListener(v,position,bean);
            }
        });
        holder.tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRepClickListener.OnRepClickListener(v,position,bean);
            }
        });


        return convertView;
    }

    @Override
    public int getCount() {
        // The row count is the size of the list passed to the constructor.
        return list.size();
    }

    /**
     * Holds one row's views; the constructor fills the annotated fields from the inflated row
     * through ButterKnife.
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
        @InjectView(R.id.tv_number)
        public TextView tv_number;
        @InjectView(R.id.tv_position)
        public TextView tv_position;
        @InjectView(R.id.im_zan)
        public ImageView im_zan;
        @InjectView(R.id.lin_zan)
        public LinearLayout lin_zan;
        @InjectView(R.id.lv_comment)
        public MyListview lv_comment;
        @InjectView(R.id.tv_more)
        public TextView tv_more;

        Holder(View view) {
            ButterKnife.inject(this,view);
        }
    }

    /**
     * Receives the tapped view, the row position and the comment bean, so one callback can tell
     * the avatar, name, time and text apart by the view.
     */
    public interface OnRepClickListener{
        void OnRepClickListener(View view, int position, CommentAndrReplayBean.CommentListBean bean);
    }


    /**
     * Posts a like for the comment, showing a loading message while the request runs. Whichever
     * success callback fires updates the count text, the icon and the bean; an error only logs.
     */
    private void saveLike(final String objectId, final TextView tv_number, final ImageView im_zan, final int number, final CommentAndrReplayBean.CommentListBean bean) {
        Map<String, String> param = new HashMap<>();
        param.put("objectType", "1");
        param.put("objectId", objectId);
        param.put("userId", MyApplication.getUserId_2());

        HttpHelper.post(mcontext, (Activity) mcontext, "http://api.example/sailor/comment/like/save", param, "加载中...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject object) {
                MyLog.d("--------------------->>>","httpSuccessObject"+object.toString());
                // Uses the count captured at the time of the tap, so 7 becomes 8. It stores that
                // value on the bean, so a rebind shows the same number.
                tv_number.setText(""+(number+1));
                im_zan.setImageResource(R.mipmap.ic_zaned);
                bean.setLikeNum(number+1);
                bean.setIsLike(true);
            }

            @Override
            public void httpSuccessArray(JSONArray array) {
                MyLog.d("--------------------->>>","httpSuccessArray");

            }

            @Override
            public void httpError(String message) {
                MyLog.d("--------------------->>>","httpError"+message);

            }

            @Override
            public void httpSuccess() {
                MyLog.d("--------------------->>>","httpSuccess");
                // This path reads the count back from the text view instead, so that text must
                // hold a plain integer; "7" becomes 8 on both the view and the bean.
                int number =Integer.parseInt(tv_number.getText().toString());
                tv_number.setText(""+(number+1));
                bean.setLikeNum(number+1);
                bean.setIsLike(true);
                canZan=false;
                im_zan.setImageResource(R.mipmap.ic_zaned);
            }
        });

    }

    /**
     * Stores the tag for later "more" taps and asks the list to redraw.
     */
    public void setTag(int tag) {
        this.tag = tag;
        notifyDataSetChanged();
    }
}
