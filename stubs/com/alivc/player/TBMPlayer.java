// Stand-in for the Aliyun native player TBMPlayer (not served by any registry): decodes and draws
// nothing. It keeps its state and position and reports each action through the callback with the
// codes that the player layer reads: 3 with value 3 once prepared, 2 with value 17 once a seek is
// done, and 7 for each event report (value 1 play start, 2 seek start, 3 seek end, 6 play end,
// 7 pause, 8 resume; the second value is the play position).
package com.alivc.player;

import android.view.Surface;

public class TBMPlayer {

    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARED = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSED = 3;
    private static final int STATE_STOPPED = 4;

    private static final int EVENT_COMPLETION = 2;
    private static final int EVENT_PREPARED = 3;
    private static final int EVENT_REPORT = 7;

    private volatile a callback;
    private volatile int state = STATE_IDLE;
    private volatile int position;

    public TBMPlayer(Surface surface, a callback) {
        this.callback = callback;
    }

    public void enableNativeLog() {
    }

    public void disableNativeLog() {
    }

    /** Reports prepared at once: there is no media to open. Returns 0 for success. */
    public int prepare(String url, int startPosition, int mode) {
        position = startPosition;
        state = STATE_PREPARED;
        report(EVENT_PREPARED, 3, 0, 0);
        return 0;
    }

    public void start() {
        state = STATE_PLAYING;
        report(EVENT_REPORT, 1, position, 0);
    }

    public void pause(int timeout) {
        if (state == STATE_PLAYING) {
            state = STATE_PAUSED;
            report(EVENT_REPORT, 7, position, 0);
        }
    }

    public boolean paused() {
        return state == STATE_PAUSED;
    }

    public void resume() {
        state = STATE_PLAYING;
        report(EVENT_REPORT, 8, position, 0);
    }

    public void stop() {
        state = STATE_STOPPED;
        report(EVENT_REPORT, 6, position, 0);
        position = 0;
    }

    public void seek_to(int targetPosition) {
        report(EVENT_REPORT, 2, position, targetPosition);
        position = targetPosition;
        report(EVENT_COMPLETION, 17, 0, 0);
        report(EVENT_REPORT, 3, position, 0);
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public int getCurrentPosition() {
        return position;
    }

    /** Nothing is loaded ahead of the position. */
    public int getBufferPosition() {
        return position;
    }

    /** No media is read, so the length is unknown: 0. */
    public int getTotalDuration() {
        return 0;
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public void setVideoSurface(Surface surface) {
    }

    public void releaseVideoSurface() {
    }

    public void setSurfaceChanged() {
    }

    /** After release no more events are reported. */
    public void release() {
        state = STATE_IDLE;
        callback = null;
    }

    private void report(int what, int arg1, int arg2, int arg3) {
        a target = callback;
        if (target != null) {
            target.a(what, arg1, arg2, arg3);
        }
    }
}
