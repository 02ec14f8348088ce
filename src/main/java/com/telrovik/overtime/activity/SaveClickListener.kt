package com.telrovik.overtime.activity

import android.view.View
import android.widget.Button
import android.widget.Checkable
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.a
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
        // Clicks within `interval` ms of the last accepted click on this view are ignored, but
        // Checkable views always pass.
        if (currentClickTime - ClickTimeUtil.getLastClickTime(target) > interval || target is Checkable) {
            ClickTimeUtil.setLastClickTime(target, currentClickTime)
        } else
            return


        // Throws ClassCastException unless the throttled view is a Button.
        target as Button

        val editText = activity.et_month_wage.text.toString()
        val editText2 = activity.et_hours_wage.text.toString()

        // Both fields must be non-empty; otherwise nothing is saved and a toast asks for input.
        if (editText != "" && editText2 != "") {
            // The cleanup matches the entry screen: commas are removed, and a value ending in "."
            // loses every ".", so "25." becomes "25".
            var replace = editText.replace(",", "")
            if (replace.endsWith(".")) {
                replace = replace.replace(".", "")
            }

            var replace2 = editText2.replace(",", "")
            if (replace2.endsWith(".")) {
                replace2 = replace2.replace(".", "")
            }

            val basisModel = BasisModel()
            basisModel.id = 1                                   //基础设置条目默认为1
            basisModel.monthWage = replace                      //月基本工资
            basisModel.hoursWage = replace2                     //每小时工资

            // WageSettingActivity prefills from the last stored BasisModel row, so this save
            // decides what it shows next time.
            basisModel.saveOrUpdate()
            ToastUtils.r("保存成功")
            //系统工资变化，更新主页
            EventBus.getDefault().post(RefreshWageEvent())
            //销毁工资设定页面
            a.a(WageSettingActivity::class.java)
            activity.finish()

        } else {
            ToastUtils.r("请输入月基本工资或小时工资")
        }
    }
}
