/*
 * Keeps a single selected row index for a quick list adapter. selectPosition moves the index and
 * redraws the old and new rows, so subclasses can restyle both in convert.
 */
package com.telrovik.overtime.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public abstract class BaseCheckPositionAdapter<T, VH extends BaseViewHolder>  extends BaseQuickAdapter<T, VH> {

    protected int selectedPosition;

    public BaseCheckPositionAdapter(int layoutResId) {
        super(layoutResId);
    }

    public boolean selectPosition(int position) {
        if (selectedPosition == position) return false;
        // Returns false and changes nothing when the position is already selected or past the last
        // row. For example, with 3 items, position 3 is rejected.
        if (position > getItemCount() - 1) return false;

        int prePosition = selectedPosition;
        this.selectedPosition = position;
        this.notifyItemChanged(prePosition);
        this.notifyItemChanged(selectedPosition);
        return true;
    }
}
