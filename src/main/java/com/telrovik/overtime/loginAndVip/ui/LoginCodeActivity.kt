/*
 * Phone-number login screen that requests an SMS verification code, checks the typed code on the
 * device against the one the SMS service returned, then registers the number or, if it already
 * exists, logs it in. The code, the number and the send time are saved in shared preferences, so a
 * reopened screen restores the 60-second resend countdown that CountdownHandler drives. On success
 * the user is saved through UserManager, sent on to the VIP center or the home screen if needed,
 * and RESULT_OK is set for the caller. A password-login screen launched from here can also close
 * this one by returning RESULT_OK.
 */
package com.telrovik.overtime.loginAndVip.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.telrovik.overtime.App
import com.telrovik.overtime.R
import com.telrovik.overtime.activity.PrivacyActivity
import com.telrovik.overtime.base.BaseActivity
import com.telrovik.overtime.helper.CryptoUtil
import com.telrovik.overtime.helper.HomeLauncher
import com.telrovik.overtime.manager.UserManager
import com.telrovik.overtime.loginAndVip.model.ApiModel
import com.telrovik.overtime.loginAndVip.model.CodeLoginModel
import com.telrovik.overtime.loginAndVip.model.User
import com.telrovik.overtime.util.SpHelper
import com.rxjava.rxlife.RxLife
import io.reactivex.rxjava3.functions.Consumer
import kotlin.random.Random
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.param.RxHttp

@SuppressLint("SetTextI18n")
class LoginCodeActivity : BaseActivity() {
    companion object {
        /**
         * Builds the launch intent. init() reads both flags back: isBuy sends a non-VIP user to
         * the VIP center after login, and otherwise isFromLauncher opens the home screen.
         */
        fun createIntent(context: Context, isBuy: Boolean, isFromLauncher: Boolean): Intent {
            val intent = Intent(context, LoginCodeActivity::class.java)
            intent.putExtra("isBuy", isBuy)
            intent.putExtra("isFromLauncher", isFromLauncher)
            return intent
        }
    }

    private var buyMode = false
    private var fromLauncher = false
    private lateinit var passwordLoginLauncher: ActivityResultLauncher<Intent>
    /**
     * Epoch millis when the last code was sent; 0 means no countdown is pending.
     */
    private var codeSentTime: Long = 0
    private lateinit var spUtils: SpHelper
    /**
     * Code returned by the send request, compared with the typed code in submitLogin; it stays
     * empty until a send succeeds or a saved code is restored.
     */
    private var verifyCode = ""
    /**
     * Number the code was sent to; submitLogin rejects a login for any other number.
     */
    private var mobile = ""
    private val countdownHandler = CountdownHandler()

