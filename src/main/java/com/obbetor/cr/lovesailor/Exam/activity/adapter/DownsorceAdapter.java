/*
 * Lists downloadable categories and marks each row's state by matching its category id against two
 * lists read from TasksDao on every bind. A match in the first list shows "下载中" (downloading). A
 * match in the second shows "已下载" (downloaded), or "更新" (update) in orange when the local
 * downloaded count is below the row's total or the local updateAt is older. Tapping the download
 * icon, or the text while it reads "更新", saves the category, sets the global download flag,
 * refreshes DownLoadActivity and posts a "jump" event. getQuestion pages through a category's
 * questions, saving each page in a transaction and recursing until an empty page, which hides the
 * icon.
 */
package com.obbetor.cr.lovesailor.Exam.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.Exam.activity.activity.DownLoadActivity;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.bean.DownCategoryBean.CategoryListBean;
import com.obbetor.cr.lovesailor.dao.TasksDao;
import com.obbetor.cr.lovesailor.daobean.ExamQuestionNewBean;
import com.obbetor.cr.lovesailor.utils.MyLog;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class DownsorceAdapter extends RecyclerView.Adapter<DownsorceAdapter.ViewHolder> {

    public Context mContext;
    public List<CategoryListBean> mBean;
    public Activity activity;
    /**
     * When true, the status text is hidden at the end of every bind, after all other state logic
     * has run.
     */
    public boolean show = false;


    public DownsorceAdapter(Context context, List<CategoryListBean> bean, Activity activity, boolean show) {
        mContext = context;
        mBean = bean;
        this.activity = activity;
        this.show = show;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_dwn_sorce, parent, false);
        // Registers the context as an EventBus subscriber; this runs for every holder the
        // RecyclerView creates, not once per adapter.
        EventBus.getDefault().register(mContext);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        final CategoryListBean bean = mBean.get(position);
        viewHolder.tv_First.setText(bean.getCatName());
        if (position == mBean.size() - 1) {
            viewHolder.ve_line.setVisibility(View.GONE);
        } else {
            viewHolder.ve_line.setVisibility(View.VISIBLE);
        }

        // Text, visibility and color are reset first because holders are recycled; without
        // restoring defaultDownColors, a row reused after showing the orange update text would
        // keep that color.
        viewHolder.tv_down.setVisibility(View.GONE);
        viewHolder.tv_down.setTextColor(viewHolder.defaultDownColors);
        viewHolder.im_down.setVisibility(View.VISIBLE);
        List<CategoryListBean> downList = TasksDao.findAllList1();
        for (int i = 0; i < downList.size(); i++) {
            if (downList.get(i).getCategoryId() == bean.getCategoryId()) {
                viewHolder.im_down.setVisibility(View.GONE);
                viewHolder.tv_down.setVisibility(View.VISIBLE);
                viewHolder.tv_down.setText("下载中");
            }
        }
        // This loop runs after the first, so a category found in both lists ends up with the text
        // set here.
        List<CategoryListBean> downedList = TasksDao.findAllList2();
        for (int i = 0; i < downedList.size(); i++) {
            if (downedList.get(i).getCategoryId() == bean.getCategoryId()) {
                viewHolder.im_down.setVisibility(View.GONE);
                viewHolder.tv_down.setVisibility(View.VISIBLE);
                // A local count of zero is shown as downloaded; otherwise it is compared with this
                // row's total, for example 800 local against 1000 total gives "更新" in orange.
                if (downedList.get(i).getaCount() == 0) {
                    viewHolder.tv_down.setText("已下载");
                } else {
                    if (downedList.get(i).getaCount() < bean.getCount()) {
                        Log.e("本地数量", "" + downedList.get(i).getaCount());
                        Log.e("总数量", "" + bean.getCount());
                        viewHolder.tv_down.setText("更新");
                        viewHolder.tv_down.setTextColor(Color.parseColor("#F39801"));
                    } else {
                        viewHolder.tv_down.setText("已下载");
                    }
                }
            }
        }
        // A second pass over the same list: even when the counts match, a local updateAt older
        // than the row's switches the text to update; it only ever sets that state, never clears
        // it.
        for (int i = 0; i < downedList.size(); i++) {
            if (downedList.get(i).getCategoryId() == bean.getCategoryId()) {
                viewHolder.im_down.setVisibility(View.GONE);
                viewHolder.tv_down.setVisibility(View.VISIBLE);
                if (downedList.get(i).getUpdateAt() < bean.getUpdateAt()) {
                    viewHolder.tv_down.setText("更新");
                    viewHolder.tv_down.setTextColor(Color.parseColor("#F39801"));
                }
            }
        }

        // Both the icon and the update text run the same steps: save the category, set the global
        // flag, refresh DownLoadActivity and post "jump".
        viewHolder.im_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.im_down.setVisibility(View.GONE);
                viewHolder.tv_down.setVisibility(View.VISIBLE);
                viewHolder.tv_down.setText("下载中");
                TasksDao.saveDownCategory(bean);
                MyApplication.downLoad = true;
                DownLoadActivity.update();
                EventBus.getDefault().post("", "jump");
            }
        });

        viewHolder.tv_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored unless the text currently reads "更新", so the downloading and
                // downloaded states do nothing when tapped.
                if (viewHolder.tv_down.getText().equals("更新")){
                    viewHolder.im_down.setVisibility(View.GONE);
                    viewHolder.tv_down.setVisibility(View.VISIBLE);
                    viewHolder.tv_down.setText("下载中");
                    TasksDao.saveDownCategory(bean);
                    MyApplication.downLoad = true;
                    DownLoadActivity.update();
                    EventBus.getDefault().post("", "jump");
                }
            }
        });

        if (show){
            viewHolder.tv_down.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mBean.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_First, tv_down;

        public ImageView im_down;
        public View ve_line;
        public final ColorStateList defaultDownColors;

        public ViewHolder(View v) {
            super(v);
            im_down = (ImageView) v.findViewById(R.id.im_down);
            tv_First = (TextView) v.findViewById(R.id.tv_First);
            tv_down = (TextView) v.findViewById(R.id.tv_down);
            // Captured at construction, before any bind changes the color, so it always holds the
            // layout's original colors for the reset in onBindViewHolder.
            defaultDownColors = tv_down.getTextColors();
            ve_line = v.findViewById(R.id.ve_line);
        }
    }


    /**
     * id must parse as an integer, or Integer.parseInt throws NumberFormatException; the max
     * question id is re-read from the database on each call, so every recursion asks for the
     * questions after those already saved.
     */
    private void getQuestion(final String id, final ImageView im_down) {
        Map<String, String> param = new HashMap<>();
        param.put("categoryId", id);
        param.put("maxQuestionId", TasksDao.findMaxId(Integer.parseInt(id)) + "");
        param.put("num", "1000");
        param.put("userId", MyApplication.getUserId_2());

        HttpHelper.post(mContext, activity, "http://exam.example/sailor/examNew/questionV2", param, "", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject object) {
                MyLog.d("--------------------->>>", "httpSuccessObject");
                Gson gson = new Gson();
                ExamQuestionNewBean examQuestionNewBean = gson.fromJson(object.toString(), ExamQuestionNewBean.class);
                if (examQuestionNewBean.getQuestionList().size() > 0) {
                    long a = System.currentTimeMillis();
                    SQLiteDatabase db = TasksDao.openDb();
                    // The whole page commits together; if any save throws,
                    // setTransactionSuccessful is skipped and endTransaction rolls the page back.
                    db.beginTransaction();
                    try {
                        for (int i = 0; i < examQuestionNewBean.getQuestionList().size(); i++) {
                            TasksDao.saveQuestion1(examQuestionNewBean.getQuestionList().get(i), db);
                        }
                        db.setTransactionSuccessful();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        db.endTransaction();
                        db.close();
                    }

                    long b = System.currentTimeMillis();
                    Log.e("存数据速度-------->", "" + (b - a) / 100);
                    getQuestion(id, im_down);
                } else {
                    // An empty page means nothing is left to fetch, so the download icon is
                    // hidden; an HTTP error is only logged and leaves the icon visible.
                    im_down.setVisibility(View.GONE);
                }
            }

            @Override
            public void httpSuccessArray(JSONArray array) {
                MyLog.d("--------------------->>>", "httpSuccessArray");
            }

            @Override
            public void httpError(String msg) {
                MyLog.d("--------------------->>>", "httpError" + msg);
            }

            @Override
            public void httpSuccess() {
                MyLog.d("--------------------->>>", "httpSuccess");
            }
        });
    }
}
