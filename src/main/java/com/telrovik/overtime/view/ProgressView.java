/*
 * Draws a horizontal bar that fills the view's left part in proportion to a progress value. The
 * view size is stored in onSizeChanged and the fill width is worked out in onDraw. setProgress
 * requests a redraw.
 */
package com.telrovik.overtime.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class ProgressView extends View {
    private Paint mPaint;
    private int mWidth;
    private int mHeight;
    private int progress;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(10);
        mPaint.setColor(Color.RED);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Fill width is mWidth * progress / 100, e.g. width 400 and progress 25 draws to x = 100.
        // Before the first onSizeChanged both sizes are 0, so nothing shows.
        canvas.drawRect(0, 0, mWidth * progress / 100f, mHeight,  mPaint);
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mWidth = w;
        mHeight = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Changes the paint colour only; it shows at the next redraw, for example after setProgress.
     */
    public void setColor(int color) {
        mPaint.setColor(color);
    }

    /**
     * The value is not clamped, so the caller must keep it within 0 to 100 for the bar to stay
     * inside the view.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
