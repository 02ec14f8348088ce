/* Stand-in for com.google.android.material.tabs.TabLayout (Material): a row of clickable text tabs with an
   indicator under the selected one; setupWithViewPager makes one tab per page title and keeps tab and page in step. */
package com.google.android.material.tabs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one TextView per page title in a horizontal LinearLayout and paints the selected tab's
 * indicator as a 2dp bar along the bottom. The row is rebuilt whenever the pager's adapter or its
 * data changes, and page selection and tab clicks keep each other in step. Unlike Material, tabs
 * have no icons or custom views, and there are no tab objects or tab-selected listeners. The
 * indicator jumps to a tab only once a page is selected, instead of sliding as the pager scrolls.
 */
public class TabLayout extends HorizontalScrollView {

    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    private final LinearLayout strip;
    private final List<TextView> tabs = new ArrayList<>();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selected = -1;
    private int tabMode = MODE_FIXED;
    private boolean tabIndicatorFullWidth = true;
    private ColorStateList tabTextColors = ColorStateList.valueOf(Color.BLACK);

    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private final DataSetObserver pagerAdapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populateFromPagerAdapter();
        }

        @Override
        public void onInvalidated() {
            populateFromPagerAdapter();
        }
    };
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };
    private final ViewPager.OnAdapterChangeListener adapterChangeListener =
            (pager, oldAdapter, newAdapter) -> setPagerAdapter(newAdapter);

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // XML attributes such as tabMode or tabIndicatorColor reach the scroll view but are not
        // read here, unlike Material, so only the setters change the look.
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        setWillNotDraw(false);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(Color.BLACK);
    }

    // ---- appearance ----

    /** MODE_FIXED: tabs share the width; MODE_SCROLLABLE: each tab as wide as its text, the row scrolls. */
    public void setTabMode(int mode) {
        tabMode = mode;
        strip.getLayoutParams().width = mode == MODE_FIXED ? ViewGroup.LayoutParams.MATCH_PARENT
                : ViewGroup.LayoutParams.WRAP_CONTENT;
        for (TextView tab : tabs) {
            tab.setLayoutParams(tabLayoutParams());
        }
        requestLayout();
    }

    public int getTabMode() {
        return tabMode;
    }

    /** false: the indicator is as wide as the tab's text instead of the whole tab. */
    public void setTabIndicatorFullWidth(boolean fullWidth) {
        tabIndicatorFullWidth = fullWidth;
        invalidate();
    }

    public boolean isTabIndicatorFullWidth() {
        return tabIndicatorFullWidth;
    }

    public void setTabTextColors(int normalColor, int selectedColor) {
        tabTextColors = new ColorStateList(
                new int[][] {new int[] {android.R.attr.state_selected}, new int[0]},
                new int[] {selectedColor, normalColor});
        for (TextView tab : tabs) {
            tab.setTextColor(tabTextColors);
        }
    }

    public void setSelectedTabIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    // ---- ViewPager ----

    public void setupWithViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
            viewPager.removeOnAdapterChangeListener(adapterChangeListener);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(pageChangeListener);
            pager.addOnAdapterChangeListener(adapterChangeListener);
            setPagerAdapter(pager.getAdapter());
        } else {
            setPagerAdapter(null);
        }
    }

    private void setPagerAdapter(PagerAdapter adapter) {
        if (pagerAdapter != null) {
            pagerAdapter.unregisterDataSetObserver(pagerAdapterObserver);
        }
        pagerAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(pagerAdapterObserver);
        }
        populateFromPagerAdapter();
    }

    private void populateFromPagerAdapter() {
        strip.removeAllViews();
        tabs.clear();
        selected = -1;
        int count = pagerAdapter == null ? 0 : pagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            addTab(pagerAdapter.getPageTitle(i));
        }
        if (count > 0) {
            select(viewPager != null ? viewPager.getCurrentItem() : 0);
        }
        invalidate();
    }

    private void addTab(CharSequence title) {
        int position = tabs.size();
        TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setPadding(dp(12), 0, dp(12), 0);
        tab.setMinHeight(dp(48));
        tab.setText(title);
        tab.setTextColor(tabTextColors);
        tab.setOnClickListener(v -> {
            select(position);
            if (viewPager != null && viewPager.getCurrentItem() != position) {
                viewPager.setCurrentItem(position);
            }
        });
        tabs.add(tab);
        strip.addView(tab, tabLayoutParams());
    }

    /**
     * Unlike Material, selecting a tab neither animates the indicator nor scrolls a scrollable row
     * to bring the tab into view.
     */
    private void select(int position) {
        if (position < 0 || position >= tabs.size() || position == selected) {
            return;
        }
        selected = position;
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == position);
        }
        invalidate();
    }

    private LinearLayout.LayoutParams tabLayoutParams() {
        if (tabMode == MODE_FIXED) {
            return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        }
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    // ---- indicator ----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selected < 0 || tabs.get(selected).getWidth() == 0) {
            return;
        }
        TextView v = tabs.get(selected);
        int left = strip.getLeft() + v.getLeft();
        int right = strip.getLeft() + v.getRight();
        if (!tabIndicatorFullWidth) {
            int textWidth = (int) Math.ceil(v.getPaint().measureText(String.valueOf(v.getText())));
            int center = (left + right) / 2;
            left = center - textWidth / 2;
            right = left + textWidth;
        }
        int bottom = getHeight();
        canvas.drawRect(left, bottom - dp(2), right, bottom, indicatorPaint);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
