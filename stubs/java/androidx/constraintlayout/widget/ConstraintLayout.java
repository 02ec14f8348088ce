/* Stand-in for androidx.constraintlayout.widget.ConstraintLayout (androidx.constraintlayout): places each child by
   its start/end/top/bottom constraints to the parent or to siblings (with margins, bias, 0dp = fill between the
   anchors, a simple dimension ratio and Guidelines). No chains, barriers or RTL: start/end act as left/right. */
package androidx.constraintlayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.telrovik.overtime.R;

public class ConstraintLayout extends ViewGroup {

    private static final int EDGE_START = 0;
    private static final int EDGE_END = 1;

    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // ---- layout params ----

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            return new LayoutParams((MarginLayoutParams) p);
        }
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    // ---- measure: horizontal pass, then vertical pass ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
            lp.resetSolution();
        }
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int padH = getPaddingLeft() + getPaddingRight();
        int padV = getPaddingTop() + getPaddingBottom();
        int availW = widthMode == MeasureSpec.UNSPECIFIED ? -1 : Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - padH);
        int availH = heightMode == MeasureSpec.UNSPECIFIED ? -1 : Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - padV);

        // Natural widths (and first heights) of the children.
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (child.getVisibility() == GONE || child instanceof Guideline) {
                lp.w = 0;
                lp.h = 0;
                continue;
            }
            int ws = naturalSpec(lp.width, availW, lp.leftMargin + lp.rightMargin);
            int hs = naturalSpec(lp.height, availH, lp.topMargin + lp.bottomMargin);
            child.measure(ws, hs);
            lp.w = child.getMeasuredWidth();
            lp.h = child.getMeasuredHeight();
            if (lp.width == LayoutParams.MATCH_CONSTRAINT && lp.height > 0 && lp.ratio > 0) {
                lp.w = Math.round(lp.height * lp.ratio);
            }
        }

        int width;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        } else {
            int content = contentExtent(true) + padH;
            width = widthMode == MeasureSpec.AT_MOST ? Math.min(content, MeasureSpec.getSize(widthMeasureSpec)) : content;
        }
        width = Math.max(width, getSuggestedMinimumWidth());
        solveAxis(true, width);

        // Heights now that widths are final.
        int innerH = heightMode == MeasureSpec.EXACTLY ? Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - padV) : availH;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (child.getVisibility() == GONE || child instanceof Guideline) {
                continue;
            }
            int ws = MeasureSpec.makeMeasureSpec(lp.w, MeasureSpec.EXACTLY);
            int hs;
            if (lp.height == LayoutParams.MATCH_CONSTRAINT && lp.ratio > 0) {
                hs = MeasureSpec.makeMeasureSpec(Math.round(lp.w / lp.ratio), MeasureSpec.EXACTLY);
            } else {
                hs = naturalSpec(lp.height, innerH, lp.topMargin + lp.bottomMargin);
            }
            child.measure(ws, hs);
            lp.h = child.getMeasuredHeight();
        }

        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            int content = contentExtent(false) + padV;
            height = heightMode == MeasureSpec.AT_MOST ? Math.min(content, MeasureSpec.getSize(heightMeasureSpec)) : content;
        }
        height = Math.max(height, getSuggestedMinimumHeight());
        solveAxis(false, height);

        // Final sizes.
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child.getMeasuredWidth() != lp.w || child.getMeasuredHeight() != lp.h) {
                child.measure(MeasureSpec.makeMeasureSpec(lp.w, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(lp.h, MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(width, height);
    }

    private static int naturalSpec(int dimension, int avail, int margins) {
        if (dimension > 0) {
            return MeasureSpec.makeMeasureSpec(dimension, MeasureSpec.EXACTLY);
        }
        if (avail < 0) {
            return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        int size = Math.max(0, avail - margins);
        if (dimension == LayoutParams.MATCH_PARENT) {
            return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        }
        return MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST);
    }

    /** How much room the children need along one axis when the parent wraps its content. */
    private int contentExtent(boolean horizontal) {
        int max = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || child instanceof Guideline) {
                continue;
            }
            max = Math.max(max, extentEnd(child, horizontal, 0));
        }
        return max;
    }

    private int extentEnd(View child, boolean horizontal, int depth) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        int size = horizontal ? lp.w : lp.h;
        int m1 = horizontal ? lp.leftMargin : lp.topMargin;
        int m2 = horizontal ? lp.rightMargin : lp.bottomMargin;
        int[] start = lp.startAnchor(horizontal);
        int[] end = lp.endAnchor(horizontal);
        int dimension = horizontal ? lp.width : lp.height;
        if (dimension == LayoutParams.MATCH_CONSTRAINT && start != null && end != null
                && (start[0] != LayoutParams.PARENT_ID || end[0] != LayoutParams.PARENT_ID)) {
            // Sized by its sibling anchors, so it does not push the parent's size.
            size = 0;
        }
        int begin = 0;
        if (start != null && start[0] != LayoutParams.PARENT_ID && depth < 32) {
            View target = findChild(start[0]);
            if (target != null && target != child && !(target instanceof Guideline)) {
                LayoutParams tlp = (LayoutParams) target.getLayoutParams();
                int targetEnd = extentEnd(target, horizontal, depth + 1)
                        - (horizontal ? tlp.rightMargin : tlp.bottomMargin);
                int targetSize = horizontal ? tlp.w : tlp.h;
                begin = start[1] == EDGE_END ? targetEnd : targetEnd - targetSize;
            }
        }
        return begin + m1 + size + m2;
    }

    private void solveAxis(boolean horizontal, int parentSize) {
        for (int i = 0; i < getChildCount(); i++) {
            ((LayoutParams) getChildAt(i).getLayoutParams()).solving[horizontal ? 0 : 1] = 0;
        }
        for (int i = 0; i < getChildCount(); i++) {
            solve(getChildAt(i), horizontal, parentSize);
        }
    }

    /** Works out the child's position (and 0dp size) along one axis; returns false on a cycle. */
    private boolean solve(View child, boolean horizontal, int parentSize) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        int axis = horizontal ? 0 : 1;
        if (lp.solving[axis] == 2) {
            return true;
        }
        if (lp.solving[axis] == 1) {
            return false;
        }
        lp.solving[axis] = 1;
        int padStart = horizontal ? getPaddingLeft() : getPaddingTop();
        int padEnd = horizontal ? getPaddingRight() : getPaddingBottom();
        if (child instanceof Guideline) {
            Guideline g = (Guideline) child;
            boolean along = g.isVertical() == horizontal;
            int pos = along ? guidePosition(lp, parentSize) : 0;
            setPos(lp, horizontal, pos, along ? 0 : parentSize);
            lp.solving[axis] = 2;
            return true;
        }
        int size = horizontal ? lp.w : lp.h;
        int m1 = horizontal ? lp.leftMargin : lp.topMargin;
        int m2 = horizontal ? lp.rightMargin : lp.bottomMargin;
        int dimension = horizontal ? lp.width : lp.height;
        float bias = horizontal ? lp.horizontalBias : lp.verticalBias;
        Integer start = anchorPosition(child, lp.startAnchor(horizontal), horizontal, parentSize, padStart, padEnd);
        Integer end = anchorPosition(child, lp.endAnchor(horizontal), horizontal, parentSize, padStart, padEnd);
        int pos;
        if (dimension == LayoutParams.MATCH_PARENT) {
            pos = padStart + m1;
            size = Math.max(0, parentSize - padStart - padEnd - m1 - m2);
        } else if (start != null && end != null) {
            int from = start + m1;
            int to = end - m2;
            if (dimension == LayoutParams.MATCH_CONSTRAINT && !(lp.ratio > 0 && !horizontal && lp.width == LayoutParams.MATCH_CONSTRAINT
                    && lp.height == LayoutParams.MATCH_CONSTRAINT)) {
                pos = from;
                size = Math.max(0, to - from);
            } else {
                pos = from + Math.round(bias * (to - from - size));
            }
        } else if (start != null) {
            pos = start + m1;
        } else if (end != null) {
            pos = end - m2 - size;
        } else {
            pos = padStart + m1;
        }
        setPos(lp, horizontal, pos, size);
        lp.solving[axis] = 2;
        return true;
    }

    private static int guidePosition(LayoutParams lp, int parentSize) {
        // Only layout_constraintGuide_percent positions a guideline here, and one without it sits
        // at coordinate 0. androidx can also place a guideline by a fixed offset from either edge,
        // using layout_constraintGuide_begin and layout_constraintGuide_end.
        return lp.guidePercent >= 0 ? Math.round(lp.guidePercent * parentSize) : 0;
    }

    private static void setPos(LayoutParams lp, boolean horizontal, int pos, int size) {
        if (horizontal) {
            lp.x = pos;
            lp.w = size;
        } else {
            lp.y = pos;
            lp.h = size;
        }
    }

    private Integer anchorPosition(View child, int[] anchor, boolean horizontal, int parentSize, int padStart, int padEnd) {
        if (anchor == null) {
            return null;
        }
        if (anchor[0] == LayoutParams.PARENT_ID) {
            return anchor[1] == EDGE_START ? padStart : parentSize - padEnd;
        }
        View target = findChild(anchor[0]);
        if (target == null || target == child || !solve(target, horizontal, parentSize)) {
            return null;
        }
        LayoutParams tlp = (LayoutParams) target.getLayoutParams();
        int tPos = horizontal ? tlp.x : tlp.y;
        int tSize = horizontal ? tlp.w : tlp.h;
        return anchor[1] == EDGE_START ? tPos : tPos + tSize;
    }

    private View findChild(int id) {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v.getId() == id) {
                return v;
            }
        }
        return null;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            child.layout(lp.x, lp.y, lp.x + child.getMeasuredWidth(), lp.y + child.getMeasuredHeight());
        }
    }

    // ---- layout params ----

    public static class LayoutParams extends MarginLayoutParams {
        public static final int PARENT_ID = 0;
        public static final int UNSET = -1;
        public static final int MATCH_CONSTRAINT = 0;

        public int leftToLeft = UNSET;
        public int leftToRight = UNSET;
        public int rightToLeft = UNSET;
        public int rightToRight = UNSET;
        public int topToTop = UNSET;
        public int topToBottom = UNSET;
        public int bottomToTop = UNSET;
        public int bottomToBottom = UNSET;
        public int startToEnd = UNSET;
        public int startToStart = UNSET;
        public int endToStart = UNSET;
        public int endToEnd = UNSET;
        public float horizontalBias = 0.5f;
        public float verticalBias = 0.5f;
        public String dimensionRatio;
        public float guidePercent = UNSET;

        float ratio;
        int x;
        int y;
        int w;
        int h;
        final int[] solving = new int[2];

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.ConstraintLayout_Layout);
            try {
                topToTop = anchor(a, R.styleable.ConstraintLayout_Layout_layout_constraintTop_toTopOf);
                topToBottom = anchor(a, R.styleable.ConstraintLayout_Layout_layout_constraintTop_toBottomOf);
                bottomToBottom = anchor(a, R.styleable.ConstraintLayout_Layout_layout_constraintBottom_toBottomOf);
                bottomToTop = anchor(a, R.styleable.ConstraintLayout_Layout_layout_constraintBottom_toTopOf);
                startToStart = anchor(a, R.styleable.ConstraintLayout_Layout_layout_constraintStart_toStartOf);
                startToEnd = anchor(a, R.styleable.ConstraintLayout_Layout_layout_constraintStart_toEndOf);
                endToEnd = anchor(a, R.styleable.ConstraintLayout_Layout_layout_constraintEnd_toEndOf);
                endToStart = anchor(a, R.styleable.ConstraintLayout_Layout_layout_constraintEnd_toStartOf);
                leftToLeft = anchor(a, R.styleable.ConstraintLayout_Layout_layout_constraintLeft_toLeftOf);
                leftToRight = anchor(a, R.styleable.ConstraintLayout_Layout_layout_constraintLeft_toRightOf);
                rightToRight = anchor(a, R.styleable.ConstraintLayout_Layout_layout_constraintRight_toRightOf);
                rightToLeft = anchor(a, R.styleable.ConstraintLayout_Layout_layout_constraintRight_toLeftOf);
                horizontalBias = a.getFloat(R.styleable.ConstraintLayout_Layout_layout_constraintHorizontal_bias, 0.5f);
                verticalBias = a.getFloat(R.styleable.ConstraintLayout_Layout_layout_constraintVertical_bias, 0.5f);
                dimensionRatio = a.getString(R.styleable.ConstraintLayout_Layout_layout_constraintDimensionRatio);
                // Only these attributes are read. androidx also reads baseline and circular
                // constraints, gone margins, chain styles, width and height defaults, percents and
                // min/max sizes, and constrainedWidth/Height. None of these have any effect in
                // this stub.
                guidePercent = a.getFloat(R.styleable.ConstraintLayout_Layout_layout_constraintGuide_percent, UNSET);
            } finally {
                a.recycle();
            }
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
            if (source instanceof LayoutParams) {
                LayoutParams s = (LayoutParams) source;
                leftToLeft = s.leftToLeft;
                leftToRight = s.leftToRight;
                rightToLeft = s.rightToLeft;
                rightToRight = s.rightToRight;
                topToTop = s.topToTop;
                topToBottom = s.topToBottom;
                bottomToTop = s.bottomToTop;
                bottomToBottom = s.bottomToBottom;
                startToEnd = s.startToEnd;
                startToStart = s.startToStart;
                endToStart = s.endToStart;
                endToEnd = s.endToEnd;
                horizontalBias = s.horizontalBias;
                verticalBias = s.verticalBias;
                dimensionRatio = s.dimensionRatio;
                guidePercent = s.guidePercent;
            }
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        /** "parent" is the enum value 0; a view is a reference to its id. */
        private static int anchor(TypedArray a, int index) {
            TypedValue v = a.peekValue(index);
            if (v == null || v.type == TypedValue.TYPE_NULL) {
                return UNSET;
            }
            if (v.resourceId != 0) {
                // A resolved reference: the id it pointed at.
                return v.resourceId;
            }
            return v.type == TypedValue.TYPE_REFERENCE || v.data != 0 ? v.data : PARENT_ID;
        }

        void resetSolution() {
            ratio = parseRatio(dimensionRatio);
            solving[0] = 0;
            solving[1] = 0;
        }

        /** "16:9", "W,16:9", "H,1:1" or "1.5" -> width / height. */
        private static float parseRatio(String s) {
            if (s == null || s.isEmpty()) {
                return 0f;
            }
            String r = s;
            int comma = r.indexOf(',');
            if (comma >= 0) {
                // The W or H prefix is cut off and thrown away, so the ratio always means width
                // over height. Which side gets derived is decided by the measure and solve code
                // alone, whereas androidx uses the prefix to choose the constrained side.
                r = r.substring(comma + 1);
            }
            try {
                int colon = r.indexOf(':');
                if (colon >= 0) {
                    float num = Float.parseFloat(r.substring(0, colon).trim());
                    float den = Float.parseFloat(r.substring(colon + 1).trim());
                    return num > 0 && den > 0 ? num / den : 0f;
                }
                return Float.parseFloat(r.trim());
            } catch (NumberFormatException e) {
                return 0f;
            }
        }

        /** {target id or PARENT_ID, EDGE_START/EDGE_END} of the constraint on the left/top side, or null. */
        int[] startAnchor(boolean horizontal) {
            if (horizontal) {
                if (startToStart != UNSET) return new int[] {startToStart, EDGE_START};
                if (startToEnd != UNSET) return new int[] {startToEnd, EDGE_END};
                if (leftToLeft != UNSET) return new int[] {leftToLeft, EDGE_START};
                if (leftToRight != UNSET) return new int[] {leftToRight, EDGE_END};
            } else {
                if (topToTop != UNSET) return new int[] {topToTop, EDGE_START};
                if (topToBottom != UNSET) return new int[] {topToBottom, EDGE_END};
            }
            return null;
        }

        /** The constraint on the right/bottom side, or null. */
        int[] endAnchor(boolean horizontal) {
            if (horizontal) {
                if (endToEnd != UNSET) return new int[] {endToEnd, EDGE_END};
                if (endToStart != UNSET) return new int[] {endToStart, EDGE_START};
                if (rightToRight != UNSET) return new int[] {rightToRight, EDGE_END};
                if (rightToLeft != UNSET) return new int[] {rightToLeft, EDGE_START};
            } else {
                if (bottomToBottom != UNSET) return new int[] {bottomToBottom, EDGE_END};
                if (bottomToTop != UNSET) return new int[] {bottomToTop, EDGE_START};
            }
            return null;
        }
    }
}
