/*
 * Binds membership product rows for the payment screen and marks one as chosen.
 * BaseCheckPositionAdapter holds the checked index, which starts at the first product. convert
 * compares each item's position with that index to set the selected state on the row and on its
 * name and price views.
 */
package com.bz.ziti.diy.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.TextView;

import com.telrovik.overtime.loginAndVip.model.VipGoodsModel;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrovik.overtime.R;

public class VipConfigAdapter extends BaseCheckPositionAdapter<VipGoodsModel, BaseViewHolder> {
    public VipConfigAdapter() {
        super(R.layout.item_price_vip_pay);

        // The first product is checked before the user taps anything.
        baseCheckPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, VipGoodsModel item) {
        // The discount line is hidden when its text is empty or null.
        boolean noDescription = TextUtils.isEmpty(item.getPaperWork());
        helper.setVisible(R.id.tvDiscountDesc, !noDescription);
        helper.setText(R.id.tvDiscountDesc, item.getPaperWork());
        helper.setText(R.id.tvVipName, item.getAccName());
        helper.setText(R.id.tvVipPrice, item.getProductPrice());
        // When an original price exists, it is shown with a ¥ prefix and struck through, so 30
        // becomes ¥30. Otherwise the text is cleared so a recycled row shows no old price.
        if (!TextUtils.isEmpty(item.getProductOriginalPrice())) {
            helper.setText(R.id.tvOriginalPrice, "¥" + item.getProductOriginalPrice());
            TextView mTvOriginalPrice = helper.getView(R.id.tvOriginalPrice);
            mTvOriginalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            helper.setText(R.id.tvOriginalPrice, "");
        }
        // getItemPosition finds the item's index in the data, so this is true only for the checked
        // row.
        boolean isSelect = this.baseCheckPosition == getItemPosition(item);
        helper.getView(R.id.vipLayout).setSelected(isSelect);
        helper.getView(R.id.tvVipName).setSelected(isSelect);
        helper.getView(R.id.tvVipPriceUnit).setSelected(isSelect);
        helper.getView(R.id.tvVipPrice).setSelected(isSelect);
    }
}
