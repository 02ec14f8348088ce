/*
 * Receives the job-price values the edit dialog confirms. When type is 0 and at least one of the
 * three fields differs from the current bean, it copies all three, flags the project as changed
 * and redraws the wage.
 */
package com.bz.ziti.diy.activity.all_new

import com.bz.ziti.diy.entity.JgBean
import com.bz.ziti.diy.view.jg_new.JgEditDialog

//工价小时个数列表编辑
class JobPriceEditCallBack(val activity: JiGongEditNewActivity) : JgEditDialog.CallBack {

    override fun cancel() {
    }

    override fun sure(type: Int, bean: JgBean) {
        // Any other type value does nothing here.
        if (type == 0){
            //工价时间
            if (    getJgBean(activity)?.jobPriceg != bean.jobPriceg
                ||  getJgBean(activity)?.jobHoursg != bean.jobHoursg
                ||  getJgBean(activity)?.jobOvertimeHourPrice != bean.jobOvertimeHourPrice
            ) {
                //改变信息
                getJgBean(activity)?.jobPriceg = bean.jobPriceg
                getJgBean(activity)?.jobHoursg = bean.jobHoursg
                getJgBean(activity)?.jobOvertimeHourPrice = bean.jobOvertimeHourPrice

                onProjectChanged(activity)
                showWage(activity)
            }
        }
    }

}
