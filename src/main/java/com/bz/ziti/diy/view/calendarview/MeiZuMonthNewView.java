/*
 * Draws each month-grid day cell. The day number goes near the top, then one of two layouts
 * follows: up to five scheme labels over a highlighted rounded block, or a single lunar line that
 * turns into a blue "今天" pill for today. The constructor stores today in todayCalendar and sets up
 * the paints. onDrawText does all drawing and compares each cell with todayCalendar through
 * differ() to pick paints for today, earlier days and later days. Every call also stores the
 * bottom y of the cell's text, plus 3 dp, into the shared static maxSelHeightItem for the cell's
 * week row.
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
import com.haibin.calendarview.CalendarUtil;
import com.telrovik.overtime.R;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 日历月视图
 */
public class MeiZuMonthNewView extends MonthView {

    private Paint mTextPaint = new Paint();
    private Paint mSchemeBasicPaint = new Paint();
    private Paint todayPaint = new Paint();
    private Calendar todayCalendar = new Calendar();
    private float mRadio;
    private int mPadding;
    private float mSchemeBaseLine;
    private int mRadius;

    //每周（行）绘制内容的最大高度，在onDrawText中记录
    public static float[] maxSelHeightItem = new float[10];

    public MeiZuMonthNewView(Context context) {
        super(context);


        // todayCalendar is filled from LocalDate only on API level O or higher; every cell's
        // differ() call compares against it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LocalDate localDate = LocalDate.now();
            todayCalendar.setYear(localDate.getYear());
            todayCalendar.setMonth(localDate.getMonthValue());
            todayCalendar.setDay(localDate.getDayOfMonth());
        }
        todayPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.sp_9));
        todayPaint.setColor(Color.parseColor("#0285FE"));
        todayPaint.setAntiAlias(true);
        todayPaint.setTextAlign(Paint.Align.CENTER);

        mTextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.sp_9));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setFakeBoldText(true);


        mSchemeBasicPaint.setAntiAlias(true);
        mSchemeBasicPaint.setStyle(Paint.Style.FILL);
        mSchemeBasicPaint.setTextAlign(Paint.Align.CENTER);
        mSchemeBasicPaint.setFakeBoldText(true);

        mRadio = dipToPx(getContext(), 7);
        mPadding = dipToPx(getContext(), 1);

        Paint.FontMetrics metrics = mSchemeBasicPaint.getFontMetrics();
        mSchemeBaseLine = mRadio - metrics.descent + (metrics.bottom - metrics.top) / 2 + dipToPx(getContext(), 1);

        mSelectedPaint.setAntiAlias(true);


        mCurDayLunarTextPaint.setFakeBoldText(false);
    }

    /**
     * Shortens text until its width under paint fits width. Each pass drops the last two
     * characters and appends "…", so after the first pass the length falls by one per pass:
     * "abcdef" becomes "abcd…", then "abc…". Empty text and text that already fits come back
     * unchanged.
     */
    private String adjustText(String text, Paint paint, float width) {
        if (text.isEmpty()) {
            return text;
        }
        // 循环减少字符数，直到文字宽度小于指定宽度
        while (getTextWidth(paint, text) > width) {
            text = text.substring(0, text.length() - 2) + "…";
        }
        return text;
    }

    /**
     * Converts dp to pixels with the display density, rounding to nearest by adding 0.5 before
     * truncating: at density 2.75, 7 dp gives 19.25 + 0.5 = 19.75, so 19 px.
     */
    private static int dipToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    //获取指定画笔下文字高度
    private float getTextHeight(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return fontMetrics.descent - fontMetrics.ascent;
    }

    //获取指定文字下宽度
    private float getTextWidth(String text) {
        return mTextPaint.measureText(text);
    }

    private float getTextWidth(Paint paint, String text) {
        return paint.measureText(text);
    }

    //记录每周的最高高度
    private void setMaxSelHeightItem(Calendar calendar, float height) {

        // The row index comes from CalendarUtil.getWeekFromDayInMonth(calendar, 1) minus one and must
        // stay within the 10 slots of the shared static array. A slot only grows; nothing here lowers
        // it again.
        int yMaxOfWeek = CalendarUtil.getWeekFromDayInMonth(calendar, 1) -1;
        // Keeps the largest value seen for the row; the values passed in include the cell's y, so
        // they are y positions, not text heights.
        if (maxSelHeightItem[yMaxOfWeek] < height) {

            maxSelHeightItem[yMaxOfWeek] = height;
        }
    }


    @Override
    protected void onPreviewHook() {
        // Integer division truncates before the multiply, so a 100 px side gives 100 / 6 = 16,
        // times 3 = 48, not 50.
        mRadius = Math.min(mItemWidth, mItemHeight) / 6 * 3;

    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // Paints nothing for the selected state; the highlighted block for scheme cells is drawn
        // in onDrawText instead.
        return false;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;

        // The day number sits a third of a cell above the library baseline; the sub-line starts
        // one todayPaint text height plus 2 dp below it.
        int top = y - mItemHeight / 3;

        float offsetDay = mTextBaseLine + top;
        float offsTextLunarBaseLine = offsetDay + getTextHeight(todayPaint) + getResources().getDimensionPixelSize(R.dimen.dp_2);

        // The scheme paint here is a copy, so the per-scheme color changes below leave the shared
        // lunar paints untouched.
        if (calendar.getSchemes() != null && !calendar.getSchemes().isEmpty()) {

            //备注文字start y 坐标
            List<Float> startY = new ArrayList<>();

            //备注文字Paint
            Paint schemeTextPaint = new Paint((calendar.differ(todayCalendar) <= 0) ?
                    (calendar.isCurrentDay()
                            ? mCurDayLunarTextPaint
                            : mCurMonthLunarTextPaint)
                    : mOtherMonthLunarTextPaint);

            //按type大小排序
            Collections.sort(calendar.getSchemes(), new Comparator<Calendar.Scheme>() {
                // Sorts the calendar's own scheme list by ascending type, so the order stays with
                // the calendar and the drawing loop below reads the same order.
                @Override
                public int compare(Calendar.Scheme o1, Calendar.Scheme o2) {
                    int i = o1.getType() - o2.getType();
                    if (i > 0)
                        return 1;
                    if (i < 0)
                        return -1;
                    return 0;
                }
            });

            //每日备注计数
            int len = calendar.getSchemes().size();

            //最多显示5条文字
            len = len > 5 ? 5 : len;

            //计算备注文字位置
            for (int i = 0; i < len; i++) {
                //备注对象
                Calendar.Scheme scheme = calendar.getSchemes().get(i);
                //记录每一行的Y轴位置
                startY.add(offsTextLunarBaseLine);
                //不是最后一条要加间距
                if (calendar.getSchemes().indexOf(scheme) < len - 1) {
                    // Each further line sits one scheme text height minus 1 dp lower, and the last
                    // shown line adds no step, so afterwards offsTextLunarBaseLine is the last
                    // baseline. With three schemes and step s, the baselines are b, b + s and b +
                    // 2s.
                    offsTextLunarBaseLine += getTextHeight(schemeTextPaint) - getResources().getDimensionPixelSize(R.dimen.dp_1);

                }
            }

            //记录当前文字最高高度
            setMaxSelHeightItem(calendar, offsTextLunarBaseLine + schemeTextPaint.getFontMetrics().descent + dipToPx(getContext(), 3));


            //变相绘制选中效果
            int color = mSelectedPaint.getColor();
            // The inherited mSelectedPaint has its color saved and restored around this. A stroked
            // outline in the selected-text color, 2 px larger on every side, is drawn first; the
            // fill then covers the inner rect and leaves a border ring.
            mSelectedPaint.setColor(mSelectTextPaint.getColor());
            mSelectedPaint.setStyle(Paint.Style.STROKE);

            //底边大于0才绘制选中区域
            float y2 = y + mItemHeight - getResources().getDimensionPixelSize(R.dimen.dp_3);

            // The block is inset by mPadding plus 1 dp on the left and right and by mPadding plus
            // 1 px at the top. Its bottom stops 3 dp above the cell's bottom edge.
            RectF rect = new RectF(x + mPadding + getResources().getDimensionPixelSize(R.dimen.dp_1),
                    y + mPadding + 1,
                    (x + mItemWidth) - mPadding - getResources().getDimensionPixelSize(R.dimen.dp_1),
                    y2);
            if (y2 > 0) {
                canvas.drawRoundRect(rect.left - 2,
                        rect.top - 2,
                        rect.right + 2,
                        rect.bottom + 2,
                        getResources().getDimensionPixelSize(R.dimen.dp_2),
                        getResources().getDimensionPixelSize(R.dimen.dp_2),
                        mSelectedPaint);
            }

            mSelectedPaint.setColor(color);
            mSelectedPaint.setStyle(Paint.Style.FILL);


            if (y2 > 0) {
                canvas.drawRoundRect(rect,
                        getResources().getDimensionPixelSize(R.dimen.dp_2),
                        getResources().getDimensionPixelSize(R.dimen.dp_2),
                        mSelectedPaint);
            }


            //数字颜色
            int monthTextColor = mCurMonthTextPaint.getColor();
            // Scheme days drawn with mCurMonthTextPaint take the scheme text color. The color is
            // restored right after, so cells without schemes keep the normal one.
            mCurMonthTextPaint.setColor(mSchemeTextPaint.getColor());
            //绘制数字 （放最后以上遮盖背景）
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    offsetDay,
                    (calendar.differ(todayCalendar) <= 0)
                            ? (calendar.isCurrentDay() ?
                            mCurDayTextPaint :
                            mCurMonthTextPaint) : mOtherMonthTextPaint);
            mCurMonthTextPaint.setColor(monthTextColor);

            // startY holds at most five baselines, matching the first entries of the sorted list.
            // Each scheme is drawn in its own color and cut by adjustText to the block width minus
            // 1 dp.
            for (int i = 0; i < startY.size(); i++) {
                //绘制备注文字对象
                Calendar.Scheme scheme = calendar.getSchemes().get(i);
                int savedColor = schemeTextPaint.getColor();
                schemeTextPaint.setColor(scheme.getShcemeColor());
                canvas.drawText(adjustText(scheme.getScheme(), schemeTextPaint, rect.width() - getResources().getDimensionPixelSize(R.dimen.dp_1)),
                        cx,
                        startY.get(i),
                        schemeTextPaint);
                schemeTextPaint.setColor(savedColor);
            }
        } else {
            //绘制日期数字
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    offsetDay,
                    (calendar.differ(todayCalendar) <= 0)
                            ? (calendar.isCurrentDay() ?
                            mCurDayTextPaint :
                            mCurMonthTextPaint) : mOtherMonthTextPaint);
            //备注文字Paint
            Paint schemeTextPaint = new Paint((calendar.differ(todayCalendar) <= 0) ?
                    (calendar.isCurrentDay()
                            ? todayPaint
                            : mCurMonthLunarTextPaint)
                    : mOtherMonthLunarTextPaint);
            //绘制备注文字
            if (calendar.isCurrentDay()) {
                // Today's pill is the label width plus 5 dp on each side and reaches 1 dp past the
                // ascent and the descent. Its corner radius is two thirds of the text height, and
                // the label is drawn over it in white.
                Paint.FontMetrics fm = schemeTextPaint.getFontMetrics();
                // 创建文字绘制区域
                RectF textRect = new RectF();

                textRect.left = cx - getTextWidth(schemeTextPaint, "今天") / 2 - dipToPx(getContext(), 5);
                textRect.top = offsTextLunarBaseLine + fm.ascent - dipToPx(getContext(), 1);

                textRect.right = cx + getTextWidth(schemeTextPaint, "今天") / 2 + dipToPx(getContext(), 5);
                textRect.bottom = offsTextLunarBaseLine + fm.descent + dipToPx(getContext(), 1);

                Paint paint = new Paint();
                paint.setColor(Color.parseColor("#0285FE"));
                paint.setAntiAlias(true);
                canvas.drawRoundRect(textRect, getTextHeight(schemeTextPaint) * 2 / 3, getTextHeight(schemeTextPaint) * 2 / 3, paint);

                int savedColor = schemeTextPaint.getColor();
                schemeTextPaint.setColor(Color.WHITE);
                canvas.drawText("今天",
                        cx,
                        offsTextLunarBaseLine,
                        schemeTextPaint);
                schemeTextPaint.setColor(savedColor);
            } else {
                // Other days draw their lunar text on the sub-line with the chosen lunar paint.
                canvas.drawText(calendar.isCurrentDay() ? "今天" : calendar.getLunar(),
                        cx,
                        offsTextLunarBaseLine,
                        schemeTextPaint);
            }

            //记录当前文字最高高度
            setMaxSelHeightItem(calendar, offsTextLunarBaseLine + schemeTextPaint.getFontMetrics().descent + dipToPx(getContext(), 3));
        }
    }


    /**
     * Left empty; all scheme drawing happens in onDrawText.
     */
    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
    }

}
