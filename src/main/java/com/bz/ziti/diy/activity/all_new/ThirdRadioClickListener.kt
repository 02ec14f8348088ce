package com.bz.ziti.diy.activity.all_new

import android.view.View
import android.widget.Checkable
import android.widget.RadioButton
import com.telrovik.overtime.util.ClickTimeUtil as SingleClickUtils

class ThirdRadioClickListener(
    private val clickedView: View,
    private val interval: Long,
    private val activity: JiGongEditNewActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        val selectedTime = System.currentTimeMillis()
        // RadioButton is Checkable, so no click is throttled here. Each click still records its
        // time in SingleClickUtils.
        if (selectedTime - SingleClickUtils.getClickTime(clickedView) > interval || clickedView is Checkable) {
            SingleClickUtils.setClickTime(clickedView, selectedTime)
            clickedView as RadioButton
            JiGongEditNewActivity.selectDgRbModeStatic(activity)
        }
    }
}
