package com.bz.ziti.diy.activity.all_new

import android.view.View
import android.widget.Checkable
import com.telrovik.overtime.util.ClickTimeUtil

class FullDayClickListener(
    private val clickedView: View,
    private val interval: Long,
    private val activity: JiGongEditNewActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        val selectedTime = System.currentTimeMillis()
        // Clicks within interval ms of the last accepted one are ignored unless clickedView is
        // Checkable, so selectFullDay runs once.
        if (selectedTime - ClickTimeUtil.getClickTime(clickedView) > interval || clickedView is Checkable) {
            ClickTimeUtil.setClickTime(clickedView, selectedTime)
            JiGongEditNewActivity.selectFullDay(activity)
        }
    }
}
