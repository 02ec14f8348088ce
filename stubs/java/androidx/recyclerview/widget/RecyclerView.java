/* Stand-in for androidx.recyclerview.widget.RecyclerView (androidx.recyclerview): shows every item of its Adapter
   as a direct child view, placed by its LayoutManager, with ItemDecoration offsets and drawing. Items are bound
   again on every change notification, reusing holders of the same view type; nothing scrolls. */
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecyclerView extends ViewGroup {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;
    public static final int INVALID_TYPE = -1;

    private Adapter adapter;
    private LayoutManager layoutManager;
    private ItemAnimator itemAnimator = new DefaultItemAnimator();
    private final List<ItemDecoration> decorations = new ArrayList<>();
    /** Holders in adapter order; holders.get(i).itemView is child i. */
    private final List<ViewHolder> holders = new ArrayList<>();
    private final State state = new State();
    private final Rect tmpRect = new Rect();
    /**
     * Any insert, remove or move binds every item again at once; the library shifts positions,
     * binds only the touched items and animates the change.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            rebindRange(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            rebuild();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            rebuild();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            rebuild();
        }
    };
    private boolean updating;
    private boolean pendingRebuild;
    /** As in the library, items get their views only once the list is in a window (before its first layout). */
    private boolean rebuildOnAttach;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        if (attrs != null) {
            // app:layoutManager names the manager class (short names live in this package), as in the library
            android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, com.telrovik.overtime.R.styleable.RecyclerView);
            String name = a.getString(com.telrovik.overtime.R.styleable.RecyclerView_layoutManager);
            int orientation = a.getInt(com.telrovik.overtime.R.styleable.RecyclerView_android_orientation, VERTICAL);
            int spanCount = a.getInt(com.telrovik.overtime.R.styleable.RecyclerView_spanCount, 1);
            a.recycle();
            if (name != null) {
                // The library resolves a name starting with a dot against the context's package
                // name, not against this class's package.
                if (name.startsWith(".")) {
                    name = getClass().getPackage().getName() + name;
                } else if (!name.contains(".")) {
                    name = "androidx.recyclerview.widget." + name;
                }
                // Only the ending of the class name picks one of two managers, and reverseLayout
                // is always false; the library instantiates the named class by reflection and
                // reads reverseLayout from the attributes.
                if (name.endsWith("GridLayoutManager")) {
                    setLayoutManager(new GridLayoutManager(context, spanCount));
                } else {
                    setLayoutManager(new LinearLayoutManager(context, orientation, false));
                }
            }
        }
    }

    // ---- adapter, layout manager, animator, decorations ----

    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter adapter) {
        if (this.adapter == adapter) {
            return;
        }
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(observer);
            this.adapter.onDetachedFromRecyclerView(this);
            holders.clear();
            removeAllViews();
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
            adapter.onAttachedToRecyclerView(this);
        }
        rebuild();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (layoutManager != null) {
            layoutManager.recyclerView = null;
        }
        if (layout != null && layout.recyclerView != null && layout.recyclerView != this) {
            throw new IllegalArgumentException("LayoutManager " + layout + " is already attached to a RecyclerView");
        }
        layoutManager = layout;
        if (layout != null) {
            layout.recyclerView = this;
        }
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    /** Every item is laid out anyway, so this changes nothing. */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setItemAnimator(ItemAnimator animator) {
        itemAnimator = animator;
    }

    public ItemAnimator getItemAnimator() {
        return itemAnimator;
    }

    public void addItemDecoration(ItemDecoration decor) {
        decorations.add(decor);
        requestLayout();
        invalidate();
    }

    // ---- children and holders ----

    public ViewHolder getChildViewHolder(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (child.getParent() != this || !(lp instanceof LayoutParams)) {
            throw new IllegalArgumentException("View " + child + " is not a direct child of " + this);
        }
        return ((LayoutParams) lp).viewHolder;
    }

    public int getChildAdapterPosition(View child) {
        ViewHolder holder = getChildViewHolder(child);
        return holder != null ? holder.getAdapterPosition() : NO_POSITION;
    }

    // ---- binding ----

    /** Binds every item again, reusing the old holders of the same view type. */
    @SuppressWarnings("unchecked")
    void rebuild() {
        if (!isAttachedToWindow()) {
            rebuildOnAttach = true;
            return;
        }
        if (updating) {
            pendingRebuild = true;
            return;
        }
        updating = true;
        try {
            do {
                pendingRebuild = false;
                List<ViewHolder> scrap = new ArrayList<>(holders);
                holders.clear();
                int count = adapter == null ? 0 : adapter.getItemCount();
                state.itemCount = count;
                for (int pos = 0; pos < count; pos++) {
                    int type = adapter.getItemViewType(pos);
                    ViewHolder holder = null;
                    for (int i = 0; i < scrap.size(); i++) {
                        if (scrap.get(i).itemViewType == type) {
                            holder = scrap.remove(i);
                            break;
                        }
                    }
                    if (holder == null) {
                        holder = adapter.createViewHolder(this, type);
                    }
                    holder.position = pos;
                    holder.ownerRecyclerView = this;
                    holders.add(holder);
                }
                // These holders are dropped and never reused, where the library keeps unmatched
                // holders in a RecycledViewPool.
                for (ViewHolder h : scrap) {
                    h.position = NO_POSITION;
                    h.ownerRecyclerView = null;
                }
                // The children become exactly the holders' views, in order.
                removeAllViewsInLayout();
                for (ViewHolder h : holders) {
                    ViewGroup.LayoutParams lp = h.itemView.getLayoutParams();
                    LayoutParams rlp;
                    if (lp instanceof LayoutParams) {
                        rlp = (LayoutParams) lp;
                    } else if (lp == null) {
                        rlp = (LayoutParams) generateDefaultLayoutParams();
                    } else {
                        rlp = (LayoutParams) generateLayoutParams(lp);
                    }
                    rlp.viewHolder = h;
                    if (h.itemView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) h.itemView.getParent()).removeView(h.itemView);
                    }
                    addViewInLayout(h.itemView, -1, rlp, true);
                }
                for (ViewHolder h : holders) {
                    adapter.bindViewHolder(h, h.position);
                }
            } while (pendingRebuild);
        } finally {
            updating = false;
        }
        requestLayout();
        invalidate();
    }

    /** notifyItemChanged: binds just those holders again, with the payload. */
    @SuppressWarnings("unchecked")
    void rebindRange(int start, int count, Object payload) {
        if (!isAttachedToWindow()) {
            rebuildOnAttach = true;
            return;
        }
        if (updating) {
            pendingRebuild = true;
            return;
        }
        int from = Math.max(0, start);
        int end = Math.min(holders.size(), start + count);
        for (int pos = from; pos < end; pos++) {
            if (adapter.getItemViewType(pos) != holders.get(pos).itemViewType) {
                rebuild();
                return;
            }
        }
        List<Object> payloads = payload == null ? Collections.emptyList() : Collections.singletonList(payload);
        updating = true;
        try {
            for (int pos = from; pos < end; pos++) {
                adapter.bindViewHolder(holders.get(pos), pos, payloads);
            }
        } finally {
            updating = false;
        }
        if (pendingRebuild) {
            rebuild();
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (rebuildOnAttach) {
            rebuildOnAttach = false;
            rebuild();
        }
    }

    // ---- measure, layout, draw ----

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (layoutManager == null) {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
                    getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
            return;
        }
        // Offsets are asked of every decoration on every measure; the library caches them per
        // child until they are marked dirty.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Rect insets = ((LayoutParams) child.getLayoutParams()).decorInsets;
            insets.setEmpty();
            for (ItemDecoration d : decorations) {
                tmpRect.setEmpty();
                d.getItemOffsets(tmpRect, child, this, state);
                insets.left += tmpRect.left;
                insets.top += tmpRect.top;
                insets.right += tmpRect.right;
                insets.bottom += tmpRect.bottom;
            }
        }
        layoutManager.measure(this, widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (layoutManager != null) {
            layoutManager.layout(this, r - l, b - t);
        }
    }

    /** Called by the layout manager with the content size it needs. */
    void setMeasuredSize(int widthSpec, int heightSpec, int contentWidth, int contentHeight) {
        int w = chooseSize(widthSpec, contentWidth + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
        int h = chooseSize(heightSpec, contentHeight + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight());
        setMeasuredDimension(w, h);
    }

    private static int chooseSize(int spec, int desired, int min) {
        int size = MeasureSpec.getSize(spec);
        switch (MeasureSpec.getMode(spec)) {
            case MeasureSpec.EXACTLY:
                return size;
            case MeasureSpec.AT_MOST:
                return Math.min(size, Math.max(desired, min));
            default:
                return Math.max(desired, min);
        }
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        for (ItemDecoration d : decorations) {
            d.onDraw(c, this, state);
        }
    }

    @Override
    public void draw(Canvas c) {
        super.draw(c);
        for (ItemDecoration d : decorations) {
            d.onDrawOver(c, this, state);
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // With no layout manager the library throws IllegalStateException; this stub falls back to
        // wrap_content on both axes.
        if (layoutManager != null) {
            return layoutManager.generateDefaultLayoutParams();
        }
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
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

    // ================= nested types =================

    public static class State {
        int itemCount;

        public int getItemCount() {
            return itemCount;
        }
    }

    public static class LayoutParams extends MarginLayoutParams {
        ViewHolder viewHolder;
        final Rect decorInsets = new Rect();

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public int getViewLayoutPosition() {
            return viewHolder == null ? NO_POSITION : viewHolder.getLayoutPosition();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;
        int itemViewType = INVALID_TYPE;
        RecyclerView ownerRecyclerView;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getItemViewType() {
            return itemViewType;
        }

        /**
         * Returns the bound position whenever the holder is shown; the library returns NO_POSITION
         * while adapter changes are pending a layout.
         */
        @Deprecated
        public final int getAdapterPosition() {
            return ownerRecyclerView == null ? NO_POSITION : position;
        }

        /**
         * The same as getAdapterPosition here; the library gives the position within the adapter
         * that bound the holder, which differs under ConcatAdapter.
         */
        public final int getBindingAdapterPosition() {
            return getAdapterPosition();
        }

        public final int getLayoutPosition() {
            return position;
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() + "{" + Integer.toHexString(hashCode()) + " position=" + position
                    + " type=" + itemViewType + "}";
        }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
        }

        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final List<AdapterDataObserver> observers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final VH createViewHolder(ViewGroup parent, int viewType) {
            VH holder = onCreateViewHolder(parent, viewType);
            if (holder.itemView.getParent() != null) {
                throw new IllegalStateException("ViewHolder views must not be attached when created.");
            }
            holder.itemViewType = viewType;
            return holder;
        }

        public final void bindViewHolder(VH holder, int position) {
            bindViewHolder(holder, position, Collections.emptyList());
        }

        final void bindViewHolder(VH holder, int position, List<Object> payloads) {
            holder.position = position;
            onBindViewHolder(holder, position, payloads);
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            // A duplicate is ignored here; the library's observable throws IllegalStateException
            // for an observer that is already registered.
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            // Removing an observer that was never registered does nothing here; the library throws
            // IllegalStateException.
            observers.remove(observer);
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver o : new ArrayList<>(observers)) {
                o.onChanged();
            }
        }

        public final void notifyItemChanged(int position) {
            notifyItemRangeChanged(position, 1, null);
        }

        public final void notifyItemChanged(int position, Object payload) {
            notifyItemRangeChanged(position, 1, payload);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart, itemCount, null);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount, Object payload) {
            for (AdapterDataObserver o : new ArrayList<>(observers)) {
                o.onItemRangeChanged(positionStart, itemCount, payload);
            }
        }

        public final void notifyItemInserted(int position) {
            notifyItemRangeInserted(position, 1);
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            for (AdapterDataObserver o : new ArrayList<>(observers)) {
                o.onItemRangeInserted(positionStart, itemCount);
            }
        }

        public final void notifyItemRemoved(int position) {
            notifyItemRangeRemoved(position, 1);
        }

        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            for (AdapterDataObserver o : new ArrayList<>(observers)) {
                o.onItemRangeRemoved(positionStart, itemCount);
            }
        }

        public final void notifyItemMoved(int fromPosition, int toPosition) {
            for (AdapterDataObserver o : new ArrayList<>(observers)) {
                o.onItemRangeMoved(fromPosition, toPosition, 1);
            }
        }
    }

    /** Places the RecyclerView's children; subclasses measure and lay out the item views. */
    public abstract static class LayoutManager {
        RecyclerView recyclerView;

        public abstract LayoutParams generateDefaultLayoutParams();

        public int getPosition(View view) {
            return ((LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        }

        public void requestLayout() {
            if (recyclerView != null) {
                recyclerView.requestLayout();
            }
        }

        /** Measures the children and sets the RecyclerView's measured size. */
        abstract void measure(RecyclerView rv, int widthSpec, int heightSpec);

        /** Lays the (measured) children out inside a RecyclerView of the given size. */
        abstract void layout(RecyclerView rv, int width, int height);

        static int horizontalExtra(View child) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            return lp.leftMargin + lp.rightMargin + lp.decorInsets.left + lp.decorInsets.right;
        }

        static int verticalExtra(View child) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            return lp.topMargin + lp.bottomMargin + lp.decorInsets.top + lp.decorInsets.bottom;
        }

        /** Lays one child out with its decoration insets and margins, (left, top) being its outer corner. */
        static void layoutChild(View child, int left, int top) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int l = left + lp.decorInsets.left + lp.leftMargin;
            int t = top + lp.decorInsets.top + lp.topMargin;
            child.layout(l, t, l + child.getMeasuredWidth(), t + child.getMeasuredHeight());
        }
    }

    public abstract static class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }

        public void onDrawOver(Canvas c, RecyclerView parent, State state) {
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    /** Runs no animations: changes show at once. */
    public abstract static class ItemAnimator {
    }
}
