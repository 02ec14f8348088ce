/*
 * Draws month-grid day cells. onDrawScheme paints markers chosen by each day's scheme types, and
 * onDrawText writes the day number with a second line, "今日" for today or the lunar text. Days with
 * a non-positive differ result against todayCalendar use current-month paints; later days use
 * other-month paints. More than one scheme gives a framed background plus a top-right badge. A
 * single scheme of type 1 gives only the badge, and one of type 2 gives only the framed
 * background.
 */
package com.bz.ziti.diy.view.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * 日历月视图
 */
public class MeiZuMonthView extends MonthView {

    private Paint mTextPaint = new Paint();
    private Paint mSchemeBasicPaint = new Paint();
    private Paint todayPaint = new Paint();
    private Calendar todayCalendar = new Calendar();
    private float mRadio;
    private int mPadding;
    private float mSchemeBaseLine;
    private int mRadius;

    public MeiZuMonthView(Context context) {
        super(context);


        // On API level O or higher today comes from LocalDate. Otherwise it comes from
        // java.util.Calendar, whose MONTH is zero-based and needs the +1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LocalDate localDate = LocalDate.now();
            todayCalendar.setYear(localDate.getYear());
            todayCalendar.setMonth(localDate.getMonthValue());
            todayCalendar.setDay(localDate.getDayOfMonth());
        } else {
            java.util.Calendar now = java.util.Calendar.getInstance();
            todayCalendar.setYear(now.get(java.util.Calendar.YEAR));
            todayCalendar.setMonth(now.get(java.util.Calendar.MONTH) + 1);
            todayCalendar.setDay(now.get(java.util.Calendar.DAY_OF_MONTH));
        }
        todayPaint.setTextSize(dipToPx(context, 11));
        todayPaint.setColor(Color.parseColor("#0285FE"));
        todayPaint.setAntiAlias(true);
        todayPaint.setTextAlign(Paint.Align.CENTER);

        mTextPaint.setTextSize(dipToPx(context, 8));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setFakeBoldText(true);


        mSchemeBasicPaint.setAntiAlias(true);
        mSchemeBasicPaint.setStyle(Paint.Style.FILL);
        mSchemeBasicPaint.setTextAlign(Paint.Align.CENTER);
        mSchemeBasicPaint.setFakeBoldText(true);

        mRadio = dipToPx(getContext(), 7);
        mPadding = dipToPx(getContext(), 4);

