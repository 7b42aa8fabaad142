/*
 * Models an inland navigation certificate. It holds the six common certificate strings plus
 * certPosition and shipRoute, all stored under JSON keys equal to the field names.
 */
package com.obbetor.cr.lovesailor.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class InlandCert {
    public String indentityCert = "";
    public String startDate = "";
    public String endDate = "";
    public String handleOrganization = "";
    public String certStatus = "";
    public String certNum = "";
    public String certPosition = "";
    public String shipRoute = "";

    /**
     * The read order is irrelevant; each key is looked up independently, and a missing key gives
     * "".
     */
    public void fromJson(JSONObject jo) {
        indentityCert = jo.optString("indentityCert");
        startDate = jo.optString("startDate");
        certStatus = jo.optString("certStatus");
        endDate = jo.optString("endDate");
        handleOrganization = jo.optString("handleOrganization");
        certNum = jo.optString("certNum");
        certPosition = jo.optString("certPosition");
        shipRoute = jo.optString("shipRoute");


    }

    /**
     * Writes the same eight keys; an exception ends the remaining puts and is printed.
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
            jo.put("certPosition", certPosition);
            jo.put("shipRoute", shipRoute);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an instance and fills it via fromJson.
     */
    public static InlandCert createFromJson(JSONObject jo) {
        InlandCert ins = new InlandCert();
        ins.fromJson(jo);
        return ins;
    }
}
