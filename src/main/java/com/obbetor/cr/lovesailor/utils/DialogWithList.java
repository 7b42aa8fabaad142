package com.obbetor.cr.lovesailor.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

/**
 * The app's shared dialogs. The last one shown is kept, so dismiss() can close it later, e.g. the
 * comment dialog once the comment is saved.
 */
public class DialogWithList {

    private static Dialog dialog;

    public interface OkcallBack {
        void ok();

        void no();
    }

    public interface EditcallBack {
        /**
         * The dialog stays open; the caller closes it with dismiss() once the text is saved.
         */
        void ok(String content);

        /**
         * Cancel button, Back or a tap outside.
         */
        void no();
    }

    public interface MyCallBack {
        void callback(int position);
    }

    private static void show(AlertDialog.Builder builder) {
        dialog = builder.create();
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /**
     * A message with 确定 (ok). With a non-empty cancelText a second button (no) is added and the
     * dialog can be cancelled; without one only 确定 closes it.
     */
    public static void showSimpleDialog(Context context, String message, String cancelText, final OkcallBack callBack) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callBack.ok();
                    }
                });
        if (TextUtils.isEmpty(cancelText)) {
            builder.setCancelable(false);
        } else {
            builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    callBack.no();
                }
            });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    callBack.no();
                }
            });
        }
        show(builder);
    }

    /**
     * The comment / reply box. replyName, when given, is shown as "回复 replyName"; city, when
     * given, as the place the comment is sent from.
     */
    public static void showEditDialog(Context context, String replyName, String city, final EditcallBack callBack) {
        final EditText editText = new EditText(context);
        editText.setId(android.R.id.edit);
        editText.setHint(TextUtils.isEmpty(replyName) ? "写下你的评论..." : "回复 " + replyName);
        editText.setMinLines(3);
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(TextUtils.isEmpty(city) ? "评论" : "评论（" + city + "）")
                .setView(editText)
                // Set below so a tap does not close the dialog.
                .setPositiveButton("发送", null)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callBack.no();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        callBack.no();
                    }
                });
        final AlertDialog editDialog = builder.create();
        dialog = editDialog;
        editDialog.show();
        editDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editText.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show(editText.getContext(), "请输入内容");
                } else {
                    callBack.ok(content);
                }
            }
        });
    }

    /**
     * Picks one of list; the pick is written into textView and its position passed on.
     */
    public static void showListDialog(Context context, final List<String> list, final TextView textView, final MyCallBack callBack) {
        show(new AlertDialog.Builder(context)
                .setItems(list.toArray(new String[list.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        textView.setText(list.get(which));
                        callBack.callback(which);
                    }
                }));
    }

    public static void showListWithTitleDialog(Context context, String title, String[] items, final MyCallBack callBack) {
        show(new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callBack.callback(which);
                    }
                }));
    }

    public static void showNoNeteork(Context context) {
        show(new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("网络不可用，请检查网络连接后重试！")
                .setPositiveButton("确定", null));
    }

    /**
     * Points just granted: the server's message and the points it added.
     */
    public static void showPointialog(Context context, String message, Object pointValue) {
        show(new AlertDialog.Builder(context)
                .setTitle("积分+" + pointValue)
                .setMessage(message)
                .setPositiveButton("确定", null));
    }

    /**
     * After a comment or reply was saved.
     */
    public static void showSucessDialog(Context context) {
        show(new AlertDialog.Builder(context)
                .setMessage("评论成功！")
                .setPositiveButton("确定", null));
    }

    public static void showUpgradeDialog(Context context, String grade) {
        show(new AlertDialog.Builder(context)
                .setTitle("恭喜升级")
                .setMessage("您的等级已提升为：" + grade)
                .setPositiveButton("确定", null));
    }
}
