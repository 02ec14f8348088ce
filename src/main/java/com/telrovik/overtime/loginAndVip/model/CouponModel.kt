package com.telrovik.overtime.loginAndVip.model

import org.litepal.crud.LitePalSupport

/** A coupon of the sale, one per vip type, kept so its countdown survives restarts. */
class CouponModel : LitePalSupport() {
    var vipType: String = ""
    /** When the coupon was received; 0 while not yet received. */
    var couponStartTime: Long = 0
    var downTimeMills: Long = 0
    var retContent: String? = null
    var vipValueByValue: String = ""
    var price: String = "0"
    /** The coupon's picture (the exit dialog's coupon list). */
    var retUrl: String? = null
}
