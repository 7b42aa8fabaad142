/*
 * Models a certificate notice whose fields are stored under different JSON keys: certStatus comes
 * from "handleStatus" and time from "showDate". fromJson and toJson use the same mapping both
 * ways.
 */
package com.obbetor.cr.lovesailor.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class CertNotice {
    public String id = "";//序号
    public String name = "";
    public String certStatus = "";
    public String time = "";


    public void fromJson(JSONObject jo) {
        id = jo.optString("id");
        name = jo.optString("name");
        // Code that reads certStatus gets the server's "handleStatus" value.
        certStatus = jo.optString("handleStatus");
        time = jo.optString("showDate");

    }

    /**
     * Writes the fields under the server-side key names, not the field names.
     */
    public void toJson() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("id", id);
            jo.put("name", name);
            jo.put("handleStatus", certStatus);
            jo.put("showDate", time);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static CertNotice createFromJson(JSONObject jo) {
        CertNotice ins = new CertNotice();
        ins.fromJson(jo);
        return ins;
    }
}
