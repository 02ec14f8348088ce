/*
 * Opens a project picker popup when its view is clicked, after the same repeat-click check the
 * other listeners use. The chosen project flows back through ProjectSelectCallback into the
 * activity.
 */
package com.bz.ziti.diy.activity

import android.view.View
import android.widget.Checkable

import com.telrovik.overtime.util.ClickTimeUtil
import com.bz.ziti.diy.view.jg.ChangeProjectView
import com.lxj.xpopup.XPopup

/**
 * 切换项目点击
 */
class ChangeProjectClickListener constructor(
    private val target: View,
    private val threshold: Long,
    private val activity: JiGongActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        if ((currentTimeMillis - ClickTimeUtil.getLastClickTime(target) <= threshold)
            && (target !is Checkable)
        ) {
            return
        }
        // The time is stored only for clicks that pass, so a burst of taps is measured from the
        // first accepted one.
        ClickTimeUtil.setLastClickTime(target, currentTimeMillis)
        // region do onClick...
        XPopup.Builder(activity.getHostContext()).asCustom(
        ChangeProjectView(activity.getHostContext()).addOnCallBack(ProjectSelectCallback(activity))
    ).show()
        // endregion
    }
}
