/*
 * setTags clears the layout and adds one styled TextView per Tag, with MarginLayoutParams, which
 * the FlowLayout parent requires. Each view's click goes through the single listener field. That
 * field is read at click time, so the listener can be set before or after the tags.
 */
package com.obbetor.cr.lovesailor.utils.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.view.FlowLayout;

import java.util.List;

/**
 * Shows each Tag as a TextView, wrapping onto new rows; a tap reports the tag.
 */
public class TagListView extends FlowLayout {

    public interface MyTagClickListener {
        void MyTagClickListener(View v, Tag tag);
    }

    /**
     * When this is null, taps on tags do nothing. Setting it again replaces any earlier listener
     * for all current tags.
     */
    private MyTagClickListener myTagClickListener;

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMyTagClickListener(MyTagClickListener listener) {
        this.myTagClickListener = listener;
    }

    /** Replaces the shown tags with these. */
    public void setTags(List<Tag> tags) {
        // Old tag views are dropped first, so calling this again replaces the tags instead of
        // adding to them. The list must not be null, because the loop below iterates over it
        // directly.
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        for (final Tag tag : tags) {
            TextView view = new TextView(getContext());
            view.setText(tag.getTitle());
            // The padding is 10dp on the sides and 4dp at the top and bottom, scaled by density;
            // at density 3 that is 30px and 12px.
            view.setPadding((int) (10 * density), (int) (4 * density), (int) (10 * density), (int) (4 * density));
            // A background resource id of 0 means none was given. Those tags get a new rounded
            // outline drawable with a 12dp radius and a 1dp accent stroke.
            if (tag.getBackgroundResId() != 0) {
                view.setBackgroundResource(tag.getBackgroundResId());
            } else {
                GradientDrawable background = new GradientDrawable();
                background.setCornerRadius(12 * density);
                background.setStroke((int) density, getResources().getColor(R.color.views_a_accent));
                view.setBackground(background);
            }
            // A checked tag's text uses the accent colour; other tags use the normal text colour.
            view.setTextColor(getResources().getColor(tag.isChecked() ? R.color.views_a_accent : R.color.views_a_text));
            // An id of 0 places no drawable on that side.
            view.setCompoundDrawablesWithIntrinsicBounds(tag.getLeftDrawableResId(), 0, tag.getRightDrawableResId(), 0);
            // The tag is captured as final, so each view reports its own Tag object to the
            // listener.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myTagClickListener != null) {
                        myTagClickListener.MyTagClickListener(v, tag);
                    }
                }
            });
            // These must be MarginLayoutParams, because FlowLayout casts every child's params to
            // that type when it measures and lays out. The 4dp margins on each side give an 8dp
            // gap between neighbouring tags.
            MarginLayoutParams params = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins((int) (4 * density), (int) (4 * density), (int) (4 * density), (int) (4 * density));
            addView(view, params);
        }
    }
}
