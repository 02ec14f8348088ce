/*
 * Closes the activity on click, ignoring repeat clicks within delay ms of the last accepted one
 * unless the target is Checkable.
 */
package com.bz.ziti.diy.activity.all_new

import android.view.View
import android.widget.Checkable
import com.telrovik.overtime.util.ClickTimeUtil

/**
 * 防抖点击后关闭页面
 */
class ThrottledFinishClickListener(
    private val target: View,
    private val delay: Long,
    private val activity: JiGongNewActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTime: Long = System.currentTimeMillis()
        if (currentTime - ClickTimeUtil.getClickTime(target) > delay || target is Checkable) {
            // Recorded before finish so a second tap inside the window is dropped.
            ClickTimeUtil.setClickTime(target, currentTime)
            activity.finish()
        }
    }
}
