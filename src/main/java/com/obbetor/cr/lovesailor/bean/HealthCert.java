/*
 * Models a health certificate as seven strings. Each maps to a JSON key of the same name,
 * including "indentityCert" and "checkDoctor", for both reading and writing.
 */
package com.obbetor.cr.lovesailor.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthCert {
    public String indentityCert = "";
    public String startDate = "";
    public String endDate = "";
    public String handleOrganization = "";
    public String certStatus = "";
    public String certNum = "";
    public String checkDoctor = "";

    /**
     * Missing keys become empty strings, so every field stays non-null after this call.
     */
    public void fromJson(JSONObject jo) {
        indentityCert = jo.optString("indentityCert");
        startDate = jo.optString("startDate");
        certStatus = jo.optString("certStatus");
        endDate = jo.optString("endDate");
        handleOrganization = jo.optString("handleOrganization");
        certNum = jo.optString("certNum");
        checkDoctor = jo.optString("checkDoctor");

    }

    /**
     * Writes all seven keys; a JSONException skips the keys after it and is only printed.
     */
    public void toJson() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("indentityCert", indentityCert);
            jo.put("startDate", startDate);
            jo.put("endDate", endDate);
            jo.put("handleOrganization", handleOrganization);
            jo.put("certStatus", certStatus);
            jo.put("certNum", certNum);
            jo.put("checkDoctor", checkDoctor);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a fresh instance populated through fromJson.
     */
    public static HealthCert createFromJson(JSONObject jo) {
        HealthCert ins = new HealthCert();
        ins.fromJson(jo);
        return ins;
    }
}
