/*
 * Holds one style entry read from JSON, with an id, name, picture and update time; it is
 * Serializable and all four fields are Strings, so an instance can be put into an Intent or Bundle
 * as a whole.
 */
package com.obbetor.cr.lovesailor.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Style implements Serializable {
    public String id;
    public String name;
    public String pic;
    public String update_time;

    /**
     * Each key matches its field name, including the underscore in update_time.
     */
    public void fromJson(JSONObject json) {
        id = json.optString("id");
        name = json.optString("name");
        pic = json.optString("pic");
        update_time = json.optString("update_time");
    }

    public void toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("name", name);
            json.put("pic", pic);
            json.put("update_time", update_time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static Style createFromJson(JSONObject json) {
        Style service = new Style();
        service.fromJson(json);
        return service;
    }
}
