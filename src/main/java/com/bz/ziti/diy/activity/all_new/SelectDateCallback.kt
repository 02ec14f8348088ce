/*
 * Receives the days picked in SelectDateDialog and writes them back to the tv_time view. Each
 * calendar-view day is converted to a java.util.Calendar. The list is stored as the tag of
 * tv_time, which is where SaveRecordClickListener and SelectDateClickListener read it. The visible
 * text is the formatted days joined by commas. An empty selection, or one with no usable day,
 * shows a tip on rl_date and leaves the view unchanged.
 */
package com.bz.ziti.diy.activity.all_new

import android.widget.RelativeLayout
import android.widget.TextView
import com.bz.ziti.diy.R
import com.bz.ziti.diy.util.DateUtils
import com.bz.ziti.diy.view.jg_new.SelectDateDialog
import com.haibin.calendarview.Calendar
import java.util.ArrayList

class SelectDateCallback(private val activity: JiGongEditNewActivity) : SelectDateDialog.OnCallBack {
    override fun select(dates: ArrayList<Calendar>) {
        if (dates.isEmpty()) {
            JiGongEditNewActivity.showTip(
                activity,
                activity.findViewById<RelativeLayout>(R.id.rl_date),
                "日期选择为空"
            )
        } else {
            val list = ArrayList<java.util.Calendar?>()
            var date = ""
            for (c in dates) {
                if (c != null) {
                    // getInstance starts from the current moment, so only year, month and day are
                    // replaced, and the time-of-day fields are kept.
                    val day = java.util.Calendar.getInstance()
                    day.set(java.util.Calendar.YEAR, c.year) //设置年
                    // The calendar view counts months from 1 and java.util.Calendar counts them
                    // from 0, so month 3 becomes MONTH 2.
                    day.set(java.util.Calendar.MONTH, c.month - 1) //设置月
                    day.set(java.util.Calendar.DAY_OF_MONTH, c.day) //设置日

                    list.add(day)
                    // A comma follows every day, and the last one is trimmed below.
                    date += DateUtils.formatDate(day.time, "yyyy年MM月dd日") + ","
                }
            }

            if (list.isEmpty()) {
                JiGongEditNewActivity.showTip(
                    activity,
                    activity.findViewById<RelativeLayout>(R.id.rl_date),
                    "日期选择出错！"
                )
            } else {
                if (date.endsWith(",")) {
                    date = date.substring(0, date.length - 1)
                }
                activity.findViewById<TextView>(R.id.tv_time).setText(date)
                // The text is for display, while the tag carries the Calendar list that the other
                // listeners parse.
                activity.findViewById<TextView>(R.id.tv_time).setTag(list)
            }
        }
    }
}
