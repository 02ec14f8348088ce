/*
 * Opens the overtime-hours number pad of JiGongEditNewActivity, prefilled with its current hours,
 * and lets OvertimeHoursInputListener store the answer as overtime type 1 and recompute the wage.
 */
package com.bz.ziti.diy.activity.all_new

import android.view.View
import android.widget.Checkable
import com.telrovik.overtime.util.ClickTimeUtil
import com.bz.ziti.diy.view.jg.NumInputView
import com.lxj.xpopup.XPopup

class OvertimeHoursInputClickListener(
    private val target: View?,
    private val clickIntervalMillis: Long,
    private val activity: JiGongEditNewActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        val currentClickTime = System.currentTimeMillis()
        // Repeat clicks inside clickIntervalMillis are ignored unless target is Checkable.
        if (currentClickTime - ClickTimeUtil.getClickTime(target) > this.clickIntervalMillis || target is Checkable) {
            // Recording the accepted time here means a burst of taps opens a single pad; e.g. with
            // 500 ms, taps at 0 and 300 ms open one pad, and a tap at 600 ms opens another.
            ClickTimeUtil.setClickTime(target, currentClickTime)

            // Opens NumInputView prefilled with getOvertimeHourCount. OvertimeHoursInputListener
            // handles the entered value.
            XPopup.Builder(activity)
                .asCustom(NumInputView(
                    activity,
                    JiGongEditNewActivity.getOvertimeHourCount(activity)
                )
                    .addOnCallBack(OvertimeHoursInputListener(activity))
                ).show()
        }
    }
}
