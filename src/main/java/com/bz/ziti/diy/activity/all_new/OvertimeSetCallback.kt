/*
 * Handles the confirm action of a GjSetDialog for type 1. It takes priceg, hoursg, overtimeType,
 * overtimeHoursg and overtimeHourPrice from the dialog's bean and posts them in a full project
 * update, with the remaining fields copied from the activity's current project. The request starts
 * a loading indicator. On success the response goes to SaveResultConsumer with the submitted bean,
 * and any error goes to OvertimeSaveErrorConsumer, which stops loading and shows a fixed tip at
 * the save button. Cancel does nothing.
 */
package com.bz.ziti.diy.activity.all_new

import com.bz.ziti.diy.R
import com.bz.ziti.diy.entity.ProjectBean
import com.bz.ziti.diy.entity.ProjectResp
import com.telrovik.overtime.manager.UserManager
import com.bz.ziti.diy.view.jg_new.GjSetDialog
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.rxjava.rxlife.RxLife
import io.reactivex.rxjava3.functions.Consumer
import rxhttp.wrapper.param.RxHttp

class OvertimeSetCallback(private val activity: JiGongNewActivity)  : GjSetDialog.CallBack {


    //加班设置 更新项目的工价、工时和加班
    override fun sure(type: Int, bean: ProjectBean) {
        // Other types, including the type 0 that JobSetCallback handles, are ignored here.
        if(type == 1){
            // Returns before any request or loading indicator when all five values match the
            // current project.
            if (bean.priceg == activity.getProject()?.priceg &&  bean.hoursg == activity.getProject()?.hoursg && bean.overtimeType == activity.getProject()?.overtimeType
                && bean.overtimeHoursg == activity.getProject()?.overtimeHoursg && bean.overtimeHourPrice == activity.getProject()?.overtimeHourPrice) {
                return
            }
            activity.startLoading("")
            // Results arrive on the main thread, and RxLife.toMain ends the subscription with the
            // activity's lifecycle.
            RxHttp.postForm("api/recordWork/updateUserProject")
                .add("appid", "YOUR_APP_ID")
                .add("userId", UserManager.getInstance().userId)
                .add("projectName", activity.getProject()?.projectName)
                .add("projectAddress", activity.getProject()?.projectAddress)
                .add("projectCharge", activity.getProject()?.projectCharge)
                .add("phone", activity.getProject()?.phone)
                .add("priceg", bean.priceg)
                .add("hoursg", bean.hoursg)
                .add("projectId", activity.getProject()?.id)
                .add("overtimeType", bean.overtimeType)
                .add("overtimeHoursg", bean.overtimeHoursg)
                .add("overtimeHourPrice", bean.overtimeHourPrice)
                .add("jobPriceg", activity.getProject()?.jobPriceg)
                .add("jobHoursg", activity.getProject()?.jobHoursg)
                .add("jobOvertimeHourPrice", activity.getProject()?.jobOvertimeHourPrice)
                .asClass(ProjectResp::class.java)
                .to(RxLife.toMain(activity))
                .subscribe(SaveResultConsumer(activity, bean),OvertimeSaveErrorConsumer(activity))
        }
    }

    override fun cancel() {

    }

    /**
     * The throwable is not inspected, so every failure gives the same message.
     */
    class OvertimeSaveErrorConsumer(private val activity: JiGongNewActivity) : Consumer<Throwable> {
        @Throws(Throwable::class)
        override fun accept(throwable: Throwable) {
            activity.stopLoading()
            activity.tip(activity.findViewById<QMUIAlphaTextView>(R.id.btn_save), "修改失败！！！")
        }
    }

}
