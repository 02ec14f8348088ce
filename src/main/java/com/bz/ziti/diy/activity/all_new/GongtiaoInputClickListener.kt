/*
 * Opens the overtime-count input popup on click, behind a throttle. A click counts only if more
 * than clickIntervalMillis has passed since the last accepted click on target, or if target is
 * Checkable.
 */
package com.bz.ziti.diy.activity.all_new

import android.view.View
import android.widget.Checkable
import com.telrovik.overtime.util.ClickTimeUtil
import com.bz.ziti.diy.view.jg_new.GongtiaoNumInputView
import com.lxj.xpopup.XPopup

class GongtiaoInputClickListener(
    private val target: View?,
    private val clickIntervalMillis: Long,
    private val activity: JiGongEditNewActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        val currentClickTime = System.currentTimeMillis()
        if (currentClickTime - ClickTimeUtil.getClickTime(target) > this.clickIntervalMillis || target is Checkable) {
            // The time is stored only for accepted clicks, so ignored clicks do not extend the
            // wait; the check uses the stored target, not the clicked view.
            ClickTimeUtil.setClickTime(target, currentClickTime)

            // Opens GongtiaoNumInputView prefilled with getOvertimeWorkCount.
            // OvertimeCountInputListener handles the entered value.
            XPopup.Builder(activity)
                .asCustom(GongtiaoNumInputView(
                    activity,
                    JiGongEditNewActivity.getOvertimeWorkCount(activity)
                )
                    .addOnCallBack(OvertimeCountInputListener(activity))
                ).show()
        }
    }
}
