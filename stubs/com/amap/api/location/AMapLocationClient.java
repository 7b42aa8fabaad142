// Stand-in for the AMap location SDK (not served by any registry): has no location source, so
// each start reports one result without a fix.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** The result arrives on the main thread, unless stopLocation comes first. */
    public void startLocation() {
        started = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) {
                    listener.onLocationChanged(new AMapLocation(AMapLocation.ERROR_NO_SOURCE));
                }
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    /** Releases the client: a result still on its way is dropped. */
    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
