/*
 * Draws one week row. The selected day gets a circle in mSelectedPaint, days with a scheme get a
 * circle in mSchemePaint, and the day number is drawn on top. The row has no vertical offset, so
 * circle centers use half the item height and text sits on mTextBaseLine. onPreviewHook sets the
 * shared radius before any drawing.
 */
package com.bz.ziti.diy.view.calendarview;

import android.content.Context;
import android.graphics.Canvas;

import com.haibin.calendarview.WeekView;

public class ColorfulWeekView extends WeekView {

    public ColorfulWeekView(Context context) {
        super(context);
    }

    private int mRadius;

    @Override
    protected void onPreviewHook() {
        // Integer math: a 90×60 item gives 60/5×2 = 24.
        mRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        int cy = mItemHeight / 2;
            // Unlike the month views, the selected day is filled with a circle here, and the
            // method always returns true.
            canvas.drawCircle(cx, cy, mRadius, mSelectedPaint);
        return true;
    }

    @Override
    protected void onDrawText(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        // Today always uses mCurDayTextPaint. Otherwise a selected day uses mSelectTextPaint, a
        // day with a scheme uses mSchemeTextPaint, and any other day uses mCurMonthTextPaint; both
        // arms of each isCurrentMonth choice pick the same paint.
        if (isSelected){
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + 0,
                    calendar.isCurrentDay() ? mCurDayTextPaint : mSelectTextPaint);
        }else {
            if (hasScheme) {
                canvas.drawText(String.valueOf(calendar.getDay()),cx,mTextBaseLine + 0, calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mSchemeTextPaint : mSchemeTextPaint);
            } else {
                canvas.drawText(String.valueOf(calendar.getDay()),cx,mTextBaseLine+0,calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mCurMonthTextPaint);
            }
        }
    }

    @Override
    protected void onDrawScheme(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x) {
        int cx = x + mItemWidth / 2;
        int cy = 0 + mItemHeight / 2;
        // Same center and radius as the selection circle, but drawn with the scheme paint.
        canvas.drawCircle(cx, cy, mRadius, mSchemePaint);
    }
}
