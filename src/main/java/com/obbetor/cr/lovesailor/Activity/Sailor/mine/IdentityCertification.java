/*
 * Shows the identity details cached in MyApplication.loginCrewInfo at once, then asks the server
 * for its copy and redraws from the cache once keep has stored the response. Pictures chosen
 * through choosePhoto come back in onActivityResult, where readPhoto decodes them and toBase64
 * turns them into the aPhoto and bPhoto strings that submit sends. A submit goes out only with an
 * ID number that passes IDCardValidate and, for each side, either a new photo or a stored one. On
 * success submitted updates the cache and closes the screen. The three static photo helpers are
 * shared with other screens in the package.
 */
package com.obbetor.cr.lovesailor.Activity.Sailor.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obbetor.cr.lovesailor.Activity.BaseActivity;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.port.URL_P;
import com.obbetor.cr.lovesailor.utils.IDCardValidate;
import com.obbetor.cr.lovesailor.utils.ToastUtil;
import com.obbetor.cr.lovesailor.view.CameraPopup;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The ID number and both sides of the ID card, sent for review. The review state the
 * server keeps is shown, and written to MyApplication.loginCrewInfo (identityCard, aPhotoUrl,
 * bPhotoUrl, aIdentityStatus: "0" 审核中, "1" 未认证, "2" 已认证) for MineActivity.
 */
