/*
 * Runs the VIP purchase screen. It shows the list of VIP goods, an optional sale banner with a
 * countdown, coupon state with its own countdown, and a purchase-agreement line. It works on
 * shared state such as selectedGoods, vipGoodsList, currentCoupon2, activityConfig and
 * matchedProductPrice. setupViews builds the goods list and agreement text, then startPageLoad and
 * onCouponChanged redraw the list, prices and timers as data arrives. vipBtnClick sends taps to a
 * purchase, the agreement page or the ad-for-coupon flow. startPurchase checks its guards before
 * calling startPay, and onDestroy cancels both timers.
 */
package com.telrovik.overtime.loginAndVip.ui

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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.telrovik.overtime.R
import com.telrovik.overtime.manager.UserManager
import com.telrovik.overtime.ad.AdLoader
import com.telrovik.overtime.ad.VipManager
import com.telrovik.overtime.activity.PrivacyActivity
import com.telrovik.overtime.adapter.VipConfigAdapter
import com.telrovik.overtime.entity.AdReceiveListener
import com.telrovik.overtime.loginAndVip.model.CouponModel
import com.telrovik.overtime.loginAndVip.model.VipGoodsModel
import com.bz.ziti.diy.util.click.FastClickGuard
import com.telrovik.overtime.util.SpanUtils
import com.telrovik.overtime.view.BuyTipDialog
import com.telrovik.overtime.view.countdowntime.CountDownTimerView
import com.telrovik.overtime.view.countdowntime.OnCountDownTimerListener
import kotlinx.android.synthetic.main.activity_vip.*
import org.jetbrains.anko.startActivity

class VipCenterActivity : BaseVipActivity() {
    companion object {
        /**
         * Logged-in users open this screen directly; everyone else is sent to LoginIndexActivity
         * instead, with true as its second argument.
         */
        fun start(context: Context) {
            if (UserManager.getInstance().isLogin()) {
                context.startActivity<VipCenterActivity>()
            } else {
                LoginIndexActivity.start(context, true)
            }
        }
    }

    private lateinit var vipConfigAdapter: VipConfigAdapter
    /**
     * Set to true only in startPurchase, once the price check passes. onPayClick reads it to
     * choose between the retention activity and the retention dialog.
     */
    private var buyClicked = false

    override fun getLayoutId(): Int = R.layout.activity_vip

    /**
     * setupRecyclerView must run here before startPageLoad gets PAGE_GOODS_LOADED, because
     * vipConfigAdapter is lateinit and would throw UninitializedPropertyAccessException if it were
     * read first.
     */
    override fun setupViews() {
        super.setupViews()
        topBar.setTitle("会员中心")
        topBar.addLeftImageButton(R.layout.layout_btn, R.drawable.service_topbar)
            .setOnClickListener { onPayClick() }
        // An alpha of 0 makes the top bar's background fully transparent over the header image.
        topBar.setBackgroundAlpha(0)
        setupRecyclerView()
        setupAgreementText()
    }

