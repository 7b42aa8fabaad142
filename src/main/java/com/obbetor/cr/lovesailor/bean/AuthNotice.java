/*
 * Models one review notice as seven string fields. fromJson and createFromJson fill it from a JSON
 * object, and toJson writes the same keys back.
 */
package com.obbetor.cr.lovesailor.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthNotice {
    public String id = "";//序号
    public String content = "";//内容
    public String photo = "";//logo
    public String status = "";//状态
    public String type = "";// 审核类型
    public String authStatus = "";
    public String createAt = "";



    /**
     * optString returns an empty string for a missing key, so a partial object leaves those fields
     * empty.
     */
    public void fromJson(JSONObject jo) {
        id = jo.optString("id");
        content = jo.optString("content");
        photo = jo.optString("photo");
        status = jo.optString("status");
        type = jo.optString("type");
        authStatus = jo.optString("authStatus");
        createAt = jo.optString("createAt");

    }

    /**
     * If put throws a JSONException, the remaining keys are skipped and the error is only printed.
     */
    public void toJson() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("id", id);
            jo.put("content", content);
            jo.put("photo", photo);
            jo.put("status", status);
            jo.put("authStatus", authStatus);
            jo.put("type", type);
            jo.put("createAt", createAt);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an empty instance and fills it through fromJson.
     */
    public static AuthNotice createFromJson(JSONObject jo) {
        AuthNotice ins = new AuthNotice();
        ins.fromJson(jo);
        return ins;
    }


}
