// Stand-in for the Aliyun VOD player SDK (not served by any registry): reads JSON fields.
package com.aliyun.vodplayer.utils;

import org.json.JSONObject;

public class JsonUtil {

    /** A missing or null field gives null; any other value is given as text. */
    public static String getString(JSONObject json, String name) {
        return json.isNull(name) ? null : json.optString(name);
    }
}
