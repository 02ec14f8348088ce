/*
 * Lists the given projects inside a partial-shadow popup. Tapping a row closes the popup and hands
 * that project to the callback, and closing the popup is also forwarded to the callback. The
 * callback is optional: addDialogClick sets it and returns the dialog so the call can be chained
 * before showing, and with no callback set, picks and closes reach no one.
 */
package com.bz.ziti.diy.view.jg_new

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.bz.ziti.diy.entity.ProjectBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.impl.PartShadowPopupView
import com.telrovik.overtime.R

/** The open projects to choose from, under the row that opened it; the project with selectedId is marked. */
class SelectProjectDialog(context: Context, private val selectedId: Int, private val list: List<ProjectBean>) :
    PartShadowPopupView(context) {
    private var onCallBack: OnCallBack? = null

    override fun getImplLayoutId() = R.layout.pop_select_project

    fun addDialogClick(onCallBack: OnCallBack): SelectProjectDialog {
        this.onCallBack = onCallBack
        return this
    }

    override fun onCreate() {
        val adapter = object : BaseQuickAdapter<ProjectBean, BaseViewHolder>(R.layout.item_select_project) {
            override fun convert(holder: BaseViewHolder, item: ProjectBean) {
                holder.setText(R.id.project_name, item.projectName)
                // A row is marked only when its id equals selectedId; if no project has that id,
                // every row shows the unselected icon.
                holder.setImageResource(R.id.select_im,
                    if (item.id == selectedId) R.mipmap.is_select_project_sel else R.mipmap.ic_select_project)
            }
        }
        adapter.setNewInstance(list.toMutableList())
        adapter.setOnItemClickListener { _, _, position ->
            dismiss()
            // The adapter holds a copy of list in the same order, so position indexes list
            // directly.
            onCallBack?.select(list[position])
        }
        findViewById<RecyclerView>(R.id.project_recy).adapter = adapter
    }

    override fun onDismiss() {
        onCallBack?.dismiss()
    }

    interface OnCallBack {
        fun select(item: ProjectBean)
        fun dismiss()
    }
}
