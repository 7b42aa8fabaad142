/*
 * Holds a training certificate record from JSON: document path, dates, issuing body, review status
 * and training project name. It uses the same keys as PositionCert, except that trainProject takes
 * the place of certNum and certPosition. createFromJson fills a new instance through fromJson, and
 * toJson writes the same six keys back.
 */
package com.obbetor.cr.lovesailor.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class TrainCert {
    public String indentityCert = "";    // string  身份证路径
    public String startDate = "";        // string  开始时间
    public String endDate = "";             // string  结束时间
    public String handleOrganization = "";        // string  发证单位
    public String certStatus = "";            // string  审核状态
    public String trainProject = "";    //培训项目名称

    /**
     * Every field starts as "" and optString returns "" for an absent key, so no field is null
     * after parsing.
     */
    public void fromJson(JSONObject json) {
        indentityCert = json.optString("indentityCert");
        startDate = json.optString("startDate");
        certStatus = json.optString("certStatus");
        endDate = json.optString("endDate");
        handleOrganization = json.optString("handleOrganization");
        trainProject = json.optString("trainProject");
    }

    public void toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("indentityCert", indentityCert);
            json.put("startDate", startDate);
            json.put("endDate", endDate);
            json.put("handleOrganization", handleOrganization);
            json.put("certStatus", certStatus);
            json.put("trainProject", trainProject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static TrainCert createFromJson(JSONObject json) {
        TrainCert trainCert = new TrainCert();
        trainCert.fromJson(json);
        return trainCert;
    }
}
