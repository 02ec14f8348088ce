/*
 * Receives the hours and price set in the wage dialog, writes them onto the activity's project,
 * saves that project, and shows the new price. Cancelling changes nothing.
 */
package com.bz.ziti.diy.activity

import android.widget.TextView

import com.bz.ziti.diy.R as DiyR
import com.bz.ziti.diy.view.jg.SetGjView

class PriceCallback constructor(private val activity: JiGongActivity) : SetGjView.CallBack {
    override fun sure(hour: String, price: String) {
        activity.project.priceg = price
        activity.project.hoursg = hour
        activity.project.save()
        activity.findViewById<TextView>(DiyR.id.project_price_tv).text = activity.project.priceg
    }

    override fun cancel() {
    }

}
