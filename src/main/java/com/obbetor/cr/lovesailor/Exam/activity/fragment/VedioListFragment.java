/*
 * Shows the user's video courses as a paged list in a RecyclerView, fetched by a POST request,
 * with pull-to-refresh and pull-to-load-more. When the view is created, initView and then
 * initSwipe run, and page 1 is loaded. onRefresh resets the page to 1 and starts a new refresh
 * generation. onLoad advances the page while more data is expected. Each response is matched
 * against the page and generation captured when it was sent, then replaces or extends the list it
 * shares with the adapter. A delayed runnable hides the swipe indicators 1.5 seconds after each
 * pull, whether or not the response has arrived.
 */
package com.obbetor.cr.lovesailor.Exam.activity.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obbetor.cr.lovesailor.Exam.activity.adapter.MyVedioAdapter;
import com.obbetor.cr.lovesailor.Exam.activity.bean.VedioListBean;
import com.obbetor.cr.lovesailor.Exam.activity.refresh.SimpleSwipeRefreshLayout;
import com.obbetor.cr.lovesailor.Exam.activity.refresh.SwipeRefreshLayout;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.utils.MyLog;
import com.obbetor.cr.lovesailor.utils.ToastUtil;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VedioListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnLoadListener {
    public SimpleSwipeRefreshLayout mSwipeLayout;
    private RecyclerView recycler_view;
    private MyVedioAdapter myVedioAdapter;
    View view = null;
    /**
     * Handed to the adapter in initView and changed in place, so the adapter must be notified
     * after every change.
     */
    private List<VedioListBean.CourseListBean> list = new ArrayList<>();
    /**
     * Cleared when a response brings an empty page; only a later non-empty page sets it back to
     * true.
     */
    private boolean canLoadMore=true;
    /**
     * 1-based number of the most recently requested page.
     */
    private int pag = 1;
    /**
     * Each request captures this value, so responses sent before the latest refresh can be
     * recognised and dropped.
     */
    private int refreshGen = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because initView finds its children through it, so initView depends on
        // this having run first.
        view = inflater.inflate(R.layout.fragment_class, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initSwipe();
        myVedioList();
    }

    private void initView() {
        mSwipeLayout = (SimpleSwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        myVedioAdapter = new MyVedioAdapter(getActivity(), list);
        recycler_view.setAdapter(myVedioAdapter);
    }

    private void initSwipe() {
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setOnLoadListener(this);
        mSwipeLayout.setColor(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mSwipeLayout.setMode(SwipeRefreshLayout.Mode.BOTH);
        mSwipeLayout.setLoadNoFull(true);
    }

    private void closeSwipe() {
        if (mSwipeLayout != null) {
            mSwipeLayout.setLoading(false);
            mSwipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoad() {
        if (canLoadMore) {
            // Advanced before the request so that myVedioList captures the new number, for example
            // going from 2 to 3; httpError rolls it back if that page fails.
            pag++;
            // Hides the indicator after 1.5 s, independent of when the response arrives.
            handler.postDelayed(runnable, 1500);
            myVedioList();
        } else {
            closeSwipe();
            ToastUtil.show(getActivity(), "没有更多数据了！");
        }

    }

    @Override
    public void onRefresh() {
        pag = 1;
        // Makes any load-more response still in flight stale, so it cannot append to the list
        // after page 1 has replaced it.
        refreshGen++;
        handler.postDelayed(runnable, 1500);
        myVedioList();
    }

    Handler handler = new Handler();

    // Hides the refresh and load indicators once the delay has passed.
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mSwipeLayout != null) mSwipeLayout.setRefreshing(false);
            if (mSwipeLayout != null) mSwipeLayout.setLoading(false);
        }
    };

    private void myVedioList() {
        Map<String, String> param = new HashMap<>();
        // Captured at send time because pag and refreshGen may change before the callback runs.
        final int requestPage = pag;
        final int requestGen = refreshGen;
        param.put("page", "" + requestPage);
        param.put("type", "1");
        param.put("userId", MyApplication.getUserId_2());
        HttpHelper.post(getActivity(), getActivity(), "http://app.example/sailor/video/my", param, "加载中...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject object) {
                MyLog.d("--------------------->>>", "httpSuccessObject" + object.toString());
                Gson gson = new Gson();
                VedioListBean vedioListBean = gson.fromJson(object.toString(), VedioListBean.class);
                // Example: page 3 is requested with generation 0, then the user refreshes and the
                // generation becomes 1; the late page-3 response is ignored here.
                if (requestGen != refreshGen) {
                    return;
                }
                // Page 1 replaces the list contents, and later pages append to it.
                if (requestPage == 1) {
                    list.clear();
                }
                // An empty page makes onLoad show a toast instead of sending another request.
                if( vedioListBean.getCourseList().size() >0){
                    list.addAll(vedioListBean.getCourseList());
                    canLoadMore=true;
                }else{
                    canLoadMore=false;
                }
                myVedioAdapter.notifyDataSetChanged();
            }


            @Override
            public void httpSuccessArray(JSONArray array) {
                MyLog.d("--------------------->>>", "httpSuccessArray");
            }

            @Override
            public void httpError(String message) {
                MyLog.d("--------------------->>>", "httpError" + message);
                // Rolls back only if the request belongs to the current generation, is past page
                // 1, and no newer load has moved pag. For example, a failed page 3 returns pag to
                // 2, so the next pull asks for page 3 again.
                if (requestGen == refreshGen && requestPage > 1 && pag == requestPage) {
                    pag--;
                }
            }

            @Override
            public void httpSuccess() {
                MyLog.d("--------------------->>>", "httpSuccess");
            }
        });

    }
    @Override
    public void onResume() {
        super.onResume();
        // Starts analytics session tracking for this screen, paired with the call in onPause.
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }


}
