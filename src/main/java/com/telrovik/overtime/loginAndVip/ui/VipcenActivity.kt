/*
 * Runs a membership purchase screen. Two product rows are filled from ThisUtils.getlist(), and
 * tapping a plan row sets vipType and price. Once buyNow's agreement toggle is selected, the pay
 * button builds a payment page URL and launches WechatPayActivity or AliPayActivity through
 * mTurnWechatPay. An OK result re-runs the membership check in doUserEvent and asks UserManager to
 * refresh the user. The @Subscribe handlers close the screen on a dialog dismiss or on confirmed
 * membership, and rebind prices on a refresh event. init must register mTurnWechatPay before any
 * payment starts, because the launcher is lateinit.
 */
package com.telrovik.overtime.loginAndVip.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import java.net.URLEncoder
import com.telrovik.overtime.R
import com.telrovik.overtime.activity.PrivacyActivity
import com.telrovik.overtime.loginAndVip.model.UserEvent
import com.telrovik.overtime.loginAndVip.model.UserRefreshEvent
import com.telrovik.overtime.common.AppConfig
import com.telrovik.overtime.base.BaseActivity
import com.telrovik.overtime.manager.UserManager
import com.telrovik.overtime.manager.VipTypeCodec
import com.telrovik.overtime.util.DialogDismissEvent
import com.telrovik.overtime.util.SpanUtils
import com.telrovik.overtime.util.ThisUtils
import com.telrovik.overtime.view.countdowntime.OnCountDownTimerListener
import kotlinx.android.synthetic.main.activity_vipcen.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class VipcenActivity : BaseActivity() {
    /**
     * Registered in init, so launching before init has run throws. Both payment activities go
     * through this one launcher, so a single result handler serves either of them.
     */
    private lateinit var mTurnWechatPay: ActivityResultLauncher<Intent>

    /**
     * vipBtnClick overwrites this field. updateTextColors and startPayment branch on its exact
     * text, while price holds the amount sent with the order.
     */
    private var vipType: String = "永久会员"
    private var price = "59.9"

    // Order code: timestamp, a random four-digit number and a fixed suffix
    private fun generateOrderId(): String {
        // Math.random() lies in [0,1), so this is in [1000, 10000) and toInt truncates it to
        // 1000..9999. For example, 0.5 gives (4.5+1)*1000 = 5500.
        val random = (Math.random() * 9 + 1) * 1000
        return System.currentTimeMillis().toString() + "_" + random.toInt() + "_" + getString(R.string.vipOrderNo)
    }

    /**
     * Builds buyNow's text from two clickable spans. The first toggles buyNow.isSelected, which
     * vipBtnClick reads as consent before paying. The second opens PrivacyActivity with argument
     * 2.
     */
    private fun setupAgreement() {
        val spanUtils = SpanUtils()
        spanUtils.append("我已阅读并同意")
        spanUtils.setClickSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                buyNow.isSelected = !buyNow.isSelected
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(mActivity, R.color.main_text)
            }
        })
        spanUtils.append("《购买须知》")
        spanUtils.setClickSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                PrivacyActivity.start(mActivity, 2)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(mActivity, R.color.main)
                ds.isUnderlineText = false
            }
        })
        buyNow.text = spanUtils.create()
        // Without LinkMovementMethod the ClickableSpans receive no clicks. The transparent
        // highlight hides the background that would otherwise show on press.
        buyNow.movementMethod = LinkMovementMethod.getInstance()
        buyNow.highlightColor = Color.TRANSPARENT
    }

    /**
     * Index 0 feeds row 1 and index 1 feeds row 2, so getlist() needs at least two items or this
     * throws. This method does not set row 3's text; it only strikes that row's original price
     * through.
     */
    private fun bindGoodsPrices() {
        name1.text = ThisUtils.getlist()[0].productKey
        price1.text = ThisUtils.getlist()[0].productPrice
        originalPrice1.text = ThisUtils.getlist()[0].productOriginalPrice
        name2.text = ThisUtils.getlist()[1].productKey
        price2.text = ThisUtils.getlist()[1].productPrice
        originalPrice2.text = ThisUtils.getlist()[1].productOriginalPrice
        // OR keeps the existing paint flags and adds the strike-through on top.
        originalPrice1.paintFlags = originalPrice1.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        originalPrice2.paintFlags = originalPrice2.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        originalPrice3.paintFlags = originalPrice3.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    /**
     * Gives the selected plan's price and tvy label #EE673D and the other two #3C3C3C. A vipType
     * that matches no branch leaves every color as it was.
     */
    private fun updateTextColors() {
        when (vipType) {
            "季度会员" -> {
                price1.setTextColor(Color.parseColor("#3C3C3C"))
                price3.setTextColor(Color.parseColor("#3C3C3C"))
                price2.setTextColor(Color.parseColor("#EE673D"))
                tvy1.setTextColor(Color.parseColor("#3C3C3C"))
                tvy3.setTextColor(Color.parseColor("#3C3C3C"))
                tvy2.setTextColor(Color.parseColor("#EE673D"))
            }
            "永久会员" -> {
                price1.setTextColor(Color.parseColor("#3C3C3C"))
                price2.setTextColor(Color.parseColor("#3C3C3C"))
                price3.setTextColor(Color.parseColor("#EE673D"))
                tvy1.setTextColor(Color.parseColor("#3C3C3C"))
                tvy2.setTextColor(Color.parseColor("#3C3C3C"))
                tvy3.setTextColor(Color.parseColor("#EE673D"))
            }
            "月度会员" -> {
                price3.setTextColor(Color.parseColor("#3C3C3C"))
                price2.setTextColor(Color.parseColor("#3C3C3C"))
                price1.setTextColor(Color.parseColor("#EE673D"))
                tvy3.setTextColor(Color.parseColor("#3C3C3C"))
                tvy2.setTextColor(Color.parseColor("#3C3C3C"))
                tvy1.setTextColor(Color.parseColor("#EE673D"))
            }
        }
    }

    /**
     * Cancelling first keeps a repeated call from running two timers. 3600000 ms is one hour, and
     * onFinish does nothing when it runs out.
     */
    private fun startCountDown() {
        downTimeView.cancelDownTimer()
        downTimeView.setDownTime(3600000)
        downTimeView.setDownTimerListener(object : OnCountDownTimerListener {
            override fun onFinish() {}
        })
        downTimeView.startDownTimer()
    }

    /**
     * wxpay defaults to "wxpay", and any other value, such as "alipay", selects AliPayActivity.
     * The order name is the plan label plus the app name; a vipType outside the two listed labels
     * is named 月度会员.
     */
    private fun startPayment(priceFee: String, wxpay: String = "wxpay") {
        val name = when (vipType) {
            "季度会员" -> "季度会员-${getString(R.string.app_name)}"
            "永久会员" -> "永久会员-${getString(R.string.app_name)}"
            else -> "月度会员-${getString(R.string.app_name)}"
        }
        // username and id go into the URL through encodeParam, which turns them into strings
        // first.
        val user = UserManager.getInstance().getUser()
        // Each call makes a fresh code, so every tap on pay starts a separate order.
        val code = generateOrderId()
        // The plan is sent in VipTypeCodec's encoded form, not as the raw label.
        val vipTypeTemp = VipTypeCodec.encode(vipType)
        // Payment page URL handed to the WeChat/Alipay activity
        val wechatPayUrl =
            "http://www.pay-server.example/m/orderApi/view?code=" + encodeParam(code) + "&amount=" + encodeParam(priceFee) + "&name=" + encodeParam(name) + "&remark=" + encodeParam(name) + "&appid=YOUR_APP_ID" + "&vipType=" + encodeParam(vipTypeTemp) +
                    "&username=" + encodeParam(user.username) + "&userid=" + encodeParam(user.id) + "&type=" + encodeParam(wxpay)
        // Both branches pass the same URL; only the activity that hosts it differs.
        if ("wxpay" == wxpay) {
            mTurnWechatPay.launch(WechatPayActivity.createIntent(mContext, wechatPayUrl))
        } else {
            mTurnWechatPay.launch(AliPayActivity.newIntent(mContext, wechatPayUrl))
        }
    }

    /**
     * Calls the handler directly with a new UserEvent, so the membership check runs right here
     * rather than being posted on the bus.
     */
    private fun refreshVip() = doUserEvent(UserEvent())

    private fun refreshData() = bindGoodsPrices()

    /**
     * Every query value passes through this. toString() turns null into "null" before encoding,
     * and UTF-8 percent-encoding escapes the Chinese plan names as well as any & or = inside
     * values.
     */
    private fun encodeParam(value: Any?): String = URLEncoder.encode(value.toString(), "UTF-8")

    /**
     * Any DialogDismissEvent on the bus closes this screen, whichever dialog posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDialogDismiss(event: DialogDismissEvent) {
        this.finish()
    }

    override fun getLayoutId(): Int = R.layout.activity_vipcen

    /**
     * Views and spans are set up first, then the launcher is registered, and only then does
     * performClick on vipLayout1 apply the first row's selection and price through its click
     * handler.
     */
    override fun init() {
        topBar.addLeftImageButton(R.drawable.ic_baseline_arrow_back_ios_24, R.id.qmui_topbar_item_left_back)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    this@VipcenActivity.onBack()
                }
            })
        topBar.setTitle("会员中心").setTextColor(Color.parseColor("#000000"))
        initViews()
        setupAgreement()
        bindGoodsPrices()
        mTurnWechatPay = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            {
                // Only RESULT_OK triggers the recheck; any other result leaves the screen open and
                // unchanged.
                if (it.resultCode == RESULT_OK) {
                    refreshVip()
                    UserManager.getInstance().refreshUser()
                }
            })
        startCountDown()
        vipLayout1.performClick()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doUserEvent(event: UserEvent) {
        // Finishes only when UserManager already reports membership, and otherwise ignores the
        // event. On success it turns ads off through AppConfig.isShowAd and returns RESULT_OK to
        // the caller.
        if (UserManager.getInstance().isVip()) {
            val toast = Toast.makeText(this, "会员开通成功", Toast.LENGTH_SHORT)
            toast.show()
            AppConfig.isShowAd = false
            setResult(RESULT_OK)
            this.finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doUserRefreshEvent(event: UserRefreshEvent) {
        refreshData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so it does not keep running after the screen is destroyed.
        downTimeView.cancelDownTimer()
    }

    /**
     * Members leave at once, while non-members see VipRetainDialog first.
     */
    override fun onBack() {
        if (UserManager.getInstance().isVip()) {
            finish()
            return
        }
        VipRetainDialog.show(mContext, object : VipRetainDialog.BuyListener {
            override fun doClose() {
                // Closing the retention dialog as a member goes back normally. Otherwise it opens
                // PayDialog, and the price and pay type chosen there go straight to startPayment.
                if (UserManager.getInstance().isVip()) {
                    super@VipcenActivity.onBack()
                } else {
                    PayDialog.startPay(mActivity, object : PayCallback {
                        override fun onPay(price: String, payType: String) {
                            startPayment(price, payType)
                        }
                    })
                }
            }

            override fun doBuy() {
            }
        })
    }

    /**
     * Click handler shared by the plan rows and the pay button; it matches the clicked view by
     * identity. Rows 1 and 3 both set 永久会员 with getlist()[0]'s price, and row 2 sets 季度会员 with
     * index 1's price.
     */
    fun vipBtnClick(view: View) {
        when (view) {
            vipLayout1 -> {
                vipType = "永久会员"
                updateTextColors()
                vipLayout1.isSelected = true
                vipLayout2.isSelected = false
                vipLayout3.isSelected = false
                vipLayout1.setBackgroundResource(R.drawable.bg_vip)
                vipLayout2.setBackgroundResource(R.drawable.bg_vipno)
                vipLayout3.setBackgroundResource(R.drawable.bg_vipno)
                tvprice.text = ThisUtils.getlist()[0].productPrice
                price = ThisUtils.getlist()[0].productPrice
            }
            vipLayout2 -> {
                vipType = "季度会员"
                updateTextColors()
                vipLayout1.isSelected = false
                vipLayout2.isSelected = true
                vipLayout3.isSelected = false
                vipLayout1.setBackgroundResource(R.drawable.bg_vipno)
                vipLayout2.setBackgroundResource(R.drawable.bg_vip)
                vipLayout3.setBackgroundResource(R.drawable.bg_vipno)
                tvprice.text = ThisUtils.getlist()[1].productPrice
                price = ThisUtils.getlist()[1].productPrice
            }
            vipLayout3 -> {
                vipType = "永久会员"
                updateTextColors()
                vipLayout1.isSelected = false
                vipLayout2.isSelected = false
                vipLayout3.isSelected = true
                vipLayout1.setBackgroundResource(R.drawable.bg_vipno)
                vipLayout2.setBackgroundResource(R.drawable.bg_vipno)
                vipLayout3.setBackgroundResource(R.drawable.bg_vip)
                tvprice.text = ThisUtils.getlist()[0].productPrice
                price = ThisUtils.getlist()[0].productPrice
            }
            // Paying requires that the user is not yet a member and that buyNow is selected. An
            // unchecked rbAlipay means WeChat, through the default wxpay value.
            qibpay -> {
                if (UserManager.getInstance().isVip()) {
                    showTip(topBar, "您已经是会员了")
                    return
                }
                if (!buyNow.isSelected) {
                    showTip(topBar, "请先同意购买协议")
                    return
                }
                if (!rbAlipay.isChecked) {
                    startPayment(price)
                } else {
                    startPayment(price, "alipay")
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // A logged-out caller goes to LoginIndexActivity with true instead of opening this
            // screen.
            if (UserManager.getInstance().isLoggedIn()) {
                context.startActivity<VipcenActivity>()
            } else {
                LoginIndexActivity.start(context, true)
            }
        }
    }

}
