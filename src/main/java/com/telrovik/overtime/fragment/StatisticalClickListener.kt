/*
 * Opens the overtime statistics screen for the month shown in the fragment's title, or the wage
 * setup prompt when the fragment has no basisModel. Taps are debounced as in the other listeners.
 */
package com.telrovik.overtime.fragment

import android.view.View
import android.widget.Checkable
import com.telrovik.overtime.R
import com.telrovik.overtime.activity.OvertimeStatisticalActivity
import com.telrovik.overtime.util.ClickTimeUtil
import com.telrovik.overtime.view.MonthTitleView
import com.telrovik.overtime.view.SetWageTipsDialog

class StatisticalClickListener(
    private val clickedView: View,
    private val intervalMillis: Long,
    private val fragment: RecordOvertimeFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        val nowTime = System.currentTimeMillis()
        // The tap is accepted only when more than intervalMillis has passed since the last
        // accepted tap on clickedView, or when that view is Checkable; the new time is stored
        // before acting.
        if (nowTime - ClickTimeUtil.getLastClickTime(clickedView) > intervalMillis || clickedView is Checkable) {
            ClickTimeUtil.setLastClickTime(clickedView, nowTime)
            if (fragment.basisModel == null) {
                SetWageTipsDialog.showDialog(fragment.hostContext)
            } else {
                OvertimeStatisticalActivity.start(
                    fragment.hostContext,
                    fragment.requireView().findViewById<MonthTitleView>(R.id.title_view).getTime()
                )
            }
        }
    }
}
