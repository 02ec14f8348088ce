/*
 * Lists VIP purchase options, each showing a name, a price, optional discount text and an optional
 * struck-through original price. The row whose position equals selectedPosition is drawn as
 * selected, and the first row starts selected.
 */
package com.telrovik.overtime.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrovik.overtime.R;
import com.telrovik.overtime.loginAndVip.model.VipGoodsModel;

public class VipConfigAdapter extends BaseCheckPositionAdapter<VipGoodsModel, BaseViewHolder> {
    public VipConfigAdapter() {
        super(R.layout.item_price_vip_pay);
        selectedPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, VipGoodsModel item) {
        // The discount label is hidden when its text is null or empty.
        helper.setVisible(R.id.tvDiscountDesc, !TextUtils.isEmpty(item.getPaperWork()));
        helper.setText(R.id.tvDiscountDesc, item.getPaperWork());
        helper.setText(R.id.tvVipName, item.getAccName());
        helper.setText(R.id.tvVipPrice, item.getProductPrice());

        if (!TextUtils.isEmpty(item.getProductOriginalPrice())) {
            helper.setText(R.id.tvOriginalPrice, "¥" + item.getProductOriginalPrice());
            // 原价加删除线
            ((TextView) helper.getView(R.id.tvOriginalPrice)).setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // Blanking the text keeps a recycled row from showing an earlier item's original
            // price.
            helper.setText(R.id.tvOriginalPrice, "");
        }

        // Selection is matched by the item's index in the data. The two notifyItemChanged calls in
        // selectPosition therefore restyle the rows that lose and gain the selection.
        boolean isSelected = selectedPosition == getItemPosition(item);
        helper.getView(R.id.vipLayout).setSelected(isSelected);
        helper.getView(R.id.tvVipName).setSelected(isSelected);
        helper.getView(R.id.tvVipPriceUnit).setSelected(isSelected);
        helper.getView(R.id.tvVipPrice).setSelected(isSelected);
    }

}
