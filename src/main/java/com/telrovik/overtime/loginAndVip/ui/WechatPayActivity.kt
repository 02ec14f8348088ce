package com.telrovik.overtime.loginAndVip.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Checkable
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.telrovik.overtime.R
import com.telrovik.overtime.base.BaseActivity
import com.telrovik.overtime.util.ClickTimeUtil
import kotlinx.android.synthetic.main.activity_wechat_pay.*

@SuppressLint("all")
class WechatPayActivity : BaseActivity() {

    companion object {
        fun createIntent(context: Context?, orderUrl: String): Intent {
            val intent = Intent(context, WechatPayActivity::class.java)
            intent.putExtra("OrderUrl", orderUrl)
            return intent
        }

    }

    private var waitingForPay = false

    override fun getLayoutId(): Int = R.layout.activity_wechat_pay

    override fun init() {
        val orderUrl = intent.getStringExtra("OrderUrl")
        if (orderUrl.isNullOrEmpty()) {
            finish()
            return
        }
        topBar.setTitle("确认订单")
        val backButton = topBar.addLeftBackImageButton()
        backButton.setOnClickListener(DebouncedClickListener(backButton, 200L, this@WechatPayActivity))
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.defaultTextEncodingName = "UTF-8"
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // The loading indicator shown before the first loadUrl is hidden only when
                // progress reaches 100.
                if (newProgress == 100) {
                    hideLoading()
                }
            }
        }

        // 设置WebViewClient
        webView.webViewClient = object : WebViewClient() {

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                // Any certificate error cancels the load, so the page never proceeds over that
                // connection.
                handler?.cancel()
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest
            ): Boolean {
                val url = request.url.toString()
                if (url.startsWith("weixin://")) {
                    openWeChat(url)
                    return true
                } else {
                    // 带上Referer加载H5页面; true keeps the WebView from loading it again without it
                    val header: MutableMap<String, String> = HashMap()
                    header["Referer"] = "https://www.merchant.example/"
                    // Every other navigation, including redirects, is reloaded here, so each
                    // request carries the header.
                    webView.loadUrl(url, header)
                }
                return true
            }
        }

        showLoading()
        println("orderUrl=$orderUrl")
        webView.loadUrl(orderUrl)
    }

    override fun onResume() {
        super.onResume()
        if (waitingForPay) {
            // The flag is cleared before the dialog is shown, so a later resume does not open a
            // second dialog.
            waitingForPay = false
            showPayResultDialog()
        }
    }

    private fun openWeChat(order: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(order)
            mContext.startActivity(intent)
            // The flag is set only after startActivity returns. If no app handles the scheme,
            // ActivityNotFoundException lands in the catch, the flag stays false and the install
            // tip is shown.
            waitingForPay = true
        } catch (e: Exception) {
            e.printStackTrace()
            showFailTip(topBar, "请先安装微信，再发起支付")
        }
    }

    private fun showPayResultDialog() {
        val dialog = Dialog(mContext, R.style.DialogTheme)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.dialog_wechat_pay_result)
        // The unpaid and paid buttons share this listener, so the result code alone does not show
        // which one was tapped.
        val listener = View.OnClickListener {
            dialog.dismiss()
            setResult(Activity.RESULT_OK)
            finish()
        }
        ClickTimeUtil.setOnClickListener(dialog.findViewById<QMUIAlphaTextView>(R.id.qtv_unpaid), listener)
        ClickTimeUtil.setOnClickListener(dialog.findViewById<QMUIAlphaTextView>(R.id.qtv_paid), listener)
        dialog.show()
    }

    // 防止重复点击，间隔内的点击被忽略
    class DebouncedClickListener(
        private val target: View, private val delay: Long,
        private val activity: WechatPayActivity
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            val current = System.currentTimeMillis()
            // With delay 200 and a last click at 1000, a click at 1150 gives 150 and is ignored,
            // while one at 1250 gives 250, records the new time and finishes. Checkable targets
            // skip the interval check entirely.
            if (current - ClickTimeUtil.getLastClickTime(target) > delay || target is Checkable) {
                ClickTimeUtil.setLastClickTime(target, current)
                activity.finish()
            }
        }
    }
}
