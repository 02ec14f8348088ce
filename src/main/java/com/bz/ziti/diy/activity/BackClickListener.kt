/*
 * Closes the JiGongActivity it is built with when its view is clicked, but ignores repeat clicks
 * that come within the threshold.
 */
package com.bz.ziti.diy.activity

import android.view.View
import android.widget.Checkable

import com.telrovik.overtime.util.ClickTimeUtil

/**
 * 返回点击
 */
class BackClickListener constructor(
    private val target: View,
    private val threshold: Long,
    private val activity: JiGongActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        // With a threshold of 200, a click 150 ms after the last accepted one returns early.
        // Checkable views are never dropped.
        if ((currentTimeMillis - ClickTimeUtil.getLastClickTime(target) <= threshold)
            && (target !is Checkable)
        ) {
            return
        }
        ClickTimeUtil.setLastClickTime(target, currentTimeMillis)
        // region do onClick...
        activity.finish()
        // endregion
    }
}
