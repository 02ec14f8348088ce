/* Stand-in for QMUI's QMUITabSegment (com.qmuiteam:qmui): a row of tabs bound to a ViewPager. */
package com.qmuiteam.qmui.widget.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the tabs out as equal-width columns of icon over text and restyles colour, text size, icon
 * and icon scale only when a tab is selected. Unlike the library, it offers no indicator and
 * cannot scroll when the tabs overflow.
 */
public class QMUITabSegment extends LinearLayout {

    private final List<QMUITab> tabs = new ArrayList<>();
    private final List<ImageView> iconViews = new ArrayList<>();
    private final List<TextView> textViews = new ArrayList<>();
    private ViewPager viewPager;
    private int selectedIndex;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        // Left empty: while a page is dragged, the tabs keep their styles, whereas the library
        // blends the two neighbouring tabs and moves its indicator with the offset.
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            select(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public QMUITabSegment(Context context) {
        this(context, null);
    }

    public QMUITabSegment(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QMUITabSegment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    public QMUITabBuilder tabBuilder() {
        return new QMUITabBuilder();
    }

    public QMUITabSegment addTab(QMUITab tab) {
        tabs.add(tab);
        return this;
    }

    // The tabs always come from addTab(), never from the adapter's titles.
    public void setupWithViewPager(ViewPager pager, boolean useAdapterTitle) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(pageListener);
            select(pager.getCurrentItem());
        }
    }

    // (Re)builds one clickable view per tab.
    public void notifyDataChanged() {
        removeAllViews();
        iconViews.clear();
        textViews.clear();
        for (int i = 0; i < tabs.size(); i++) {
            addTabView(tabs.get(i), i);
        }
        select(viewPager != null ? viewPager.getCurrentItem() : selectedIndex);
    }

    private void addTabView(QMUITab tab, int index) {
        Context context = getContext();
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(VERTICAL);
        item.setGravity(Gravity.CENTER);
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        item.setPadding(0, padding, 0, padding);

        ImageView icon = new ImageView(context);
        icon.setVisibility(tab.normalDrawable == null && tab.selectedDrawable == null ? GONE : VISIBLE);
        item.addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TextView text = new TextView(context);
        text.setText(tab.text);
        text.setGravity(Gravity.CENTER);
        item.addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        View.OnClickListener click = v -> onTabClick(index);
        item.setOnClickListener(click);
        text.setOnClickListener(click);
        icon.setOnClickListener(click);

        addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        iconViews.add(icon);
        textViews.add(text);
    }

    private void onTabClick(int index) {
        if (viewPager != null && viewPager.getAdapter() != null && index < viewPager.getAdapter().getCount()) {
            viewPager.setCurrentItem(index, false);
        }
        select(index);
    }

    private void select(int index) {
        selectedIndex = index;
        for (int i = 0; i < textViews.size(); i++) {
            QMUITab tab = tabs.get(i);
            boolean selected = i == index;
            TextView text = textViews.get(i);
            ImageView icon = iconViews.get(i);
            text.setSelected(selected);
            text.setTextColor(selected ? tab.selectedColor : tab.normalColor);
            int size = selected ? tab.selectedTextSize : tab.normalTextSize;
            if (size > 0) {
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
            icon.setImageDrawable(selected && tab.selectedDrawable != null ? tab.selectedDrawable : tab.normalDrawable);
            float scale = selected ? tab.selectedIconScale : 1f;
            icon.setScaleX(scale);
            icon.setScaleY(scale);
        }
    }
}
