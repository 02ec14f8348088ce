/*
 * Handles the record button after a debounced tap. It prompts for wage setup when no basisModel
 * exists; otherwise it routes non-VIP users through fragment.showVipAd and VIP users through
 * fragment.openRecordDirect.
 */
package com.telrovik.overtime.fragment

import android.view.View
import android.widget.Checkable
import com.telrovik.overtime.ad.VipManager
import com.telrovik.overtime.util.ClickTimeUtil
import com.telrovik.overtime.view.SetWageTipsDialog

class RecordClickListener(
    private val clickedView: View,
    private val intervalMillis: Long,
    private val fragment: RecordOvertimeFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        val nowTime = System.currentTimeMillis()
        if (nowTime - ClickTimeUtil.getLastClickTime(clickedView) > intervalMillis || clickedView is Checkable) {
            ClickTimeUtil.setLastClickTime(clickedView, nowTime)
            if (fragment.basisModel == null) {
                SetWageTipsDialog.showDialog(fragment.hostContext)
                // Returning here keeps both ad paths from running while the wage setup prompt is
                // shown.
                return
            }

            if (!VipManager.isVip()) {
                fragment.showVipAd()
            } else {
                fragment.openRecordDirect()
            }
        }
    }
}
