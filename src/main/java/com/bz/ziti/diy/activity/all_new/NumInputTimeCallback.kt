/*
 * Applies an hour count entered in NumInputView. It stores the count, moves the selection from
 * time1 and time2 to time_bt and sets the count type to "0". It then labels time_bt with the hours
 * and refreshes the wage.
 */
package com.bz.ziti.diy.activity.all_new

import android.widget.TextView
import com.bz.ziti.diy.R
import com.bz.ziti.diy.view.jg.NumInputView

class NumInputTimeCallback(private val activity: JiGongEditNewActivity) : NumInputView.OnCallBack {
    override fun onTime(str: String) {
        JiGongEditNewActivity.setWorkHourCount(activity, str)
        activity.findViewById<TextView>(R.id.time1).isSelected = false
        activity.findViewById<TextView>(R.id.time2).isSelected = false
        activity.findViewById<TextView>(R.id.time_bt).isSelected = true
        JiGongEditNewActivity.setWorkCountType(activity, "0")
        activity.findViewById<TextView>(R.id.time_bt).text = JiGongEditNewActivity.getWorkHourCount(activity) + "小时"
        // Runs last, after the count and the count type are already set.
        JiGongEditNewActivity.showWage(activity)
    }
}
