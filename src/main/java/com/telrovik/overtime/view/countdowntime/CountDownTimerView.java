/*
 * Styles a countdown display by reading DownTimerView attributes once in the constructor and
 * returning them through the getters that BaseCountDownTimerView declares. Colours and text sizes
 * come from XML with fixed defaults, and stroke padding and bold text are always 0 and false. The
 * one- and two-argument constructors delegate to the three-argument form, which does all the
 * reading.
 */
package com.telrovik.overtime.view.countdowntime;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import com.telrovik.overtime.R;
import com.telrovik.overtime.view.countdowntime.BaseCountDownTimerView;

public class CountDownTimerView extends BaseCountDownTimerView {

    private int timeBackgroundColor;
    private int timeStrokeColor;
    private int timeTextColor;
    private int timeSeparatorColor;
    private int timeSeparatorType;
    private int timeBackgroundRadius;
    private float timeTextSize;
    private float timeSeparatorTextSize;
    private int timeSeparatorPaddingHor;

    public CountDownTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With null attrs, as from the one-argument constructor, every value below falls back to
        // its default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DownTimerView);
        // The background and separator colours default to fully transparent, and the stroke and
        // text colours default to opaque white.
        timeBackgroundColor = typedArray.getColor(R.styleable.DownTimerView_dtv_timeBackground, Color.parseColor("#00ffffff"));
        timeStrokeColor = typedArray.getColor(R.styleable.DownTimerView_dtv_timeStroke, Color.parseColor("#ffffff"));
        timeTextColor = typedArray.getColor(R.styleable.DownTimerView_dtv_timeTextColor, Color.parseColor("#ffffff"));
        timeSeparatorColor = typedArray.getColor(R.styleable.DownTimerView_dtv_timeSeparatorColor, Color.parseColor("#00ffffff"));
        // When the attribute is unset, the separator type defaults to 1002.
        timeSeparatorType = typedArray.getInt(R.styleable.DownTimerView_dtv_timeSeparatorType, 1002);
        timeBackgroundRadius = typedArray.getInt(R.styleable.DownTimerView_dtv_timeBackgroundCorner, 0);
        // getDimension returns pixels, and its default is used as given, so an unset size is 12px
        // rather than 12sp.
        timeTextSize = typedArray.getDimension(R.styleable.DownTimerView_dtv_timeTextSize, 12.0f);
        timeSeparatorTextSize = typedArray.getDimension(R.styleable.DownTimerView_dtv_timeSeparatorTextSize, 12.0f);
        // Kept as a plain number and converted by dp2px only in getSeparatorPaddingHor, so the
        // attribute is read as dp.
        timeSeparatorPaddingHor = typedArray.getInt(R.styleable.DownTimerView_dtv_timeSeparatorPaddingHor, dp2px(0));
        // init() runs only after every field is assigned, so anything it reads through these
        // getters gets the styled values.
        typedArray.recycle();
        init();

    }

    /**
     * Rounds to the nearest pixel, e.g. 3dp at density 1.5 gives 4.5 + 0.5 = 5px.
     */
    protected int dp2px(float v) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (v * scale + 0.5f);
    }

    @Override
    protected int getBackgroundColor() {
        return timeBackgroundColor;
    }

    @Override
    protected int getCornerRadius() {
        return timeBackgroundRadius;
    }

    @Override
    protected int getLabelTextColor() {
        return timeTextColor;
    }

    @Override
    protected int getLabelType() {
        return timeSeparatorType;
    }

    @Override
    protected int getSeparatorPaddingHor() {
        return dp2px(timeSeparatorPaddingHor);
    }

    @Override
    protected int getSeparatorTextColor() {
        return timeSeparatorColor;
    }

    @Override
    protected float getSeparatorTextSize() {
        return timeSeparatorTextSize;
    }

    @Override
    protected int getStrokeColor() {
        return timeStrokeColor;
    }

    @Override
    protected int getStrokepadingH() {
        return 0;
    }

    @Override
    protected int getStrokepadingV() {
        return 0;
    }

    @Override
    protected float getTextSize() {
        return timeTextSize;
    }

    @Override
    protected boolean getTimetextisbold() {
        return false;
    }

    /**
     * Same rounding as dp2px, but scaledDensity also follows the user's font scale.
     */
    protected int sp2px(float v) {
        final float scale = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (v * scale + 0.5f);
    }

    public CountDownTimerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownTimerView(Context context) {
        this(context, null);
    }

}
