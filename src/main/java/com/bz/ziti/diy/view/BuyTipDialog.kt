/*
 * Shows a purchase confirmation dialog that the user must answer with one of its two buttons,
 * since back and outside touches are disabled. onCreate inflates the layout, sizes the window,
 * then wires the buttons and the agreement text. Confirming calls the listener's doBuy before
 * dismissing, and the pink link in the text opens PrivacyActivity.
 */
package com.bz.ziti.diy.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.bz.ziti.diy.activity.PrivacyActivity
import com.telrovik.overtime.util.SpanUtils
import com.telrovik.overtime.R
import kotlinx.android.synthetic.main.dialog_buy_tips.*

/**
 *
 * describe : 购买提示
 *
 */
class BuyTipDialog constructor(context: Context, private var mListener: TipListener?) :
    Dialog(context, R.style.CustomDialog) {

    companion object {
        /**
         * Creates and shows the dialog in one step; with a null listener the buy button only
         * dismisses.
         */
        fun showDialog(context: Context, listener: TipListener?) {
            BuyTipDialog(context, listener).show()
        }
    }

    interface TipListener {
        fun doBuy()
    }


    private fun initEvent() {
        setProtocolStyle()
        tvCancel.setOnClickListener {
            dismiss()
        }
        tvOpenVip.setOnClickListener {
            mListener?.doBuy()
            dismiss()
        }
    }

    private fun setProtocolStyle() {
        val span = SpanUtils()
        span.append("我已阅读并同意")
        // The first span only recolors the lead-in text gray; tapping it does nothing.
        span.setClickSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {

            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(context, R.color.gray_95)
            }
        })
        span.append("《购买须知》")
        span.setForegroundColor(ContextCompat.getColor(context, R.color.pink_EA6E86))
        span.setClickSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                PrivacyActivity.start(context, 2)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(context, R.color.pink_EA6E86)
                ds.isUnderlineText = false
            }
        })
        tvContent.text = span.create()
        // LinkMovementMethod makes the spans react to taps, and the transparent highlight hides
        // the tap background.
        tvContent.movementMethod = LinkMovementMethod.getInstance()
        tvContent.highlightColor = Color.TRANSPARENT
    }

    private fun setWidth() {
        val windowManager = window?.windowManager
        val display = windowManager?.defaultDisplay  //为获取屏幕宽、高
        val p = window?.attributes  //获取对话框当前的参数值
        val size = Point()
        display?.getSize(size)
        // Example: on a 1080-pixel-wide display the dialog becomes 810 pixels wide.
        p?.width = (size.x * 0.75).toInt() //宽度设置为屏幕的0.75
        window?.attributes = p  //设置生效
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_buy_tips)
        setWidth()
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        // initEvent needs the views inflated by setContentView, because the synthetic view
        // references look them up in the dialog's content.
        initEvent()
    }

}
