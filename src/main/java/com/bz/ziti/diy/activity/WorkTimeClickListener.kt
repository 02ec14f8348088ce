/*
 * Opens the number input dialog for hourly work, prefilled from workHours, and passes the entered
 * value to WorkHoursCallback.
 */
package com.bz.ziti.diy.activity

import android.view.View
import android.widget.Checkable

import com.telrovik.overtime.util.ClickTimeUtil
import com.bz.ziti.diy.view.jg.NumInputView
import com.lxj.xpopup.XPopup

/**
 * 小时工时长
 */
class WorkTimeClickListener constructor(
    private val target: View,
    private val threshold: Long,
    private val activity: JiGongActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        // When the target is Checkable, as a RadioButton is, this guard never returns early.
        if ((currentTimeMillis - ClickTimeUtil.getLastClickTime(target) <= threshold)
            && (target !is Checkable)
        ) {
            return
        }
        ClickTimeUtil.setLastClickTime(target, currentTimeMillis)
        // region do onClick...
        XPopup.Builder(activity).asCustom(
        NumInputView(activity, activity.workHours).addOnCallBack(WorkHoursCallback(activity))
    ).show()
        // endregion
    }
}
