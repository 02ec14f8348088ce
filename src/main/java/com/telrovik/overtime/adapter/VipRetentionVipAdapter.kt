/*
 * Binds VIP goods rows for a retention offer, drawing the row at selectedPosition with the
 * highlighted background and a gold title and all other rows with the plain background and a grey
 * title. A non-empty zPaperWork shows as a tag running the small animation, while an empty one
 * hides the tag.
 */
package com.telrovik.overtime.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrovik.overtime.R
import com.telrovik.overtime.loginAndVip.model.VipGoodsModel

class VipRetentionVipAdapter : BaseCheckPositionAdapter<VipGoodsModel, BaseViewHolder>(R.layout.item_vip_retention_vip) {

    init {
        // Starts with the first row selected, so position 0 is highlighted before any tap.
        selectedPosition = 0
    }

    override fun convert(holder: BaseViewHolder, item: VipGoodsModel) {
        if (getItemPosition(item) == selectedPosition) {
            holder.setImageResource(R.id.iv_bg, R.drawable.bg_vip_retention_vip2)
            holder.setTextColor(R.id.tv_title, Color.parseColor("#FFB77C2F"))
        } else {
            holder.setImageResource(R.id.iv_bg, R.drawable.bg_vip_retention_vip)
            holder.setTextColor(R.id.tv_title, Color.parseColor("#505050"))
        }
        holder.setText(R.id.tv_title, item.accName)
        holder.setText(R.id.tv_original_price, item.zPrice)
        val tvTag = holder.getView<TextView>(R.id.tv_tag)
        if (!TextUtils.isEmpty(item.zPaperWork)) {
            tvTag.visibility = View.VISIBLE
            tvTag.text = item.zPaperWork
            // The animation is loaded again on each bind, so a recycled tag restarts it every time
            // it is shown.
            val animation = AnimationUtils.loadAnimation(context, R.anim.anim_small)
            tvTag.animation = animation
            tvTag.animation.start()
        } else {
            tvTag.visibility = View.GONE
        }
    }
}
