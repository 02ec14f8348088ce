/*
 * Draws month cells as plain day numbers, with a filled circle in mSelectedPaint behind cells that
 * have a scheme. onPreviewHook sets the circle radius from the cell size, and onDrawText picks the
 * number's paint by comparing the date with todayCalendar. onDrawSelected draws numbers only for
 * unselected cells.
 */
package com.bz.ziti.diy.view.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

import java.time.LocalDate;

public class ColorfulMonthView extends MonthView {

    /**
     * Filled with today's date in the constructor only when LocalDate is available (API 26 and
     * up).
     */
    private Calendar todayCalendar = new Calendar();

    public ColorfulMonthView(Context context) {
        super(context);
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.O){
            LocalDate localDate  = LocalDate.now();
            todayCalendar.setYear(localDate.getYear());
            todayCalendar.setMonth(localDate.getMonthValue());
            todayCalendar.setDay(localDate.getDayOfMonth());
        }
    }

    private int mRadius;

    @Override
    protected void onPreviewHook() {
        // Integer math divides before multiplying. For example, min 72 gives 72/5 = 14, then ×2 =
        // 28 rather than 28.8.
        mRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        int cy = mItemHeight / 2;
        if (!isSelected){
            canvas.drawText(String.valueOf(calendar.getDay()),cx,mTextBaseLine+y,calendar.isCurrentDay() ? mCurDayTextPaint : mOtherMonthTextPaint);
        }
        return true;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        Paint use = mCurMonthTextPaint;
        // A positive differ result against today takes the other-month paint; otherwise today
        // takes the current-day paint and the rest the current-month paint.
        if (calendar.differ(todayCalendar)>0){
            use = mOtherMonthTextPaint;
        }else {
            if (calendar.isCurrentDay()){
                use = mCurDayTextPaint;
            }
        }
        canvas.drawText(String.valueOf(calendar.getDay()),cx,mTextBaseLine+y,use);
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        int cx = x + mItemWidth / 2;
        // Unlike onDrawSelected, this adds the row offset y, so the circle is centered within its
        // own row.
        int cy = y + mItemHeight / 2;
        canvas.drawCircle(cx, cy, mRadius, mSelectedPaint);
    }
}
