/*
 * Shows the account page. It fills the avatar, names and VIP state from UserManager's current
 * user, and routes button taps to password change, VIP renewal, logout or account deletion.
 * Renewal opens VipCenterActivity through an activity-result launcher, and the VIP views are
 * refreshed only when that screen returns RESULT_OK. Deletion asks for confirmation, then posts
 * the stored credentials to the server. It logs out and closes the page only when the reply code
 * is 200.
 */
package com.bz.ziti.diy.loginAndVip.ui

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.telrovik.overtime.manager.UserManager
import com.telrovik.overtime.manager.VipTypeNames
import com.telrovik.overtime.base.BaseActivity
import com.telrovik.overtime.loginAndVip.model.AdConfigModel
import com.telrovik.overtime.loginAndVip.model.User
import com.telrovik.overtime.loginAndVip.ui.ChangePasswordActivity
import com.bz.ziti.diy.util.click.FastClickGuard
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.telrovik.overtime.R
import com.rxjava.rxlife.RxLife
import kotlinx.android.synthetic.main.login_activity_userinfo.*
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.param.RxHttp

class UserActivity : BaseActivity() {
    /**
     * Set in init. It stays null before that, so a renewal tap made earlier does nothing because
     * of the safe call.
     */
    private var resultLauncher: ActivityResultLauncher<Intent>? = null

    override fun getLayoutId(): Int {
        return R.layout.login_activity_userinfo
    }

    override fun init() {
        topBar.setTitle("个人中心")
        val leftBackView: View = topBar.addLeftBackImageButton()
        // The 200 ms throttle stops repeated taps on the back arrow from calling finish more than
        // once in quick succession.
        leftBackView.setOnClickListener(ThrottleClickListener(leftBackView, 200, this))
        // AndroidX requires a result launcher to be registered before the activity is started, so
        // this cannot be done lazily inside the click handler.
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                updateVipInfo()
            }
        }
        // Both views are filled once here. Only the VIP part is refreshed again, after a
        // successful return from the VIP center.
        updateUserInfo()
        updateVipInfo()
    }

    fun userBtnClick(view: View) {
        // FastClickGuard drops rapid repeat taps on every button routed through here.
        if (FastClickGuard.isFastClick()) return
        // Buttons are matched by reference against the synthetic layout views. Any other view
        // falls through and nothing happens.
        if (view === changePassword) {
            startActivity<ChangePasswordActivity>()
        } else if (view === continueVip) {
            resultLauncher?.launch(Intent(this, VipCenterActivity::class.java))
        } else if (view === loginOut) {
            // The logout here is local only, with no server call, before the page closes.
            UserManager.getInstance().logout()
            Toast.makeText(this, "退出登录成功", Toast.LENGTH_SHORT).show()
            finish()
        } else if (view === delAccount) {
            showDeleteAccountDialog()
        }
    }

    /**
     * The dialog has two actions. Only "注销" goes on to the server request; "取消" just dismisses.
     */
    private fun showDeleteAccountDialog() {
        val builder = QMUIDialog.MessageDialogBuilder(mContext)
        builder.setMessage(
                "1.注销账号不是退出登录，注销后不可恢复。\n" +
                        "2.当您选择注销账号时，您的所有私有数据包括会员权益、将被不可恢复\n" +
                        "3.因您注销账号造成的会员权益损失，由用户个人承担。"
        )
        builder.addAction("取消"
        ) { dialog, index -> dialog.dismiss() }
        builder.addAction("注销") { dialog, index ->
            dialog.dismiss()
            deleteAccount()
        }
        builder.show()
    }

    /**
     * The request reads username and password from the current user at the time of the call. The
     * reply is parsed as AdConfigModel, and only its code field is checked.
     */
    private fun deleteAccount() {
        showLoading()
        val postRequest = RxHttp.postForm("api/delAccount")
        postRequest.add("username", UserManager.getInstance().getUser().username)
        postRequest.add("appid", "YOUR_APP_ID")
        postRequest.add("password", UserManager.getInstance().getUser().password)
        postRequest.asClass(
                AdConfigModel::class.java
        ).to(RxLife.toMain(this))
                .subscribe({ model: AdConfigModel ->
                    hideLoading()
                    // Any code other than 200 and any network error lead to the same retry tip.
                    // Loading is hidden on both paths before that.
                    if (model.code == 200) {
                        UserManager.getInstance().logout()
                        Toast.makeText(this@UserActivity, "注销成功", Toast.LENGTH_SHORT).show()
                        finish()
                    } else {
                        showErrorTip(topBar, "注销失败，请重试")
                    }
                }, { _: Throwable ->
                    hideLoading()
                    showErrorTip(topBar, "注销失败，请重试")
                })
    }

    /**
     * The avatar depends only on login state. The bundled launcher icon is used for logged-in
     * users.
     */
    private fun updateUserInfo() {
        if (UserManager.getInstance().isLogin()) {
            header.setImageResource(R.mipmap.ic_launcher)
        } else {
            header.setImageResource(R.mipmap.login_default_head)
        }
        val user: User = UserManager.getInstance().getUser()
        // loginType "1" shows the username and allows a password change. Every other login type
        // shows nickName and hides the password button.
        if ("1" == user.loginType) {
            username.text = user.username
            nick.text = user.username
            changePassword.visibility = View.VISIBLE
        } else {
            username.text = user.nickName
            nick.text = user.nickName
            changePassword.visibility = View.GONE
        }
    }

    private fun updateVipInfo() {
        val user: User = UserManager.getInstance().getUser()
        if (UserManager.getInstance().isVip()) {
            // 已经是会员
            continueVip.visibility = View.GONE
            vipState.text = "已开通会员"
            vipType.text = VipTypeNames.getVipTypeName(user.vipType)
            // vipType "0" shows "长期" instead of a day count. For other types, the day row is
            // hidden when vipDay is empty and shown with vipDay otherwise.
            if ("0" == user.vipType) {
                vipAvailableDays.text = "长期"
            } else {
                if (TextUtils.isEmpty(user.vipDay)) {
                    limitDayLayout.visibility = View.GONE
                } else {
                    limitDayLayout.visibility = View.VISIBLE
                    vipAvailableDays.text = user.vipDay
                }
            }
        } else {
            // Non-VIP users get the renewal button back and a day count of "0".
            continueVip.visibility = View.VISIBLE
            vipState.text = "未开通会员"
            vipType.text = "普通用户"
            vipAvailableDays.text = "0"
        }
    }
}
