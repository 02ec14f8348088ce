/*
 * Stores the hours typed in the number dialog as the activity's workHours and shows them on the
 * hourly button's label.
 */
package com.bz.ziti.diy.activity

import android.widget.RadioButton

import com.bz.ziti.diy.R as DiyR
import com.bz.ziti.diy.view.jg.NumInputView

class WorkHoursCallback constructor(private val activity: JiGongActivity) : NumInputView.OnCallBack {
    override fun onTime(str: String) {
        activity.findViewById<RadioButton>(DiyR.id.time_bt).text = "小时工｜$str"
        activity.workHours = str
    }
}
