/*
 * Models an interview notice with eighteen string fields describing a position, the ship, the crew
 * member and the company. fromJson renames several server keys onto shorter fields, and toJson
 * writes them back under server key names. createFromJson ties construction and parsing together.
 */
package com.obbetor.cr.lovesailor.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class InterviewNotice {
    /**
     * id and interviewId are separate fields read from the keys "id" and "interviewId".
     */
    public String id = "";//序号
    public String interviewId = "";
    public String name = "";
    /**
     * icon is the notice's logo, read from "photo"; crewIcon is the crew member's photo, read from
     * "headUrl".
     */
    public String icon = "";//logo
    public String crewIcon = "";//船员头像
    public String position = "";//职位
    public String level = "";//资格
    public String salaryRange = "";//报价
    public String status = "";
    public String jobYear = "";
    public String shipType = "";//船型
    public String shipArea = "";//区域
    public String time = "";//时间
    public String aboardPlace = "";//登船地点
    public String crewName = "";
    public String companyName = "";
    public String companyShortName = "";
    public String companyId = "";

    /**
     * Key mapping: level comes from "certLevel", status from "editStatus" and time from
     * "showDate". The other fields use keys equal to their names, and a missing key leaves an
     * empty string.
     */
    public void fromJson(JSONObject jo) {
        id = jo.optString("id");
        name = jo.optString("name");
        icon = jo.optString("photo");
        position = jo.optString("position");
        level = jo.optString("certLevel");
        salaryRange = jo.optString("salaryRange");
        status = jo.optString("editStatus");
        time = jo.optString("showDate");
        jobYear=jo.optString("jobYear");
        shipType=jo.optString("shipType");
        shipArea=jo.optString("shipArea");
        aboardPlace=jo.optString("aboardPlace");
        crewName=jo.optString("crewName");
        companyName = jo.optString("companyName");
        interviewId = jo.optString("interviewId");
        companyId=jo.optString("companyId");
        crewIcon=jo.optString("headUrl");
        companyShortName=jo.optString("companyShortName");

    }

    /**
     * Writes icon under "photo", crewIcon under "headUrl" and status under "editStatus". The key
     * for companyName is "companyNature", whereas fromJson reads "companyName".
     */
    public void toJson() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("id", id);
            jo.put("name", name);
            jo.put("photo", icon);
            jo.put("position", position);
            jo.put("certLevel", level);
            jo.put("salaryRange", salaryRange);
            jo.put("editStatus", status);
            jo.put("showDate", time);
            jo.put("jobYear",jobYear);
            jo.put("shipType",shipType);
            jo.put("shipArea",shipArea);
            jo.put("aboardPlace",aboardPlace);
            jo.put("crewName",crewName);
            jo.put("companyNature",companyName);
            jo.put("interviewId",interviewId);
            jo.put("companyId",companyId);
            jo.put("headUrl",crewIcon);
            jo.put("companyShortName",companyShortName);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new notice parsed by fromJson.
     */
    public static InterviewNotice createFromJson(JSONObject jo) {
        InterviewNotice ins = new InterviewNotice();
        ins.fromJson(jo);
        return ins;
    }
}
