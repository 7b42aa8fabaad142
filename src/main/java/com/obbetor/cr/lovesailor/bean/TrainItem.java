/*
 * Holds one training course listing read from JSON. fromJson renames two keys, schoolLogo to logo
 * and price to salary, and toJson maps them back under those keys. createFromJson builds a new
 * instance and runs fromJson on it.
 */
package com.obbetor.cr.lovesailor.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class TrainItem {
    /**
     * Fields stay null until fromJson runs.
     */
    public String name;
    public String id;
    public String logo;
    public String startDate;
    public String schoolName;
    public String salary;
    public String collectionId;

    public void fromJson(JSONObject json) {
        id = json.optString("id");
        name = json.optString("name");
        logo = json.optString("schoolLogo");
        startDate = json.optString("startDate");
        schoolName = json.optString("schoolName");
        // The price is kept as a raw string, so no number parsing happens here.
        salary = json.optString("price");
        collectionId = json.optString("collectionId");
    }

    public void toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("name", name);
            json.put("schoolLogo", logo);
            json.put("startDate", startDate);
            json.put("schoolName", schoolName);
            json.put("price", salary);
            json.put("collectionId", collectionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static TrainItem createFromJson(JSONObject json) {
        TrainItem trainItem = new TrainItem();
        trainItem.fromJson(json);
        return trainItem;
    }
}
