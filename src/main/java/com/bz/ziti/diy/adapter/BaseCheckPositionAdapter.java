/*
 * Adds one checked position to a BaseQuickAdapter list. Subclasses read baseCheckPosition while
 * binding to mark the checked row. Callers move it with updateCheckPosition, which refreshes the
 * old and new rows, and read or replace the checked item through checkData and updateCheckData.
 */
package com.bz.ziti.diy.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class BaseCheckPositionAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    /**
     * Index of the checked row. It starts at 0 unless a subclass sets it, and it may hold a
     * negative value.
     */
    protected int baseCheckPosition;


    public BaseCheckPositionAdapter(int i) {
        super(i);
    }

    public BaseCheckPositionAdapter(int i, List<T> list) {
        super(i, list);
    }

    public T checkData() {
        // Returns null when the index is outside the data, for example -1 or a value past the last
        // item.
        return (baseCheckPosition >= 0 && baseCheckPosition < getDefItemCount()) ? getItem(baseCheckPosition) : null;
    }

    public int getBaseCheckPosition() {
        return baseCheckPosition;
    }

    public void updateCheckData(T data) {
        if (baseCheckPosition >= 0) {
            setData(baseCheckPosition, data);
        }
    }

    public boolean updateCheckPosition(int position) {
        if (baseCheckPosition == position) {
            return false;
        }
        // Only indexes past the last row are rejected. With 3 rows, 3 is refused, while moving
        // from 0 to 2 refreshes rows 0 and 2 and returns true.
        if (position > (getItemCount() - 1)) {
            return false;
        }
        int last = baseCheckPosition;
        baseCheckPosition = position;
        notifyItemChanged(last);
        notifyItemChanged(baseCheckPosition);
        return true;
    }
}
