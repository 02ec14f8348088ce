/*
 * Sends a click to the activity's back action only when more than time milliseconds have passed
 * since this view's recorded last click. Checkable views skip the time check.
 */
package com.telrovik.overtime.activity

import android.view.View
import android.widget.Checkable
import com.telrovik.overtime.util.ClickTimeUtil

class DebounceClickListener(
    val view: View,
    val time: Long,
    val activity: AboutUsActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - ClickTimeUtil.getLastClickTime(view) > time || view is Checkable) {
            ClickTimeUtil.setLastClickTime(view, currentTime)
            activity.onBackPressed()
        }
    }

}
