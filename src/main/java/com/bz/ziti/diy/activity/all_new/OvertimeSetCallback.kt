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

/**
 * Dialog callback that saves the overtime settings (priceg, hoursg and the overtime fields) of the
 * activity's current project.
 */
class OvertimeSetCallback(private val activity: JiGongNewActivity)  : GjSetDialog.CallBack {


    //加班设置 更新项目的工价、工时和加班
    override fun sure(type: Int, bean: ProjectBean) {
        // Only type 1 is handled here; any other type is ignored.
        if(type == 1){
            // When all five overtime values match the current project, nothing changed, so no
            // request is sent.
            if (bean.priceg == activity.getProject()?.priceg &&  bean.hoursg == activity.getProject()?.hoursg && bean.overtimeType == activity.getProject()?.overtimeType
                && bean.overtimeHoursg == activity.getProject()?.overtimeHoursg && bean.overtimeHourPrice == activity.getProject()?.overtimeHourPrice) {
                return
            }
            activity.startLoading("")
            // The server receives the full project record: only the overtime fields come from
            // bean, and the rest are re-sent from the current project so the job settings stay as
            // they are.
            RxHttp.r("api/recordWork/updateUserProject")
                .v("appid", "YOUR_APP_ID")
                .v("userId", UserManager.getInstance().userId)
                .v("projectName", activity.getProject()?.projectName)
                .v("projectAddress", activity.getProject()?.projectAddress)
                .v("projectCharge", activity.getProject()?.projectCharge)
                .v("phone", activity.getProject()?.phone)
                .v("priceg", bean.priceg)
                .v("hoursg", bean.hoursg)
                .v("projectId", activity.getProject()?.id)
                .v("overtimeType", bean.overtimeType)
                .v("overtimeHoursg", bean.overtimeHoursg)
                .v("overtimeHourPrice", bean.overtimeHourPrice)
                .v("jobPriceg", activity.getProject()?.jobPriceg)
                .v("jobHoursg", activity.getProject()?.jobHoursg)
                .v("jobOvertimeHourPrice", activity.getProject()?.jobOvertimeHourPrice)
                .c(ProjectResp::class.java)
                .s(RxLife.d(activity))
                .b(SaveResultConsumer(activity, bean),OvertimeSaveErrorConsumer(activity))
        }
    }

    override fun cancel() {

    }

    /**
     * Hides the loading state and shows the failure next to btn_save; the local project keeps its
     * old values.
     */
    class OvertimeSaveErrorConsumer(private val activity: JiGongNewActivity) : Consumer<Throwable> {
        @Throws(Throwable::class)
        override fun accept(throwable: Throwable) {
            activity.stopLoading()
            activity.tip(activity.findViewById<QMUIAlphaTextView>(R.id.btn_save), "修改失败！！！")
        }
    }

}
