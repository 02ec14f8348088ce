/*
 * Shows a non-cancelable tip dialog whose only ways out are its buy image and close text. Each of
 * these notifies the optional listener and then dismisses the dialog. The width is set to three
 * quarters of the display width after the layout is set.
 */
package com.bz.ziti.diy.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.bz.ziti.diy.R.id
import com.telrovik.overtime.R

class BuyExitTipsDialog constructor(context: Context, private var mListener: VipTipListener?) :
    Dialog(context, R.style.CustomDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_buy_exit_tips)
        setWidth()
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        initEvent()
    }

    private fun initEvent() {
        findViewById<ImageView>(id.ivBuy).setOnClickListener {
            // The listener may be null, in which case the click only dismisses.
            mListener?.doBuy()
            dismiss()
        }
        findViewById<TextView>(id.tvClose).setOnClickListener {
            mListener?.doClose()
            dismiss()
        }
    }

    /**
     * 设置dialog宽度
     */
    private fun setWidth() {
        val display = window?.windowManager?.defaultDisplay
        val p = window?.attributes
        val size = Point()
        display?.getSize(size)
        // For example, a 1080-pixel-wide display gives a width of 810.
        p?.width = (size.x * 0.75).toInt()
        window?.attributes = p
    }

    interface VipTipListener {
        /**
         * doBuy has an empty default, so implementers must provide only doClose.
         */
        fun doBuy() {}
        fun doClose()
    }

    companion object {
        fun showVipDialog(context: Context, listener: VipTipListener?) {
            // Builds the dialog and shows it at once.
            BuyExitTipsDialog(context, listener).show()
        }
    }

}
