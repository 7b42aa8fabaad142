package com.aliyun.vodplayer.core.report;

/**
 * Switch for the play event reports that EventReporter sends to the report server.
 */
public class ReportConfig {

    /**
     * Address of the report server, part of the video service; an empty address turns reporting off.
     */
    public static final String REPORT_URL = "https://media.example/vod/report";

    public static boolean isReportEnabled() {
        return REPORT_URL.length() > 0;
    }
}
