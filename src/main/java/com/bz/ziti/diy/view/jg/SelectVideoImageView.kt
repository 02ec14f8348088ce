/*
 * Shows a centered dialog with two choices and reports the tapped one as a number to the callback
 * set by addOnCallBack. The close icon dismisses the dialog without reporting anything.
 */
package com.bz.ziti.diy.view.jg

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.bz.ziti.diy.R as DiyR
import com.bz.ziti.diy.util.click.singleClick
import com.lxj.xpopup.core.CenterPopupView
import com.telrovik.overtime.R

class SelectVideoImageView(context: Context): CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.pop_select_vid_im
    }
    var onCallBack: OnCallBack?=null
    interface OnCallBack{
        /**
         * to_vid reports 1 and to_im reports 2.
         */
        fun select(type:Int)

    }
    fun addOnCallBack(onCallBack: OnCallBack):SelectVideoImageView{
        this.onCallBack=onCallBack
        return this
    }
    override fun onCreate() {
        findViewById<ImageView>(DiyR.id.close_pop).singleClick {
            dismiss()
        }
        findViewById<TextView>(DiyR.id.to_vid).singleClick {
            // The dialog is dismissed before the callback runs. If no callback was added, the tap
            // is simply not reported.
            dismiss()
            onCallBack?.select(1)
        }
        findViewById<TextView>(DiyR.id.to_im).singleClick {
            dismiss()
            onCallBack?.select(2)
        }
    }
}
