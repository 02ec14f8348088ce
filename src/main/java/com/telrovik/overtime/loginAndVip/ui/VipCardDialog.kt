/*
 * Shows the given card image above a close icon in the CustomDialog style. Tapping the card
 * dismisses the dialog and calls onGoVip; tapping the close icon dismisses it and calls doClose.
 */
package com.telrovik.overtime.loginAndVip.ui

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import com.telrovik.overtime.R

/** The VIP card shown to users who are not VIP: the card opens the VIP centre, the cross closes it. */
class VipCardDialog private constructor(context: Context, private val image: Drawable, private val listener: VipCardListener) :
    Dialog(context, R.style.CustomDialog) {

    interface VipCardListener {
        fun onGoVip()
        /**
         * doClose has an empty default, so a listener needs to implement only onGoVip.
         */
        fun doClose() {}
    }

    /**
     * The constructor is private; each show call builds and shows a new dialog.
     */
    companion object controller {
        fun show(context: Context, image: Drawable, listener: VipCardListener) = VipCardDialog(context, image, listener).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val card = ImageView(context).apply {
            setImageDrawable(image)
            // Keeps the image's aspect ratio when its bounds are fitted.
            adjustViewBounds = true
            contentDescription = "会员卡"
            // In both handlers dismiss runs before the listener, so the card is closed whatever
            // the listener does next.
            setOnClickListener { dismiss(); listener.onGoVip() }
        }
        val close = ImageView(context).apply {
            setImageResource(R.mipmap.close_one)
            contentDescription = "关闭"
            setOnClickListener { dismiss(); listener.doClose() }
        }
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(card)
            addView(close)
        })
    }
}
