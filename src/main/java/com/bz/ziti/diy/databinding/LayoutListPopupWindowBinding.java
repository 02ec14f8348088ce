/*
 * Looks up the popup's dark backdrop, content column and list once, when bound, and hands them out
 * as fields.
 */
package com.bz.ziti.diy.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.telrovik.overtime.R;

/** The view binding of layout_list_popup_window (as view binding generates it): its views by id. */
public final class LayoutListPopupWindowBinding {
    private final View root;
    public final View darkView;
    public final LinearLayout contentLayout;
    public final RecyclerView recyclerView;

    private LayoutListPopupWindowBinding(View root) {
        this.root = root;
        darkView = root.findViewById(R.id.darkView);
        contentLayout = root.findViewById(R.id.contentLayout);
        recyclerView = root.findViewById(R.id.recyclerView);
    }

    public View getRoot() {
        return root;
    }

    /**
     * BaseBindingPopupWindow finds this by reflection as a static bind(View), so its name and
     * signature must stay as they are.
     */
    public static LayoutListPopupWindowBinding bind(View root) {
        return new LayoutListPopupWindowBinding(root);
    }
}
