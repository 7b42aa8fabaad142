/*
 * One reporting tick: it reads the reporter's position on the executor thread and reports it with
 * the 30000 ms interval.
 */
package com.aliyun.vodplayer.playback;

class ReportTask implements Runnable {

    final PositionReporter reporter;

    ReportTask(PositionReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void run() {
        final int position = reporter.getPosition();
        EventReporter.reportPosition(position, 30 * 1000);
    }
}
