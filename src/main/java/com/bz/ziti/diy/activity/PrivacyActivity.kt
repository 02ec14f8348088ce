/*
 * Shows one policy or agreement page in a WebView, chosen by the integer type extra. Types 0 and 3
 * first ask the server for a page path and fall back to bundled assets on a non-200 code or an
 * error. All other types load an asset directly. When a page finishes loading, device, app and
 * company details are pushed into it through JavaScript functions the page defines. Back presses
 * walk the web history before leaving the screen.
 */
package com.bz.ziti.diy.activity

import android.content.Context
import android.os.Build
import android.view.KeyEvent
import com.telrovik.overtime.ad.AdManagerHolder
import com.telrovik.overtime.activity.PrivacyActivity.PolicyInfoParser
import com.telrovik.overtime.base.BaseActivity
import com.telrovik.overtime.loginAndVip.model.ChannelIdConfig
import com.telrovik.overtime.loginAndVip.model.PolicyInfoModel
import com.telrovik.overtime.R
import com.rxjava.rxlife.RxLife
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.android.synthetic.main.activity_privacy.*
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.param.RxHttp

class PrivacyActivity : BaseActivity() {

    /**
     * Intent "type": 0 privacy policy, 2 purchase notice, 3 third-party SDK list, 4–7 user-data
     * pages, anything else the user agreement.
     */
    private var pageType = 0

    /**
     * Set when the remote request fails, meaning the bundled page is what is loaded.
     */
    private var loadFailed = false

    override fun init() {
        topBar.addLeftBackImageButton().setOnClickListener {
            doOnBackPressed()
        }
        pageType = intent.getIntExtra("type", 0)

        webView.settings.defaultTextEncodingName = "UTF-8"
        webView.setOnPageFinishedListener {
            // For type 0, only the bundled page is filled in; the remote privacy page is left as
            // the server sent it. Every other type, including a successful type 3, is always
            // filled in.
            if (pageType == 0) {
                if (loadFailed) {
                    injectPageInfo()
                }
            } else {
                injectPageInfo()
            }
        }

        // Hardware back on key-down goes back in web history when possible. Returning true
        // consumes the key; otherwise the default back handling runs.
        webView.setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                    webView.goBack()
                    return@setOnKeyListener true
                }
            }
            false
        }

        when (pageType) {
            0 -> {
                topBar.setTitle("隐私政策")
                requestPolicyInfo()
            }

            2 -> {
                topBar.setTitle("购买须知")
                webView.loadUrl("file:///android_asset/vip.html")

            }

            3 -> {
                topBar.setTitle("第三方信息共享清单")
                requestPolicyInfo()
            }

            4 -> {
                topBar.setTitle("用户资料信息")
                webView.loadUrl("file:///android_asset/policy_user_info.html")

            }

            5 -> {
                topBar.setTitle("用户身份信息")
                webView.loadUrl("file:///android_asset/policy_user_id_card_info.html")

            }

            6 -> {
                topBar.setTitle("用户服务内容信息")
                webView.loadUrl("file:///android_asset/policy_user_service_info.html")

            }

            7 -> {
                topBar.setTitle("设备信息")
                webView.loadUrl("file:///android_asset/policy_user_device_info.html")

            }

            else -> {
                topBar.setTitle("用户协议")
                webView.loadUrl("file:///android_asset/user_agreement.html")

            }
        }
    }



    /**
     * 网络请求数据
     */
    private fun requestPolicyInfo() {
        showLoading("加载中...")
        // Type 3 uses the SDK-list endpoint; type 0 uses the policy endpoint.
        val urlPt = if (pageType == 3) "api/getPrivateSdkInfo" else "api/getPolicyInfo"
        val request = RxHttp.postForm(urlPt)
        request.add("umengid", "com.telrovik.overtime")
        request.add("channelId", ChannelIdConfig.getValue())
        // RxLife delivers results on the main thread and ties the subscription to this activity,
        // so the WebView calls below run on the UI thread.
        request.asParser(PolicyInfoParser()).to(RxLife.toMain(this)).subscribe(Consumer<PolicyInfoModel> { policy ->
            hideLoading()
            println("onNext: $policy")
            // Only code 200 loads the server page, built from a fixed base plus the returned path.
            // Any other code falls back like an error.
            if (policy.code == 200) {
                webView.loadUrl("http://203.0.113.10/m/" + policy.obj.pageUrl)
            } else {
                loadFailed = true
                loadLocalPage()
            }
        }, Consumer<Throwable> { e ->
            hideLoading()
            loadFailed = true
            e.printStackTrace()
            println("onError: $Unit")
            loadLocalPage()
        })
    }

    private fun loadLocalPage() {
        if (pageType == 3) {
            webView.loadUrl("file:///android_asset/policy_sdk_list.html")
        } else {
            webView.loadUrl("file:///android_asset/privacy_policy.html")
        }
    }

    /**
     * Each call targets a JS function expected in the loaded page. Values are placed inside single
     * quotes without escaping.
     */
    private fun injectPageInfo() {
        webView.evaluateJavascript("setOSVersion('${Build.VERSION.RELEASE}')") { }
        webView.evaluateJavascript("setAppVersion('3.5.0')") { }
        webView.evaluateJavascript("setPhoneModel('${Build.MODEL}')") { }
        webView.evaluateJavascript("setPhoneBrand('${Build.BRAND}')") { }
        webView.evaluateJavascript("setSDKVersion('${Build.VERSION.SDK_INT}')") { }
        webView.evaluateJavascript("setCompany('${getString(R.string.companyname)}')") { }
        webView.evaluateJavascript("textModify('${getString(R.string.app_name)}')") { }
        webView.evaluateJavascript("setVipContent('')") { }
        // The ad-personalisation notice is added only when the ad manager reports it on.
        val notice = AdManagerHolder.opNoticeState()
        if (notice) {
            webView.evaluateJavascript("setNotice('6.若您不想接受个性化广告服务，您可以在【我的-个性化推荐】进行关闭管理。若您选择关闭，您看到的广告数量不会减少，但本产品将不再向您展示个性化广告，您看到的广告将可能与您的偏好相关度降低')") { }
        }
        // The extra QQ contact line is injected only for one specific build channel string.
        if ("xiaomi" == getString(R.string.channel)) {
            webView.evaluateJavascript("setQQ('或者添加QQ：1234567890与我们取得联系。')") { }
        }
    }

    companion object {

        @JvmStatic
        fun start(context: Context?, type: Int) {
            // A null context is ignored and nothing starts.
            context?.let {
                it.startActivity<PrivacyActivity>("type" to type)
            }
        }
    }

    override fun doOnBackPressed() {
        // Returns to the previous web page first; the screen closes only when there is no history.
        if (webView.canGoBack()) {
            webView.goBack()
            return
        }
        super.doOnBackPressed()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_privacy
    }
}
