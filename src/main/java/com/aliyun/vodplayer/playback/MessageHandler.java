/*
 * Handler that turns native player messages into listener callbacks and error codes on its
 * PlayerController; PlayerController creates it on the main looper. Errors go through
 * owner.handleError, which also sets the state that blocks later player actions. The
 * UpdatePlayerBufferPosition case reposts itself each second through owner.scheduleBufferUpdate,
 * so buffering updates continue until the pending message is removed. Listener fields are read
 * when each message is handled, so a listener that is null at that moment is skipped.
 */
package com.aliyun.vodplayer.playback;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.aliyun.vodplayer.utils.VcPlayerLog;

import java.util.HashMap;
import java.util.Map;

class MessageHandler extends Handler {

    private static final int error = 0;
    private static final int info = 1;
    private static final int completion = 2;
    private static final int prepared = 3;
    private static final int onVideoSizeChanged = 6;
    /**
     * Internal message, not from the native player: PlayerController.scheduleBufferUpdate posts it
     * with a one-second delay.
     */
    static final int UpdatePlayerBufferPosition = 100;

    final PlayerController owner;


    MessageHandler(PlayerController instance, Looper looper) {
        super(looper);
        this.owner = instance;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        // arg0 holds msg.arg1 and arg1 holds msg.arg2, one step off from Message's own names;
        // every case below uses these locals.
        int arg0 = msg.arg1;
        int arg1 = msg.arg2;
        VcPlayerLog.v(PlayerController.TAG, owner + " receive message : what = " + what + " , arg0 = " + arg0 +" , arg1 = " + arg1);

        switch (what) {
            case error: {
                // Only arg0 5 is mapped here, and arg1 picks the code: 1 gives 401, 2 gives 504,
                // anything else keeps 505. Other arg0 values are ignored.
                if (arg0 == 5) {
                    int error_code = 505;
                    if (arg1 == 1) {
                        error_code = 401;
                    } else if (arg1 == 2) {
                        error_code = 504;
                    }
                    owner.handleError(error_code, arg0);
                }
                break;
            }
            case info: {

                // These checks are independent, so at most one matches a given arg0. 22 forwards
                // arg1 as the info extra, while 23 and 8 become errors.
                if(arg0 == 20) {
                    if(owner.infoListener != null) {
                        owner.infoListener.onInfo(101, 0);
                    }
                }
                if(arg0 == 21) {
                    if(owner.infoListener != null) {
                        owner.infoListener.onInfo(102, 0);
                    }
                }
                if(arg0 == 22) {
                    if(owner.infoListener != null) {
                        owner.infoListener.onInfo(105, arg1);
                    }
                }
                if(arg0 == 23) {
                    owner.handleError(511, arg0);
                }
                if (arg0 == 8) {
                    // The default already covers arg1 1, so only arg1 2 changes the code, to 510.
                    int error_code = 401;
                    if (arg1 == 1) {
                        error_code = 401;
                    } else if (arg1 == 2) {
                        error_code = 510;
                    }

                    owner.handleError(error_code, arg0);
                }
                break;
            }

            case prepared: {
                // arg0 3 calls onPrepared; 5 and 2 report errors. For 2, arg1 refines the code:
                // for example, arg1 7 gives 506, arg1 9 gives 504, and unlisted values keep 505.
                if (arg0 == 3) {
                    if (owner.preparedListener != null) {
                        owner.preparedListener.onPrepared();
                    }
                } else if (arg0 == 5) {
                    owner.handleError(-1002,arg0);
                } else if (arg0 == 2) {
                    int error_code = 505;
                    if (arg1 == 6) {
                        error_code = 502;
                    } else if (arg1 == 8) {
                        error_code = 505;
                    } else if (arg1 == 7) {
                        error_code = 506;
                    } else if (arg1 == 3 || arg1 == 2 || arg1 == 9) {
                        error_code = 504;
                    }
                    owner.handleError(error_code, arg0);
                }
                break;
            }

            case completion: {
                if (arg0 == 18) {
                    // The completion listener runs only when arg1 is 1. The stop is first enqueued
                    // on the media thread, so it runs there asynchronously while this listener is
                    // called.
                    if (arg1 == 1) {
                        owner.postStop();
                        if (owner.completionListener != null) {
                            owner.completionListener.onCompletion();
                        }
                    }

                } else if (arg0 == 17) {
                    if (owner.seekListener != null) {
                        owner.seekListener.onSeekComplete();
                    }
                } else if (arg0 == 16) {
                    if (owner.actionCallback != null) {
                        owner.actionCallback.onAction();
                    }
                }
                break;
            }

            case onVideoSizeChanged: {
                if (owner.videoSizeListener != null) {
                    owner.videoSizeListener.onVideoSizeChanged(arg0, arg1);
                }
                break;
            }

            case 9: {
                owner.handleError(509, arg0);
                break;
            }

            case 8: {
                if(owner.infoListener != null) {
                    owner.infoListener.onInfo(3, 0);
                }
                break;
            }

            case 7: {
                    // Builds the string map that PlayerController.reportInfo parses back into
                    // ints. msg.obj carries the third native int, boxed by NativePlayerCallback.
                    // It is stored as costTime for info types 5, 3 and 8, and as seekTime for 2,
                    // which reportInfo requires for that type.
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("videoTime", arg1 + "");
                    map.put("infoType", arg0 + "");
                    String otherTime = msg.obj + "";
                    if (arg0 == 5 || arg0 == 3 || arg0 == 8) {
                        map.put("costTime", otherTime);
                    }
                    if (arg0 == 2) {
                        map.put("seekTime", otherTime);
                    }
                    owner.reportInfo(map);
                break;
            }
            case UpdatePlayerBufferPosition: {
                int durationMs = owner.getDuration();
                int bufferPositionMs = owner.getBufferPosition();
                // Float math avoids int overflow of the position times 100; for example, 30000 ms
                // buffered of 120000 ms gives 25. With zero duration the result means nothing, so
                // the listener call is guarded by durationMs > 0.
                int percent = (int) (bufferPositionMs * 100.0F / durationMs);
                VcPlayerLog.d(PlayerController.TAG, "更新总体缓冲进度 " + percent + "%");
                if (owner.bufferingListener != null && durationMs > 0)
                    owner.bufferingListener.onBufferingUpdate(percent);
                // Reposting here forms a one-second loop that runs until cancelBufferUpdate
                // removes the pending message or innerDestroy nulls the handler.
                owner.scheduleBufferUpdate();
                break;
            }

        }
    }

}
