/*
 * Finishes the activity on click and ignores repeat clicks on target that come within
 * clickIntervalMillis of the last accepted one.
 */
package com.bz.ziti.diy.activity.all_new

import android.view.View
import android.widget.Checkable
import com.telrovik.overtime.util.ClickTimeUtil

class FinishClickListener(
    private val target: View?,
    private val clickIntervalMillis: Long,
    private val activity: JiGongEditNewActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        val currentClickTime = System.currentTimeMillis()
        // Example with an interval of 500: after a click accepted at 1000, a click at 1400 is
        // dropped and a click at 1600 passes; a Checkable target always passes.
        if (currentClickTime - ClickTimeUtil.getClickTime(target) > this.clickIntervalMillis || target is Checkable) {
            ClickTimeUtil.setClickTime(target, currentClickTime)
            activity.finish()
        }
    }
}
