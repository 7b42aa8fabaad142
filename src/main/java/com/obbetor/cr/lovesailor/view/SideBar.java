/*
 * Draws 27 labels in equal-height bands down the view and maps a touch's y into the same bands, so
 * drawing and touch agree on which label sits where. The two meet only through choose:
 * onTouchEvent sets it and calls invalidate, and onDraw reads it to color and bold that one label.
 * The listener is optional and can be set or replaced at any time.
 */
package com.obbetor.cr.lovesailor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obbetor.cr.lovesailor.R;

/**
 * A letter index: A–Z and # stacked top to bottom. Touching or sliding over a letter reports it.
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /** Index of the letter under the finger, -1 when not touched. */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 12);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Band height, e.g. a 540 px view gives 540 / 27 = 20 px per label.
        float singleHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(getResources().getColor(i == choose ? R.color.views_a_accent : R.color.views_a_text));
            paint.setFakeBoldText(i == choose);
            // Ascent is negative and descent positive, so subtracting their half-sum moves the
            // baseline down enough to center the glyphs on the band's middle, e.g. band 2 of 20 px
            // is centered at y = 50.
            canvas.drawText(LETTERS[i], getWidth() / 2f, singleHeight * i + singleHeight / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // E.g. y = 95 on a 540 px view gives 95 / 540 * 27 = 4.75, truncated to 4, which is "E". A
        // finger dragged below the view gives 27 or more, which the range check rejects.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting to -1 clears the highlight and lets the next touch on the same letter
                // be reported again.
                choose = -1;
                setBackgroundColor(0);
                invalidate();
                break;
            default:
                setBackgroundColor(getResources().getColor(R.color.views_a_shade));
                // The listener fires only when the band changes, so sliding within one letter
                // reports it once. Out-of-range indices keep the previous choice.
                if (index != choose && index >= 0 && index < LETTERS.length) {
                    choose = index;
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    invalidate();
                }
                break;
        }
        // Consuming every event keeps MOVE and UP coming to this view for the whole gesture.
        return true;
    }
}
