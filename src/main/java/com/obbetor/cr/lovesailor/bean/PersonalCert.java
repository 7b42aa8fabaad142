package com.obbetor.cr.lovesailor.bean;

import org.json.JSONObject;

/**
 * A certificate the crew member added by hand (AddCertActivity sends certName, certCode,
 * startDate, endDate). Missing keys become "".
 */
public class PersonalCert {
    public String certName = "";
    public String certCode = "";
    public String startDate = "";
    public String endDate = "";
    public String certStatus = "";

    public void fromJson(JSONObject json) {
        certName = json.optString("certName");
        certCode = json.optString("certCode");
        startDate = json.optString("startDate");
        endDate = json.optString("endDate");
        certStatus = json.optString("certStatus");
    }

    public static PersonalCert createFromJson(JSONObject json) {
        PersonalCert personalCert = new PersonalCert();
        personalCert.fromJson(json);
        return personalCert;
    }
}
