/*
 * Shows one video's detail page. It fetches the detail for the videoId passed in the intent, fills
 * the views, and then loads the comments page by page. From here the user can pay, play, browse
 * pictures, share, comment and reply. vedioDetailBean is the shared state: click handlers read
 * price, resource URL and share info from it. An empty resource URL is treated as not yet
 * playable, which brings up payment prompts and makes each onResume reload the detail. A location
 * fix fills city, which is sent with comments and replies. list2 backs the comment adapter and
 * also receives local inserts after a successful post.
 */
package com.obbetor.cr.lovesailor.Exam.activity.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.obbetor.cr.lovesailor.Activity.BaseActivity;
import com.obbetor.cr.lovesailor.Exam.activity.adapter.CommentNewAdapter;
import com.obbetor.cr.lovesailor.Exam.activity.adapter.ImageAdapter;
import com.obbetor.cr.lovesailor.Exam.activity.bean.CommentAndrReplayBean;
import com.obbetor.cr.lovesailor.Exam.activity.bean.MorePicBean;
import com.obbetor.cr.lovesailor.Exam.activity.bean.VedioDetailBean;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.utils.AddPointUtil;
import com.obbetor.cr.lovesailor.utils.DialogWithList;
import com.obbetor.cr.lovesailor.utils.MyLog;
import com.obbetor.cr.lovesailor.utils.TitleLayoutNew;
import com.obbetor.cr.lovesailor.utils.ToastUtil;
import com.obbetor.cr.lovesailor.utils.viewPhoto.ImagePagerActivity;
import com.obbetor.cr.lovesailor.utils.viewPhoto.ListAndIndex;
import com.obbetor.cr.lovesailor.view.MyGridView;
import com.obbetor.cr.lovesailor.view.MyListview;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements OnClickListener itself, so a single onClick switch handles every view registered in
 * initView. mContext and perssionCheckAndDo are inherited.
 */
