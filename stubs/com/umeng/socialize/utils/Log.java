// Stand-in for the Umeng share SDK (not served by any registry): its log helper, on android.util.Log.
package com.umeng.socialize.utils;

public class Log {

    public static void d(String tag, String message) {
        android.util.Log.d(tag, message);
    }
}
