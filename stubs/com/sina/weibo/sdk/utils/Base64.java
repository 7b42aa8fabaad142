// Stand-in for the Sina Weibo SDK's Base64 helper (not served by any registry), on android.util.Base64.
package com.sina.weibo.sdk.utils;

public class Base64 {

    /** Encodes on one line, without line breaks. */
    public static byte[] encode(byte[] data) {
        return android.util.Base64.encode(data, android.util.Base64.NO_WRAP);
    }

    /** Line breaks and other characters outside the alphabet are skipped. */
    public static byte[] decode(byte[] data) {
        return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
    }
}
