/*
 * Shows a bottom sheet calendar where the user marks past or current days. The marks live in the
 * HashMap passed to the constructor, which is edited in place and keyed by each Calendar's string
 * form. onCreate wires the calendar listeners and buttons and paints the initial marks. Each tap
 * in onCalendarSelect toggles a day, then repaints the marks and the count. The confirm button
 * dismisses the sheet and hands the same map to the callback set through setOnCallBack.
 */
package com.bz.ziti.diy.view.jg

import android.content.Context
import android.os.Build
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.RequiresApi

import com.bz.ziti.diy.R as DiyR
import com.bz.ziti.diy.util.click.singleClick
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.lxj.xpopup.core.BottomPopupView
import com.qmuiteam.qmui.alpha.QMUIAlphaButton
import com.telrovik.overtime.R

import java.time.LocalDate

class SelectDateView(var content: Context,var map: HashMap<String, Calendar>) : BottomPopupView(content),
    CalendarView.OnCalendarSelectListener,CalendarView.OnMonthChangeListener{

    override fun getImplLayoutId(): Int {
        return R.layout.pop_select_date
    }
    override fun onCalendarOutOfRange(calendar: Calendar?) {
    }

    /**
     * java.time.LocalDate needs API 26, which is why this method carries the annotation.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
        // Selections that are not taps change nothing and fall straight through to the repaint
        // below.
        if (isClick){

            // a tapped date is unmarked if already marked, else marked unless it lies in the future
            if(map.keys.contains(calendar.toString())){
                // The iterator removes the entry whose key matches this date's string. Removing
                // through the iterator avoids a ConcurrentModificationException while looping over
                // the map.
                val iterator = map.entries.iterator()
                while (iterator.hasNext()) {
                    if (iterator.next().key==calendar.toString()){
                        iterator.remove()
                    }
                }
            }else{
                // Today's date is copied into a Calendar so it can be compared with the tapped
                // one; monthValue runs from 1 to 12.
                var today=Calendar()
                var localDate=LocalDate.now()
                today.year=localDate.year
                today.month=localDate.monthValue
                today.day=localDate.dayOfMonth
                if(calendar.compareTo(today)<=0){
                    map.put(calendar.toString(),calendar)
                }else{
                    Toast.makeText(content,"您选的日期还未到达", Toast.LENGTH_SHORT).show()
                    // Returning here skips the repaint, so a future date leaves both the map and
                    // the marks unchanged.
                    return
                }
            }
        }
        // Marks every day held in the map and shows how many there are.
        findViewById<CalendarView>(DiyR.id.calendarView).setSchemeDate(map)
        findViewById<TextView>(DiyR.id.size_tv).text = "" + map.size
    }

    override fun onCreate() {
        findViewById<CalendarView>(DiyR.id.calendarView).setOnCalendarSelectListener(this)
        findViewById<CalendarView>(DiyR.id.calendarView).setOnMonthChangeListener(this)


        findViewById<ImageView>(DiyR.id.to_close).singleClick {
            dismiss()
        }
        findViewById<QMUIAlphaButton>(DiyR.id.action_sure).singleClick {
            dismiss()
            onCallBack?.select(map)
        }
        findViewById<CalendarView>(DiyR.id.calendarView).setSchemeDate(map)
        findViewById<TextView>(DiyR.id.size_tv).text = "" + map.size
        findViewById<TextView>(DiyR.id.to_pre).singleClick {
            findViewById<CalendarView>(DiyR.id.calendarView).scrollToPre(true)
        }
        findViewById<TextView>(DiyR.id.to_next).singleClick {
            findViewById<CalendarView>(DiyR.id.calendarView).scrollToNext(true)
        }
        findViewById<TextView>(DiyR.id.current_date_tv).singleClick {
            findViewById<CalendarView>(DiyR.id.calendarView).scrollToCurrent()
        }
        findViewById<TextView>(DiyR.id.current_date_tv).setText(""+findViewById<CalendarView>(DiyR.id.calendarView).curYear+"年"+findViewById<CalendarView>(DiyR.id.calendarView).curMonth+"月")
    }

    override fun onMonthChange(year: Int, month: Int) {
        findViewById<TextView>(DiyR.id.current_date_tv).setText(""+year+"年"+month+"月")
    }


    var onCallBack: OnCallBack?=null
    interface OnCallBack{
        fun select(map: HashMap<String, Calendar>)

    }
    fun setOnCallBack(onCallBack: OnCallBack):SelectDateView{
        this.onCallBack =onCallBack
        return this

    }


}
