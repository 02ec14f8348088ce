/*
 * Drives a membership purchase screen on top of BaseVipActivity. initViews wires the title bar,
 * two horizontal lists (price options and content images), the payment-type buttons and a
 * clickable agreement line. The base class then reports data through startPageLoad,
 * onCouponChanged and onPayFailedCallback. Those callbacks fill the price list, start up to two
 * countdown views, load the banner and background images, and keep the total price, the coupon
 * text and the original-price line in step. Clicks reach vipBtnClick and go through startPayment's
 * checks before startPay, while leaving the screen goes through handleExit, which may show a
 * retention dialog first.
 */
package com.bz.ziti.diy.loginAndVip.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.telrovik.overtime.ad.VipManager
import com.bz.ziti.diy.activity.PrivacyActivity
import com.bz.ziti.diy.adapter.VipContentAdapter
import com.bz.ziti.diy.adapter.VipPriceConfigAdapter
import com.bz.ziti.diy.dialog.BuyExitCouponTipsDialog
import com.bz.ziti.diy.dialog.BuyExitTipsDialog
import com.bz.ziti.diy.dialog.BuyProtocolTipDialog
import com.telrovik.overtime.loginAndVip.model.CouponModel
import com.telrovik.overtime.loginAndVip.model.VipGoodsModel
import com.telrovik.overtime.loginAndVip.ui.BasePayActivity
import com.telrovik.overtime.loginAndVip.ui.BaseVipActivity
import com.telrovik.overtime.loginAndVip.ui.LoginIndexActivity
import com.telrovik.overtime.manager.UserManager
import com.bz.ziti.diy.util.click.FastClickGuard
import com.telrovik.overtime.util.SpanUtils
import com.telrovik.overtime.view.countdowntime.CountDownTimerView
import com.telrovik.overtime.R
import kotlinx.android.synthetic.main.activity_vip_center.*
import org.jetbrains.anko.startActivity

class VipCenterActivity : BaseVipActivity() {

