// Stand-in for the MagicWindow deep link SDK (not served by any registry): handles one routed link.
package cn.magicwindow.mlink;

import android.content.Context;
import android.net.Uri;

import java.util.Map;

public interface MLinkCallback {

    /** paramMap holds the link's query parameters. */
    void execute(Map<String, String> paramMap, Uri uri, Context context);
}
