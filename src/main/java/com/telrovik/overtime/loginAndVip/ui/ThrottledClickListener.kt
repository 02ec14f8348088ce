/*
 * Click listener that finishes the given LoginCodeActivity. It ignores a click within
 * intervalMillis of the last time ClickTimeUtil recorded for targetView, unless that view is
 * Checkable.
 */
package com.telrovik.overtime.loginAndVip.ui

import android.view.View
import android.widget.Checkable
import com.telrovik.overtime.util.ClickTimeUtil

class ThrottledClickListener(
    private val targetView: View,
    private val intervalMillis: Long,
    private val activity: LoginCodeActivity
) : View.OnClickListener {


    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - ClickTimeUtil.getLastClickTime(targetView) > intervalMillis ||
            targetView is Checkable
        ) {
            ClickTimeUtil.setLastClickTime(targetView, currentTimeMillis)
            activity.finish()
        }
    }
}
