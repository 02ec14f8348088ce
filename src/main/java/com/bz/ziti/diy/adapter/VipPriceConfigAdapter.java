/*
 * Binds membership product rows in the item_price_vip_center layout, with one row marked as
 * chosen. The checked index lives in BaseCheckPositionAdapter and starts at the first product.
 * Each bind compares the item's position with it and sets the selected state on the row, name,
 * unit and price views.
 */
package com.bz.ziti.diy.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.TextView;

import com.telrovik.overtime.loginAndVip.model.VipGoodsModel;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrovik.overtime.R;

public class VipPriceConfigAdapter extends BaseCheckPositionAdapter<VipGoodsModel, BaseViewHolder> {
    public VipPriceConfigAdapter() {
        super(R.layout.item_price_vip_center);
        // Starting at 0 makes the first product appear chosen when the list first shows.
        baseCheckPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, VipGoodsModel item) {
        // The discount text view is shown only when the item has non-empty discount text.
        boolean noDescription = TextUtils.isEmpty(item.getPaperWork());
        helper.setVisible(R.id.tvDiscountDesc, !noDescription);
        helper.setText(R.id.tvDiscountDesc, item.getPaperWork());
        helper.setText(R.id.tvVipName, item.getAccName());
        helper.setText(R.id.tvVipPrice, item.getProductPrice());
        // A present original price gets a ¥ prefix and a strike-through, so 30 shows as ¥30.
        // Otherwise it is blanked so recycled rows carry nothing over.
        if (!TextUtils.isEmpty(item.getProductOriginalPrice())) {
            helper.setText(R.id.tvOriginalPrice, "¥" + item.getProductOriginalPrice());
            TextView mTvOriginalPrice = helper.getView(R.id.tvOriginalPrice);
            mTvOriginalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            helper.setText(R.id.tvOriginalPrice, "");
        }
        // The item is looked up in the data to find its index, and that index is matched against
        // the checked position.
        boolean isSelect = this.baseCheckPosition == getItemPosition(item);
        helper.getView(R.id.vipLayout).setSelected(isSelect);
        helper.getView(R.id.tvVipName).setSelected(isSelect);
        helper.getView(R.id.tvVipPriceUnit).setSelected(isSelect);
        helper.getView(R.id.tvVipPrice).setSelected(isSelect);
    }
}
