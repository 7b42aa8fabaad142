/*
 * Parses a response object into its PlayInfo part (an a), its VideoInfo part (a b) and its
 * RequestId string through the static factory a(JSONObject), which never returns null. A null
 * input yields an empty instance, whose a() and b() return null.
 */
package com.aliyun.vodplayer.c.b.a;

import com.aliyun.vodplayer.utils.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class c {
    private a a_3;
    private b c;

    private String b_3 = "";

    // play info
    public a a() {
        return a_3;
    }

    // Falls back to an empty instance when the object is null or malformed.
    public static c a(JSONObject json) {
        c result = null;
        if (json == null) {
            result = new c();
        } else {
            result = new c();
            try {
                result.a_3 = a.a(json.getJSONObject("PlayInfo"));
                result.b_3 = JsonUtil.getString(json,"RequestId");
                result.c = b.a(json.getJSONObject("VideoInfo"));

            } catch (JSONException e) {
                e.printStackTrace();
                result = new c();
            }
        }
        return result;
    }

    // video info
    public b b() {
        return c;
    }

    private c() {
    }
}
