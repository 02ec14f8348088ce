/*
 * Lets the logged-in user change their password: both fields must hold text, then
 * api/updatePassword is posted with both passwords encoded by CryptoUtil.encrypt. On code 200 the
 * encoded new password is stored in the saved user and the screen closes; otherwise a tip shows
 * over the top bar.
 */
package com.telrovik.overtime.loginAndVip.ui

import android.widget.Toast
import com.rxjava.rxlife.RxLife
import com.telrovik.overtime.R
import com.telrovik.overtime.base.BaseActivity
import com.telrovik.overtime.helper.CryptoUtil
import com.telrovik.overtime.loginAndVip.model.ApiModel
import com.telrovik.overtime.manager.UserManager
import kotlinx.android.synthetic.main.login_activity_change_password.*
import rxhttp.wrapper.param.RxHttp

/** 修改登录密码 (from UserActivity): the old password, the new one, sent encoded like the login screens send it. */
class ChangePasswordActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.login_activity_change_password

    /**
     * Wires the back button and the confirm button; nothing is sent until confirm is tapped.
     */
    override fun init() {
        topBar.setTitle("修改密码")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        confirmChange.setOnClickListener { changePassword() }
    }

    private fun changePassword() {
        val oldPwd = oldPassword.text.toString()
        val newPwd = newPassword.text.toString()
        // The old field is checked first, so with both fields empty the tip asks for the original
        // password.
        if (oldPwd.isEmpty() || newPwd.isEmpty()) {
            showFailTip(topBar, if (oldPwd.isEmpty()) "请输入原密码" else "请输入新密码")
            return
        }
        // curUser is read without a null check, so this screen relies on a user being logged in;
        // its username is what the request sends.
        val user = UserManager.getInstance().curUser
        // Encoded once and kept, so the value sent as newPwd is the same value saved on success.
        val encoded = CryptoUtil.encrypt(newPwd)
        showLoadingMessage("正在修改")
        // The request is bound to this activity through RxLife.
        RxHttp.postForm("api/updatePassword")
            .add("username", user.username)
            .add("appid", "YOUR_APP_ID")
            .add("oldPwd", CryptoUtil.encrypt(oldPwd))
            .add("newPwd", encoded)
            .asClass(ApiModel::class.java)
            .to(RxLife.to(this))
            .subscribe({
                dismissLoading()
                if (it.code == 200) {
                    // the saved password is what api/delAccount is sent later
                    user.password = encoded
                    UserManager.getInstance().saveUser(user)
                    Toast.makeText(this, "密码修改成功", Toast.LENGTH_SHORT).show()
                    finish()
                } else {
                    // Code 3 means the old password was wrong; other codes show the server's msg,
                    // or a generic text when msg is null.
                    showFailTip(topBar, if (it.code == 3) "原密码错误" else it.msg ?: "修改失败，请重试")
                }
            }, {
                dismissLoading()
                showFailTip(topBar, "修改失败，请重试")
            })
    }
}
