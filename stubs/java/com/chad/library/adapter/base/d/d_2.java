/* Stand-in for BRVAH's OnItemClickListener under its obfuscated name (com.chad.library.adapter.base.d.d_2). */
package com.chad.library.adapter.base.d;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public interface d_2 extends OnItemClickListener {

    /** Obfuscated onItemClick. */
    void a(BaseQuickAdapter<?, ?> adapter, View view, int position);

    @Override
    default void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        a(adapter, view, position);
    }
}
