/*
 * Shows every MediaModel in data as a grid cell and keeps selectedItems as the ordered selection.
 * Each tap changes that list and redraws all cells, which keeps the numbers shown in step with the
 * order. Callers read selectedItems directly when done.
 */
package com.telrovik.overtime.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.telrovik.overtime.R
import com.telrovik.overtime.entity.MediaModel
import com.telrovik.overtime.entity.PickerMediaParameter
import java.io.File

/**
 * The picker's grid: a tap selects an item (numbered in the order chosen) or unselects it. A tap
 * past max selects nothing and tells the listener.
 */
class MediaAdapter(
    private val data: ArrayList<MediaModel>,
    private val max: Int,
    selected: List<MediaModel> = emptyList()
) : RecyclerView.Adapter<MediaAdapter.Holder>() {
    /**
     * A copy of the given selection. It may hold items not in data, and it matches items by path,
     * since MediaModel's equals compares only paths.
     */
    val selectedItems = ArrayList(selected)
    private var listener: OnSelectionChangedListener? = null

    interface OnSelectionChangedListener {
        fun onSelectionChanged()
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.img)
        val name: TextView = view.findViewById(R.id.tv_name)
        val check: TextView = view.findViewById(R.id.tv_check)
    }

    fun setOnSelectionChangedListener(listener: OnSelectionChangedListener) {
        this.listener = listener
    }

    fun setData(list: ArrayList<MediaModel>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_picker_media, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        Glide.with(holder.itemView.context).load(item.path).into(holder.image)
        // Only audio shows its file name; pictures and videos leave it blank.
        holder.name.text = if (item.type == PickerMediaParameter.TYPE_AUDIO) File(item.path).name else ""
        val index = selectedItems.indexOf(item)
        // The badge is the item's 1-based place in selectedItems. With A then B chosen, A shows 1
        // and B shows 2; removing A redraws B as 1.
        holder.check.text = if (index >= 0) "${index + 1}" else ""
        holder.check.isSelected = index >= 0
        holder.itemView.setOnClickListener {
            when {
                index >= 0 -> selectedItems.remove(item)
                // At max, the list is left as it is and the listener is called; adding or removing
                // an item does not call it.
                selectedItems.size >= max -> return@setOnClickListener listener?.onSelectionChanged() ?: Unit
                else -> selectedItems.add(item)
            }
            notifyDataSetChanged()
        }
    }
}
