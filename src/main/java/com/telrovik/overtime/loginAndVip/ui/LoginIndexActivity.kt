/*
 * Presents the login screen and runs three sign-in routes: WeChat OAuth, carrier one-tap mobile
 * login, and a code-login screen launched for a result. The WeChat and mobile routes first require
 * the policy checkbox, then end in registerAccount, which posts the credentials and, when the
 * server answers code 1, falls back to loginWithAccount with the same values. The one-tap route
 * depends on loginType, which the MobileLoginManager live-data observer set up in init updates
 * once a prefetch reports. On success both routes save the user with the encrypted password, may
 * open the VIP center or home screen based on the launch extras, and finish.
 */
package com.telrovik.overtime.loginAndVip.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.telrovik.overtime.App
import com.telrovik.overtime.R
import com.telrovik.overtime.activity.PrivacyActivity
import com.telrovik.overtime.base.BaseActivity
import com.telrovik.overtime.helper.CryptoUtil
import com.telrovik.overtime.helper.HomeLauncher
import com.telrovik.overtime.helper.MobileLoginManager
import com.telrovik.overtime.manager.UserManager
import com.telrovik.overtime.helper.WechatAuthHelper
import com.telrovik.overtime.loginAndVip.model.ApiModel
import com.telrovik.overtime.loginAndVip.model.MobileLoginCheckModel
import com.telrovik.overtime.loginAndVip.wechatpay.WechatLoginModel
import com.telrovik.overtime.loginAndVip.wechatpay.WechatUserInfo
import com.rxjava.rxlife.RxLife
import com.sdk.Unicorn.base.module.manager.SDKManager
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.rxjava3.functions.Consumer
import org.jetbrains.anko.startActivity
import java.util.UUID
import rxhttp.wrapper.param.RxHttp

class LoginIndexActivity : BaseActivity() {
    /**
     * Read from the "isBuy" extra; when true and the logged-in user has isVip 0, VipCenterActivity
     * opens after login.
     */
    private var isBuy = false
    /**
     * Read from the "isFromLauncher" extra; the home screen is launched after login only when the
     * VIP branch did not run.
     */
    private var isFromLauncher = false
    /**
     * Assigned in init, so it is registered while the activity is being created, which
     * registerForActivityResult requires.
     */
    private lateinit var otherLoginLauncher: ActivityResultLauncher<Intent>
    /**
     * Written by the live-data observer and set back to 0 in onMobileLoginClick after a failed
     * prefetch is reported.
     */
    private var loginType = 0 //0: 初始状态，1: 预取号成功，2: 预取号失败

    override fun getLayoutId(): Int = R.layout.activity_login_index

