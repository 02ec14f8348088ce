/*
 * Finishes the given UserActivity when the target view is clicked, dropping any click that comes
 * within the interval of the last accepted one.
 */
package com.bz.ziti.diy.loginAndVip.ui

import android.view.View
import android.widget.Checkable
import com.telrovik.overtime.util.ClickTimeUtil

class ThrottleClickListener(
    private val target: View, private val interval: Long, activity: UserActivity
) : View.OnClickListener {
    private val activity: UserActivity
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        val clickTime = ClickTimeUtil.getClickTime(target)
        // With interval 200 and a last click at 1000, a click at 1150 is dropped. Checkable
        // targets always pass.
        if (currentTime - clickTime > interval || target is Checkable) {
            ClickTimeUtil.setClickTime(target, currentTime)
            next()
        }
    }

    private fun next() {
        activity.finish()
    }

    init {
        this.activity = activity
    }
}
