// Stand-in for the Umeng share SDK (not served by any registry): open() shows no share board and
// reports that the user cancelled. The share last opened stays in ShareAction.last.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    /** The share last opened: its media and platforms, as the app gave them. */
    public static ShareAction last;

    private final Activity activity;
    private Object media;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        media = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        media = image;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        displayList = platforms;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * No platform can be reached, so the share is started and at once cancelled on the first
     * offered platform, on the main thread as the board would report it.
     */
    public void open() {
        last = this;
        final UMShareListener target = listener;
        final SHARE_MEDIA platform = displayList.length > 0 ? displayList[0] : null;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onStart(platform);
                target.onCancel(platform);
            }
        });
    }
}
