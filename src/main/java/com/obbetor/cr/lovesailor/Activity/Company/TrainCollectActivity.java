/*
 * Shows the current user's collected training courses in a list, fetched page by page into
 * trainList, which backs a TrainAdapter. onCreate builds the views and then requests page 1. Each
 * successful response appends the parsed TrainItems and refreshes the adapter, or hides the list
 * when the page is empty. Tapping a row opens TrainDetailActivity with that item's id. A long
 * press offers a one-option dialog that posts a delete request and, on success, clears the list
 * and reloads from page 1. Two AsyncTask subclasses call getData from onPostExecute for refresh
 * and load-more flows.
 */
package com.obbetor.cr.lovesailor.Activity.Company;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.obbetor.cr.lovesailor.Activity.BaseActivity;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.adapter.TrainAdapter;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.bean.TrainItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainCollectActivity extends BaseActivity implements View.OnClickListener {


    private ImageView iv_back;
    private ListView lv_train;
    private TrainAdapter trainAdapter;
    /**
     * Handed to TrainAdapter once in initView and afterwards only changed in place with add and
     * clear, so the adapter and both click handlers index into this same list object.
     */
    private List<TrainItem> trainList = new ArrayList<>();
    /**
     * Page number passed to getData; starts at 1 and is set back to 1 whenever the list is rebuilt
     * from scratch.
     */
    private int curPage = 1;
    /**
     * Taken from the response's lastPage field when present; stays 0 until a response carries it.
     */
    private int lastPage = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_train_collect);
        // initView must run first so that lv_train and trainAdapter exist before getData's
        // callback touches them.
        initView();
        getData(curPage);
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        lv_train = (ListView) findViewById(R.id.lv_train);
        trainAdapter = new TrainAdapter(TrainCollectActivity.this, trainList, R.layout.item_train_list);
        lv_train.setAdapter(trainAdapter);
        lv_train.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(TrainCollectActivity.this, TrainDetailActivity.class);
                // The row position indexes trainList directly, matching the list given to the
                // adapter; only the item's id travels to the detail screen, which loads the rest
                // from the server.
                intent.putExtra("id", trainList.get(position).id);
                startActivity(intent);
            }
        });
        lv_train.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                AlertDialog.Builder builder = new AlertDialog.Builder(TrainCollectActivity.this, R.style.MyDialog);
                String arr[] = {"从列表中删除"};
                builder.setItems(arr, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        delete(position);
                    }
                });
                builder.show();
                // Returning true consumes the long press, so the ordinary item click does not also
                // open the detail screen.
                return true;
            }
        });
    }

    /**
     * Sends userId and the page as a string (page 1 becomes "1") and appends whatever comes back;
     * it never clears trainList itself, so callers wanting a fresh list clear it first, as delete
     * and GetRefreshDataTask do.
     */
    private void getData(int page) {
        Map<String, String> param = new HashMap<>();
        param.put("userId", MyApplication.getUserId_2());
        param.put("page", page + "");
        HttpHelper.post(TrainCollectActivity.this, TrainCollectActivity.this,
                "http://api.training.example/sailor/collection/courseCollectionList", param, "", new HttpCallInterface() {
                    @Override
                    public void httpSuccess() {

                    }

                    @Override
                    public void httpSuccessObject(JSONObject object) {
                        // Checking has first leaves the previous lastPage untouched when a
                        // response omits the field.
                        if (object.has("lastPage")) {
                            lastPage = object.optInt("lastPage");
                        }
                        try {
                            // getJSONArray throws when "list" is missing or is not an array; the
                            // catch only logs, leaving the rows and the list's visibility as they
                            // were.
                            JSONArray jsonArray = object.getJSONArray("list");
                            // Example: a page with 3 entries appends 3 items, shows the list and
                            // refreshes the adapter; an empty page only hides the ListView and
                            // adds nothing.
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    TrainItem train = TrainItem.createFromJson(jsonArray.getJSONObject(i));
                                    trainList.add(train);
                                }
                                // View changes are posted with runOnUiThread so they run on the
                                // main thread whichever thread delivers this callback.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        lv_train.setVisibility(View.VISIBLE);
                                        trainAdapter.notifyDataSetChanged();
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        lv_train.setVisibility(View.GONE);
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void httpSuccessArray(JSONArray array) {

                    }

                    @Override
                    public void httpError(String message) {

                    }
                });

    }

    private void delete(int position) {
        Map<String, String> param = new HashMap<>();
        param.put("userId", MyApplication.getUserId_2());
        // The request identifies the entry by the item's collectionId, not by the id used to open
        // the detail screen.
        param.put("id", trainList.get(position).collectionId);
        HttpHelper.post(TrainCollectActivity.this, TrainCollectActivity.this,
                "http://api.training.example/sailor/collection/delete", param, "正在删除...", new HttpCallInterface() {
                    @Override
                    public void httpSuccess() {
                        Toast.makeText(TrainCollectActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                        // reload from the first page without keeping the old entries
                        curPage = 1;
                        trainList.clear();
                        // The adapter is notified right after clear so the rows disappear at once;
                        // getData(1) then appends page 1 into the empty list.
                        trainAdapter.notifyDataSetChanged();
                        getData(1);
                    }

                    @Override
                    public void httpSuccessObject(JSONObject object) {

                    }

                    @Override
                    public void httpSuccessArray(JSONArray array) {

                    }

                    @Override
                    public void httpError(String message) {
                        // On failure the list stays unchanged and only the server's message is
                        // shown.
                        Toast.makeText(TrainCollectActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener, and it closes the screen.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    // 刷新
    public class GetRefreshDataTask extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            // No background work; the task exists only so that onPostExecute runs on the main
            // thread after execute.
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            // Refresh path: reset to page 1 and clear before fetching, because getData only
            // appends.
            curPage = 1;
            trainList.clear();
            getData(curPage);
            super.onPostExecute(result);
        }
    }

    // 加载
    private class GetDataTask extends AsyncTask<Void, Void, String[]> {

        @Override
        protected void onPostExecute(String[] result) {
            // Load-more path: fetches curPage and appends to the existing rows without clearing
            // them.
            getData(curPage);
            super.onPostExecute(result);
        }

        @Override
        protected String[] doInBackground(Void... params) {
            return null;
        }

    }
}
