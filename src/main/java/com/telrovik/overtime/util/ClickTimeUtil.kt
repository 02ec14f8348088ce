package com.telrovik.overtime.util

import android.view.View
import com.bz.ziti.diy.util.click.getClickTime
import com.bz.ziti.diy.util.click.setClickTime
import com.bz.ziti.diy.util.click.singleClick

/**
 * Each view's last accepted click time, kept in the view's tag (the store of util.click.SingleClickUtils),
 * for the 200 ms click throttles.
 */
object ClickTimeUtil {
    @JvmStatic
    fun getLastClickTime(view: View): Long = view.getClickTime()

    @JvmStatic
    fun setLastClickTime(view: View, time: Long) = view.setClickTime(time)

    @JvmStatic
    fun getClickTime(view: View?): Long = view?.getClickTime() ?: 0

    @JvmStatic
    fun setClickTime(view: View?, time: Long) = view?.setClickTime(time)

    /** Sets a listener that ignores clicks within 200 ms of the last one. */
    @JvmStatic
    fun setOnClickListener(view: View, listener: View.OnClickListener) = view.singleClick(listener)
}

var View.lastClickTime: Long
    get() = getClickTime()
    set(value) = setClickTime(value)

fun View.setSingleClickListener(listener: View.OnClickListener) = singleClick(listener)
