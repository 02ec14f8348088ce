/*
 * Asks the user for an amount in a non-cancelable dialog and hands it to the caller. Cancel calls
 * onCancel, while confirm validates the entry and passes it to onSure only once it is a positive
 * number.
 */
package com.bz.ziti.diy.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Checkable
import android.widget.Toast
import com.bz.ziti.diy.R.id
import com.telrovik.overtime.util.lastClickTime
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.telrovik.overtime.R
import me.dkzwm.widget.fet.MaskNumberEditText

class ExtraSalaryDialog(val mContext: Context, val onSure : (String)->Unit, val onCancel : ()->Unit) :
    Dialog(mContext, R.style.CustomDialog) {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_extra_salary)
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        val cancelView = findViewById<QMUIAlphaTextView>(id.btn_cancel)
        // clicks within 200 ms of the last handled one are ignored
        cancelView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - cancelView.lastClickTime > 200L || cancelView is Checkable) {
                cancelView.lastClickTime = currentTimeMillis
                // onCancel runs before dismiss. Back presses and outside touches are disabled, so
                // this button is the only way to cancel.
                onCancel()
                dismiss()
            }
        }
        val sureView = findViewById<QMUIAlphaTextView>(id.btn_sure)
        sureView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - sureView.lastClickTime > 200L || sureView is Checkable) {
                sureView.lastClickTime = currentTimeMillis
                if(findViewById<MaskNumberEditText>(id.ed_amount).realNumber.isNullOrEmpty()){
                    Toast.makeText(mContext, "请先填写福利金额", Toast.LENGTH_SHORT).show()
                }else if((findViewById<MaskNumberEditText>(id.ed_amount).realNumber.toDoubleOrNull() ?: 0.0) <= 0){
                    Toast.makeText(mContext, "金额必须大于0", Toast.LENGTH_SHORT).show()
                }else{
                    // onSure receives the raw realNumber string, not the parsed double.
                    onSure(findViewById<MaskNumberEditText>(id.ed_amount).realNumber)
                    dismiss()
                }
            }
        }


    }
}
