/* Stand-in for BRVAH's OnItemClickListener (com.github.CymChad:BaseRecyclerViewAdapterHelper 3.x): a tap on an item. */
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface OnItemClickListener {
    void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
}
