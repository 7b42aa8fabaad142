/*
 * Shows the crew member's service-book pages in a grid, loaded from URL_P.getServiceBook, with a
 * notice text instead of the grid when there are none. A tap opens all photos in
 * ImagePagerActivity at the tapped index, and a long press offers delete. The add action picks a
 * photo through IdentityCertification and uploads it as Base64. Each successful upload or delete
 * reloads the whole list, so picList follows the latest server response.
 */
package com.obbetor.cr.lovesailor.Activity.Sailor.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.Activity.BaseActivity;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.adapter.ServiceGVadapter;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.bean.ServiceBook;
import com.obbetor.cr.lovesailor.port.URL_P;
import com.obbetor.cr.lovesailor.utils.ToastUtil;
import com.obbetor.cr.lovesailor.utils.viewPhoto.ImagePagerActivity;
import com.obbetor.cr.lovesailor.utils.viewPhoto.ListAndIndex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The pages of the crew member's service book with their review state. A new page is
 * photographed or picked and uploaded (addServiceBook); a long press deletes one. MyResumeActivity
 * shows the list when it is created again.
 */
public class AddServiceBook extends BaseActivity implements View.OnClickListener {
    /**
     * Request code that links onActivityResult to the photo choice started from tv_add.
     */
    private static final int PHOTO = 1;
    private GridView gv_service;
    private TextView tv_notice;
    private ServiceGVadapter bookAdapter;
    /**
     * Shared with the adapter and refilled in place by show, never reassigned, so the adapter
     * keeps working on this same list.
     */
    private List<ServiceBook> picList = new ArrayList<ServiceBook>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_add_service_book);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_title);
        initView();
        getData();
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("海员服务簿");
        findViewById(R.id.tv_add).setOnClickListener(this);
        tv_notice = (TextView) findViewById(R.id.tv_notice);
        gv_service = (GridView) findViewById(R.id.gv_service);
        bookAdapter = new ServiceGVadapter(this, picList, R.layout.item_service_book);
        gv_service.setAdapter(bookAdapter);
        gv_service.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pager gets every photo in grid order, not just the tapped one, so it opens
                // at position and can move through the whole book.
                List<String> photos = new ArrayList<String>();
                for (ServiceBook book : picList) {
                    photos.add(book.photo);
                }
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("values", new ListAndIndex(photos, position));
                Intent intent = new Intent(AddServiceBook.this, ImagePagerActivity.class);
                intent.putExtras(mBundle);
                startActivity(intent);
            }
        });
        gv_service.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                new AlertDialog.Builder(AddServiceBook.this)
                        .setItems(new String[]{"删除"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The id is read from picList when the dialog item is chosen;
                                // delete then reloads the list.
                                delete(picList.get(position).id);
                            }
                        }).show();
                return true;
            }
        });
    }

    /**
     * Common request body with the user id and the logged-in crew member's id; the crew id is
     * empty if loginCrewInfo has none. Each call returns a new map, so upload and delete can add
     * their own keys without affecting other requests.
     */
    private Map<String, String> crewParam() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("userId", MyApplication.getUserId_2());
        String crewId = MyApplication.loginCrewInfo.get("id");
        param.put("crewId", crewId == null ? "" : crewId);
        return param;
    }

    /**
     * Three success shapes are handled. An object's serveBookList, a bare array, or a success with
     * no body, which shows the empty state.
     */
    private void getData() {
        HttpHelper.post(this, this, URL_P.getServiceBook, crewParam(), "加载中...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject data) {
                show(data.optJSONArray("serveBookList"));
            }

            @Override
            public void httpSuccessArray(JSONArray array) {
                show(array);
            }

            @Override
            public void httpError(String err) {
                ToastUtil.show(AddServiceBook.this, err);
            }

            @Override
            public void httpSuccess() {
                show(null);
            }
        });
    }

    /**
     * Clears picList before refilling, so a reload replaces the list rather than appending. A null
     * or empty array leaves picList empty, which hides the grid and shows tv_notice.
     */
    private void show(JSONArray array) {
        picList.clear();
        for (int i = 0; array != null && i < array.length(); i++) {
            picList.add(ServiceBook.createFromJson(array.optJSONObject(i)));
        }
        bookAdapter.notifyDataSetChanged();
        gv_service.setVisibility(picList.isEmpty() ? View.GONE : View.VISIBLE);
        tv_notice.setVisibility(picList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void upload(String photo) {
        Map<String, String> param = crewParam();
        param.put("photo", photo);
        // The photo is sent as a Base64 string in the form parameters.
        HttpHelper.post(this, this, URL_P.addServiceBook, param, "上传中...", new Changed("上传成功"));
    }

    private void delete(String id) {
        Map<String, String> param = crewParam();
        param.put("id", id);
        HttpHelper.post(this, this, URL_P.deleteService, param, "正在删除...", new Changed("删除成功"));
    }

    /** After an upload or a delete: tell the user and reload the list. */
    private class Changed implements HttpCallInterface {
        /**
         * Toast text for this action's success.
         */
        private String done;

        Changed(String done) {
            this.done = done;
        }

        @Override
        public void httpSuccessObject(JSONObject data) {
            // Every success shape ends the same way.
            httpSuccess();
        }

        @Override
        public void httpSuccessArray(JSONArray array) {
            httpSuccess();
        }

        @Override
        public void httpError(String err) {
            ToastUtil.show(AddServiceBook.this, err);
        }

        @Override
        public void httpSuccess() {
            ToastUtil.show(AddServiceBook.this, done);
            // The list is reloaded from the server after the change instead of being edited
            // locally.
            getData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add:
                IdentityCertification.choosePhoto(this, v, PHOTO);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (requestCode == PHOTO && resultCode == RESULT_OK) {
            Bitmap bitmap = IdentityCertification.readPhoto(this, data);
            // When readPhoto gives null, nothing is uploaded.
            if (bitmap != null) {
                upload(IdentityCertification.toBase64(bitmap));
            }
        }
    }
}
