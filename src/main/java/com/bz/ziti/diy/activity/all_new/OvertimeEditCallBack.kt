/*
 * Applies the overtime part of the edit dialog. For type 1 it compares the five overtime fields
 * with the current bean; if any of them differs, it copies all five, marks the project as changed
 * and refreshes the wage display.
 */
package com.bz.ziti.diy.activity.all_new

import com.bz.ziti.diy.entity.JgBean
import com.bz.ziti.diy.view.jg_new.JgEditDialog

//加班小时个数列表编辑
class OvertimeEditCallBack(val activity: JiGongEditNewActivity) : JgEditDialog.CallBack {

    override fun cancel() {
    }

    override fun sure(type: Int, bean: JgBean) {
        // Type 0 is the job-price edit and is handled by the other callback, so any value other
        // than 1 does nothing here.
        if (type == 1) {
            //加班时间
            if (    getJgBean(activity)?.priceg != bean.priceg
                ||  getJgBean(activity)?.hoursg != bean.hoursg
                ||  getJgBean(activity)?.overtimeType != bean.overtimeType
                ||  getJgBean(activity)?.overtimeHoursg != bean.overtimeHoursg
                ||  getJgBean(activity)?.overtimeHourPrice != bean.overtimeHourPrice
            ) {
                //改变信息
                getJgBean(activity)?.priceg = bean.priceg
                getJgBean(activity)?.hoursg = bean.hoursg
                getJgBean(activity)?.overtimeType = bean.overtimeType
                getJgBean(activity)?.overtimeHoursg = bean.overtimeHoursg
                getJgBean(activity)?.overtimeHourPrice = bean.overtimeHourPrice

                onProjectChanged(activity)
                showWage(activity)
            }

        }

    }
}
