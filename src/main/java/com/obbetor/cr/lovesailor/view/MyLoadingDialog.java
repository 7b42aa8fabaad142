package com.obbetor.cr.lovesailor.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A spinning progress dialog with the given hint, e.g. "加载中……".
 */
public class MyLoadingDialog extends ProgressDialog {

    public MyLoadingDialog(Context context, String hint) {
        super(context);
        setMessage(hint);
        setCanceledOnTouchOutside(false);
    }
}
