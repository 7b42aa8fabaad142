/*
 * Shows a crew member's resume in preview form, either the logged-in crew member's or the one
 * whose id arrives in the "crewID" intent extra. onCreate binds the views and then issues two POST
 * requests through HttpHelper. getData's callback fills the string fields, sailing-experience and
 * service-book lists, and share content, then copies them into the views on the UI thread.
 * getZSData's callback parses the certificate categories, stores each non-empty list in the shared
 * MyApplication.certList, and reveals that category's row. Tapping a row sets
 * MyApplication.certFlag and opens PositionCertActivity, and the share button publishes the title,
 * link and thumbnail that getData stored.
 */
package com.obbetor.cr.lovesailor.Activity.Sailor.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obbetor.cr.lovesailor.Activity.BaseActivity;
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
import com.obbetor.cr.lovesailor.utils.ImageLoader;
import com.obbetor.cr.lovesailor.utils.IsEmpty;
import com.obbetor.cr.lovesailor.view.CircularImage;
import com.obbetor.cr.lovesailor.view.MyGridView;
import com.obbetor.cr.lovesailor.view.MyListview;
import com.obbetor.cr.lovesailor.view.MyLoadingDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 船员简历预览页
 */
public class PreviewResumeActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Resume text views, written only from the final UI runnable in getData.
	 */
	private TextView tv_school, tv_company, tv_name, tv_property, tv_position, tv_level, tv_shiptype,
			tv_shiparea, tv_worktime, tv_salary, tv_status, tv_remark, tv_title, tv_company_name,tv_english;
	private TextView tv_line;
	private ImageView iv_back;
	private Button bt_share, bt_phone;
	private CircularImage icon;
	private MyListview lv_sailing;
	private RelativeLayout rl_sailing_exp;
	private MyGridView gv_book;
	/**
	 * Section containers; the six certificate rows are made visible only by getZSData, and only
	 * when their category list is non-empty.
	 */
	private LinearLayout ll_book, ll_certificate, ll_collect, ll_crew, ll_health, ll_inland, ll_invite,ll_english,
			ll_others, ll_position, ll_train,ll_bottom;
	/**
	 * Values parsed by getData and read by its UI runnable and by shareWeb; each starts as "" and
	 * keeps that value when the response lacks its key.
	 */
	private String name = "", salary = "", property = "", position = "", level = "", shiptype = "", area = "",
			school = "", companyName = "", photo = "", phone = "", worktime = "", jobStatus = "", remark = "",english = "",
			shareTitle = "", sharePic = "", shareUrl = "";
	/**
	 * Items are appended by the getData callback and handed to the list and grid adapters.
	 */
	private List<SailingExp> listExp = new ArrayList<>();
	private List<ServiceBook> picList = new ArrayList<ServiceBook>();
	private List<Certification> listCertification = new ArrayList<Certification>();
	/**
	 * Toggle state for the sailing-experience list: 0 means hidden and 1 means shown, so the first
	 * tap shows it.
	 */
	private int click = 0;
	private SailingExpAdapter expAdapter;
	private ServiceGVadapter bookAdapter;
	private String crewId;
	private MyLoadingDialog loadingDialog;
	/**
	 * Share thumbnail, assigned only when the response carries shareInfoData; shareWeb passes it
	 * to the web share.
	 */
	private UMImage umImage;

	/**
	 * Per-category certificate lists filled by getZSData and placed by reference into
	 * MyApplication.certList.
	 */
	private List<PositionCert> positionList = new ArrayList<PositionCert>();
	private List<TrainCert> trainList = new ArrayList<TrainCert>();
	private List<HealthCert> healthList = new ArrayList<HealthCert>();
	private List<CrewCert> crewList = new ArrayList<CrewCert>();
	private List<InlandCert> inlandList = new ArrayList<InlandCert>();
	private List<PersonalCert> personalCertList = new ArrayList<PersonalCert>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A custom title must be requested before setContentView, or Android throws when the
		// feature is requested later.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_rec_detail);
		// Installs the custom title layout, which supplies iv_back, tv_title and btn_search.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_title);
		// Views must be bound before the requests start, because both callbacks write to them.
		initView();
		getData();
		getZSData();

	}

	private void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("预览简历");
		// The title bar's search button is reused as the share button; onClick routes its id to
		// shareWeb.
		bt_share = (Button) findViewById(R.id.btn_search);
		bt_share.setVisibility(View.VISIBLE);
		bt_share.setBackgroundResource(R.drawable.share);
		bt_share.setOnClickListener(this);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		icon = (CircularImage) findViewById(R.id.iv_icon);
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
		tv_english = (TextView) findViewById(R.id.tv_english);
		bt_phone = (Button) findViewById(R.id.bt_phone); // 联系我
		// The contact button and bottom bar are hidden because this page only previews the resume.
		bt_phone.setVisibility(View.GONE);
		lv_sailing = (MyListview) findViewById(R.id.lv_sailing_exp);
		gv_book = (MyGridView) findViewById(R.id.gv_service);
		// Keeps the service-book grid from taking focus.
		gv_book.setFocusable(false);
		rl_sailing_exp = (RelativeLayout) findViewById(R.id.rl_sailing_exp);
		rl_sailing_exp.setOnClickListener(this);
		ll_certificate = (LinearLayout) findViewById(R.id.ll_certificate);
		ll_certificate.setOnClickListener(this);
		ll_collect = (LinearLayout) findViewById(R.id.ll_collect);
		ll_collect.setOnClickListener(this);
		ll_invite = (LinearLayout) findViewById(R.id.ll_invite);
		ll_invite.setOnClickListener(this);
		ll_english = (LinearLayout) findViewById(R.id.ll_english);
		ll_english.setVisibility(View.VISIBLE);
		ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
		ll_bottom.setVisibility(View.GONE);

		ll_book = (LinearLayout) findViewById(R.id.ll_book);
		ll_train = (LinearLayout) findViewById(R.id.ll_train);
		ll_position = (LinearLayout) findViewById(R.id.ll_position);
		ll_health = (LinearLayout) findViewById(R.id.ll_health);
		ll_crew = (LinearLayout) findViewById(R.id.ll_crew);
		ll_inland = (LinearLayout) findViewById(R.id.ll_inland);
		ll_others = (LinearLayout) findViewById(R.id.ll_others);

		// 证书点击事件
		ll_train.setOnClickListener(this);
		ll_position.setOnClickListener(this);
		ll_health.setOnClickListener(this);
		ll_crew.setOnClickListener(this);
		ll_inland.setOnClickListener(this);
		ll_others.setOnClickListener(this);
	}

	/**
	 * Picks the crew id, posts it to the resume endpoint, and in the success callback parses
	 * fields first and updates views last in one UI runnable.
	 */
	private void getData() {
		Map<String, String> param = new HashMap<>();
		// An empty or missing "crewID" extra means the logged-in crew member's own resume, taken
		// from loginCrewInfo's "id".
		if (TextUtils.isEmpty(getIntent().getStringExtra("crewID"))) {

			param.put("crewId", MyApplication.loginCrewInfo.get("id"));
		} else {
			param.put("crewId", getIntent().getStringExtra("crewID"));
		}
		// For the own resume, non-empty locally edited values in loginCrewInfo (editSchool,
		// editEnglish, editJobYear, editRemark) override the server's values. For example,
		// editSchool "A" with server school "B" shows "A".
		final boolean ownResume = TextUtils.isEmpty(getIntent().getStringExtra("crewID"));
		// Posts param with a loading message; only httpSuccessObject does any work, while errors
		// and other result shapes are ignored.
		HttpHelper.post(this, this, "http://app-server.example/sailor/crew/resumePreview", param, "加载中...", new HttpCallInterface() {

			@Override
			public void httpSuccessObject(JSONObject object) {
				// 所在公司
				if (object.has("companyName")) {
					companyName = object.optString("companyName");
				}

				// 姓名
				if (object.has("name")) {
					name = object.optString("name");
				}

				// 手机号
				if (object.has("phone")) {
					phone = object.optString("phone");
				}

				// 毕业院校
				if (ownResume && !TextUtils.isEmpty(MyApplication.loginCrewInfo.get("editSchool"))) {

					school = MyApplication.loginCrewInfo.get("editSchool");
				} else {
					if (object.has("school")) {
						school = object.optString("school");
					}
				}


				// 英语水平
				if (ownResume && !TextUtils.isEmpty(MyApplication.loginCrewInfo.get("editEnglish"))) {

					english = MyApplication.loginCrewInfo.get("editEnglish");
				} else {
					if (object.has("englishLevel")) {
						english = object.optString("englishLevel");
					}
				}

				// 等级
				if (object.has("level")) {
					level = object.optString("level");
				}
				// 所在公司性质
				if (object.has("crewNature")) {
					property = object.optString("crewNature");
				}

				// 图像
				if (object.has("headUrl")) {
					photo = object.optString("headUrl");
				}

				// 工作年限
				if (ownResume && !TextUtils.isEmpty(MyApplication.loginCrewInfo.get("editJobYear"))) {

					worktime = MyApplication.loginCrewInfo.get("editJobYear");
				} else {
					if (object.has("jobYear")) {
						worktime = object.optString("jobYear");
					}
				}
				// 工作状态
				if (object.has("jobStatus")) {
					jobStatus = object.optString("jobStatus");
				}

				// 个人简介
				if (ownResume && !TextUtils.isEmpty(MyApplication.loginCrewInfo.get("editRemark"))) {

					remark = MyApplication.loginCrewInfo.get("editRemark");
				} else {
					if (object.has("remark")) {
						remark = object.optString("remark");
					}
				}

				// 期望岗位
				if (object.has("jobWant")) {
					JSONObject objectJobwant = object.optJSONObject("jobWant");
					// 期望薪资
					salary = objectJobwant.optString("salaryRange");
					// 期望船域
					area = objectJobwant.optString("shipArea");
					// 期望船型
					shiptype = objectJobwant.optString("shipType");
					// 期望职务
					position = objectJobwant.optString("position");
					// 期望证书等级
					level = objectJobwant.optString("certLevel");
				}
				// 航海经历
				if (object.has("hsjPersonalExperienceList")) {
					// Each element is built with SailingExp.createFromJson and appended; a
					// JSONException stops the loop, keeps the items already added, and the adapter
					// is still set.
					JSONArray sailingExp;
					try {
						sailingExp = object.getJSONArray("hsjPersonalExperienceList");
						if (sailingExp.length() > 0) {
							for (int i = 0; i < sailingExp.length(); i++) {
								SailingExp exp = SailingExp.createFromJson(sailingExp.getJSONObject(i));
								listExp.add(exp);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The adapter is created inside a runOnUiThread runnable, which runs on the UI
					// thread, as Android list views require.
					runOnUiThread(new Runnable() {
						public void run() {
							expAdapter = new SailingExpAdapter(PreviewResumeActivity.this, listExp,
									R.layout.item_sailing_exp);
							lv_sailing.setAdapter(expAdapter);
							expAdapter.notifyDataSetChanged();
						}
					});
				}
				// 服务簿
				if (object.has("serveBookList")) {
					JSONArray arrayService = object.optJSONArray("serveBookList");
					// The service-book section is shown only when at least one book arrives; an
					// empty array hides it.
					if (arrayService.length() > 0) {
						for (int i = 0; i < arrayService.length(); i++) {
							ServiceBook books = ServiceBook.createFromJson(arrayService.optJSONObject(i));
							picList.add(books);
						}
						ll_book.setVisibility(View.VISIBLE);
					} else {
						ll_book.setVisibility(View.GONE);
					}
					// The grid adapter is also attached through runOnUiThread.
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							bookAdapter = new ServiceGVadapter(PreviewResumeActivity.this, picList, R.layout.item_service_book);
							gv_book.setAdapter(bookAdapter);
							bookAdapter.notifyDataSetChanged();
						}
					});
				}
				// 证书
				if (object.has("certificate")) {
					JSONObject job_certificate = object.optJSONObject("certificate");
					if (job_certificate.optJSONArray("positionCert").length() > 0) {

					}
				}

				// 分享内容
				if (object.has("shareInfoData")) {
					JSONObject shareInfo = object.optJSONObject("shareInfoData");
					if (shareInfo.has("title")) {
						shareTitle = shareInfo.optString("title");
					}
					if (shareInfo.has("pic")) {
						sharePic = shareInfo.optString("pic");
						umImage = new UMImage(PreviewResumeActivity.this, "http://media-bucket.example/" + sharePic + "-s.0.jpg");
					} else {
						umImage = new UMImage(PreviewResumeActivity.this, R.drawable.crew_icon);
					}
					if (shareInfo.has("url")) {
						shareUrl = shareInfo.optString("url");
					}
				}

				// Copies every parsed field into its view; an empty value sets "" so the view
				// shows no text.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {

						if (IsEmpty.isEmpty(companyName)) {
							tv_company.setText("");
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
							// Salary is shown as a monthly amount, e.g. "5000-8000" becomes
							// "¥5000-8000/月".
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
						if (IsEmpty.isEmpty(english)) {
							tv_english.setText("");
						} else {
							tv_english.setText(english);
						}
						// Status codes map "0" to job seeking, "1" to awaiting dispatch, "2" to on
						// leave and "3" to on board; empty shows on leave, and any other code
						// leaves the text unchanged.
						if (IsEmpty.isEmpty(jobStatus)) {
							tv_status.setText("休假中");
						} else {
							if (jobStatus.equals("0")) {
								tv_status.setText("求职中");
							} else if (jobStatus.equals("1")) {
								tv_status.setText("待派");
							} else if (jobStatus.equals("2")) {
								tv_status.setText("休假中");
							} else if (jobStatus.equals("3")) {
								tv_status.setText("已上船");
							}

						}
						// Without a photo name the default crew icon is shown; otherwise the
						// avatar loads from the media URL built from the name.
						if (IsEmpty.isEmpty(photo)) {
							icon.setImageResource(R.drawable.crew_icon);
						} else {
							ImageLoader imageLoader = new ImageLoader(PreviewResumeActivity.this);
							imageLoader.displayImage("http://media-bucket.example/" + photo + "-s.0.jpg", icon);
						}
					}
				});
			}

			@Override
			public void httpSuccessArray(JSONArray array) {
			}

			@Override
			public void httpError(String message) {
			}

			@Override
			public void httpSuccess() {
			}
		});
	}

	/**
	 * Certificate rows, the back arrow, the sailing-experience header and the share button all
	 * route through this one listener.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			finish();
			break;
		// Each certificate row sets a different certFlag ("0" train, "1" position, "2" health, "3"
		// crew, "4" inland, "5" others) before opening the same PositionCertActivity, so the flag
		// must be set before startActivity.
		case R.id.ll_train:// 培训证书
			MyApplication.certFlag = "0";
			Intent intent = new Intent(mContext, PositionCertActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_position:// 职务证书
			MyApplication.certFlag = "1";
			intent = new Intent(mContext, PositionCertActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_health:// 健康证书
			MyApplication.certFlag = "2";
			intent = new Intent(mContext, PositionCertActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_crew:// 船员证书
			MyApplication.certFlag = "3";
			intent = new Intent(mContext, PositionCertActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_inland:// 内河证书
			MyApplication.certFlag = "4";
			intent = new Intent(mContext, PositionCertActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_others:// 其他证书
			MyApplication.certFlag = "5";
			intent = new Intent(mContext, PositionCertActivity.class);
			startActivity(intent);
			break;

		// Flips the sailing-experience list between shown and hidden, using click to remember the
		// current state.
		case R.id.rl_sailing_exp:
			if (click == 0) {
				click = 1;
				lv_sailing.setVisibility(View.VISIBLE);
				lv_sailing.setFocusable(false);
			} else if (click == 1) {
				lv_sailing.setVisibility(View.GONE);
				click = 0;
			}
			break;
		case R.id.btn_search: // 分享
			shareWeb();

			break;
		default:
			break;
		}
	}

	/**
	 * Builds the web share from getData's shareUrl, umImage and shareTitle, using the title as
	 * both title and description. It then opens a share panel limited to four targets, with
	 * results reported to umShareListener.
	 */
	private void shareWeb() {
		UMWeb web = new UMWeb(shareUrl);
		web.setThumb(umImage); // 缩略图
		web.setDescription(shareTitle);// 描述
		web.setTitle(shareTitle);
		new ShareAction(this).withMedia(web).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE)
				.setCallback(umShareListener).open();
	}

	/**
	 * Reports share results with short toasts; onStart does nothing.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA share_media) {

		}

		@Override
		public void onResult(SHARE_MEDIA platform) {
			Log.d("plat", "platform" + platform);

			Toast.makeText(PreviewResumeActivity.this, "分享成功啦", Toast.LENGTH_SHORT).show();

		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(PreviewResumeActivity.this, "分享失败啦", Toast.LENGTH_SHORT).show();
			// Logs the error's message only when a Throwable is supplied.
			if (t != null) {
				Log.d("throw", "throw:" + t.getMessage());
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(PreviewResumeActivity.this, "分享取消了", Toast.LENGTH_SHORT).show();
		}
	};
	/**
	 * Certificates are fetched for the crew that getData shows. The shared certList is cleared
	 * first so entries from an earlier load are not mixed in.
	 */
	private void getZSData() {
		MyApplication.certList.clear();
		Map<String, String> param = new HashMap<>();

		// Uses the same crew-id choice as getData and also sends the current user id from
		// MyApplication.getUserId_2().
		param.put("crewId", TextUtils.isEmpty(getIntent().getStringExtra("crewID")) ? MyApplication.loginCrewInfo.get("id") : getIntent().getStringExtra("crewID"));
		param.put("userId", MyApplication.getUserId_2());

		// Only the object-success callback is handled, so a failed request leaves every
		// certificate row at its layout visibility.
		HttpHelper.post(mContext, this, "http://app-server.example/sailor/crew/getCertList", param, "加载中...", new HttpCallInterface() {

			@Override
			public void httpSuccessObject(JSONObject data) {

				// An empty response object adds nothing.
				if (data.length() > 0) {
					// Each category follows one pattern: parse the array, put the list under a
					// certList key, then show its row. Empty or absent arrays leave the row as the
					// layout set it.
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
					// The server key "trianCert" is read, and the list is stored under that same
					// key.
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
					// The server key "cerwCert" is read, but the list is stored under "crewCert".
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
					// Personal certificates fill the "others" row, which matches certFlag "5" in
					// onClick.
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

			@Override
			public void httpError(String message) {
			}

			@Override
			public void httpSuccess() {
			}
		});

	}
}
