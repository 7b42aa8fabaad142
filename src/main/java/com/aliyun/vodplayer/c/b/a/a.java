/*
 * Holds six strings read from a JSON object's AccessKeyId, AccessKeySecret, AuthInfo, Region,
 * PlayDomain and SecurityToken keys. Instances come only from the static factory a(JSONObject),
 * because the constructor is private. Each field gets whatever JsonUtil.getString returns for its
 * key, with no further checks. Field letters don't match getter letters: d() returns field e, and
 * e() returns field d.
 */
package com.aliyun.vodplayer.c.b.a;

import com.aliyun.vodplayer.utils.JsonUtil;

import org.json.JSONObject;

public class a {
    private String e;
    private String d;
    private String f;
    private String a;
    private String b;
    private String c;

    private a() {
    }

    // access key id
    public String a() {
        return a;
    }

    // access key secret
    public String b() {
        return b;
    }

    // auth info
    public String c(){
        return c;
    }

    // security token
    public String d() {
        return e;
    }

    // region
    public String e() {
        return d;
    }

    // play domain
    public String f() {
        return f;
    }

    // Returns null when no JSON object is given.
    public static a a(JSONObject json) {
        a result = null;
        if (json != null) {
            result = new a();
            result.a = JsonUtil.getString(json,"AccessKeyId");
            result.b = JsonUtil.getString(json,"AccessKeySecret");
            result.c = JsonUtil.getString(json,"AuthInfo");

            result.d = JsonUtil.getString(json,"Region");
            result.f = JsonUtil.getString(json,"PlayDomain");
            result.e = JsonUtil.getString(json,"SecurityToken");
        }
        return result;
    }
}
