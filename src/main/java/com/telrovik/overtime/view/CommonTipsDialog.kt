/*
 * Shows a two-button tips dialog whose title, message, button labels and button colors come from
 * constructor arguments, most with defaults. onCreate inflates the layout, sizes the window to
 * three quarters of the screen width, blocks back and outside-tap dismissal, and then fills the
 * views. Each button reports to the optional TipListener, passing the dialog, and then closes it.
 */
package com.telrovik.overtime.view

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.telrovik.overtime.R

import org.jetbrains.anko.textColor

class CommonTipsDialog(
    context: Context,
    private var title: String = "提示",
    private var content: String,
    private var leftText: String = "取消",
    private var leftTextColor: Int = R.color.black,
    private var rightText: String = "确认",
    private var rightTextColor: Int = R.color.black,
    private var mListener: TipListener?
) : Dialog(context, R.style.CustomDialog) {

    companion object {
        /**
         * Because content and listener have no defaults but follow defaulted parameters, callers
         * that rely on the defaults must name them, e.g. showDialog(ctx, content = "...", listener
         * = l).
         */
        fun showDialog(
            context: Context, title: String = "提示",
            content: String,
            leftText: String = "取消",
            leftTextColor: Int = R.color.black,
            rightText: String = "确认",
            rightTextColor: Int = R.color.black,
            listener: TipListener?
        ) {
            CommonTipsDialog(
                context,
                title,
                content,
                leftText,
                leftTextColor,
                rightText,
                rightTextColor,
                listener
            ).show()
        }
    }

    interface TipListener {
        /**
         * This has an empty default body, so implementers only need to provide doRightEvent.
         */
        fun doLeftEvent(dialog: CommonTipsDialog) {

        }

        fun doRightEvent(dialog: CommonTipsDialog)
    }


    private fun initViewAndData() {
        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<TextView>(R.id.tvContent).text = content
        findViewById<TextView>(R.id.tvLeftBtn).text = leftText
        findViewById<TextView>(R.id.tvLeftBtn).textColor = ContextCompat.getColor(context, leftTextColor)
        findViewById<TextView>(R.id.tvRightBtn).text = rightText
        findViewById<TextView>(R.id.tvRightBtn).textColor = ContextCompat.getColor(context, rightTextColor)

        findViewById<TextView>(R.id.tvLeftBtn).setOnClickListener {
            // The listener runs before dismiss, so it can still use the passed dialog while it is
            // showing.
            mListener?.doLeftEvent(this)
            dismiss()
        }
        findViewById<TextView>(R.id.tvRightBtn).setOnClickListener {
            mListener?.doRightEvent(this)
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
            // For example, 0.75 × 1000 px gives 750 px. Fractions are truncated by toInt, so 0.75
            // × 1001 = 750.75 becomes 750.
            it.width = (0.75 * szPoint.x).toInt()
        }
        window?.attributes = windowLp
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_common_tips)
        setWidth()
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        initViewAndData()
    }
}
