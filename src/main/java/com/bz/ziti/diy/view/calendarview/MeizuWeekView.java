/*
 * Draws day cells for a single-row week view: a filled rectangle for the selected day, a circular
 * badge with scheme text in the top-right corner, and the day number above its lunar text.
 * onDrawText picks paints by selection, schemes, today, current month and isInRange.
 */
package com.bz.ziti.diy.view.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

public class MeizuWeekView extends WeekView {

    private Paint mTextPaint = new Paint();
    private Paint mSchemeBasicPaint = new Paint();
    private float mRadio;
    private int mPadding;
    private float mSchemeBaseLine;

    public MeizuWeekView(Context context) {
        super(context);

        mTextPaint.setTextSize(dipToPx(context, 8));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setFakeBoldText(true);


        mSchemeBasicPaint.setAntiAlias(true);
        mSchemeBasicPaint.setStyle(Paint.Style.FILL);
        mSchemeBasicPaint.setTextAlign(Paint.Align.CENTER);
        // onDrawScheme replaces this color with each calendar's scheme color.
        mSchemeBasicPaint.setColor(0xFFED5353);
        mSchemeBasicPaint.setFakeBoldText(true);

        mRadio = dipToPx(getContext(), 7);
        mPadding = dipToPx(getContext(), 4);

        Paint.FontMetrics metrics = mSchemeBasicPaint.getFontMetrics();
        mSchemeBaseLine = mRadio - metrics.descent + (metrics.bottom - metrics.top) / 2 + dipToPx(getContext(), 1);
    }


    private static int dipToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    private float getTextWidth(String text) {
        return mTextPaint.measureText(text);
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        // The circle of radius mRadio is centred mPadding + mRadio / 2 in from the right edge and
        // mPadding + mRadio below the row top. The left-aligned text is shifted back half its
        // width to centre it on the circle.
        mSchemeBasicPaint.setColor(calendar.getSchemeColor());
        canvas.drawCircle(x + mItemWidth - mPadding - mRadio / 2 , mPadding + mRadio, mRadio, mSchemeBasicPaint);
        canvas.drawText(calendar.getScheme(), x + mItemWidth - mPadding - mRadio / 2 - getTextWidth(calendar.getScheme()) / 2, mPadding + mSchemeBaseLine , mTextPaint);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        mSelectedPaint.setStyle(Paint.Style.FILL);
        // The selection fill is inset by mPadding on every side of the cell; returning true
        // reports the selection as drawn.
        canvas.drawRect(x+mPadding, mPadding, x + mItemWidth-mPadding, mItemHeight - mPadding, mSelectedPaint );
        return true;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        // The day number is lifted a sixth of the cell height above mTextBaseLine, and the lunar
        // line sits a tenth below it.
        int top = -mItemHeight / 6;

        boolean isInRange = isInRange(calendar);
        // Selected cells ignore schemes and today. Scheme days use the scheme paint only when in
        // the current month and in range.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    mTextBaseLine + top,
                    mSelectTextPaint);
            canvas.drawText(calendar.getLunar(),
                    cx,
                    mTextBaseLine + mItemHeight / 10,
                    mSelectedLunarTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    mTextBaseLine + top,
                    calendar.isCurrentMonth() && isInRange ? mSchemeTextPaint : mOtherMonthTextPaint);

            canvas.drawText(calendar.getLunar(),
                    cx,
                    mTextBaseLine + mItemHeight / 10,
                    mCurMonthLunarTextPaint);

        } else {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    mTextBaseLine + top,
                    (calendar.isCurrentDay() && isInRange) ?
                    mCurDayTextPaint :
                    calendar.isCurrentMonth() && isInRange ?
                    mCurMonthTextPaint : mOtherMonthTextPaint);

            // Today's lunar paint needs isInRange, but the current-month lunar paint is chosen
            // without it.
            canvas.drawText(calendar.getLunar(),
                    cx,
                    mTextBaseLine + mItemHeight / 10,
                    (calendar.isCurrentDay() && isInRange) ?
                    mCurDayLunarTextPaint : calendar.isCurrentMonth() ?
                    mCurMonthLunarTextPaint : mOtherMonthLunarTextPaint);
        }
    }
}
