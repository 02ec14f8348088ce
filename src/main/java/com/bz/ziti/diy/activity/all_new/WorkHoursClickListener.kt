/*
 * Opens a numeric input popup for work hours when its view is tapped, guarded by the same interval
 * throttle as the other listeners. The popup is seeded with the activity's current work-hour
 * count, and NumInputTimeCallback receives whatever the user enters. The value is applied back to
 * the activity there, not in this class.
 */
package com.bz.ziti.diy.activity.all_new

import android.view.View
import android.widget.Checkable
import com.telrovik.overtime.util.ClickTimeUtil
import com.bz.ziti.diy.view.jg.NumInputView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

class WorkHoursClickListener(
    private val clickedView: View,
    private val interval: Long,
    private val activity: JiGongEditNewActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        val selectedTime = System.currentTimeMillis()
        if (selectedTime - ClickTimeUtil.getClickTime(clickedView) > interval || clickedView is Checkable) {
            ClickTimeUtil.setClickTime(clickedView, selectedTime)

            val builder = XPopup.Builder(activity)
            // Seeding with getWorkHourCount lets the popup show the value already chosen instead
            // of starting from empty.
            val popupView: BasePopupView = NumInputView(
                activity,
                JiGongEditNewActivity.getWorkHourCount(activity)
            )
                .addOnCallBack(
                    NumInputTimeCallback(activity)
                )
            // asCustom attaches the XPopup configuration to the view, and show then displays it.
            builder.asCustom(popupView)
            popupView.show()
        }
    }
}
