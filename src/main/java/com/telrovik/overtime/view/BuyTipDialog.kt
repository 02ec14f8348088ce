/*
 * Shows a confirmation dialog before a purchase: onCreate inflates the layout, sets the width,
 * blocks dismissal by back or outside taps, then wires the agreement link and two buttons. The
 * confirm button calls the caller's TipListener and then closes the dialog; cancel only closes it.
 */
package com.telrovik.overtime.view

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.telrovik.overtime.R
import com.telrovik.overtime.activity.PrivacyActivity
import com.telrovik.overtime.util.SpanUtils

class BuyTipDialog(context: Context, private val isAutoRenew: Boolean, private var mListener: TipListener?) :
    Dialog(context, R.style.CustomDialog) {

    companion object {
        fun showDialog(context: Context, isAutoRenew: Boolean, listener: TipListener?) {
            BuyTipDialog(context, isAutoRenew, listener).show()
        }
    }

    interface TipListener {
        fun doBuy()
    }

    /**
     * Builds the agreement sentence. The color and click span are set after the bracketed title is
     * appended, and tapping the link opens PrivacyActivity.
     */
    private fun setProtocolStyle() {
        SpanUtils().apply {
            append("我已阅读并同意")
            append("《购买协议》")
            setForegroundColor(ContextCompat.getColor(context, R.color.app_color_theme))
            setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    PrivacyActivity.start(context, 2)
                }

                // Overriding this drops ClickableSpan's default link color and underline, and
                // applies the theme color instead.
                override fun updateDrawState(ds: TextPaint) {
                    //除去下划线
                    ds.color = ContextCompat.getColor(context, R.color.app_color_theme)
                    ds.isUnderlineText = false
                }
            })
        }.apply {
            this@BuyTipDialog.findViewById<TextView>(R.id.tvContent).text = create()
            // LinkMovementMethod makes the TextView pass touches to the ClickableSpan, and without
            // it the link would not respond. Highlight color 0 is transparent, so no tap highlight
            // shows.
            this@BuyTipDialog.findViewById<TextView>(R.id.tvContent).movementMethod =
                LinkMovementMethod
                    .getInstance();
            this@BuyTipDialog.findViewById<TextView>(R.id.tvContent).highlightColor = 0;
        }
    }

    private fun initEvent() {
        setProtocolStyle()
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tvOpenVip).setOnClickListener {
            // With a null listener this button only closes the dialog.
            mListener?.doBuy()
            dismiss()
        }
    }

    // Dialog takes three quarters of the screen width
    private fun setWidth() {
        val display = window?.windowManager?.defaultDisplay
        val windowLp = window?.attributes
        val szPoint = Point()
        display?.getSize(szPoint)
        windowLp?.let {
            // For example, a 1080 px wide display gives 810 px.
            it.width = (0.75 * szPoint.x).toInt()
        }
        window?.attributes = windowLp
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_buy_tips)
        setWidth()
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        initEvent()
    }
}
