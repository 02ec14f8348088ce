/*
 * A centered popup that collects two text values, an hour figure and a price, and hands them to a
 * CallBack supplied by the caller. The caller attaches the callback with addCallBack, which
 * returns the popup for chaining. onCreate wires three buttons. Cancel dismisses and reports
 * cancel. Sure validates both fields and reports them as raw strings. Delete only dismisses.
 */
package com.bz.ziti.diy.view.jg

import android.annotation.SuppressLint
import android.content.Context
import android.icu.math.BigDecimal
import android.os.Build
import android.widget.Checkable
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import com.bz.ziti.diy.R
import com.telrovik.overtime.util.lastClickTime
import com.lxj.xpopup.core.CenterPopupView

/**
 * Suppresses the lint warning about view constructors, since this popup is built only with a
 * Context argument.
 */
@SuppressLint("ViewConstructor")
class SetGjView(val content: Context) : CenterPopupView(content) {
    /**
     * Stays null until addCallBack is called; every call uses ?. so a popup without a callback
     * still dismisses normally.
     */
    var callBack: CallBack? = null

    fun addCallBack(callBack: CallBack): SetGjView {
        this.callBack = callBack
        return this
    }

    override fun getImplLayoutId(): Int {
        return com.telrovik.overtime.R.layout.pop_gj
    }

    @RequiresApi(Build.VERSION_CODES.N)
    override fun onCreate() {
        // Each listener ignores repeated clicks within 200 ms
        val cancelView = findViewById<TextView>(R.id.action_cancel)
        cancelView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // The click is also let through whenever the view implements Checkable, which skips
            // the time check.
            if (currentTimeMillis - cancelView.lastClickTime > 200L || cancelView is Checkable) {
                cancelView.lastClickTime = currentTimeMillis
                dismiss()
                // Dismiss is requested before the callback is told about the cancel.
                callBack?.cancel()
            }
        }
        val sureView = findViewById<TextView>(R.id.action_sure)
        sureView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - sureView.lastClickTime > 200L || sureView is Checkable) {
                sureView.lastClickTime = currentTimeMillis
                val hour = findViewById<EditText>(R.id.hour_ed).text.toString()
                val price = findViewById<EditText>(R.id.price_ed).text.toString()
                // The hour must be a number (empty or a lone "." is not) before BigDecimal parses
                // it. Values above 24 are rejected, so exactly 24 passes. Price gets no range check.
                if (hour.toBigDecimalOrNull() == null) {
                    Toast.makeText(content, "请输入时间", Toast.LENGTH_SHORT).show()
                } else if (BigDecimal(hour).toFloat() > 24) {
                    Toast.makeText(content, "一天不大于24小时", Toast.LENGTH_SHORT).show()
                } else if (price.toBigDecimalOrNull() == null) {
                    Toast.makeText(content, "请输入工价", Toast.LENGTH_SHORT).show()
                } else {
                    dismiss()
                    callBack?.sure(hour, price)
                }
            }
        }
        val deleteView = findViewById<TextView>(R.id.delete_tv)
        deleteView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - deleteView.lastClickTime > 200L || deleteView is Checkable) {
                deleteView.lastClickTime = currentTimeMillis
                // Delete only closes the popup; no callback method is invoked.
                dismiss()
            }
        }
    }

    interface CallBack {
        fun sure(hour: String, price: String)
        fun cancel()
    }
}
