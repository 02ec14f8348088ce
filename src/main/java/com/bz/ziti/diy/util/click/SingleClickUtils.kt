package com.bz.ziti.diy.util.click

import android.view.View
import android.widget.Checkable

// 使用tag存储点击时间
fun <T : View> T.getClickTime(): Long = getTag(1766613352) as? Long ?: 0

/**
 * Must use the same tag key as getClickTime, or the stored time is never read back.
 */
fun <T : View> T.setClickTime(time: Long) = setTag(1766613352, time)


// 设置为点击监听器时使用默认时间间隔
fun <T : View> T.singleClick(listener: View.OnClickListener, interval: Long = 200) {
    setOnClickListener {
        this.handleSingleClick(interval, listener, it)
    }
}

// The same with a trailing lambda (`view.singleClick { ... }`), as the popups call it.
fun <T : View> T.singleClick(block: (View) -> Unit) = singleClick(View.OnClickListener(block))

// The same with a block that gets the view itself (`view.click { ... }`).
fun <T : View> T.click(block: (T) -> Unit) = singleClick { block(this) }

private fun <T : View> T.handleSingleClick(interval: Long, listener: View.OnClickListener, it: View) {
    val currentTime = System.currentTimeMillis()
    // Checkable views skip the interval, so every toggle reaches the listener. With interval 200,
    // a Button click 150 ms after the last is dropped.
    if (currentTime - getClickTime() > interval || this is Checkable) {
        setClickTime(currentTime)
        listener.onClick(this)
    }
}
