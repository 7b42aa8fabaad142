// Stand-in for the Aliyun VOD player SDK (not served by any registry): its log, on android.util.Log.
package com.aliyun.vodplayer.utils;

import android.util.Log;

public class VcPlayerLog {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void v(String tag, String message) {
        Log.v(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }
}
