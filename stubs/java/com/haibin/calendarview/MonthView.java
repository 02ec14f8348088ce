/* Stand-in for haibin CalendarView's MonthView (com.haibin:calendarview): draws one month grid through the subclass's callbacks; a tap selects a day. */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public abstract class MonthView extends BaseView {

    private float downX;
    private float downY;
    private boolean tapping;

    public MonthView(Context context) {
        super(context);
    }

    /** Draws the selection of a day; returning true lets the scheme be drawn over it. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    private int lineCount() {
        return mItems.size() / 7;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = lineCount() * mItemHeight;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mItems.isEmpty()) {
            return;
        }
        mItemWidth = cellWidth();
        onPreviewHook();
        boolean onlyCurrent = mParent != null && mParent.showMode == CalendarView.MODE_ONLY_CURRENT;
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            if (onlyCurrent && !calendar.isCurrentMonth()) {
                continue;
            }
            int x = (i % 7) * mItemWidth + paddingLeftOfCells();
            int y = (i / 7) * mItemHeight;
            boolean selected = isSelected(calendar);
            boolean hasScheme = calendar.hasScheme();
            if (hasScheme) {
                boolean drawScheme = !selected || onDrawSelected(canvas, calendar, x, y, true);
                if (drawScheme) {
                    mSchemePaint.setColor(calendar.getSchemeColor() != 0 ? calendar.getSchemeColor()
                            : mParent != null ? mParent.schemeThemeColor : mSchemePaint.getColor());
                    onDrawScheme(canvas, calendar, x, y);
                }
            } else if (selected) {
                onDrawSelected(canvas, calendar, x, y, false);
            }
            onDrawText(canvas, calendar, x, y, hasScheme, selected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                tapping = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop) {
                    tapping = false;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (tapping) {
                    performClick();
                    onTap(event.getX(), event.getY());
                }
                tapping = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                tapping = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void onTap(float x, float y) {
        int width = cellWidth();
        if (width <= 0 || mItemHeight <= 0 || mParent == null) {
            return;
        }
        int column = (int) ((x - paddingLeftOfCells()) / width);
        int row = (int) (y / mItemHeight);
        if (column < 0 || column > 6 || row < 0) {
            return;
        }
        int index = row * 7 + column;
        if (index >= mItems.size()) {
            return;
        }
        Calendar calendar = mItems.get(index);
        if (mParent.showMode == CalendarView.MODE_ONLY_CURRENT && !calendar.isCurrentMonth()) {
            return;
        }
        mParent.onDayClicked(calendar);
    }
}
