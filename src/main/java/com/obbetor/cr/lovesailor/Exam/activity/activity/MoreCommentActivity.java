/*
 * Shows one comment with its paged replies and lets the user post a new reply tagged with the city
 * found by AMap location. initView asks for location, storage and phone-state permissions, and
 * starts a location client when they are granted. It then reads objectId and tag from the intent
 * and loads the first page through replyList; each reply page also refreshes the comment header.
 * Pull-down refresh and pull-up load move the page counter pag, and an empty page turns
 * canLoadMore off. Tapping the input opens an edit dialog whose text saveReply posts with the
 * current city, and a successful post puts the returned reply at the top of the list.
 */
package com.obbetor.cr.lovesailor.Exam.activity.activity;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.obbetor.cr.lovesailor.Activity.BaseActivity;
import com.obbetor.cr.lovesailor.Exam.activity.adapter.MoreCommentAdapter;
import com.obbetor.cr.lovesailor.Exam.activity.bean.CommentAndrReplayBean;
import com.obbetor.cr.lovesailor.Exam.activity.bean.MoreCommentListBean;
import com.obbetor.cr.lovesailor.Exam.activity.refresh.SimpleSwipeRefreshLayout;
import com.obbetor.cr.lovesailor.Exam.activity.refresh.SwipeRefreshLayout;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.utils.DialogWithList;
import com.obbetor.cr.lovesailor.utils.MyLog;
import com.obbetor.cr.lovesailor.utils.ToastUtil;
import com.obbetor.cr.lovesailor.view.CircularImage;
import com.obbetor.cr.lovesailor.view.MyListview;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 更多评论
 */

