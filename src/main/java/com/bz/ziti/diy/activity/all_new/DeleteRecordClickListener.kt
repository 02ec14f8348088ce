/*
 * Handles taps on the delete-record control by asking the user to confirm deletion in a tips
 * dialog. Taps closer together than interval milliseconds are dropped unless the view is
 * Checkable. The record is not deleted here: confirming in the dialog hands control to
 * DeleteTipListener, which receives the activity.
 */
package com.bz.ziti.diy.activity.all_new

import android.view.View
import android.widget.Checkable
import com.bz.ziti.diy.dialog.CommonTipsDialog
import com.telrovik.overtime.util.ClickTimeUtil
import com.telrovik.overtime.R

class DeleteRecordClickListener(
    private val clickedView: View,
    private val interval: Long,
    private val activity: JiGongEditNewActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        val selectedTime = System.currentTimeMillis()
        // For example, with interval 500 and the last accepted tap at 1000 ms, a tap at 1300 ms
        // gives 300, which is not above 500, so it is ignored. A Checkable view always passes.
        if (selectedTime - ClickTimeUtil.getClickTime(clickedView) > interval || clickedView is Checkable) {
            ClickTimeUtil.setClickTime(clickedView, selectedTime)
            // The right-hand button is styled red as the destructive action, and DeleteTipListener
            // is what acts on the user's choice.
            CommonTipsDialog.showDialog(
                activity,
                "删除提示",
                "删除之后将无法找回，请确认是否删除该记录",
                rightText = "删除",
                rightTextColor = R.color.red_FF4A4B,
                listener = DeleteTipListener(activity)
            )
        }
    }
}