    /**
     * Assigned in initPriceList, which initViews runs. Because it is lateinit, reading it before
     * initViews has run throws UninitializedPropertyAccessException.
     */
    private lateinit var priceConfigAdapter: VipPriceConfigAdapter
    private lateinit var contentAdapter: VipContentAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_vip_center
    }

    override fun initViews() {
        super.initViews()
        topBar.setTitle("会员中心").setTextColor(Color.BLACK)
        // The back button goes through handleExit, so pressing it shows the same coupon or
        // retention dialogs as any other exit through that method.
        topBar.addLeftBackImageButton().setOnClickListener {
            handleExit()
        }
        topBar.setBackgroundAlpha(0)

        initPriceList()
        initContentList()

        // startPayment later reads rbWechat.isChecked as the flag passed to startPay, and refuses
        // to pay when neither button is checked.
        initPayTypeButtons(rbWechat, rbAlipay)

        initAgreementText()

    }


    /**
     * The lead phrase works as the agreement checkbox: clicking it toggles buyNow.isSelected,
     * which startPayment reads. The bracketed title opens PrivacyActivity with 2 instead.
     */
    private fun initAgreementText() {
        val agreementText = SpanUtils().apply {
            append("我已阅读并同意")
            setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    buyNow.isSelected = !buyNow.isSelected
                }

                // Only the color is overridden here, so this span keeps the default link
                // underline.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(mContext, R.color.gray_95)
                }
            })
            append("《购买协议》")
            setForegroundColor(ContextCompat.getColor(mContext, R.color.orange_ECAB5E))
            setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    PrivacyActivity
                        .start(mContext, 2)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(mContext, R.color.orange_ECAB5E)
                    // The underline is removed only for the agreement title link.
                    ds.isUnderlineText = false
                }
            })
        }.create()
        buyNow.text = agreementText
        // ClickableSpan clicks are only delivered through a LinkMovementMethod. Without it, both
        // spans would be inert text.
        buyNow.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight hides the colored block a TextView normally draws on a pressed
        // span.
        buyNow.highlightColor = Color.TRANSPARENT
    }


    private fun initContentList() {
        contentAdapter = VipContentAdapter()
        rvVipContent.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        rvVipContent.adapter = contentAdapter
        // The content list holds a single image resource.
        contentAdapter.setList(mutableListOf(R.mipmap.icon_vip_content1))
    }

    private fun initPriceList() {
        priceConfigAdapter = VipPriceConfigAdapter()
        rvVipConfig.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        rvVipConfig.adapter = priceConfigAdapter
        // setSelectedGoods must run before the getSelectedGoods reads below. When no goods are
        // selected, the total is formatted from an empty string and the original-price line falls
        // back to its empty case. onVipGoodsReady runs last, after the labels are updated.
        priceConfigAdapter.setOnItemClickListener { _, _, i ->
            priceConfigAdapter.updateCheckPosition(i)
            setSelectedGoods(priceConfigAdapter.getItem(i))
            tvTotalPrice.text = formatPrice(getSelectedGoods()?.productPrice ?: "")

            updateOriginPrice(getSelectedGoods()?.productOriginalPrice ?: "")

            onVipGoodsReady()
        }
    }


    @SuppressLint("SetTextI18n")
    override fun startPageLoad(type: Int) {
        when (type) {
            PAGE_GOODS_LOADED -> {
                priceConfigAdapter.setList(getVipGoodsList())
                // Every item flagged isSelect == 1 is passed to updateCheckPosition in index
                // order. With several flagged items, the last call is the final one.
                getVipGoodsList().forEachIndexed { index, vipGoodsModel ->
                    if (vipGoodsModel.isSelect == 1)
                        priceConfigAdapter.updateCheckPosition(index)
                }
                updateOriginPrice(getSelectedGoods()?.productOriginalPrice ?: "")
            }

            10001 -> {
                // A non-positive activity time hides the countdown and the banner and returns
                // early. The image loads and the title text below are skipped.
                if (getVipActivityData().downTimeMills <= 0) {
                    setCountDownVisible(false)
                    return
                }

                setCountDownVisible(true)

                var countDownTime = computeRemainderTime(getVipActivityData().downTimeMills, 1)

                // A missing coupon gives 0, which makes startCouponCountDown return without
                // starting its timer.
                val couponDownTime = getCurrentCoupon()?.downTimeMills ?: 0L

                startCountDown(countDownTime, downTimeView)

                startCouponCountDown(couponDownTime, downTimeViewTip)

                Glide.with(this)
                    .load(getVipActivityData().saleBanner)
                    .error(R.mipmap.bg_banner1)
                    .placeholder(R.mipmap.bg_banner1)
                    .into(ivVipBanner)

                Glide.with(this)
                    .load(getVipActivityData().backgroundUrl)
                    .error(R.mipmap.bg_vip)
                    .placeholder(R.mipmap.bg_vip)
                    .into(ivTopBackground)

                Glide.with(mContext)
                    .asBitmap()
                    .placeholder(R.mipmap.bg_red_solid)
                    .load(getVipActivityData().imageUrl)
                    .into(object : SimpleTarget<Bitmap>() {
                        // The loaded bitmap becomes the background of the countdown container
                        // rather than the content of an ImageView.
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            val drawable = BitmapDrawable(resources, resource)
                            viewCountDown.background = drawable
                        }
                    })

                tvActivityTitle.text = "${getVipActivityData().activeName}："
                updateOriginPrice(getSelectedGoods()?.productOriginalPrice ?: "")
            }
        }
    }

    /**
     * Only type 10001 is handled: a failed payment of that type hides the countdown views. Other
     * types do nothing.
     */
    override fun onPayFailedCallback(type: Int) {
        when (type) {
            10001 -> {
                setCountDownVisible(false)
            }
        }
    }

    /**
     * Both timers are cancelled before super.onDestroy, so their listeners (loadVipData and
     * onTrialExpired) do not keep firing for a finished screen.
     */
    override fun onDestroy() {
        downTimeView?.cancelDownTimer()
        downTimeViewTip?.cancelDownTimer()
        super.onDestroy()
    }


    private fun setCountDownVisible(visible: Boolean) {
        // Showing leaves viewTimeTip alone, because onCouponChanged decides its visibility. Hiding
        // also hides it.
        viewCountDown.visibility = if (visible) View.VISIBLE else View.GONE
        ivVipBanner.visibility = if (visible) View.VISIBLE else View.GONE
        if (!visible) {
            viewTimeTip.visibility = View.GONE
        }
    }

    private fun startCountDown(downTime: Long, countDownTimerView: CountDownTimerView) {
        downTimeView.cancelDownTimer()
        countDownTimerView.setDownTime(downTime)
        // When the main countdown ends, the coupon start times are cleared and the VIP data is
        // reloaded.
        countDownTimerView.setDownTimerListener {
            clearCouponStartTimes()
            loadVipData()
        }
        countDownTimerView.startDownTimer()
    }

    private fun resetCountDown() {
        // Restores the total to the undiscounted current price, hides the coupon time tip and
        // stops the coupon timer. onCouponChanged calls this in both its no-coupon states.
        tvTotalPrice.text = formatPrice(getCurrentPrice().toString())
        viewTimeTip.visibility = View.GONE
        downTimeViewTip.cancelDownTimer()
    }

    private fun startCouponCountDown(downTime: Long, countDownTimerView: CountDownTimerView) {
        // This needs a positive time, an active coupon and a coupon start time above 0. For
        // example, a coupon with couponStartTime 0 (not yet received) returns here and leaves any
        // running coupon timer untouched.
        if (downTime <= 0 || !isCouponActive() || (getCurrentCoupon()?.couponStartTime ?: 0) <= 0) return

        downTimeViewTip.cancelDownTimer()

        // The remaining time is computed from the coupon's own downTimeMills and couponStartTime
        // with mode 2, not from the downTime argument. The argument only passes the guard above.
        val remainTime = computeRemainderTime(
            getCurrentCoupon()?.downTimeMills ?: 0L,
            2,
            getCurrentCoupon()?.couponStartTime ?: 0L
        )

        countDownTimerView.setDownTime(remainTime)

        countDownTimerView.setDownTimerListener {
            onTrialExpired()
        }
        countDownTimerView.startDownTimer()
    }

    @SuppressLint("SetTextI18n")
    override fun onCouponChanged(model: CouponModel?) {
        if (null == model) {
            viewCoupon.visibility = View.GONE
            tvCouponDesc.text = "${getSelectedGoods()?.accName}暂无优惠券"
            tvCouponDesc.tag = 1
            resetCountDown()
        } else {
            if (model.couponStartTime <= 0) {
                viewCoupon.visibility = View.VISIBLE
                if (VipManager.isAuditMode()) {
                    tvCouponDesc.text = "${getSelectedGoods()?.accName}暂无优惠券"
                    tvCouponDesc.tag = 1
                } else {
                    tvCouponDesc.text = "点击领取优惠劵，最高享0元购"
                    tvCouponDesc.tag = 0
                }
                resetCountDown()
            } else {
                viewCoupon.visibility = View.VISIBLE
                tvCouponDesc.text = "${model.vipValueByValue}优惠券立减${model.price}"
                tvCouponDesc.tag = 1
                tvTotalPrice.text = formatPrice(calculateCouponPrice(getCurrentPrice() ?: ""))
                viewTimeTip.visibility = View.VISIBLE
                val downTime = getCurrentCoupon()?.downTimeMills ?: 0L

                startCouponCountDown(downTime, downTimeViewTip)
                // The coupon's own retContent is used only when goods are selected and the text is
                // non-empty. Otherwise a fixed prompt is shown.
                if (getSelectedGoods() != null && !TextUtils.isEmpty(model.retContent)) {
                    tvCouponTimeTip.text = model.retContent
                } else {
                    tvCouponTimeTip.text = "距离优惠结束仅剩"
                }
            }
        }
        updateOriginPrice(getSelectedGoods()?.productOriginalPrice ?: "")
    }

    @SuppressLint("SetTextI18n")
    private fun updateOriginPrice(originPrice: String) {
        if (null != getCurrentCoupon() && isCouponActive()) {
            tvOriginPrice.text = "优惠券：${getCurrentCoupon()?.retContent}"
            tvOriginPrice.setTextColor(ContextCompat.getColor(mContext, R.color.red_FF4A4B))
            tvOriginPrice.paintFlags = tvOriginPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            tvOriginPrice.visibility = View.VISIBLE
        } else {
            if (!TextUtils.isEmpty(originPrice)) {
                tvOriginPrice.text = "原价¥$originPrice"
                tvOriginPrice.setTextColor(ContextCompat.getColor(mContext, R.color.gray_95))
                tvOriginPrice.paintFlags =
                    tvOriginPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                tvOriginPrice.visibility = View.VISIBLE
            } else {
                tvOriginPrice.visibility = View.GONE
            }
        }
    }

    /**
     * 退出页面：
     * 1.已是会员，直接关闭页面；
     * 2.有可领取的优惠券时，弹框提示领取优惠券；否则弹出挽留提示框；
     */
    override fun handleExit() {
        if (UserManager.getInstance().isVip()) {
            super.handleExit()
        } else {
            // A null or empty coupon list shows the plain retention dialog. Its doBuy only calls
            // the listener interface's default implementation.
            if(getCouponData().couponList == null || getCouponData().couponList.isNullOrEmpty()){
                BuyExitTipsDialog.showVipDialog(mContext, object : BuyExitTipsDialog.VipTipListener {
                    override fun doClose() {
                        super@VipCenterActivity.handleExit()
                    }

                    override fun doBuy() {
                        super.doBuy()
                    }
                })
            }else{
                // The main countdown's current millis are handed to the coupon dialog. Its doBuy
                // claims the coupon instead of paying and stays on the page.
                BuyExitCouponTipsDialog.showDialog(mContext, getCouponData(), downTimeView.currentMills, object : BuyExitCouponTipsDialog.VipTipListener {
                    override fun doClose() {
                        super@VipCenterActivity.handleExit()
                    }

                    override fun doBuy() {
                        showSuccessTip(topBar, "优惠券已领取")
                        receiveCoupon()
                    }
                })
            }
        }
    }

    /**
     * The checks run in order: fast click, existing membership with vipType "0", payment type,
     * then a non-empty couponId. couponId is only tested for emptiness and is never forwarded to
     * startPay. The callers pass price strings.
     */
    private fun startPayment(couponId: String?, vipGoodsModel: VipGoodsModel? = getSelectedGoods()) {
        if (FastClickGuard.isFastClick()) return

        if(UserManager.getInstance().isVip() && UserManager.getInstance().getUser().vipType=="0"){
            showNormalTip(topBar, "您已经是永久会员了")
            return
        }

        if (!rbAlipay.isChecked && !rbWechat.isChecked) {
            showNormalTip(topBar, "请选择支付方式")
            return
        }

        if (null == couponId || couponId.isEmpty()) {
            showError("会员数据加载失败")
        } else {
            // If the agreement is not selected, a dialog asks first. Accepting it marks buyNow as
            // selected, so later payments on this screen skip the dialog.
            if(buyNow.isSelected){
                startPay(rbWechat.isChecked, vipGoodsModel)
            }else{
                BuyProtocolTipDialog.showDialog(mContext, object : BuyProtocolTipDialog.TipListener {
                    override fun doBuy() {
                        buyNow.isSelected = true
                        startPay(rbWechat.isChecked, vipGoodsModel)
                    }

                })
            }
        }
    }

    override fun getPayContainerView(): View {
        return topBar
    }

    override fun getPageType(): Int {
        return BasePayActivity.PageTypeEnum.PAGE_TYPE_VIP.type
    }

    @SuppressLint("SetTextI18n")
    fun vipBtnClick(view: View) {
        // The click target is matched by view identity against the synthetic view references.
        when (view) {
            openVip -> {
                startPayment(getCurrentPrice())
            }

            ivVipBanner -> {

                // Banner taps only pay when activeType is 3. They then buy the first goods entry
                // using its own price, regardless of the current selection.
                if (getVipActivityData().activeType != 3) {
                    return
                }

                if (getVipGoodsList().isNullOrEmpty() || getVipGoodsList().size <= 0) {
                    showNormalTip(topBar, "会员数据加载失败")
                } else {
                    startPayment(getVipGoodsList()[0].productPrice, getVipGoodsList()[0])
                }
            }

            buyNow -> {
                PrivacyActivity
                    .start(this, 2)
            }

            viewCoupon -> {
                if (FastClickGuard.isFastClick()) return
                // Tag 1, set by onCouponChanged, means there is no coupon to receive, so the tap
                // is ignored.
                if (tvCouponDesc.tag == 1) return
                showSuccessTip(topBar, "优惠券已领取")
                receiveCoupon()
            }
        }
    }


    companion object {

        @JvmStatic
        fun start(context: Context) {
            // Logged-out users are sent to LoginIndexActivity with true instead of opening this
            // screen.
            if (UserManager.getInstance().isLogin()) {
                context.startActivity<VipCenterActivity>()
            } else {
                LoginIndexActivity.start(context, true)
            }
        }

    }


}
