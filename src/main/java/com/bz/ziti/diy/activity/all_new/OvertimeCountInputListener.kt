/*
 * Switches overtime to counting by work units. It selects the second of the three overtime
 * toggles, sets overtime type 2, clears earlier counts, stores the entered value and shows it as
 * "N个工" before recomputing the wage.
 */
package com.bz.ziti.diy.activity.all_new

import android.widget.TextView

import com.bz.ziti.diy.R
import com.bz.ziti.diy.view.jg_new.GongtiaoNumInputView

//加班个数输入接口
class OvertimeCountInputListener(val activity: JiGongEditNewActivity) : GongtiaoNumInputView.OnCallBack {

    override fun onTime(str: String) {
        activity.findViewById<TextView>(R.id.jiaban1).isSelected = false
        activity.findViewById<TextView>(R.id.jiaban2).isSelected = true
        activity.findViewById<TextView>(R.id.jiaban3).isSelected = false
        
        setOvertimeType(activity,2) //个数
        clearOvertimeCounts(activity)
        setOvertimeWorkCount(activity,str)
        
        activity.findViewById<TextView>(R.id.jiaban2).text = "${getOvertimeWorkCount(activity)}个工"

        showWage(activity)
    }
}
