/*
 * Handles a failed project-list request. It stops the activity's loading state and then shows a
 * fixed failure tip anchored at select_project_name, matching the error branch of
 * ProjectListConsumer.
 */
package com.bz.ziti.diy.activity.all_new

import android.widget.TextView
import com.bz.ziti.diy.R
import io.reactivex.rxjava3.functions.Consumer

// 错误回调
internal class ProjectListErrorConsumer(private val activity: JiGongEditNewActivity) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        onProjectsLoadFailed(error)
    }

    private fun onProjectsLoadFailed(throwable: Throwable) {
        JiGongEditNewActivity.stopLoading(activity)
        JiGongEditNewActivity.showTip(
            activity, 
            activity.findViewById<TextView>(R.id.select_project_name), 
            "项目列表获取失败！！！"
        )
    }
}
