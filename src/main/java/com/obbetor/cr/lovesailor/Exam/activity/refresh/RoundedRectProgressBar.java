package com.obbetor.cr.lovesailor.Exam.activity.refresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The answer-rate bar of the question pages; draws like RoundedRectProgressBar2, progress 0–100.
 */
public class RoundedRectProgressBar extends RoundedRectProgressBar2 {

    public RoundedRectProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
