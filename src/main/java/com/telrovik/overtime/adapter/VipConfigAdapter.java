package com.telrovik.overtime.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrovik.overtime.loginAndVip.model.VipGoodsModel;

public class VipConfigAdapter extends BaseCheckPositionAdapter<VipGoodsModel, BaseViewHolder> {
    public VipConfigAdapter() {
        super(2131427416);
        // The first plan starts selected, so a fresh list highlights item 0.
        selectedPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, VipGoodsModel item) {
        helper.setVisible(2131231709, !TextUtils.isEmpty(item.getPaperWork()));
        helper.setText(2131231709, item.getPaperWork());
        helper.setText(2131231728, item.getAccName());
        helper.setText(2131231729, item.getProductPrice());

        // The original price gets a "¥" prefix and strike-through. Otherwise the text is cleared
        // so a recycled row keeps no old price.
        if (!TextUtils.isEmpty(item.getProductOriginalPrice())) {
            helper.setText(2131231716, "¥" + item.getProductOriginalPrice());
            // 原价加删除线
            ((TextView) helper.getView(2131231716)).setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            helper.setText(2131231716, "");
        }

        // Selection is matched by the item's position, so selectPosition redraws both rows and
        // updates these four views' selected state.
        boolean isSelected = selectedPosition == getItemPosition(item);
        helper.getView(2131231932).setSelected(isSelected);
        helper.getView(2131231728).setSelected(isSelected);
        helper.getView(2131231730).setSelected(isSelected);
        helper.getView(2131231729).setSelected(isSelected);
    }

}
