/*
 * Holds a position certificate record read from JSON, with its dates, issuing body, review status,
 * number and name. createFromJson builds an instance and fills it through fromJson, and toJson
 * writes the same seven keys back. Every field starts as "" and optString keeps it a string, so
 * readers need no null checks after parsing.
 */
package com.obbetor.cr.lovesailor.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class PositionCert {
    public String indentityCert = "";    // string  身份证路径
    public String startDate = "";        // string  开始时间
    public String endDate = "";             // string  结束时间
    public String handleOrganization = "";        // string  发证单位
    public String certStatus = "";            // string  审核状态
    public String certNum = "";            // string
    public String certPosition = "";    //适任证书名称

    public void fromJson(JSONObject json) {
        // The key is spelled "indentityCert", the same as the field; changing only the key would
        // stop the server value from being read.
        indentityCert = json.optString("indentityCert");
        // Dates and status stay as raw strings; no format is checked here.
        startDate = json.optString("startDate");
        certStatus = json.optString("certStatus");
        endDate = json.optString("endDate");
        handleOrganization = json.optString("handleOrganization");
        certNum = json.optString("certNum");
        certPosition = json.optString("certPosition");
    }

    public void toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("indentityCert", indentityCert);
            json.put("startDate", startDate);
            json.put("endDate", endDate);
            json.put("handleOrganization", handleOrganization);
            json.put("certStatus", certStatus);
            json.put("certNum", certNum);
            json.put("certPosition", certPosition);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static PositionCert createFromJson(JSONObject json) {
        PositionCert positionCert = new PositionCert();
        positionCert.fromJson(json);
        return positionCert;
    }
}
