/*
 * Opens the date picker popup, given the activity's current selectedDates, and routes its result
 * to DateSelectCallback, which replaces the selection and refreshes the date label.
 */
package com.bz.ziti.diy.activity

import android.view.View
import android.widget.Checkable

import com.telrovik.overtime.util.ClickTimeUtil
import com.bz.ziti.diy.view.jg.SelectDateView
import com.lxj.xpopup.XPopup

/**
 * 日期选择点击
 */
class DateClickListener constructor(
    private val target: View,
    private val threshold: Long,
    private val activity: JiGongActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        // Returns when the gap since the last accepted click is at most threshold ms, unless the
        // view is Checkable.
        if ((currentTimeMillis - ClickTimeUtil.getLastClickTime(target) <= threshold)
            && (target !is Checkable)
        ) {
            return
        }
        ClickTimeUtil.setLastClickTime(target, currentTimeMillis)
        // region do onClick...
        XPopup.Builder(activity.getHostContext()).asCustom(
        SelectDateView(activity.getHostContext(), activity.selectedDates)
            .setOnCallBack(DateSelectCallback(activity))
    ).show()
        // endregion
    }
}
