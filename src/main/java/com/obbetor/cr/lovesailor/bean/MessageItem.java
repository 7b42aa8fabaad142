/*
 * Holds one message parsed from JSON: createFromJson builds an instance and fills it through
 * fromJson, which maps the "message" and "messageDate" keys onto content and time.
 */
package com.obbetor.cr.lovesailor.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageItem {
    public String id = "";
    public String content = "";
    public String time = "";

    public void fromJson(JSONObject json) {
        // optString yields "" for a missing key, so no field becomes null here.
        id = json.optString("id");
        content = json.optString("message");
        time = json.optString("messageDate");
    }

    /**
     * Writes the fields under their own names, "content" and "time", not under the keys fromJson
     * reads.
     */
    public void toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("content", content);
            json.put("time", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static MessageItem createFromJson(JSONObject json) {
        MessageItem messageItem = new MessageItem();
        messageItem.fromJson(json);
        return messageItem;
    }
}
