/*
 * Finishes the given login activity when the watched view is clicked, dropping clicks that come
 * within delay milliseconds of the last click time recorded for that view.
 */
package com.telrovik.overtime.loginAndVip.ui

import android.view.View
import android.widget.Checkable
import com.telrovik.overtime.util.ClickTimeUtil

class DebouncedClickListener(
    private val view: View,
    private val delay: Long,
    private val activity: LoginIndexActivity
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // Checkable views skip the time check, so every click on them finishes the activity; the
        // time is checked on the constructor's view, not on the clicked v.
        if (currentTime - ClickTimeUtil.getLastClickTime(view) > delay || view is Checkable) {
            ClickTimeUtil.setLastClickTime(view, currentTime)
            activity.finish()
        }
    }

}
