package com.obbetor.cr.lovesailor.utils.fssoft.statuslib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.R;

/**
 * Shows its own children (the content), or over them an opaque state screen with an
 * image and a message — a custom one, or the offline one with a retry button.
 */
public class StatusAclululuView extends FrameLayout {

    /** The state screen, added on first use; not part of the content. */
    private LinearLayout stateView;
    private ImageView stateImage;
    private TextView stateMessage;
    private Button stateButton;

    public StatusAclululuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showContent() {
        if (stateView != null) {
            stateView.setVisibility(GONE);
        }
    }

    public void showCustom(CustomStateOptions options) {
        showState(options.getImageRes(), options.getMessage(), null);
    }

    /** Offline screen; the retry button calls onRetry. */
    public void showOffline(View.OnClickListener onRetry) {
        showState(android.R.drawable.ic_dialog_alert, getContext().getString(R.string.views_a_offline), onRetry);
    }

    private void showState(int imageRes, String message, View.OnClickListener onButton) {
        if (stateView == null) {
            stateView = new LinearLayout(getContext());
            stateView.setOrientation(LinearLayout.VERTICAL);
            stateView.setGravity(Gravity.CENTER);
            stateView.setBackgroundColor(getResources().getColor(R.color.views_a_page));
            stateView.setClickable(true);
            stateImage = new ImageView(getContext());
            stateMessage = new TextView(getContext());
            stateMessage.setGravity(Gravity.CENTER);
            stateButton = new Button(getContext());
            stateButton.setText(R.string.views_a_retry);
            stateView.addView(stateImage);
            stateView.addView(stateMessage);
            stateView.addView(stateButton);
            addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        stateImage.setImageResource(imageRes);
        stateMessage.setText(message);
        stateButton.setOnClickListener(onButton);
        stateButton.setVisibility(onButton == null ? GONE : VISIBLE);
        stateView.setVisibility(VISIBLE);
        stateView.bringToFront();
    }
}
