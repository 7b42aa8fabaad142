/*
 * Holds the CustomerId, VideoId, Title and Status strings read from a JSON object by the static
 * factory a(JSONObject). The factory is the only way to create one, because the constructor is
 * private. Fields start as empty strings and are then replaced by each JsonUtil.getString result.
 */
package com.aliyun.vodplayer.c.b.a;

import com.aliyun.vodplayer.utils.JsonUtil;

import org.json.JSONObject;

public class b {
    // video id
    public String a() {
        return b;
    }

    // title
    public String b() {
        return d;
    }

    // status
    public String c() {
        return c;
    }

    private String a = "";
    private String b = "";
    private String c = "";
    private String d = "";

    // Returns null when no JSON object is given.
    public static b a(JSONObject json) {
        b result = null;
        if (json != null) {
            result = new b();
            result.a = JsonUtil.getString(json,"CustomerId");
            result.b = JsonUtil.getString(json,"VideoId");
            result.d = JsonUtil.getString(json,"Title");
            result.c = JsonUtil.getString(json,"Status");
        }
        return result;
    }

    private b() {
    }
}
