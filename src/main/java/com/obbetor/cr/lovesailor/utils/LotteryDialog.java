/*
 * Builds two plain dialogs for the lucky-draw page: one reads an activation code and hands it to a
 * callback, the other shows the prize. Neither keeps a reference to its dialog, so each closes
 * through its own buttons, Back or a tap outside.
 */
package com.obbetor.cr.lovesailor.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * Dialogs of the lucky-draw page.
 */
public class LotteryDialog {

    /**
     * Receives the trimmed, non-empty code typed in showCodeDialog.
     */
    public interface MyCallBack {
        void callback(String code);
    }

    /**
     * Asks for an activation code; a non-empty code is passed on.
     */
    public static void showCodeDialog(Context context, final MyCallBack callBack) {
        final EditText editText = new EditText(context);
        editText.setHint("请输入激活码");
        editText.setSingleLine(true);
        // A fixed id lets the framework save and restore the typed text, e.g. when the screen
        // rotates.
        editText.setId(android.R.id.edit);
        new AlertDialog.Builder(context)
                .setTitle("激活码")
                .setView(editText)
                .setPositiveButton("激活", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String code = editText.getText().toString().trim();
                        // A blank entry closes the dialog without a callback, because a button set
                        // on the builder always dismisses the dialog.
                        if (!TextUtils.isEmpty(code)) {
                            callBack.callback(code);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Shown when the draw animation stops, with the prize the server drew.
     */
    public static void showLuckDialog(Context context, String prize) {
        new AlertDialog.Builder(context)
                .setTitle("抽奖结果")
                .setMessage(prize)
                .setPositiveButton("确定", null)
                .show();
    }
}
