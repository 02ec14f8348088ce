/*
 * Holds one in-memory VIP configuration; it is null until setVipConfig stores one, and setting
 * null clears it.
 */
package com.bz.ziti.diy.util

import com.bz.ziti.diy.loginAndVip.model.VipConfigModel

/**
 *
 * describe : vip 配置
 *
 */
object VipConfigHolder {

    private var vipConfig: VipConfigModel? = null

    @JvmStatic
    fun getVipConfig(): VipConfigModel? {
        return vipConfig
    }

    @JvmStatic
    fun setVipConfig(vipConfig: VipConfigModel?) {
        this.vipConfig = vipConfig
    }
}
