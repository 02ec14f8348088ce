/*
 * Loads a thumbnail into each media row with Glide and decides from the item's type whether the
 * row's delete button is visible. Only type 1 loads the local imgRes without a placeholder. Every
 * other type loads imgUrl with a placeholder.
 */
package com.bz.ziti.diy.adapter

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bz.ziti.diy.entity.MediaTypeModel
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.telrovik.overtime.R

class MediaAdapter : BaseCheckPositionAdapter<MediaTypeModel, BaseViewHolder>(R.layout.item_media) {

    override fun convert(holder: BaseViewHolder, item: MediaTypeModel) {
        val ivDelete: ImageButton = holder.getView<QMUIAlphaImageButton>(R.id.iv_delete)
        // Type 1 has no delete button, while types 2 and 3 show it.
        if (item.type == 1) {
            Glide.with(context).load(item.imgRes).into(holder.getView<ImageView>(R.id.img))
            ivDelete.visibility = View.GONE
        } else if (item.type == 2) {
            Glide.with(context).load(item.imgUrl).placeholder(R.mipmap.icon_placeholder)
                .into(holder.getView<ImageView>(R.id.img))
            ivDelete.visibility = View.VISIBLE
        } else if (item.type == 3) {
            Glide.with(context).load(item.imgUrl).placeholder(R.mipmap.icon_placeholder)
                .into(holder.getView<ImageView>(R.id.img))
            ivDelete.visibility = View.VISIBLE
        } else {
            Glide.with(context).load(item.imgUrl).placeholder(R.mipmap.icon_placeholder)
                .into(holder.getView<ImageView>(R.id.img))
            ivDelete.visibility = View.GONE
        }
    }
}
