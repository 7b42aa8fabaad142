/*
 * Holds one sea-service record: position, ship name, crew size, tonnage, engine power, ship type,
 * area, and the start and end dates. createFromJson builds it through fromJson, which reads each
 * field from the key of the same name, and toJson writes those ten keys back. Numbers such as
 * tonnage, crew size and kw stay strings, so no numeric check happens here.
 */
package com.obbetor.cr.lovesailor.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class SailingExp {

    //@ApiModelProperty(value = "职位")
    public String position;
    //@ApiModelProperty(value = "船名")
    public String shipNameChinese;
    //@ApiModelProperty(value = "全船多少人")
    public String shipAllPersonal;
    //@ApiModelProperty(value = "载重吨")
    public String shipTon;
    //@ApiModelProperty(value = "上船时间")
    public String startWorkDate;
    //@ApiModelProperty(value = "船型")
    public String shipType;
    //@ApiModelProperty(value = "航区")
    public String shipArea;
    //@ApiModelProperty(value = "创建时间")
    public String createAt;
    //@ApiModelProperty(value = "主机功率")
    public String kw;
    //@ApiModelProperty(value = "离船时间")
    public String endWorkDate;

    /**
     * Fields start as null and only become strings here, because optString turns an absent key
     * into ""; a record built by createFromJson therefore has no null fields, but one made with
     * new alone does.
     */
    public void fromJson(JSONObject json) {
        position = json.optString("position");
        shipNameChinese = json.optString("shipNameChinese");
        shipAllPersonal = json.optString("shipAllPersonal");
        shipTon = json.optString("shipTon");
        startWorkDate = json.optString("startWorkDate");
        shipType = json.optString("shipType");
        shipArea = json.optString("shipArea");
        createAt = json.optString("createAt");
        kw = json.optString("kw");
        endWorkDate = json.optString("endWorkDate");
    }

    /**
     * A field that is still null when this runs gets no key, because org.json's put removes the
     * mapping for a null value.
     */
    public void toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("position", position);
            json.put("shipNameChinese", shipNameChinese);
            json.put("shipAllPersonal", shipAllPersonal);
            json.put("shipTon", shipTon);
            json.put("startWorkDate", startWorkDate);
            json.put("shipType", shipType);
            json.put("shipArea", shipArea);
            json.put("createAt", createAt);
            json.put("kw", kw);
            json.put("endWorkDate", endWorkDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static SailingExp createFromJson(JSONObject json) {
        SailingExp sailingExp = new SailingExp();
        sailingExp.fromJson(json);
        return sailingExp;
    }
}
