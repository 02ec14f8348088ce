/*
 * Closes the owning about screen on click, ignoring repeat clicks that arrive within the interval.
 */
package com.bz.ziti.diy.activity

import android.view.View
import android.widget.Checkable
import com.telrovik.overtime.util.ClickTimeUtil

class DebouncedClickListener(private val view: View, private val interval: Long,private val activity: AboutUsActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // 防止重复点击：间隔内的再次点击被忽略
        if (currentTime - ClickTimeUtil.getClickTime(view) > interval || view is Checkable) {
            // Records the accepted time, so the next click is measured from this one.
            ClickTimeUtil.setClickTime(view, currentTime)
            activity.finish()
        }
    }
}
