/*
 * Holds a seaman's service book record: photo path, review and verification status, a temporary id
 * and a rejection reason. createFromJson fills a new instance through fromJson, and toJson writes
 * the same five keys back.
 */
package com.obbetor.cr.lovesailor.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceBook {
    public String photo;// String  海员服务簿路径
    public String status;// String  审核状态
    public String authStatus;// String  核验状态
    public String id; //String  临时ID
    public String reason;// String  审核不合格的理由

    /**
     * Fields are null before this runs and strings after it, with "" for absent keys, since
     * optString does not return null for a missing key.
     */
    public void fromJson(JSONObject json) {
        photo = json.optString("photo");
        status = json.optString("status");
        authStatus = json.optString("authStatus");
        id = json.optString("id");
        reason = json.optString("reason");
    }

    public void toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("photo", photo);
            json.put("status", status);
            json.put("authStatus", authStatus);
            json.put("id", id);
            json.put("reason", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static ServiceBook createFromJson(JSONObject json) {
        ServiceBook serviceBook = new ServiceBook();
        serviceBook.fromJson(json);
        return serviceBook;
    }
}
