package com.obbetor.cr.lovesailor.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The LinearLayout that holds a screen's back button, title and action icons.
 */
public class TitleLayoutNew extends LinearLayout {

    public TitleLayoutNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
