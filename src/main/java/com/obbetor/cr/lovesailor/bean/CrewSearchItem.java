/*
 * Models a crew search result. It uses the same key mapping as the crew list row, plus an
 * isBinding string, in both directions.
 */
package com.obbetor.cr.lovesailor.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class CrewSearchItem {
    /**
     * These fields are null on a fresh instance and hold strings only after fromJson.
     */
    public String id;
    public String name;
    public String icon;
    public String position;
    public String level;
    public String cert;
    public String status;
    public String isBinding;

    /**
     * id comes from "crewId" and icon from "headUrl"; other keys such as "certLevel" and
     * "jobStatus" feed level and status. A missing key gives an empty string.
     */
    public void fromJson(JSONObject jo) {
        id = jo.optString("crewId");
        name = jo.optString("name");
        icon = jo.optString("headUrl");
        position = jo.optString("position");
        level = jo.optString("certLevel");
        cert = jo.optString("certStatus");
        status = jo.optString("jobStatus");
        isBinding=jo.optString("isBinding");

    }

    /**
     * Writes back under the same server keys; a JSONException ends the remaining puts and is
     * printed.
     */
    public void toJson() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("crewId", id);
            jo.put("name", name);
            jo.put("headUrl", icon);
            jo.put("position", position);
            jo.put("certLevel", level);
            jo.put("certStatus", cert);
            jo.put("jobStatus", status);
            jo.put("isBinding",isBinding);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Constructs and fills an instance in one call.
     */
    public static CrewSearchItem createFromJson(JSONObject jo) {
        CrewSearchItem ins = new CrewSearchItem();
        ins.fromJson(jo);
        return ins;
    }
}
