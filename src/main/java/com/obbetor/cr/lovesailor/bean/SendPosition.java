/*
 * Holds one company job position offered to a candidate, with the company name, ship details,
 * boarding place and time, and a collection id. createFromJson builds it through fromJson, which
 * reads each of the fourteen fields from the key of its own name. toJson writes every field back
 * except shipAge.
 */
package com.obbetor.cr.lovesailor.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class SendPosition {
    public String id;//企业职位ID
    public String position;//职位
    public String certLevel;//证书等级
    public String salaryRange;//薪资范围
    public String shipType;//船型
    public String shipArea;//航区
    public String photo;//头像
    public String name;//姓名
    public String shipAge;//船龄
    public String companyShortName;//公司简称
    public String aboardPlace;
    public String companyNature;
    public String aboardTime;
    public String collectionId;//收藏id,没有收藏时为空

    /**
     * Fields stay null until this runs and are strings afterwards; a missing "collectionId" key
     * also gives "", which matches the uncollected case in the field's note.
     */
    public void fromJson(JSONObject json) {
        id = json.optString("id");
        position = json.optString("position");
        certLevel = json.optString("certLevel");
        salaryRange = json.optString("salaryRange");
        shipType = json.optString("shipType");
        shipArea = json.optString("shipArea");
        photo = json.optString("photo");
        name = json.optString("name");
        shipAge = json.optString("shipAge");
        companyShortName = json.optString("companyShortName");
        aboardPlace = json.optString("aboardPlace");
        aboardTime = json.optString("aboardTime");
        companyNature = json.optString("companyNature");
        collectionId = json.optString("collectionId");
    }

    /**
     * Null fields produce no key here, since org.json's put drops a mapping whose value is null.
     */
    public void toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("name", name);
            json.put("position", position);
            json.put("certLevel", certLevel);
            json.put("photo", photo);
            json.put("salaryRange", salaryRange);
            json.put("shipType", shipType);
            json.put("shipArea", shipArea);
            json.put("companyShortName", companyShortName);
            json.put("aboardPlace", aboardPlace);
            json.put("companyNature", companyNature);
            json.put("aboardTime", aboardTime);
            json.put("collectionId", collectionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static SendPosition createFromJson(JSONObject json) {
        SendPosition sendPosition = new SendPosition();
        sendPosition.fromJson(json);
        return sendPosition;
    }
}
