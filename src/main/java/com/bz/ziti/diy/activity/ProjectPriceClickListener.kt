/*
 * Opens the wage dialog for the current project after the repeat-click check. Its confirmed values
 * go to PriceCallback, which stores them on the project.
 */
package com.bz.ziti.diy.activity

import android.view.View
import android.widget.Checkable

import com.telrovik.overtime.util.ClickTimeUtil
import com.bz.ziti.diy.view.jg.SetGjView
import com.lxj.xpopup.XPopup

/**
 * 项目工价点击
 */
class ProjectPriceClickListener constructor(
    private val target: View,
    private val threshold: Long,
    private val activity: JiGongActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        // Clicks within threshold ms of the last accepted one are dropped unless the view is
        // Checkable. Touching outside or pressing back will not close the dialog opened below.
        if ((currentTimeMillis - ClickTimeUtil.getLastClickTime(target) <= threshold)
            && (target !is Checkable)
        ) {
            return
        }
        ClickTimeUtil.setLastClickTime(target, currentTimeMillis)
        // region do onClick...
        XPopup.Builder(activity).dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(
        SetGjView(activity).addCallBack(PriceCallback(activity))
    ).show()
        // endregion
    }
}
