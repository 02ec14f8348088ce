/*
 * Shows a centered confirmation dialog. Cancel only dismisses it, while confirm dismisses it and
 * then calls onfinish on the callback set by addOnCallBack, if there is one.
 */
package com.bz.ziti.diy.view.jg

import android.content.Context
import android.widget.TextView

import com.bz.ziti.diy.R as DiyR
import com.bz.ziti.diy.util.click.singleClick
import com.lxj.xpopup.core.CenterPopupView
import com.telrovik.overtime.R

class SetFinishProject(var content: Context) : CenterPopupView(content) {


    var onCallBack: OnCallBack?=null
    interface OnCallBack{

        fun onfinish()
    }
    override fun getImplLayoutId(): Int {
        return R.layout.pop_finish_project
    }
    fun addOnCallBack(onCallBack: OnCallBack):SetFinishProject{
        this.onCallBack=onCallBack
        return this

    }
    override fun onCreate() {
        findViewById<TextView>(DiyR.id.action_cancel).singleClick {
            dismiss()
        }
        findViewById<TextView>(DiyR.id.action_sure).singleClick {
            // Without an added callback the ?. call does nothing, so confirm then acts like
            // cancel.
            dismiss()
            onCallBack?.onfinish()
        }
    }
}
