/*
 * Shows one crew member's resume, picked by the "crewId" intent extra, and lets the viewer collect
 * it, call the crew member, send an interview invite, share it, or open certificate screens.
 * onCreate sets a custom title bar and calls initView, which reads crewId and starts two POST
 * requests (getData for the profile, getZSData for the certificates) before it looks up the views.
 * The response callbacks then fill the string fields, the two list adapters and the view
 * visibility. onClick sends each tap to a request or a screen. Static state in MyApplication is
 * shared with other screens: certList and certFlag are written here for PositionCertActivity, and
 * isCompanyCrew hides the bottom bar and is reset in onDestroy.
 */
package com.obbetor.cr.lovesailor.Activity.Company;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.obbetor.cr.lovesailor.Activity.BaseActivity;
import com.obbetor.cr.lovesailor.Activity.Sailor.mine.PositionCertActivity;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.adapter.SailingExpAdapter;
import com.obbetor.cr.lovesailor.adapter.ServiceGVadapter;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.bean.Certification;
import com.obbetor.cr.lovesailor.bean.CrewCert;
import com.obbetor.cr.lovesailor.bean.HealthCert;
import com.obbetor.cr.lovesailor.bean.InlandCert;
import com.obbetor.cr.lovesailor.bean.PersonalCert;
import com.obbetor.cr.lovesailor.bean.PositionCert;
import com.obbetor.cr.lovesailor.bean.SailingExp;
import com.obbetor.cr.lovesailor.bean.ServiceBook;
import com.obbetor.cr.lovesailor.bean.TrainCert;
import com.obbetor.cr.lovesailor.utils.IsEmpty;
import com.obbetor.cr.lovesailor.utils.MyLog;
import com.obbetor.cr.lovesailor.utils.viewPhoto.ImagePagerActivity;
import com.obbetor.cr.lovesailor.utils.viewPhoto.ListAndIndex;
import com.obbetor.cr.lovesailor.view.CircularImage;
import com.obbetor.cr.lovesailor.view.MyGridView;
import com.obbetor.cr.lovesailor.view.MyListview;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CrewDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Text views filled from the cached strings inside getData's runOnUiThread block; tv_invite is
     * set directly in the response callback from isInviteInterview.
     */
    private TextView tv_name, tv_salary, tv_property, tv_company, tv_position, tv_level, tv_shiptype, tv_shiparea, tv_worktime, tv_school, tv_invite;
    //职位
    private String positionId = "", crewId = "";
    /**
     * Values cached from the profile response. Each starts as "" so the display checks see them as
     * empty until they load. collectionId is the id that cancelCollect() sends, and shareTitle,
     * sharePic and shareUrl feed shareWeb().
     */
    private String name = "", salary = "", property = "", position = "", level = "", shiptype = "", area = "", school = "", companyName = "",
            route = "", time = "", ton = "", photo = "", phone = "", worktime = "", jobStatus = "", remark = "", shareTitle = "", sharePic = ""
            , shareUrl = "", collectionId = "";
    private TextView tv_status, tv_remark, tv_collect;
    /**
     * isCollection decides whether a tap on the collect row calls collect() or cancelCollect().
     * isInviteInterview sets the invite button's look and is forwarded to InterviewInviteActivity.
     */
    private boolean isCollection = false, isInviteInterview = false;
    private Button bt_phone;
    private CircularImage icon;
    private ImageView iv_back;
    private ImageView iv_collect;
    private MyGridView gv_book;
    private ServiceGVadapter bookAdapter;
    /**
     * Backing list shared with expAdapter. Only getData replaces its contents, and only when the
     * response holds a non-empty experience array.
     */
    private List<SailingExp> listExp = new ArrayList<>();
    private MyListview lv_sailing;
    private SailingExpAdapter expAdapter;
    private LinearLayout ll_bottom, ll_certificate, ll_collect;
    private LinearLayout ll_book, ll_invite;
    private RelativeLayout rl_sailing_exp;
    /**
     * picList holds the service-book entries shown by bookAdapter. photoList is rebuilt from
     * picList on every grid tap and handed to the image pager.
     */
    private List<ServiceBook> picList = new ArrayList<>();
    private List<String> photoList = new ArrayList<>();
    private List<Certification> listCertification = new ArrayList<>();
    /**
     * Share thumbnail, set only when the profile response carries shareInfoData.
     */
    private UMImage umImage;
    private Button bt_share;
    /**
     * Expand state of the sailing-experience list: 0 means the list is visible, 1 means it is
     * hidden. onClick flips it on each tap of rl_sailing_exp.
     */
    private int click = 0;
    /**
     * Certificate lists that getZSData appends to and then stores in MyApplication.certList under
     * one key per category.
     */
    private List<PositionCert> positionList = new ArrayList<>();
    private List<TrainCert> trainList = new ArrayList<>();
    private List<HealthCert> healthList = new ArrayList<>();
    private List<CrewCert> crewList = new ArrayList<>();
    private List<InlandCert> inlandList = new ArrayList<>();
    private List<PersonalCert> personalCertList = new ArrayList<>();
    private LinearLayout ll_train, ll_position, ll_health, ll_crew, ll_inland, ll_others;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires the custom title feature to be requested before setContentView;
        // setFeatureInt can only set the title layout after the content view exists.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_rec_detail);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_title_new);

        // initView must run first because initAction registers a listener on gv_book, which
        // initView assigns.
        initView();
        initAction();
    }

    private void initAction() {

        // Tapping a service-book image opens the full-screen pager at that image.
        gv_book.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // photoList is rebuilt from picList on each tap, so it always matches the latest
                // data. For example, with three books and a tap on the second, the pager gets
                // three photo values and index 1.
                photoList.clear();
                // With no service books loaded the tap does nothing.
                if (picList.size() != 0) {
                    for (int m = 0; m < picList.size(); m++) {
                        photoList.add(picList.get(m).photo);
                    }
                    ListAndIndex listAndIndex = new ListAndIndex(photoList, i);
                    Intent intent = new Intent(CrewDetailActivity.this, ImagePagerActivity.class);
                    Bundle mBundle = new Bundle();
                    // The list and start index travel as one Serializable under the key "values".
                    mBundle.putSerializable("values", listAndIndex);
                    intent.putExtras(mBundle);
                    startActivity(intent);
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        // Both requests below read crewId, so it has to be assigned before they start. Their
        // callbacks write to views that are looked up later in this method, so those callbacks
        // must not run before initView returns.
        crewId = getIntent().getStringExtra("crewId");
        getData();
        getZSData();
        TextView title = (TextView) this.findViewById(R.id.tv_title);
        title.setText("船员详情");
        // The title bar's search button is reused as the share button. onClick handles it under
        // R.id.btn_search.
        bt_share = (Button) this.findViewById(R.id.btn_search);
        bt_share.setVisibility(View.VISIBLE);
        bt_share.setBackgroundResource(R.drawable.ic_share_white);
        bt_share.setOnClickListener(this);
        iv_back = (ImageView) this.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        icon = (CircularImage) this.findViewById(R.id.iv_icon);
        iv_collect = (ImageView) this.findViewById(R.id.iv_collect);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_salary = (TextView) findViewById(R.id.tv_salary);
        tv_property = (TextView) findViewById(R.id.tv_property);
        tv_company = (TextView) findViewById(R.id.tv_company);
        tv_position = (TextView) findViewById(R.id.tv_commander);
        tv_level = (TextView) findViewById(R.id.tv_grade);
        tv_shiptype = (TextView) findViewById(R.id.tv_type);
        tv_shiparea = (TextView) findViewById(R.id.tv_area);
        tv_worktime = (TextView) findViewById(R.id.tv_fixed);
        tv_school = (TextView) findViewById(R.id.tv_school);
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        tv_collect = (TextView) findViewById(R.id.tv_collect);
        tv_invite = (TextView) findViewById(R.id.tv_invite);

        bt_phone = (Button) findViewById(R.id.bt_phone);
        bt_phone.setOnClickListener(this);
        lv_sailing = (MyListview) findViewById(R.id.lv_sailing_exp);
        gv_book = (MyGridView) findViewById(R.id.gv_service);
        gv_book.setFocusable(false);
        // The adapters wrap the same list instances that getData fills later, so
        // notifyDataSetChanged is enough to show new rows.
        bookAdapter = new ServiceGVadapter(this, picList, R.layout.item_service_book);
        gv_book.setAdapter(bookAdapter);
        expAdapter = new SailingExpAdapter(this, listExp, R.layout.item_sailing_exp);
        lv_sailing.setAdapter(expAdapter);
        rl_sailing_exp = (RelativeLayout) this.findViewById(R.id.rl_sailing_exp);
        rl_sailing_exp.setOnClickListener(this);
        ll_certificate = (LinearLayout) this.findViewById(R.id.ll_certificate);
        ll_certificate.setOnClickListener(this);
        ll_collect = (LinearLayout) findViewById(R.id.ll_collect);
        ll_collect.setOnClickListener(this);
        ll_invite = (LinearLayout) findViewById(R.id.ll_invite);
        ll_invite.setOnClickListener(this);
        ll_book = (LinearLayout) findViewById(R.id.ll_book);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        // MyApplication.isCompanyCrew is a static flag. When it is true the bottom bar is hidden.
        // onDestroy clears it again.
        if (MyApplication.isCompanyCrew) {
            ll_bottom.setVisibility(View.GONE);
        } else {
            ll_bottom.setVisibility(View.VISIBLE);
        }


        // One row per certificate category. getZSData makes a row visible only when its category
        // comes back with at least one entry, and each tap opens the matching category.
        ll_train = (LinearLayout) findViewById(R.id.ll_train);
        ll_position = (LinearLayout) findViewById(R.id.ll_position);
        ll_health = (LinearLayout) findViewById(R.id.ll_health);
        ll_crew = (LinearLayout) findViewById(R.id.ll_crew);
        ll_inland = (LinearLayout) findViewById(R.id.ll_inland);
        ll_others = (LinearLayout) findViewById(R.id.ll_others);

        ll_train.setOnClickListener(this);
        ll_position.setOnClickListener(this);
        ll_health.setOnClickListener(this);
        ll_crew.setOnClickListener(this);
        ll_inland.setOnClickListener(this);
        ll_others.setOnClickListener(this);
    }

    private void getData() {
        // collect() calls getData again after a successful save, and the service-book loop appends
        // to picList, so the list is cleared here to avoid duplicate entries.
        picList.clear();
        Map<String, String> param = new HashMap<>();
        param.put("crewId", crewId);
        param.put("userId", MyApplication.getUserId_2());
        // The POST sends crewId and the current user id and shows the "加载中..." loading text. All
        // parsing happens in httpSuccessObject.
        HttpHelper.post(this, this, "http://api.crewportal.example/sailor/crew/resumePreview",
                param, "加载中...", new HttpCallInterface() {
                    @Override
                    public void httpSuccessObject(JSONObject object) {
                        companyName = object.optString("companyName");
                        // photo is assigned again from "headUrl" a few lines below, so the avatar
                        // uses the headUrl value.
                        photo = object.optString("photo");
                        name = object.optString("name");
                        phone = object.optString("phone");
                        school = object.optString("school");
                        property = object.optString("crewNature");
                        photo = object.optString("headUrl");
                        worktime = object.optString("jobYear");
                        jobStatus = object.optString("jobStatus");
                        remark = object.optString("remark");
                        // optBoolean returns false when the key is missing, so a response without
                        // these flags shows the not-collected and not-invited state.
                        isCollection = object.optBoolean("isCollection");
                        collectionId = object.optString("collectionId");
                        isInviteInterview = object.optBoolean("isInviteInterview");
                        if (isCollection) {
                            tv_collect.setText("您已收藏");
                            iv_collect.setImageResource(R.drawable.collect_pressed);
                        } else {
                            tv_collect.setText("添加收藏");
                        }
                        // Invited state: grey background and the "already invited" label.
                        // Otherwise the white background with the invite label.
                        if (isInviteInterview) {
                            tv_invite.setText("您已邀请");
                            ll_invite.setBackgroundResource(R.drawable.shape_corners_grey_new);
                        } else {
                            tv_invite.setText("面试邀请");
                            ll_invite.setBackgroundResource(R.drawable.bg_text_white);
                        }
                        // Job-wish fields are read only when "jobWant" is present; otherwise they
                        // keep their earlier values.
                        if (object.has("jobWant")) {
                            JSONObject objectJobwant = object.optJSONObject("jobWant");
                            // salary is only overwritten by a non-empty salaryRange, so an empty
                            // range keeps the previous value.
                            if (!TextUtils.isEmpty(objectJobwant.optString("salaryRange"))) {

                                salary = objectJobwant.optString("salaryRange");
                            }
                            area = objectJobwant.optString("shipArea");
                            shiptype = objectJobwant.optString("shipType");
                            positionId = objectJobwant.optString("id");
                            position = objectJobwant.optString("position");
                            level = objectJobwant.optString("certLevel");
                        }
                        // Share data for shareWeb(). With a "pic" id the thumbnail URL is built
                        // from that id plus the "-s.0.jpg" suffix; without one the local crew icon
                        // is used.
                        if (object.has("shareInfoData")) {
                            JSONObject shareInfo = object.optJSONObject("shareInfoData");
                            if (shareInfo.has("title")) {
                                shareTitle = shareInfo.optString("title");
                            }
                            if (shareInfo.has("pic")) {
                                sharePic = shareInfo.optString("pic");
                                umImage = new UMImage(CrewDetailActivity.this, "http://images.crewportal.example/" + sharePic + "-s.0.jpg");
                            } else {
                                umImage = new UMImage(CrewDetailActivity.this, R.drawable.crew_icon);
                            }
                            if (shareInfo.has("url")) {
                                shareUrl = shareInfo.optString("url");
                            }
                        }
                        // getJSONArray throws when the key is missing. Catching it here lets the
                        // service-book parsing and the UI update still run.
                        try {
                            JSONArray sailingExp = object.getJSONArray("hsjPersonalExperienceList");

                            // listExp is cleared only when new entries arrive, so an empty array
                            // leaves the earlier rows on screen.
                            if (sailingExp.length() > 0) {
                                listExp.clear();
                                for (int i = 0; i < sailingExp.length(); i++) {
                                    SailingExp exp = SailingExp.createFromJson(sailingExp.getJSONObject(i));
                                    listExp.add(exp);
                                }
                                expAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            // Entries are appended to picList, which getData cleared before the
                            // request. The service-book section is hidden when the array is empty.
                            JSONArray arrayService = object.getJSONArray("serveBookList");
                            if (arrayService.length() > 0) {
                                for (int i = 0; i < arrayService.length(); i++) {
                                    ServiceBook books = ServiceBook.createFromJson(arrayService.optJSONObject(i));
                                    picList.add(books);
                                }
                                ll_book.setVisibility(View.VISIBLE);
                                bookAdapter.notifyDataSetChanged();
                            } else

                            {
                                ll_book.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (object.optJSONObject("certificate").optJSONArray("positionCert").length() > 0) {

                        }

                        // Wrapping the view updates in runOnUiThread keeps the setText calls on
                        // the main thread, whatever thread delivers the callback.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // A missing company name shows "无" (none); the other empty fields
                                // show an empty string.
                                if (IsEmpty.isEmpty(companyName)) {
                                    tv_company.setText("无");
                                } else {
                                    tv_company.setText(companyName);
                                }
                                if (IsEmpty.isEmpty(name)) {
                                    tv_name.setText("");
                                } else {
                                    tv_name.setText(name);
                                }
                                if (IsEmpty.isEmpty(property)) {
                                    tv_property.setText("");
                                } else {
                                    tv_property.setText(property);
                                }
                                if (IsEmpty.isEmpty(salary)) {
                                    tv_salary.setText("");
                                } else {
                                    // The salary range is shown between a currency sign and a
                                    // per-month suffix. For example, "3000-5000" becomes
                                    // "¥3000-5000/月".
                                    tv_salary.setText("¥" + salary + "/月");
                                }
                                if (IsEmpty.isEmpty(position)) {
                                    tv_position.setText("");
                                } else {
                                    tv_position.setText(position);
                                }
                                if (IsEmpty.isEmpty(level)) {
                                    tv_level.setText("");
                                } else {
                                    tv_level.setText(level);
                                }
                                if (IsEmpty.isEmpty(shiptype)) {
                                    tv_shiptype.setText("");
                                } else {
                                    tv_shiptype.setText(shiptype);
                                }
                                if (IsEmpty.isEmpty(area)) {
                                    tv_shiparea.setText("");
                                } else {
                                    tv_shiparea.setText(area);
                                }
                                if (IsEmpty.isEmpty(school)) {
                                    tv_school.setText("");
                                } else {
                                    tv_school.setText(school);
                                }
                                if (IsEmpty.isEmpty(worktime)) {
                                    tv_worktime.setText("");
                                } else {
                                    tv_worktime.setText(worktime);
                                }
                                if (IsEmpty.isEmpty(remark)) {
                                    tv_remark.setText("");
                                } else {
                                    tv_remark.setText(remark);
                                }
                                // jobStatus codes map to labels: empty or "2" means on leave, "0"
                                // job seeking, "1" awaiting dispatch, "3" on board. Any other
                                // value leaves the label unchanged.
                                if (IsEmpty.isEmpty(jobStatus)) {
                                    tv_status.setText("休假中");
                                } else if (jobStatus
                                        .equals("0")) {
                                    tv_status.setText("求职中");
                                } else if (jobStatus
                                        .equals("1")) {
                                    tv_status.setText("待派");
                                } else if (jobStatus
                                        .equals("2")) {
                                    tv_status.setText("休假中");
                                } else if (jobStatus
                                        .equals("3")) {
                                    tv_status.setText("已上船");
                                }
                                if (IsEmpty.isEmpty(photo)) {
                                    icon.setImageResource(R.drawable.crew_icon);
                                } else {
                                    // The avatar URL is the photo id plus the "-s.0.jpg" suffix.
                                    // Without an id the local crew icon is shown.
                                    Glide.with(CrewDetailActivity.this).load("http://images.crewportal.example/" + photo + "-s.0.jpg").fitCenter().centerCrop().into(icon);
                                }

                            }
                        });

                    }

                    @Override
                    public void httpSuccessArray(JSONArray array) {

                    }

                    // A failed profile load is only logged; the fields keep their defaults.
                    @Override
                    public void httpError(String message) {
                        MyLog.d("httpError", message);
                    }

                    @Override
                    public void httpSuccess() {


                    }


                });

    }


    /**
     * Saves a collection entry of type "1" for positionId, so it needs getData to have set
     * positionId. Both success callbacks do the same work.
     */
    private void collect() {
        Map<String, String> param = new HashMap<>();
        // 收藏
        param.put("userId", MyApplication.getUserId_2());
        param.put("type", "1");
        param.put("id", positionId);
        HttpHelper.post(this, this, "http://api.crewportal.example/sailor/collection/save",
                param, "收藏中...", new HttpCallInterface() {

                    @Override
                    public void httpSuccessObject(JSONObject object) {
                        Toast.makeText(CrewDetailActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                        tv_collect.setText("您已收藏");
                        iv_collect.setImageResource(R.drawable.collect_pressed);
                        isCollection = true;
                        // getData is called again so the response supplies a fresh collectionId,
                        // which cancelCollect() needs to delete this entry.
                        getData();
                    }

                    @Override
                    public void httpSuccessArray(JSONArray array) {

                    }

                    @Override
                    public void httpError(String message) {
                        Toast.makeText(CrewDetailActivity.this, message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void httpSuccess() {
                        Toast.makeText(CrewDetailActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                        tv_collect.setText("您已收藏");
                        iv_collect.setImageResource(R.drawable.collect_pressed);
                        isCollection = true;
                        getData();


                    }

                });

    }

    /**
     * Deletes the collection entry whose collectionId came from the last getData response. An
     * empty loading message is passed.
     */
    private void cancelCollect() {
        Map<String, String> param = new HashMap<>();
        // 收藏（取消）
        param.put("userId", MyApplication.getUserId_2());
        param.put("id", collectionId);
        HttpHelper.post(this, this, "http://api.crewportal.example/sailor/collection/delete",
                param, "", new HttpCallInterface() {

                    @Override
                    public void httpSuccessObject(JSONObject object) {
                        Toast.makeText(getApplicationContext(), "取消收藏成功", Toast.LENGTH_SHORT).show();
                        tv_collect.setText("加入收藏");
                        iv_collect.setImageResource(R.drawable.collect);
                        // Only the local flag and label change here; collectionId keeps its old
                        // value until getData runs again.
                        isCollection = false;
                    }

                    @Override
                    public void httpSuccessArray(JSONArray array) {

                    }

                    @Override
                    public void httpError(String message) {
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void httpSuccess() {
                        Toast.makeText(getApplicationContext(), "取消收藏成功", Toast.LENGTH_SHORT).show();
                        tv_collect.setText("加入收藏");
                        iv_collect.setImageResource(R.drawable.collect);
                        isCollection = false;
                    }
                });
    }

    /**
     * Sends a call-log record (crewId, type "1") before dialing. The dialer opens only from
     * httpSuccess; a response carrying an object or an array does nothing.
     */
    private void getPhoneLog() {
        Map<String, String> param = new HashMap<>();
        // 拨打船员电话统计
        param.put("userId", MyApplication.getUserId_2());
        param.put("id", crewId);
        param.put("type", "1");
        HttpHelper.post(this, this, "http://api.crewportal.example/sailor/collection/phoneLog",
                param, "", new HttpCallInterface() {

                    @Override
                    public void httpSuccessObject(JSONObject object) {

                    }

                    @Override
                    public void httpSuccessArray(JSONArray array) {

                    }

                    @Override
                    public void httpError(String message) {
                        Toast.makeText(CrewDetailActivity.this, message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void httpSuccess() {
                        // phone is the number cached by getData. The local Intent named phone
                        // hides that field only from this line on.
                        Uri tel = Uri.parse("tel:" + phone);
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still has to place the call.
                        Intent phone = new Intent(Intent.ACTION_DIAL, tel);
                        startActivity(phone);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK so it receives the results of the platform
        // screens it opened.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds a web share from the values getData cached: shareUrl as the link, umImage as the
     * thumbnail, and shareTitle as both title and description. The panel offers four platforms.
     */
    private void shareWeb() {
        UMWeb web = new UMWeb(shareUrl);
        web.setThumb(umImage);
        web.setDescription(shareTitle);
        web.setTitle(shareTitle);
        new ShareAction(CrewDetailActivity.this)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE)
                .setCallback(umShareListener).open();
    }

    /**
     * Share callbacks only show a toast. onError also logs the throwable's message when there is
     * one.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            com.umeng.socialize.utils.Log.d("plat", "platform" + platform);
            Toast.makeText(CrewDetailActivity.this, "分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(CrewDetailActivity.this, "分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                com.umeng.socialize.utils.Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

            Toast.makeText(CrewDetailActivity.this, "分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onClick(View v) {
        Intent intent;
        // Each certificate-category row writes a code to the static MyApplication.certFlag before
        // starting PositionCertActivity: train 0, position 1, health 2, crew 3, inland 4, others
        // 5.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_train:
                MyApplication.certFlag = "0";
                intent = new Intent(mContext, PositionCertActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_position:
                MyApplication.certFlag = "1";
                intent = new Intent(mContext, PositionCertActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_health:
                MyApplication.certFlag = "2";
                intent = new Intent(mContext, PositionCertActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_crew:
                MyApplication.certFlag = "3";
                intent = new Intent(mContext, PositionCertActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_inland:
                MyApplication.certFlag = "4";
                intent = new Intent(mContext, PositionCertActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_others:
                MyApplication.certFlag = "5";
                intent = new Intent(mContext, PositionCertActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_certificate:
                // The full certificate screen gets this crew member's id as the "crewId" extra.
                startActivity(new Intent(mContext, CertificateActivity.class).putExtra("crewId", crewId));
                break;
            case R.id.bt_phone:
                getPhoneLog();
                break;
            case R.id.ll_collect:
                // The current collect state chooses between deleting and saving, so the same row
                // toggles.
                if (isCollection) {
                    cancelCollect();
                } else {
                    collect();
                }
                break;
            case R.id.rl_sailing_exp:
                // Each tap on the header flips click and hides or shows the experience list.
                if (click == 0) {
                    click = 1;
                    lv_sailing.setVisibility(View.GONE);
                } else if (click == 1) {
                    click = 0;
                    lv_sailing.setVisibility(View.VISIBLE);
                    lv_sailing.setFocusable(false);
                }

                break;
            case R.id.ll_invite:
                // When loginFlag is 1, the invite screen opens only if companyInfo's "authStatus"
                // is "2"; otherwise the user gets a toast asking for verification. Any other
                // loginFlag skips this check.
                if (MyApplication.loginFlag == 1) {
                    if (MyApplication.companyInfo.get("authStatus").equals("2")) {
                        intent = new Intent(this, InterviewInviteActivity.class);
                        intent.putExtra("positionId", positionId);
                        intent.putExtra("isInviteInterview", isInviteInterview);
                        startActivity(intent);
                    } else {
                        Toast.makeText(this, "请认证身份", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    intent = new Intent(this, InterviewInviteActivity.class);
                    intent.putExtra("positionId", positionId);
                    intent.putExtra("isInviteInterview", isInviteInterview);
                    startActivity(intent);
                }
                break;
            // btn_search is the title-bar button set up as the share button in initView.
            case R.id.btn_search:
                shareWeb();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static flag so the next screen that opens this activity shows the bottom bar
        // unless it sets the flag again.
        MyApplication.isCompanyCrew = false;
    }

    private void getZSData() {
        // certList is a static map shared with PositionCertActivity, so it is emptied before this
        // crew member's certificates are loaded.
        MyApplication.certList.clear();
        Map<String, String> param = new HashMap<>();
        param.put("crewId", crewId);
        param.put("userId", MyApplication.getUserId_2());
        HttpHelper.post(mContext, this, "http://api.crewportal.example/sailor/crew/getCertList",
                param, "加载中...", new HttpCallInterface() {

                    @Override
                    public void httpSuccessObject(JSONObject data) {

                        // An empty object changes nothing, so every category row keeps its layout
                        // visibility.
                        if (data.length() > 0) {
                            // Each category is handled the same way: parse each entry into its
                            // list, store the list in certList, and show the category row. This
                            // happens only for a non-empty array.
                            if (data.has("positionCert")) {
                                JSONArray positionCert = data.optJSONArray("positionCert");
                                if (positionCert.length() > 0) {
                                    for (int i = 0; i < positionCert.length(); i++) {

                                        PositionCert cert = PositionCert.createFromJson(positionCert.optJSONObject(i));
                                        positionList.add(cert);
                                    }
                                    MyApplication.certList.put("positionCert", positionList);
                                    ll_position.setVisibility(View.VISIBLE);

                                }
                            }
                            if (data.has("healthCert")) {
                                JSONArray healthCert = data.optJSONArray("healthCert");
                                if (healthCert.length() > 0) {
                                    for (int i = 0; i < healthCert.length(); i++) {
                                        HealthCert cert = HealthCert.createFromJson(healthCert.optJSONObject(i));
                                        healthList.add(cert);
                                    }
                                    MyApplication.certList.put("healthCert", healthList);
                                    ll_health.setVisibility(View.VISIBLE);
                                }
                            }
                            // The response key "trianCert" is read and stored in certList under
                            // that same spelling.
                            if (data.has("trianCert")) {
                                JSONArray trianCert = data.optJSONArray("trianCert");
                                if (trianCert.length() > 0) {
                                    for (int i = 0; i < trianCert.length(); i++) {
                                        TrainCert cert = TrainCert.createFromJson(trianCert.optJSONObject(i));
                                        trainList.add(cert);
                                    }
                                    MyApplication.certList.put("trianCert", trainList);
                                    ll_train.setVisibility(View.VISIBLE);
                                }
                            }
                            // The response key "cerwCert" is read, but the list is stored in
                            // certList under "crewCert".
                            if (data.has("cerwCert")) {
                                JSONArray crewCert = data.optJSONArray("cerwCert");
                                if (crewCert.length() > 0) {
                                    for (int i = 0; i < crewCert.length(); i++) {
                                        CrewCert cert = CrewCert.createFromJson(crewCert.optJSONObject(i));
                                        crewList.add(cert);
                                    }
                                    MyApplication.certList.put("crewCert", crewList);
                                    ll_crew.setVisibility(View.VISIBLE);

                                }
                            }

                            if (data.has("inlandCert")) {
                                JSONArray inlandCert = data.optJSONArray("inlandCert");
                                if (inlandCert.length() > 0) {
                                    for (int i = 0; i < inlandCert.length(); i++) {
                                        InlandCert cert = InlandCert.createFromJson(inlandCert.optJSONObject(i));
                                        inlandList.add(cert);
                                    }
                                    MyApplication.certList.put("inlandCert", inlandList);
                                    ll_inland.setVisibility(View.VISIBLE);
                                }
                            }

                            // Personal certificates are stored under "personalCert" and shown
                            // through the "others" row, which onClick opens with code 5.
                            if (data.has("personalCert")) {
                                JSONArray personalCert = data.optJSONArray("personalCert");
                                if (personalCert.length() > 0) {
                                    for (int i = 0; i < personalCert.length(); i++) {
                                        PersonalCert cert = PersonalCert.createFromJson(personalCert.optJSONObject(i));
                                        personalCertList.add(cert);
                                    }
                                    MyApplication.certList.put("personalCert", personalCertList);
                                    ll_others.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }

                    @Override
                    public void httpSuccessArray(JSONArray array) {

                    }

                    // Certificate load failures are ignored, so the category rows simply stay as
                    // they are.
                    @Override
                    public void httpError(String message) {

                    }

                    @Override
                    public void httpSuccess() {

                    }

                });

    }


}