public class IdentityCertification extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes for startActivityForResult; onActivityResult uses them to tell which side of
     * the card a returned picture belongs to.
     */
    private static final int PHOTO_FRONT = 1;
    private static final int PHOTO_BACK = 2;
    private EditText et_id;
    private TextView tv_status, tv_reason, tv_submit;
    private ImageView iv_card_front, iv_card_back;
    /** Photos taken on this screen, Base64 JPEG; empty while the stored one stands. */
    private String aPhoto = "", bPhoto = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, and the custom title layout can
        // only be set after both; Android rejects a window feature requested once content is set.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_identity_certification);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_title);
        initView();
        // showData fills the screen from the cache before the request, so values show while it
        // loads; getData then redraws with the server's values.
        showData();
        getData();
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("船员认证");
        et_id = (EditText) findViewById(R.id.et_id);
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_reason = (TextView) findViewById(R.id.tv_reason);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        iv_card_front = (ImageView) findViewById(R.id.iv_card_front);
        iv_card_back = (ImageView) findViewById(R.id.iv_card_back);
        tv_submit.setOnClickListener(this);
        iv_card_front.setOnClickListener(this);
        iv_card_back.setOnClickListener(this);
    }

    /**
     * Cache lookup that turns a missing key into "", so callers can compare with equals and pass
     * the result as a request parameter without null checks.
     */
    private static String value(String key) {
        String value = MyApplication.loginCrewInfo.get(key);
        return value == null ? "" : value;
    }

    private void showData() {
        // What the user has typed meanwhile is kept.
        if (et_id.length() == 0) {
            et_id.setText(value("identityCard"));
        }
        // A stored photo is loaded only while no new one was taken here, so the redraw after
        // getData does not cover a fresh picture with the old server image; an empty stored path
        // loads nothing.
        if (aPhoto.equals("") && !value("aPhotoUrl").equals("")) {
            Glide.with(this).load(URL_P.ImageBasePath + value("aPhotoUrl") + "-s.0.jpg").centerCrop().into(iv_card_front);
        }
        if (bPhoto.equals("") && !value("bPhotoUrl").equals("")) {
            Glide.with(this).load(URL_P.ImageBasePath + value("bPhotoUrl") + "-s.0.jpg").centerCrop().into(iv_card_back);
        }
        // Any status other than "0" or "2", including a missing one that value turns into "",
        // reads as 未认证.
        String status = value("aIdentityStatus");
        if (status.equals("0")) {
            tv_status.setText("审核中");
        } else if (status.equals("2")) {
            tv_status.setText("已认证");
        } else {
            tv_status.setText("未认证");
        }
        // A certified identity is not sent again.
        tv_submit.setVisibility(status.equals("2") ? View.GONE : View.VISIBLE);
    }

    private void getData() {
        Map<String, String> param = new HashMap<String, String>();
        // The user and crew ids select whose identity record is returned; crewId goes out as ""
        // when the cache has no id.
        param.put("userId", MyApplication.getUserId_2());
        param.put("crewId", value("id"));
        HttpHelper.post(this, this, URL_P.getIdentityPhoto, param, "加载中...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject data) {
                // keep runs before showData so the redraw uses the server's values; keys absent
                // from the response leave the cached ones as they were.
                keep(data);
                String reason = data.optString("reason");
                tv_reason.setText("未通过原因：" + reason);
                // optString gives "" for a missing reason, which hides the line instead of showing
                // the label alone.
                tv_reason.setVisibility(TextUtils.isEmpty(reason) ? View.GONE : View.VISIBLE);
                showData();
            }

            // Array and empty responses change nothing, so the screen keeps showing the cached
            // values.
            @Override
            public void httpSuccessArray(JSONArray array) {

            }

            @Override
            public void httpError(String err) {
                // On error only a toast appears; the cached data stays on screen.
                ToastUtil.show(IdentityCertification.this, err);
            }

            @Override
            public void httpSuccess() {

            }
        });
    }

    /** Stores the identity fields of a response under the keys login uses. */
    private static void keep(JSONObject data) {
        // Each field is copied only when present, so a partial response cannot blank a cached
        // value; the photo paths are stored as aPhotoUrl and bPhotoUrl, the keys showData and the
        // submit check read.
        if (data.has("identityCard")) {
            MyApplication.loginCrewInfo.put("identityCard", data.optString("identityCard"));
        }
        if (data.has("aIdentityPhoto")) {
            MyApplication.loginCrewInfo.put("aPhotoUrl", data.optString("aIdentityPhoto"));
        }
        if (data.has("bIdentityPhoto")) {
            MyApplication.loginCrewInfo.put("bPhotoUrl", data.optString("bIdentityPhoto"));
        }
        if (data.has("aIdentityStatus")) {
            MyApplication.loginCrewInfo.put("aIdentityStatus", data.optString("aIdentityStatus"));
        }
    }

    private void submit() {
        // Trimmed the same way as in the check in onClick, so the number sent is the one that
        // passed IDCardValidate.
        final String identityCard = et_id.getText().toString().trim();
        Map<String, String> param = new HashMap<String, String>();
        param.put("userId", MyApplication.getUserId_2());
        param.put("crewId", value("id"));
        param.put("identityCard", identityCard);
        // Only a side photographed here is sent; the server keeps the other.
        if (!aPhoto.equals("")) {
            param.put("aIdentityPhoto", aPhoto);
        }
        if (!bPhoto.equals("")) {
            param.put("bIdentityPhoto", bPhoto);
        }
        HttpHelper.post(this, this, URL_P.saveIdentityPhoto, param, "提交中...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject data) {
                // keep stores whatever the response holds, then submitted overwrites identityCard
                // and aIdentityStatus with the number typed here and the returned status, which
                // falls back to "0" (审核中) when the response has none.
                keep(data);
                submitted(identityCard, data.optString("aIdentityStatus", "0"));
            }

            @Override
            public void httpSuccessArray(JSONArray array) {

            }

            @Override
            public void httpError(String err) {
                ToastUtil.show(IdentityCertification.this, err);
            }

            @Override
            public void httpSuccess() {
                // A success without a body is taken as a pending review, status "0".
                submitted(identityCard, "0");
            }
        });
    }

    private void submitted(String identityCard, String status) {
        // With these written, a reopened IdentityCertification shows this number and status before
        // its own request returns.
        MyApplication.loginCrewInfo.put("identityCard", identityCard);
        MyApplication.loginCrewInfo.put("aIdentityStatus", status);
        ToastUtil.show(this, "提交成功，请等待审核");
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_card_front:
                // The tapped card view also anchors the popup, and PHOTO_FRONT comes back to
                // onActivityResult as requestCode.
                choosePhoto(this, v, PHOTO_FRONT);
                break;
            case R.id.iv_card_back:
                choosePhoto(this, v, PHOTO_BACK);
                break;
            case R.id.tv_submit:
                // The number is checked first; then each side needs a new photo or a stored path.
                // Example: a stored front, no stored back and nothing taken here gives the upload
                // toast.
                if (!IDCardValidate.IDCardValidate(et_id.getText().toString().trim())) {
                    ToastUtil.show(this, "请输入正确的身份证号码");
                } else if ((aPhoto.equals("") && value("aPhotoUrl").equals(""))
                        || (bPhoto.equals("") && value("bPhotoUrl").equals(""))) {
                    ToastUtil.show(this, "请上传身份证正反面照片");
                } else {
                    submit();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an unreadable picture gives null and returns early, so the previous
        // photo and its Base64 string stay as they were.
        Bitmap bitmap = resultCode == RESULT_OK ? readPhoto(this, data) : null;
        if (bitmap == null) {
            return;
        }
        if (requestCode == PHOTO_FRONT) {
            iv_card_front.setImageBitmap(bitmap);
            // Once set, this string is what submit sends, and showData stops loading the stored
            // front image.
            aPhoto = toBase64(bitmap);
        } else if (requestCode == PHOTO_BACK) {
            iv_card_back.setImageBitmap(bitmap);
            bPhoto = toBase64(bitmap);
        }
    }

    /**
     * Offers camera or gallery (CameraPopup); the picture comes back to the activity's
     * onActivityResult under requestCode, for readPhoto. Also used by AddServiceBook.
     */
    static void choosePhoto(final BaseActivity activity, View anchor, final int requestCode) {
        final CameraPopup popup = new CameraPopup(activity);
        popup.setOnItemClickListener(new CameraPopup.OnItemClickListener() {
            @Override
            public void setOnItemClick(View v) {
                popup.dismiss();
                if (v.getId() == R.id.tv_camera) {
                    // The camera starts only through perssionCheckAndDo with the CAMERA
                    // permission; cancel does nothing, so the screen stays as it was.
                    activity.perssionCheckAndDo(new MyCallBack() {
                        @Override
                        public void callback() {
                            activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), requestCode);
                        }

                        @Override
                        public void cancel() {

                        }
                    }, Manifest.permission.CAMERA);
                } else if (v.getId() == R.id.tv_gallery) {
                    // The gallery pick is started without any permission request.
                    activity.startActivityForResult(new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode);
                }
            }
        });
        // Shown at the bottom of the window that holds the anchor view.
        popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The camera's thumbnail, or the picked picture scaled so its longer side stays near 1280 px.
     */
    static Bitmap readPhoto(Context context, Intent data) {
        // Null data, as from a cancelled intent, gives null.
        if (data == null) {
            return null;
        }
        Uri uri = data.getData();
        // A capture intent with no output Uri returns no data Uri, only a small bitmap under the
        // "data" extra, which is returned as is without scaling.
        if (uri == null) {
            Bundle extras = data.getExtras();
            return extras == null ? null : (Bitmap) extras.get("data");
        }
        try {
            // Two passes over the Uri: the first only reads the size, since inJustDecodeBounds
            // decodes no pixels; the stream is opened again because the first pass has consumed
            // it.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inSampleSize = 1;
            // inSampleSize doubles while halving again would still leave the longer side at 1280
            // or more. Example: for 4000x3000, 4000/2 = 2000 gives 2; then 4000/4 = 1000 is below
            // 1280, so it stops at 2 and the bitmap is about 2000x1500. A longer side under 2560
            // is decoded at full size.
            while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= 1280) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** JPEG in Base64, the form the photo endpoints take. */
    static String toBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 80 of 100; NO_WRAP keeps the string on one line, with no line breaks inside the
        // request parameter.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
