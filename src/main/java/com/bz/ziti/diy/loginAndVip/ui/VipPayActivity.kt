/*
 * Shows a full-screen, slide-in VIP purchase page built on BasePayActivity. A horizontal
 * RecyclerView lists the goods. It is filled when the base class signals PAGE_GOODS_LOADED, and
 * tapping an item marks it checked and hands it to the base class as the selected goods. The
 * buyNow TextView carries the agreement text, and its selected state serves as the "agreed to the
 * purchase terms" flag. tryPay checks, in order, the fast-click guard, existing VIP status, the
 * chosen pay method, the price code and that flag before calling startPay. The static start routes
 * logged-out users to the login page instead.
 */
package com.bz.ziti.diy.loginAndVip.ui

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bz.ziti.diy.R.id
import com.telrovik.overtime.manager.UserManager
import com.bz.ziti.diy.activity.PrivacyActivity
import com.bz.ziti.diy.adapter.VipConfigAdapter
import com.bz.ziti.diy.util.click.FastClickGuard
import com.telrovik.overtime.loginAndVip.model.VipGoodsModel
import com.telrovik.overtime.loginAndVip.ui.BasePayActivity
import com.telrovik.overtime.loginAndVip.ui.LoginIndexActivity
import com.telrovik.overtime.util.SpanUtils
import com.bz.ziti.diy.view.BuyTipDialog
import com.telrovik.overtime.R
import org.jetbrains.anko.startActivity

class VipPayActivity : BasePayActivity() {

