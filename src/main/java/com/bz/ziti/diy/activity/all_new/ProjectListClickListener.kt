package com.bz.ziti.diy.activity.all_new

import android.view.View
import android.widget.Checkable
import com.telrovik.overtime.manager.UserManager
import com.bz.ziti.diy.entity.ProjectAllResp
import com.telrovik.overtime.util.ClickTimeUtil
import com.rxjava.rxlife.f_2
import rxhttp.wrapper.param.s

class ProjectListClickListener(
    private val clickedView: View,
    private val interval: Long,
    private val activity: JiGongEditNewActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        val selectedTime = System.currentTimeMillis()
        // Throttled like the other listeners: clicks within interval ms are dropped unless
        // clickedView is Checkable.
        if (selectedTime - ClickTimeUtil.getClickTime(clickedView) > interval || clickedView is Checkable) {
            ClickTimeUtil.setClickTime(clickedView, selectedTime)
            // Any open progress indicator is dismissed first. The request sends appid, the current
            // userId and isFinish 0. ProjectListConsumer and ProjectListErrorConsumer receive the
            // outcome.
            JiGongEditNewActivity.dismissProgress(activity)
            val param = s.r("api/recordWork/getUserProjectList")
            param.v("appid", "YOUR_APP_ID")
            param.v("userId", UserManager.getInstance().getUserId())
            param.v("isFinish", 0)
            param.c(ProjectAllResp::class.java).s(
                f_2.d(
                    activity
                )
            )
                .b(
                    ProjectListConsumer(activity),
                    ProjectListErrorConsumer(activity)
                )
        }
    }
}
