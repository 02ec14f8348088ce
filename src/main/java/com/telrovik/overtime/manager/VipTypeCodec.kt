package com.telrovik.overtime.manager

/** The server's vip type code of a membership name: 1 month, 2 quarter, 0 lifetime. */
object VipTypeCodec {
    fun encode(vipTypeName: String): String = when (vipTypeName) {
        "月度会员" -> "1"
        "季度会员" -> "2"
        else -> "0"
    }
}
