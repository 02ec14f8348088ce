/*
 * Debounced click handler that opens the wage-setting dialog for the current work type, or warns
 * when no type is chosen. Type 2 opens GjSetDialog in mode 0 with JobSetCallback, and type 1 opens
 * it in mode 1 with OvertimeSetCallback; both get the current project.
 */
package com.bz.ziti.diy.activity.all_new

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import com.bz.ziti.diy.R
import com.telrovik.overtime.util.ClickTimeUtil
import com.bz.ziti.diy.view.jg_new.GjSetDialog
import com.lxj.xpopup.XPopup

/**
 * 工价设置点击监听
 */
class GjSetClickListener(
    private val target: View,
    private val delay: Long,
    private val activity: JiGongNewActivity
) : View.OnClickListener {
    
    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        // With delay 500 and a last accepted click at 1000 ms, a click at 1400 is dropped and one
        // at 1600 passes; Checkable targets always pass. The time is stored only when a click
        // passes.
        if (currentTime - ClickTimeUtil.getClickTime(target) > delay || target is Checkable) {
            ClickTimeUtil.setClickTime(target, currentTime)
            when (activity.getWorkType()) {
                2 -> {
                    val builder = XPopup.Builder(activity)
                    val dialogView = GjSetDialog(activity, 0, activity.getProject())
                        .addCallBack(JobSetCallback(activity))
                    builder.asCustom(dialogView)
                    dialogView.show()
                }
                1 -> {
                    val builder = XPopup.Builder(activity)
                    val dialogView = GjSetDialog(activity, 1, activity.getProject())
                        .addCallBack(OvertimeSetCallback(activity))
                    builder.asCustom(dialogView)
                    dialogView.show()
                }
                else -> {
                    activity.tip(
                        activity.findViewById<LinearLayout>(R.id.project_price_ll),
                        "请先选择记工类型"
                    )
                }
            }
        }
    }
}
