/*
 * Holds one managed job posting read from JSON: position, pay, certificate level, ship age, ship
 * type, area and an edit status. createFromJson fills a new instance through fromJson, and toJson
 * writes the same eight keys back.
 */
package com.obbetor.cr.lovesailor.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class PositionMng {
    public String id = "";// string  职位ID
    public String position = "";// string  职位名称
    public String certLevel = "";// string  证书等级
    public String shipAge = "";//船龄
    public String salaryRange = "";// string  薪酬范围
    public String shipType = "";// string  船舶类型
    public String shipArea = "";// string  航区
    /**
     * Kept as the raw string; nothing here checks that it is one of the two values the note lists,
     * and a missing key leaves it "" instead.
     */
    public String editStatus = "";// string  0:关闭 1:正在开放

    /**
     * Each field reads the key of its own name with optString, which yields "" when the key is
     * absent.
     */
    public void fromJson(JSONObject json) {
        id = json.optString("id");
        position = json.optString("position");
        certLevel = json.optString("certLevel");
        shipAge = json.optString("shipAge");
        salaryRange = json.optString("salaryRange");
        shipType = json.optString("shipType");
        shipArea = json.optString("shipArea");
        editStatus = json.optString("editStatus");
    }

    public void toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("position", position);
            json.put("certLevel", certLevel);
            json.put("shipAge", shipAge);
            json.put("salaryRange", salaryRange);
            json.put("shipType", shipType);
            json.put("shipArea", shipArea);
            json.put("editStatus", editStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static PositionMng createFromJson(JSONObject json) {
        PositionMng position = new PositionMng();
        position.fromJson(json);
        return position;
    }
}
