/*
 * Shows two lists of subjects, those still waiting or being fetched and those already fetched,
 * both read from TasksDao on every resume and again whenever the static update() runs. When the
 * view is first set up, it posts the user id to the category endpoint and saves each top-level
 * category (catFid 0) through TasksDao. The views, lists and adapters are static so that update()
 * can refresh the screen without holding a fragment instance. update() relies on onResume having
 * run at least once, because it uses the adapters and the list instances that onResume creates.
 */
package com.obbetor.cr.lovesailor.Exam.activity.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obbetor.cr.lovesailor.Exam.activity.activity.DownLoadActivity;
import com.obbetor.cr.lovesailor.Exam.activity.adapter.DownKemuAdapter;
import com.obbetor.cr.lovesailor.Exam.activity.adapter.DownLoadAdapter;
import com.obbetor.cr.lovesailor.Exam.activity.adapter.DowningAdapter;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.bean.DownCategoryBean;
import com.obbetor.cr.lovesailor.dao.TasksDao;
import com.obbetor.cr.lovesailor.utils.FullyLinearLayoutManager;
import com.obbetor.cr.lovesailor.utils.MyLog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class DownLoadFragment extends Fragment {

    private RecyclerView rvDowning;
    /**
     * Static so that update() can reach it; it is set in ininView and is only valid while this
     * fragment's view exists.
     */
    private static RecyclerView rvDowned;
    private static LinearLayout lin_down;

    // 下载中科目列表
    static List<DownCategoryBean.CategoryListBean> downingList = new ArrayList<>();
    // 已下载科目列表
    static List<DownCategoryBean.CategoryListBean> downedList = new ArrayList<>();

    private static DownKemuAdapter downKemuAdapter;
    private static DownLoadAdapter downLoadAdapter;
    private static DowningAdapter downingAdapter;

    /**
     * Cached so that a second onCreateView call returns the same layout and does not register with
     * EventBus a second time.
     */
    View view = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_down_load, container, false);
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ininView();
    }

    @Override
    public void onResume() {
        super.onResume();
        downingList.clear();
        // The list is replaced by a new instance from the DAO, and a new adapter is built over it,
        // so the earlier clear() only empties the old instance.
        downingList = TasksDao.findAllList1();
        rvDowning.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
        downingAdapter = new DowningAdapter(getActivity(), downingList);
        rvDowning.setAdapter(downingAdapter);


        downedList.clear();
        downedList = TasksDao.findAllList2();
        rvDowned.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
        downKemuAdapter = new DownKemuAdapter(getActivity(), downedList, getActivity());
        rvDowned.setAdapter(downKemuAdapter);
        // The pending section is hidden when no subject is waiting.
        if (downingList.size() == 0) {
            lin_down.setVisibility(View.GONE);
        } else {
            lin_down.setVisibility(View.VISIBLE);
        }
        // The finished list is passed in again after construction, so the adapter holds the same
        // instance that update() later refills.
        downKemuAdapter.setData(downedList);

    }

    private void ininView() {
        rvDowned = (RecyclerView) view.findViewById(R.id.rv_downed);
        rvDowning = (RecyclerView) view.findViewById(R.id.rv_downing);
        lin_down = (LinearLayout) view.findViewById(R.id.lin_down);
        getCategory();
        // The flag is cleared here, and update() starts the first waiting subject only while it is
        // true, so no fetch starts until it is set again.
        MyApplication.downLoad = false;
    }

    /**
     * Reloads both lists from the DAO into the existing instances and refreshes their adapters; it
     * assumes onResume has already built downingAdapter and downKemuAdapter.
     */
    public static void update() {
        downingList.clear();
        downingList.addAll(TasksDao.findAllList1());
        // The first waiting subject starts when no other one is being fetched.
        if (MyApplication.downLoad && downingList.size() > 0) {
            // Whatever DownLoadActivity.start returns is stored on the head item through
            // setDownLoad; only index 0 is started, one subject at a time.
            downingList.get(0).setDownLoad(DownLoadActivity.start(downingList.get(0)));
        }
        downingAdapter.notifyDataSetChanged();
        downedList.clear();
        downedList.addAll(TasksDao.findAllList2());
        downKemuAdapter.setData(downedList);
        if (downingList.size() == 0) {
            lin_down.setVisibility(View.GONE);
        } else {
            lin_down.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Saves the categories returned by the endpoint but does not touch the lists on screen; they
     * change only on the next onResume or update().
     */
    private void getCategory() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("userId", MyApplication.getUserId_2());

        HttpHelper.post(getActivity(), getActivity(),
                "http://exam.example/sailor/examNew/categoryV2", param, "加载中...", new HttpCallInterface() {

                    @Override
                    public void httpSuccessObject(JSONObject response) {
                        MyLog.e("--------------------->>>", response.toString());
                        Gson gson = new Gson();
                        DownCategoryBean downCategoryBean = gson.fromJson(response.toString(), DownCategoryBean.class);
                        // Only root categories are kept: an entry with catFid 0 is saved, while
                        // one with catFid 5 is skipped as a child chapter.
                        for (int i = 0; i < downCategoryBean.getCategoryList().size(); i++) {
                            //大章节
                            if (downCategoryBean.getCategoryList().get(i).getCatFid() == 0) {
                                TasksDao.saveDownCategory1(downCategoryBean.getCategoryList().get(i));
                            }
                        }
                    }

                    @Override
                    public void httpSuccessArray(JSONArray response) {
                        // An array response is only logged and nothing is saved.
                        MyLog.e("--------------------->>>", response.toString());
                    }

                    @Override
                    public void httpError(String msg) {
                        // A failure is only logged; no retry happens and nothing is saved.
                        MyLog.d("--------------------->>>", msg.toString());
                    }

                    @Override
                    public void httpSuccess() {
                        MyLog.d("--------------------->>>", "httpSuccess");
                    }
                });
    }


}
