/*
 * The Builder collects an icon, a message and one negative button, and create turns them into a
 * CustomDialog with a vertical layout built in code. Items that were not set are left out.
 */
package com.obbetor.cr.lovesailor.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An icon over a message, with one button underneath.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    /**
     * Each setter returns the builder so calls can be chained. create can be called more than
     * once, and each call gives a new dialog.
     */
    public static class Builder {
        private final Context context;
        private int iconId;
        private String message;
        private String negativeButtonText;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIcon(int iconId) {
            this.iconId = iconId;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = text;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            // The title feature must be requested before setContentView below, or the window would
            // raise an error.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // This is 16dp around the content and above and below the message; at density 2 it is
            // 32px.
            int pad = (int) (context.getResources().getDisplayMetrics().density * 16);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER_HORIZONTAL);
            root.setPadding(pad, pad, pad, pad);
            // The default icon id of 0 means no icon, so no ImageView is added.
            if (iconId != 0) {
                ImageView icon = new ImageView(context);
                icon.setImageResource(iconId);
                root.addView(icon);
            }
            TextView text = new TextView(context);
            text.setText(message);
            text.setGravity(Gravity.CENTER);
            text.setPadding(0, pad, 0, pad);
            root.addView(text);
            // Without setNegativeButton the dialog has no button; it can then only be closed by
            // back or by code.
            if (negativeButtonText != null) {
                Button button = new Button(context);
                button.setText(negativeButtonText);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With a listener the dialog stays open unless the listener dismisses it;
                        // it receives this dialog and BUTTON_NEGATIVE. Without a listener the
                        // button just dismisses.
                        if (negativeButtonClickListener != null) {
                            negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
                root.addView(button);
            }
            // The dialog is returned unshown; the caller must call show().
            dialog.setContentView(root);
            return dialog;
        }
    }
}
