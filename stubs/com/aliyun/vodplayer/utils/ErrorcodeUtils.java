// Stand-in for the Aliyun VOD player SDK (not served by any registry): the text of an error report.
package com.aliyun.vodplayer.utils;

public class ErrorcodeUtils {

    public static String getErrorReportDes(int errorCode) {
        return "player error " + errorCode;
    }
}
