/*
 * Shows a drop-down list of unfinished projects, read from the LitePal store where haveFinish is
 * "0", and lets the user pick one. A tap saves the choice as the only one of these projects with
 * select set. It then dismisses the list and reports the pick through the callback added by
 * addOnCallBack. Separately, onDismiss reports every dismissal to the same callback.
 */
package com.bz.ziti.diy.view.jg

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.bz.ziti.diy.R as DiyR
import com.bz.ziti.diy.entity.jg.ProjectModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.impl.PartShadowPopupView
import com.telrovik.overtime.R

import org.litepal.LitePal

class SelectProject(var content: Context) : PartShadowPopupView(content) {
    override fun getImplLayoutId(): Int {
        return R.layout.pop_select_project
    }


    fun addOnCallBack(onCallBack: OnCallBack):SelectProject{
        this.onCallBack=onCallBack
        return this
    }
    var onCallBack: OnCallBack?=null

    override fun onCreate() {
        var adapter=Adapter()
        var projectRecy: RecyclerView =findViewById(DiyR.id.project_recy)
        var list=LitePal.where("haveFinish=?","0").find(ProjectModel::class.java)
        adapter.setNewInstance(list)
        projectRecy.adapter=adapter

        adapter.setOnItemClickListener { _, _, position ->
            for (bean in list) {
                bean.select = false
                bean.save()
            }
            var bean = adapter.getItem(position)
            bean.select = true
            bean.save()
            dismiss()
            onCallBack?.select()
        }


    }

    /**
     * Runs on any dismissal, including the one a tap on a row starts.
     */
    override fun onDismiss() {
        onCallBack?.dismiss()
    }

    interface OnCallBack{
        fun dismiss()
        fun select()
    }
    class Adapter : BaseQuickAdapter<ProjectModel, BaseViewHolder>(R.layout.item_select_project) {
        override fun convert(holder: BaseViewHolder, item: ProjectModel) {
            holder.setText(R.id.project_name,item.projectName)
            // The row icon follows the stored select flag, so the current pick shows as selected.
            if (item.select){
                holder.setImageResource(R.id.select_im,R.mipmap.is_select_project_sel)
            }else{
                holder.setImageResource(R.id.select_im,R.mipmap.ic_select_project)
            }
        }

    }
}
