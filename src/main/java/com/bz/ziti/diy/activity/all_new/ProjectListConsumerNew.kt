/*
 * Handles the project list response. It ends the loading state, then either opens a project picker
 * anchored at ll_project or shows a failure tip.
 */
package com.bz.ziti.diy.activity.all_new

import android.widget.LinearLayout
import android.widget.TextView
import com.bz.ziti.diy.R
import com.bz.ziti.diy.entity.ProjectAllResp
import com.bz.ziti.diy.view.jg_new.SelectProjectDialog
import com.lxj.xpopup.XPopup
import io.reactivex.rxjava3.functions.Consumer

/**
 * 项目列表接收器
 */
class ProjectListConsumerNew(
    private val activity: JiGongNewActivity
) : Consumer<ProjectAllResp> {
    
    override fun accept(t: ProjectAllResp) {
        activity.stopLoading()
        
        // A null or empty list counts as a failure even when the code is 200.
        if (t.code == 200 && t.`object`?.isNotEmpty() == true) {
            val list = t.`object`!!
            val popupView = XPopup.Builder(activity)
            popupView.atView(activity.findViewById<LinearLayout>(R.id.ll_project))
            popupView.hasShadowBg(false).g(false).h(true)
            // -1 is passed as the selected id when no project is set yet.
            val dialogView = SelectProjectDialog(activity, activity.getProject()?.id ?: -1, list).addDialogClick(
                ProjectSelectCallbackNew(activity)
            )
            popupView.asCustom(dialogView)
            dialogView.show()
        } else {
            // Example: msg "timeout" gives 项目列表获取失败，timeout！, and a null or empty msg gives
            // 项目列表获取失败！.
            activity.tip(
                activity.findViewById<TextView>(R.id.select_project_name),
                "项目列表获取失败" + if (t.msg.isNullOrEmpty()) "！" else "，${t.msg}！"
            )
        }
    }
}
