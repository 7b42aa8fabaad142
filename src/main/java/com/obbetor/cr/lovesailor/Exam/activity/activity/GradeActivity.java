package com.obbetor.cr.lovesailor.Exam.activity.activity;

import android.os.Bundle;

import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.port.URL_P;
import com.obbetor.cr.lovesailor.utils.MyLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The experience page of MyjyActivity (progress to the next grade and the tasks that
 * earn experience) under a title naming the current grade from getGrade. The stored "grade" that
 * MineActivity compares for its upgrade dialog is left alone.
 */
public class GradeActivity extends MyjyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText("我的等级");
        getGrade();
    }

    private void getGrade() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("userId", MyApplication.getUserId_2());
        HttpHelper.post(this, this, URL_P.getGrade, param, "", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject data) {
                title.setText("我的等级：" + data.optString("grade"));
            }

            @Override
            public void httpSuccessArray(JSONArray array) {

            }

            @Override
            public void httpError(String message) {
                MyLog.d("--------------------->>>", "httpError" + message);
            }

            @Override
            public void httpSuccess() {

            }
        });
    }
}
