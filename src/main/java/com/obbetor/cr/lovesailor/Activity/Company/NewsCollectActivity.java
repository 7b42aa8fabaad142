/*
 * Lists the user's collected news items from the collection endpoint, reusing the news layout with
 * the title changed to a collection heading and the collect link hidden. getData fetches a page
 * and, depending on isPullDown, replaces or extends viewList, which newsAdapter reads by
 * reference. Pull-to-refresh and load-more go through MyListener, which adjusts curPage and starts
 * an AsyncTask whose onPostExecute sets isPullDown and calls getData. A long press removes a
 * collection entry by its collectionId and then reloads from page 1; a tap opens
 * NewsDetailActivity with the item id only.
 */
package com.obbetor.cr.lovesailor.Activity.Company;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obbetor.cr.lovesailor.Activity.BaseActivity;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.adapter.NewsAdapter;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.bean.NewsItem;
import com.obbetor.cr.lovesailor.pullToRefresh.PullToRefreshLayout;
import com.obbetor.cr.lovesailor.view.MyLoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsCollectActivity extends BaseActivity implements View.OnClickListener{

    private ListView lv_news;
    private NewsAdapter newsAdapter;
    /**
     * The adapter holds this list instance, so it is cleared and refilled in place, never
     * reassigned.
     */
    private List<NewsItem> viewList = new ArrayList<>();
    private PullToRefreshLayout ptrl;
    /**
     * Page to request next; reset to 1 by refresh and delete, raised by onLoadMore before the
     * lastPage check.
     */
    private int curPage = 1;
    /**
     * Server-reported last page; while it is 0, any load-more finds curPage above it and skips the
     * request.
     */
    private int lastPage = 0;
    private boolean isFirstIn = true;
    /**
     * true makes the next non-empty page replace viewList; false makes it append. It is set
     * just before each request.
     */
    private boolean isPullDown = true;
    private TextView tv_title;
    private LinearLayout ll_nodata;
    private ImageView iv_back;
    private MyLoadingDialog mDialog;
    private OkHttpClient mOkHttpClient;
    private JSONObject jsonObject;
    private TextView tv_collect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉Activity上面的标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_news_activity);
        ptrl = ((PullToRefreshLayout) findViewById(R.id.view_refresh));
        ptrl.setOnRefreshListener(new MyListener());
        initView();
        // Initial request for page 1; isPullDown starts as true, so this page fills the list.
        getData(curPage);
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        lv_news = (ListView) findViewById(R.id.lv_news);
        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
        tv_collect = (TextView) findViewById(R.id.tv_dynamic_collect);
        // INVISIBLE keeps the view's space in the shared layout while it cannot be seen or tapped.
        tv_collect.setVisibility(View.INVISIBLE);
        tv_title = (TextView) findViewById(R.id.tv_title);
        // activity_news_activity is shared with the news list, so the title is set here to tell
        // the screens apart.
        tv_title.setText("动态收藏");
        newsAdapter = new NewsAdapter(this,viewList,R.layout.item_new_list);
        lv_news.setAdapter(newsAdapter);
        lv_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(NewsCollectActivity.this,NewsDetailActivity.class);
                // Only the item id is passed; unlike the news list, no collection flag is added to
                // the intent.
                intent.putExtra("id",viewList.get(position).id);
                startActivity(intent);
            }
        });
        lv_news.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Long press offers a single removal entry; returning true consumes the gesture so
                // no item click follows.
                AlertDialog.Builder builder = new AlertDialog.Builder(NewsCollectActivity.this, R.style.MyDialog);
                String[] arr = {"从列表中删除"};
                builder.setItems(arr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // delete looks up viewList at this position when the entry is chosen, not
                        // when the press happened.
                        delete(position);
                    }
                });
                builder.show();
                return true;
            }
        });
    }

    private void getData(int page) {
        Map<String,String> param = new HashMap<>();
        param.put("userId",MyApplication.getUserId_2());
        param.put("page",page+"");
        HttpHelper.post(this, this, "http://api.service.example/sailor/collection/newsCollectionList", param, "加载中...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject object) {
                // If lastPage is absent the earlier value stays, so paging keeps its last known
                // bound.
                if(object.has("lastPage")) {
                    lastPage = object.optInt("lastPage");
                }
                try {
                    // A missing or non-array "list" throws here, and the handler below only logs,
                    // so the screen keeps its current contents.
                    JSONArray jsonArray = object.getJSONArray("list");
                    if(jsonArray.length()>0){
                        // Clearing happens only for a non-empty page in refresh mode; e.g. with 15
                        // items shown, a refresh returning 5 leaves 5, while a load-more returning
                        // 5 leaves 20.
                        if(viewList.size() > 0 && isPullDown) {
                            viewList.clear();
                        }
                        for (int i = 0;i<jsonArray.length();i++){
                            NewsItem news = NewsItem.createFromJson(jsonArray.getJSONObject(i));
                            viewList.add(news);
                        }
                        // Posted with runOnUiThread so adapter notification and visibility changes
                        // happen on the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                lv_news.setVisibility(View.VISIBLE);
                                ll_nodata.setVisibility(View.GONE);
                                newsAdapter.notifyDataSetChanged();
                            }
                        });
                    }else{
                        // An empty page switches to the no-data layout in either mode but does not
                        // clear viewList.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                lv_news.setVisibility(View.GONE);
                                ll_nodata.setVisibility(View.VISIBLE);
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
                // On a request error the no-data layout is shown; viewList is left as it was.
                lv_news.setVisibility(View.GONE);
                ll_nodata.setVisibility(View.VISIBLE);
            }

            @Override
            public void httpSuccess() {

            }
        });
    }

    /**
     * 删除
     */
    private void delete(final int position) {
        Map<String,String> param = new HashMap<>();
        param.put("userId", MyApplication.getUserId_2());
        // Removal is keyed on the entry's collectionId, not its news id, and sent as id.
        param.put("id", viewList.get(position).collectionId);
        HttpHelper.post(this, this, "http://api.service.example/sailor/collection/delete", param, "正在删除...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject object) {

            }

            @Override
            public void httpSuccessArray(JSONArray array) {

            }

            @Override
            public void httpError(String message) {
                Toast.makeText(NewsCollectActivity.this,message,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void httpSuccess() {
                Toast.makeText(NewsCollectActivity.this,"删除成功",Toast.LENGTH_SHORT).show();
                // A successful delete resets paging to page 1 in replace mode and refetches, so
                // the removed entry disappears from the rebuilt list.
                curPage = 1;
                isPullDown = true;
                getData(1);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Turns refresh and load-more gestures into paging requests; each indicator is closed by a
     * Handler after 1000 ms, not when the response arrives.
     */
    public class MyListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            // Must be reset before the task, because GetRefreshDataTask requests whatever curPage
            // holds.
            curPage = 1;
            new GetRefreshDataTask().execute();
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    pullToRefreshLayout.refreshFinish(0);
                }
            }.sendEmptyMessageDelayed(0, 1000);
        }

        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            // Example: lastPage 2 and curPage 1 gives 2, which passes and loads page 2; another
            // pull gives 3, which fails, so loadmoreFinish gets 2 and no request is made.
            curPage++;
            if(curPage <= lastPage) {
                new GetDataTask().execute();
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        pullToRefreshLayout.loadmoreFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }else{
                pullToRefreshLayout.loadmoreFinish(2);
            }

        }
    }

    /**
     * 上拉加载执行这个AsyncTask
     */
    private class GetDataTask extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            // Nothing runs in the background; the task only defers onPostExecute onto the main
            // thread.
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            // Switches to append mode so the page onLoadMore selected is added after the existing
            // entries.
            isPullDown = false;
            getData(curPage);
            super.onPostExecute(result);
        }
    }

    /**
     *重新拉取数据AsyncTask
     */
    public class GetRefreshDataTask extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            // Switches to replace mode so the page 1 result set by onRefresh takes the place of
            // the current entries.
            isPullDown = true;
            getData(curPage);
            super.onPostExecute(result);
        }
    }
}