        Paint.FontMetrics metrics = mSchemeBasicPaint.getFontMetrics();
        mSchemeBaseLine = mRadio - metrics.descent + (metrics.bottom - metrics.top) / 2 + dipToPx(getContext(), 1);

    }


    /**
     * Rounds to nearest pixel: at density 2, 7 dp gives 14.5 and truncates to 14, and 4 dp gives
     * 8.5 and truncates to 8.
     */
    private static int dipToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    //获取指定文字下宽度
    private float getTextWidth(String text) {
        return mTextPaint.measureText(text);
    }


    @Override
    protected void onPreviewHook() {
        // Half the smaller cell side with integer division first: a 120 px side gives 120 / 6 * 3
        // = 60, which sizes the framed background in onDrawScheme.
        mRadius = Math.min(mItemWidth, mItemHeight) / 6 * 3;

    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // Paints no selection highlight and returns true.
        return true;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        // The day number sits a sixth of a cell above the library baseline; the second line sits a
        // tenth of a cell below it, measured from y.
        int top = y - mItemHeight / 6;


        isInRange(calendar);
        // Both branches draw the same two lines with the same paint choices: todayPaint marks
        // today's "今日", and current-month paints cover the other days up to today.
        if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    mTextBaseLine + top,
                    (calendar.differ(todayCalendar) <= 0) ?
                            (calendar.isCurrentDay() ? mCurMonthTextPaint : mCurMonthTextPaint)
                            : mOtherMonthTextPaint);

            //绘制备注文字
            canvas.drawText(calendar.isCurrentDay() ? "今日" : calendar.getLunar(),
                    cx,
                    mTextBaseLine + y + mItemHeight / 10,
                    (calendar.differ(todayCalendar) <= 0) ?
                            (calendar.isCurrentDay() ? todayPaint : mCurMonthLunarTextPaint)
                            : mOtherMonthLunarTextPaint);
        } else {

            //绘制日期数字
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    mTextBaseLine + top,
                    (calendar.differ(todayCalendar) <= 0) ?
                            (calendar.isCurrentDay() ?
                                    mCurMonthTextPaint :
                                    mCurMonthTextPaint) : mOtherMonthTextPaint);


            //绘制备注文字
            canvas.drawText(calendar.isCurrentDay() ? "今日" : calendar.getLunar(),
                    cx,
                    mTextBaseLine + y + mItemHeight / 10,
                    (calendar.differ(todayCalendar) <= 0) ?
                            (calendar.isCurrentDay() ? todayPaint : mCurMonthLunarTextPaint)
                            : mOtherMonthLunarTextPaint);
        }

    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        // The badge fill takes the day's scheme color, and types collects every scheme's type to
        // pick the markers.
        mSchemeBasicPaint.setColor(calendar.getSchemeColor());

        List<Calendar.Scheme> schemes = calendar.getSchemes();
        List<Integer> types = new ArrayList<>();
        for (Calendar.Scheme s : schemes) {
            types.add(s.getType());
        }

        // The early return keeps the per-type loop from drawing these markers a second time.
        if (types.size() > 1) {

            // reset() clears every setting of the shared mSelectedPaint, so style and color must
            // be set again, here and between fill and outline.
            mSelectedPaint.reset();
            mSelectedPaint.setStyle(Paint.Style.FILL);
            mSelectedPaint.setColor(Color.parseColor("#F2F7FF"));

            float cx = x + mItemWidth / 2;
            float cy = y + mItemHeight / 2;

            // The rect is 2 * mRadius - 15 wide and 2 * mRadius - 10 tall, centred on the cell;
            // with mRadius 60 that is 105 by 110 px.
            RectF rect = new RectF(cx - (2 * mRadius - 15) / 2f,
                    cy - (2 * mRadius - 10) / 2f,
                    cx + (2 * mRadius - 15) / 2f,
                    cy + (2 * mRadius - 10) / 2f);
            canvas.drawRect(rect, mSelectedPaint);

            mSelectedPaint.reset();


            mSelectedPaint.setColor(Color.parseColor("#0285FE"));
            mSelectedPaint.setStyle(Paint.Style.STROKE);
            mSelectedPaint.setStrokeWidth(2);
            canvas.drawRect(rect, mSelectedPaint);

            // The badge is centred mPadding + mRadio / 2 in from the right edge and mPadding +
            // mRadio below the top, 3 * mRadio wide and 2 * mRadio tall. At density 2 (mRadio 14,
            // mPadding 8) that is 42 by 28 px.
            canvas.drawRect(new RectF(x + mItemWidth - mPadding - mRadio / 2 - mRadio * 3 / 2,
                            y + mPadding + mRadio - mRadio * 2 / 2,
                            x + mItemWidth - mPadding - mRadio / 2 + mRadio * 3 / 2,
                            y + mPadding + mRadio + mRadio * 2 / 2),
                    mSchemeBasicPaint);

            // mTextPaint is left-aligned, so subtracting half the text width centres the scheme
            // text on the badge.
            canvas.drawText(calendar.getScheme(),
                    x + mItemWidth - mPadding - mRadio / 2 - getTextWidth(calendar.getScheme()) / 2,
                    y + mPadding + mSchemeBaseLine, mTextPaint);

            return;
        }

        // At most one type is left here; types other than 1 and 2 draw nothing.
        for (int type : types) {
            switch (type) {
                case 1:
                    canvas.drawRect(new RectF(x + mItemWidth - mPadding - mRadio / 2 - mRadio * 3 / 2,
                                    y + mPadding + mRadio - mRadio * 2 / 2,
                                    x + mItemWidth - mPadding - mRadio / 2 + mRadio * 3 / 2,
                                    y + mPadding + mRadio + mRadio * 2 / 2),
                            mSchemeBasicPaint);
                    canvas.drawText(calendar.getScheme(),
                            x + mItemWidth - mPadding - mRadio / 2 - getTextWidth(calendar.getScheme()) / 2,
                            y + mPadding + mSchemeBaseLine, mTextPaint);
                    break;
                case 2:
                    mSelectedPaint.reset();
                    mSelectedPaint.setStyle(Paint.Style.FILL);
                    mSelectedPaint.setColor(Color.parseColor("#F2F7FF"));

                    float cx = x + mItemWidth / 2;
                    float cy = y + mItemHeight / 2;

                    RectF rect = new RectF(cx - (2 * mRadius - 15) / 2f,
                            cy - (2 * mRadius - 10) / 2f,
                            cx + (2 * mRadius - 15) / 2f,
                            cy + (2 * mRadius - 10) / 2f);
                    canvas.drawRect(rect, mSelectedPaint);

                    mSelectedPaint.reset();


                    mSelectedPaint.setColor(Color.parseColor("#0285FE"));
                    mSelectedPaint.setStyle(Paint.Style.STROKE);
                    mSelectedPaint.setStrokeWidth(2);
                    canvas.drawRect(rect, mSelectedPaint);
                    break;

            }
        }

    }
}
