/* Stand-in for androidx.recyclerview.widget.LinearLayoutManager (androidx.recyclerview): stacks the items in a
   column (VERTICAL) or a row (HORIZONTAL). Also does the work of GridLayoutManager, which puts spanCount items
   per line. */
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    private int orientation;
    private final boolean reverseLayout;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.reverseLayout = reverseLayout;
        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
        this.orientation = orientation;
        requestLayout();
    }

    public int getOrientation() {
        return orientation;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    // ---- lines: one item per line here; GridLayoutManager puts spanCount on a line ----

    int lineSpanCount() {
        return 1;
    }

    // ---- measure and layout (main axis = orientation, cross axis = the other one) ----

    @Override
    void measure(RecyclerView rv, int widthSpec, int heightSpec) {
        boolean vertical = orientation == VERTICAL;
        int crossSpec = vertical ? widthSpec : heightSpec;
        int mainSpec = vertical ? heightSpec : widthSpec;
        int crossPadding = vertical ? rv.getPaddingLeft() + rv.getPaddingRight() : rv.getPaddingTop() + rv.getPaddingBottom();
        int mainPadding = vertical ? rv.getPaddingTop() + rv.getPaddingBottom() : rv.getPaddingLeft() + rv.getPaddingRight();
        int crossMode = MeasureSpec.getMode(crossSpec);
        int crossAvail = crossMode == MeasureSpec.UNSPECIFIED ? -1 : Math.max(0, MeasureSpec.getSize(crossSpec) - crossPadding);

        int[] content = measureChildren(rv, crossAvail, crossMode == MeasureSpec.EXACTLY, mainSpec, mainPadding);
        setSize(rv, widthSpec, heightSpec, content);
        if (crossMode != MeasureSpec.EXACTLY) {
            // Second pass now that the cross size is known, so match_parent items fill it.
            int finalCross = (vertical ? rv.getMeasuredWidth() : rv.getMeasuredHeight()) - crossPadding;
            content = measureChildren(rv, Math.max(0, finalCross), true, mainSpec, mainPadding);
            int fixedCross = MeasureSpec.makeMeasureSpec(vertical ? rv.getMeasuredWidth() : rv.getMeasuredHeight(),
                    MeasureSpec.EXACTLY);
            setSize(rv, vertical ? fixedCross : widthSpec, vertical ? heightSpec : fixedCross, content);
        }
    }

    private void setSize(RecyclerView rv, int widthSpec, int heightSpec, int[] content) {
        if (orientation == VERTICAL) {
            rv.setMeasuredSize(widthSpec, heightSpec, content[0], content[1]);
        } else {
            rv.setMeasuredSize(widthSpec, heightSpec, content[1], content[0]);
        }
    }

    /** Measures every child; returns {cross content size, main content size}. */
    private int[] measureChildren(RecyclerView rv, int crossAvail, boolean crossExact, int mainSpec, int mainPadding) {
        boolean vertical = orientation == VERTICAL;
        // Every item takes one span here; the library's GridLayoutManager lets a SpanSizeLookup
        // give an item several spans.
        int spans = lineSpanCount();
        int mainMode = MeasureSpec.getMode(mainSpec);
        int mainAvail = Math.max(0, MeasureSpec.getSize(mainSpec) - mainPadding);
        int maxCross = 0;
        int mainTotal = 0;
        int lineMain = 0;
        int span = 0;
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            if (span == spans) {
                mainTotal += lineMain;
                lineMain = 0;
                span = 0;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int crossExtra = vertical ? horizontalExtra(child) : verticalExtra(child);
            int mainExtra = vertical ? verticalExtra(child) : horizontalExtra(child);
            int lpCross = vertical ? lp.width : lp.height;
            int lpMain = vertical ? lp.height : lp.width;

            int cell = crossAvail < 0 ? -1 : cellEnd(crossAvail, span + 1, spans) - cellEnd(crossAvail, span, spans);
            int crossChildSpec;
            if (lpCross >= 0) {
                crossChildSpec = MeasureSpec.makeMeasureSpec(lpCross, MeasureSpec.EXACTLY);
            } else if (cell < 0) {
                crossChildSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            } else if (lpCross == ViewGroup.LayoutParams.MATCH_PARENT) {
                crossChildSpec = MeasureSpec.makeMeasureSpec(Math.max(0, cell - crossExtra),
                        crossExact || spans > 1 ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
            } else {
                crossChildSpec = MeasureSpec.makeMeasureSpec(Math.max(0, cell - crossExtra), MeasureSpec.AT_MOST);
            }
            int mainChildSpec;
            if (lpMain >= 0) {
                mainChildSpec = MeasureSpec.makeMeasureSpec(lpMain, MeasureSpec.EXACTLY);
            } else if (lpMain == ViewGroup.LayoutParams.MATCH_PARENT && mainMode == MeasureSpec.EXACTLY) {
                mainChildSpec = MeasureSpec.makeMeasureSpec(Math.max(0, mainAvail - mainExtra), MeasureSpec.EXACTLY);
            } else {
                mainChildSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            if (vertical) {
                child.measure(crossChildSpec, mainChildSpec);
            } else {
                child.measure(mainChildSpec, crossChildSpec);
            }
            int childCross = (vertical ? child.getMeasuredWidth() : child.getMeasuredHeight()) + crossExtra;
            int childMain = (vertical ? child.getMeasuredHeight() : child.getMeasuredWidth()) + mainExtra;
            maxCross = Math.max(maxCross, spans > 1 && crossAvail < 0 ? childCross * spans : childCross);
            lineMain = Math.max(lineMain, childMain);
            span++;
        }
        mainTotal += lineMain;
        int crossContent = spans > 1 && crossAvail >= 0 ? crossAvail : maxCross;
        return new int[] {crossContent, mainTotal};
    }

    private static int cellEnd(int crossAvail, int span, int spans) {
        return crossAvail * span / spans;
    }

    /**
     * Places every child, even past the visible edge, and applies no scroll offset, unlike the
     * library, which lays out only the items that fit the viewport at the current scroll.
     */
    @Override
    void layout(RecyclerView rv, int width, int height) {
        boolean vertical = orientation == VERTICAL;
        int spans = lineSpanCount();
        int crossStart = vertical ? rv.getPaddingLeft() : rv.getPaddingTop();
        int crossAvail = vertical ? width - rv.getPaddingLeft() - rv.getPaddingRight()
                : height - rv.getPaddingTop() - rv.getPaddingBottom();
        int mainPos = vertical ? rv.getPaddingTop() : rv.getPaddingLeft();
        int count = rv.getChildCount();
        int lineMain = 0;
        int span = 0;
        for (int n = 0; n < count; n++) {
            // With reverseLayout the library starts from the bottom (or right) edge; here the
            // reversed order still starts at the top (or left) padding.
            View child = rv.getChildAt(reverseLayout ? count - 1 - n : n);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            if (span == spans) {
                mainPos += lineMain;
                lineMain = 0;
                span = 0;
            }
            int cross = crossStart + (spans > 1 ? cellEnd(Math.max(0, crossAvail), span, spans) : 0);
            if (vertical) {
                layoutChild(child, cross, mainPos);
                lineMain = Math.max(lineMain, child.getMeasuredHeight() + verticalExtra(child));
            } else {
                layoutChild(child, mainPos, cross);
                lineMain = Math.max(lineMain, child.getMeasuredWidth() + horizontalExtra(child));
            }
            span++;
        }
    }
}
