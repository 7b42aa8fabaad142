/*
 * Builds its view once, then posts the current user's id to getliveViedo and fills two lists from
 * the reply: videos into a horizontal RecyclerView and teachers into a ListView. The same two list
 * objects are given to the adapters at setup and are later only cleared and refilled, so
 * notifyDataSetChanged is what makes new data show. Every reply outcome ends in showNotice, which
 * switches between the content block and the notice text. Only a JSON object reply with at least
 * one entry in either list shows the content.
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
import android.widget.ListView;

import com.obbetor.cr.lovesailor.Exam.activity.adapter.UserInfAdapter;
import com.obbetor.cr.lovesailor.Exam.activity.adapter.VidioInfoAdapter;
import com.obbetor.cr.lovesailor.Exam.activity.bean.VidioInfBean;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.port.URL_P;
import com.obbetor.cr.lovesailor.utils.MyLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tab 0 of the training hub (Exam TrainActivity): the videos (VidioInfoAdapter, a tap opens the
 * video) and teachers (UserInfAdapter) the server lists under getliveViedo, or a notice when it
 * lists none.
 */
public class LiveVideoFragment extends Fragment {
    /**
     * Null until the first onCreateView; once set, later calls skip setup and the request.
     */
    private View view = null;
    /**
     * The two blocks showNotice switches; after any reply exactly one of them is visible.
     */
    private View ll_content, tv_notice;
    /**
     * Passed to VidioInfoAdapter in initView and afterwards only cleared and refilled, never
     * reassigned.
     */
    private List<VidioInfBean.VideoInfoListBean> videoList = new ArrayList<VidioInfBean.VideoInfoListBean>();
    private List<VidioInfBean.UserInfoListBean> userList = new ArrayList<VidioInfBean.UserInfoListBean>();
    private VidioInfoAdapter vidioInfoAdapter;
    private UserInfAdapter userInfAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Built once; the pager may ask for the view again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_live_video, container, false);
            // Must run before getData, because the callbacks use the adapters and views that
            // initView sets up.
            initView();
            getData();
        }
        return view;
    }

    private void initView() {
        ll_content = view.findViewById(R.id.ll_content);
        tv_notice = view.findViewById(R.id.tv_notice);
        RecyclerView recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Horizontal, so the videos scroll sideways in a single row.
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        vidioInfoAdapter = new VidioInfoAdapter(getActivity(), videoList);
        recycler_view.setAdapter(vidioInfoAdapter);
        userInfAdapter = new UserInfAdapter(getActivity(), userList);
        ((ListView) view.findViewById(R.id.listview)).setAdapter(userInfAdapter);
    }

    private void getData() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("userId", MyApplication.getUserId_2());
        HttpHelper.post(getActivity(), getActivity(), URL_P.getliveViedo, param, "", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject data) {
                Gson gson = new Gson();
                // optJSONArray returns null for a missing key or a non-array value, so either
                // section may be absent; that list then stays empty.
                JSONArray videos = data.optJSONArray("videoInfoList");
                JSONArray users = data.optJSONArray("userInfoList");
                // Both lists are cleared first, so they hold only this reply's entries even if
                // only one section came back.
                videoList.clear();
                userList.clear();
                if (videos != null) {
                    // The TypeToken keeps the generic element type that List.class would lose to
                    // erasure, so Gson builds VideoInfoListBean objects rather than maps.
                    List<VidioInfBean.VideoInfoListBean> list = gson.fromJson(videos.toString(),
                            new TypeToken<List<VidioInfBean.VideoInfoListBean>>() {
                            }.getType());
                    videoList.addAll(list);
                }
                if (users != null) {
                    List<VidioInfBean.UserInfoListBean> list = gson.fromJson(users.toString(),
                            new TypeToken<List<VidioInfBean.UserInfoListBean>>() {
                            }.getType());
                    userList.addAll(list);
                }
                vidioInfoAdapter.notifyDataSetChanged();
                userInfAdapter.notifyDataSetChanged();
                // Content shows when either list has an entry; for example, 0 videos and 2
                // teachers still shows content, with an empty video row.
                showNotice(videoList.isEmpty() && userList.isEmpty());
            }

            @Override
            public void httpSuccessArray(JSONArray array) {
                // An array reply has neither section to read, so it counts as no data.
                showNotice(true);
            }

            @Override
            public void httpError(String message) {
                MyLog.d("--------------------->>>", "httpError" + message);
                // The failure is logged, and then the screen shows the notice as if the lists were
                // empty.
                showNotice(true);
            }

            @Override
            public void httpSuccess() {
                // A success without a body also leaves nothing to show.
                showNotice(true);
            }
        });
    }

    private void showNotice(boolean none) {
        // The content block and the notice always take opposite states.
        ll_content.setVisibility(none ? View.GONE : View.VISIBLE);
        tv_notice.setVisibility(none ? View.VISIBLE : View.GONE);
    }
}
