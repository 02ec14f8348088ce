/*
 * Handles taps on the project picker by fetching the user's unfinished projects from the server.
 * The same interval throttle as the other listeners guards the request, so a quick double tap
 * sends only one request. The response is parsed into ProjectAllResp and delivered on the main
 * thread, bound to the activity's lifecycle through RxLife. ProjectListConsumer then handles the
 * result, and ProjectListErrorConsumer handles any failure.
 */
package com.bz.ziti.diy.activity.all_new

import android.view.View
import android.widget.Checkable
import com.telrovik.overtime.manager.UserManager
import com.bz.ziti.diy.entity.ProjectAllResp
import com.telrovik.overtime.util.ClickTimeUtil
import com.rxjava.rxlife.RxLife
import rxhttp.wrapper.param.RxHttp

class ProjectListClickListener(
    private val clickedView: View,
    private val interval: Long,
    private val activity: JiGongEditNewActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        val selectedTime = System.currentTimeMillis()
        if (selectedTime - ClickTimeUtil.getClickTime(clickedView) > interval || clickedView is Checkable) {
            ClickTimeUtil.setClickTime(clickedView, selectedTime)
            JiGongEditNewActivity.dismissProgress(activity)
            val param = RxHttp.postForm("api/recordWork/getUserProjectList")
            param.add("appid", "YOUR_APP_ID")
            param.add("userId", UserManager.getInstance().getUserId())
            // isFinish 0 limits the list to projects that are not finished.
            param.add("isFinish", 0)
            // RxLife.toMain switches delivery to the main thread and ties the subscription to the
            // activity, so the consumers only run while the activity is alive.
            param.asClass(ProjectAllResp::class.java).to(
                RxLife.toMain(
                    activity
                )
            )
                .subscribe(
                    ProjectListConsumer(activity),
                    ProjectListErrorConsumer(activity)
                )
        }
    }
}
