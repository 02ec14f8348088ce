/*
 * Shows a full-screen retention offer for a single VIP product passed in through the start intent,
 * with a sixty-second countdown, an agreement line and a pay button that hands off to the
 * inherited payment flow. start stores the model under "param_vip_model", and setupViews reads it
 * back, fills a one-item list, selects item 0 and labels the pay button with its price and name.
 * The buying flag is set when a pay way is checked or a purchase starts. When the countdown ends,
 * that flag decides whether the timer restarts or closeDialog stops it, posts event 10000 and
 * finishes the page.
 */
package com.telrovik.overtime.loginAndVip.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.telrovik.overtime.R
import com.telrovik.overtime.activity.PrivacyActivity
import com.telrovik.overtime.adapter.VipRetentionVipAdapter
import com.telrovik.overtime.entity.event.EventBusBean
import com.telrovik.overtime.loginAndVip.model.VipGoodsModel
import com.telrovik.overtime.manager.UserManager
import com.bz.ziti.diy.util.click.FastClickGuard
import com.telrovik.overtime.util.SpanUtils
import com.telrovik.overtime.view.BuyTipDialog
import com.telrovik.overtime.view.CustomRadioGroup
import com.telrovik.overtime.view.countdowntime.OnCountDownTimerListener
import kotlinx.android.synthetic.main.activity_retention_vip_dialog.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

/**
 * 会员挽留弹窗
 */
class VipRetentionDialogActivity : BasePayActivity() {

    companion object {
        /**
         * A null model still starts the page, but setupViews then skips the list, so no goods are
         * selected here and the pay button keeps its layout text.
         */
        fun start(context: Context, model: VipGoodsModel?) {
            context.startActivity<VipRetentionDialogActivity>("param_vip_model" to model)
        }
    }

    /**
     * Sixty seconds in milliseconds (60 × 1000 = 60000); every countdown round, including
     * restarts, uses this same length.
     */
    private val countDownMillis = 60 * 1000L

    /**
     * Nothing in this class sets it back to false, so once it is true every later expiry restarts
     * the countdown instead of closing the page.
     */
    private var buying: Boolean = false

    override fun getLayoutId(): Int = R.layout.activity_retention_vip_dialog

    override fun startPageLoad(from: Int) {}

    override fun getPageType(): Int {
        return PageTypeEnum.PAGE_TYPE_DIALOG_RETENTION_VIP.getType()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(2130772018, 2130772017)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(2130772016, 2130772018)
    }

    @SuppressLint("SetTextI18n")
    override fun setupViews() {
        // The attributes object is changed and then assigned back, which is what makes the window
        // apply the full width and height.
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = lp
        val selectedGoods = intent.getSerializableExtra("param_vip_model")
        if (selectedGoods is VipGoodsModel) {
            setupVipList(listOf(selectedGoods))
        }
        setupAgreementText()
        startCountDown()

        // Checking either pay way counts as intent to buy, so from then on the countdown keeps
        // restarting instead of closing the page.
        rgPayWay.setOnCheckedChangeListener(object : CustomRadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: CustomRadioGroup, checkedId: Int) {
                buying = true
            }
        })
    }

    override fun onClose() {
        closeDialog()
    }

    override fun getPayContainerView(): View = topBar

    /**
     * 展示会员商品列表
     */
    @SuppressLint("SetTextI18n")
    private fun setupVipList(vipList: List<VipGoodsModel>) {
        rvVipConfig.layoutManager = LinearLayoutManager(mContext)
        val vipAdapter = VipRetentionVipAdapter()
        rvVipConfig.adapter = vipAdapter
        vipAdapter.setList(vipList)
        vipAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The adapter marks the row first, then the base class stores the goods; the
                // button label is rebuilt from that stored selection, not from the row.
                vipAdapter.selectPosition(position)
                setSelectedGoods(vipAdapter.getItem(position))
                openVip.text = "立即${getSelectedGoods()?.zPrice}元购买${getSelectedGoods()?.accName}"
            }
        })
        // 默认选中第一项
        setSelectedGoods(vipAdapter.getItem(0))
        // With zPrice "98" the label reads 立即98元购买 followed by accName; a null selection would
        // print "null" in both places.
        openVip.text = "立即${getSelectedGoods()?.zPrice}元购买${getSelectedGoods()?.accName}"
    }

    private fun setupAgreementText() {
        val spanUtils = SpanUtils()
        spanUtils.append("我已阅读并同意")
        // Tapping the lead-in text toggles buyNow's selected state, which startPayment treats as
        // the agreement being accepted.
        spanUtils.setClickSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                buyNow.isSelected = !buyNow.isSelected
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(mContext, R.color.color_447ae6)
            }
        })
        spanUtils.append("《购买协议》")
        spanUtils.setForegroundColor(ContextCompat.getColor(mContext, R.color.white))
        // The agreement title opens PrivacyActivity with 2 and is drawn white without an
        // underline.
        spanUtils.setClickSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                PrivacyActivity.start(mContext, 2)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(mContext, R.color.white)
                ds.isUnderlineText = false
            }
        })
        buyNow.text = spanUtils.create()
        // Without LinkMovementMethod the ClickableSpans receive no taps; the transparent highlight
        // removes the default press background.
        buyNow.movementMethod = LinkMovementMethod.getInstance()
        buyNow.highlightColor = Color.TRANSPARENT
    }

    /**
     * Each expiry either schedules another full 60000 ms round by calling this method again or
     * closes the page, depending on buying at that moment.
     */
    private fun startCountDown() {
        downTimeView.setDownTime(countDownMillis)
        downTimeView.setDownTimerListener(object : OnCountDownTimerListener {
            override fun onFinish() {
                if (buying) {
                    startCountDown()
                } else {
                    closeDialog()
                }
            }
        })
        downTimeView.startDownTimer()
    }

    private fun closeDialog() {
        downTimeView.cancelDownTimer()
        EventBus.getDefault().post(EventBusBean(10000))
        finish()
    }

    /**
     * The checks run in order and each one stops with a message: a fast repeat click, an existing
     * VIP, no pay way checked, then an empty price. Only after all of them pass is buying set. If
     * the agreement is already selected, payment starts at once; otherwise BuyTipDialog asks
     * first, and its doBuy marks the agreement before paying.
     */
    private fun startPayment(aliPrice: String?, selectedGoods: VipGoodsModel?) {
        if (FastClickGuard.isFastClick()) {
            return
        }
        val mUserManager: UserManager = UserManager.getInstance()
        if (mUserManager.isVip) {
            showError("您已经是会员了")
            return
        }
        if (!rbAlipay.isChecked && !rbWechat.isChecked) {
            showError("请选择支付方式")
            return
        }
        if (aliPrice.isNullOrEmpty()) {
            showWarning("会员数据加载失败")
            return
        }
        buying = true
        if (buyNow.isSelected) {
            startPay(aliPrice, rbWechat.isChecked, selectedGoods)
        } else {
            val isSpecialVip: Boolean = isSpecialVipProduct()
            BuyTipDialog.showDialog(mContext, isSpecialVip, object : BuyTipDialog.TipListener {
                override fun doBuy() {
                    buyNow.isSelected = true
                    startPay(aliPrice, rbWechat.isChecked, selectedGoods)
                }
            })
        }
    }

    fun vipBtnClick(view: View) {
        when (view) {
            // A missing price becomes "", so startPayment stops at the load-failure warning
            // instead of paying.
            openVip -> startPayment(getSelectedGoods()?.zPrice ?: "", getSelectedGoods())
            ivClose -> onClose()
        }
    }
}