public class MoreCommentActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnLoadListener {

    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.listview)
    MyListview listview;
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
    @InjectView(R.id.ev_input)
    public EditText ev_input;

    /**
     * Id of the parent comment from the intent; it is sent as commentId both when loading replies
     * and when saving one.
     */
    private String objectId;
    /**
     * Intent flag; the value "1" hides the reply input.
     */
    private String tag;
    /**
     * Not injected; initView looks it up, so initSwipe must run after initView.
     */
    private SimpleSwipeRefreshLayout swipe_container;
    private MoreCommentAdapter moreCommentAdapter;
    /**
     * Shared with MoreCommentAdapter; the callbacks change it in place and then notify the
     * adapter.
     */
    private List<CommentAndrReplayBean.CommentListBean.ReplyInfoListBean> list = new ArrayList<>();
    private boolean canLoadMore = true;
    private int pag = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_more_comment);
        // Must run before initView, which reads the injected title, listview and ev_input.
        ButterKnife.inject(this);
        initView();
        initSwipe();
    }

    //声明AMapLocationClient类对象
    private AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();

    /**
     * Called only from the permission callback in initView; the client gets the application
     * context, and onDestroy releases it.
     */
    private void initLocation() {
        locationClient = new AMapLocationClient(getApplicationContext());
        locationOption = getDefaultOption();
        locationClient.setLocationListener(locationListener);
        startLocation();
    }

    /**
     * Builds a repeating, high-accuracy request with address lookup, a 2-second interval and a
     * 30-second network timeout. setLocationProtocol is a static setting, not part of mOption.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式
        mOption.setGpsFirst(false);//可选，设置是否gps优先
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间
        mOption.setInterval(2000);//可选，设置定位间隔
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息
        mOption.setOnceLocation(false);//可选，设置是否单次定位
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议
        mOption.setSensorEnable(false);//可选，设置是否使用传感器
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位
        return mOption;
    }
    /**
     * The options are set before starting so the first request already uses them.
     */
    private void startLocation() {
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where permission was never granted and initLocation never
        // ran.
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroy();
    }

    /**
     * Empty until a successful fix; it is then passed to the edit dialog and sent as gpsCity.
     */
    private String city = "";
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            // Every branch stops the client, so updates end after the first callback despite the
            // repeating mode. Only error code 0 updates city.
            if (null != loc) {
                //解析定位结果
                if (loc.getErrorCode() == 0) {
                    city = loc.getCity();
                    locationClient.stopLocation();
                } else {
                    locationClient.stopLocation();
                }

            } else {
                ToastUtil.show(mContext, "定位失败");
                locationClient.stopLocation();
            }
        }
    };


    private void initView() {


        // The callback starts location once permission is granted. cancel only shows an
        // explanation dialog whose buttons do nothing, and setup below goes on without a city.
        perssionCheckAndDo(new MyCallBack() {
            @Override
            public void callback() {
                initLocation();
            }

            @Override
            public void cancel() {
                DialogWithList.showSimpleDialog(mContext, "评论需要开启定位权限，请到设置-权限管理中开启相应的权限！", "", new DialogWithList.OkcallBack() {
                    @Override
                    public void ok() {

                    }

                    @Override
                    public void no() {

                    }
                });
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);


        // Both extras are read before replyList and the tag check, which depend on them.
        objectId = getIntent().getStringExtra("objectId");
        tag = getIntent().getStringExtra("tag");
        replyList();
        title.setText("更多评论");
        if (tag.equals("1")) {
            ev_input.setVisibility(View.GONE);
        }
        swipe_container = (SimpleSwipeRefreshLayout) findViewById(R.id.swipe_container);
        moreCommentAdapter = new MoreCommentAdapter(this, list);
        listview.setAdapter(moreCommentAdapter);

        // Not focusable, so a tap fires the click listener instead of opening the keyboard; the
        // dialog takes the text.
        ev_input.setFocusable(false);

        ev_input.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // The input hides while the dialog is open; cancelling the dialog or a successful
                // save shows it again.
                ev_input.setVisibility(View.GONE);
                DialogWithList.showEditDialog(mContext, "", city, new DialogWithList.EditcallBack() {
                    @Override
                    public void ok(String contect) {

                        saveReply(contect);
                    }

                    @Override
                    public void no() {
                        ev_input.setVisibility(View.VISIBLE);
                        ev_input.setFocusable(false);
                    }
                });
            }
        });


    }
    //申请权限成功时回调
    @PermissionSuccess(requestCode = 100)
    public void doSuccessSomething() {
        // Runs for request code 100 through the PermissionGen annotation and opens the same edit
        // dialog as a tap on the input.
        DialogWithList.showEditDialog(this, "",  city, new DialogWithList.EditcallBack() {
            @Override
            public void ok(String contect) {

                saveReply(contect);
            }

            @Override
            public void no() {
                ev_input.setVisibility(View.VISIBLE);
                ev_input.setFocusable(false);
            }
        });
    }

    //申请权限失败时回调
    @PermissionFail(requestCode = 100)
    public void doFailSomething() {
        // Does the same as the success handler, so the dialog opens whether or not the permissions
        // for code 100 were granted.
        DialogWithList.showEditDialog(this, "", city, new DialogWithList.EditcallBack() {
            @Override
            public void ok(String contect) {

                saveReply(contect);
            }

            @Override
            public void no() {
                ev_input.setVisibility(View.VISIBLE);
                ev_input.setFocusable(false);
            }
        });
    }

    /**
     * Sends the reply text with the parent comment id, the current city and the user id.
     */
    private void saveReply(String contect) {
        Map<String, String> param = new HashMap<>();
        param.put("commentId", objectId);
        param.put("content", contect);
        param.put("gpsCity", city);
        param.put("userId", MyApplication.getUserId_2());
        HttpHelper.post(this, this, "http://api.example/sailor/comment/reply/save", param, "加载中...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject object) {
                MyLog.d("--------------------->>>", "httpSuccessObject" + object.toString());
                Gson gson = new Gson();
                // The response body is read as a single reply, the one just saved.
                CommentAndrReplayBean.CommentListBean.ReplyInfoListBean replyInfoListBean = gson.fromJson(object.toString(), CommentAndrReplayBean.CommentListBean.ReplyInfoListBean.class);
                // Index 0 puts the new reply first, ahead of the fetched pages, without a reload.
                list.add(0, replyInfoListBean);
                moreCommentAdapter.notifyDataSetChanged();
                // Closes the edit dialog and restores the non-focusable input before the success
                // dialog appears.
                DialogWithList.dismiss();
                ev_input.setVisibility(View.VISIBLE);
                ev_input.setFocusable(false);
                DialogWithList.showSucessDialog(MoreCommentActivity.this);


            }

            @Override
            public void httpSuccessArray(JSONArray array) {
                MyLog.d("--------------------->>>", "httpSuccessArray");
            }

            @Override
            public void httpError(String message) {
                MyLog.d("--------------------->>>", "httpError" + message);
            }

            @Override
            public void httpSuccess() {
                MyLog.d("--------------------->>>", "httpSuccess");
            }
        });

    }


    /**
     * Both listeners are this activity, so pull-down reaches onRefresh and pull-up reaches onLoad.
     */
    private void initSwipe() {
        // 设置下拉刷新的按钮的颜色
        swipe_container.setOnRefreshListener(this);
        swipe_container.setOnLoadListener(this);
        swipe_container.setColor(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        swipe_container.setMode(SwipeRefreshLayout.Mode.BOTH);

        swipe_container.setLoadNoFull(true);

    }

    /**
     * Clears both indicators right away when no request will be made.
     */
    private void closeSwipe() {
        if (swipe_container != null) {
            swipe_container.setLoading(false);
            swipe_container.setRefreshing(false);
        }
    }


    @Override
    public void onLoad() {
        // Example: at pag 1 a pull-up requests page 2; if replyList then fails, httpError drops
        // pag back to 1.
        if (canLoadMore) {
            pag++;
            handler.postDelayed(runnable, 1500);
            replyList();
        } else {
            closeSwipe();
            ToastUtil.show(this, "没有更多数据了！");
        }
    }

    @Override
    public void onRefresh() {
        // Page 1 makes the response clear the list before adding the first page again.
        pag = 1;
        handler.postDelayed(runnable, 1500);
        replyList();
    }

    Handler handler = new Handler();
    /**
     * Posted 1.5 seconds after a request starts, it hides both indicators whatever the response.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (swipe_container != null) {
                swipe_container.setRefreshing(false);
            }
            if (swipe_container != null) {
                swipe_container.setLoading(false);
            }
        }
    };

    private void replyList() {
        Map<String, String> param = new HashMap<>();
        // The page number is sent as a decimal string together with the parent comment id.
        param.put("page", "" + pag);
        param.put("commentId", objectId);
        param.put("userId", MyApplication.getUserId_2());
        HttpHelper.post(this, this, "http://api.example/sailor/comment/reply", param, "加载中...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject object) {
                MyLog.d("--------------------->>>", "httpSuccessObject" + object.toString());
                Gson gson = new Gson();
                MoreCommentListBean moreCommentListBean = gson.fromJson(object.toString(), MoreCommentListBean.class);
                // The avatar URL is the fixed media host, the returned headUrl and a fixed suffix
                // joined as strings.
                Glide.with(MoreCommentActivity.this).load("http://media.example/" + moreCommentListBean.getHeadUrl()  + "-s." + "0.jpg").into(im_com_head);
                tv_name.setText(moreCommentListBean.getName());
                tv_time.setText(moreCommentListBean.getTime());
                // TextUtils.isEmpty treats null and "" alike, so either one shows the fallback
                // text.
                if (!TextUtils.isEmpty(moreCommentListBean.getGpsCity()))
                    tv_position.setText(moreCommentListBean.getGpsCity());
                else
                    tv_position.setText("未知");
                tv_connect.setText(moreCommentListBean.getContent());
                tv_number.setText(moreCommentListBean.getLikeNum() + "");
                // The liked icon is set only here; nothing in this file switches it back.
                if (moreCommentListBean.isIsLike())
                    im_zan.setImageResource(R.mipmap.ic_zaned);
                // Page 1 replaces the list; later pages append to it.
                if (pag == 1) {
                    list.clear();
                }
                // An empty reply page ends paging until the next refresh; a non-empty one keeps it
                // open.
                if (moreCommentListBean.getReplyList().size() > 0) {
                    list.addAll(moreCommentListBean.getReplyList());
                    canLoadMore = true;
                } else {
                    canLoadMore = false;
                }
                moreCommentAdapter.notifyDataSetChanged();

            }

            @Override
            public void httpSuccessArray(JSONArray array) {
                MyLog.d("--------------------->>>", "httpSuccessArray");
            }

            @Override
            public void httpError(String message) {
                MyLog.d("--------------------->>>", "httpError");
                // Rolls back the increment from onLoad so the next pull retries the failed page;
                // page 1 stays at 1.
                if (pag > 1) {
                    pag--;
                }
            }

            @Override
            public void httpSuccess() {
                MyLog.d("--------------------->>>", "httpSuccess");
            }
        });

    }


}
