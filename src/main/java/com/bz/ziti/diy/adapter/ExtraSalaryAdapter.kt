/*
 * Binds each string to its row label and marks the label selected only when the row's position
 * equals baseCheckPosition.
 */
package com.bz.ziti.diy.adapter

import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrovik.overtime.R

class ExtraSalaryAdapter : BaseCheckPositionAdapter<String, BaseViewHolder>(R.layout.item_extra_salary) {

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_extra_type, item)
        holder.getView<TextView>(R.id.tv_extra_type).isSelected =
            baseCheckPosition == getItemPosition(item)
    }
}
