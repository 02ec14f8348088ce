package com.telrovik.overtime.loginAndVip.model

import com.telrovik.overtime.App
import com.telrovik.overtime.R
import java.io.Serializable

/** The server's app and ad configuration (api/queryConfigByKey); also the plain {code} answer. */
class AdConfigModel(val code: Int = 0, val obj: Map<String, String>? = null, val closeAd: Int = 0, val vacation: Int = 0)

/** api/getPolicyInfo: the privacy-policy page to show. */
class PolicyInfoModel(val code: Int = 0, val obj: PageInfo = PageInfo()) {
    class PageInfo(val pageUrl: String = "")
}

/** The one-tap login check: the phone number the token stands for. */
class MobileLoginCheckModel(val code: Int = 0, val msg: String = "", val data: Phone = Phone()) {
    class Phone(val phone: String = "")
}

/** api/vip/queryActivityConfig: the sale running now and the coupons it gives. */
class VipActivityModel(val code: Int = 0, val couponList: List<CouponModel>? = null, val obj: ActivityConfigModel? = null)

class ActivityConfigModel(
    val isNeedSaveStartTime: Boolean = false,
    val downTimeMills: Long = 0,
    val saleBanner: String = "",
    val backgroundUrl: String = "",
    val imageUrl: String = "",
    val activeName: String = "",
    val activeType: Int = 0
)

/** A VIP product. productKey is the server's vip type code; zPrice is the retention offer's price. */
class VipGoodsModel(
    val id: Int = 0,
    val accName: String = "",
    val productKey: String = "",
    val productPrice: String = "",
    val productOriginalPrice: String = "",
    val paperWork: String = "",
    val zPrice: String = "",
    val zPaperWork: String = "",
    val isSelect: Int = 0
) : Serializable

/** Posted when the logged-in user changed (login, logout, refreshed from the server). */
class UserEvent

/** Asks the VIP screens to reload. */
class UserRefreshEvent

/** The channel the app was published through. */
object ChannelIdConfig {
    fun getValue(): String = App.getContext().getString(R.string.channel)
}

/** api/vip/queryVipCardConfig: the VIP card's picture. */
class VipCardConfigModel(val code: Int = 0, val obj: Card = Card()) {
    class Card(val imageUrl: String? = null)
}