public class VedioDetailActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.lin_title)
    TitleLayoutNew lin_title;
    @InjectView(R.id.rl_video)
    RelativeLayout rl_video;
    @InjectView(R.id.im_share)
    ImageView im_share;
    @InjectView(R.id.im_back)
    ImageView im_back;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.right)
    ImageView right;
    @InjectView(R.id.image_play_vedio)
    ImageView image_play_vedio;
    @InjectView(R.id.tv_vedio_contect)
    TextView tv_vedio_contect;
    @InjectView(R.id.tv_show)
    TextView tv_show;
    @InjectView(R.id.im_gridView)
    MyGridView im_gridView;
    @InjectView(R.id.lin_class_image)
    LinearLayout lin_class_image;
    @InjectView(R.id.tv_vedio_title)
    TextView tv_vedio_title;
    @InjectView(R.id.tv_vedio_price)
    TextView tv_vedio_price;
    @InjectView(R.id.tv_vedio_time)
    TextView tv_vedio_time;
    @InjectView(R.id.tv_vedio_number)
    TextView tv_vedio_number;
    @InjectView(R.id.tv_image_number)
    TextView tv_image_number;
    @InjectView(R.id.lin_nore)
    LinearLayout lin_nore;
    @InjectView(R.id.lv_comment)
    MyListview lv_comment;
    @InjectView(R.id.tv_show_more)
    TextView tv_show_more;
    @InjectView(R.id.tv_pay)
    TextView tv_pay;
    @InjectView(R.id.ev_input)
    EditText ev_input;
    /**
     * Read from the intent in initView. It is sent with the detail, comment-list, look and picture
     * requests and forwarded to the payment and player screens.
     */
    private String videoId;
    /**
     * Starts as an empty bean so onResume and the click handlers can read it before the first
     * response arrives. getVideoDetail replaces it with each parsed reply.
     */
    private VedioDetailBean vedioDetailBean = new VedioDetailBean();
    /**
     * Picture URLs shown in the grid. The same list goes to ImageAdapter and to the pager opened
     * by a grid tap, and setData clears and refills it.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Rows behind commentNewAdapter. A page-1 result replaces them, later pages append, and posted
     * comments or replies are inserted in place.
     */
    private List<CommentAndrReplayBean.CommentListBean> list2 = new ArrayList<>();
    /**
     * Stays null until a detail with at least one picture arrives, which is why the callers check
     * it before notifyDataSetChanged.
     */
    public ImageAdapter mAdapter;
    /**
     * True while the description is collapsed to one ellipsized line; taps on the text or on its
     * label toggle it.
     */
    Boolean flag = true;
    /**
     * Cleared when a page comes back empty. After that, the more-label only shows the end text
     * instead of requesting again.
     */
    private boolean canLoadMore = true;
    /**
     * Next comment page to request. Starts at 1 and is raised only after a non-empty page arrives.
     */
    private int pag = 1;
    /**
     * City from the last successful location fix, or empty until one arrives. It is sent as
     * gpsCity with comments and replies and passed to the edit dialog.
     */
    private String city = "";
    private AMapLocationClient locationClient = null;
    /**
     * Replaced by getDefaultOption in initLocation before the client ever uses it.
     */
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();
    @InjectView(R.id.tv_loo_number)
    TextView tv_loo_number;
    /**
     * Set when the share sheet is opened and consumed by the next onResume.
     */
    private Boolean hasShare = false;
    private CommentNewAdapter commentNewAdapter;
    @InjectView(R.id.use_time)
    TextView use_time;
    @InjectView(R.id.lin_veido_botton)
    LinearLayout lin_veido_botton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must precede setContentView, which Android enforces by throwing.
        // ButterKnife.inject in turn needs the inflated layout, and initView needs the injected
        // fields, so these calls must stay in this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置无标题栏
        setContentView(R.layout.activity_vedio_detail);
        ButterKnife.inject(this);
        initView();
    }

    /**
     * Creates the location client on the application context, applies the default options and
     * starts updates. locationListener ends the updates after the first callback.
     */
    private void initLocation() {
        locationClient = new AMapLocationClient(getApplicationContext());
        locationOption = getDefaultOption();
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        startLocation();
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // Continuous mode with a 2000 ms interval is configured, but locationListener stops the
        // client after its first result. In practice, each start takes one fix.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy); // 可选，设置定位模式
        mOption.setGpsFirst(false); // 可选，设置是否gps优先
        mOption.setHttpTimeOut(30000); // 可选，设置网络请求超时时间
        mOption.setInterval(2000); // 可选，设置定位间隔
        mOption.setNeedAddress(true); // 可选，设置是否返回逆地理地址信息
        mOption.setOnceLocation(false); // 可选，设置是否单次定位
        mOption.setOnceLocationLatest(false); // 可选，设置是否等待wifi刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP); // 可选，设置网络请求的协议
        mOption.setSensorEnable(false); // 可选，设置是否使用传感器
        mOption.setWifiScan(true); // 可选，设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); // 可选，设置是否使用缓存定位
        return mOption;
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // hasShare is set when the share sheet opens. The first resume after that awards points
        // through AddPointUtil with code 11 and clears the flag, whatever the share outcome was.
        if (hasShare) {
            AddPointUtil.addPoint(VedioDetailActivity.this, VedioDetailActivity.this, 11);
            hasShare = false;
        }
        // An empty or null resource URL means the video is not yet playable, so the detail is
        // fetched on every resume until a URL arrives. This covers the first resume after onCreate
        // and returning from the payment screen.
        if (TextUtils.isEmpty(vedioDetailBean.getResourceUrl())) {
            getVideoDetail();
        }
        // Checked first so setRequestedOrientation is only called when a different orientation is
        // currently requested.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Must run after ButterKnife.inject because it dereferences the injected views immediately.
     */
    private void initView() {
        // Requests location, storage and phone-state permissions. callback() starts location,
        // while cancel() only shows a dialog whose two buttons do nothing, so city stays empty.
        perssionCheckAndDo(new MyCallBack() {
            @Override
            public void callback() {
                initLocation();
            }

            @Override
            public void cancel() {
                DialogWithList.showSimpleDialog(mContext,
                        "评论需要开启定位权限，请到设置-权限管理中开启相应的权限！", "", new DialogWithList.OkcallBack() {

                            @Override
                            public void ok() {

                            }

                            @Override
                            public void no() {

                            }
                        });
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);

        // getStringExtra returns null when the caller omits the extra, and that null then goes
        // into every request map.
        videoId = getIntent().getStringExtra("videoId");
        title.setText("视频详情");
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(this);
        tv_vedio_contect.setOnClickListener(this);
        tv_show.setOnClickListener(this);
        lin_nore.setOnClickListener(this);
        tv_show_more.setOnClickListener(this);
        tv_pay.setOnClickListener(this);
        ev_input.setOnClickListener(this);
        rl_video.setOnClickListener(this);
        im_share.setOnClickListener(this);
        im_back.setOnClickListener(this);
        // The adapter reads list2 directly, so every change to list2 below is followed by
        // notifyDataSetChanged.
        commentNewAdapter = new CommentNewAdapter(this, list2, "1");
        lv_comment.setAdapter(commentNewAdapter);
        // The comment list and the input are made non-focusable. For ev_input, this means a tap
        // fires onClick and opens the edit dialog instead of the keyboard.
        lv_comment.setFocusable(false);
        lv_comment.setFocusable(false);
        ev_input.setFocusable(false);
        // Reply flow: hides the input bar and opens the edit dialog with the commenter's name and
        // the current city. ok() posts through saveReply with the comment id and row position, and
        // no() restores the bar.
        commentNewAdapter.setOnRepClickListener(new CommentNewAdapter.OnRepClickListener() {
            @Override
            public void OnRepClickListener(View v, final int position, final CommentAndrReplayBean.CommentListBean commentListBean) {
                ev_input.setVisibility(View.GONE);
                DialogWithList.showEditDialog(VedioDetailActivity.this, commentListBean.getName(), city, new DialogWithList.EditcallBack() {
                    @Override
                    public void ok(String contect) {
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
        // Opens the pager at the tapped index over the same list the grid shows, wrapped in a
        // serializable ListAndIndex extra.
        im_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListAndIndex listAndIndex = new ListAndIndex(list, position);
                Intent intent = new Intent(VedioDetailActivity.this, ImagePagerActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("values", listAndIndex);
                intent.putExtras(mBundle);
                startActivity(intent);
            }
        });
        // An alpha of 150 out of 255 leaves the bottom bar's background about 59 percent opaque.
        // getBackground() is dereferenced, so the layout must give the bar a background.
        lin_veido_botton.getBackground().setAlpha(150);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id; an id not listed here does nothing.
        switch (v.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.right:
                // The title-bar right icon and the share icon open the same share sheet, and both
                // mark hasShare for the points award in onResume.
                shareWeb(vedioDetailBean.getShareInfoData());
                hasShare = true;
                break;
            case R.id.im_share:
                shareWeb(vedioDetailBean.getShareInfoData());
                hasShare = true;
                break;
            // The input bar is hidden while the comment dialog is open. no() shows it again, and
            // so does saveComment's success handler.
            case R.id.ev_input:
                ev_input.setVisibility(View.GONE);
                // Only the two location permissions are checked for commenting.
                perssionCheckAndDo(new MyCallBack() {
                                       @Override
                                       public void callback() {
                                           DialogWithList.showEditDialog(mContext, "", city, new DialogWithList.EditcallBack() {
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

                                       // The comment dialog opens in cancel() as well, so
                                       // commenting proceeds without location. city then holds
                                       // whatever the last fix stored, possibly empty.
                                       @Override
                                       public void cancel() {
                                           DialogWithList.showEditDialog(mContext, "", city, new DialogWithList.EditcallBack() {
                                               @Override
                                               public void ok(String contect) {
                                                   saveComment(contect);
                                                   if (mAdapter != null) mAdapter.notifyDataSetChanged();
                                               }

                                               @Override
                                               public void no() {
                                                   ev_input.setVisibility(View.VISIBLE);
                                                   ev_input.setFocusable(false);
                                                   if (mAdapter != null) mAdapter.notifyDataSetChanged();
                                               }
                                           });
                                       }
                                   }
                        , Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
                break;
            // The prompt prints the BigDecimal price through its toString, so 9.90 shows as ￥9.90.
            // ok() opens PreparePayActivity with the id and the price as a string; no() only
            // closes the dialog.
            case R.id.tv_pay:
                DialogWithList.showSimpleDialog(VedioDetailActivity.this, "您需要支付￥" + vedioDetailBean.getPrice() + "购买视频，支持随时观看视频", "取消", new DialogWithList.OkcallBack() {
                    @Override
                    public void ok() {
                        Intent intent = new Intent(VedioDetailActivity.this, PreparePayActivity.class);
                        intent.putExtra("videoId", videoId);
                        intent.putExtra("price", vedioDetailBean.getPrice() + "");
                        startActivity(intent);
                    }

                    @Override
                    public void no() {

                    }
                });
                break;
            case R.id.rl_video:
                // Same empty-URL test as onResume. Without a resource URL the tap offers payment;
                // with one it starts VideoPlayActivity.
                if (TextUtils.isEmpty(vedioDetailBean.getResourceUrl())) {
                    DialogWithList.showSimpleDialog(this,
                            "您需要支付￥" + vedioDetailBean.getPrice() + "购买视频，支持随时观看视频", "取消",
                            new DialogWithList.OkcallBack() {

                                @Override
                                public void ok() {
                                    Intent intent = new Intent(VedioDetailActivity.this, PreparePayActivity.class);
                                    intent.putExtra("videoId", videoId);
                                    intent.putExtra("price", vedioDetailBean.getPrice() + "");
                                    startActivity(intent);
                                }

                                @Override
                                public void no() {

                                }
                            });
                } else {
                    // The player gets the resource URL under the key "id", plus the key values,
                    // cover and video id taken from the loaded bean.
                    Intent i = new Intent(mContext, VideoPlayActivity.class);
                    i.putExtra("id", vedioDetailBean.getResourceUrl());
                    i.putExtra("secret", vedioDetailBean.getAccessKeySecret());
                    i.putExtra("api", vedioDetailBean.getAndroidApiKey());
                    i.putExtra("pic", vedioDetailBean.getCoverPicUrl());
                    i.putExtra("videoId", videoId);
                    startActivity(i);
                }
                break;
            case R.id.tv_vedio_contect:
            case R.id.tv_show:
                // From the collapsed state (flag true), a tap clears the ellipsis and turns off
                // single line so the whole description shows, and the label changes to 点击收缩. The
                // next tap restores END ellipsizing on one line. setSingleLine receives the new
                // flag value, so single line always matches the collapsed state.
                if (flag) {
                    flag = false;
                    tv_vedio_contect.setEllipsize(null);
                    tv_show.setText("点击收缩");
                    tv_vedio_contect.setSingleLine(flag);
                } else {
                    flag = true;
                    tv_vedio_contect.setEllipsize(TextUtils.TruncateAt.END);
                    tv_show.setText("点击展开");
                    tv_vedio_contect.setSingleLine(flag);
                }
                break;
            case R.id.lin_nore:
                // Extra pictures are fetched only when the video is playable; otherwise the same
                // payment prompt appears.
                if (!TextUtils.isEmpty(vedioDetailBean.getResourceUrl())) {
                    morePic();
                } else {
                    DialogWithList.showSimpleDialog(VedioDetailActivity.this, "您需要支付￥" + vedioDetailBean.getPrice() + "购买视频，支持随时观看视频", "取消", new DialogWithList.OkcallBack() {
                        @Override
                        public void ok() {
                            Intent intent = new Intent(VedioDetailActivity.this, PreparePayActivity.class);
                            intent.putExtra("videoId", videoId);
                            intent.putExtra("price", vedioDetailBean.getPrice() + "");
                            startActivity(intent);
                        }

                        @Override
                        public void no() {

                        }
                    });
                }

                break;
            case R.id.tv_show_more:
                // Each tap while canLoadMore is true requests the current pag. Once an empty page
                // has cleared canLoadMore, a tap only shows the end text.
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
     * 获取视频详情
     */
    private void getVideoDetail() {

        // Posts videoId and userId. The success handler is the only place where vedioDetailBean is
        // replaced.
        Map<String, String> param = new HashMap<String, String>();
        param.put("videoId", videoId);
        param.put("userId", MyApplication.getUserId_2());


        HttpHelper.post(this,
                this,
                "https://app.example/sailor/video/detail",
                param,
                "加载中...",
                new HttpCallInterface() {

                    @Override
                    public void httpSuccessObject(JSONObject object) {
                        MyLog.d("--------------------->>>", "httpSuccessObject");
                        Gson gson = new Gson();
                        // Gson's parse replaces the whole bean, and setData then fills the views
                        // and starts the comment load. Errors are only logged, so if the URL was
                        // still empty, the next onResume tries again.
                        vedioDetailBean = gson.fromJson(object.toString(), VedioDetailBean.class);
                        setData(vedioDetailBean);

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
     * 获取视频评论
     */
    private void getCommentList() {

        Map<String, String> param = new HashMap<String, String>();

        // Uses the same objectType that saveComment posts, paired with this video's id.
        param.put("objectType", "3");
        param.put("objectId", videoId);
        param.put("page", pag + "");
        param.put("userId", MyApplication.getUserId_2());

        HttpHelper.post(this,
                this,
                "https://app.example/sailor/comment/index",
                param,
                "",
                new HttpCallInterface() {

                    @Override
                    public void httpSuccessObject(JSONObject object) {
                        MyLog.d("--------------------->>>", "httpSuccessObject" + object.toString());

                        Gson gson = new Gson();
                        CommentAndrReplayBean commentAndrReplayBean = gson.fromJson(object.toString(),
                                CommentAndrReplayBean.class);
                        // Page 1 replaces the list and later pages append. Trace: page 1 returns
                        // 10 comments, so list2 becomes those 10 and pag becomes 2. A later empty
                        // page leaves list2 unchanged, clears canLoadMore and shows the end text.
                        if (pag == 1) {
                            list2.clear();
                        }
                        if (commentAndrReplayBean.getCommentList().size() > 0) {
                            list2.addAll(commentAndrReplayBean.getCommentList());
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
     * Fills the views from a freshly parsed bean. The parameter shadows the field, but
     * getVideoDetail passes the same object.
     */
    private void setData(VedioDetailBean vedioDetailBean) {


        tv_loo_number.setText(vedioDetailBean.getLookNum() + "");
        tv_vedio_title.setText(vedioDetailBean.getTitle());
        tv_vedio_price.setText("￥" + vedioDetailBean.getPrice() + "元");
        // A duration of 0 hides the time label; otherwise, for example, 45 shows as 45分钟.
        if (vedioDetailBean.getTime() == 0) {
            tv_vedio_time.setVisibility(View.GONE);
        } else {
            tv_vedio_time.setVisibility(View.VISIBLE);
            tv_vedio_time.setText(vedioDetailBean.getTime() + "分钟");
        }
        // The four leading spaces indent the first line and also count toward the overflow
        // measurement below.
        tv_vedio_contect.setText("    " + vedioDetailBean.getRemark());
        tv_vedio_number.setText(vedioDetailBean.getBuyNum() + "人已购买");
        // Cleared first so a repeated load does not duplicate pictures. A new ImageAdapter is set
        // only when the detail has pictures.
        list.clear();
        if (vedioDetailBean.getVideoPicList().size() > 0) {
            list.addAll(vedioDetailBean.getVideoPicList());
            mAdapter = new ImageAdapter(this, list);
            im_gridView.setAdapter(mAdapter);
        }
        tv_image_number.setText(vedioDetailBean.getVideoPicList().size() + "");
        // Order matters for the price label: a purchase replaces the price with 已购买, and a zero
        // price then overrides both with 免费.
        if (vedioDetailBean.isIsBuy()) {
            tv_vedio_price.setText("已购买");
        }
        // Uses compareTo rather than equals, because BigDecimal.equals also compares scale; this
        // way both 0 and 0.00 count as free. A free video hides the picture section, pay button,
        // buyer count and use time, and shows the input bar.
        if (vedioDetailBean.getPrice().compareTo(BigDecimal.ZERO) == 0) {
            tv_vedio_price.setText("免费");
            lin_class_image.setVisibility(View.GONE);
            tv_pay.setVisibility(View.GONE);
            ev_input.setVisibility(View.VISIBLE);
            tv_vedio_number.setVisibility(View.GONE);
            use_time.setVisibility(View.GONE);
        }

        // Both branches show the cover. A non-empty resource URL additionally hides the pay button
        // and shows the comment input.
        if (TextUtils.isEmpty(vedioDetailBean.getResourceUrl())) {
            rl_video.setVisibility(View.VISIBLE);
            Glide.with(this).load(vedioDetailBean.getCoverPicUrl()).into(image_play_vedio);
        } else {
            rl_video.setVisibility(View.VISIBLE);
            Glide.with(this).load(vedioDetailBean.getCoverPicUrl()).into(image_play_vedio);
            tv_pay.setVisibility(View.GONE);
            ev_input.setVisibility(View.VISIBLE);
        }

        // Hides the expand label when the description fits on one line. If the view has not been
        // laid out yet, its width is 0, so any non-empty text counts as overflowing and the label
        // stays visible.
        if (!isOverFlowed(tv_vedio_contect)) {
            tv_show.setVisibility(View.GONE);
        }

        // Tag 1 is passed to the comment adapter only when the video is not bought.
        if (!vedioDetailBean.isIsBuy()) {
            commentNewAdapter.setTag(1);
        }
        // Comments load only after the detail arrives, using whatever pag currently holds. pag is
        // not reset here, so a later refresh continues from the current page.
        getCommentList();
    }

    /**
     * Builds a web share from the share info (url, thumbnail, title and an empty description). It
     * then opens the share board limited to four platforms, and the results go to umShareListener.
     */
    private void shareWeb(VedioDetailBean.ShareInfoData shareInfoData) {
        UMWeb web = new UMWeb(shareInfoData.getUrl());
        UMImage umImag = new UMImage(this, shareInfoData.getPic());
        web.setThumb(umImag);
        web.setDescription("");
        web.setTitle(shareInfoData.getTitle());
        new ShareAction(this).withMedia(web)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE)
                .setCallback(umShareListener).open();
    }

    /***
     * 分享监听
     */
    private UMShareListener umShareListener = new UMShareListener() {
        // These callbacks only show toasts or log. Points for sharing are awarded through hasShare
        // in onResume instead.
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            com.umeng.socialize.utils.Log.d("plat", "platform" + platform);

            Toast.makeText(VedioDetailActivity.this, "分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(VedioDetailActivity.this, "分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                com.umeng.socialize.utils.Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(VedioDetailActivity.this, "分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Every callback stops the client. A fix with error code 0 stores the city, a non-zero code
     * keeps the old city, and a null location shows 定位失败. A further fix needs the client to be
     * started again.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {

                if (location.getErrorCode() == 0) {
                    city = location.getCity();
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

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Compares the one-line pixel width of the whole text with the view's content width. Example:
     * a width of 600 with 20 px padding on each side leaves 560, so text measuring 700 px returns
     * true and 500 px returns false. Line breaks inside the text are not taken into account.
     */
    public static boolean isOverFlowed(TextView tv) {
        int availableWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();
        Paint textViewPaint = tv.getPaint();
        float textWidth = textViewPaint.measureText(tv.getText().toString());
        if (textWidth > availableWidth) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Posts a new comment. On success, the returned comment is parsed and shown without reloading
     * the list.
     */
    private void saveComment(String contect) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("objectType", "3");
        // The id comes from the loaded bean rather than the intent extra, so it depends on
        // getVideoDetail having succeeded.
        param.put("objectId", vedioDetailBean.getVideoId() + "");
        param.put("content", contect);
        param.put("gpsCity", city);
        param.put("userId", MyApplication.getUserId_2());
        HttpHelper.post(this,
                this,
                "https://app.example/sailor/comment/index/save",
                param,
                "加载中...",
                new HttpCallInterface() {

                    @Override
                    public void httpSuccessObject(JSONObject object) {
                        MyLog.d("--------------------->>>", "httpSuccessObject" + object.toString());
                        Gson gson = new Gson();
                        CommentAndrReplayBean.CommentListBean commentListBean = gson.fromJson(object.toString(),
                                CommentAndrReplayBean.CommentListBean.class);
                        // Inserted at index 0 so the new comment appears on top. Then the edit
                        // dialog closes, the input bar is restored and a success dialog appears.
                        // httpError only logs, so on failure the dialog stays open and the bar
                        // stays hidden.
                        list2.add(0, commentListBean);
                        commentNewAdapter.notifyDataSetChanged();
                        DialogWithList.dismiss();
                        ev_input.setVisibility(View.VISIBLE);
                        ev_input.setFocusable(false);
                        DialogWithList.showSucessDialog(VedioDetailActivity.this);
                        // Awards points with code 10 after a successful comment.
                        AddPointUtil.addPoint(VedioDetailActivity.this, VedioDetailActivity.this, 10);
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
     * Posts a reply to commentId. On success, the parsed reply is inserted into the comment at
     * position in list2.
     */
    private void saveReply(String contect, String commentId, final int position) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("commentId", commentId);
        param.put("content", contect);
        param.put("gpsCity", city);
        param.put("userId", MyApplication.getUserId_2());
        HttpHelper.post(this,
                this,
                "https://app.example/sailor/comment/reply/save",
                param,
                "加载中...",
                new HttpCallInterface() {

                    @Override
                    public void httpSuccessObject(JSONObject object) {
                        MyLog.d("--------------------->>>", "httpSuccessObject" + object.toString());
                        Gson gson = new Gson();
                        CommentAndrReplayBean.CommentListBean.ReplyInfoListBean replyInfoListBean = gson.fromJson(object.toString(), CommentAndrReplayBean.CommentListBean.ReplyInfoListBean.class);
                        // A comment with no replies gets a new one-element list; otherwise the
                        // reply goes to the front. position is the row captured when the dialog
                        // opened, so list2 must not be reordered in between; a comment inserted at
                        // index 0 would shift it.
                        if (list2.get(position).getReplyInfoList() == null) {
                            List<CommentAndrReplayBean.CommentListBean.ReplyInfoListBean> ll = new ArrayList<>();
                            ll.add(replyInfoListBean);
                            list2.get(position).setReplyInfoList(ll);
                        }else {
                            list2.get(position).getReplyInfoList().add(0, replyInfoListBean);
                        }
                        commentNewAdapter.notifyDataSetChanged();
                        // Same closing sequence as saveComment, but without awarding points.
                        DialogWithList.dismiss();
                        ev_input.setVisibility(View.VISIBLE);
                        ev_input.setFocusable(false);
                        DialogWithList.showSucessDialog(VedioDetailActivity.this);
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
     * Posts videoId and userId to the look endpoint; every outcome is only logged.
     */
    private void saveLook() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("videoId", videoId);
        param.put("userId", MyApplication.getUserId_2());
        HttpHelper.post(this,
                this,
                "https://app.example/sailor/video/look/save",
                param,
                "加载中...",
                new HttpCallInterface() {

                    @Override
                    public void httpSuccessObject(JSONObject object) {
                        MyLog.d("--------------------->>>", "httpSuccessObject" + object.toString());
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
     * Fetches the full picture set and opens the pager at index 0. An empty list opens nothing,
     * and errors are only logged.
     */
    private void morePic() {

        Map<String, String> param = new HashMap<String, String>();

        param.put("videoId", videoId);
        param.put("userId", MyApplication.getUserId_2());

        HttpHelper.post(this,
                this,
                "https://app.example/sailor/video/pic",
                param,
                "加载中...",
                new HttpCallInterface() {

                    @Override
                    public void httpSuccessObject(JSONObject object) {
                        MyLog.d("--------------------->>>", "httpSuccessObject" + object.toString());

                        Gson gson = new Gson();
                        MorePicBean morePicBean = gson.fromJson(object.toString(),
                                MorePicBean.class);
                        if (morePicBean.getVideoPicList().size() > 0) {
                            ListAndIndex listAndIndex = new ListAndIndex(morePicBean.getVideoPicList(), 0);
                            Intent intent = new Intent(VedioDetailActivity.this, ImagePagerActivity.class);
                            Bundle mBundle = new Bundle();
                            mBundle.putSerializable("values", listAndIndex);
                            intent.putExtras(mBundle);
                            startActivity(intent);
                        }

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
     * 判断当前是否为WiFi网络
     */
    private static boolean isWifi(Context mContext) {
        // Returns true only when an active network exists and its type is Wi-Fi. With no
        // connection, getActiveNetworkInfo returns null, which gives false.
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null
                && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

}
