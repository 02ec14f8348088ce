package com.telrovik.overtime.manager

/** The membership name of the server's vip type code (the reverse of VipTypeCodec). */
object VipTypeNames {
    fun getVipTypeName(vipType: String?): String = when (vipType) {
        "1" -> "月度会员"
        "2" -> "季度会员"
        else -> "永久会员"
    }
}