    /**
     * Ticks once a second on the main thread. It recomputes the remaining seconds from
     * codeSentTime instead of counting ticks, so a late message still shows the right value.
     */
    inner class CountdownHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            val time = (System.currentTimeMillis() - codeSentTime) / 1000
            println("time=$time")
            // Example: a code sent 58s ago shows "2s" and schedules the next tick; at 60s or more
            // the button is enabled again and the timer is cleared.
            if (time >= 60) {
                codeSentTime = 0
                findViewById<QMUIAlphaTextView>(R.id.login_code_get).isEnabled = true
                findViewById<QMUIAlphaTextView>(R.id.login_code_get).text = "获取验证码"
            } else {
                findViewById<QMUIAlphaTextView>(R.id.login_code_get).text =
                    (60 - time).toString() + "s后重新获取"
                startCountdown()
            }
        }

        fun startCountdown() {
            // Each tick posts one delayed message, and stopCountdown removes it by the same what
            // value, so the two must match.
            sendEmptyMessageDelayed(257, 1000)
        }

        fun stopCountdown() {
            removeMessages(257)
        }
    }

    private fun requestVerifyCode() {
        showLoadingMessage("正在获取验证码")
        // Six-digit nonce: nextDouble lies in [0,1), so the result runs from 100000 to 999999; for
        // example, 0.5 gives 550000.
        val nonce: String = ((Random.Default.nextDouble() * 900000) + 100000).toInt().toString()
        // Request time in whole seconds, signed together with the nonce and the app secret into
        // the CheckSum header.
        val timestamp = (System.currentTimeMillis() / 1000L).toString()
        val checkSum: String = CryptoUtil.sign(getString(R.string.NeteaseAppSecret), nonce, timestamp)
        // Asks the SMS service to text a 6-digit code to mobile. RxLife ties the response to this
        // activity's lifecycle.
        RxHttp.postForm("https://api.netease.im/sms/sendcode.action")
            .addHeader("AppKey", getString(R.string.NeteaseAppKey))
            .addHeader("Nonce", nonce)
            .addHeader("CurTime", timestamp)
            .addHeader("CheckSum", checkSum)
            .addHeader("Content-Type", "application/x-www-form-urlencoded;charset=utf-8")
            .add("templateid", getString(R.string.NeteaseTemplateId))
            .add("mobile", mobile)
            .add("codeLen", 6)
            .asClass(CodeLoginModel::class.java)
            .to(RxLife.to(this))
            .subscribe (Consumer<CodeLoginModel> { codeLoginModel: CodeLoginModel ->
                dismissLoadingDialog()
                if (codeLoginModel.code == 200) {
                    showInfoTip(findViewById(R.id.topBar), "验证码已发送")
                    // The returned code is kept for the comparison on the device. The countdown
                    // starts, and the code, number and time are saved so that init() can restore
                    // them.
                    verifyCode = codeLoginModel.getObj()
                    codeSentTime = System.currentTimeMillis()
                    findViewById<QMUIAlphaTextView>(R.id.login_code_get).text = "60s后重新获取"
                    findViewById<QMUIAlphaTextView>(R.id.login_code_get).isEnabled = false
                    countdownHandler.startCountdown()
                    spUtils.putLong("time", codeSentTime)
                    spUtils.putString("code", verifyCode)
                    spUtils.putString("mobile", mobile)
                } else {
                    // Shows desc, or msg when desc is empty.
                    showFailTip(
                        findViewById(R.id.topBar),
                        if (codeLoginModel.desc.isEmpty()) codeLoginModel.msg else codeLoginModel.desc
                    )
                }
            }, Consumer<Throwable> {
                dismissLoadingDialog()
                showFailTip(findViewById(R.id.topBar), "网络异常，请重试！")
            })
    }


    /**
     * Logs in an existing account with the encrypted password. It is reached only from
     * registerAndLogin when the server answers code 1, so the loading dialog shown by submitLogin
     * stays up until this response.
     */
    private fun loginOvertime(mobile:String,password: String) {
        // 创建参数
        val encryptedPassword = CryptoUtil.encrypt(password)
        RxHttp.postForm("api/login/overtime")
            .add("appid", "YOUR_APP_ID")
            .add("username", mobile)
            .add("pwd", encryptedPassword)
            .add("loginType", "6")
            .add("appname", getString(R.string.app_name))
            .add("packageName", App.getContext().packageName)
            .asClass(ApiModel::class.java)
            .to(RxLife.to(this))
            .subscribe (Consumer<ApiModel> { apiModel: ApiModel ->
                dismissLoadingDialog()
                if (apiModel.code == 200) {
                    // Clearing the saved time and code keeps a later visit from restoring this
                    // countdown or the used code.
                    spUtils.putLong("time", 0)
                    spUtils.putString("code", "")
                    Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show()
                    val user: User = apiModel.getObj()
                    user.setPassword(encryptedPassword)
                    UserManager.get().saveUser(user)
                    // A non-VIP user in buy mode goes to the VIP center; otherwise an entry from
                    // the launcher opens home. In either case this screen returns RESULT_OK and
                    // closes.
                    if (buyMode && user.getIsVip() == 0) {
                        startActivity<VipCenterActivity>()
                    } else if (fromLauncher) {
                        HomeLauncher.launch(mContext)
                    }
                    setResult(RESULT_OK)
                    finish()
                } else {
                    if (TextUtils.isEmpty(apiModel.msg)) showFailTip(
                        findViewById(R.id.topBar),
                        "网络异常，请重试！"
                    ) else showFailTip(findViewById(R.id.topBar), apiModel.msg)
                }
            }, Consumer<Throwable> {
                dismissLoadingDialog()
                showFailTip(findViewById(R.id.topBar), "登录失败")
            })
    }

    /**
     * Checks the agreement, an 11-character number and the code before any network call; this
     * order decides which message shows first.
     */
    private fun submitLogin() {
        if (!findViewById<ImageView>(R.id.login_policy_agree).isSelected) {
            showFailTip(findViewById(R.id.topBar), "请阅读并同意隐私政策和用户协议")
            return
        }
        val mobile = findViewById<EditText>(R.id.login_mobile).text.toString()
        if (mobile.isNullOrEmpty()) {
            showFailTip(findViewById(R.id.topBar), "请输入手机号码")
            return
        } else if (mobile.length != 11) {
            showFailTip(findViewById(R.id.topBar), "手机号码有误")
            return
        }
        val code = findViewById<EditText>(R.id.login_code).text.toString()
        if (code.isNullOrEmpty()) {
            showFailTip(findViewById(R.id.topBar), "请输入短信验证码")
            return
        } else if (verifyCode != code || mobile != this.mobile) {
            showFailTip(findViewById(R.id.topBar), "验证码错误")
            return
        }
        showLoadingMessage("正在登录")
        // The phone number is passed as nickname, username and password alike.
        registerAndLogin(mobile,mobile,mobile)
    }

    /**
     * Registers the number as a new account and treats success as a login. Code 1 passes the same
     * raw password to loginOvertime, which encrypts it itself.
     */
    private fun registerAndLogin(nickName:String,mobile:String,password: String) {
        // 创建参数
        val encryptedPassword = CryptoUtil.encrypt(password)
        RxHttp.postForm("api/login/overtime/register")
            .add("appid", "YOUR_APP_ID")
            .add("username", mobile)
            .add("pwd", encryptedPassword)
            .add("loginType", "6")
            .add("nickName", nickName)
            .add("appname", getString(R.string.app_name))
            .add("packageName", App.getContext().packageName)
            .asClass(ApiModel::class.java)
            .to(RxLife.to(this))
            .subscribe (Consumer<ApiModel> { apiModel: ApiModel ->
                if (apiModel.code == 200) {
                    // The dialog is dismissed inside each branch, not before them, so it stays
                    // visible while the code-1 branch hands off to loginOvertime.
                    dismissLoadingDialog()
                    spUtils.putLong("time", 0)
                    spUtils.putString("code", "")
                    Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show()
                    val user: User = apiModel.getObj()
                    user.setPassword(encryptedPassword)
                    UserManager.get().saveUser(user)
                    if (buyMode && user.getIsVip() == 0) {
                        startActivity<VipCenterActivity>()
                    } else if (fromLauncher) {
                        HomeLauncher.launch(mContext)
                    }
                    setResult(RESULT_OK)
                    finish()
                } else if (apiModel.code == 1) {
                    // Account already registered: log in instead
                    loginOvertime(mobile,password)
                } else {
                    dismissLoadingDialog()
                    if (TextUtils.isEmpty(apiModel.msg)) showFailTip(
                        findViewById(R.id.topBar),
                        "网络异常，请重试！"
                    ) else showFailTip(findViewById(R.id.topBar), apiModel.msg)
                }
            }, Consumer<Throwable> {
                dismissLoadingDialog()
                showFailTip(findViewById(R.id.topBar), "网络异常，请重试！")
            })
    }

    /**
     * Reads the launch flags, registers the password-login result launcher and restores any
     * pending code from preferences.
     */
    override fun init() {
        val backButton = findViewById<QMUITopBarLayout>(R.id.topBar)
            .addLeftImageButton(R.mipmap.ic_back, R.id.qmui_topbar_item_left_back)
        // The back button finishes the screen through ThrottledClickListener, which ignores taps
        // within 200 ms of the last one.
        backButton.setOnClickListener(ThrottledClickListener(backButton,200,this))
        findViewById<QMUITopBarLayout>(R.id.topBar).setBackgroundAlpha(0)
        buyMode = intent.getBooleanExtra("isBuy", false)
        fromLauncher = intent.getBooleanExtra("isFromLauncher", false)
        // When password login returns RESULT_OK, this screen passes the same result on and closes,
        // so the caller gets one login result.
        passwordLoginLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                setResult(RESULT_OK)
                finish()
            }
        }
        spUtils = SpHelper("LoginCodeW")
        mobile = spUtils.getString("mobile", "")
        codeSentTime = spUtils.getLong("time", 0)
        verifyCode = spUtils.getString("code", "")
        findViewById<EditText>(R.id.login_mobile).setText(mobile)
        val time = (System.currentTimeMillis() - codeSentTime) / 1000
        // Resumes a countdown still in progress: a code sent 45s ago shows "15s" and a disabled
        // button. A zero or older time leaves the button as laid out.
        if (codeSentTime != 0L && time < 60) {
            findViewById<QMUIAlphaTextView>(R.id.login_code_get).text = (60 - time).toString() + "s后重新获取"
            findViewById<QMUIAlphaTextView>(R.id.login_code_get).isEnabled = false
            countdownHandler.startCountdown()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login_code
    }

    /**
     * Click handler shared by the screen's buttons; it picks the action by comparing the clicked
     * view with each view looked up by id.
     */
    fun loginCodeBtnClick(v: View) {
        if (v == findViewById<QMUIAlphaTextView>(R.id.login_code_get)) {
            if (!findViewById<ImageView>(R.id.login_policy_agree).isSelected) {
                showFailTip(findViewById(R.id.topBar), "请阅读并同意隐私政策和用户协议")
                return
            }
            // The field is set before validation, so submitLogin compares against whatever number
            // was typed at the last press of this button.
            mobile = findViewById<EditText>(R.id.login_mobile).text.toString()
            if (mobile.isEmpty()) {
                showFailTip(findViewById(R.id.topBar), "请输入手机号码")
                return
            } else if (mobile.length != 11) {
                showFailTip(findViewById(R.id.topBar), "手机号码有误")
                return
            }
            requestVerifyCode()
        } else if (v == findViewById<QMUIAlphaTextView>(R.id.login_turn_password)) {
            val intent = LoginPasswordActivity.createIntent(
                mContext, buyMode, fromLauncher
            )
            passwordLoginLauncher.launch(intent)
        } else if (v == findViewById<QMUIAlphaTextView>(R.id.login)) {
            submitLogin()
        } else if (v == findViewById<TextView>(R.id.login_privacy_policy)) {
            PrivacyActivity.start(mContext, 0)
        } else if (v == findViewById<TextView>(R.id.login_user_agreement)) {
            PrivacyActivity.start(mContext, 1)
        } else if (v == findViewById<LinearLayout>(R.id.login_policy)) {
            // Toggles the agreement box; its selected state is what both sending a code and
            // logging in check.
            findViewById<ImageView>(R.id.login_policy_agree).isSelected =
                !findViewById<ImageView>(R.id.login_policy_agree).isSelected
            if (findViewById<ImageView>(R.id.login_policy_agree).isSelected) {
                findViewById<ImageView>(R.id.login_policy_agree).setImageResource(R.mipmap.ic_biaoqian_2)
            } else {
                findViewById<ImageView>(R.id.login_policy_agree).setImageResource(R.mipmap.ic_biaoqian_1)
            }
        }
    }


    override fun onDestroy() {
        // Removing the pending tick keeps the handler from touching views after the activity is
        // destroyed.
        countdownHandler.stopCountdown()
        super.onDestroy()
    }
}
