/*
 * Opens the date-picker dialog with the days currently chosen on the form pre-marked. It rebuilds
 * calendar-view days from the java.util.Calendar list kept in the tag of tv_time. The dialog is
 * given SelectDateCallback, which writes the new choice back to that tag and text, so the two
 * classes convert the same data in opposite directions.
 */
package com.bz.ziti.diy.activity.all_new

import android.view.View
import android.widget.Checkable
import com.telrovik.overtime.util.ClickTimeUtil
import com.bz.ziti.diy.view.jg_new.SelectDateDialog
import com.haibin.calendarview.Calendar
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import java.util.HashMap
import android.widget.TextView
import com.bz.ziti.diy.R

class SelectDateClickListener(
    private val clickedView: View,
    private val interval: Long,
    private val activity: JiGongEditNewActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        val selectedTime = System.currentTimeMillis()
        if (selectedTime - ClickTimeUtil.getClickTime(clickedView) > interval || clickedView is Checkable) {
            ClickTimeUtil.setClickTime(clickedView, selectedTime)

            // The map is keyed by each day's toString, so the same day appearing twice in the tag
            // collapses to one entry.
            val items = HashMap<String, Calendar>()

            // 获取当前选择的日期
            if (activity.findViewById<TextView>(R.id.tv_time).tag != null &&
                activity.findViewById<TextView>(R.id.tv_time).tag is MutableList<*> &&
                (activity.findViewById<TextView>(R.id.tv_time).tag as MutableList<java.util.Calendar>).isNotEmpty()
            ) {

                for (date in activity.findViewById<TextView>(R.id.tv_time).tag as MutableList<java.util.Calendar>) {
                    val calendarDay = Calendar()

                    calendarDay.year = date!!.get(java.util.Calendar.YEAR)
                    // This reverses SelectDateCallback: java.util.Calendar MONTH 2 becomes month 3
                    // for the calendar view.
                    calendarDay.month = date.get(java.util.Calendar.MONTH) + 1
                    calendarDay.day = date.get(java.util.Calendar.DAY_OF_MONTH)

                    val key = calendarDay.toString()
                    items.put(key, calendarDay)
                }
            }

            // 显示日期选择对话框
            val builder = XPopup.Builder(activity)
            // The third argument true is passed to SelectDateDialog as it stands. The dialog
            // receives the pre-selected days, and its result goes to SelectDateCallback.
            val popupView: BasePopupView = SelectDateDialog(
                activity, items, true
            )
                .setOnCallBack(SelectDateCallback(activity))
            // The popup is registered with XPopup through asCustom before show is called on it.
            builder.asCustom(popupView)
            popupView.show()
        }
    }
}
