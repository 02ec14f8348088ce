/*
 * Adds activity config and time-limited coupons on top of BasePayActivity, and reports the chosen
 * coupon to subclasses through onCouponChanged. setupViews restores the applied flag from
 * preferences or VipManager, takes a snapshot of stored coupons, clears storage if no coupon is
 * applied, then fetches the config. A successful fetch replaces the in-memory coupon list and
 * mirrors it into LitePal, keyed by vipType. couponStartTime is the shared state: 0 means cleared,
 * values below 1000 count as unset, and a timestamp starts a countdown. getCurrentCoupon picks the
 * coupon whose vipType equals the selected goods' productKey.
 */
package com.telrovik.overtime.loginAndVip.ui

import android.text.TextUtils
import com.telrovik.overtime.ad.VipManager
import com.telrovik.overtime.loginAndVip.model.ActivityConfigModel
import com.telrovik.overtime.loginAndVip.model.CouponModel
import com.telrovik.overtime.loginAndVip.model.VipActivityModel
import com.telrovik.overtime.manager.UserManager
import com.rxjava.rxlife.RxLife
import org.litepal.LitePal
import rxhttp.wrapper.param.RxHttp

abstract class BaseVipActivity : BasePayActivity() {
    /**
     * Both hold default instances until a fetch succeeds, so subclasses never read null.
     */
    protected var activityConfig: ActivityConfigModel = ActivityConfigModel()
    protected var vipActivityModel: VipActivityModel = VipActivityModel()
    /**
     * This is a snapshot of the stored rows, used to carry start times over to freshly fetched
     * coupons, and it is reloaded after every write pass.
     */
    private var allCoupons: List<CouponModel>? = null
    /**
     * This holds the server list from the latest 200 response and is null until then.
     */
    private var coupons: ArrayList<CouponModel>? = null
    private var currentCoupon: CouponModel? = null

    /**
     * Zero means no activity start time has been stored yet.
     */
    private var activityStartTime2: Long = 0
    private var activityKey: String = "YOUR_ACTIVITY_KEY"

    /**
     * 优惠券状态变化回调
     */
    protected abstract fun onCouponChanged(coupon: CouponModel?)

    override fun setupViews() {
        setCouponApplied(getSpUtils().getBoolean("key_is_has_coupon", false) || VipManager.isCouponEnabled())
        activityStartTime2 = getSpUtils().getLong("key_activity_start_time", 0L)
        allCoupons = LitePal.findAll(CouponModel::class.java)
        // allCoupons was read before this delete, so it still holds the removed rows.
        if (!isCouponApplied()) {
            LitePal.deleteAll(CouponModel::class.java)
        }
        fetchActivityConfig()
    }


    private fun fetchActivityConfig() {
        val param = RxHttp.postForm("api/vip/queryActivityConfig")
        param.add("key", activityKey)
        param.add("userId", UserManager.getInstance().userId)
        param.add("isNewOld", 1)
        param.asClass(VipActivityModel::class.java)
            .to(RxLife.to(this))
            .subscribe({ model ->
                if (model.code == 200) {
                    vipActivityModel = model
                    // The cast needs couponList to be an ArrayList or null.
                    coupons = model.couponList as ArrayList<CouponModel>?
                    activityConfig = model.obj ?: ActivityConfigModel()
                    // With a null or empty list, nothing is synced and subclasses are not notified
                    // here.
                    if (coupons?.size ?: 0 > 0) {
                        if (VipManager.isCouponEnabled()) {
                            refreshCouponState()
                        }
                        syncCouponsToDb()
                        onVipGoodsReady()
                    }
                    // The start time is stored at most once, when none exists and the config asks
                    // for it.
                    if (activityStartTime2 <= 0 && activityConfig.isNeedSaveStartTime) {
                        saveActivityStartTime("key_activity_start_time")
                    }
                    // This runs for every 200 response, with or without coupons; a non-200 code
                    // reaches neither this nor the failure path.
                    startPageLoad(10001)
                }
            }, {
                onPayQueryFailed(10001)
            })
    }

    /**
     * For example, with stored rows {A:5000, B:7000} and server coupons {A, C}, A is saved with
     * 5000, C is saved as received, and B is deleted.
     */
    private fun syncCouponsToDb() {
        if (!isCouponApplied()) return
        coupons?.forEach { coupon ->
            allCoupons?.forEach {
                if (TextUtils.equals(it.vipType, coupon.vipType)) {
                    coupon.couponStartTime = it.couponStartTime
                }
            }
            coupon.saveOrUpdate("viptype=?", coupon.vipType)
        }
        allCoupons?.forEach { dbCoupon ->
            val existing = coupons?.any { TextUtils.equals(dbCoupon.vipType, it.vipType) } ?: false
            if (!existing) dbCoupon.delete()
        }
        allCoupons = LitePal.findAll(CouponModel::class.java)
    }

