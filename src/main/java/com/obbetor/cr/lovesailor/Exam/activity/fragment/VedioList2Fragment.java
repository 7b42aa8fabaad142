/*
 * Lists the current user's courses from the video/my endpoint with type 2, one page at a time, in
 * a RecyclerView. onViewCreated builds the list and adapter, wires the swipe layout for both
 * pull-to-refresh and load-more, then fetches page 1. onRefresh resets pag to 1 and onLoad raises
 * it. myVedioList sends the current page, and its callback replaces the list for page 1 or appends
 * to it otherwise, then notifies the adapter. An empty page clears canLoadMore, so later load
 * gestures only close the indicators and show a toast.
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

public class VedioList2Fragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnLoadListener {

    View view = null;
    public SimpleSwipeRefreshLayout mSwipeLayout;
    private RecyclerView recycler_view;

    /**
     * Shared with the adapter by reference. The callback changes it in place and then calls
     * notifyDataSetChanged.
     */
    private List<VedioListBean.CourseListBean> list = new ArrayList<>();
    private MyVedioAdapter myVedioAdapter;
    private boolean canLoadMore = true;
    /**
     * Page to request, starting at 1. onLoad raises it before the request, and httpError lowers it
     * again when that request fails.
     */
    private int pag = 1;

    public VedioList2Fragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_class, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before myVedioList, because the response callback uses myVedioAdapter.
        initView();
        initSwipe();

        myVedioList();
    }

    private void initView() {
        mSwipeLayout = (SimpleSwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));

        myVedioAdapter = new MyVedioAdapter(getActivity(),list);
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
    /**
     * Used to post the timed runnable below.
     */
    Handler handler = new Handler();

    // stops the refresh / load indicators after a delay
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
        if(canLoadMore) {
            pag++;
            handler.postDelayed(runnable, 1500);
            myVedioList();
        }else {
            closeSwipe();
            ToastUtil.show(getActivity(), "没有更多数据了！");
        }
    }

    @Override
    public void onRefresh() {
        pag = 1;
        handler.postDelayed(runnable, 1500);
        myVedioList();
    }

    private void myVedioList(){
        Map<String, String> param = new HashMap<>();
        // page is fixed for this request, so the callback knows which page it asked for even if
        // pag changes in the meantime.
        final int page = pag;

        param.put("page", "" + page);
        param.put("type", "2");
        param.put("userId", MyApplication.getUserId_2());

        HttpHelper.post(getActivity(), getActivity(), "http://api.example/sailor/video/my", param, "加载中...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject object) {
                MyLog.d("--------------------->>>", "httpSuccessObject"+object.toString());

                Gson gson = new Gson();
                VedioListBean vedioListBean = gson.fromJson(object.toString(), VedioListBean.class);
                // Page 1 replaces the list, and any other page appends to it.
                if(page == 1){
                    list.clear();
                }
                // An empty page sets canLoadMore to false. A non-empty page, including after a
                // refresh, sets it back to true.
                if(vedioListBean.getCourseList().size()>0){
                    list.addAll(vedioListBean.getCourseList());
                    canLoadMore = true;
                }else{
                    canLoadMore = false;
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
                // Example: if a request for page 3 fails, pag goes back to 2, so the next load
                // asks for page 3 again. If a refresh set pag to 1 in between, pag no longer
                // equals page and is left alone. Page 1 is never lowered.
                if (page > 1 && pag == page) {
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
        // Reports session resume and pause to Umeng analytics, passing the host activity.
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

}
