/*
 * Builds one query string per play event and writes it to the debug log. The query holds the app's
 * package name, the event name, that event's own fields and the last source address, in that
 * order. While ReportConfig enables reporting, an HttpGetTask for the report address plus that
 * query is queued on one shared single-thread executor, so tasks run one after another in the
 * order reported. init should run first to fill the app name. setCurrentUrl should run before a
 * source's reports, which otherwise name the previous source or none.
 */
package com.aliyun.vodplayer.playback;

import android.content.Context;

import com.aliyun.vodplayer.core.report.ReportConfig;
import com.aliyun.vodplayer.utils.VcPlayerLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Play event reports. Each event is logged as a query string; while ReportConfig enables
 * reporting, it is also sent to the report server by HttpGetTask on one worker thread.
 * Times and positions are in milliseconds.
 */
public class EventReporter {

    private static final String TAG = EventReporter.class.getSimpleName();
    /**
     * One worker thread for every report in the process, so tasks never overlap and keep their
     * submission order; nothing in this class shuts it down.
     */
    private static final ExecutorService sender = Executors.newSingleThreadExecutor();
    /**
     * Filled by init and read by every report, so it is the same for all events of the process.
     */
    private static String appName = "";
    /** The source last given, kept after a stop so that the reports that follow still name it. */
    private static volatile String currentUrl = null;

    public static void init(Context context) {
        appName = context.getPackageName();
    }

    /**
     * A null url is ignored, so later reports keep naming the previous source.
     */
    public static void setCurrentUrl(String url) {
        if (url != null) currentUrl = url;
    }

    public static void reportPrepare() {
        report("prepare", "");
    }

    public static void reportPlayStart(int videoTime) {
        report("play_start", "&vt=" + videoTime);
    }

    public static void reportSeekStart(int videoTime, int seekTime) {
        report("seek_start", "&vt=" + videoTime + "&seek=" + seekTime);
    }

    public static void reportSeekEnd(int videoTime) {
        report("seek_end", "&vt=" + videoTime);
    }

    public static void reportBufferingStart(int videoTime) {
        report("buffering_start", "&vt=" + videoTime);
    }

    public static void reportBufferingEnd(int videoTime) {
        report("buffering_end", "&vt=" + videoTime);
    }

    public static void reportPlayEnd(int videoTime) {
        report("play_end", "&vt=" + videoTime);
    }

    public static void reportPause(int videoTime) {
        report("pause", "&vt=" + videoTime);
    }

    public static void reportResume(int videoTime) {
        report("resume", "&vt=" + videoTime);
    }

    public static void reportPosition(int videoTime, int interval) {
        report("position", "&vt=" + videoTime + "&interval=" + interval);
    }

    public static void reportError(int videoTime, int errorCode, String message) {
        // The message is free text and is URL-encoded; a null message gives an empty msg value.
        // Event names and int fields go in as they are, since they need no encoding.
        report("error", "&vt=" + videoTime + "&code=" + errorCode + "&msg=" + encode(message));
    }

    /**
     * The query always runs app, event, the event's own fields, then url. For example,
     * reportSeekStart(5000, 12000) before any setCurrentUrl yields
     * app=...&event=seek_start&vt=5000&seek=12000&url= with the url value left empty.
     */
    private static void report(String event, String fields) {
        String query = "app=" + encode(appName) + "&event=" + event + fields + "&url=" + encode(currentUrl);
        // Logged whether or not reporting is enabled.
        VcPlayerLog.d(TAG, query);
        if (ReportConfig.isReportEnabled()) {
            // The task runs on the sender thread, so report returns at once without waiting for
            // the request.
            sender.execute(new HttpGetTask(ReportConfig.REPORT_URL + "?" + query));
        }
    }

    /**
     * Null becomes an empty string, so a missing value gives an empty field rather than the text
     * null. UTF-8 is a charset every Java runtime must support, so the catch branch is not
     * expected to run.
     */
    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
