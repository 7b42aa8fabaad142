package com.aliyun.vodplayer.core.report;

/**
 * Switch for the play event reports that EventReporter sends to the report server.
 */
public class ReportConfig {

    /**
     * Address of the report server. This app has none, so it is empty and reporting stays off.
     */
    public static final String REPORT_URL = "";

    public static boolean isReportEnabled() {
        return REPORT_URL.length() > 0;
    }
}
