/*
 * Shows a paged list of video courses for the user whose id is in PersonVedioActivity.otherUserId.
 * onViewCreated builds the views and fetches page 1. A pull-down refresh resets the page to 1, and
 * a pull-up load moves to the next page. Each JSON response is parsed with Gson into a
 * VedioListBean. Page 1 empties the shared list, which is also the adapter's list, before new rows
 * are added, and an empty page stops further loads. The swipe indicators are not cleared by the
 * response; a runnable clears them 1500 ms after each request starts.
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

import com.obbetor.cr.lovesailor.Exam.activity.activity.PersonVedioActivity;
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

public class ClassFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,SwipeRefreshLayout.OnLoadListener {

    /**
     * Root of the inflated layout; initView looks up its child views here, so onCreateView must
     * have run first.
     */
    View view = null;
    private MyVedioAdapter myVedioAdapter;
    private RecyclerView recycler_view;
    private VedioListBean vedioListBean;
    /**
     * The adapter is built around this same list instance, so rows are changed in place and
     * followed by notifyDataSetChanged; replacing the reference would cut the adapter off from new
     * data.
     */
    private List<VedioListBean.CourseListBean> list = new ArrayList<>();
    /**
     * Set by the latest response: true after a non-empty page, false after an empty one; onLoad
     * checks it before asking for more.
     */
    private boolean canLoadMore = true;
    /**
     * Current 1-based page: onLoad increments it before the request, onRefresh resets it to 1, and
     * httpError may step it back.
     */
    private int pag = 1;
    public SimpleSwipeRefreshLayout mSwipeLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_class, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must come first because initSwipe uses mSwipeLayout, which initView assigns.
        initView();
        initSwipe();
    }

    private void initView() {
        mSwipeLayout = (SimpleSwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        myVedioAdapter = new MyVedioAdapter(getActivity(),list);
        recycler_view.setAdapter(myVedioAdapter);
        getVideoHome(pag);
    }


    /**
     * The parameter shadows the pag field, so the callbacks can compare the page this request
     * asked for with the fragment's current page.
     */
    private void getVideoHome(final int pag) {
        Map<String, String> param = new HashMap<>();
        param.put("otherUserId", PersonVedioActivity.otherUserId);
        param.put("page", "" + pag);
        param.put("userId", MyApplication.getUserId_2());

        HttpHelper.post(getActivity(), getActivity(), "http://api.crewapp.example/sailor/video/course", param, "加载中...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject object) {
                MyLog.d("--------------------->>>", "httpSuccessObject");
                Gson gson = new Gson();
                vedioListBean = gson.fromJson(object.toString(), VedioListBean.class);

                // A first-page response replaces the rows instead of appending to them.
                if (pag==1){
                    list.clear();
                    myVedioAdapter.notifyDataSetChanged();
                }

                // A non-empty page is appended and keeps loading on; for example, if page 3 comes
                // back empty, canLoadMore becomes false and the next pull-up only shows the
                // no-more toast.
                if (vedioListBean.getCourseList().size()>0){
                    list.addAll(vedioListBean.getCourseList());
                    myVedioAdapter.notifyDataSetChanged();
                    canLoadMore = true;
                }else {
                    canLoadMore = false;
                }

            }

            @Override
            public void httpSuccessArray(JSONArray array) {
                MyLog.d("--------------------->>>", "httpSuccessArray");
            }

            @Override
            public void httpError(String message) {
                MyLog.d("--------------------->>>", "httpError" + message);
                // Rolls back only if no other load or refresh has changed the page since; for
                // example, a load moves pag from 2 to 3 and page 3 fails, so pag returns to 2 and
                // the next pull retries page 3.
                if (pag > 1 && ClassFragment.this.pag == pag) {
                    ClassFragment.this.pag = pag - 1;
                }
            }

            @Override
            public void httpSuccess() {
                MyLog.d("--------------------->>>", "httpSuccess");
            }
        });
    }

    private void initSwipe() {
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setOnLoadListener(this);
        mSwipeLayout.setColor(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // BOTH mode, with both listeners registered above, lets the layout call onRefresh on a
        // pull-down and onLoad on a pull-up.
        mSwipeLayout.setMode(SwipeRefreshLayout.Mode.BOTH);
        mSwipeLayout.setLoadNoFull(true);
    }

    /**
     * Stops both the refresh and the load indicator; the null check covers a call made before
     * initView assigns the layout.
     */
    private void closeSwipe() {
        if (mSwipeLayout != null) {
            mSwipeLayout.setLoading(false);
            mSwipeLayout.setRefreshing(false);
        }
    }

    Handler handler = new Handler();
    /**
     * Shared delayed task that ends both indicators; onLoad and onRefresh post it on a fixed timer
     * instead of waiting for the response.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mSwipeLayout != null) {
                mSwipeLayout.setRefreshing(false);
            }
            if (mSwipeLayout != null) {
                mSwipeLayout.setLoading(false);
            }
        }
    };

    @Override
    public void onLoad() {
        if (canLoadMore) {
            pag++;
            // Indicators stop 1500 ms after the pull, whether or not the request has finished.
            handler.postDelayed(runnable, 1500);
            getVideoHome(pag);
        } else {
            // No further pages: the indicator is closed at once and the user gets a toast.
            closeSwipe();
            ToastUtil.show(getActivity(), "没有更多数据了！");
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the response clear the list before it adds rows.
        pag = 1;
        handler.postDelayed(runnable, 1500);
        getVideoHome(pag);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the analytics session for this screen; onPause ends it.
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }
}
