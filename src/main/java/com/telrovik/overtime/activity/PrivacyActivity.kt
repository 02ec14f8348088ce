/*
 * Shows one of three agreement pages in a web view, picked by an integer "type" extra that start
 * places on the intent. Type 0 asks the server for the privacy page path and loads that remote
 * page, or a bundled asset if the reply code is not 200 or the request fails; type 2 and every
 * other value load bundled assets directly. After each page finishes, init's listener calls
 * JavaScript functions in the page to fill in the company and app names, plus VIP text and an ad
 * notice when their conditions hold. The back button closes the activity, with rapid repeat taps
 * ignored.
 */
package com.telrovik.overtime.activity

import android.content.Context
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.widget.Checkable
import com.telrovik.overtime.R
import com.telrovik.overtime.ad.AdManagerHolder
import com.telrovik.overtime.base.BaseActivity
import com.telrovik.overtime.loginAndVip.model.ChannelIdConfig
import com.telrovik.overtime.loginAndVip.model.PolicyInfoModel
import com.telrovik.overtime.util.lastClickTime
import com.telrovik.overtime.view.ProgressWebView
import com.rxjava.rxlife.RxLife
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.android.synthetic.main.activity_privacy_policy.*
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.parse.SimpleParser

class PrivacyActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_privacy_policy
    }

    override fun init() {
        val backButton = topBar.addLeftBackImageButton()
        backButton.setOnClickListener(ThrottledClickListener(backButton, 200, this))
        // An intent without the extra defaults to 0, so it shows the privacy policy.
        val type = intent.getIntExtra("type", 0)
        val webSettings: WebSettings = webView.settings
        webSettings.setDefaultTextEncodingName("UTF-8")
        // The listener is set before the when block starts any load, so the first page finish is
        // caught too.
        webView.setOnPageFinishedListener(object : ProgressWebView.OnPageFinishedListener {
            override fun onPageFinished() {
                // The callbacks ignore the script results, so these calls are fire-and-forget.
                webView.evaluateJavascript(
                    "setCompany('${getString(R.string.company)}')",
                    SetCompanyCallback.instance
                )
                webView.evaluateJavascript(
                    "textModify('" + getString(R.string.app_name) + "')",
                    TextModifyCallback.instance
                )
                // type is captured from init, so the VIP text is injected only on the purchase
                // agreement page.
                if (type == 2) {
                    webView.evaluateJavascript(
                        "setVipContent('加班记录，小时工记录，调休记录，数据统计，无广告打扰')",
                        SetVipContentCallback.instance
                    )
                }
                // Checked on every page finish rather than once, so the notice follows the current
                // state of AdManagerHolder.
                val hasAd = AdManagerHolder.opNoticeState()
                if (hasAd) {
                    webView.evaluateJavascript(
                        "setNotice('3.若您不想接受个性化广告服务，您可以在【我的-个性化推荐】进行关闭管理。若您选择关闭，您看到的广告数量不会减少，但本产品将不再向您展示个性化广告，您看到的广告将可能与您的偏好相关度降低')",
                        SetNoticeCallback.instance
                    )
                }
            }
        })
        // Only 0 and 2 have their own branches; for example, type 1 or 5 falls to else and shows
        // the user agreement.
        when (type) {
            0 -> {
                topBar.setTitle("隐私政策")
                loadPolicyInfo()
            }
            2 -> {
                topBar.setTitle("购买协议")
                webView.loadUrl("file:///android_asset/vip.html")
            }
            else -> {
                topBar.setTitle("用户协议")
                webView.loadUrl("file:///android_asset/user_agreement.html")
            }
        }
    }

    /**
     * The loading dialog is dismissed in both the success and error consumers, so it closes
     * whichever way the request ends.
     */
    private fun loadPolicyInfo() {
        showLoadingMessage("加载中...")
        RxHttp
            .postForm("api/getPolicyInfo")
            .add("umengid", "com.telrovik.overtime")
            .add("channelId", ChannelIdConfig.getValue())
            .asParser(PolicyInfoParser())
            .to(RxLife.to<PolicyInfoModel>(this))
            .subscribe(object : Consumer<PolicyInfoModel> {
                override fun accept(policyInfoModel: PolicyInfoModel) {
                    dismissLoadingDialog()
                    println("onNext: $policyInfoModel")
                    if (policyInfoModel.code == 200) {
                        // The page path from the reply is appended to a fixed base address.
                        webView.loadUrl("http://203.0.113.10/m/" + policyInfoModel.obj.pageUrl)
                    } else {
                        webView.loadUrl("file:///android_asset/privacy_policy.html")
                    }
                }
            }, object : Consumer<Throwable> {
                override fun accept(throwable: Throwable) {
                    dismissLoadingDialog()
                    println("onError: ${throwable.printStackTrace()}")
                    webView.loadUrl("file:///android_asset/privacy_policy.html")
                }
            })
    }

    /**
     * Subclassing with a concrete type argument gives SimpleParser PolicyInfoModel as its result
     * type.
     */
    class PolicyInfoParser : SimpleParser<PolicyInfoModel>()

    class ThrottledClickListener(
        private val view: View,
        private val duration: Long,
        private val activity: PrivacyActivity
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val currentMillis = System.currentTimeMillis()
            // With duration 200 and a last click at 1000 ms, a tap at 1150 is ignored (150 is not
            // above 200) and a tap at 1250 finishes; Checkable views skip the time check.
            if (currentMillis - view.lastClickTime > duration || view is Checkable) {
                view.lastClickTime = currentMillis
                activity.finish()
            }
        }
    }

    /**
     * These no-op callbacks are each shared through a single companion instance instead of a new
     * object per script call.
     */
    private class SetCompanyCallback : ValueCallback<String> {
        override fun onReceiveValue(s: String?) {}

        companion object {
            val instance = SetCompanyCallback()
        }
    }

    private class TextModifyCallback : ValueCallback<String> {
        override fun onReceiveValue(s: String?) {}

        companion object {
            val instance = TextModifyCallback()
        }
    }

    private class SetVipContentCallback : ValueCallback<String> {
        override fun onReceiveValue(s: String?) {}

        companion object {
            val instance = SetVipContentCallback()
        }
    }

    private class SetNoticeCallback : ValueCallback<String> {
        override fun onReceiveValue(s: String?) {}

        companion object {
            val instance = SetNoticeCallback()
        }
    }

    companion object {

        @JvmStatic
        fun start(context: Context?, type: Int) {
            // A null context is silently ignored and nothing is launched.
            if (context == null) return
            launch(context, type)
        }

        /**
         * @param type 0=隐私政策 2=购买协议 其他=用户协议
         */
        private fun launch(context: Context, type: Int) {
            // The Int is stored under the key "type", the same key init reads with getIntExtra.
            context.startActivity<PrivacyActivity>("type" to type)
        }
    }
}
