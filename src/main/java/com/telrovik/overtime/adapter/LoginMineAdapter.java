/*
 * Shows menu icons whose items are drawable resource IDs, with a count badge on the online-service
 * icon only. setBadgeCount stores the count and redraws just the row holding that icon.
 */
package com.telrovik.overtime.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrovik.overtime.R;

import java.util.List;

public class LoginMineAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    private int badgeCount = 0;

    public LoginMineAdapter(List<Integer> data) {
        super(R.layout.login_item_mine, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        // The item itself is the image resource shown in the row.
        helper.setImageResource(R.id.iv_item, item);

        TextView tvBadge = helper.getView(R.id.tv_item);
        // 只有消息菜单显示角标
        if (item == R.mipmap.icon_set_online_server) {
            if (badgeCount > 0) {
                tvBadge.setVisibility(View.VISIBLE);
                // Counts above 99 are capped in the text, so 150 shows "99+" and 7 shows "7".
                tvBadge.setText(badgeCount > 99 ? "99+" : (badgeCount + ""));
            } else {
                tvBadge.setVisibility(View.GONE);
            }
        } else {
            tvBadge.setVisibility(View.GONE);
        }
    }

    public void setBadgeCount(int count) {
        // An unchanged count returns early and skips the redraw.
        if (badgeCount == count) return;
        badgeCount = count;
        // The row is found by matching item values against the icon ID, since the data holds
        // resource IDs.
        notifyItemChanged(getItemPosition(R.mipmap.icon_set_online_server));
    }
}
