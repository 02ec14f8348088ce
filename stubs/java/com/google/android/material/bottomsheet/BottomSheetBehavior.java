/* Stand-in for com.google.android.material.bottomsheet.BottomSheetBehavior (Material): the state of a bottom
   sheet view: peek height (a collapsed sheet shows only that much), max width, draggable flag, state. */
package com.google.android.material.bottomsheet;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public class BottomSheetBehavior<V extends View> {

    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;
    public static final int PEEK_HEIGHT_AUTO = -1;

    private static final Map<View, BottomSheetBehavior<?>> BEHAVIORS = new WeakHashMap<>();

    private V view;
    private int state = STATE_COLLAPSED;
    private int peekHeight = PEEK_HEIGHT_AUTO;
    int maxWidth = -1;
    private boolean draggable = true;

    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehavior<V> from(V view) {
        BottomSheetBehavior<?> behavior = BEHAVIORS.get(view);
        if (behavior == null) {
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior");
        }
        return (BottomSheetBehavior<V>) behavior;
    }

    /** Ties this behaviour to its sheet view (done by BottomSheetDialog). */
    void attach(V sheet) {
        view = sheet;
        BEHAVIORS.put(sheet, this);
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void setPeekHeight(int peekHeight) {
        this.peekHeight = peekHeight;
        relayout();
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        relayout();
    }

    public int getState() {
        return state;
    }

    public void setState(int newState) {
        state = newState;
        relayout();
    }

    /** How far down the sheet sits: a collapsed sheet taller than the peek height shows only the peek; hidden, none. */
    int offsetFor(int sheetHeight) {
        if (state == STATE_HIDDEN) {
            return sheetHeight;
        }
        if (state == STATE_COLLAPSED && peekHeight > 0 && sheetHeight > peekHeight) {
            return sheetHeight - peekHeight;
        }
        return 0;
    }

    private void relayout() {
        if (view != null) {
            view.requestLayout();
        }
    }
}
