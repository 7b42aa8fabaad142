/*
 * Runs ReportTask on a single-thread scheduled executor, first at once and then every 30 seconds,
 * with subclasses supplying the position. Start and stop may be called repeatedly.
 */
package com.aliyun.vodplayer.playback;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 根据分格上传播放上报数据。
 * The position is read from a worker thread.
 */
public abstract class PositionReporter {

    private ScheduledExecutorService executor;

    PositionReporter() {
    }

    public abstract int getPosition();

    public void startReporting() {
        // Stopping first shuts down any running schedule, so a second start never leaves two
        // running. Because stopReporting also nulls the field, a new executor is created each
        // time.
        stopReporting();
        if (executor == null || executor.isShutdown())
            executor = Executors.newSingleThreadScheduledExecutor();
        executor.scheduleAtFixedRate(new ReportTask(this), 0, 30 * 1000, TimeUnit.MILLISECONDS);
    }

    public void stopReporting() {
        if (executor != null && !executor.isShutdown()) {
            // After shutdown, further periodic runs are cancelled; a tick already in progress
            // finishes.
            executor.shutdown();
            executor = null;
        }
    }
}
