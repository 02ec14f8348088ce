/*
 * Applies a custom hour count from NumInputView. It stores the count, selects the custom button
 * over time1 and time2, labels it and recomputes the wage.
 */
package com.bz.ziti.diy.activity.all_new

import android.widget.TextView
import com.bz.ziti.diy.R
import com.bz.ziti.diy.view.jg.NumInputView

/**
 * 时间输入回调：记录工时并选中自定义时长按钮
 */
class TimeInputCallback(
    private val activity: JiGongNewActivity
) : NumInputView.OnCallBack {
    
    override fun onTime(str: String) {
        activity.setWorkHourCount(str)
        activity.findViewById<TextView>(R.id.time1).isSelected = false
        activity.findViewById<TextView>(R.id.time2).isSelected = false
        activity.findViewById<TextView>(R.id.time_bt).isSelected = true
        activity.setWorkCountType("0")
        // Shows the stored hour count followed by 小时.
        activity.findViewById<TextView>(R.id.time_bt).setText("${activity.getWorkHourCount()}小时")
        activity.showWage()
    }
}
