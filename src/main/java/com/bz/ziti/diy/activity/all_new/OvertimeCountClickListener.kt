/*
 * Debounced click that opens a number input popup preloaded with the activity's overtime count,
 * and passes the entered value to OvertimeCountCallback.
 */
package com.bz.ziti.diy.activity.all_new

import android.view.View
import android.widget.Checkable
import com.telrovik.overtime.util.ClickTimeUtil
import com.bz.ziti.diy.view.jg_new.GongtiaoNumInputView
import com.lxj.xpopup.XPopup

/**
 * 防抖点击后弹出 GongtiaoNumInputView 输入框
 */
class OvertimeCountClickListener(
    private val target: View,
    private val delay: Long,
    private val activity: JiGongNewActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTime: Long = System.currentTimeMillis()
        // A click counts only when more than delay ms have passed since the last accepted one,
        // unless the target is Checkable.
        if (currentTime - ClickTimeUtil.getClickTime(target) > delay || target is Checkable) {
            ClickTimeUtil.setClickTime(target, currentTime)

            val builder = XPopup.Builder(activity)
            val popupView = GongtiaoNumInputView(activity, activity.getOvertimeWorkCount()).addOnCallBack(OvertimeCountCallback(activity))
            builder.asCustom(popupView)
            popupView.show()
        }
    }
}
