/*
 * Handles the confirm action of a GjSetDialog for type 0 by posting a project update. In that
 * update jobPriceg, jobHoursg and jobOvertimeHourPrice come from the dialog's bean, and every
 * other field comes from the activity's current project. A loading indicator starts before the
 * request, and each consumer stops it first. Only on a 200 response are the three values copied
 * into the local project and the rates and wage redrawn.
 */
package com.bz.ziti.diy.activity.all_new

import com.bz.ziti.diy.R
import com.bz.ziti.diy.entity.ProjectBean
import com.bz.ziti.diy.entity.ProjectResp
import com.telrovik.overtime.entity.event.EventBusBean
import com.telrovik.overtime.manager.UserManager
import com.bz.ziti.diy.view.jg_new.GjSetDialog
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.rxjava.rxlife.RxLife
import io.reactivex.rxjava3.functions.Consumer
import org.greenrobot.eventbus.EventBus
import rxhttp.wrapper.param.RxHttp

class JobSetCallback(private val activity: JiGongNewActivity) : GjSetDialog.CallBack  {
    //工价设置 更新项目的工时
    override fun sure(type: Int, bean: ProjectBean) {
        // Only type 0 is handled here; any other type does nothing.
        if(type==0){
            // No request is made and no loading indicator is shown when all three values match the
            // current project.
            if(bean.jobPriceg == activity.getProject()?.jobPriceg && bean.jobHoursg == activity.getProject()?.jobHoursg
                && activity.getProject()?.jobOvertimeHourPrice == bean.jobOvertimeHourPrice) {
                return
            }
            activity.startLoading("")
            // Every project field is sent, and the fields not edited here are copied from the
            // current project so the update carries their existing values. RxLife.toMain delivers
            // results on the main thread and ties the subscription to the activity's lifecycle.
            RxHttp.postForm("api/recordWork/updateUserProject")
                .add("appid", "YOUR_APP_ID")
                .add("userId", UserManager.getInstance().userId)
                .add("projectName", activity.getProject()?.projectName)
                .add("projectAddress", activity.getProject()?.projectAddress)
                .add("projectCharge", activity.getProject()?.projectCharge)
                .add("phone", activity.getProject()?.phone)
                .add("priceg", activity.getProject()?.priceg)
                .add("hoursg", activity.getProject()?.hoursg)
                .add("projectId", activity.getProject()?.id)
                .add("overtimeType", activity.getProject()?.overtimeType)
                .add("overtimeHoursg", activity.getProject()?.overtimeHoursg)
                .add("overtimeHourPrice", activity.getProject()?.overtimeHourPrice)
                .add("jobPriceg", bean.jobPriceg)
                .add("jobHoursg", bean.jobHoursg)
                .add("jobOvertimeHourPrice", bean.jobOvertimeHourPrice)
                .asClass(ProjectResp::class.java)
                .to(RxLife.toMain(activity))
                .subscribe(JobSaveSuccessConsumer(activity, bean) ,JobSaveErrorConsumer(activity))
        }
    }

    override fun cancel() {

    }

    class JobSaveSuccessConsumer(
        private val activity: JiGongNewActivity,
        private val bean: ProjectBean
        ) : Consumer<ProjectResp> {
        @Throws(Throwable::class)
        override fun accept(resp: ProjectResp) {
            activity.stopLoading()
            if (200 == resp.code) {
                // The local copy is changed before showRates, the posted event and showWage read
                // the project.
                activity.getProject()?.jobPriceg = bean.jobPriceg
                activity.getProject()?.jobHoursg = bean.jobHoursg
                activity.getProject()?.jobOvertimeHourPrice = bean.jobOvertimeHourPrice
                activity.showRates()
                EventBus.getDefault().post(EventBusBean(11003, activity.getProject()))
                activity.showWage()

            } else {
                // Any non-200 code leaves the local project unchanged and shows the server's msg
                // through failText.
                activity.tip(activity.findViewById<QMUIAlphaTextView>(R.id.btn_save), failText("修改失败", resp.msg))
            }
        }
    }

    /**
     * The throwable is ignored, so every network or parse error shows the same fixed tip.
     */
    class JobSaveErrorConsumer(private val activity: JiGongNewActivity) : Consumer<Throwable> {
        @Throws(Throwable::class)
        override fun accept(throwable: Throwable) {
            activity.stopLoading()
            activity.tip(activity.findViewById<QMUIAlphaTextView>(R.id.btn_save), "修改失败！！！")
        }
    }

}