    /**
     * Created in initViews. startPageLoad uses it, so goods must not be delivered before initViews
     * has run.
     */
    private lateinit var mVipConfigAdapter: VipConfigAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_vip_pay
    }

    override fun getPageType(): Int {
        return BasePayActivity.PageTypeEnum.PAGE_TYPE_DIALOG_VIP.type
    }

    /**
     * The base class uses this view as the container for its payment UI.
     */
    override fun getPayContainerView(): View {
        return findViewById<ConstraintLayout>(id.topBar)
    }

    /**
     * The close animation is applied after super.finish so that it overrides the default exit
     * transition.
     */
    override fun finish() {
        super.finish()
        this.overridePendingTransition(R.anim.down_silent, R.anim.down_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pairs with finish: the page slides in here and slides down on exit, with the other
        // activity kept still.
        this.overridePendingTransition(R.anim.down_in, R.anim.down_silent)
    }

    override fun initViews() {
        // 获取当前Activity所在的Window
        val window = this.window
        // 获取Window的LayoutParams
        val params = window.attributes
        // 更改属性
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Both dimensions are set to MATCH_PARENT so the page fills the whole window.
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        // 将属性重新设置回Window
        window.attributes = params
        // 关闭页面
        findViewById<ImageView>(id.ivClose).setOnClickListener {
            finish()
        }
        // The agreement text is set before any goods load. It is rebuilt after each list tap.
        setupAgreementText()

        val radioWechat = findViewById<RadioButton>(id.rbWechat)
        val radioAli = findViewById<RadioButton>(id.rbAlipay)
        // The two radio buttons are handed to the base class. tryPay later reads their checked
        // state directly.
        initPayTypeButtons(radioWechat, radioAli)
        // 会员配置列表
        initVipConfigList()
    }

    /**
     * 尝试支付
     */
    private fun tryPay(payCode: String?, goods: VipGoodsModel) {
        // The checks run in a fixed order, and each one stops at the first failure with its own
        // message.
        if (FastClickGuard.isFastClick()) return

        // 已经是VIP
        if (UserManager.getInstance().isVip()) {
            showWarning("您已经是会员了")
            return
        }
        if (!(findViewById<RadioButton>(id.rbAlipay).isChecked || findViewById<RadioButton>(id.rbWechat).isChecked)) {
            showWarning("请选择支付方式")
            return
        }
        // payCode comes from getCurrentPrice. Null or empty means the goods data did not load.
        if (payCode == null || payCode.isEmpty()) {
            showError("会员数据加载失败")
            return
        }
        // buyNow.isSelected is the agreement flag, toggled by the first span in
        // setupAgreementText. If it is not set, BuyTipDialog asks first. Its doBuy sets the flag,
        // so a later tryPay skips the dialog.
        if (findViewById<TextView>(id.buyNow).isSelected) {
            // Passes true when WeChat is checked. The check above ensures that Alipay is checked
            // otherwise.
            startPay(findViewById<RadioButton>(id.rbWechat).isChecked,
                    goods)
        } else {
            BuyTipDialog.showDialog(mContext,
                    object : BuyTipDialog.TipListener {
                        override fun doBuy() {
                            findViewById<TextView>(id.buyNow).isSelected =
                                    true
                            this@VipPayActivity.startPay(
                                    findViewById<RadioButton>(id.rbWechat).isChecked,
                                    goods)
                        }
                    })
        }
    }


    /**
     * 初始化会员配置列表
     */
    private fun initVipConfigList() {
        mVipConfigAdapter = VipConfigAdapter()

        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = RecyclerView.HORIZONTAL
        findViewById<RecyclerView>(id.rvVipConfig).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(id.rvVipConfig).adapter = mVipConfigAdapter
        // Each tap moves the check mark and tells the base class which goods are selected, so
        // getCurrentPrice and getSelectedGoods follow the visible choice.
        mVipConfigAdapter.setOnItemClickListener { adapter, view, position ->


            mVipConfigAdapter.updateCheckPosition(position)

            setSelectedGoods(mVipConfigAdapter.getItem(position))
            setupAgreementText()
        }
    }

    /**
     * 设置下面协议文案
     */
    private fun setupAgreementText() {
        // The first span toggles the agreement flag on buyNow. The second span, "《购买须知》", opens
        // PrivacyActivity with argument 2.
        val builder = SpanUtils()
        builder.append("购买前请先同意")
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    findViewById<TextView>(R.id.buyNow).isSelected =
                        !findViewById<TextView>(R.id.buyNow).isSelected
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(mContext, R.color.gray_95)
                }
            })
            .append("《购买须知》").setForegroundColor(ContextCompat.getColor(mContext, R.color.pink_EA6E86))
            .setClickSpan(object : ClickableSpan() {

                override fun onClick(widget: View) {
                    PrivacyActivity.start(mContext, 2)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(mContext, R.color.pink_EA6E86)
                    ds.isUnderlineText = false
                }
            })
        findViewById<TextView>(id.buyNow).text = builder.create()
        // LinkMovementMethod is needed for taps to reach the ClickableSpan onClick methods. The
        // transparent highlight hides the pressed-span background.
        findViewById<TextView>(id.buyNow).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(id.buyNow).highlightColor = Color.TRANSPARENT
    }

    override fun startPageLoad(messageCode: Int) {
        // 会员商品列表已刷新
        if (messageCode == PAGE_GOODS_LOADED) {
            // After the list is set, every goods item with isSelect 1 is checked in turn, so the
            // last one wins. For example, if items 0 and 2 have isSelect 1, position 2 ends up
            // checked.
            mVipConfigAdapter.setList(getGoodsList())

            getGoodsList().forEachIndexed { index, vipGoodsModel ->
                if (vipGoodsModel.isSelect == 1) {
                    mVipConfigAdapter.updateCheckPosition(index)
                }
            }
        }
    }

    fun vipBtnClick(view: View) {
        // The view is matched by equality against openVip. Taps on any other view do nothing.
        when (view) {
            findViewById<ImageView>(id.openVip) -> {
                tryPay(getCurrentPrice(), getSelectedGoods())
            }

            else -> {
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // Logged-out users go to LoginIndexActivity, with false passed as its second argument,
            // instead of this page.
            if (UserManager.getInstance()
                    .isLogin()
            ) {
                context.startActivity<VipPayActivity>()
            } else {
                LoginIndexActivity.start(context, false)
            }
        }
    }
}
