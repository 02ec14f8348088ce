/*
 * Lists CommonModel titles in a popup, with baseCheckPosition starting at the first row.
 */
package com.bz.ziti.diy.adapter

import android.widget.TextView
import com.bz.ziti.diy.entity.CommonModel
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrovik.overtime.R

class PopupListAdapter :
    BaseCheckPositionAdapter<CommonModel, BaseViewHolder>(R.layout.item_popup_window_list) {

    init {
        // Starts with position 0 as the checked position.
        baseCheckPosition = 0
    }

    override fun convert(holder: BaseViewHolder, item: CommonModel) {
        holder.getView<TextView>(R.id.tvTitle).text = item.title
    }
}
