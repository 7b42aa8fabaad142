/*
 * Holds one qualification certificate's photo, review status and rejection reason as read from
 * JSON; createFromJson builds it through fromJson, and toJson uses the same four keys.
 */
package com.obbetor.cr.lovesailor.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class QualificationCert {
    public String id = "";            //   临时编号
    public String qualifyPhoto = "";        //    String    资格证照片
    public String qualifyStatus = "";    //    String    资格审核状态
    /**
     * Empty whenever the server sends no "qualifyReason" key, since optString falls back to "".
     */
    public String qualifyReason = "";    //    String    审核不合格理由

    public void fromJson(JSONObject json) {
        id = json.optString("id");
        qualifyPhoto = json.optString("qualifyPhoto");
        qualifyStatus = json.optString("qualifyStatus");
        qualifyReason = json.optString("qualifyReason");
    }

    public void toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("qualifyPhoto", qualifyPhoto);
            json.put("qualifyStatus", qualifyStatus);
            json.put("qualifyReason", qualifyReason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static QualificationCert createFromJson(JSONObject json) {
        QualificationCert qualificationCert = new QualificationCert();
        qualificationCert.fromJson(json);
        return qualificationCert;
    }
}
