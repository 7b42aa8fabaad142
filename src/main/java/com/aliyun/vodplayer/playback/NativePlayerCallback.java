/*
 * Bridges the native player's callback interface to PlayerController's message handler, so native
 * events reach that handler's looper as Messages instead of running on the calling thread.
 */
package com.aliyun.vodplayer.playback;

import android.os.Message;

class NativePlayerCallback implements com.alivc.player.a {

    final PlayerController owner;

    NativePlayerCallback(PlayerController instance) {
        this.owner = instance;
    }

    @Override
    public int a(int messageId, int arg1, int arg2, int arg3) {
        // This field is null after innerDestroy, so late native events are dropped; the method
        // returns 0 in both cases.
        if (owner.messageHandler != null) {
            Message msg = owner.messageHandler.obtainMessage(messageId, arg1, arg2, Integer.valueOf(arg3));
            owner.messageHandler.sendMessage(msg);
        }

        return 0;
    }
}
