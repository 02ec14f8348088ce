/*
 * Moves RecordOvertimeFragment's shared calendar forward one month after a debounced tap, then
 * updates the title and reloads. The title must be written before refreshViews, which queries by
 * the title's text rather than by year and month.
 */
package com.telrovik.overtime.fragment

import android.view.View
import android.widget.Checkable
import com.blankj.utilcode.util.TimeUtils
import com.telrovik.overtime.R
import com.telrovik.overtime.util.ClickTimeUtil
import com.telrovik.overtime.view.MonthTitleView
import java.util.Calendar

class NextMonthClickListener(
    private val clickedView: View,
    private val intervalMillis: Long,
    private val fragment: RecordOvertimeFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        val nowTime = System.currentTimeMillis()
        if (nowTime - ClickTimeUtil.getLastClickTime(clickedView) > intervalMillis || clickedView is Checkable) {
            ClickTimeUtil.setLastClickTime(clickedView, nowTime)

            // The day is pinned to 1 and the month may overflow: month index 11 becomes 12, which
            // reading YEAR normalizes to month 0 of the next year.
            fragment.calendar[fragment.year, fragment.month + 1] = 1
            fragment.year = fragment.calendar[Calendar.YEAR]
            fragment.month = fragment.calendar[Calendar.MONTH]

            val monthTitleView = fragment.requireView().findViewById<MonthTitleView>(R.id.title_view)
            monthTitleView.setTime(TimeUtils.millis2String(fragment.calendar.timeInMillis, "yyyy-MM"))

            fragment.refreshViews()
        }
    }
}
