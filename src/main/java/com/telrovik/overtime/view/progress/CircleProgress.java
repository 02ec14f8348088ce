/*
 * Draws a ring with a light track and a blue arc that starts at twelve o'clock and runs clockwise.
 * Each setter stores its value and calls invalidate, so onDraw rebuilds the geometry from the
 * current size every time.
 */
package com.telrovik.overtime.view.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring chart: the arc's share of the ring is value / maxValue. */
public class CircleProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float maxValue = 100f;
    private float value;

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the shorter side. The oval is inset by a full stroke, which
        // leaves room for the half of the stroke drawn outside the path and for the round caps.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(Color.parseColor("#E8EEF5"));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#2E86C8"));
        // The share is clamped to 1 and is 0 when maxValue is not positive, which avoids dividing
        // by zero. For example, a value of 30 with a maximum of 120 gives 0.25, a 90-degree arc.
        float share = maxValue > 0 ? Math.min(value / maxValue, 1f) : 0f;
        canvas.drawArc(oval, -90, 360 * share, false, paint);
    }
}
