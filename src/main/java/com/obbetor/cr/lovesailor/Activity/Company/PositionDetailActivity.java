/*
 * Shows one job position fetched by the id passed in the launching intent, and lets the user save
 * it, send a resume, call the poster or share it. getData posts to the detail endpoint and its
 * callback fills the String and boolean fields, then writes them into the views on the UI thread.
 * Later actions read those fields: phone for dialing, collectionId for removing the saved entry,
 * and the share fields for sharing. onResume rebuilds crewIdString from the static
 * SelectCrewActivity.addList each time the screen shows, and sendResume sends that string when
 * MyApplication.loginFlag is 1.
 */
package com.obbetor.cr.lovesailor.Activity.Company;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.obbetor.cr.lovesailor.Activity.BaseActivity;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.utils.DateUtils;
import com.obbetor.cr.lovesailor.utils.IsEmpty;
import com.obbetor.cr.lovesailor.view.CircularImage;
import com.obbetor.cr.lovesailor.view.CustomDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.Log;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each clickable view set up in initView sends its click to this activity's onClick, which picks
 * the action by view id.
 */
public class PositionDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back,iv_collect,iv_share;
    private CircularImage iv_icon;
    private TextView tv_certification_type,tv_position,tv_shipType,tv_certLevel,tv_salaryRange;
    private TextView tv_aboardTime,tv_needNum,tv_companyName,tv_address,tv_authStatusName,tv_companyOwnerName,tv_collect,tv_send,tv_city,
    tv_type, tv_shipAge, tv_shipArea, tv_shipTon, tv_aboardPlace, tv_year, tv_routearea,tv_contractDuration,tv_currentCity;
    private LinearLayout ll_collect,ll_send;
    private Button bt_phone;
    /**
     * Raw strings taken from the detail response; they keep their last values until the next
     * getData reply replaces them.
     */
    private String positionId,companyName,photo,phone,shipAge,certLevel,shipType,shipTon,needNum,salaryRange,aboardTime,aboardPlace,
            shipArea,contractDuration,address,authStatusName,companyOwnerName,position,currentCity;
    private Dialog mDialog;
    private OkHttpClient mOkHttpClient;
    private JSONObject jsonObject;
    private UMImage umImage;
    /**
     * Holds the ids of crew chosen in SelectCrewActivity; it is refilled in onResume and only read
     * while building crewIdString.
     */
    private String[] crewId ;
    /**
     * Comma-joined crew ids with a trailing comma, for example "7,9,"; sendResume removes that
     * last comma before sending.
     */
    private String crewIdString = "";
    /**
     * The three share fields stay empty until a detail reply carries shareInfoData, so sharing
     * before the load finishes uses empty values.
     */
    private String shareTitle ="";
    private String sharePic = "";
    private String shareUrl = "";
    private TextView tv_select;
    /**
     * isSendResume and isCollection come from the detail reply; isCollection decides whether
     * tapping ll_collect saves or removes the entry.
     */
    private boolean isSendResume = false;
    private boolean isCollection = false;
    /**
     * Server id of the saved entry, distinct from positionId; cancelCollect sends this value, so
     * it must come from a detail load made after the save.
     */
    private String collectionId = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_crew_detail);
        initView();
        getData();

    }

    //初始化控件
    private void initView() {
        // The position id from the intent is sent as "id" by the detail, save, send-resume and
        // phone-log requests.
        positionId = getIntent().getStringExtra("positionId");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        iv_share = (ImageView) findViewById(R.id.share);
        iv_share.setOnClickListener(this);
        iv_collect = (ImageView) findViewById(R.id.iv_collect);
        bt_phone = (Button) findViewById(R.id.bt_phone);
        bt_phone.setOnClickListener(this);
        tv_select = (TextView) findViewById(R.id.tv_select);
        // A positionDetailFlag of 0 hides the crew selector, so its click handler is only attached
        // when it is visible.
        if(MyApplication.positionDetailFlag ==0){
            tv_select.setVisibility(View.GONE);
        }else{
            tv_select.setVisibility(View.VISIBLE);
            tv_select.setOnClickListener(this);
        }
        tv_position = (TextView) findViewById(R.id.position_name);
        tv_shipArea = (TextView) findViewById(R.id.routes);
        tv_shipAge = (TextView) findViewById(R.id.yearLimit);
        tv_shipType = (TextView) findViewById(R.id.shipType);
        tv_certLevel = (TextView) findViewById(R.id.certificate);
        tv_salaryRange = (TextView) findViewById(R.id.tv_salary);
        tv_certification_type = (TextView) findViewById(R.id.tv_certification_type);
        tv_aboardTime = (TextView) findViewById(R.id.tv_aboardtime);
        tv_aboardPlace = (TextView) findViewById(R.id.aboardplace);
        tv_shipTon = (TextView) findViewById(R.id.tv_shipton);
        tv_type = (TextView) findViewById(R.id.tv_shiptype);
        tv_routearea = (TextView) findViewById(R.id.tv_route_area);
        tv_year = (TextView) findViewById(R.id.tv_year);
        tv_contractDuration = (TextView) findViewById(R.id.tv_contractDuration);
        tv_needNum = (TextView) findViewById(R.id.tv_needNum);
        tv_companyName = (TextView) findViewById(R.id.tv_company_name);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_authStatusName = (TextView) findViewById(R.id.tv_authStatusName);
        tv_companyOwnerName = (TextView) findViewById(R.id.tv_linkman);
        iv_icon = (CircularImage) findViewById(R.id.iv_icon);
        tv_collect = (TextView) findViewById(R.id.tv_collect);
        tv_send = (TextView) findViewById(R.id.tv_send);
        ll_collect = (LinearLayout) findViewById(R.id.ll_collect);
        ll_collect.setOnClickListener(this);
        ll_send = (LinearLayout) findViewById(R.id.ll_send_resume);
        ll_send.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The label and id string are reset before the rebuild so that a cleared list shows a
        // count of zero. For example, an addList holding ids 7 and 9 gives the label "选择2" and the
        // string "7,9,".
        tv_select.setText("选择0");
        // rebuilt from the current selection each time the screen is shown
        crewIdString = "";
        // The loop runs only when addList has items. On an empty list crewId keeps its previous
        // array, but crewIdString has already been reset to empty.
        if(SelectCrewActivity.addList.size()>0){

            tv_select.setText("选择" + SelectCrewActivity.addList.size());

            crewId=new String[SelectCrewActivity.addList.size()];
            for (int i=0;i<SelectCrewActivity.addList.size();i++){
                crewId[i] = SelectCrewActivity.addList.get(i).id;
                crewIdString = crewIdString+crewId[i]+",";
            }
        }
    }

    //获取数据
    private void getData() {
        // The user id and the position id make up the detail request. The response also says
        // whether this user has already saved the position or sent a resume.
        Map<String,String> param = new HashMap<>();
        param.put("userId", MyApplication.getUserId_2());
        param.put("id",positionId);

        // The fourth string argument is the loading text passed to HttpHelper. Replies arrive
        // through the four HttpCallInterface methods, and this request only handles the object
        // reply and the error reply.
        HttpHelper.post(this, this, "http://api.example/sailor/company/getDetail", param, "加载中...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject object) {
                companyName = object.optString("companyName");
                photo = object.optString("photo");
                phone = object.optString("phone");
                shipAge = object.optString("shipAge");
                certLevel = object.optString("certLevel");
                shipType = object.optString("shipType");
                shipTon = object.optString("shipTon");
                needNum = object.optString("needNum");
                salaryRange = object.optString("salaryRange");
                aboardTime = object.optString("aboardTime");
                aboardPlace = object.optString("aboardPlace");
                shipArea = object.optString("shipArea");
                shipTon = object.optString("shipTon");
                contractDuration = object.optString("contractDuration");
                address = object.optString("address");
                currentCity = object.optString("currentCity");
                authStatusName = object.optString("authStatusName");
                companyOwnerName = object.optString("companyOwnerName");
                position = object.optString("position");
                // optBoolean returns false when the key is missing, so an incomplete reply shows
                // the position as not saved and no resume sent.
                isCollection = object.optBoolean("isCollection");
                isSendResume = object.optBoolean("isSendResume");
                collectionId = object.optString("collectionId");
                // The share fields are only overwritten when the reply has shareInfoData, and each
                // one separately when its key is present. Missing keys keep the earlier values.
                if (object.has("shareInfoData")) {
                    JSONObject shareInfo = object.optJSONObject("shareInfoData");
                    if(shareInfo.has("title")) {
                        shareTitle = shareInfo.optString("title");
                    }
                    if(shareInfo.has("pic")){
                        sharePic = shareInfo.optString("pic");
                        // The thumbnail URL is built from the file host, the pic name and a fixed
                        // "-s.0.jpg" suffix. For pic "abc" the path ends in "abc-s.0.jpg", the
                        // same pattern used for the company photo below.
                        umImage = new UMImage(PositionDetailActivity.this, "http://files.example/" + sharePic +"-s.0.jpg");
                    }
                    if(shareInfo.has("url")){
                        shareUrl = shareInfo.optString("url");
                    }
                }

                // The fields are parsed first, and only the view updates are posted to the UI
                // thread. This keeps them working whichever thread HttpHelper uses for the
                // callback.
                PositionDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(IsEmpty.isEmpty(position)){
                            tv_position.setText("");
                        }else{
                            tv_position.setText(position);
                        }

                        // Certificate, ship age, ship type and route each fill two views. When the
                        // value is empty, the first view shows "无" and the second is blanked. The
                        // other fields simply show an empty string.
                        if(IsEmpty.isEmpty(certLevel)){
                            tv_certLevel.setText("无");
                            tv_certification_type.setText("");
                        }else{
                            tv_certLevel.setText(certLevel);
                            tv_certification_type.setText(certLevel);
                        }

                        if(IsEmpty.isEmpty(shipAge)){
                            tv_shipAge.setText("无");
                            tv_year.setText("");
                        }else{
                            tv_shipAge.setText(shipAge);
                            tv_year.setText(shipAge);
                        }

                        if(IsEmpty.isEmpty(shipType)){
                            tv_shipType.setText("无");
                            tv_type.setText("");
                        }else{
                            tv_shipType.setText(shipType);
                            tv_type.setText(shipType);
                        }
                        if(IsEmpty.isEmpty(shipArea)){
                            tv_shipArea.setText("无");
                            tv_routearea.setText("");
                        }else{
                            tv_shipArea.setText(shipArea);
                            tv_routearea.setText(shipArea);
                        }

                        if(IsEmpty.isEmpty(salaryRange)){
                            tv_salaryRange.setText("");
                        }else{
                            tv_salaryRange.setText(salaryRange);
                        }

                        if(IsEmpty.isEmpty(aboardTime)){
                            tv_aboardTime.setText("");
                        }else{
                            // A non-empty aboardTime is formatted by DateUtils.dateToString4
                            // rather than shown as received.
                            tv_aboardTime.setText(DateUtils.dateToString4(aboardTime));
                        }

                        if(IsEmpty.isEmpty(aboardPlace)){
                            tv_aboardPlace.setText("");
                        }else{
                            tv_aboardPlace.setText(aboardPlace);
                        }
                        if(IsEmpty.isEmpty(shipTon)){
                            tv_shipTon.setText("");
                        }else{
                            tv_shipTon.setText(shipTon);
                        }

                        if(IsEmpty.isEmpty(contractDuration)){
                            tv_contractDuration.setText("");
                        }else{
                            tv_contractDuration.setText(contractDuration);
                        }

                        if(IsEmpty.isEmpty(needNum)){
                            tv_needNum.setText("");
                        }else{
                            tv_needNum.setText(needNum);
                        }

                        if(IsEmpty.isEmpty(companyName)){
                            tv_companyName.setText("");
                        }else{
                            tv_companyName.setText(companyName);
                        }
                        if(IsEmpty.isEmpty(address)){
                            tv_address.setText("");
                        }else{
                            tv_address.setText(address);
                        }
                        if(IsEmpty.isEmpty(currentCity)){
                            tv_city.setText("");
                        }else{
                            tv_city.setText(currentCity);
                        }

                        if(IsEmpty.isEmpty(authStatusName)){
                            tv_authStatusName.setText("");
                        }else{
                            tv_authStatusName.setText(authStatusName);
                        }

                        if(IsEmpty.isEmpty(companyOwnerName)){
                            tv_companyOwnerName.setText("");
                        }else{
                            tv_companyOwnerName.setText(companyOwnerName);
                        }

                        // The avatar loads only when a photo name exists; otherwise iv_icon keeps
                        // whatever the layout gave it.
                        if(!IsEmpty.isEmpty(photo))
                            Glide.with(mContext).load("http://files.example/" + photo + "-s.0.jpg").into(iv_icon);

                        // The collect label and icon come from the server flag, so they can change
                        // the state that collect() set just before.
                        if(isCollection){
                            tv_collect.setText("您已收藏");
                            iv_collect.setImageResource(R.drawable.collect_pressed);
                        }else{
                            tv_collect.setText("加入收藏");
                        }
                        // The send-resume label and background are only touched when loginFlag is
                        // 0; other login modes keep the layout's default text.
                        if(MyApplication.loginFlag == 0){

                            if(isSendResume){
                                tv_send.setText("您已发送");
                            }else{
                                ll_send.setBackgroundResource(R.drawable.bg_text_white);
                                tv_send.setText("发送简历");
                            }
                        }
                    }
                });
            }

            @Override
            public void httpSuccessArray(JSONArray array) {

            }

            @Override
            public void httpError(String msg) {
                android.util.Log.i("msg", msg);
                Toast.makeText(PositionDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void httpSuccess() {

            }
        });
    }

    //收藏
    private void collect() {
        Map<String,String> param = new HashMap<>();
        param.put("userId", MyApplication.getUserId_2());
        param.put("id",positionId);
        // A type of "0" is sent both here and in the phone log request, alongside the position id.
        param.put("type","0");
        HttpHelper.post(this, this, "http://api.example/sailor/collection/save", param, "", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject object) {
                // The label and icon change at once. getData is then called again because the
                // saved entry's collectionId only comes from the detail reply, and cancelCollect
                // needs it.
                Toast.makeText(PositionDetailActivity.this, "收藏成功！", Toast.LENGTH_SHORT).show();
                tv_collect.setText("您已收藏");
                iv_collect.setImageResource(R.drawable.collect_pressed);
                isCollection = true;
                getData();

            }

            @Override
            public void httpSuccessArray(JSONArray array) {

            }

            @Override
            public void httpError(String msg) {
                Toast.makeText(PositionDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            // An empty-body success shows the same message but does not flip isCollection or
            // reload. The screen therefore stays in the unsaved state until the next detail load.
            @Override
            public void httpSuccess() {
                Toast.makeText(PositionDetailActivity.this, "收藏成功" , Toast.LENGTH_SHORT).show();
            }
        });
    }

    //取消收藏
    private void cancelCollect() {
        Map<String,String> param = new HashMap<>();
        param.put("userId", MyApplication.getUserId_2());
        // This request sends collectionId, not positionId. It holds the value from the latest
        // detail reply, which is empty if the reply had no such key.
        param.put("id",collectionId);
        HttpHelper.post(this, this, "http://api.example/sailor/collection/delete", param, "", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject object) {

            }

            @Override
            public void httpSuccessArray(JSONArray array) {

            }

            @Override
            public void httpError(String msg) {
                Toast.makeText(PositionDetailActivity.this.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }

            // The views and isCollection return to the unsaved state only on this empty-body
            // success; an object reply changes nothing.
            @Override
            public void httpSuccess() {
                Toast.makeText(PositionDetailActivity.this.getApplicationContext(), "取消收藏成功", Toast.LENGTH_SHORT).show();
                tv_collect.setText("加入收藏");
                iv_collect.setImageResource(R.drawable.collect);
                isCollection = false;
            }
        });
    }

    //发送简历
    private void sendResume() {
        Map<String,String> param = new HashMap<>();
        param.put("userId",MyApplication.getUserId_2());
        param.put("id",positionId);
        // In login mode 1 the chosen crew go along as "crewIds". For example, "7,9," becomes "7,9"
        // once the last character is cut off. With an empty list an empty value is sent instead,
        // which avoids cutting a character from an empty string.
        if(MyApplication.loginFlag == 1){
            if(SelectCrewActivity.addList.size()>0){
                param.put("crewIds", crewIdString.substring(0, crewIdString.length() - 1));
            }else{
                param.put("crewIds", "");
            }
        }
        HttpHelper.post(this, this, "http://api.example/sailor/company/sendResume", param, "", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject object) {

            }

            @Override
            public void httpSuccessArray(JSONArray array) {

            }

            @Override
            public void httpError(String msg) {
                // A failure opens a modal dialog with the server message, a failure icon and a
                // close button, instead of a toast, so the message stays until it is dismissed.
                CustomDialog.Builder builder = new CustomDialog.Builder(PositionDetailActivity.this);
                builder.setMessage(msg);
                builder.setIcon(R.drawable.send_fail);
                builder.setNegativeButton("关闭",new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.create().show();
            }

            @Override
            public void httpSuccess() {
                Toast.makeText(PositionDetailActivity.this, "发送成功" , Toast.LENGTH_SHORT).show();
                // On success in mode 1 the shared selection list is emptied so the next position
                // starts with no crew chosen. The activity then closes.
                if(MyApplication.loginFlag == 1){
                    SelectCrewActivity.addList.clear();
                }
                PositionDetailActivity.this.finish();
            }
        });
    }

    //打电话日志
    private void getPhoneLog() {
        Map<String, String> param = new HashMap<>();
        param.put("userId", MyApplication.getUserId_2());
        param.put("id", positionId);
        param.put("type", "0");
        HttpHelper.post(this, this, "http://api.example/sailor/collection/phoneLog", param, "", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject object) {

            }

            @Override
            public void httpSuccessArray(JSONArray array) {

            }

            @Override
            public void httpError(String msg) {
                Toast.makeText(PositionDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void httpSuccess() {
                // phone comes from the last detail reply; if the detail request has not returned,
                // it is null and the URI becomes "tel:null".
                Uri uri = Uri.parse("tel:" + phone);
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
            }
        });
    }

    //分享
    private void shareWeb(){
        // The link, thumbnail and text all come from the fields filled by getData; the share title
        // is used as both title and description.
        UMWeb web = new UMWeb(shareUrl);
        web.setThumb(umImage);      //缩略图
        web.setDescription(shareTitle); //分享内容
        web.setTitle(shareTitle); //分享标题

        // The panel offers four platforms, and the result of the chosen share is reported to
        // umShareListener.
        new ShareAction(PositionDetailActivity.this).withMedia(web)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE)
                .setCallback(umShareListener).open();

    }


    /**
     * The listener only shows a message for success, failure or cancel. It changes no state, and
     * onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            com.umeng.socialize.utils.Log.d("plat", "platform" + platform);
            Toast.makeText(PositionDetailActivity.this, "分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(PositionDetailActivity.this, "分享失败啦", Toast.LENGTH_SHORT).show();
            // The failure detail is logged only when a throwable is supplied.
            if (throwable != null) {
                com.umeng.socialize.utils.Log.d("throw", "throw:" + throwable.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(PositionDetailActivity.this, "分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the target platform's app come back through this activity and must be
        // passed to UMShareAPI so the share callbacks above can fire.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data); //友盟分享回调
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_phone:
                //调用系统打电话界面
                getPhoneLog();
                break;
            case R.id.share:
                shareWeb();
                break;
            case R.id.tv_select:
                // Opens the crew picker with this position's id. When the user comes back,
                // onResume rebuilds the count and crewIdString from the updated addList.
                Intent intent = new Intent(this, SelectCrewActivity.class);
                intent.putExtra("id", positionId);
                startActivity(intent);
                break;
            case R.id.ll_collect:
                // isCollection chooses between saving and removing, so two quick taps before a
                // reply can send the same request twice.
                if(isCollection){
                    cancelCollect();
                }else{
                    collect();
                }

                break;
            case R.id.ll_send_resume:

                // In login mode 1 two checks come before sending: companyInfo's "authStatus" must
                // equal "2", and at least one crew must be selected. Each failed check shows its
                // own message. Any other loginFlag sends the resume directly.
                if(MyApplication.loginFlag == 1){

                    if (MyApplication.companyInfo.get("authStatus").equals("2")){
                        if(SelectCrewActivity.addList.size()>0){
                            sendResume();
                        }else{
                            Toast.makeText(this, "请选择发送的船员", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(this, "请认证身份", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    sendResume();
                }

                break;
            default:
                break;
        }
    }

}
