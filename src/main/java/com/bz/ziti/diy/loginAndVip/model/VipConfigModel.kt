package com.bz.ziti.diy.loginAndVip.model

import com.telrovik.overtime.loginAndVip.model.VipGoodsModel

/** The VIP offer: its plans, and whether the quick pay page is open (isOpen != 0). */
class VipConfigModel(val obj: List<VipGoodsModel> = listOf(), val isOpen: Int = 0)
