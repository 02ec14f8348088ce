/*
 * A password login screen. init reads the purchase and launcher flags from the intent and wires
 * the back button. Clicks go through loginPasswordBtnClick, where the login button runs
 * attemptLogin. attemptLogin checks the inputs, then calls requestLogin, which posts the encrypted
 * password and handles the reply. The policy checkbox and the password eye button keep their state
 * in the view's selected flag. attemptLogin reads that flag, so nothing else holds the agreement
 * state.
 */
package com.telrovik.overtime.loginAndVip.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Checkable
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Toast

import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.telrovik.overtime.App
import com.telrovik.overtime.R
import com.telrovik.overtime.helper.CryptoUtil
import com.telrovik.overtime.helper.HomeLauncher
import com.telrovik.overtime.manager.UserManager
import com.telrovik.overtime.activity.PrivacyActivity
import com.telrovik.overtime.base.BaseActivity
import com.telrovik.overtime.loginAndVip.model.ApiModel
import com.telrovik.overtime.loginAndVip.model.User
import com.telrovik.overtime.util.ClickTimeUtil
import com.rxjava.rxlife.RxLife

import io.reactivex.rxjava3.functions.Consumer

import org.jetbrains.anko.startActivity

import rxhttp.wrapper.param.RxHttp

class LoginPasswordActivity : BaseActivity() {
    /**
     * Both flags default to false when the extra is absent. They are read only in the success
     * branch of requestLogin.
     */
    private var isBuy: Boolean = false
    private var isFromLauncher: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.login_activity_login_password
    }

    override fun init() {
        // The 200 ms debouncer closes the screen. A second tap within 200 ms of the last recorded
        // one is dropped.
        val backButton = findViewById<QMUITopBarLayout>(R.id.topBar).addLeftImageButton(R.mipmap.login_back, R.id.top_bar_left_image)
        backButton.setOnClickListener(ClickDebouncer(
            backButton,
            200,
            this
        ))
        // Alpha 0 makes the top bar background fully transparent.
        findViewById<QMUITopBarLayout>(R.id.topBar).setBackgroundAlpha(0)
        // The keys must match those written by createIntent. A mismatch silently yields false.
        isBuy = intent.getBooleanExtra("isBuy", false)
        isFromLauncher = intent.getBooleanExtra("isFromLauncher", false)
    }

    /**
     * Dispatch compares v against views looked up by id on every call. A view matching none of
     * them does nothing.
     */
    fun loginPasswordBtnClick(v: View) {
        if (v == findViewById<View>(R.id.login_password_op)) {
            val btn: ImageButton = findViewById(R.id.login_password_op)
            // The selected flag is the only record of whether the password is visible. Each tap
            // flips it.
            btn.isSelected = !btn.isSelected
            if (btn.isSelected) {
                btn.setImageResource(R.mipmap.login_password_show)
                findViewById<EditText>(R.id.login_password).transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
            } else {
                btn.setImageResource(R.mipmap.login_password_hide)
                findViewById<EditText>(R.id.login_password).transformationMethod =
                    PasswordTransformationMethod.getInstance()
            }
            // This moves the cursor back to the end of the text after the transformation method is
            // swapped.
            findViewById<EditText>(R.id.login_password).setSelection(findViewById<EditText>(R.id.login_password).length())


        } else if (v == findViewById<View>(R.id.login_turn_code)) {
            finish()
        } else if (v == findViewById<View>(R.id.login)) {
            attemptLogin()
        } else if (v == findViewById<View>(R.id.login_privacy_policy)) {
            PrivacyActivity.start(mContext,0)

        } else if (v == findViewById<View>(R.id.login_user_agreement)) {
            PrivacyActivity.start(mContext,1)

        } else if (v == findViewById<View>(R.id.login_policy)) {
            val btn: ImageView = findViewById(R.id.login_policy_agree)
            // The selected flag of this image is the agreement that attemptLogin requires before
            // sending anything.
            btn.isSelected = !btn.isSelected
            if (btn.isSelected) {
                btn.setImageResource(R.mipmap.login_checkbox_sel)
            } else {
                btn.setImageResource(R.mipmap.login_checkbox_nor)
            }
        }
    }

    /**
     * The checks run in order: account, then password, then agreement. The first failure shows a
     * tip and returns before any loading message or request. Only empty strings are rejected, so
     * input made only of spaces passes.
     */
    private fun attemptLogin() {
        val account = findViewById<EditText>(R.id.login_account).text.toString()
        if (account.length == 0) {
            showFailTip(findViewById(R.id.topBar), "请输入账号")
            return
        }
        val password = findViewById<EditText>(R.id.login_password).text.toString()
        if (password.length == 0) {
            showFailTip(findViewById(R.id.topBar), "请输入密码")
            return
        }
        val agree = findViewById<ImageView>(R.id.login_policy_agree)
        if (!agree.isSelected) {
            showFailTip(findViewById(R.id.topBar), "请阅读并同意隐私政策和用户协议")
            return
        }


        showLoadingMessage( "正在登录")


        requestLogin(account, password)
    }

    private fun requestLogin(account: String, password: String) {
        // The same encrypted value is sent as pwd and later stored on the saved user. The plain
        // password is never kept.
        val encryptPassword = CryptoUtil.encrypt(password)
        RxHttp.postForm("api/login/overtime")
            .add("appid", "YOUR_APP_ID")
            .add("username", account)
            .add("pwd", encryptPassword)
            .add("loginType", "1")
            .add("appname", getString(R.string.app_name))
            .add("packageName", App.getContext().packageName)
            .asClass(ApiModel::class.java)
            .to(RxLife.to(this))
            .subscribe(object : Consumer<ApiModel>{
                override fun accept(model: ApiModel?) {

                    dismissLoading()
                    // Only code 200 counts as success. Any other code keeps the screen open and
                    // shows the server message, or a network tip when msg is empty.
                    if (model!!.code == 200) {
                        Toast.makeText(this@LoginPasswordActivity, "登录成功", Toast.LENGTH_SHORT).show()
                        val user:User = model.obj
                        user.password = encryptPassword
                        UserManager.getInstance().saveUser(user)
                        // The VIP page takes precedence over the launcher flag. A buyer who is
                        // already a VIP, with isFromLauncher false, just returns with RESULT_OK.
                        if (isBuy && user.isVip == 0) { //有购买VIP流程
                            this@LoginPasswordActivity.startActivity<VipCenterActivity>()
                        } else if (isFromLauncher) {
                            HomeLauncher.launch(mContext)
                        }
                        // It is set before finish so the caller receives it.
                        setResult(Activity.RESULT_OK)
                        finish()
                    } else {
                        if (TextUtils.isEmpty(model.msg)) {
                            showFailTip(findViewById(R.id.topBar),"网络异常，请重试！")
                        } else {
                            showFailTip(findViewById(R.id.topBar),model.msg)
                        }
                    }
                }

            }
                , object  : Consumer<Throwable> {
                    override fun accept(error: Throwable?) {

                        // On a transport or parse error, the loading message is dismissed before
                        // the tip so the two are not shown together.
                        dismissLoading()
                        showFailTip(findViewById(R.id.topBar),"登录失败")
                    }

                })
    }

    // Ignores clicks that follow the previous one within [timeout] ms, then closes the activity.
    class ClickDebouncer : View.OnClickListener {
        private val target: View
        private val timeout: Long
        private val activity: LoginPasswordActivity

        constructor(target: View, timeout: Long,activity: LoginPasswordActivity) {
            this.target = target
            this.timeout = timeout
            this.activity = activity
        }

        override fun onClick(v: View?) {
            val now = System.currentTimeMillis()
            // With a timeout of 200, a last click at 1000 and now 1150 gives 150. That is not more
            // than 200, so the click is ignored, and 1200 is ignored too. A Checkable target skips
            // the time check entirely.
            if (now - ClickTimeUtil.getClickTime(target) > timeout || target is Checkable) {
                // The time is recorded only when the click is accepted. Ignored clicks do not
                // extend the window.
                ClickTimeUtil.setClickTime(target, now)
                activity.finish()
            }
        }
    }

    companion object {
        /**
         * This writes the two extras that init reads back under the same keys.
         */
        fun createIntent(context: Context, isBuy: Boolean, isFromLauncher: Boolean): Intent {
            val intent = Intent(context,LoginPasswordActivity::class.java)
            intent.putExtra("isBuy", isBuy)
            intent.putExtra("isFromLauncher", isFromLauncher)
            return intent
        }
    }
}
