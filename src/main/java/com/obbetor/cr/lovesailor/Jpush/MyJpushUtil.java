package com.obbetor.cr.lovesailor.Jpush;

public class MyJpushUtil {

    /** True for null, "" or blank text. */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
