package com.telrovik.overtime.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Each item is an image resource id shown as-is. The same id marks the message menu entry that
 * carries the badge.
 */
public class LoginMineAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    private int badgeCount = 0;

    public LoginMineAdapter(List<Integer> data) {
        super(2131427443, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(2131231178, item);

        TextView tvBadge = helper.getView(2131231779);
        // 只有消息菜单显示角标
        if (item == 2131558485) {
            if (badgeCount > 0) {
                tvBadge.setVisibility(View.VISIBLE);
                // Counts above 99 are capped, e.g. 150 shows "99+".
                tvBadge.setText(badgeCount > 99 ? "99+" : (badgeCount + ""));
            } else {
                tvBadge.setVisibility(View.GONE);
            }
        } else {
            tvBadge.setVisibility(View.GONE);
        }
    }

    public void setBadgeCount(int count) {
        // Skips the redraw when the count is unchanged. Only the message menu row is refreshed.
        if (badgeCount == count) return;
        badgeCount = count;
        notifyItemChanged(getItemPosition(2131558485));
    }
}
