/*
 * Shows a bottom calendar popup for picking dates no later than today, in either single or
 * multiple mode, and reports the picks through OnCallBack. The caller's map, keyed by each
 * Calendar's toString(), is shared and changed in place. Clicks add or remove entries, and the
 * calendar redraws its marks from the map through setSchemeDate. In single mode a click replaces
 * the map with one date, closes the popup and reports that date. In multiple mode the sure button
 * sorts the chosen dates, rebuilds the map from them and reports the sorted list.
 */
package com.bz.ziti.diy.view.jg_new

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import com.bz.ziti.diy.R
import com.bz.ziti.diy.util.ToastHelper
import com.telrovik.overtime.util.lastClickTime
import com.bz.ziti.diy.view.MultipleTextView
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.haibin.calendarview.CalendarUtil
import com.lxj.xpopup.core.BottomPopupView
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import java.time.LocalDate
import java.util.Collections

class SelectDateDialog(
    var content: Context,
    var map: HashMap<String, Calendar>,
    /**
     * true 单选一个日期
     */
    val isSingleModel: Boolean

) : BottomPopupView(content),
    CalendarView.OnCalendarSelectListener,
    CalendarView.OnMonthChangeListener,
    CalendarView.OnCalendarInterceptListener {


    var onCallBack: OnCallBack? = null

    /**
     * Year and 1-based month of the page on screen, kept up to date by onMonthChange and read by
     * the next-month button.
     */
    var currentYear = 0
    var currentMonth = 0
    /**
     * Captured once when the dialog is built; it serves as today for the calendar range, the
     * intercept rule and the next-month check.
     */
    internal val nowCalendar = java.util.Calendar.getInstance()
    /**
     * 隐藏加载进度
     */
    private fun hideLoading() {
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
    }

    private var loadingDialog: QMUITipDialog? = null
    /**
     * 创建进度条实例
     */
    private fun showLoading(msg:String ="") {
        // Any earlier loading dialog reference is dropped before a new one is built with the given
        // tip word and shown.
        loadingDialog = null
        loadingDialog =
            QMUITipDialog.Builder(content).setIconType(
                QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord(msg).create(false)
        loadingDialog?.show()
    }
    override fun getImplLayoutId(): Int {
        return com.telrovik.overtime.R.layout.dialog_select_date

    }

    /**
     * Cancels and clears any loading dialog so it does not stay on screen after the popup closes.
     */
    override fun onDismiss() {
        super.onDismiss()
        if (loadingDialog != null) {
            loadingDialog?.cancel()
            loadingDialog = null
        }

    }

    //判断日期是否可点击
    override fun onCalendarIntercept(calendar: Calendar): Boolean {
        //不可选择今天之后的日期
        val todayCalendar=Calendar()
        todayCalendar.year=nowCalendar.get(java.util.Calendar.YEAR)
        // java.util.Calendar months are 0-based, while the calendar library's months are 1-based,
        // hence the +1.
        todayCalendar.month=nowCalendar.get(java.util.Calendar.MONTH)+1
        todayCalendar.day= nowCalendar.get(java.util.Calendar.DAY_OF_MONTH)
        // A positive difference means the date is after today. With today as 10 March, 11 March is
        // blocked and 10 March (difference 0) stays selectable.
        return calendar.differ(todayCalendar)>0
    }

    override fun onCalendarInterceptClick(calendar: Calendar, isClick: Boolean) {
        // Called for a date that onCalendarIntercept blocked; it only shows an error toast naming
        // that month and day.
        ToastHelper.showError("未到" + calendar.month + "月" + calendar.day +"日，不可选择")
    }
    @SuppressLint("SetTextI18n")
    @RequiresApi(Build.VERSION_CODES.O)
    override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
        if (isClick) {
            // Single mode closes the popup before reporting, so the callback receives a
            // one-element list.
            if (isSingleModel) {
                map.clear()
                map[calendar.toString()] = calendar
                dismiss()
                onCallBack?.select(arrayListOf(calendar))
            } else {
                // A click on a date that is already chosen toggles it off. The iterator removes
                // every entry whose key matches that date's string.
                if( map.keys.contains(calendar.toString()))
                {
                    val iterator = map.entries.iterator()
                    while (iterator.hasNext()) {
                        if(iterator.next().key==calendar.toString())
                        {
                            iterator.remove()
                        }
                    }
                } else{
                    // A second guard against future dates, built with LocalDate (hence API 26). A
                    // future date shows a toast and returns without redrawing the marks.
                    val today=Calendar()
                    val currentDate = LocalDate.now()
                    today.year=currentDate.getYear()
                    today.month=currentDate.getMonthValue()
                    today.day=currentDate.getDayOfMonth()
                    if(calendar.compareTo(today)>0){
                        Toast.makeText(content, "您选的日期还未到达", Toast.LENGTH_SHORT).show()
                        return
                    }
                    map[calendar.toString()] = calendar
                }
            }
        }
        // Runs for every path that did not return, including selections with isClick false that
        // leave the map unchanged, so the marks and count always match the map.
        findViewById<CalendarView>(R.id.calendarView).setSchemeDate(map)
        findViewById<MultipleTextView>(R.id.mtv_size).setContentText("" + map.size)

    }

    /**
     * Stores the shown month and refreshes the title; the next-month button depends on these
     * values.
     */
    override fun onMonthChange(year: Int, month: Int) {
        currentYear = year
        currentMonth = month
        findViewById<TextView>(R.id.current_date_tv).text = "$year" + "年" + month + "月"
    }

    override fun onCalendarOutOfRange(calendar: Calendar) {

    }
    @SuppressLint("SuspiciousIndentation")
    protected override fun onCreate() {
        // Single mode hides the counter and the sure button, because one click already finishes
        // the selection.
        if(isSingleModel){
            findViewById<View>(R.id.mtv_size).visibility = View.GONE
            findViewById<View>(R.id.action_sure).visibility = View.GONE
        }
        else{
            findViewById<View>(R.id.mtv_size).visibility = View.VISIBLE
            findViewById<View>(R.id.action_sure).visibility = View.VISIBLE
        }
        //   开始时间终止时间
        currentYear = nowCalendar.get(java.util.Calendar.YEAR)
        currentMonth =nowCalendar.get(java.util.Calendar.MONTH)+1
        // Allows dates from 1 January 1991 through the last day of the current month; for February
        // 2024 getMonthDaysCount gives 29.
        findViewById<CalendarView>(R.id.calendarView).setRange(
            1991,
            1,
            1,
            nowCalendar.get(java.util.Calendar.YEAR),
            nowCalendar.get(java.util.Calendar.MONTH)+1,

            CalendarUtil.getMonthDaysCount(
                nowCalendar.get(java.util.Calendar.YEAR),
                nowCalendar.get(java.util.Calendar.MONTH)+1,
            )

        )
        findViewById<CalendarView>(R.id.calendarView).setOnCalendarSelectListener(this)
        findViewById<CalendarView>(R.id.calendarView).setOnMonthChangeListener(this)
        findViewById<CalendarView>(R.id.calendarView).setOnCalendarInterceptListener(this)
        val closeView = findViewById<ImageView>(R.id.to_close)
        //200 毫秒内的重复点击不响应
        closeView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Same 200 ms repeat-click filter as the other buttons.
            if (currentTimeMillis - closeView.lastClickTime > 200L || closeView is Checkable) {
                closeView.lastClickTime = currentTimeMillis
                dismiss()
            }
        }
        val sureView = findViewById<QMUIAlphaTextView>(R.id.action_sure)
        sureView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - sureView.lastClickTime > 200L || sureView is Checkable) {
                sureView.lastClickTime = currentTimeMillis
                val sortedDates = ArrayList<Calendar>()
                if (map.isNotEmpty()) {
                    for (entry in map.values) {
                        sortedDates.add(entry)
                    }
                    // differ sorts dates in ascending order, earliest first. The sorted list, not
                    // the map, is what the callback receives.
                    Collections.sort(sortedDates, object : Comparator<Calendar> {
                        override fun compare(e1: Calendar, e2: Calendar): Int {
                            return e1.differ(e2)
                        }
                    })
                    map.clear()
                    for (i in sortedDates.indices) {
                        map[sortedDates[i].toString()] = sortedDates[i]
                    }
                    Log.d("action_sure", "onCreate: $sortedDates")
                }
                // With nothing chosen, the popup still closes and reports an empty list.
                dismiss()
                onCallBack?.select(sortedDates)
            }
        }
        // Marks any dates the caller preselected and shows their count before the user interacts.
        findViewById<CalendarView>(R.id.calendarView).setSchemeDate(map)

        findViewById<MultipleTextView>(R.id.mtv_size).setContentText("" + map.size)
        val preView = findViewById<QMUIAlphaTextView>(R.id.to_pre)
        preView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - preView.lastClickTime > 200L || preView is Checkable) {
                preView.lastClickTime = currentTimeMillis
                findViewById<CalendarView>(R.id.calendarView).scrollToPre(true)
            }
        }
        val nextView = findViewById<QMUIAlphaTextView>(R.id.to_next)
        nextView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - nextView.lastClickTime > 200L || nextView is Checkable) {
                nextView.lastClickTime = currentTimeMillis
                // Blocks moving past the month of today, the last month inside the range set
                // above.
                if(currentYear == nowCalendar.get(java.util.Calendar.YEAR)&& currentMonth ==nowCalendar.get(java.util.Calendar.MONTH)+1 )
                {
                    ToastHelper.showError("未到下个月")
                }else{
                    findViewById<CalendarView>(R.id.calendarView).scrollToNext(true)
                }
            }
        }
        val currentDateView = findViewById<TextView>(R.id.current_date_tv)
        currentDateView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - currentDateView.lastClickTime > 200L || currentDateView is Checkable) {
                currentDateView.lastClickTime = currentTimeMillis
                findViewById<CalendarView>(R.id.calendarView).scrollToCurrent()
            }
        }
        // Posted so that scrolling happens after the view is laid out. With exactly one
        // preselected date, the random key is that date's key, so the calendar opens on it; in
        // every other case it opens on the current month.
        findViewById<TextView>(R.id.current_date_tv).post {

            if (map.keys.size == 1) {
                val calendar =
                    map[map.keys.random()]
                if (calendar != null) {
                    findViewById<CalendarView>(R.id.calendarView).scrollToCalendar(calendar.year,calendar.month,calendar.day
                    )
                } else {
                    findViewById<CalendarView>(R.id.calendarView).scrollToCurrent()
                }
            } else {

                findViewById<CalendarView>(R.id.calendarView).scrollToCurrent()
            }
            // The title uses the tracked year and month, which onCreate set to today's month.
            findViewById<TextView>(R.id.current_date_tv).text = "$currentYear" + "年" + currentMonth + "月"
        }
    }

    /**
     * Returns the dialog itself so the call can be chained. onCallBack is read only when a
     * selection is reported.
     */
    fun setOnCallBack(onCallBack: OnCallBack):SelectDateDialog{
        this.onCallBack = onCallBack
        return this
    }

    interface OnCallBack {
        fun select(list: ArrayList<Calendar>)

    }
}
