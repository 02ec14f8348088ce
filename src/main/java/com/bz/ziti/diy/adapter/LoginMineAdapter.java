/*
 * Shows a list of drawable resource ids as image items and puts a numeric badge on the
 * online-service icon only. setBadgeCount stores the count and rebinds just that item. convert
 * reads the stored count while binding.
 */
package com.bz.ziti.diy.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrovik.overtime.R;

import java.util.List;

public class LoginMineAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    /**
     * The badge is shown on the online-service icon only while this is above zero.
     */
    private int badgeCount; 
    
    public LoginMineAdapter(List<Integer> data) {
        super(R.layout.login_item_mine, data);
        badgeCount = 0; 
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder baseViewHolder, Integer id) {
        baseViewHolder.setImageResource(R.id.iv_item, id);
        TextView badgeTextView = baseViewHolder.getView(R.id.tv_item);
        if (id == R.mipmap.icon_set_online_server) {
            if(badgeCount > 0){
                badgeTextView.setVisibility(View.VISIBLE);
                // Counts above 99 are capped, so 5 shows "5" and 150 shows "99+".
                String badgeText = badgeCount > 99 ? "99+" : "" + badgeCount;
                badgeTextView.setText(badgeText);
            }else {
                badgeTextView.setVisibility(View.GONE);
            }
        }else {
            // The badge is hidden explicitly because views are recycled and may still show a badge
            // left over from the service item.
            badgeTextView.setVisibility(View.GONE);
        }
    }

    public void setBadgeCount(int count){
        // Returning early on an unchanged count avoids a needless rebind.
        if(badgeCount == count){
            return;
        }
        badgeCount = count;
        notifyItemChanged(getItemPosition(R.mipmap.icon_set_online_server));
    }
}
