/*
 * Shows a payment order page in a WebView and hands payment-scheme links to an outside app through
 * an ACTION_VIEW intent. newIntent puts the URL into the "OrderUrl" extra. init reads that extra,
 * sets up the WebView clients and loads the page. Launching the outside app sets payReturnPending.
 * The next onResume clears it and shows a dialog that cannot be cancelled, and both of its buttons
 * set RESULT_OK and finish.
 */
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
import com.telrovik.overtime.util.lastClickTime
import com.telrovik.overtime.util.setSingleClickListener
import kotlinx.android.synthetic.main.pay_aliapy.*

@SuppressLint("all")
class AliPayActivity: BaseActivity() {
    companion object{
        /**
         * The extra key must match the one init reads, because init finishes at once when the URL
         * is null or empty.
         */
        fun newIntent(context: Context?, orderUrl : String):Intent{
            val intent = Intent(context,AliPayActivity::class.java)
            intent.putExtra("OrderUrl",orderUrl)
            return intent
        }
    }

    // This is set only after an outside app was started, so the result dialog appears once per
    // hand-off and not on every resume.
    private var payReturnPending = false

    override fun getLayoutId(): Int {
        return R.layout.pay_aliapy
    }

    // If no app can handle the URI, startActivity throws ActivityNotFoundException, which is
    // caught here, and the flag stays false so no result dialog follows.
    private fun openAlipay(url:String) {
        try {
            val alipayIntent = Intent(Intent.ACTION_VIEW)
            alipayIntent.data = Uri.parse(url)
            context.startActivity(alipayIntent)
            // The flag is set after startActivity, so a launch that fails never leaves it true.
            payReturnPending = true
        } catch (e: Exception) {
            e.printStackTrace()
            showFailTip(topBar, "请先安装支付宝，再发起支付")
        }
    }

    // Both buttons share one listener, so the caller gets RESULT_OK whichever button is tapped and
    // is not told which one it was.
    private fun showPayResultDialog() {
        val dialog = Dialog(context, R.style.back_dialog)
        // Back and outside touches are blocked, so tapping a button is the only way out.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.payresult_comfirm)
        val listener = View.OnClickListener {
            dialog.dismiss()
            setResult(Activity.RESULT_OK)
            finish()
        }
        dialog.findViewById<QMUIAlphaTextView>(R.id.qtv_unpaid).setSingleClickListener(listener)
        dialog.findViewById<QMUIAlphaTextView>(R.id.qtv_paid).setSingleClickListener(listener)
        dialog.show()
    }

    override fun onResume() {
        super.onResume()
        if (payReturnPending) {
            // The flag is cleared before the dialog shows, so a later resume does not stack a
            // second dialog.
            payReturnPending = false
            showPayResultDialog()
        }
    }

    override fun init() {
        val payUrl = intent.getStringExtra("OrderUrl")
        if(payUrl.isNullOrEmpty()){
            finish()
            return
        }
        topBar.setTitle("确认订单")
        val backButton = topBar.addLeftBackImageButton()
        // 200ms 内的重复点击不处理
        backButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // For example, with taps at 1000 ms and 1150 ms the gap is 150 and the second tap is
            // ignored, while a tap at 1250 ms finishes; a Checkable view skips this check.
            if (currentTimeMillis - backButton.lastClickTime > 200L || backButton is Checkable) {
                backButton.lastClickTime = currentTimeMillis
                finish()
            }
        }
        webView.settings.javaScriptEnabled = true
        webView.settings.defaultTextEncodingName = "UTF-8"
        webView.settings.javaScriptCanOpenWindowsAutomatically = true

        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // This hides the loading dialog shown just before loadUrl, and only once progress
                // reaches 100.
                if (newProgress == 100) {
                    dismissLoadingDialog()
                }

            }
        }

        webView.webViewClient = object : WebViewClient() {
            override fun onReceivedSslError(
                webView: WebView?,
                sslErrorHandler: SslErrorHandler?,
                sslError: SslError?
            ) {
                // Any certificate error aborts the load instead of going on.
                sslErrorHandler?.cancel()
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest
            ): Boolean {
                val overrideUrl = request.url.toString()
                // Payment-scheme links are checked first, so they are never loaded inside the
                // WebView.
                if (overrideUrl.contains("alipays:") || overrideUrl.contains("alipay")) {
                    openAlipay(overrideUrl)
                    return true
                }
                // Other http(s) links load in the same WebView, and every branch returns true, so
                // links with any other scheme are dropped.
                return if (overrideUrl.contains("http") || overrideUrl.contains("https")) {
                    webView.loadUrl(overrideUrl)//加载新的url
                    true//返回true代表处理url
                } else {
                    //其它协议的url处理
                    true
                }
            }
        }
        showLoading()
        println("orderUrl=" + payUrl )
        webView.loadUrl(payUrl)
    }
}
