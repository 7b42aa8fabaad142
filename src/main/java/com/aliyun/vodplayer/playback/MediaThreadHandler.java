package com.aliyun.vodplayer.playback;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the player actions that PlayerController posts, one at a time on the media thread, by the
 * codes of its post methods: play 1, pause 2, stop 3, resume 4, release 5, seek 6.
 */
class MediaThreadHandler extends Handler {

    final PlayerController owner;

    MediaThreadHandler(PlayerController instance, Looper looper) {
        super(looper);
        this.owner = instance;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // There is no prepare message: the first play creates and prepares the player.
                if (owner.player == null) {
                    owner.innerPrepare();
                }
                owner.innerPlay();
                break;
            case 2:
                owner.innerPause();
                break;
            case 3:
                owner.innerStop();
                break;
            case 4:
                owner.innerResume();
                break;
            case 5:
                // Release ends the media thread too.
                owner.innerDestroy();
                getLooper().quit();
                break;
            case 6:
                owner.innerSeekTo(msg.arg1);
                break;
        }
    }
}
