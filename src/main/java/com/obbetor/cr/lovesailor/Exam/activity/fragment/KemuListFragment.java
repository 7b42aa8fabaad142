/*
 * Lists the subject categories from the category endpoint in a RecyclerView through
 * DownKemuAdapter. When the view is set up, it checks connectivity and shows either the offline
 * state, with a retry listener, or the content. The fetch is then started in both cases. A
 * successful response replaces the adapter's data with the full category list, children included,
 * and nothing is saved.
 */
package com.obbetor.cr.lovesailor.Exam.activity.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obbetor.cr.lovesailor.Exam.activity.adapter.DownKemuAdapter;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.bean.DownCategoryBean;
import com.obbetor.cr.lovesailor.utils.DialogWithList;
import com.obbetor.cr.lovesailor.utils.MyLog;
import com.obbetor.cr.lovesailor.utils.NetWorkUtils;
import com.obbetor.cr.lovesailor.utils.fssoft.statuslib.StatusAclululuView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class KemuListFragment extends Fragment {
    private DownKemuAdapter downKemuAdapter;

    private RecyclerView recycler_view;

    private StatusAclululuView aclululu;

    /**
     * Cached so that returning to the fragment reuses the same layout rather than inflating it
     * again.
     */
    View view = null;

    /**
     * Empty until the first successful response; the adapter starts out with this instance.
     */
    List<DownCategoryBean.CategoryListBean> list = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_kemu_list, container, false);
        }

        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();

    }

    private void initView() {

        aclululu = (StatusAclululuView) view.findViewById(R.id.StatusAclululuView);
        // The offline state wires up the listener below as its retry action.
        if (!NetWorkUtils.isNetworkConnected(getContext())) {
            aclululu.showOffline(listener);
        } else {
            aclululu.showContent();
        }

        recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        downKemuAdapter = new DownKemuAdapter(getActivity(), list, getActivity());
        recycler_view.setAdapter(downKemuAdapter);

        // Runs even when offline; the request's outcome is then left to HttpHelper, and a failure
        // only reaches the log.
        getCategory();
    }

    /**
     * On retry, a no-network dialog is shown if still offline; otherwise the request is made
     * again, and its success moves the status view back to content.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!NetWorkUtils.isNetworkConnected(getActivity())) {
                DialogWithList.showNoNeteork(getActivity());
            } else {
                getCategory();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }


    private void getCategory() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("userId", MyApplication.getUserId_2());

        HttpHelper.post(getActivity(), getActivity(),
                "http://exam.example/sailor/examNew/categoryV2", param, "加载中...", new HttpCallInterface() {

                    @Override
                    public void httpSuccessObject(JSONObject response) {
                        // A successful response clears any offline state left from initView.
                        aclululu.showContent();
                        MyLog.e("--------------------->>>", response.toString());
                        Gson gson = new Gson();
                        DownCategoryBean downCategoryBean = gson.fromJson(response.toString(), DownCategoryBean.class);
                        Integer id = 0;
                        // Every category is passed in unfiltered, unlike DownLoadFragment, which
                        // keeps only catFid 0.
                        downKemuAdapter.setData(downCategoryBean.getCategoryList());


                    }

                    @Override
                    public void httpSuccessArray(JSONArray response) {
                        MyLog.e("--------------------->>>", response.toString());
                    }

                    @Override
                    public void httpError(String msg) {
                        // Errors are only logged, so the list and the status view stay as they
                        // were.
                        MyLog.d("--------------------->>>", msg.toString());
                    }

                    @Override
                    public void httpSuccess() {
                        MyLog.d("--------------------->>>", "httpSuccess");
                    }
                });
    }
}
