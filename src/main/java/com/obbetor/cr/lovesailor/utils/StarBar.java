/*
 * The star count and the starting mark come from the StarBar styleable attributes. onMeasure makes
 * each star a square cell of the content height. onDraw paints every star in the empty colour,
 * then clips and repaints part of it in the full colour. A touch sets starMark to a whole number
 * and redraws, so half stars come only from the attribute.
 */
package com.obbetor.cr.lovesailor.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obbetor.cr.lovesailor.R;

/**
 * A row of starCount stars, the first starMark of them filled (halves allowed).
 * While clickable, a tap or drag sets the mark to the star under the finger.
 */
public class StarBar extends View {

    /**
     * Fixed once the attributes are read. onMeasure, onDraw and onTouchEvent all divide the
     * content width into this many cells.
     */
    private final int starCount;
    /**
     * Can hold a fraction, such as 3.5 from XML. Touch input only ever stores whole numbers from 1
     * to starCount.
     */
    private float starMark;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Rebuilt for each star on every draw, and used for both the empty pass and the full pass of
     * that star.
     */
    private final Path star = new Path();

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StarBar);
        starCount = a.getInt(R.styleable.StarBar_starCount, 5);
        starMark = a.getFloat(R.styleable.StarBar_starMark, 0);
        // The TypedArray must be recycled after reading. Both fields are set before this point.
        a.recycle();
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred star size is 20dp; for example, at density 2 it is 40px plus the vertical
        // padding.
        int size = (int) (getResources().getDisplayMetrics().density * 20);
        int height = resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int starSize = height - getPaddingTop() - getPaddingBottom();
        // The star size follows the resolved height, not the 20dp, so a taller exact height widens
        // the bar to match.
        setMeasuredDimension(resolveSize(starSize * starCount + getPaddingLeft() + getPaddingRight(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each star is the smaller of the content height and an equal share of the content width,
        // so all stars fit when the view is squeezed either way.
        float size = Math.min(getHeight() - getPaddingTop() - getPaddingBottom(),
                (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / starCount);
        for (int i = 0; i < starCount; i++) {
            float left = getPaddingLeft() + i * size;
            // The radius is 90% of half a cell, which leaves a small gap between neighbouring
            // stars.
            buildStar(left + size / 2, getPaddingTop() + size / 2, size / 2 * 0.9f);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(getResources().getColor(R.color.views_a_star_empty));
            canvas.drawPath(star, paint);
            // This is the filled fraction of star i. For starMark 2.5, stars 0 and 1 get 1, star 2
            // gets 0.5 and later stars get 0.
            float filled = Math.min(1f, Math.max(0f, starMark - i));
            if (filled > 0) {
                canvas.save();
                // The clip limits the full-colour pass to the left part of the cell in proportion
                // to the fill, for example the left half when the fill is 0.5. save and restore
                // keep this clip from reaching the next star.
                canvas.clipRect(left, 0, left + size * filled, getHeight());
                paint.setColor(getResources().getColor(R.color.views_a_star_full));
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }

    /**
     * Puts ten points 36 degrees apart into the shared path, starting straight up at -90 degrees.
     * The points alternate between the outer radius (even i) and 0.4 of it (odd i), which gives a
     * five-pointed star.
     */
    private void buildStar(float cx, float cy, float radius) {
        star.reset();
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? radius : radius * 0.4f;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // setClickable(false) turns the bar into a read-only display; the touch is then not
        // consumed.
        if (!isClickable()) {
            return false;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Maps the finger to a star by rounding up. With a 200px content width, 5 stars and x 90
        // past the left padding, 90 / 200 * 5 = 2.25, which becomes 3.
        float mark = (float) Math.ceil((event.getX() - getPaddingLeft()) / width * starCount);
        // The clamp keeps drags past either edge in range: a zero or negative result becomes 1,
        // and anything above starCount becomes starCount.
        starMark = Math.max(1, Math.min(starCount, mark));
        invalidate();
        // Every event in the gesture (down, move, up) is consumed, so dragging keeps updating the
        // mark.
        return true;
    }
}
