/*
 * Draws each month cell for the calendar library's MonthView: a square centered in the cell, an
 * icon in its top-right corner, and the day number. Cells with a scheme get a rounded blue outline
 * plus one icon; other cells get only a different icon. The constructor fixes today's date, the
 * stroke paint and the padding, and onPreviewHook sizes the square from the cell. onDrawText does
 * the drawing, and onDrawSelected only draws the number of unselected cells. The number's paint
 * depends on whether the date compares past today, is today, or neither.
 */
package com.bz.ziti.diy.view.calendarview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.telrovik.overtime.R;

import java.time.LocalDate;

public class ColorfulMonthNewView extends MonthView {

    private Paint bgPaint = new Paint();

    private int mRadius;
    private RectF bgRectF;
    private float bgWidth;
    private int mPadding;

    /**
     * Set once in the constructor, so the view compares every cell against the day on which it was
     * built.
     */
    private Calendar todayCalendar = new Calendar();
    public ColorfulMonthNewView(Context context) {
        super(context);
        // LocalDate needs API 26; older devices take today from java.util.Calendar.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.O){
            LocalDate localDate  = LocalDate.now();
            todayCalendar.setYear(localDate.getYear());
            todayCalendar.setMonth(localDate.getMonthValue());
            todayCalendar.setDay(localDate.getDayOfMonth());
        } else {
            java.util.Calendar now = java.util.Calendar.getInstance();
            todayCalendar.setYear(now.get(java.util.Calendar.YEAR));
            // java.util.Calendar.MONTH counts from zero, so adding 1 matches LocalDate's months 1
            // to 12.
            todayCalendar.setMonth(now.get(java.util.Calendar.MONTH) + 1);
            todayCalendar.setDay(now.get(java.util.Calendar.DAY_OF_MONTH));
        }
        bgPaint.setColor(Color.parseColor("#0285FE"));
        bgPaint.setAntiAlias(true);
        // STROKE style makes the rounded rectangle an outline one dp_1 wide rather than a fill.
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_1));
        mPadding = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_2);
    }

    @Override
    protected void onPreviewHook() {
        mRadius = getResources().getDimensionPixelOffset(R.dimen.dp_3);
        // Side of the square, inset by the padding on both sides. For example, a 100×80 cell with
        // padding 4 gives min(92, 72) = 72.
        bgWidth = Math.min(mItemWidth - mPadding*2,mItemHeight -mPadding*2);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected) {
        // Draws only the number of unselected cells, using the current-day paint for today and the
        // other-month paint otherwise. Selected cells get nothing here, and the method always
        // returns true.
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
        int cy = y +mItemHeight / 2;
        // A bgWidth-sided square centered on the cell; the outline and the icon position both
        // derive from it.
        bgRectF = new RectF(cx-bgWidth/2,cy-bgWidth/2,cx+bgWidth/2,cy+bgWidth/2);
        if (hasScheme){
            canvas.drawRoundRect(bgRectF,mRadius,mRadius,bgPaint);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_calendar_sel);
            // The icon's left edge is right − icon width − dp_2 and its top is top + dp_2, which
            // keeps it just inside the square's top-right corner.
            canvas.drawBitmap(bitmap,bgRectF.right-bitmap.getWidth()-getResources().getDimensionPixelSize(R.dimen.dp_2),bgRectF.top + getResources().getDimensionPixelSize(R.dimen.dp_2),null);
        }else {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.mipmap.icon_calendar_nor);
            canvas.drawBitmap(bitmap,bgRectF.right-bitmap.getWidth()-getResources().getDimensionPixelSize(R.dimen.dp_2),bgRectF.top + getResources().getDimensionPixelSize(R.dimen.dp_2),null );
        }
        Paint use = mCurMonthTextPaint;
        // A positive differ result against todayCalendar is checked first and picks the
        // other-month paint. Otherwise today gets the current-day paint and all remaining days get
        // the current-month paint.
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
        // Draws nothing; scheme cells are framed in onDrawText through its hasScheme flag.
        int cx = x + mItemWidth / 2;
        int cy = mItemHeight / 2;
    }
}
