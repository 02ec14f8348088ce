/*
 * Shows a non-cancelable two-button confirmation dialog at three quarters of the screen width. The
 * title, message, button texts, text colors and backgrounds all come from the caller. The
 * companion showDialog builds and shows one in a single call. onCreate then inflates the layout,
 * sizes the window and binds the stored values into the views, and either button reports to the
 * optional TipListener before dismissing.
 */
package com.bz.ziti.diy.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.telrovik.overtime.R
import kotlinx.android.synthetic.main.dialog_common_tips.*
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.textColor

/**
 * @param rightBtnBgColor 右侧按钮背景色
 * @param leftTextColor 左侧按钮文字颜色，默认黑色
 * @param rightTextColor 右侧按钮文字颜色，默认黑色
 */
class CommonTipsDialog(
    context: Context,
    private var title: String = "提示",
    private var content: String,
    private var leftText: String = "取消",
    private var leftTextColor: Int = R.color.black,
    private var leftBtnBgColor: Int = R.drawable.shape_white_left_bottom_solid8,
    private var rightText: String = "确认",
    private var rightTextColor: Int = R.color.black,
    private var rightBtnBgColor: Int = R.drawable.shape_white_right_bottom_solid8,
    private var mListener: TipListener?
) : Dialog(context, R.style.CustomDialog) {

    companion object {

        /**
         * Passes every argument unchanged to the constructor, so its defaults must stay in step
         * with the constructor's or the two entry points will behave differently.
         */
        fun showDialog(
            context: Context,
            title: String = "提示",
            content: String,
            leftText: String = "取消",
            leftTextColor: Int = R.color.black,
            leftBtnBgColor: Int = R.drawable.shape_white_left_bottom_solid8,
            rightText: String = "确认",
            rightTextColor: Int = R.color.black,
            rightBtnBgColor: Int = R.drawable.shape_white_right_bottom_solid8,
            listener: TipListener?
        ) {
            CommonTipsDialog(context,title, content, leftText,leftTextColor,leftBtnBgColor,rightText,rightTextColor,rightBtnBgColor, listener).show()
        }
    }

    private fun initViewAndData() {
        tvTitle.text = title
        tvContent.text = content
        tvLeftBtn.text = leftText
        // Text colors are color resource ids resolved through ContextCompat, while both background
        // values go to backgroundResource and must be drawable resource ids.
        tvLeftBtn.textColor = ContextCompat.getColor(context, leftTextColor)
        tvLeftBtn.backgroundResource = leftBtnBgColor
        tvRightBtn.text = rightText
        tvRightBtn.textColor = ContextCompat.getColor(context, rightTextColor)
        tvRightBtn.backgroundResource = rightBtnBgColor
        tvLeftBtn.setOnClickListener {
            // The listener runs before dismiss, so it can still use the dialog; with a null
            // listener a click only closes it.
            mListener?.doLeftEvent(this)
            dismiss()
        }
        tvRightBtn.setOnClickListener {
            mListener?.doRightEvent(this)
            dismiss()
        }
    }

    private fun setWidth() {
        val windowManager = this.window?.windowManager
        val display = windowManager?.defaultDisplay
        val lp = this.window?.attributes

        val size = Point()
        display?.getSize(size)
        // The width is 75% of the display width, so 1080 px gives 810. The attributes are written
        // back only when both the window and its attributes exist.
        lp?.width = (size.x * 0.75).toInt()
        if(this.window != null && lp != null){
            this.window!!.attributes = lp
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initViewAndData, because synthetic references such as
        // tvTitle resolve against this content view.
        setContentView(R.layout.dialog_common_tips)
        setWidth()
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        initViewAndData()
    }

    interface TipListener {
        /**
         * This method has an empty default body, so an implementer only has to provide
         * doRightEvent.
         */
        fun doLeftEvent(dialog: CommonTipsDialog) {

        }

        fun doRightEvent(dialog: CommonTipsDialog)
    }

}