    /**
     * 首次拉取 / 刷新优惠券状态。
     *
     * - 之前未生效 → 重置所有优惠券 startTime，倒计时从零开始
     * - 已生效状态下刷新 → 仅更新缺失的 startTime，保证现有倒计时不中断
     */
    protected fun refreshCouponState() {
        // The branch below tests the in-memory flag, not this preference.
        getSpUtils().putBoolean("key_is_has_coupon", true)

        if (!isCouponApplied()) {
            // 首次生效：以当前时间作为所有优惠券的开始时间
            resetCouponStartTimes()
        } else {
            // 已有快照：仅补全新增券的 startTime，保留现有倒计时状态
            initCouponStartTimes()
        }

        setCouponApplied(true)
        // Subclasses are notified only once a product is selected.
        if (getSelectedGoods() != null) {
            onVipGoodsReady()
        }
    }

    /** 为 vipType 尚未设置开始时间的券补全当前时间戳（不影响已有值） */
    private fun initCouponStartTimes() {
        coupons?.forEach {
            // Real epoch milliseconds are never below 1000, so only 0 or placeholder values get
            // the current time.
            if (it.couponStartTime < 1000) {
                it.couponStartTime = System.currentTimeMillis()
                it.saveOrUpdate("viptype=?", it.vipType)
            }
        }
        // Stored rows are filled too, including any that are missing from the current server list.
        allCoupons?.forEach {
            if (it.couponStartTime < 1000) {
                it.couponStartTime = System.currentTimeMillis()
                it.saveOrUpdate("viptype=?", it.vipType)
            }
        }
    }

    /** 将所有优惠券设为当前时间戳并持久化，倒计时从零开始 */
    private fun resetCouponStartTimes() {
        coupons?.forEach {
            it.couponStartTime = System.currentTimeMillis()
            it.saveOrUpdate("viptype=?", it.vipType)
        }
        // The snapshot is reloaded so later syncs copy the new start times.
        allCoupons = LitePal.findAll(CouponModel::class.java)
    }

    private fun saveActivityStartTime(key: String) {
        getSpUtils().putLong(key, System.currentTimeMillis())
    }

    /** 刷新当前优惠券并通知子类 */
    override fun onVipGoodsReady() {
        super.onVipGoodsReady()
        currentCoupon = getCurrentCoupon()
        onCouponChanged(currentCoupon)
    }

    /**
     * 清除所有优惠券的开始时间，取消优惠券状态并刷新。
     */
    protected fun clearCouponStartTimes() {
        // Server coupons change only in memory, while stored rows are saved through allCoupons;
        // subclasses then get the cached currentCoupon, which is not recomputed.
        coupons?.forEach { it.couponStartTime = 0L }
        allCoupons?.forEach { it.couponStartTime = 0L; it.saveOrUpdate("viptype=?", it.vipType) }
        setCouponApplied(false)
        getSpUtils().putBoolean("key_is_has_coupon", false)
        onCouponChanged(currentCoupon)
    }

    /** 清除当前选中 VIP 的优惠券 startTime */
    override fun onTrialExpired() {
        super.onTrialExpired()
        // TextUtils.equals treats two nulls as equal, so with no selection, coupons whose vipType
        // is null are cleared.
        coupons?.forEach { c ->
            if (TextUtils.equals(getSelectedGoods()?.productKey, c.vipType)) {
                c.couponStartTime = 0L
            }
        }
        allCoupons?.forEach { c ->
            if (TextUtils.equals(getSelectedGoods()?.productKey, c.vipType)) {
                c.couponStartTime = 0L
                c.saveOrUpdate("viptype=?", c.vipType)
            }
        }
        onCouponChanged(currentCoupon)
    }

    /** 当前可用优惠券 */
    override fun getAvailableCoupon(): CouponModel? = currentCoupon

    /**
     * The two requests run independently, and their results arrive in no fixed order.
     */
    protected fun loadVipData() {
        fetchActivityConfig()
        queryVipPrice(false)
    }

    // The names the other version's VIP centre uses.
    protected fun getVipActivityData() = activityConfig
    protected fun getCouponData() = vipActivityModel
    protected fun receiveCoupon() = refreshCouponState()

    protected val currentCoupon2: CouponModel? get() = currentCoupon

    override fun getCurrentCoupon(): CouponModel? {
        // The code returns null without consulting super until a fetch has filled coupons.
        if (coupons == null) return null
        coupons?.forEach {
            if (!TextUtils.equals(getSelectedGoods()?.productKey, it.vipType)) {
                // 不匹配当前选中 vipType，跳过
            } else if (it.couponStartTime >= 0) {
                return it
            }
        }
        return super.getCurrentCoupon()
    }
}
