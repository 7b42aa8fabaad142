// Stand-in for the MagicWindow deep link SDK (not served by any registry): routes a link to the
// callback registered under the key named by its "key" query parameter, else to the default one.
package cn.magicwindow;

import android.content.Context;
import android.net.Uri;

import cn.magicwindow.mlink.MLinkCallback;

import java.util.HashMap;
import java.util.Map;

public class MLink {

    private static final MLink INSTANCE = new MLink();

    private final Map<String, MLinkCallback> callbacks = new HashMap<>();
    private MLinkCallback defaultCallback;

    public static MLink getInstance(Context context) {
        return INSTANCE;
    }

    public void register(String key, MLinkCallback callback) {
        callbacks.put(key, callback);
    }

    public void registerDefault(MLinkCallback callback) {
        defaultCallback = callback;
    }

    /** For example app://open?key=VideoKey&videoId=12 runs the VideoKey callback with both parameters. */
    public void router(Context context, Uri uri) {
        Map<String, String> params = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        MLinkCallback callback = callbacks.get(params.get("key"));
        if (callback == null) {
            callback = defaultCallback;
        }
        if (callback != null) {
            callback.execute(params, uri, context);
        }
    }

    /** A deferred link is one saved by a click before install; this stand-in saves none. */
    public void deferredRouter() {
    }
}
