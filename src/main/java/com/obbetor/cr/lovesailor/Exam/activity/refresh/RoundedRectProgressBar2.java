/*
 * Draws a progress bar as two filled rounded rectangles: a full-width background and a bar whose
 * width is the progress percentage, with the percentage text drawn near the bar's end. Colors come
 * from color resources and can be replaced by attributes in the constructor, the corner radius is
 * set in onMeasure and read in onDraw, and setProgress stores a clamped value and requests a
 * redraw.
 */
package com.obbetor.cr.lovesailor.Exam.activity.refresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.obbetor.cr.lovesailor.R;

public class RoundedRectProgressBar2 extends View {
    private int backColor;
    private int barColor;
    private int textColor;
    /**
     * Corner radius in pixels, one fifth of the measured height, recomputed on each measure.
     */
    private float radius;

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    long progress = 0;

    public RoundedRectProgressBar2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.RoundedRectProgressBar, defStyleAttr, 0);
        // Resource colors are the defaults; the loop below replaces one only when its attribute is
        // present, since getIndexCount counts just the attributes that have values.
        backColor = getResources().getColor(R.color.refresh_bg);
        barColor = getResources().getColor(R.color.blue);
        textColor = getResources().getColor(R.color.black);
        int indexCount = typedArray.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int attr = typedArray.getIndex(i);
            switch (attr) {
                case R.styleable.RoundedRectProgressBar_backColor:
                    backColor = typedArray.getColor(attr, Color.GRAY);
                    break;
                case R.styleable.RoundedRectProgressBar_barColor:
                    barColor = typedArray.getColor(attr, Color.GREEN);
                    break;
                case R.styleable.RoundedRectProgressBar_textColor:
                    textColor = typedArray.getColor(attr, Color.WHITE);
                    break;

            }
        }
        typedArray.recycle();
    }

    public RoundedRectProgressBar2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedRectProgressBar2(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Integer division happens before widening, so a 50 px height gives 10 and a 12 px height
        // gives 2.
        radius = getMeasuredHeight()/5;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //背景
        mPaint.setColor(backColor);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(new RectF(0, 0,getMeasuredWidth(), getMeasuredHeight()),radius,radius,mPaint);
        //进度条
        mPaint.setColor(barColor);
        mPaint.setStyle(Paint.Style.FILL);
        // The bar ends at width*progress/100; with width 300 and progress 40 it spans 0 to 120.
        canvas.drawRoundRect(new RectF(0, 0,getMeasuredWidth()*progress/100f, getMeasuredHeight()),radius,radius,mPaint);

// 画进度百分比
        mPaint.setColor(textColor);
        mPaint.setTextSize(getMeasuredHeight()/1.2f);
        String text = progress + "%";
        // Puts the text's right edge 10 px before the bar end: with width 300, progress 40 and
        // text width 30, x = 120 - 30 - 10 = 80.
        float x = (progress*getMeasuredWidth()/100) - mPaint.measureText(text) - 10;
        // Ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // to center the glyphs vertically.
        float y = getMeasuredHeight() / 2f - mPaint.getFontMetrics().ascent / 2 -
                mPaint.getFontMetrics().descent / 2;
        canvas.drawText(text, x, y, mPaint);
    }


    public void setProgress(long progress){
        // Clamps out-of-range input, so 150 draws as 100 and -5 as 0.
        if (progress>100){
            this.progress = 100;
        }else if (progress < 0){
            this.progress = 0;
        }else{
            this.progress = progress;
        }
        postInvalidate();//在非UI线程刷新
    }
}
