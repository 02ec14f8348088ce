/*
 * Builds a full-screen membership purchase page on top of BasePayActivity. The inherited members
 * (goods list, selected goods, matched price, startPay) hold the data and perform payment, while
 * this class supplies the layout, the selection UI and the checks made before paying. When
 * PAGE_GOODS_LOADED arrives, the horizontal list is filled, and tapping an item updates both the
 * adapter highlight and the inherited selected goods. A purchase needs a non-VIP user, a chosen
 * payment method and a non-empty price key. It then pays at once if the agreement line is
 * selected, or asks through BuyTipDialog first. Closing as a non-VIP shows one of two retention
 * screens, and isRealPay decides which.
 */
package com.telrovik.overtime.loginAndVip.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.telrovik.overtime.R
import com.telrovik.overtime.manager.UserManager
import com.telrovik.overtime.activity.PrivacyActivity
import com.telrovik.overtime.adapter.VipConfigAdapter
import com.telrovik.overtime.loginAndVip.model.VipGoodsModel
import com.bz.ziti.diy.util.click.FastClickGuard
import com.telrovik.overtime.util.SpanUtils
import com.telrovik.overtime.view.BuyTipDialog

/**
 * 开通会员
 */
class VipPayActivity() : BasePayActivity() {

    /**
     * Set to true once a purchase attempt passes every check, and never reset here.
     * onCloseRequested reads it.
     */
    private var isRealPay = false
    // 会员列表适配器
    private lateinit var mVipConfigAdapter: VipConfigAdapter
    override fun getPageType(): Int = BasePayActivity.PageTypeEnum.PAGE_TYPE_DIALOG_VIP.type
    override fun getPayContainerView(): View = findViewById<ConstraintLayout>(R.id.topBar)
    override fun getLayoutId(): Int = R.layout.activity_pay_vip

    override fun setupViews() {
        // Stretches the window to fill the screen in both directions.
        val winLp = window.attributes
        winLp.width = WindowManager.LayoutParams.MATCH_PARENT
        winLp.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = winLp

        findViewById<ImageView>(R.id.ivClose).setOnClickListener(View.OnClickListener {
            onCloseRequested()
        })

        val start = "开通"
        val app = resources.getString(R.string.app_name)
        val end = "会员享如下4大权益"
        findViewById<TextView>(R.id.tvVipDesc).text = start + app + end

        // WeChat starts selected. vipBtnClick always leaves exactly one method selected, so the
        // payment-method check only fails if this state is changed elsewhere.
        findViewById<ImageView>(R.id.ivWechat).isSelected = true

        setupAgreement()

        setupVipConfigList()
    }

