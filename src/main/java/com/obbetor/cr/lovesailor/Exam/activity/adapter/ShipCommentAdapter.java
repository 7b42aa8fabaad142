/*
 * Supplies rows for a list of ship comments, each inflated from item_ship_comment and held by a
 * Holder whose views ButterKnife fills in. getView reuses a recycled row through its tag and gives
 * the row's grid a fresh image adapter on every call. A reply listener can be registered from
 * outside. saveLike posts a like for one object and, on success, raises the shown like count and
 * swaps the like icon.
 */
package com.obbetor.cr.lovesailor.Exam.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obbetor.cr.lovesailor.Exam.activity.bean.CommentAndrReplayBean;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.utils.MyLog;
import com.obbetor.cr.lovesailor.view.CircularImage;
import com.obbetor.cr.lovesailor.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShipCommentAdapter extends ArrayAdapter<CommentAndrReplayBean.CommentListBean>{
    private final LayoutInflater layoutInflater;
    private ImageNewAdapter imageAdapter;
    private Context mcontext;
    public List<CommentAndrReplayBean.CommentListBean> list;

    public ShipCommentAdapter(Context mcontext,List<CommentAndrReplayBean.CommentListBean> list){
        super(mcontext,0,list);
        this.mcontext=mcontext;
        this.list=list;
        layoutInflater=LayoutInflater.from(mcontext);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A new row is inflated only when no recycled view is offered; the Holder is stored as the
        // tag so later calls skip the id lookups.
        if(convertView==null){
            convertView=layoutInflater.inflate(R.layout.item_ship_comment,null);
            ButterKnife.inject(this,convertView);
            holder=new Holder(convertView);
            convertView.setTag(holder);
        }else{
            holder= (Holder) convertView.getTag();
        }
        //图片处理
        List<String> images=new ArrayList<>();
        // Each call builds a new adapter over an empty list, so the grid gets no images, and the
        // field keeps only the adapter of the most recently bound row.
        imageAdapter=new ImageNewAdapter(mcontext,images);
        holder.gridview.setAdapter(imageAdapter);

        return convertView;
    }

    @Override
    public int getCount() {
        // The row count is fixed at ten whatever the list holds; getView never reads the list, so
        // rows past its end do not index into it.
        return 10;
    }

    class Holder{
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
        @InjectView(R.id.gridview)
        public MyGridView gridview;
        Holder(View view){
            ButterKnife.inject(this,view);
        }
    }

    //回复点击事件
    public OnRepClickListener onRepClickListener;
    /**
     * Holds one listener; a later call replaces the earlier one.
     */
    public void setOnRepClickListener(OnRepClickListener onRepClickListener) {
        this.onRepClickListener = onRepClickListener;
    }
    public interface OnRepClickListener {
        public void OnRepClickListener(View view,int position,CommentAndrReplayBean.CommentListBean bean);
    }

    //点赞接口
    private void saveLike(String objectId,final TextView tv_number, final ImageView im_zan, final int i){
        // mcontext must be an Activity because the post casts it; tv_number and im_zan are updated
        // from the callbacks below, and i is the count the object-success callback adds one to.
        Map<String, String> param = new HashMap<>();
        param.put("objectType","1");//ObjectType 对象类型  1留言 2课程
        param.put("objectId", objectId);//对象Id
        param.put("userId", MyApplication.getUserId_2());//userId
        HttpHelper.post(mcontext, (Activity)mcontext, "http://app-server.example/sailor/comment/like/save", param, "加载中...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject data) {
                MyLog.d("--------------------->>>","httpSuccessObject"+data.toString());
                // The new count comes from i, not from the text: with i = 4 the view shows 5.
                tv_number.setText((i+1)+"");
                im_zan.setImageResource(R.mipmap.ic_zaned);
            }

            @Override
            public void httpSuccessArray(JSONArray data) {
                MyLog.d("--------------------->>>","httpSuccessArray");
            }

            @Override
            public void httpError(String msg) {
                MyLog.d("--------------------->>>","httpError"+msg);
            }

            @Override
            public void httpSuccess() {
                MyLog.d("--------------------->>>","httpSuccess");
                // Here the count comes from the text on screen, so "5" becomes "6"; text that is
                // not a whole number makes parseInt throw NumberFormatException.
                int tvNumber= Integer.parseInt(tv_number.getText().toString());
                tv_number.setText((tvNumber+1)+"");
                im_zan.setImageResource(R.mipmap.ic_zaned);
            }
        });
    }
}
