/*
 * Holds one job position entry from JSON, with its pay, ship, area, job-want and collection
 * fields. createFromJson builds a new instance and fills all fourteen fields through fromJson,
 * each from the key of the same name, and toJson writes them back under those same keys. Fields
 * start as "" and optString returns "" for a missing key, so no field is null after parsing.
 */
package com.obbetor.cr.lovesailor.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class PositionItem {
    public String id = "";// string  职位ID
    public String position = "";// string  职位名称
    public String positionCategory = "";// string  职位类别
    public String certLevel = "";// string  证书等级
    /**
     * Kept as the raw string; this class interprets no status value.
     */
    public String status = "";// string  是否可招聘
    public String salaryRange = "";// string  薪酬范围
    public String shipType = "";// string  船舶类型
    public String shipArea = "";// string  航区
    public String jobWantId = "";// string  求职意向ID
    public String headUrl = "";
    public String name = "";
    public String jobYear = "";
    public String aboardPlace = "";
    public String collectionId = "";

    /**
     * Each key maps to exactly one field, so the order of the reads has no effect.
     */
    public void fromJson(JSONObject json) {
        id = json.optString("id");
        position = json.optString("position");
        positionCategory = json.optString("positionCategory");
        certLevel = json.optString("certLevel");
        status = json.optString("status");
        salaryRange = json.optString("salaryRange");
        shipType = json.optString("shipType");
        shipArea = json.optString("shipArea");
        jobWantId = json.optString("jobWantId");
        headUrl = json.optString("headUrl");
        name = json.optString("name");
        jobYear = json.optString("jobYear");
        aboardPlace = json.optString("aboardPlace");
        collectionId = json.optString("collectionId");
    }

    /**
     * The keys are written in a different order than fromJson reads them, but JSON objects are
     * unordered, so only the names matter.
     */
    public void toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("name", name);
            json.put("position", position);
            json.put("certLevel", certLevel);
            json.put("positionCategory", positionCategory);
            json.put("status", status);
            json.put("salaryRange", salaryRange);
            json.put("shipType", shipType);
            json.put("shipArea", shipArea);
            json.put("jobWantId", jobWantId);
            json.put("headUrl", headUrl);
            json.put("jobYear", jobYear);
            json.put("aboardPlace", aboardPlace);
            json.put("collectionId", collectionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static PositionItem createFromJson(JSONObject json) {
        PositionItem position = new PositionItem();
        position.fromJson(json);
        return position;
    }
}
