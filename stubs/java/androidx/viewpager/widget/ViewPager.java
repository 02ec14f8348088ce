/* Stand-in for androidx.viewpager.widget.ViewPager (androidx.viewpager): shows its PagerAdapter's pages, one at a
   time. Pages near the current one (offscreen limit) are kept; the current page is visible, the others invisible
   and laid out beside it. No swiping: pages change through setCurrentItem. */
package androidx.viewpager.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages other than the current one are made INVISIBLE and laid out beside it by their distance
 * from it, with no scroll offset; the real ViewPager leaves them visible, places each at its
 * absolute position and scrolls to the current one.
 */
public class ViewPager extends ViewGroup {

    private static final int DEFAULT_OFFSCREEN_PAGES = 1;

    private PagerAdapter adapter;
    private int curItem;
    private int offscreenPageLimit = DEFAULT_OFFSCREEN_PAGES;
    private final List<ItemInfo> items = new ArrayList<>();
    private final List<OnPageChangeListener> pageChangeListeners = new ArrayList<>();
    private final List<OnAdapterChangeListener> adapterChangeListeners = new ArrayList<>();
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }

        @Override
        public void onInvalidated() {
            dataSetChanged();
        }
    };
    private boolean populating;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // ---- adapter ----

    public void setAdapter(PagerAdapter newAdapter) {
        PagerAdapter old = adapter;
        if (old != null) {
            old.setViewPagerObserver(null);
            old.startUpdate(this);
            for (ItemInfo ii : items) {
                old.destroyItem(this, ii.position, ii.object);
            }
            old.finishUpdate(this);
            // The old adapter's page views stay in this group unless its destroyItem removes them;
            // the real ViewPager removes its non-decor child views when the adapter is replaced.
            items.clear();
            curItem = 0;
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.setViewPagerObserver(observer);
            populate();
        }
        for (OnAdapterChangeListener l : new ArrayList<>(adapterChangeListeners)) {
            l.onAdapterChanged(this, old, newAdapter);
        }
        requestLayout();
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    // ---- current item ----

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /**
     * smoothScroll is ignored and the page changes at once, and onPageScrollStateChanged is never
     * called; the real ViewPager can animate the move and reports its scroll states.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        int target = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = target != curItem;
        curItem = target;
        populate();
        if (changed) {
            for (OnPageChangeListener l : listenersSnapshot()) {
                l.onPageSelected(target);
            }
        }
        // onPageScrolled fires even when the item did not change; the real ViewPager returns early
        // with no callbacks when asked for its current item.
        for (OnPageChangeListener l : listenersSnapshot()) {
            l.onPageScrolled(target, 0f, 0);
        }
        requestLayout();
    }

    public int getCurrentItem() {
        return curItem;
    }

    public void setOffscreenPageLimit(int limit) {
        int value = Math.max(DEFAULT_OFFSCREEN_PAGES, limit);
        if (value != offscreenPageLimit) {
            offscreenPageLimit = value;
            populate();
        }
    }

    public int getOffscreenPageLimit() {
        return offscreenPageLimit;
    }

    // ---- listeners ----

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        pageChangeListeners.add(listener);
    }

    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        pageChangeListeners.remove(listener);
    }

    public void addOnAdapterChangeListener(OnAdapterChangeListener listener) {
        adapterChangeListeners.add(listener);
    }

    public void removeOnAdapterChangeListener(OnAdapterChangeListener listener) {
        adapterChangeListeners.remove(listener);
    }

    private List<OnPageChangeListener> listenersSnapshot() {
        return new ArrayList<>(pageChangeListeners);
    }

    // ---- pages ----

    void dataSetChanged() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        int newCurItem = curItem;
        boolean updating = false;
        for (int i = 0; i < items.size(); i++) {
            ItemInfo ii = items.get(i);
            int newPos = adapter.getItemPosition(ii.object);
            if (newPos == PagerAdapter.POSITION_UNCHANGED) {
                continue;
            }
            if (!updating) {
                adapter.startUpdate(this);
                updating = true;
            }
            if (newPos == PagerAdapter.POSITION_NONE) {
                items.remove(i--);
                adapter.destroyItem(this, ii.position, ii.object);
                if (curItem == ii.position) {
                    newCurItem = Math.max(0, Math.min(curItem, count - 1));
                }
            } else if (ii.position != newPos) {
                if (ii.position == curItem) {
                    newCurItem = newPos;
                }
                ii.position = newPos;
            }
        }
        if (updating) {
            adapter.finishUpdate(this);
        }
        items.sort((a, b) -> a.position - b.position);
        // curItem moves here without onPageSelected, which the real ViewPager sends when a data
        // change shifts the current page.
        curItem = count == 0 ? 0 : Math.max(0, Math.min(newCurItem, count - 1));
        populate();
        requestLayout();
    }

    void populate() {
        if (adapter == null || populating) {
            return;
        }
        populating = true;
        try {
            // The count is not checked against the one seen at the last notifyDataSetChanged; the
            // real ViewPager throws IllegalStateException on such a mismatch.
            int count = adapter.getCount();
            adapter.startUpdate(this);
            int start = Math.max(0, curItem - offscreenPageLimit);
            int end = Math.min(count - 1, curItem + offscreenPageLimit);
            for (int i = items.size() - 1; i >= 0; i--) {
                ItemInfo ii = items.get(i);
                if (ii.position < start || ii.position > end) {
                    items.remove(i);
                    adapter.destroyItem(this, ii.position, ii.object);
                }
            }
            for (int pos = start; pos <= end; pos++) {
                if (infoForPosition(pos) == null) {
                    ItemInfo ii = new ItemInfo();
                    ii.position = pos;
                    ii.object = adapter.instantiateItem(this, pos);
                    items.add(ii);
                }
            }
            items.sort((a, b) -> a.position - b.position);
            ItemInfo current = infoForPosition(curItem);
            if (current != null) {
                adapter.setPrimaryItem(this, curItem, current.object);
            }
            adapter.finishUpdate(this);
        } finally {
            populating = false;
        }
        updatePageVisibility();
    }

    private ItemInfo infoForPosition(int position) {
        for (ItemInfo ii : items) {
            if (ii.position == position) {
                return ii;
            }
        }
        return null;
    }

    private ItemInfo infoForChild(View child) {
        if (adapter == null) {
            return null;
        }
        for (ItemInfo ii : items) {
            if (adapter.isViewFromObject(child, ii.object)) {
                return ii;
            }
        }
        return null;
    }

    private void updatePageVisibility() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ItemInfo ii = infoForChild(child);
            if (ii != null) {
                int wanted = ii.position == curItem ? VISIBLE : INVISIBLE;
                if (child.getVisibility() != wanted && child.getVisibility() != GONE) {
                    child.setVisibility(wanted);
                }
            }
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        ItemInfo ii = infoForChild(child);
        if (ii != null && ii.position != curItem && child.getVisibility() == VISIBLE) {
            child.setVisibility(INVISIBLE);
        }
    }

    // ---- measure and layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int childHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        int ws = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
        int hs = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(ws, hs);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        updatePageVisibility();
        int childWidth = Math.max(0, r - l - getPaddingLeft() - getPaddingRight());
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            ItemInfo ii = infoForChild(child);
            int offset = ii == null ? 0 : (ii.position - curItem) * childWidth;
            int left = getPaddingLeft() + offset;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams();
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    // ---- nested types ----

    static final class ItemInfo {
        Object object;
        int position;
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public LayoutParams() {
            super(MATCH_PARENT, MATCH_PARENT);
        }

        /**
         * The attributes are ignored and both sizes are always MATCH_PARENT; the real class reads
         * layout_width, layout_height and layout_gravity from them.
         */
        public LayoutParams(Context context, AttributeSet attrs) {
            super(MATCH_PARENT, MATCH_PARENT);
        }
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public static class SimpleOnPageChangeListener implements OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    public interface OnAdapterChangeListener {
        void onAdapterChanged(ViewPager viewPager, PagerAdapter oldAdapter, PagerAdapter newAdapter);
    }
}
