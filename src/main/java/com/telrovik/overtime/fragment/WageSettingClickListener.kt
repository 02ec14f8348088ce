/*
 * Opens WageSettingActivity from the fragment's host activity after a debounced tap. Unlike the
 * other listeners it does not check basisModel, so it works before any wage is set.
 */
package com.telrovik.overtime.fragment

import android.view.View
import android.widget.Checkable
import com.telrovik.overtime.activity.WageSettingActivity
import com.telrovik.overtime.util.ClickTimeUtil
import org.jetbrains.anko.internals.AnkoInternals

class WageSettingClickListener(
    private val clickedView: View,
    private val intervalMillis: Long,
    private val fragment: RecordOvertimeFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        val nowTime = System.currentTimeMillis()
        if (nowTime - ClickTimeUtil.getLastClickTime(clickedView) > intervalMillis || clickedView is Checkable) {
            ClickTimeUtil.setLastClickTime(clickedView, nowTime)
            // The empty array passes no key-value extras to the started activity.
            AnkoInternals.internalStartActivity(
                fragment.requireActivity(),
                WageSettingActivity::class.java,
                arrayOf()
            )
        }
    }
}
