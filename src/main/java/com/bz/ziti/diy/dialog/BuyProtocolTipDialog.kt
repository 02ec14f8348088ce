/*
 * Shows a non-cancelable purchase-confirmation dialog containing a tappable agreement line. The
 * agreement text opens PrivacyActivity with 2, the open-VIP button calls the listener's doBuy and
 * dismisses, and cancel only dismisses. Width is three quarters of the display width, like the
 * other tip dialogs.
 */
package com.bz.ziti.diy.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bz.ziti.diy.R.id
import com.bz.ziti.diy.activity.PrivacyActivity
import com.telrovik.overtime.util.SpanUtils
import com.telrovik.overtime.R

class BuyProtocolTipDialog constructor(context: Context, private var mListener: TipListener?) :
    Dialog(context, R.style.CustomDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_buy_protocal_tips)
        setWidth()
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        initEvent()
    }

    private fun initEvent() {
        setProtocolStyle()

        findViewById<TextView>(id.tvCancel).setOnClickListener {
            // Cancel dismisses without notifying the listener.
            dismiss()
        }
        findViewById<TextView>(id.tvOpenVip).setOnClickListener {
            mListener?.doBuy()
            dismiss()
        }
    }

    private fun setProtocolStyle() {
        val spanUtils = SpanUtils()
        spanUtils.apply {
            append("我已阅读并同意")
            // setForegroundColor and setClickSpan are called right after this append, on the
            // agreement title.
            append("《购买协议》")
            setForegroundColor(ContextCompat.getColor(context, R.color.orange_ECAB5E))
            setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    PrivacyActivity.start(context, 2)
                }

                // Replaces the default link paint with the orange colour and an underline.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(context, R.color.orange_ECAB5E)
                    ds.isUnderlineText = true
                }
            })
        }
        // The content view is looked up three times, once for each property.
        findViewById<TextView>(id.tvContent).text = spanUtils.create()
        // Without LinkMovementMethod, the ClickableSpan would not receive taps.
        findViewById<TextView>(id.tvContent).movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight stops a coloured background from flashing when the link is
        // pressed.
        findViewById<TextView>(id.tvContent).highlightColor = Color.TRANSPARENT
    }

    /**
     * 设置dialog宽度
     */
    private fun setWidth() {
        val display = window?.windowManager?.defaultDisplay
        val p = window?.attributes
        val size = Point()
        display?.getSize(size)
        // For example, a 720-pixel-wide display gives a width of 540.
        p?.width = (size.x * 0.75).toInt()
        window?.attributes = p
    }

    interface TipListener {
        fun doBuy()
    }

    companion object {
        fun showDialog(context: Context, listener: TipListener?) {
            BuyProtocolTipDialog(context, listener).show()
        }
    }

}