    private fun setupVipConfigList() {

        mVipConfigAdapter = VipConfigAdapter()
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL

        findViewById<RecyclerView>(R.id.rvVipConfig).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rvVipConfig).adapter = mVipConfigAdapter
        mVipConfigAdapter.setOnItemClickListener(object: com.chad.library.adapter.base.listener.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                mVipConfigAdapter.selectPosition(position)
                setSelectedGoods(mVipConfigAdapter.getItem(position))
                // Rebuilding the agreement text leaves buyNow's isSelected flag, which records
                // consent, unchanged.
                setupAgreement()
            }

        })
    }

    /**
     * The buyNow TextView also serves as the consent checkbox: its isSelected flag means the
     * agreement was accepted. The first span toggles that flag, and the second opens
     * PrivacyActivity with 2.
     */
    private fun setupAgreement() {
        val s1 = SpanUtils()
        s1.append("我已阅读并同意")
        s1.setClickSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                findViewById<TextView>(R.id.buyNow).isSelected = !findViewById<TextView>(R.id.buyNow).isSelected
            }
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(
                    mContext,
                    R.color.primary_day_night
                )
            }
        })
        s1.append("《购买协议》")
        s1.setForegroundColor(ContextCompat.getColor(mContext, R.color.app_color_theme))
        s1.setClickSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                PrivacyActivity.start(mContext, 2)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(
                    mContext,
                    R.color.app_color_theme
                )
                // Removes the default underline that ClickableSpan draws on the link text.
                ds.isUnderlineText = false
            }
        })
        findViewById<TextView>(R.id.buyNow).text = s1.create()
        // LinkMovementMethod is what lets the ClickableSpans receive taps. Without it, neither
        // span would react.
        findViewById<TextView>(R.id.buyNow).movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight keeps a tapped span from flashing a background color.
        findViewById<TextView>(R.id.buyNow).highlightColor =
            resources.getColor(android.R.color.transparent)
    }

    fun vipBtnClick(view: View) {
        // The two payment options are mutually exclusive: selecting one always clears the other.
        if(view == findViewById<LinearLayout>(R.id.viewWechat)) {
            findViewById<ImageView>(R.id.ivWechat).isSelected = true
            findViewById<ImageView>(R.id.ivAlipay).isSelected = false
        } else if(view == findViewById<LinearLayout>(R.id.viewAlipay)) {
            findViewById<ImageView>(R.id.ivWechat).isSelected = false
            findViewById<ImageView>(R.id.ivAlipay).isSelected = true
        } else if(view == findViewById<TextView>(R.id.openVip)) {
            // The inherited matchedProductPrice is passed as the key, which startPurchase checks
            // for null or empty.
            startPurchase(matchedProductPrice, selectedGoods)
        } else if(view == findViewById<TextView>(R.id.tvGoVip)) {
            VipCenterActivity.start(mContext)
            finish()
        }
    }

    override fun startPageLoad(type: Int) {
        // Only PAGE_GOODS_LOADED is handled. Every other type is ignored.
        if(type == PAGE_GOODS_LOADED) {
            mVipConfigAdapter.setList(vipGoodsList)
            for ((index, vipGoodsItem) in vipGoodsList.withIndex()) {
                // Each item flagged with isSelect == 1 is passed to selectPosition in list order.
                // Only the adapter highlight changes here, not the inherited selected goods.
                if(vipGoodsItem.isSelect == 1) {
                    mVipConfigAdapter.selectPosition(index)
                }
            }
        }
    }

    override fun onCloseRequested() {
        // A VIP closes straight away. A non-VIP who attempted a purchase, and whose selected goods
        // has a non-empty zPrice, gets VipRetentionDialogActivity and the page stays open. Every
        // other non-VIP gets RetentionDialog.
        if(UserManager.getInstance().isVip) {
            super.onCloseRequested()
        } else {
            if(isRealPay && null != selectedGoods && !TextUtils.isEmpty(selectedGoods?.zPrice)) { // 是真正的支付
                VipRetentionDialogActivity.start(mContext, selectedGoods)
            } else {
                RetentionDialog.show(mContext, object : RetentionDialog.RetentionDialogListener {
                    override fun doClose() {
                        // The qualified super call reaches the base implementation from inside the
                        // anonymous object. Calling onCloseRequested here would re-enter this
                        // override and show the dialog again.
                        super@VipPayActivity.onCloseRequested()
                    }
                })
            }
        }
    }

    override fun finish() {
        super.finish()
        // The close animation is applied right after finish, so it also covers the finish called
        // from vipBtnClick.
        overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the opening animation once the base onCreate has run.
        overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_close_enter)
    }

    private fun startPurchase(itemKey: String?, selectedItem: VipGoodsModel?) {
        // The fast-click guard comes first, so a repeated tap returns before any message is shown.
        if (FastClickGuard.isFastClick()) {
            return
        }
        if (UserManager.getInstance().isVip) {
            showError("您已经是会员了")
            return
        }
        if(!findViewById<ImageView>(R.id.ivAlipay).isSelected && !findViewById<ImageView>(R.id.ivWechat).isSelected) {
            showError("请选择支付方式")
            return
        }
        if (itemKey == null || itemKey.isEmpty()) {
            showWarning("会员数据加载失败")
            return
        }
        // This is set before the consent check, so it stays true even if BuyTipDialog is dismissed
        // without buying.
        isRealPay = true
        if(findViewById<TextView>(R.id.buyNow).isSelected) {
            startPay(itemKey, findViewById<ImageView>(R.id.ivWechat).isSelected, selectedItem)
        } else {
            // Without consent, the tip dialog is shown and told whether the special product
            // applies. Only its doBuy path goes on to pay.
            BuyTipDialog.showDialog(mContext, isSpecialVipProduct, object : BuyTipDialog.TipListener {
                override fun doBuy() {
                    // Marks consent first, so the agreement line shows as accepted if the page is
                    // seen again.
                    findViewById<TextView>(R.id.buyNow).isSelected = true
                    startPay(itemKey, findViewById<ImageView>(R.id.ivWechat).isSelected, selectedItem)
                }
            })
        }
    }

    companion object {
        // dialog vip页
        @JvmStatic
        fun start(context: Context) {
            // A logged-out user is sent to LoginIndexActivity with false instead of this page.
            if (UserManager.getInstance().isLogin) {
                val intent = Intent(context, VipPayActivity::class.java)
                context.startActivity(intent)
            } else { // 未登录就显示登录页面
                LoginIndexActivity.start(context, false)
            }
        }
    }
}
