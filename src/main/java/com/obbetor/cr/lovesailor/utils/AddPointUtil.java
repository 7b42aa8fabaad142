/*
 * Tells the server about a points change for the current user. If the reply asks for it, shows a
 * dialog with the server's message and point value. The request carries the stored user id and a
 * numeric type. Only the JSON-object success callback does anything, so errors and other reply
 * shapes pass silently.
 */
package com.obbetor.cr.lovesailor.utils;

import android.app.Activity;
import android.content.Context;

import com.obbetor.cr.lovesailor.Exam.activity.bean.PointBackInfoBean;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 增加或消耗积分的共用方法
 */

public class AddPointUtil {

    public static void addPoint(final Context context, Activity activity, Integer type){
        Map<String, String> param = new HashMap<>();
        param.put("userId", MyApplication.getUserId_2());
        // type is sent as decimal text; string concatenation turns a null Integer into the text
        // "null".
        param.put("type", type+"");
        HttpHelper.post(context, activity, "http://api.example/sailor/duiba/addPointScore" , param, "", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject object) {
                Gson gson = new Gson();
                // Gson maps the whole reply object onto PointBackInfoBean by field name before the
                // message flag is read.
                PointBackInfoBean pointBackInfoBean =gson.fromJson(object.toString(),PointBackInfoBean.class);
                if (pointBackInfoBean.getHasMessage()){
                    DialogWithList.showPointialog(context,pointBackInfoBean.getMessage(),pointBackInfoBean.getPointValue());
                }
            }

            @Override
            public void httpSuccessArray(JSONArray array) {

            }

            @Override
            public void httpError(String msg) {

            }

            @Override
            public void httpSuccess() {

            }
        });
    }

}
