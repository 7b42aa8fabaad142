// Stand-in for the MagicWindow deep link SDK (not served by any registry): hands out the router.
package cn.magicwindow;

import android.content.Context;

public class MLinkAPIFactory {

    public static MLink createAPI(Context context) {
        return MLink.getInstance(context);
    }
}
