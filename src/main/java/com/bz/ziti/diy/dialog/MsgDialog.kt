/*
 * Builds a non-cancelable message dialog entirely in its init block, with a title, a message, an
 * optional negative button and a positive button with a configurable background. Each button
 * dismisses the dialog and then reports to event, passing 0 for negative and 1 for positive.
 */
package com.bz.ziti.diy.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.bz.ziti.diy.R.id
import com.telrovik.overtime.util.lastClickTime
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.telrovik.overtime.R

class MsgDialog(
    context: Context,
    msg: String,
    title: String = "提示",
    negative: String = "取消",
    positive: String = "确定",
    showClose: Boolean = true,
    positiveBg: Int = R.drawable.btn_dialog_positive,
    event: (Int) -> Unit = {}
) : Dialog(context, R.style.CustomDialog) {

    init {
        // The content is set during construction rather than in onCreate, so every view below can
        // be looked up and bound before show is called.
        setContentView(R.layout.dialog_msg)
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        findViewById<TextView>(id.tvTitle).text = title
        findViewById<TextView>(id.tvMsg).text = msg

        if (showClose) {
            findViewById<QMUIAlphaTextView>(id.tvNegative).text = negative
            // clicks within 200 ms of the last handled one are ignored
            findViewById<QMUIAlphaTextView>(id.tvNegative).setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - it.lastClickTime > 200L || it is Checkable) {
                    it.lastClickTime = currentTimeMillis
                    dismiss()
                    event(0)
                }
            }
        } else {
            // With showClose false the negative button takes no space, and the positive button
            // becomes the only way to close the dialog.
            findViewById<QMUIAlphaTextView>(id.tvNegative).visibility = View.GONE
        }

        findViewById<QMUIAlphaTextView>(id.tvPositive).setBackgroundResource(positiveBg)
        findViewById<QMUIAlphaTextView>(id.tvPositive).text = positive
        findViewById<QMUIAlphaTextView>(id.tvPositive).setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - it.lastClickTime > 200L || it is Checkable) {
                it.lastClickTime = currentTimeMillis
                // dismiss is called before event, so the callback runs after the dialog has been
                // told to close.
                dismiss()
                event(1)
            }
        }

    }
}
