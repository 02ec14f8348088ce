/*
 * Switches the activity to the project picked in the popup and refreshes the name and price
 * labels. Later saves read the id, name, price and hours from this new project.
 */
package com.bz.ziti.diy.activity

import android.widget.TextView

import com.bz.ziti.diy.R as DiyR
import com.bz.ziti.diy.entity.jg.ProjectModel
import com.bz.ziti.diy.view.jg.ChangeProjectView

class ProjectSelectCallback constructor(private val activity: JiGongActivity) : ChangeProjectView.OnCallBack {
    override fun select(project: ProjectModel) {
        activity.project = project
        activity.findViewById<TextView>(DiyR.id.select_project_name).text = project.projectName
        activity.findViewById<TextView>(DiyR.id.project_price_tv).text = project.priceg
    }
}
