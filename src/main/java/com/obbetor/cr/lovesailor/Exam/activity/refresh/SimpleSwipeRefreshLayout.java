package com.obbetor.cr.lovesailor.Exam.activity.refresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The refresh/load layout the screens put in their layouts, with a shorthand for the spinner
 * colours.
 */
public class SimpleSwipeRefreshLayout extends SwipeRefreshLayout {

    public SimpleSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Spinner colours, as four colour resource ids. */
    public void setColor(int color1, int color2, int color3, int color4) {
        setColorSchemeResources(color1, color2, color3, color4);
    }
}
