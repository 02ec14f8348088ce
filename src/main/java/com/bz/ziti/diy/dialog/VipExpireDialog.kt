/*
 * Shows a non-cancelable notice with a single button, using the message, button text and button
 * background supplied by the caller.
 */
package com.bz.ziti.diy.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Checkable
import com.telrovik.overtime.util.lastClickTime
import com.telrovik.overtime.R
import kotlinx.android.synthetic.main.dialog_vip_expire.*

class VipExpireDialog(
    context: Context,
    private var positiveBg: Int = R.drawable.btn_dialog_positive,
    private var tipContent: String = "",
    private var buttonText: String = "",
    private var event: (Int, Dialog) -> Unit
) : Dialog(context, R.style.CustomDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_vip_expire)
        // Neither a back press nor an outside touch closes it, so only code holding the dialog
        // reference can.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        tvMsg.text = tipContent

        tvPositive.text = buttonText
        tvPositive.setBackgroundResource(positiveBg)
        // clicks within 200 ms of the last handled one are ignored
        tvPositive.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - it.lastClickTime > 200L || it is Checkable) {
                it.lastClickTime = currentTimeMillis
                // Unlike the other button dialogs here, this click does not dismiss. The callback
                // gets code 1 and the dialog itself, so the caller decides whether to close it.
                event(1, this@VipExpireDialog)
            }
        }

    }
}
