/*
 * Models a crew certificate as six strings. Each string maps to a JSON key of the same name,
 * including the "indentityCert" spelling, so both directions must keep that exact key.
 */
package com.obbetor.cr.lovesailor.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class CrewCert {
    public String indentityCert= "";
    public String startDate= "";
    public String endDate= "";
    public String handleOrganization= "";
    public String certStatus= "";
    public String certNum= "";

    /**
     * The fields may be read in any order; a missing key leaves an empty string.
     */
    public void fromJson(JSONObject jo) {
        indentityCert = jo.optString("indentityCert");
        startDate = jo.optString("startDate");
        certStatus = jo.optString("certStatus");
        endDate = jo.optString("endDate");
        handleOrganization = jo.optString("handleOrganization");
        certNum = jo.optString("certNum");

    }
    /**
     * Writes the same six keys; a JSONException skips the remaining puts and is only printed.
     */
    public void toJson() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("indentityCert", indentityCert);
            jo.put("startDate", startDate);
            jo.put("endDate",endDate);
            jo.put("handleOrganization", handleOrganization);
            jo.put("certStatus", certStatus);
            jo.put("certNum",certNum);



        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates an instance and populates it through fromJson.
     */
    public static CrewCert createFromJson(JSONObject jo) {
        CrewCert ins = new CrewCert();
        ins.fromJson(jo);
        return ins;
    }
}
