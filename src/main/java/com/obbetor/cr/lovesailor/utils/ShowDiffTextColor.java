/*
 * Wraps the text in a SpannableString and adds one colour span per match of the keyword, then sets
 * the result on the TextView.
 */
package com.obbetor.cr.lovesailor.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.R;

/**
 * Highlights a search keyword in a result text.
 */
public class ShowDiffTextColor {

    /**
     * Shows text in textView with every occurrence of keyword coloured.
     */
    public static void setColor(String text, String keyword, TextView textView) {
        SpannableString spannable = new SpannableString(text);
        // The empty check is required: indexOf("") returns the start index itself, so the loop
        // would never move forward.
        if (!TextUtils.isEmpty(keyword)) {
            int color = textView.getResources().getColor(R.color.show_diff_text);
            int start = text.indexOf(keyword);
            while (start >= 0) {
                spannable.setSpan(new ForegroundColorSpan(color), start, start + keyword.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The search resumes after the end of the match, so overlaps are not coloured
                // twice; for "aaa" and keyword "aa" only positions 0 to 2 get a span.
                start = text.indexOf(keyword, start + keyword.length());
            }
        }
        textView.setText(spannable);
    }
}
