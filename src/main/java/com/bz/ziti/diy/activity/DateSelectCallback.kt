/*
 * Takes the map returned by the date picker, makes it the activity's whole selection, and redraws
 * the date text from it.
 */
package com.bz.ziti.diy.activity

import com.bz.ziti.diy.view.jg.SelectDateView
import com.haibin.calendarview.Calendar

import java.util.HashMap

class DateSelectCallback constructor(private val activity: JiGongActivity) : SelectDateView.OnCallBack {
    override fun select(map: HashMap<String, Calendar>) {
        activity.selectedDates = map
        activity.updateDateText()
    }
}
