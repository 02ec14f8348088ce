/*
 * Handles the save button on the wage details screen. After a click throttle it reads both wage
 * fields, strips commas and a trailing dot, and stores them as the basis record. It then announces
 * the change over EventBus and closes both wage screens.
 */
package com.telrovik.overtime.activity

import android.view.View
import android.widget.Checkable
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.telrovik.overtime.entity.BasisModel
import com.telrovik.overtime.entity.RefreshWageEvent
import com.telrovik.overtime.util.ClickTimeUtil
import kotlinx.android.synthetic.main.wage_setting_details_layout.*
import org.greenrobot.eventbus.EventBus

class SaveClickListener(
    private val target: View,
    private val interval: Long,
    private val activity: WageSettingDetailsActivity
) :
    View.OnClickListener {
    override fun onClick(view: View) {
        //getLastClickTime 多次点击事件间隔
        val currentClickTime = System.currentTimeMillis()
        // A click counts only if more than interval ms have passed since the last one recorded for
        // target, so with 200 a double tap 100 ms apart saves once; Checkable targets skip the
        // throttle.
        if (currentClickTime - ClickTimeUtil.getLastClickTime(target) > interval || target is Checkable) {
            ClickTimeUtil.setLastClickTime(target, currentClickTime)
        } else
            return

        val monthWageText = activity.et_month_wage.text.toString()
        val hoursWageText = activity.et_hours_wage.text.toString()

        if (monthWageText != "" && hoursWageText != "") {
            var monthWage = monthWageText.replace(",", "")
            // Cleans input such as "5,000." to "5000" before it is stored.
            if (monthWage.endsWith(".")) {
                monthWage = monthWage.replace(".", "")
            }

            var hoursWage = hoursWageText.replace(",", "")
            if (hoursWage.endsWith(".")) {
                hoursWage = hoursWage.replace(".", "")
            }

            val basisModel = BasisModel()
            basisModel.id = 1                                   //基础设置条目默认为1
            basisModel.monthWage = monthWage                    //月基本工资
            basisModel.hoursWage = hoursWage                    //每小时工资

            // WageSettingActivity later reads this record back with LitePal.findLast to prefill
            // its monthly wage.
            basisModel.saveOrUpdate()
            ToastUtils.showShort("保存成功")
            //系统工资变化，更新主页
            EventBus.getDefault().post(RefreshWageEvent())
            //销毁工资设定页面
            ActivityUtils.finishActivity(WageSettingActivity::class.java)
            activity.finish()

        } else {
            ToastUtils.showShort("请输入月基本工资或小时工资")
        }
    }
}
