/*
 * Shows a bottom popup that lists unfinished projects from LitePal and lets the user pick one,
 * edit it or dial its phone. onCreate loads the rows whose haveFinish is "0" and hands them to the
 * multi-type Adapter. It then wires the clicks. Tapping a row, or its to_jg button, closes the
 * popup and reports the item through onCallBack. Set the callback with addOnCallBack before the
 * user picks; while it is null, a pick only closes the popup.
 */
package com.bz.ziti.diy.view.jg

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.bz.ziti.diy.activity.EditProjectActivity
import com.bz.ziti.diy.entity.jg.ProjectModel
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.core.BottomPopupView
import com.telrovik.overtime.R

import org.litepal.LitePal

class ChangeProjectView(var content: Context) : BottomPopupView(content) {
    /**
     * Each ProjectModel's item type chooses the layout: type 1 gets item_project and type 2 gets
     * item_project_def.
     */
    class Adapter : BaseMultiItemQuickAdapter<ProjectModel, BaseViewHolder>(null) {
        init {
            addItemType(1, R.layout.item_project)
            addItemType(2, R.layout.item_project_def)
        }

        override fun convert(holder: BaseViewHolder, item: ProjectModel) {
            when (holder.itemViewType) {
                1 -> {
                    // Type 1 hides set_rl and fills in the name, price per 工, address, creation
                    // time and phone.
                    holder.getView<View>(R.id.set_rl).visibility = View.GONE
                    holder.setText(R.id.project_name_tv, item.projectName)
                    holder.setText(R.id.price_tv, "${item.priceg}/工")
                    holder.setText(R.id.project_address_tv, "地址：${item.projectAddress}")
                    holder.setText(R.id.create_time_tv, "创建时间：${item.createTime}")
                    holder.setText(R.id.project_phone_tv, "项目电话：${item.phone}")
                }

                2 -> {
                    holder.setText(R.id.project_name_tv, item.projectName)
                    // Type 2 shows only the name and hides to_edt_project, so default rows cannot
                    // be opened for editing.
                    holder.getView<View>(R.id.set_ll).visibility = View.GONE
                    holder.getView<View>(R.id.to_edt_project).visibility = View.GONE
                }
            }
        }
    }

    var onCallBack: OnCallBack? = null
    /**
     * Returns this so the call can be chained after construction.
     */
    fun addOnCallBack(onCallBack: OnCallBack): ChangeProjectView {
        this.onCallBack = onCallBack
        return this
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_change_project
    }

    override fun onCreate() {
        val adapter = Adapter()
        // Only projects that are not finished yet
        val list = LitePal.where("haveFinish=?","0").find(ProjectModel::class.java)
        adapter.setNewInstance(list)
        this.findViewById<RecyclerView>(R.id.recy).adapter = adapter
        // These child ids must be registered before setOnItemChildClickListener receives taps on
        // them.
        adapter.addChildClickViewIds(R.id.to_edt_project, R.id.to_call, R.id.to_jg)
        adapter.setOnItemChildClickListener { _, v, p ->
            val item = adapter.getItem(p)
            when (v.id) {
                R.id.to_edt_project -> {
                    EditProjectActivity.start(content, item)
                }

                R.id.to_call -> {
                    // With a null phone nothing happens; ACTION_DIAL only opens the dialer and
                    // does not place the call.
                    if (item.phone != null) {
                        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.phone))
                        content.startActivity(intent)
                    }
                }

                R.id.to_jg -> {
                    dismiss()
                    onCallBack?.select(item)
                }
            }
        }
        // A tap anywhere else on the row acts the same as to_jg.
        adapter.setOnItemClickListener { _, _, p ->
            val item = adapter.getItem(p)
            dismiss()
            onCallBack?.select(item)
        }
    }

    interface OnCallBack {
        fun select(item: ProjectModel)
    }
}
