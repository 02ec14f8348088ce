/*
 * Applies a project chosen in SelectProjectDialog to the activity, then refreshes rates and wage;
 * closing the dialog does nothing.
 */
package com.bz.ziti.diy.activity.all_new

import com.bz.ziti.diy.entity.ProjectBean
import com.bz.ziti.diy.view.jg_new.SelectProjectDialog

/**
 * 项目选择回调
 */
class ProjectSelectCallbackNew(
    private val activity: JiGongNewActivity
) : SelectProjectDialog.OnCallBack {
    
    override fun select(item: ProjectBean) {
        activity.setProject(item)
        activity.showRates()
        activity.showWage()
    }
    
    override fun dismiss() {
        // no-op
    }
}
