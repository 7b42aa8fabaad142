/*
 * Holds one recruitment invitation notice from JSON for list display. fromJson renames several
 * server keys: headUrl goes to icon, certLevel to level, inviteStatus to status and showDate to
 * time. toJson maps them back to the same server keys, so a value that is read and then written
 * keeps its key. createFromJson is the one-step path that makes a new instance and runs fromJson
 * on it.
 */
package com.obbetor.cr.lovesailor.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class RecNotice {
    public String id = "";    //  @ApiModelProperty(value = "招聘ID")  string
    public String name = "";  //  @ApiModelProperty(value = "公司全名")  string
    public String icon = "";  //@ApiModelProperty(value = "头像url")   string
    public String position = "";    // @ApiModelProperty(value = "岗位名称")  string
    public String level = "";   // @ApiModelProperty(value = "证书等级")  string
    public String salaryRange = "";  // @ApiModelProperty(value = "薪酬范围")   string
    public String status = "";    //  @ApiModelProperty(value = "邀请状态")   string
    public String jobYear = "";
    public String shipType = "";
    public String shipArea = "";
    /**
     * Stored as the raw "showDate" string; turning it into a date is left to whoever displays it.
     */
    public String time = "";    //时间戳
    public String aboardPlace = "";

    public void fromJson(JSONObject json) {
        id = json.optString("id");
        name = json.optString("name");
        icon = json.optString("headUrl");
        position = json.optString("position");
        level = json.optString("certLevel");
        salaryRange = json.optString("salaryRange");
        // Carries the raw "inviteStatus" value; no value is interpreted here.
        status = json.optString("inviteStatus");
        time = json.optString("showDate");
        jobYear = json.optString("jobYear");
        shipType = json.optString("shipType");
        shipArea = json.optString("shipArea");
        aboardPlace = json.optString("aboardPlace");
    }

    public void toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("name", name);
            json.put("headUrl", icon);
            json.put("position", position);
            json.put("certLevel", level);
            json.put("salaryRange", salaryRange);
            json.put("inviteStatus", status);
            json.put("showDate", time);
            json.put("jobYear", jobYear);
            json.put("shipType", shipType);
            json.put("shipArea", shipArea);
            json.put("aboardPlace", aboardPlace);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static RecNotice createFromJson(JSONObject json) {
        RecNotice recNotice = new RecNotice();
        recNotice.fromJson(json);
        return recNotice;
    }
}
