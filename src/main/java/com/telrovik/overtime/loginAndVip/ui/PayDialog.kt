/*
 * Lists every price from ThisUtils.getlist() once per pay way and passes the tapped row's price
 * and pay type on.
 */
package com.telrovik.overtime.loginAndVip.ui

import android.app.Activity
import android.app.AlertDialog
import com.telrovik.overtime.util.ThisUtils

interface PayCallback {
    fun onPay(price: String, payType: String)
}

/** Picks one of the older VIP page's prices and a pay way ("wxpay" or "alipay"). */
object PayDialog {
    fun startPay(activity: Activity, callback: PayCallback) {
        // Rows go goods by goods with WeChat first, so for goods A and B the order is A wxpay, A
        // alipay, B wxpay, B alipay.
        val choices = ThisUtils.getlist().flatMap { goods ->
            listOf("wxpay" to "微信支付", "alipay" to "支付宝支付").map { (type, name) ->
                Triple(goods.productPrice, type, "${goods.productKey} ¥${goods.productPrice} $name")
            }
        }
        AlertDialog.Builder(activity).setTitle("选择支付方式")
            .setItems(choices.map { it.third }.toTypedArray()) { _, i -> callback.onPay(choices[i].first, choices[i].second) }
            .show()
    }
}
