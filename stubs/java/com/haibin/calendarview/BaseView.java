/* Stand-in for haibin CalendarView's BaseView (com.haibin:calendarview): cell size and the paints the month and week views draw with. */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives month views their paints, cell height and text baseline, all copied from the parent
 * CalendarView in setup. Until setup, with no parent, every day counts as in range, none as
 * selected, and the grid has no padding. The lunar paints get colours and sizes, but days here
 * never carry lunar text to draw.
 */
public abstract class BaseView extends View {

    protected Paint mCurMonthTextPaint = new Paint();
    protected Paint mOtherMonthTextPaint = new Paint();
    protected Paint mCurMonthLunarTextPaint = new Paint();
    protected Paint mSelectedLunarTextPaint = new Paint();
    protected Paint mOtherMonthLunarTextPaint = new Paint();
    protected Paint mSchemePaint = new Paint();
    protected Paint mSelectedPaint = new Paint();
    protected Paint mSchemeTextPaint = new Paint();
    protected Paint mSelectTextPaint = new Paint();
    protected Paint mCurDayTextPaint = new Paint();
    protected Paint mCurDayLunarTextPaint = new Paint();

    protected int mItemHeight;
    protected int mItemWidth;
    protected float mTextBaseLine;

    /** The CalendarView this view draws for (null until set up). */
    CalendarView mParent;
    /** Days shown, row by row. */
    final List<Calendar> mItems = new ArrayList<>();

    public BaseView(Context context) {
        super(context);
        for (Paint p : new Paint[] {mCurMonthTextPaint, mOtherMonthTextPaint, mCurMonthLunarTextPaint,
                mSelectedLunarTextPaint, mOtherMonthLunarTextPaint, mSchemeTextPaint, mSelectTextPaint,
                mCurDayTextPaint, mCurDayLunarTextPaint}) {
            p.setAntiAlias(true);
            p.setTextAlign(Paint.Align.CENTER);
        }
        mSchemePaint.setAntiAlias(true);
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setAntiAlias(true);
        mSelectedPaint.setStyle(Paint.Style.FILL);
    }

    /** Takes colours, sizes and the cell height from the parent view. */
    void setup(CalendarView parent) {
        mParent = parent;
        mCurMonthTextPaint.setColor(parent.curMonthTextColor);
        mOtherMonthTextPaint.setColor(parent.otherMonthTextColor);
        mCurDayTextPaint.setColor(parent.curDayTextColor);
        mSelectTextPaint.setColor(parent.selectedTextColor);
        mSchemeTextPaint.setColor(parent.schemeTextColor);
        mCurMonthLunarTextPaint.setColor(parent.curMonthLunarTextColor);
        mOtherMonthLunarTextPaint.setColor(parent.otherMonthLunarTextColor);
        mSelectedLunarTextPaint.setColor(parent.selectedLunarTextColor);
        mCurDayLunarTextPaint.setColor(parent.curDayLunarTextColor);
        mSelectedPaint.setColor(parent.selectedThemeColor);
        mSchemePaint.setColor(parent.schemeThemeColor);
        for (Paint p : new Paint[] {mCurMonthTextPaint, mOtherMonthTextPaint, mSchemeTextPaint, mSelectTextPaint,
                mCurDayTextPaint}) {
            p.setTextSize(parent.dayTextSize);
        }
        for (Paint p : new Paint[] {mCurMonthLunarTextPaint, mSelectedLunarTextPaint, mOtherMonthLunarTextPaint,
                mCurDayLunarTextPaint}) {
            p.setTextSize(parent.lunarTextSize);
        }
        mItemHeight = parent.itemHeight;
        Paint.FontMetrics m = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - m.descent + (m.bottom - m.top) / 2;
    }

    /** Whether the day lies inside the selectable range. */
    protected boolean isInRange(Calendar calendar) {
        return mParent == null || mParent.isInRange(calendar);
    }

    /** Called before each draw pass, once cell sizes are known. */
    protected void onPreviewHook() {
    }

    final boolean isSelected(Calendar calendar) {
        return mParent != null && calendar.equals(mParent.selected);
    }

    final int cellWidth() {
        int padding = mParent == null ? 0 : mParent.calendarPadding;
        return (getWidth() - 2 * padding) / 7;
    }

    final int paddingLeftOfCells() {
        return mParent == null ? 0 : mParent.calendarPadding;
    }
}
