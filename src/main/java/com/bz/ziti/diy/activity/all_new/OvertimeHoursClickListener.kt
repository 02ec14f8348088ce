/*
 * Opens the overtime-hours number pad of JiGongNewActivity from a click, throttled per target view
 * through ClickTimeUtil; the entered value goes to OvertimeHoursCallback.
 */
package com.bz.ziti.diy.activity.all_new

import android.view.View
import android.widget.Checkable
import com.telrovik.overtime.util.ClickTimeUtil
import com.bz.ziti.diy.view.jg.NumInputView
import com.lxj.xpopup.XPopup

/**
 * 防抖点击后弹出 NumInputView 输入框
 */
class OvertimeHoursClickListener(
    private val target: View,
    private val delay: Long,
    private val activity: JiGongNewActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTime: Long = System.currentTimeMillis()
        if (currentTime - ClickTimeUtil.getClickTime(target) > delay || target is Checkable) {
            // The time is stored as soon as a click is accepted, so the next accepted click must
            // come more than delay ms after this one.
            ClickTimeUtil.setClickTime(target, currentTime)
            val builder = XPopup.Builder(activity)
            // The dialog is seeded with the current overtime hour count, and its result goes to
            // OvertimeHoursCallback.
            val popupView = NumInputView(activity, activity.getOvertimeHourCount()).addOnCallBack(OvertimeHoursCallback(activity))
            builder.asCustom(popupView)
            popupView.show()
        }
    }
}
