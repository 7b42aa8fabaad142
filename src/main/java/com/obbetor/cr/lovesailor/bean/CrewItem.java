/*
 * Models one crew list row. fromJson maps server keys onto shorter field names, and toJson writes
 * them back under the same keys. It also carries a selection flag, ischecked, that lives only in
 * memory and never appears in the JSON.
 */
package com.obbetor.cr.lovesailor.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class CrewItem {
    /**
     * The string fields are null until fromJson runs, which turns any missing key into an empty
     * string.
     */
    public String id;
    public String name;
    public String icon;
    public String position;
    public String level;
    public String cert;
    public String status;

    /**
     * Filled from the "pinyin" key; its getter and setter expose it to code that sorts or groups
     * rows by it.
     */
    public String sortLetters;
    public String isDispatch;
    /**
     * The UI selection state starts false and is not part of fromJson or toJson, so rebuilding
     * from JSON resets it.
     */
    public boolean ischecked =false;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean ischecked() {
        return ischecked;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }

    /**
     * Key mapping: id comes from "crewId", icon from "headUrl", level from "certLevel", cert from
     * "certStatus" and status from "jobStatus".
     */
    public void fromJson(JSONObject jo) {
        id = jo.optString("crewId");
        name = jo.optString("name");
        icon = jo.optString("headUrl");
        position = jo.optString("position");
        level = jo.optString("certLevel");
        cert = jo.optString("certStatus");
        status = jo.optString("jobStatus");
        sortLetters=jo.optString("pinyin");
        isDispatch=jo.optString("isDispatch");

    }

    /**
     * Uses the same key mapping as fromJson; an exception skips the keys after it.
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
            jo.put("pinyin",sortLetters);
            jo.put("isDispatch",isDispatch);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    /**
     * Returns a new instance filled through fromJson, with ischecked false.
     */
    public static CrewItem createFromJson(JSONObject jo) {
        CrewItem ins = new CrewItem();
        ins.fromJson(jo);
        return ins;
    }
}
