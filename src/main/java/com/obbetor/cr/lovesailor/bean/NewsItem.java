/*
 * Holds one shared news entry read from JSON, along with its collection state; createFromJson
 * fills a new instance through fromJson, and toJson uses the same keys that fromJson reads.
 */
package com.obbetor.cr.lovesailor.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsItem {
    public String id = "";
    public String time = "";
    public String pic = "";
    public String content = "";
    /**
     * Stays false until fromJson runs; optBoolean also gives false when "isCollection" is absent.
     */
    public boolean isCollection = false;
    public String collectionId = "";

    public void fromJson(JSONObject json) {
        id = json.optString("id");
        // The source keys differ from the field names: createAt goes to time, sharePhoto to pic
        // and shareTitle to content.
        time = json.optString("createAt");
        pic = json.optString("sharePhoto");
        content = json.optString("shareTitle");
        isCollection = json.optBoolean("isCollection");
        collectionId = json.optString("collectionId");
    }

    public void toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("createAt", time);
            json.put("sharePhoto", pic);
            json.put("shareTitle", content);
            json.put("isCollection", isCollection);
            json.put("collectionId", collectionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static NewsItem createFromJson(JSONObject json) {
        NewsItem news = new NewsItem();
        news.fromJson(json);
        return news;
    }
}
