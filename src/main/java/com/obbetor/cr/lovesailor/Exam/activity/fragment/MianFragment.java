/*
 * Shows a video's introduction text, its label tags and a paged comment list for the user id held
 * in PersonVedioActivity.otherUserId, and lets the user post comments and replies. initView, run
 * from onViewCreated, checks permissions and, once they are granted, starts an AMap location
 * client whose listener fills city. It also issues the home and first comment-page requests
 * through HttpHelper.post. Every successful response changes the shared list and then calls
 * notifyDataSetChanged on the adapter built from it. city is sent as gpsCity with each saved
 * comment or reply, so it stays "" until a fix with error code 0 arrives.
 */
package com.obbetor.cr.lovesailor.Exam.activity.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.obbetor.cr.lovesailor.Exam.activity.activity.PersonVedioActivity;
import com.obbetor.cr.lovesailor.Exam.activity.activity.VedioSearchActivity;
import com.obbetor.cr.lovesailor.Exam.activity.adapter.CommentNewAdapter;
import com.obbetor.cr.lovesailor.Exam.activity.bean.CommentAndrReplayBean;
import com.obbetor.cr.lovesailor.Exam.activity.bean.VedioHomeBean;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.utils.DialogWithList;
import com.obbetor.cr.lovesailor.utils.MyLog;
import com.obbetor.cr.lovesailor.utils.ToastUtil;
import com.obbetor.cr.lovesailor.utils.widget.Tag;
import com.obbetor.cr.lovesailor.utils.widget.TagListView;
import com.obbetor.cr.lovesailor.view.MyListview;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.json.JSONArray;
import org.json.JSONObject;

