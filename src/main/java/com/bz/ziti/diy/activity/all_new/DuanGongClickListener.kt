package com.bz.ziti.diy.activity.all_new

import android.view.View
import android.widget.Checkable
import com.telrovik.overtime.util.ClickTimeUtil

class DuanGongClickListener(
    private val clickedView: View,
    private val interval: Long,
    private val activity: JiGongEditNewActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        val selectedTime = System.currentTimeMillis()
        // RadioButton is Checkable, so no click is throttled here. Each click still records its
        // time in ClickTimeUtil.
        if (selectedTime - ClickTimeUtil.getClickTime(clickedView) > interval || clickedView is Checkable) {
            ClickTimeUtil.setClickTime(clickedView, selectedTime)
            JiGongEditNewActivity.selectDuanGong(activity)
        }
    }
}