    override fun init() {
        // The left text button finishes this activity through a debounced listener; taps within
        // 200 ms of the last one are ignored.
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftTextButton("退出登录", R.drawable.back_icon).let {
            it.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
            it.setOnClickListener(DebouncedClickListener(it, 200L, this))
        }
        findViewById<QMUITopBarLayout>(R.id.topBar).setBackgroundAlpha(0)
        isBuy = intent.getBooleanExtra("isBuy", false)
        isFromLauncher = intent.getBooleanExtra("isFromLauncher", false)
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), NoOpResultCallback.instance)
        // The WeChat button is hidden when the configured app id is empty; otherwise the app is
        // registered with the WeChat SDK.
        if ("YOUR_WECHAT_APP_ID".isEmpty()) {
            findViewById<View>(R.id.login_wechat).visibility = View.GONE
        } else {
            // 通过WXAPIFactory工厂获取IWXApI的示例
            val wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false)
            // 将该app注册到微信
            wxapi.registerApp("YOUR_WECHAT_APP_ID")
        }
        // Each non-null prefetch result sets loginType to 1 on success or 2 on failure; null
        // values leave it unchanged.
        MobileLoginManager.getInstance().getLoginLiveData().observe(this) {
            if (it == null) return@observe
            loginType = if (it.isPrefetchResult) 1 else 2
        }
        MobileLoginManager.getInstance().prefetch()

        // RESULT_OK from the code-login screen closes this screen too; any other result leaves it
        // open.
        otherLoginLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultCallback<ActivityResult> { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    finish()
                }
            })

    }

    /**
     * 微信登录
     */
    private fun startWechatLogin() {
        // 判断登录选项逻辑
        val isChecked = findViewById<ImageView>(R.id.login_policy_agree).isSelected
        // The agreement gate reads the selected state of the image, which loginIndexBtnClick
        // toggles.
        if (!isChecked) {
            showFailTip(findViewById(R.id.topBar), "请阅读并同意隐私政策和用户协议")
            return
        }
        // send oauth request
        WechatAuthHelper.init(this, "YOUR_WECHAT_APP_ID")
        // Failure and cancel only show a tip; success hands the authorization code to the token
        // exchange.
        WechatAuthHelper.getInstance()
            .login(object : WechatAuthHelper.AuthCallback {
                override fun onFailure() {
                    showFailTip(findViewById(R.id.topBar), "登录失败")
                }

                override fun onCancel() {
                    showFailTip(findViewById(R.id.topBar), "用户取消")
                }

                override fun onSuccess(code: String) {
                    requestWechatToken(code)
                }
            })
    }

    private fun requestWechatToken(code: String?) {
        // This loading dialog stays up through the user-info fetch and registration; each failure
        // branch further down dismisses it.
        showLoadingMessage("正在登录")
        val url = String.format(
            "https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code",
            "YOUR_WECHAT_APP_ID",
            "YOUR_WECHAT_APP_SECRET",
            code
        )
        // Exchanges the code for an openid and access token; RxLife ties the subscription to this
        // activity's lifecycle.
        RxHttp.get(url)
            .asClass(WechatLoginModel::class.java).to(RxLife.to(this)).subscribe(Consumer { t ->
                val openid = t.openid
                val accessToken = t.access_token
                fetchWechatUserInfo(openid, accessToken)
            }, Consumer {
                dismissLoadingDialog()
                showFailTip(findViewById(R.id.topBar), "登录失败，请重试")
            })
    }

    private fun fetchWechatUserInfo(openID: String, accessToken: String) {
        val url = String.format(
            "https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s&lang=zh_CN",
            accessToken,
            openID
        )
        RxHttp.get(url)
            .asClass(WechatUserInfo::class.java).to(RxLife.to(this)).subscribe(Consumer { u ->
                if (u.errcode?.isNotEmpty() == true) {
                    dismissLoadingDialog()
                    showFailTip(findViewById(R.id.topBar), "登录失败，请重试")
                    return@Consumer
                }
                // The openid serves as both username and password, with login type "2".
                registerAccount(u.nickname!!, u.openid!!, u.openid!!, "2")
            }, Consumer {
                dismissLoadingDialog()
                showFailTip(findViewById(R.id.topBar), "登录失败，请重试")
            })
    }

    /**
     * 手机号登录
     */
    private fun onMobileLoginClick() {
        // 判断登录选项逻辑
        val isChecked = findViewById<ImageView>(R.id.login_policy_agree).isSelected
        if (!isChecked) {
            showFailTip(findViewById(R.id.topBar), "请阅读并同意隐私政策和用户协议")
            return
        }
        // Case 0 means no prefetch result has arrived yet, or the state was reset after a failure.
        when (loginType) {
            0 -> showFailTip(
                findViewById(R.id.topBar),
                "获取本机号码失败, 请稍后再试"
            )
            1 -> {
                showLoadingMessage("正在登录")
                startQuickLogin()
            }

            2 -> {
                // The SDK's last message is shown when present; an empty one falls back to the
                // default tip.
                val errorMessage = MobileLoginManager.getInstance().getLastResult().getMsg()
                showFailTip(
                    findViewById(R.id.topBar),
                    if (errorMessage.isEmpty()) "获取本机号码失败\n请检查移动数据是否开启" else errorMessage
                )
                // Set to 0 before prefetching again, so taps before the new result arrives get the
                // try-later tip instead of the stale error.
                loginType = 0
                SDKManager.releaseConnect(App.getContext())
                MobileLoginManager.getInstance().reset()
                // 重新预取号
                MobileLoginManager.getInstance().prefetch()
            }
        }
    }

    private fun startQuickLogin() {
        // The loading dialog shown in onMobileLoginClick is dismissed here on cancel or error, and
        // later by verification or registration on success.
        MobileLoginManager.getInstance().onePassLogin(object : QuickLoginTokenListener {
            override fun onCancelGetToken() {
                dismissLoadingDialog()
                showFailTip(findViewById(R.id.topBar), "取消本机号码一键登录")
            }

            override fun onGetTokenError(ydToken: String, msg: String) {
                System.out.println("MobileLogin: onGetTokenError: $msg")
                dismissLoadingDialog()
                // The error path closes the auth page, releases the SDK connection and resets the
                // manager; this method leaves loginType unchanged.
                MobileLoginManager.getInstance().quitAuthPage()
                SDKManager.releaseConnect(App.getContext())
                MobileLoginManager.getInstance().reset()
                showFailTip(
                    findViewById(R.id.topBar),
                    if (msg.isEmpty()) "登陆失败" else msg
                )
            }

            override fun onGetTokenSuccess(ydToken: String, accessCode: String) {
                System.out.println("MobileLogin: onGetTokenSuccess")
                MobileLoginManager.getInstance().quitAuthPage()
                SDKManager.releaseConnect(App.getContext())
                // The SDK's accessCode is sent as accessToken and ydToken as token.
                verifyOneClickToken(accessToken = accessCode, token = ydToken)
            }
        })
    }

    private fun verifyOneClickToken(accessToken: String, token: String) {
        val paramsMap: MutableMap<String, String> = HashMap()
        paramsMap["token"] = token
        paramsMap["accessToken"] = accessToken
        paramsMap["secretId"] = "YOUR_NETEASE_SECRET_ID" //易盾产品密钥id
        paramsMap["businessId"] = "YOUR_NETEASE_BUSINESS_ID" //易盾业务id
        paramsMap["version"] = "v1" //接口版本号v1
        // Millisecond timestamp; the nonce is a random UUID without hyphens, 32 hex characters.
        paramsMap["timestamp"] = System.currentTimeMillis().toString() //当前时间戳(毫秒)
        paramsMap["nonce"] = UUID.randomUUID().toString()
            .replace("-", "") //每次请求随机字符串

        // The signature is computed over paramsMap, which holds the seven fields above but not the
        // signature itself.
        RxHttp.postForm("https://ye.dun.163.com/v1/oneclick/check")
            .addAll(paramsMap)
            .add("signature", CryptoUtil.sign("YOUR_NETEASE_SECRET_KEY", paramsMap))
            .asClass(MobileLoginCheckModel::class.java).to(RxLife.to(this)).subscribe(Consumer { model ->
                if (model.code == 200) {
                    // The verified phone number is used as nickname, username and password, with
                    // login type "5".
                    val phone = model.data.phone
                    registerAccount(
                        nickName = phone,
                        username = phone,
                        password = phone,
                        "5"
                    )
                } else {
                    dismissLoadingDialog()
                    showFailTip(
                        findViewById(R.id.topBar),
                        "${model.code}, ${model.msg}"
                    )
                }
            }, Consumer {
                dismissLoadingDialog()
                showFailTip(findViewById(R.id.topBar), "网络异常，请重试！")
            })
    }

    /**
     * 注册账号
     */
    private fun registerAccount(nickName: String, username: String, password: String, loginType: String) {
        // The encrypted value is both sent as pwd and stored on the saved user.
        val encryptedPassword = CryptoUtil.encryptPassword(password)
        RxHttp.postForm("api/login/overtime/register")
            .add("appid", "YOUR_APP_ID")
            .add("username", username)
            .add("pwd", encryptedPassword)
            .add("loginType", loginType)
            .add("nickName", nickName)
            .add("appname", getString(R.string.app_name))
            .add("packageName", App.getContext().packageName)
            .asClass(ApiModel::class.java).to(RxLife.to(this)).subscribe(Consumer { u ->
                if (u.code == 200) {
                    dismissLoadingDialog()
                    MobileLoginManager.getInstance().reset()
                    Toast.makeText(this@LoginIndexActivity, "登录成功", Toast.LENGTH_SHORT).show()
                    val user = u.obj
                    // The user object's password is replaced by the encrypted one before it is
                    // saved.
                    user.password = encryptedPassword
                    UserManager.getInstance().saveUser(user)
                    // Example: isBuy true and isVip 0 opens the VIP center and skips the home
                    // launch even when isFromLauncher is true; the activity finishes either way.
                    if (isBuy && user.isVip == 0) {
                        this@LoginIndexActivity.startActivity<VipCenterActivity>()
                    } else if (isFromLauncher) {
                        HomeLauncher.launch(mContext)
                    }
                    finish()
                } else if (u.code == 1) {
                    // The raw password is passed on, since loginWithAccount encrypts it itself;
                    // the loading dialog stays up until that request ends.
                    loginWithAccount(username, password, loginType)
                } else {
                    dismissLoadingDialog()
                    if (TextUtils.isEmpty(u.msg)) {
                        showFailTip(findViewById(R.id.topBar), "网络异常，请重试！")
                    } else {
                        showFailTip(findViewById(R.id.topBar), u.msg)
                    }
                }
            }, Consumer {
                dismissLoadingDialog()
                showFailTip(findViewById(R.id.topBar), "网络异常，请重试！")
            })
    }

    /**
     * 账号登录
     */
    private fun loginWithAccount(username: String, password: String, loginType: String) {
        // Same form as registration without nickName; the dialog is dismissed on any response
        // before the code is checked.
        val encryptedPassword = CryptoUtil.encryptPassword(password)
        RxHttp.postForm("api/login/overtime")
            .add("appid", "YOUR_APP_ID")
            .add("username", username)
            .add("pwd", encryptedPassword)
            .add("loginType", loginType)
            .add("appname", getString(R.string.app_name))
            .add("packageName", App.getContext().packageName)
            .asClass(ApiModel::class.java).to(RxLife.to(this)).subscribe(Consumer { u ->
                dismissLoadingDialog()
                if (u.code == 200) {
                    MobileLoginManager.getInstance().reset()
                    Toast.makeText(this@LoginIndexActivity, "登录成功", Toast.LENGTH_SHORT).show()
                    val user = u.obj
                    user.password = encryptedPassword
                    UserManager.getInstance().saveUser(user)
                    if (isBuy && user.isVip == 0) {
                        this@LoginIndexActivity.startActivity<VipCenterActivity>()
                    } else if (isFromLauncher) {
                        HomeLauncher.launch(mContext)
                    }
                    finish()
                } else {
                    if (TextUtils.isEmpty(u.msg)) {
                        showFailTip(findViewById(R.id.topBar), "网络异常，请重试！")
                    } else {
                        showFailTip(findViewById(R.id.topBar), u.msg)
                    }
                }
            }, Consumer {
                dismissLoadingDialog()
                showFailTip(findViewById(R.id.topBar), "登录失败")
            })
    }

    /**
     * Dispatches by comparing the clicked view with views looked up by id; a view matching none of
     * them does nothing.
     */
    fun loginIndexBtnClick(v: View) {
        when (v) {
            findViewById<View>(R.id.login_wechat) -> {
                startWechatLogin()
            }

            findViewById<View>(R.id.login_mobile) -> {
                onMobileLoginClick()
            }

            findViewById<View>(R.id.login_other) -> {
                val intent = LoginCodeActivity.createIntent(mContext, isBuy, isFromLauncher)
                otherLoginLauncher.launch(intent)
            }

            findViewById<View>(R.id.login_privacy_policy) -> {
                PrivacyActivity.start(mContext, 0)
            }

            findViewById<View>(R.id.login_user_agreement) -> {
                PrivacyActivity.start(mContext, 1)
            }

            // Toggles the selected state and swaps the icon; this state is what the WeChat and
            // mobile routes check before proceeding.
            findViewById<View>(R.id.login_policy) -> {
                findViewById<ImageView>(R.id.login_policy_agree).isSelected =
                    !findViewById<ImageView>(R.id.login_policy_agree).isSelected
                if (findViewById<ImageView>(R.id.login_policy_agree).isSelected) {
                    findViewById<ImageView>(R.id.login_policy_agree).setImageResource(R.drawable.ic_fuhao_duihao)
                } else {
                    findViewById<ImageView>(R.id.login_policy_agree).setImageResource(R.drawable.ic_kuang)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context?, isBuy: Boolean) {
            // Plain start always passes isFromLauncher false, so the home screen is not launched
            // after login.
            startWithFlags(context, isBuy, false)
        }

        @JvmStatic
        fun startWithFlags(context: Context?, isBuy: Boolean, isFromLauncher: Boolean) {
            // A null context starts nothing; init reads these two extras back.
            context?.startActivity<LoginIndexActivity>(
                "isBuy" to isBuy,
                "isFromLauncher" to isFromLauncher
            )
        }
    }
}
