/*
 * Displays a list of drawable resource ids, one image per row, in the item_vip_content layout.
 */
package com.bz.ziti.diy.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrovik.overtime.R;

public class VipContentAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public VipContentAdapter() {
        super(R.layout.item_vip_content);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Integer id) {
        // Each Integer is used directly as an image resource.
        baseViewHolder.setImageResource(R.id.ivVipContent, id);
    }
}
