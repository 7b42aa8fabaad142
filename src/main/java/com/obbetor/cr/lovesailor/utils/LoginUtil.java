/*
 * Logs in again with the phone number and password saved in the "user" preferences, then copies
 * the server's reply into static fields of MyApplication for later screens. On an object reply it
 * sets the login flags, user id, token and customer phone. When loginFlag is 0 it also fills
 * loginCrewInfo with profile and job-seeking fields, and then it calls success. An HTTP error
 * calls error. Array or empty replies call neither callback.
 */
package com.obbetor.cr.lovesailor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.app.MyApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 登录用户Util
 */

public class LoginUtil {
    /**
     * Receives the outcome of login: success after the MyApplication state has been filled, error
     * on an HTTP failure.
     */
    public interface callBack {
        void success();        //登录成功的回调

        void error();          //登录失败的回调
    }

    public static void login(Context context, Activity activity, callBack callBack) {
        // commit writes guide_activity as "false" to my_pref synchronously, before the request is
        // built.
        SharedPreferences sharedPreferences = context.getSharedPreferences("my_pref", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("guide_activity", "false").commit();

        SharedPreferences settings = context.getSharedPreferences("user", 0);
        //从SharedPreferences文件中取得保存的登录信息，没有则有默认值““
        final String phone = settings.getString("username", "");
        final String password = settings.getString("userpass", "");
        String flag = settings.getString("loginFlag", "");
        // loginFlag is overwritten only when a flag was saved; otherwise the value already in
        // MyApplication stays. A saved non-numeric flag makes Integer.parseInt throw
        // NumberFormatException before any request is sent.
        if (!flag.equals(""))
            MyApplication.loginFlag = Integer.parseInt(flag);
        MyApplication.phone = phone;

        Map<String, String> param = new HashMap<>();
        param.put("loginName", phone);
        param.put("password", password);
        // The raw saved flag text, possibly empty, is sent as type.
        param.put("type", flag);
        param.put("jPushCode", MyApplication.phoneCode);
        param.put("mobile_type", "2");

        HttpHelper.post(context, activity, "https://api.example/sailor/user/login", param, "加载中", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject response) {
                boolean fillComplete = response.optBoolean("fillComplete");
                //设置后面开启的页面判断登录用
                MyApplication.is_login = true;
                MyApplication.firstLogin = false;

                // optInt yields 0 when id is missing or not numeric, so the stored user id then
                // becomes "0".
                MyApplication.setUserId(String.valueOf(response.optInt("id")));

                //设置后面的接口调用的token
                MyApplication.setToken(response.optString("token"));

                //客服电话
                if (response.has("customerPhone")) {
                    // customerPhone is replaced only when the key exists, so an earlier value
                    // survives a reply without it.
                    String customerPhone = response.optString("customerPhone");
                    MyApplication.customerPhone = customerPhone;
                }

                // The crew profile is read only for loginFlag 0; for any other flag loginCrewInfo
                // keeps whatever it held before.
                if (MyApplication.loginFlag == 0) {
                    //用户信息
                    if (response.has("crewDetailData")) {

                        // Most profile fields below fall back to "" when absent, which clears
                        // stale values. jobStatus and id are put only when present, so values from
                        // an earlier login remain.
                        JSONObject crewDetailData = response.optJSONObject("crewDetailData");
                        if (crewDetailData.length() > 0) {

                            if (crewDetailData.has("name"))
                                MyApplication.loginCrewInfo.put("name", crewDetailData.optString("name"));
                            else
                                MyApplication.loginCrewInfo.put("name", "");

                            if (crewDetailData.has("jobStatus"))
                                MyApplication.loginCrewInfo.put("jobStatus", crewDetailData.optString("jobStatus"));

                            if (crewDetailData.has("headUrl"))
                                MyApplication.loginCrewInfo.put("headUrl", crewDetailData.optString("headUrl"));
                            else
                                MyApplication.loginCrewInfo.put("headUrl", "");

                            if (crewDetailData.has("id"))
                                MyApplication.loginCrewInfo.put("id", crewDetailData.optString("id"));

                            if (crewDetailData.has("identityCard"))
                                MyApplication.loginCrewInfo.put("identityCard", crewDetailData.optString("identityCard"));
                            else
                                MyApplication.loginCrewInfo.put("identityCard", "");

                            if (crewDetailData.has("sex"))
                                MyApplication.loginCrewInfo.put("sex", crewDetailData.optString("sex"));
                            else
                                MyApplication.loginCrewInfo.put("sex", "");

                            if (crewDetailData.has("birthDate"))
                                MyApplication.loginCrewInfo.put("birthDate", crewDetailData.optString("birthDate"));
                            else
                                MyApplication.loginCrewInfo.put("birthDate", "");

                            // Some server keys are stored under other names: currentCity goes
                            // under city, and the identity photos under aPhotoUrl and bPhotoUrl.
                            if (crewDetailData.has("currentCity"))
                                MyApplication.loginCrewInfo.put("city", crewDetailData.optString("currentCity"));
                            else
                                MyApplication.loginCrewInfo.put("city", "");

                            if (crewDetailData.has("level"))
                                MyApplication.loginCrewInfo.put("level", crewDetailData.optString("level"));
                            else
                                MyApplication.loginCrewInfo.put("level", "");


                            if (crewDetailData.has("aIdentityPhoto"))
                                MyApplication.loginCrewInfo.put("aPhotoUrl", crewDetailData.optString("aIdentityPhoto"));
                            else
                                MyApplication.loginCrewInfo.put("aPhotoUrl", "");

                            if (crewDetailData.has("bIdentityPhoto"))
                                MyApplication.loginCrewInfo.put("bPhotoUrl", crewDetailData.optString("bIdentityPhoto"));
                            else
                                MyApplication.loginCrewInfo.put("bPhotoUrl", "");

                            if (crewDetailData.has("aIdentityStatus"))
                                MyApplication.loginCrewInfo.put("aIdentityStatus", crewDetailData.optString("aIdentityStatus"));
                            else
                                MyApplication.loginCrewInfo.put("aIdentityStatus", "");

                        }
                        //求职信息
                        if (crewDetailData.has("jobWant")) {

                            // More renamed keys follow: certLevel goes to cert, salaryRange to
                            // salary, shipType to type, shipArea to area and aboardPlace to place.
                            JSONObject jobWant = crewDetailData.optJSONObject("jobWant");
                            if (jobWant.length() > 0) {

                                if (jobWant.has("position"))
                                    MyApplication.loginCrewInfo.put("position", jobWant.optString("position"));
                                else
                                    MyApplication.loginCrewInfo.put("position", jobWant.optString(""));

                                if (jobWant.has("positionCategory"))
                                    MyApplication.loginCrewInfo.put("positionCategory", jobWant.optString("positionCategory"));
                                else
                                    MyApplication.loginCrewInfo.put("positionCategory", jobWant.optString(""));

                                if (jobWant.has("certLevel"))
                                    MyApplication.loginCrewInfo.put("cert", jobWant.optString("certLevel"));
                                else
                                    MyApplication.loginCrewInfo.put("cert", jobWant.optString(""));

                                if (jobWant.has("salaryRange"))
                                    MyApplication.loginCrewInfo.put("salary", jobWant.optString("salaryRange"));
                                else
                                    MyApplication.loginCrewInfo.put("salary", jobWant.optString(""));

                                if (jobWant.has("shipType"))
                                    MyApplication.loginCrewInfo.put("type", jobWant.optString("shipType"));
                                else
                                    MyApplication.loginCrewInfo.put("type", jobWant.optString(""));

                                if (jobWant.has("shipArea"))
                                    MyApplication.loginCrewInfo.put("area", jobWant.optString("shipArea"));
                                else
                                    MyApplication.loginCrewInfo.put("area", jobWant.optString(""));

                                if (jobWant.has("aboardPlace"))
                                    MyApplication.loginCrewInfo.put("place", jobWant.optString("aboardPlace"));
                                else
                                    MyApplication.loginCrewInfo.put("place", jobWant.optString(""));

                                // jobWantId is set only when the reply has an id, so a previous
                                // value may linger.
                                if (jobWant.has("id"))
                                    MyApplication.loginCrewInfo.put("jobWantId", jobWant.optString("id"));

                            }
                        }
                    }
                }
                // Runs after all the shared fields above are updated, whether or not crew data
                // came back, so success handlers can read MyApplication straight away.
                callBack.success();
            }
            @Override
            public void httpSuccessArray(JSONArray response) {

            }
            @Override
            public void httpError(String msg) {
                // An error reply leaves is_login, the token and the stored user id as they were
                // before this call.
                callBack.error();
            }
            @Override
            public void httpSuccess() {

            }
        });
    }
}
