/*
 * Shows a centered tip popup with a cancel and a sure button; each tap runs the matching
 * constructor callback and then closes the popup, while repeat taps within 200 ms of the last
 * accepted one are ignored.
 */
package com.bz.ziti.diy.view.jg_new

import android.content.Context
import android.widget.Checkable
import com.bz.ziti.diy.R
import com.telrovik.overtime.util.lastClickTime
import com.lxj.xpopup.core.CenterPopupView
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton

class JigongTipDialog (val content: Context,val onSure:()->Unit,val onCancel:()->Unit): CenterPopupView(content)  {
    override fun getImplLayoutId(): Int {
        return com.telrovik.overtime.R.layout.dialog_jigong_tip
    }

    override fun onCreate() {
        super.onCreate()
        val cancelButton = findViewById<QMUIAlphaImageButton>(R.id.btn_cancel)
        //200 毫秒内的重复点击不响应
        cancelButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // A Checkable view skips the time check. The click time is stored before the callback
            // runs, so the 200 ms window starts even if the callback throws.
            if (currentTimeMillis - cancelButton.lastClickTime > 200L || cancelButton is Checkable) {
                cancelButton.lastClickTime = currentTimeMillis
                onCancel()
                dismiss()
            }
        }

        val sureButton = findViewById<QMUIAlphaImageButton>(R.id.btn_sure)
        sureButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - sureButton.lastClickTime > 200L || sureButton is Checkable) {
                sureButton.lastClickTime = currentTimeMillis
                // The callback runs before dismiss, so the popup is still showing while it
                // executes.
                onSure()
                dismiss()
            }
        }
    }
}
