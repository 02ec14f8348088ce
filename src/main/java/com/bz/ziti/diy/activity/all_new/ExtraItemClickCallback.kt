/*
 * Handles a tap on the extra item at a fixed position. It marks that row checked in the activity's
 * extra adapter and writes the tapped amount, scaled to 2 by BigDecimalUtils, into tv_extra. It
 * then selects tv_extra and hides the keyboard if it is open.
 */
package com.bz.ziti.diy.activity.all_new

import android.widget.TextView
import com.bz.ziti.diy.R
import com.bz.ziti.diy.util.BigDecimalUtils
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import me.dkzwm.widget.fet.MaskNumberEditText

internal class ExtraItemClickCallback(
    private val activity: JiGongEditNewActivity,
    private val position: Int
) : (String) -> Unit {
    override fun invoke(it: String) {
        // 选中点击的附加项
        val adapter = JiGongEditNewActivity.getExtraAdapter(activity)
        // The adapter must already exist, because !! throws a NullPointerException if
        // getExtraAdapter returns null.
        adapter!!.updateCheckPosition(position)
        
        // 金额保留两位小数
        val multiplyResult = BigDecimalUtils.multiplyStrings(it, "1.00", 2)

        activity.findViewById<TextView>(R.id.tv_extra).setText(multiplyResult.toString())

        activity.findViewById<TextView>(R.id.tv_extra).isSelected = true

        if (QMUIKeyboardHelper.isKeyboardVisible(activity)) {
            QMUIKeyboardHelper.hideKeyboard(
                activity.findViewById<MaskNumberEditText>(R.id.dg_price_ed)
            )
        }
    }
}
