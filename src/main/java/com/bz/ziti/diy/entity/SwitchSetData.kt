/*
 * Holds payment switch settings: whether VIP is required, a referer string and which payment
 * methods are offered, both defaulting to PAY_METHOD_BOTH.
 */
package com.bz.ziti.diy.entity

class SwitchSetData {
    companion object {
        const val PAY_METHOD_BOTH = 1
        const val PAY_METHOD_WECHAT = 2
        const val PAY_METHOD_ALIPAY = 3
    }

    var payReferer: String = ""

    var if_need_vip = false
    var payMethod: Int = PAY_METHOD_BOTH
    var wxPayMethod: Int = PAY_METHOD_BOTH
}
