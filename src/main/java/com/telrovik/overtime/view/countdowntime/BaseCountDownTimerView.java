/*
 * Shows a countdown as three zero-padded boxes for hours, minutes and seconds, styled entirely by
 * the abstract getters. A subclass must call init() once its getters can answer; setDownTime and
 * startDownTimer need init() to have run, because show() writes into boxes. startDownTimer fixes
 * an end moment on the elapsed-realtime clock and runs tick. Tick redraws from that end moment and
 * reposts itself on the main looper until the time left reaches zero, then calls the listener.
 */
package com.telrovik.overtime.view.countdowntime;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A countdown shown as HH:MM:SS in three boxes. Subclasses give the look through the getters and
 * call init() once those are ready. It ticks every second and tells the listener at zero.
 */
public abstract class BaseCountDownTimerView extends LinearLayout {
    /** Label type with 时/分/秒 after the boxes instead of colons between them. */
    private static final int LABEL_CHINESE = 1001;
    /**
     * Bound to the main looper, so every reposted tick runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView[] boxes = new TextView[3];
    private long downTime;
    /**
     * A value of zero means the timer was never started, and getCurrentMills relies on that.
     */
    private long endTime;
    private OnCountDownTimerListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The time left is computed from endTime on each tick, not decremented, so late ticks
            // do not add up to drift. The clamp keeps it from going negative.
            long left = Math.max(0, endTime - SystemClock.elapsedRealtime());
            show(left);
            if (left == 0) {
                if (listener != null) {
                    listener.onFinish();
                }
            } else {
                // Waits one second, or only the time left when that is shorter. For example, with
                // 1500 ms left it shows 00:00:01 and reposts in 1000 ms. At 500 ms it shows
                // 00:00:00 and reposts in 500 ms, and the next tick calls onFinish.
                handler.postDelayed(this, Math.min(1000, left));
            }
        }
    };

    public BaseCountDownTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    protected abstract int getBackgroundColor();

    protected abstract int getCornerRadius();

    protected abstract int getLabelTextColor();

    protected abstract int getLabelType();

    protected abstract int getSeparatorPaddingHor();

    protected abstract int getSeparatorTextColor();

    protected abstract float getSeparatorTextSize();

    protected abstract int getStrokeColor();

    protected abstract int getStrokepadingH();

    protected abstract int getStrokepadingV();

    protected abstract float getTextSize();

    protected abstract boolean getTimetextisbold();

    /** Builds the boxes and labels from the getters. */
    protected void init() {
        boolean chinese = getLabelType() == LABEL_CHINESE;
        // Any label type other than LABEL_CHINESE puts colons between the boxes and nothing after
        // the seconds box.
        String[] labels = chinese ? new String[] {"时", "分", "秒"} : new String[] {":", ":", null};
        for (int i = 0; i < 3; i++) {
            boxes[i] = new TextView(getContext());
            GradientDrawable box = new GradientDrawable();
            box.setColor(getBackgroundColor());
            box.setCornerRadius(getCornerRadius());
            box.setStroke(1, getStrokeColor());
            boxes[i].setBackground(box);
            // Horizontal padding comes from getStrokepadingH and vertical padding from
            // getStrokepadingV, the same on both sides.
            boxes[i].setPadding(getStrokepadingH(), getStrokepadingV(), getStrokepadingH(), getStrokepadingV());
            boxes[i].setTextColor(getLabelTextColor());
            // Sizes from the getters are raw pixels, not sp.
            boxes[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
            boxes[i].setTypeface(getTimetextisbold() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            addView(boxes[i]);
            if (labels[i] != null) {
                TextView label = new TextView(getContext());
                label.setText(labels[i]);
                label.setTextColor(getSeparatorTextColor());
                label.setTextSize(TypedValue.COMPLEX_UNIT_PX, getSeparatorTextSize());
                label.setPadding(getSeparatorPaddingHor(), 0, getSeparatorPaddingHor(), 0);
                addView(label);
            }
        }
        // Shows 00:00:00 until setDownTime is called.
        show(0);
    }

    private void show(long mills) {
        long seconds = mills / 1000;
        // For example, 3725000 ms is 3725 s, which is 1 h, 2 min and 5 s, shown as 01:02:05. Hours
        // are not wrapped at 24, so 100 hours show as 100.
        long[] parts = {seconds / 3600, seconds / 60 % 60, seconds % 60};
        for (int i = 0; i < 3; i++) {
            boxes[i].setText(String.format("%02d", parts[i]));
        }
    }

    /** The time to count down from, in milliseconds; shown at once. */
    public void setDownTime(long mills) {
        downTime = mills;
        show(mills);
    }

    public void setDownTimerListener(OnCountDownTimerListener listener) {
        this.listener = listener;
    }

    public void startDownTimer() {
        // Removing any pending tick first stops a restart from leaving two tick chains running.
        handler.removeCallbacks(tick);
        // Each start counts the full downTime again from now, not from where an earlier countdown
        // stopped.
        endTime = SystemClock.elapsedRealtime() + downTime;
        tick.run();
    }

    /** The time left now, in milliseconds (all of it while not started). */
    public long getCurrentMills() {
        // cancelDownTimer leaves endTime set, so after a cancel this still returns the time left
        // to the old end moment.
        return endTime == 0 ? downTime : Math.max(0, endTime - SystemClock.elapsedRealtime());
    }

    public void cancelDownTimer() {
        handler.removeCallbacks(tick);
    }
}