public class MianFragment extends Fragment implements View.OnClickListener{
    /**
     * Root view assigned in onCreateView and used by initView for every findViewById; initView
     * runs from onViewCreated, so this is set by then.
     */
    View view = null;
    /**
     * True means the introduction is collapsed to one ellipsized line; both tv_vedio_contect and
     * tv_show flip this same value.
     */
    Boolean flag = true;
    private TextView tv_vedio_contect;
    private TextView tv_show;
    private TextView tv_show_more;
    private EditText ev_input;
    private MyListview lv_comment;
    private TagListView mTagListView;
    /**
     * Rebuilt by setUpData each time the home data loads, then handed to mTagListView.setTags.
     */
    private final List<Tag> mTags = new ArrayList<>();
    private VedioHomeBean vedioHomeBean;
    /**
     * Passed to the CommentNewAdapter constructor; every change made here is followed by
     * notifyDataSetChanged.
     */
    private List<CommentAndrReplayBean.CommentListBean> list = new ArrayList<>();
    private CommentNewAdapter commentNewAdapter;
    /**
     * Set false when a page comes back empty; the tv_show_more click checks it before requesting
     * another page.
     */
    private boolean canLoadMore = true;
    /**
     * 1-based page number sent as "page". Example: the first load sends 1 and gets 10 items, so
     * this becomes 2. The next "more" click sends 2; if that page is empty it stays 2 and
     * canLoadMore turns false.
     */
    private int pag = 1;
    /**
     * Stays "" until the location listener receives a successful fix, and is then sent with
     * comments and replies.
     */
    private String city = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_mian, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run here rather than in onCreate, because initView needs the inflated view.
        initView();
    }

    //声明AMapLocationClient类对象
    private AMapLocationClient locationClient = null;
    //声明定位参数
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();

    /**
     * Stores the city only when the error code is 0. Every branch stops the client, so although
     * getDefaultOption asks for continuous updates every 2000 ms, each start yields a single
     * callback. Only a null result shows a toast.
     */
    AMapLocationListener locationListener = new AMapLocationListener(){

        //定位回调块
        @Override
        public void onLocationChanged(AMapLocation loc) {
            if (null != loc) {
                if (loc.getErrorCode() == 0) {
                    //解析定位结果
                    city = loc.getCity();
                    locationClient.stopLocation();
                } else {
                    locationClient.stopLocation();
                }
            } else {
                ToastUtil.show(getContext(), "定位失败");
                locationClient.stopLocation();
            }
        }
    };

    /**
     * Destroys any previous client before building a new one, so repeated calls leave one client.
     * It uses the application context, which outlives the hosting activity.
     */
    private void initLocation() {
        //初始化client
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(getActivity().getApplicationContext());
        // Replaces the field's initial option with the configured defaults before it is applied.
        locationOption = getDefaultOption();
        locationClient.setLocationOption(locationOption);
        //设置定位监听
        locationClient.setLocationListener(locationListener);
        // startLocation applies locationOption again and starts locating; this is its only caller,
        // so locationClient is never null there.
        startLocation();
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption(){
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        mOption.setGpsFirst(false);//设置不优先使用gps
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间为30秒
        mOption.setInterval(2000);//设置定位间隔为2秒
        mOption.setNeedAddress(true);//设置返回逆地理地址信息
        mOption.setOnceLocation(false);//设置为持续定位
        mOption.setOnceLocationLatest(false);//设置不等待wifi刷新
        // A static call, so the protocol setting applies to every AMapLocationClientOption in the
        // process, not just mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议为HTTP
        mOption.setSensorEnable(false);//设置不使用传感器
        mOption.setWifiScan(true); //设置开启wifi扫描
        mOption.setLocationCacheEnable(true); //设置使用缓存定位
        return mOption;
    }

    /**
     * Requires locationClient to be non-null; initLocation creates it just before calling this.
     */
    private void startLocation(){
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * The permission callback may run at once, when all permissions are granted or the SDK is
     * below 23, or later from onRequestPermissionsResult. cancel does nothing, so the location
     * client is never created after a denial.
     */
    private void initView() {
        //获取权限
        perssionCheckAndDo(new MyCallBack() {
            @Override
            public void callback() {
                initLocation();
            }

            @Override
            public void cancel() {
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission
                .WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // These two requests run whatever the permission outcome; pag is still 1 here, so the
        // comment response replaces the list.
        getVideoHome();
        getCommentList();
        mTagListView = (TagListView) view.findViewById(R.id.tagview);
        tv_vedio_contect = (TextView) view.findViewById(R.id.tv_vedio_contect);
        tv_show = (TextView) view.findViewById(R.id.tv_show);
        tv_show_more = (TextView) view.findViewById(R.id.tv_show_more);
        ev_input = (EditText) view.findViewById(R.id.ev_input);
        lv_comment = (MyListview) view.findViewById(R.id.lv_comment);

        tv_vedio_contect.setOnClickListener(this);
        tv_show.setOnClickListener(this);
        ev_input.setOnClickListener(this);
        tv_show_more.setOnClickListener(this);
        commentNewAdapter = new CommentNewAdapter(getActivity(), list, "1");
        lv_comment.setAdapter(commentNewAdapter);
        // Non-focusable views still deliver clicks, so tapping ev_input reaches onClick instead of
        // opening a keyboard; text is typed in the DialogWithList edit dialog.
        lv_comment.setFocusable(false);
        ev_input.setFocusable(false);

        // A reply tap hides ev_input and opens the edit dialog with the commenter's name and city.
        // "ok" posts the reply for that comment's id, and "no" brings ev_input back.
        commentNewAdapter.setOnRepClickListener(new CommentNewAdapter.OnRepClickListener() {
            @Override
            public void OnRepClickListener(View v, final int position, final CommentAndrReplayBean.CommentListBean commentListBean) {
                ev_input.setVisibility(View.GONE);
                DialogWithList.showEditDialog(getActivity(), commentListBean.getName(), city, new DialogWithList
                        .EditcallBack() {
                    @Override
                    public void ok(String contect) {
                        // position is used again when the reply response arrives, to find the
                        // comment in list that gets the new reply.
                        saveReply(contect, commentListBean.getCommentId() + "", position);
                    }

                    @Override
                    public void no() {
                        ev_input.setVisibility(View.VISIBLE);
                        ev_input.setFocusable(false);
                    }
                });
            }
        });
        // A tag tap opens VedioSearchActivity with the tag's title in the "tag" extra.
        mTagListView.setMyTagClickListener(new TagListView.MyTagClickListener() {
            @Override
            public void MyTagClickListener(View v, Tag tag) {
                Intent intent = new Intent(getActivity(), VedioSearchActivity.class);
                intent.putExtra("tag", tag.getTitle());
                startActivity(intent);
            }
        });

    }

    /**
     * Reads the vedioHomeBean field, which getVideoHome sets before calling setData, the only
     * caller. Example: labels ["a","b"] give two checked tags with ids 0 and 1.
     */
    private void setUpData() {
        mTags.clear();
        for (int i = 0; i < vedioHomeBean.getLabelList().size(); i++) {
            Tag tag = new Tag();
            tag.setId(i);
            tag.setChecked(true);
            tag.setTitle(vedioHomeBean.getLabelList().get(i));
            mTags.add(tag);
        }
    }


    /**
     * Marked as PermissionGen's failure handler for request code 100, the code onClick uses. It
     * opens the same comment dialog as the success handler, so a comment can still be posted with
     * city left "".
     */
    @PermissionFail(requestCode = 100)
    public void doFailSomething() {
        DialogWithList.showEditDialog(getActivity(), "", city, new DialogWithList.EditcallBack() {
            @Override
            public void ok(String contect) {

                saveComment(contect);
            }

            @Override
            public void no() {
                ev_input.setVisibility(View.VISIBLE);
                ev_input.setFocusable(false);

            }
        });
    }

    /**
     * Success handler for request code 100; "ok" posts the text through saveComment, and "no"
     * restores ev_input.
     */
    @PermissionSuccess(requestCode = 100)
    public void doSuccessSomething() {
        DialogWithList.showEditDialog(getActivity(), "", city, new DialogWithList.EditcallBack() {
            @Override
            public void ok(String contect) {
                saveComment(contect);
            }

            @Override
            public void no() {
                ev_input.setVisibility(View.VISIBLE);
                ev_input.setFocusable(false);

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; the ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.ev_input:
                // ev_input stays hidden while a dialog is open; a dialog's "no" or a successful
                // save makes it visible again.
                ev_input.setVisibility(View.GONE);
                // Asks only for the location permissions, under code 100, which pairs with the
                // annotated handlers above; the dialog below is opened straight away as well.
                PermissionGen.with(getActivity()).addRequestCode(100).permissions(
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                        .request();
                DialogWithList.showEditDialog(getActivity(), "", city, new DialogWithList.EditcallBack() {
                    @Override
                    public void ok(String contect) {
                        saveComment(contect);
                    }

                    @Override
                    public void no() {
                        ev_input.setVisibility(View.VISIBLE);
                        ev_input.setFocusable(false);
                    }
                });
                break;
            // Example: with flag true, a tap sets it false, clears the ellipsis, changes the
            // tv_show label and switches to multiple lines; the next tap reverses all of it.
            case R.id.tv_vedio_contect:
                if (flag) {
                    flag = false;
                    tv_vedio_contect.setEllipsize(null);
                    tv_show.setText("点击收缩");
                    // Runs after flag was flipped, so it receives the new value: false here, which
                    // allows multiple lines.
                    tv_vedio_contect.setSingleLine(flag); // 换成多行
                } else {
                    flag = true;
                    tv_vedio_contect.setEllipsize(TextUtils.TruncateAt.END);
                    tv_show.setText("点击展开");
                    tv_vedio_contect.setSingleLine(flag); // 换成单行
                }
                break;
            // Identical toggle to the introduction's own click, so tapping either view expands or
            // collapses the same text.
            case R.id.tv_show:
                if (flag) {
                    flag = false;
                    tv_vedio_contect.setEllipsize(null);
                    tv_show.setText("点击收缩");
                    tv_vedio_contect.setSingleLine(flag); // 换成多行
                } else {
                    flag = true;
                    tv_vedio_contect.setEllipsize(TextUtils.TruncateAt.END);
                    tv_show.setText("点击展开");
                    tv_vedio_contect.setSingleLine(flag); // 换成单行
                }
                break;
            // Requests page pag only while canLoadMore is true; once an empty page has cleared it,
            // taps just show the no-more text and send nothing.
            case R.id.tv_show_more:
                if (canLoadMore) {
                    tv_show_more.setText("点击显示更多……");
                    // 页码在请求成功后递增
                    getCommentList();
                } else {
                    tv_show_more.setText("没有更多数据了……");
                }
                break;
        }
    }

    /**
     * Posts otherUserId and the current user id. On an object response it parses a VedioHomeBean
     * with Gson and fills the views; the other callbacks only log.
     */
    private void getVideoHome() {
        Map<String, String> param = new HashMap<>();
        param.put("otherUserId", PersonVedioActivity.otherUserId);
        param.put("userId", MyApplication.getUserId_2());
        HttpHelper.post(getActivity(), getActivity(), "http://api.example/sailor/video/home", param, "加载中...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject object) {
                MyLog.d("--------------------->>>", "httpSuccessObject");
                Gson gson = new Gson();
                // Stored in the field before setData, because setUpData reads the field rather
                // than the parameter.
                vedioHomeBean = gson.fromJson(object.toString(), VedioHomeBean.class);
                setData(vedioHomeBean);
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
     * Fetches comment page pag for otherUserId. The response handler clears, appends and advances
     * the page counter, so calls must go through here to keep pag and list in step.
     */
    private void getCommentList() {
        Map<String, String> param = new HashMap<>();
        param.put("objectType", "2");
        param.put("objectId", PersonVedioActivity.otherUserId);
        param.put("page", pag + "");
        param.put("userId", MyApplication.getUserId_2());
        HttpHelper.post(getActivity(), getActivity(), "http://api.example/sailor/comment/index", param, "加载中...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject object) {
                MyLog.d("--------------------->>>", "httpSuccessObject" + object.toString());
                Gson gson = new Gson();
                CommentAndrReplayBean commentAndrReplayBean = gson.fromJson(object.toString(), CommentAndrReplayBean
                        .class);
                // Page 1 replaces the list, so a fresh load does not duplicate rows; later pages
                // append.
                if (pag == 1) {
                    list.clear();
                }
                // An empty page marks the end. pag is left unchanged, so the same page number
                // would be sent again if loading were re-enabled.
                if (commentAndrReplayBean.getCommentList().size() > 0) {
                    list.addAll(commentAndrReplayBean.getCommentList());
                    canLoadMore = true;
                    pag++;
                } else {
                    canLoadMore = false;
                    tv_show_more.setText("没有更多数据了……");
                }
                commentNewAdapter.notifyDataSetChanged();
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
     * Fills the tags and introduction text, then hides the expand toggle when the text fits on one
     * line.
     */
    private void setData(VedioHomeBean vedioHomeBean) {
        setUpData();
        mTagListView.setTags(mTags);
        tv_vedio_contect.setText(vedioHomeBean.getVideoIntroduce());
        if (!isOverFlowed(tv_vedio_contect)) {
            // Nothing here makes tv_show visible again, so once hidden it stays hidden on later
            // loads.
            tv_show.setVisibility(View.GONE);
        }

    }

    /**
     * 检测TextView的文本是否超出一行的可用宽度
     */
    public static boolean isOverFlowed(TextView tv) {
        // 文本框可用宽度(去除padding部分)
        int availableWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();
        // 文本绘制的范围
        Paint textViewPaint = tv.getPaint();
        // Compares against the width at call time. Example: width 300 with 10 px padding on each
        // side leaves 280, so text measuring 350 overflows. Before layout the width is 0, so any
        // non-empty text counts as overflowing.
        float textWidth = textViewPaint.measureText(tv.getText().toString());
        // 比较文本绘制的长度与可用宽度的大小，从而判断是否超出一行
        return textWidth > availableWidth;
    }

    /**
     * On success it puts the saved comment first, closes the dialog, restores ev_input and shows a
     * success dialog. On error it only logs, leaving the dialog open and ev_input hidden.
     */
    private void saveComment(String contect) {
        Map<String, String> param = new HashMap<>();
        param.put("objectType", "2");
        param.put("objectId", PersonVedioActivity.otherUserId);
        param.put("content", contect);
        param.put("gpsCity", city);
        param.put("userId", MyApplication.getUserId_2());
        HttpHelper.post(getActivity(), getActivity(), "http://api.example/sailor/comment/index/save", param, "加载中...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject object) {
                MyLog.d("--------------------->>>", "httpSuccessObject" + object.toString());
                Gson gson = new Gson();
                CommentAndrReplayBean.CommentListBean commentListBean = gson.fromJson(object.toString(), CommentAndrReplayBean.CommentListBean.class);
                // Index 0 shows the user's new comment at the top without reloading the page.
                list.add(0, commentListBean);
                commentNewAdapter.notifyDataSetChanged();
                DialogWithList.dismiss();
                ev_input.setVisibility(View.VISIBLE);
                ev_input.setFocusable(false);
                DialogWithList.showSucessDialog(getActivity());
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
     * Posts a reply to commentId and, on success, attaches the parsed reply to the comment at
     * position in list.
     */
    private void saveReply(String contect, String commentId, final int position) {
        Map<String, String> param = new HashMap<>();
        param.put("commentId", commentId);
        param.put("content", contect);
        param.put("gpsCity", city);
        param.put("userId", MyApplication.getUserId_2());
        HttpHelper.post(getActivity(), getActivity(), "http://api.example/sailor/comment/reply/save", param, "加载中...", new
                HttpCallInterface() {
                    @Override
                    public void httpSuccessObject(JSONObject object) {
                        MyLog.d("--------------------->>>", "httpSuccessObject" + object.toString());
                        Gson gson = new Gson();
                        CommentAndrReplayBean.CommentListBean.ReplyInfoListBean replyInfoListBean = gson.fromJson
                                (object.toString(), CommentAndrReplayBean.CommentListBean.ReplyInfoListBean.class);
                        // A comment without replies may carry a null reply list, so a new one-item
                        // list is created instead of adding to null.
                        if (list.get(position).getReplyInfoList() == null) {
                            List<CommentAndrReplayBean.CommentListBean.ReplyInfoListBean> ll = new ArrayList<>();
                            ll.add(replyInfoListBean);
                            list.get(position).setReplyInfoList(ll);
                        } else {
                            // Inserted at index 0, so the newest reply comes first, matching how
                            // new comments are placed.
                            list.get(position).getReplyInfoList().add(0, replyInfoListBean);
                        }
                        commentNewAdapter.notifyDataSetChanged();
                        DialogWithList.dismiss();
                        ev_input.setVisibility(View.VISIBLE);
                        ev_input.setFocusable(false);
                        DialogWithList.showSucessDialog(getActivity());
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
     * Set by getPerssion and read by onRequestPermissionsResult for request code 555; only the
     * most recently stored callback is kept.
     */
    MyCallBack persionCallbacks;

    /**
     * callback runs when every requested permission is granted; cancel runs when any is refused or
     * the result is empty.
     */
    public interface MyCallBack {
        void callback();

        void cancel();
    }

    /**
     * Below API 23, or when nothing is missing, the callback runs synchronously. Otherwise only
     * the missing permissions are requested. Example: of five permissions with the two location
     * ones granted, three are requested under code 555.
     */
    public void perssionCheckAndDo(MyCallBack callback, String... perssions) {
        //SDK23及以上需要运行时申请权限
        if (Build.VERSION.SDK_INT >= 23) {
            //检查所有权限是否开启了
            List<String> perssionNeedLists = new ArrayList<>();
            for (String perssion : perssions) {
                if (!isPerssion(perssion)) {
                    perssionNeedLists.add(perssion);
                }
            }
            if (perssionNeedLists.size() == 0) {
                callback.callback();
            } else {
                // Copies the missing names into the String[] that requestPermissions takes.
                String[] strs = new String[perssionNeedLists.size()];
                for (int i = 0; i < perssionNeedLists.size(); i++) {
                    strs[i] = perssionNeedLists.get(i);
                }
                getPerssion(strs, 555, callback);
            }
        } else {
            callback.callback();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 555:
                MyCallBack callback = persionCallbacks;
                // A single refused permission, including storage or phone state, leads to cancel
                // and the location-permission toast.
                if (isAll0(grantResults)) {
                    if (callback != null)
                        callback.callback();
                } else {
                    if (callback != null)
                        callback.cancel();
                    ToastUtil.show(getActivity(), "缺少定位的权限,请到设置-权限管理中开启相应的权限！");
                }
                break;

            default:
                break;
        }
    }

    private boolean isPerssion(String persion) {
        // Checked against the hosting activity, so getActivity() must be non-null, which holds
        // while the view exists.
        return ContextCompat.checkSelfPermission(getActivity(), persion) == PackageManager.PERMISSION_GRANTED;
    }

    @TargetApi(23)
    private void getPerssion(String[] persion, final int requestCode, MyCallBack callback) {
        // Fragment.requestPermissions returns its result asynchronously to this fragment's
        // onRequestPermissionsResult, so storing the callback right after the request is still in
        // time.
        requestPermissions(persion, requestCode);
        persionCallbacks = callback;
    }

    /**
     * An empty array, from an interrupted request, returns false.
     */
    private boolean isAll0(int[] values) {
        if (values.length == 0) {
            return false;
        }
        // PERMISSION_GRANTED is 0 and a denial is -1, so [0, -1] returns false at the second
        // entry.
        for (int data : values) {
            if (data != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Goes through ActivityCompat on the activity, so results arrive at the activity's
     * onRequestPermissionsResult rather than this fragment's.
     */
    protected void requestPermission(final int code, String... permissions) {
        ActivityCompat.requestPermissions(getActivity(), permissions, code);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause call below so the analytics agent records this screen's session.
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onDestroy() {
        // The client stays null if the permission check never reached initLocation, hence the
        // check.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        super.onDestroy();
    }
}
