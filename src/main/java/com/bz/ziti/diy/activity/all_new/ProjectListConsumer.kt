/*
 * Handles the project-list response, first stopping the loading state in both cases. On success it
 * anchors a SelectProjectDialog under ll_project with the current project preselected. Otherwise
 * it shows an error tip at select_project_name.
 */
package com.bz.ziti.diy.activity.all_new

import android.widget.LinearLayout
import android.widget.TextView
import com.bz.ziti.diy.R
import com.bz.ziti.diy.entity.ProjectAllResp
import com.bz.ziti.diy.view.jg_new.SelectProjectDialog
import com.lxj.xpopup.XPopup
import io.reactivex.rxjava3.functions.Consumer

// 成功回调
internal class ProjectListConsumer(private val activity: JiGongEditNewActivity) : Consumer<ProjectAllResp> {
    override fun accept(resp: ProjectAllResp) {
        showProjectList(resp)
    }

    private fun showProjectList(projectAllResp: ProjectAllResp) {
        JiGongEditNewActivity.stopLoading(activity)
        // A 200 code that comes with a null or empty list still takes the error branch.
        if (projectAllResp.code == 200 && !projectAllResp.`object`.isNullOrEmpty()) {
            val builder = XPopup.Builder(activity)
            builder.atView(activity.findViewById<LinearLayout>(R.id.ll_project))
            builder.hasShadowBg(false)
            builder.g(false)
            builder.h(true)
            // With no current project, -1 is passed as the selected id.
            val projectDialog = SelectProjectDialog(
                activity,
                JiGongEditNewActivity.getProject(activity)?.id ?: -1,
                projectAllResp.`object`
            ).addDialogClick(ProjectSelectCallback(activity))
            builder.asCustom(projectDialog)
            projectDialog.show()
        } else {
            // Example: a msg of "timeout" gives 项目列表获取失败，timeout！, and a null or empty msg gives
            // 项目列表获取失败！.
            val errorMsg = "项目列表获取失败" + 
                if (projectAllResp.msg.isNullOrEmpty()) "！" else "，${projectAllResp.msg}！"
            JiGongEditNewActivity.showTip(
                activity, 
                activity.findViewById<TextView>(R.id.select_project_name), 
                errorMsg
            )
        }
    }
}
