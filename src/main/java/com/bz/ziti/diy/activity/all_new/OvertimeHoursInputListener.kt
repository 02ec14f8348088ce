/*
 * Does the same as the count input, but for hours. It selects the third overtime toggle, sets
 * overtime type 1, clears earlier counts, stores the hour value and labels it "N小时" before
 * redrawing the wage.
 */
package com.bz.ziti.diy.activity.all_new

import android.widget.TextView

import com.bz.ziti.diy.R
import com.bz.ziti.diy.view.jg.NumInputView

//加班小时个数输入接口
class OvertimeHoursInputListener(val activity: JiGongEditNewActivity)  : NumInputView.OnCallBack {
    override fun onTime(str: String) {
        activity.findViewById<TextView>(R.id.jiaban1).isSelected = false
        activity.findViewById<TextView>(R.id.jiaban2).isSelected = false
        activity.findViewById<TextView>(R.id.jiaban3).isSelected = true

        setOvertimeType(activity,1)
        clearOvertimeCounts(activity)
        setOvertimeHourCount(activity,str)

        activity.findViewById<TextView>(R.id.jiaban3).text = "${getOvertimeHourCount(activity)}小时"

        showWage(activity)
    }
}
