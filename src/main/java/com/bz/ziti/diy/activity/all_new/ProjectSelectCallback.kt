/*
 * Applies a project picked in SelectProjectDialog: it stores the project on the activity, runs the
 * project-change handling, then refreshes the wage, in that order.
 */
package com.bz.ziti.diy.activity.all_new

import com.bz.ziti.diy.entity.ProjectBean
import com.bz.ziti.diy.view.jg_new.SelectProjectDialog

class ProjectSelectCallback(private val activity: JiGongEditNewActivity) : SelectProjectDialog.OnCallBack {
    override fun select(item: ProjectBean) {
        JiGongEditNewActivity.setProject(activity,item)
        JiGongEditNewActivity.onProjectChanged(activity)
        JiGongEditNewActivity.showWage(activity)
    }
    override fun dismiss() {
    }
}