    /**
     * Non-VIP users who have already pressed buy, with a selected goods item that has a non-empty
     * zPrice, get VipRetentionDialogActivity. Other non-VIP users get RetentionDialog first. VIP
     * users go straight to the base handler.
     */
    override fun onPayClick() {
        if (!UserManager.getInstance().isVip()) {
            if (buyClicked && selectedGoods != null && !TextUtils.isEmpty(selectedGoods?.zPrice)) {
                VipRetentionDialogActivity.start(context, selectedGoods)
            } else {
                RetentionDialog.RetentionDialogHelper.show(context, object : RetentionDialog.RetentionDialogListener {
                    override fun doClose() {
                        // The qualified super call reaches the base implementation rather than
                        // this override, so closing the dialog does not reopen it.
                        super@VipCenterActivity.onPayClick()
                    }

                })
            }
        } else {
            super.onPayClick()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun startPageLoad(type: Int) {
        if (type == 10001) {
            // A non-positive downTimeMills hides the countdown and banner and loads none of the
            // activity images.
            if (activityConfig.downTimeMills <= 0) {
                setCountDownVisible(false)
            } else {
                setCountDownVisible(true)
                // Only the main timer uses computeRemainderTime with mode 1. The coupon timer is
                // passed the raw coupon downTimeMills, which startCouponCountDown uses only as a
                // greater-than-zero gate before it works out its own remainder.
                val fullTimeStart = computeRemainderTime(activityConfig.downTimeMills, 1)
                val downTimeCoupon = (currentCoupon2?.downTimeMills ?: 0L)
                val downTimeView = findViewById<CountDownTimerView>(R.id.downTimeView)
                startCountDown(fullTimeStart, downTimeView)
                val downTimeViewTip = findViewById<CountDownTimerView>(R.id.downTimeViewTip)
                startCouponCountDown(downTimeCoupon, downTimeViewTip)
                Glide.with(this).load(activityConfig.saleBanner)
                    .error(R.drawable.free_placeholder)
                    .placeholder(R.drawable.free_placeholder)
                    .into(findViewById<ImageView>(R.id.ivVipBanner))
                Glide.with(this).load(activityConfig.backgroundUrl)
                    .error(R.drawable.vip_background)
                    .placeholder(R.drawable.vip_background)
                    .into(findViewById<ImageView>(R.id.ivTopBackground))
                // The image is loaded as a Bitmap so it can be wrapped in a BitmapDrawable and set
                // as the background of the countdown row. Unlike the two loads above, no error
                // drawable is set here.
                Glide.with(context).asBitmap()
                    .placeholder(R.drawable.fastclock_gold_covered)
                    .load(activityConfig.imageUrl).into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            val bitmapDrawable = BitmapDrawable(this@VipCenterActivity.resources, resource)
                            findViewById<LinearLayout>(R.id.viewCountDown).setBackground(bitmapDrawable)
                        }
                    })
                findViewById<TextView>(R.id.tvActivityTitle).text = "${activityConfig.activeName}："
                showOriginalPrice(selectedGoods?.productOriginalPrice ?: "")
            }
        } else if (type == PAGE_GOODS_LOADED) {
            // Every item whose isSelect equals 1 is passed to selectPosition, in index order. The
            // original price is then redrawn for whatever selectedGoods holds.
            vipConfigAdapter.setList(vipGoodsList)
            vipGoodsList.forEachIndexed { index, vipGoodsModel ->
                if (vipGoodsModel.isSelect == 1) {
                    vipConfigAdapter.selectPosition(index)
                }
            }
            showOriginalPrice(selectedGoods?.productOriginalPrice ?: "")
        }
    }

    override fun onPayFailedCallback(type: Int) {
        // Only a failure of type 10001 hides the countdown area; other types change nothing here.
        if (type == 10001) {
            setCountDownVisible(false)
        }
    }

    @SuppressLint("SetTextI18n")
    fun vipBtnClick(view: View) {
        // The handler compares the tapped view with views looked up by id, so each branch handles
        // one control.
        if (view == findViewById<TextView>(R.id.openVip)) {
            // This uses the default goods argument, the current selectedGoods.
            startPurchase(matchedProductPrice)
        } else if (view == findViewById<ImageView>(R.id.ivVipBanner)) {
            // The banner buys something only when activeType is 3. In that case it buys the first
            // goods item at that item's own productPrice, not matchedProductPrice.
            if (activityConfig.activeType == 3) {
                val vipGoodsModelList = vipGoodsList
                if (vipGoodsModelList.isEmpty() || vipGoodsModelList.size <= 0) {
                    showFailTip(topBar, "会员数据加载失败")
                    return
                }
                val goodsModel = vipGoodsModelList[0]
                startPurchase(goodsModel.productPrice, goodsModel)
            }
        } else if (view == findViewById<TextView>(R.id.buyNow)) {
            PrivacyActivity.start(this, 2)
        } else if (view == findViewById<ConstraintLayout>(R.id.viewCoupon)) {
            if (FastClickGuard.isFastClick()) {
                return
            }
            // The tag is written in onCouponChanged: 1 means there is nothing to claim, 0 means a
            // coupon can be claimed by watching an ad. A missing or non-Int tag casts to null,
            // which is not 1, so the ad flow still runs.
            val ivFree = (findViewById<TextView>(R.id.tvCouponDesc)).tag as? Int
            if (ivFree == 1) {
                return
            }
            var adLoader = AdLoader.getInstance()
            adLoader.load(activity)
            // Both outcomes refresh the coupon state. A ret of 1 only changes the message to say
            // no ad was available but the coupon was issued anyway.
            adLoader.showAd(object : AdReceiveListener {
                override fun onReceive(ret: Int) {
                    if (ret == 1) {
                        showInfoTip(topBar, "暂无广告可观看，优惠券已发放")
                    } else {
                        showInfoTip(topBar, "优惠券已领取")
                    }
                    refreshCouponState()
                }
            })
        }
    }

    private fun setupRecyclerView() {
        vipConfigAdapter = VipConfigAdapter()
        val layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        findViewById<RecyclerView>(R.id.rvVipConfig).apply {
            this.layoutManager = layoutManager
            adapter = vipConfigAdapter
        }
        vipConfigAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // A tap updates the adapter selection and selectedGoods, redraws the total and
                // original prices, and then calls onVipGoodsReady.
                vipConfigAdapter.selectPosition(position)
                selectedGoods = vipConfigAdapter.getItem(position)
                findViewById<TextView>(R.id.tvTotalPrice)
                    .setText(buildPriceSpannable(selectedGoods?.productPrice ?: ""))
                showOriginalPrice(selectedGoods?.productOriginalPrice ?: "")
                onVipGoodsReady()
            }
        })
    }

    /**
     * The default of false hides the countdown. The time-tip row is only ever hidden here; showing
     * it is left to onCouponChanged.
     */
    private fun setCountDownVisible(visible: Boolean = false) {
        findViewById<LinearLayout>(R.id.viewCountDown).setVisibility(if (visible) View.VISIBLE else View.GONE)
        findViewById<ImageView>(R.id.ivVipBanner).setVisibility(if (visible) View.VISIBLE else View.GONE)
        if (!visible) {
            findViewById<LinearLayout>(R.id.viewTimeTip).visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Restores the undiscounted matchedProductPrice, hides the coupon time tip and stops the
     * coupon timer. onCouponChanged calls this when no claimed coupon is present.
     */
    private fun resetPriceAndTimer() {
        val productPrice = matchedProductPrice
        findViewById<TextView>(R.id.tvTotalPrice).setText(buildPriceSpannable("${productPrice}"))
        findViewById<LinearLayout>(R.id.viewTimeTip).setVisibility(View.GONE)
        val downTimeViewTip = findViewById<CountDownTimerView>(R.id.downTimeViewTip)
        downTimeViewTip.cancelDownTimer()
    }

    @SuppressLint("SetTextI18n")
    private fun showOriginalPrice(text: String?) {
        if (currentCoupon2 != null && isCouponApplied()) {
            val tvOriginPrice = findViewById<TextView>(R.id.tvOriginPrice)
            tvOriginPrice.text = "优惠券：${currentCoupon2?.retContent}"
            findViewById<TextView>(R.id.tvOriginPrice).setTextColor(ContextCompat.getColor(context, R.color.light_dark))
            // Masking with the inverted flag clears only the strikethrough bit and keeps the other
            // paint flags. This is needed because the same TextView may still carry the
            // strikethrough set by the branch below.
            findViewById<TextView>(R.id.tvOriginPrice).setPaintFlags(findViewById<TextView>(R.id.tvOriginPrice).getPaintFlags() and Paint.STRIKE_THRU_TEXT_FLAG.inv())
            findViewById<TextView>(R.id.tvOriginPrice).setVisibility(View.VISIBLE)
        } else {
            if (!TextUtils.isEmpty(text)) {
                findViewById<TextView>(R.id.tvOriginPrice).setText("原价¥${text}")
                findViewById<TextView>(R.id.tvOriginPrice).setTextColor(ContextCompat.getColor(context, R.color.light_black))
                findViewById<TextView>(R.id.tvOriginPrice).setPaintFlags(findViewById<TextView>(R.id.tvOriginPrice).getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
                findViewById<TextView>(R.id.tvOriginPrice).setVisibility(View.VISIBLE)
            } else {
                findViewById<TextView>(R.id.tvOriginPrice).setVisibility(View.GONE)
            }
        }
    }

    private fun setupAgreementText() {
        // Tapping the first segment toggles the selected state of buyNow, which startPurchase
        // treats as agreement consent. The second segment opens PrivacyActivity with 2, in theme
        // colour and without underline.
        val sp = SpanUtils().apply {
            append("我已阅读并同意")
            setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    findViewById<TextView>(R.id.buyNow).setSelected(!findViewById<TextView>(R.id.buyNow).isSelected())
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(context, R.color.light_black)
                }

            })
            append("《购买协议》")
            setForegroundColor(ContextCompat.getColor(context, R.color.theme_color))
            setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    PrivacyActivity.start(context, 2)

                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(context, R.color.theme_color)
                    ds.isUnderlineText = false
                }
            })
        }
        val buyNowTv = findViewById<TextView>(R.id.buyNow)
        buyNowTv.text = sp.create()
        // LinkMovementMethod lets the ClickableSpans receive taps, and the transparent highlight
        // stops a coloured flash while a span is pressed.
        buyNowTv.movementMethod = LinkMovementMethod.getInstance()
        buyNowTv.highlightColor = Color.TRANSPARENT

    }

    /**
     * The timer that is cancelled is always downTimeView, while the one configured and started is
     * the view passed in. When it finishes, coupon start times are cleared and VIP data is
     * reloaded.
     */
    private fun startCountDown(l: Long, view: CountDownTimerView) {
        val downTimeView = findViewById<CountDownTimerView>(R.id.downTimeView)
        downTimeView.cancelDownTimer()
        view.setDownTime(l)
        view.setDownTimerListener(object : OnCountDownTimerListener {
            override fun onFinish() {
                clearCouponStartTimes()
                loadVipData()
            }
        })
        view.startDownTimer()
    }

    private fun startCouponCountDown(leftTimes: Long, view: CountDownTimerView) {
        // The timer is started only when the coupon time is positive, a coupon is applied and it
        // has a positive couponStartTime. For example, a couponStartTime of 0 leaves the tip timer
        // untouched.
        if (leftTimes > 0 && isCouponApplied() && (currentCoupon2?.couponStartTime ?: 0L) > 0) {
            val downTimeViewTip = findViewById<CountDownTimerView>(R.id.downTimeViewTip)
            downTimeViewTip.cancelDownTimer()
            val totalTimes = currentCoupon2?.downTimeMills ?: 0L
            // Mode 2 with the coupon's start time gives the time remaining, rather than the
            // coupon's full duration.
            view.setDownTime(computeRemainderTime(totalTimes, 2, currentCoupon2?.couponStartTime ?: 0L))
            view.setDownTimerListener(object : OnCountDownTimerListener {
                override fun onFinish() {
                    onTrialExpired()
                }
            })
            view.startDownTimer()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCouponChanged(coupon: CouponModel?) {
        if (coupon == null) {
            findViewById<ConstraintLayout>(R.id.viewCoupon).setVisibility(View.GONE)
            findViewById<TextView>(R.id.tvCouponDesc).text = "${selectedGoods?.accName}暂无优惠券"
            findViewById<TextView>(R.id.tvCouponDesc).tag = 1
            resetPriceAndTimer()
        } else {
            if (coupon.couponStartTime <= 0) {
                findViewById<ConstraintLayout>(R.id.viewCoupon).setVisibility(View.VISIBLE)
                if (VipManager.isVip()) {
                    findViewById<TextView>(R.id.tvCouponDesc).text = "${selectedGoods?.accName}暂无优惠券"
                    findViewById<TextView>(R.id.tvCouponDesc).tag = 1
                } else {
                    findViewById<TextView>(R.id.tvCouponDesc).text = "看广告领优惠劵，最高享0元购"
                    findViewById<TextView>(R.id.tvCouponDesc).tag = 0
                }
                // An unclaimed coupon does not change the price, so the total falls back to the
                // full price and the tip timer stops.
                resetPriceAndTimer()
            } else {
                findViewById<ConstraintLayout>(R.id.viewCoupon).setVisibility(View.VISIBLE)
                findViewById<TextView>(R.id.tvCouponDesc).text = "${coupon.vipValueByValue}优惠券立减${coupon.price}"
                findViewById<TextView>(R.id.tvCouponDesc).tag = 1
                // calculateCouponPrice gets an empty string when matchedProductPrice is null.
                val productPrice = calculateCouponPrice(matchedProductPrice ?: "")
                findViewById<TextView>(R.id.tvTotalPrice).setText(buildPriceSpannable(productPrice))
                findViewById<LinearLayout>(R.id.viewTimeTip).setVisibility(View.VISIBLE)
                val downTimeCoupon = (currentCoupon2?.downTimeMills ?: 0L)
                val downTimeViewTip = findViewById<CountDownTimerView>(R.id.downTimeViewTip)
                startCouponCountDown(downTimeCoupon, downTimeViewTip)
                if (selectedGoods != null) {
                    if (!TextUtils.isEmpty(coupon.retContent)) {
                        findViewById<TextView>(R.id.tvCouponTimeTip).setText("${coupon.retContent}")
                    } else {
                        findViewById<TextView>(R.id.tvCouponTimeTip).setText(String.format("距离优惠结束仅剩"))
                    }
                } else {
                    findViewById<TextView>(R.id.tvCouponTimeTip).setText("距离优惠结束仅剩")
                }
            }
        }
        // Running this last keeps the original-price line in step with the coupon state just
        // drawn.
        showOriginalPrice(selectedGoods?.productOriginalPrice ?: "")
    }

    override fun getPageType(): Int = BasePayActivity.PageTypeEnum.PAGE_TYPE_VIP.type

    override fun getPayContainerView(): View = topBar

    /**
     * Both timers are stopped here, because their finish callbacks reload data or call
     * onTrialExpired.
     */
    override fun onDestroy() {
        findViewById<CountDownTimerView>(R.id.downTimeView)?.cancelDownTimer()
        findViewById<CountDownTimerView>(R.id.downTimeViewTip)?.cancelDownTimer()
        super.onDestroy()
    }

    /**
     * Guards run in order: fast click, already VIP, payment method chosen, price present.
     * buyClicked is set only after all of them pass, and a missing price shows a warning without
     * setting it.
     */
    private fun startPurchase(productPrice: String?, goods: VipGoodsModel? = selectedGoods) {
        if (FastClickGuard.isFastClick()) {
            return
        }
        if (UserManager.getInstance().isVip()) {
            showFailTip(topBar, "您已经是会员了")
            return
        }
        if (!(findViewById<RadioButton>(R.id.rbAlipay)).isChecked && !(findViewById<RadioButton>(R.id.rbWechat)).isChecked) {
            showFailTip(topBar, "请选择支付方式")
            return
        }
        if (productPrice.isNullOrEmpty()) {
            showWarning("会员数据加载失败")
        } else {
            buyClicked = true
            if (findViewById<TextView>(R.id.buyNow).isSelected) {
                // The boolean is true for WeChat. Otherwise Alipay must be the checked option,
                // given the guard above.
                startPay(productPrice, findViewById<RadioButton>(R.id.rbWechat).isChecked, goods)
            } else {
                // Without consent, a BuyTipDialog is shown first. Its doBuy marks consent as given
                // and then starts the same payment.
                BuyTipDialog.showDialog(context, isSpecialVipProduct(), object : BuyTipDialog.TipListener {
                    override fun doBuy() {
                        findViewById<TextView>(R.id.buyNow).setSelected(true)
                        startPay(productPrice, findViewById<RadioButton>(R.id.rbWechat).isChecked, goods)
                    }
                })
            }
        }
    }
}
