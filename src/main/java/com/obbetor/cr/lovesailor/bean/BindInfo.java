/*
 * Models a binding entry as five strings read from and written to JSON under keys matching the
 * field names. createFromJson builds an instance through fromJson.
 */
package com.obbetor.cr.lovesailor.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class BindInfo {
    public String id = "";
    public String name = "";
    public String receiveStatus = "";
    public String photo = "";
    public String showDate = "";



    /**
     * A missing key yields an empty string, replacing the initial "" with the same value.
     */
    public void fromJson(JSONObject jo) {
        id = jo.optString("id");
        name = jo.optString("name");
        receiveStatus = jo.optString("receiveStatus");
        photo = jo.optString("photo");
        showDate = jo.optString("showDate");

    }

    /**
     * A JSONException stops the remaining puts and is only printed.
     */
    public void toJson() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("id", id);
            jo.put("name", name);
            jo.put("receiveStatus", receiveStatus);
            jo.put("photo", photo);
            jo.put("showDate", showDate);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static BindInfo createFromJson(JSONObject jo) {
        BindInfo ins = new BindInfo();
        ins.fromJson(jo);
        return ins;
    }
}
