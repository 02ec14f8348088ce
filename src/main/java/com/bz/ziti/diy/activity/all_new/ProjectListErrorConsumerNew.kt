/*
 * Error path for the project list request: it clears the loading state and shows a fixed failure
 * tip at the project name view.
 */
package com.bz.ziti.diy.activity.all_new

import android.widget.TextView
import com.bz.ziti.diy.R
import io.reactivex.rxjava3.functions.Consumer

/**
 * 项目列表错误接收器
 */
class ProjectListErrorConsumerNew(
    private val activity: JiGongNewActivity
) : Consumer<Throwable> {
    
    override fun accept(t: Throwable) {
        activity.stopLoading()
        activity.tip(
            activity.findViewById<TextView>(R.id.select_project_name),
            "项目列表获取失败！！！"
        )
    }
}
