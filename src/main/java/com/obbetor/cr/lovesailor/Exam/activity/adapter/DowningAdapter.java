/*
 * Shows the categories being downloaded, each with a progress bar, and drives the paged download
 * of their questions. onBindViewHolder computes each row's progress from its downloaded and total
 * counts. When the global download flag is set, it starts getQuestion for rows marked as
 * downloading. A synchronized set of running category ids keeps a rebind or click from starting a
 * second request chain for the same category. getQuestion saves each returned page in one database
 * transaction, updates the stored category and the progress bar, and calls itself again until a
 * page comes back empty; completion or an HTTP error removes the id from the set and notifies
 * DownLoadActivity.
 */
package com.obbetor.cr.lovesailor.Exam.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.Exam.activity.activity.DownLoadActivity;
import com.obbetor.cr.lovesailor.Exam.activity.refresh.RoundedRectProgressBar2;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.bean.DownCategoryBean.CategoryListBean;
import com.obbetor.cr.lovesailor.dao.TasksDao;
import com.obbetor.cr.lovesailor.daobean.ExamQuestionNewBean;
import com.obbetor.cr.lovesailor.utils.MyLog;
import com.obbetor.cr.lovesailor.utils.NetWorkUtils;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class DowningAdapter extends RecyclerView.Adapter<DowningAdapter.ViewHolder> {

    public Context mContext;
    /**
     * The adapter keeps the caller's list reference, and getQuestion changes these beans in place,
     * so counts and max ids advanced during a download are what later binds read.
     */
    public List<CategoryListBean> mBean;



    public DowningAdapter(Context context, List<CategoryListBean> bean) {
        mContext = context;
        mBean = bean;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_downing, parent, false);
        ViewHolder holder = new ViewHolder(v);

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        final CategoryListBean bean = mBean.get(position);
        viewHolder.tv_First.setText(bean.getCatName());
        // Only the last row hides its divider; the else branch restores it because recycled
        // holders may arrive with it hidden.
        if (position==mBean.size() - 1) {
            viewHolder.ve_line.setVisibility(View.GONE);
        }else{
            viewHolder.ve_line.setVisibility(View.VISIBLE);
        }
        // Integer percentage of questions already downloaded, for example 250 of 1000 gives 25; a
        // total of zero yields 0 instead of dividing by zero.
        int i = bean.getCount() == 0 ? 0 : bean.getaCount() * 100 / bean.getCount();
        viewHolder.bar.setProgress(Long.parseLong("" + i));
        // count is one field shared by all rows. Each bind overwrites it with this row's aCount,
        // and getQuestion sets it to the bean's aCount plus each saved page's size.
        count = bean.getaCount();
        // While the global flag is on, every row shows status text instead of the buttons; only
        // beans flagged isDownLoad show "下载中" (downloading) and may start a fetch, the rest show
        // "等待中" (waiting).
        if (MyApplication.downLoad){
            if (bean.isDownLoad()){
                // Set.add returns false when the id is already present, so binding the same row
                // again does not start a second request chain for a category already in progress.
                if (mRunning.add(bean.getCategoryId() + "")) {
                    getQuestion(bean, "0", viewHolder.bar, viewHolder.im_down, viewHolder.tv_pause, viewHolder.tv_down);
                }
                viewHolder.tv_down.setText("下载中");
            }else{
                viewHolder.tv_down.setText("等待中");
            }
            viewHolder.im_down.setVisibility(View.GONE);
            viewHolder.tv_pause.setVisibility(View.GONE);
            viewHolder.tv_down.setVisibility(View.VISIBLE);
        }else{
            viewHolder.im_down.setVisibility(View.VISIBLE);
            viewHolder.tv_pause.setVisibility(View.VISIBLE);
            viewHolder.tv_down.setVisibility(View.GONE);
        }



        viewHolder.im_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status text is shown before the work starts, so the row reacts to the tap at
                // once.
                viewHolder.im_down.setVisibility(View.GONE);
                viewHolder.tv_pause.setVisibility(View.GONE);
                viewHolder.tv_down.setVisibility(View.VISIBLE);
                // The flag is set after the fetch is handed off, so later binds render every row
                // in download mode.
                MyApplication.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (mRunning.add(bean.getCategoryId() + "")) {
                            getQuestion(bean, "0", viewHolder.bar, viewHolder.im_down, viewHolder.tv_pause, viewHolder.tv_down);
                        }

                        MyApplication.downLoad = true;
                    }
                });

            }
        });

    }

    @Override
    public int getItemCount() {
        return mBean.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_First, tv_down,tv_pause;
        public RoundedRectProgressBar2 bar;
        public ImageView im_down;
        public View ve_line;

        public ViewHolder(View v) {
            super(v);
            tv_First = (TextView) v.findViewById(R.id.tv_First);
            tv_down = (TextView) v.findViewById(R.id.tv_down);
            ve_line = v.findViewById(R.id.ve_line);
            bar = (RoundedRectProgressBar2) v.findViewById(R.id.bar);
            im_down = (ImageView) v.findViewById(R.id.im_down);
            tv_pause = (TextView) v.findViewById(R.id.tv_pause);
        }
    }


    public int count = 0;
    /**
     * Holds category ids as strings while their chains run; synchronized because ids are added
     * from the UI thread during binds and from the pool thread on clicks, and removed in the HTTP
     * callbacks.
     */
    private final Set<String> mRunning = Collections.synchronizedSet(new HashSet<String>());
    /**
     * The request is built from the bean's stored maxQuestionId, which each saved page advances,
     * so every recursive call asks for the questions after the last page received.
     */
    private void getQuestion(final CategoryListBean bean, String maxId, final RoundedRectProgressBar2 bar, final ImageView im_down, final TextView tv_pause, final TextView tv_down) {
        Map<String, String> param = new HashMap<>();
        param.put("categoryId", bean.getCategoryId() + "");
        param.put("maxQuestionId", bean.getMaxQuestionId()+"");
        param.put("num", "1000");
        param.put("userId", MyApplication.getUserId_2());

        // mContext is cast to Activity, so the adapter must be constructed with an Activity
        // context or this call throws ClassCastException.
        HttpHelper.post(mContext, (Activity)mContext, "http://exam.example/sailor/examNew/questionV2", param, "", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject object) {
                MyLog.d("--------------------->>>", "httpSuccessObject");
                Gson gson = new Gson();
                ExamQuestionNewBean examQuestionNewBean = gson.fromJson(object.toString(), ExamQuestionNewBean.class);
                // With no connection at response time, the buttons come back, but the page
                // received is still processed below.
                if (!NetWorkUtils.isNetworkConnected(mContext)){
                    im_down.setVisibility(View.VISIBLE);
                    tv_pause.setVisibility(View.VISIBLE);
                    tv_down.setVisibility(View.GONE);
                }
                if (examQuestionNewBean.getQuestionList().size() > 0) {
                    long a = System.currentTimeMillis();
                    // One transaction covers the whole page: an exception while saving skips
                    // setTransactionSuccessful, so endTransaction rolls the page back, and the
                    // database is closed in every case.
                    SQLiteDatabase db = TasksDao.openDb();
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
                    // For example, with 2000 already counted and a page of 1000, count becomes
                    // 3000.
                    count = bean.getaCount() + examQuestionNewBean.getQuestionList().size();
                    try {
                        TasksDao.findCategoryById(bean.getCategoryId());
                        // get(0) throws if no stored category matches; that is handled by the
                        // catch below along with the other failures here.
                        CategoryListBean bbbb = TasksDao.findCategoryById(bean.getCategoryId()).get(0);
                        // Progress is measured against the stored total; for example, 3000 of 6000
                        // gives 50. A zero stored total throws ArithmeticException, which lands in
                        // the catch.
                        int i = count * 100 / bbbb.getCount();
                        bar.setProgress(Long.parseLong("" + i));
                        bbbb.setMaxQuestionId(examQuestionNewBean.getMaxQuestionId());
                        bbbb.setaCount(count);

                        bean.setaCount(count);
                        bean.setMaxQuestionId(examQuestionNewBean.getMaxQuestionId());
                        // The bean's total is replaced with the server's count, so the next bind's
                        // percentage uses the latest total.
                        bean.setCount(examQuestionNewBean.getCount());
                        TasksDao.updateDown(bbbb,1);
                        Log.e("1已下载数量", "" + bbbb.getaCount());
                        Log.e("1最大Id", "" + bbbb.getMaxQuestionId());
                    } catch (Exception e) {
                        // On failure the bar resets to zero, but the bean still advances its count
                        // and max id so the next request continues from this page.
                        bar.setProgress(0);
                        bean.setaCount(count);
                        bean.setMaxQuestionId(examQuestionNewBean.getMaxQuestionId());
                    }
                    // keep fetching until the server returns an empty page
                    getQuestion(bean, examQuestionNewBean.getMaxQuestionId() + "", bar, im_down, tv_pause, tv_down);
                } else {
                    // An empty page ends the chain: setting aCount to the total makes the next
                    // bind show 100 percent, and removing the id lets the category be started
                    // again.
                    bean.setaCount(bean.getCount());
                    TasksDao.updateDown(bean,2);
                    mRunning.remove(bean.getCategoryId() + "");
                    DownLoadActivity.update();
                    DownLoadActivity.changeData(bean);
                    Log.e("2已下载数量", "" + bean.getaCount());
                    Log.e("2最大Id", "" + bean.getMaxQuestionId());
                }

            }

            @Override
            public void httpSuccessArray(JSONArray array) {
                MyLog.d("--------------------->>>", "httpSuccessArray");
            }

            @Override
            public void httpError(String msg) {
                MyLog.d("--------------------->>>", "httpError" + msg);
                // Removing the id lets a later click or bind restart the chain, and since the bean
                // keeps its last aCount and maxQuestionId, a restart resumes after the last saved
                // page.
                mRunning.remove(bean.getCategoryId() + "");
                DownLoadActivity.failed(bean);
                im_down.setVisibility(View.VISIBLE);
                tv_pause.setVisibility(View.VISIBLE);
                tv_down.setVisibility(View.GONE);
                Log.e("3已下载数量", "" + bean.getaCount());
                Log.e("3最大Id", "" + bean.getMaxQuestionId());
            }

            @Override
            public void httpSuccess() {
                MyLog.d("--------------------->>>", "httpSuccess");
            }
        });
    }
}
