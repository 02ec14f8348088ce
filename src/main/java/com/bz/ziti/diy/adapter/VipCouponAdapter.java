/*
 * Shows coupon images in a list, loading each CouponModel's URL into its row's image view through
 * Glide.
 */
package com.bz.ziti.diy.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telrovik.overtime.loginAndVip.model.CouponModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrovik.overtime.R;

public class VipCouponAdapter extends BaseQuickAdapter<CouponModel, BaseViewHolder> {

    public VipCouponAdapter() {
        super(R.layout.item_vip_coupon);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, CouponModel item) {
        // The request is bound to the adapter's context, so Glide ties the load to that context's
        // lifecycle.
        Glide.with(getContext())
                .load(item.getRetUrl())
                .into(((ImageView) baseViewHolder.getView(R.id.ivCoupon)));
    }
}
