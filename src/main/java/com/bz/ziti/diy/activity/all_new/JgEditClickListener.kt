/*
 * Opens the JgEditDialog that matches the activity's current work type, behind the same throttle
 * as the other click listeners. Type 1 uses dialog mode 1 with OvertimeEditCallBack, and type 2
 * uses mode 0 with JobPriceEditCallBack. Any other type shows a tip at project_price_ll instead.
 */
package com.bz.ziti.diy.activity.all_new

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import com.bz.ziti.diy.R
import com.telrovik.overtime.util.ClickTimeUtil
import com.bz.ziti.diy.view.jg_new.JgEditDialog
import com.lxj.xpopup.XPopup

class JgEditClickListener(private val target: View?, private val clickIntervalMillis: Long, private val activity: JiGongEditNewActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        val currentClickTime = System.currentTimeMillis()
        // The throttle compares times against target, not against the view passed to onClick.
        if (currentClickTime - ClickTimeUtil.getClickTime(target) > this.clickIntervalMillis || target is Checkable) {
            ClickTimeUtil.setClickTime(target, currentClickTime)

            // Both dialogs get the same JgBean from the activity; only the mode number and the
            // callback differ.
            when (JiGongEditNewActivity.getWorkType(activity)) {
                1 -> {
                    XPopup.Builder(activity).asCustom(JgEditDialog(activity, 1, JiGongEditNewActivity.getJgBean(activity))
                        .addCallBack(OvertimeEditCallBack(activity))
                    ).show()
                }

                2 -> {
                    XPopup.Builder(activity).asCustom(JgEditDialog(activity, 0, JiGongEditNewActivity.getJgBean(activity))
                        .addCallBack(JobPriceEditCallBack(activity))
                    ).show()
                }

                else -> {
                    JiGongEditNewActivity.showTip(activity, activity.findViewById<LinearLayout>(R.id.project_price_ll), "请先选择记工类型")
                }
            }
        }
    }
}
