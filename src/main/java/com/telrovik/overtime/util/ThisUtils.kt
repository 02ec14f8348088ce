package com.telrovik.overtime.util

import com.telrovik.overtime.loginAndVip.model.VipGoodsModel

/** The fixed prices of the older VIP page: lifetime first, then a quarter. */
object ThisUtils {
    @JvmStatic
    fun getlist(): List<VipGoodsModel> = listOf(
        VipGoodsModel(productKey = "永久会员", productPrice = "59.9", productOriginalPrice = "99"),
        VipGoodsModel(productKey = "季度会员", productPrice = "29.9", productOriginalPrice = "49")
    )
}
