/*
 * Shows the signed-in user's account and membership state, read from UserManager's current user,
 * and sends taps on to password change, membership renewal, logout and account deletion. init
 * registers the renewal result launcher and fills both sections once. refreshVip runs again only
 * when the membership page returns RESULT_OK. Logout and a successful deletion both clear the
 * session through UserManager, post a UserEvent on the default EventBus and close the page.
 * Deletion first passes a confirmation dialog, then a form POST whose response code chooses
 * between closing and a top-bar error.
 */
package com.telrovik.overtime.loginAndVip.ui

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.telrovik.overtime.R
import com.telrovik.overtime.manager.UserManager
import com.telrovik.overtime.manager.VipTypeNames
import com.telrovik.overtime.base.BaseActivity
import com.telrovik.overtime.loginAndVip.model.AdConfigModel
import com.telrovik.overtime.loginAndVip.model.User
import com.telrovik.overtime.loginAndVip.model.UserEvent
import com.telrovik.overtime.util.ClickTimeUtil
import rxhttp.wrapper.param.RxHttp

/**
 * 个人中心
 * 1.显示用户信息
 * 2.用户续费
 * 3.修改登录密码
 * 4.用户注销
 * 5.退出登录
 */
class UserActivity : BaseActivity() {
    // addVip用户续费
    private var mVipLauncher: ActivityResultLauncher<Intent>? = null
    override fun getLayoutId(): Int =
        R.layout.activity_user

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("个人中心")
        // 左侧返回按钮
        val backButton = findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton()
        // 200 毫秒内的重复点击不响应
        backButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // A tap counts only if more than 200 ms have passed since the last accepted tap. For
            // example, taps at 1000 ms and 1150 ms give a gap of 150, so the second tap is
            // ignored. A Checkable view bypasses the check.
            if (currentTimeMillis - ClickTimeUtil.getLastClickTime(backButton) > 200L || backButton is Checkable) {
                // The time is stored only for accepted taps, so the 200 ms window is measured from
                // the last tap that actually finished the page.
                ClickTimeUtil.setLastClickTime(backButton, currentTimeMillis)
                finish()
            }
        }

        // The launcher is registered during init so it exists before any renewal tap. Any result
        // other than RESULT_OK leaves the membership section as it is.
        mVipLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if(it.resultCode == Activity.RESULT_OK) {
                refreshVip()
            }
        }

        refreshUserInfo()
        refreshVip()
    }

    /**
     * 刷新用户信息
     */
    private fun refreshUserInfo() {
        val curUser: User = UserManager.getInstance().curUser
        // 普通账号登录
        if ("1"==curUser.loginType){
            findViewById<TextView>(R.id.username).text = curUser.username
            findViewById<TextView>(R.id.nick).text = curUser.username
            findViewById<RelativeLayout>(R.id.changePassword).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.username).text = curUser.nickName
            findViewById<TextView>(R.id.nick).text = curUser.nickName
            findViewById<RelativeLayout>(R.id.changePassword).visibility = View.GONE
        }
    }

    /**
     * 刷新会员信息
     */
    private fun refreshVip() {
        val curUser = UserManager.getInstance().curUser
        if(UserManager.getInstance().isVip) { // vip会员
            findViewById<TextView>(R.id.continueVip).visibility = View.GONE
            findViewById<TextView>(R.id.vipState).text = "已开通会员"
            findViewById<TextView>(R.id.vipType).text = VipTypeNames.getVipTypeName(curUser.vipType)
            // 0：终身会员
            if ("0"==curUser.vipType) {
                findViewById<TextView>(R.id.vipAvailableDays).text = "长期"
            } else {
                // A null or empty vipDay hides the whole days row instead of showing a blank
                // value.
                if(TextUtils.isEmpty(curUser.vipDay)) {
                    findViewById<RelativeLayout>(R.id.limitDayLayout).visibility = View.GONE
                } else {
                    findViewById<RelativeLayout>(R.id.limitDayLayout).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.vipAvailableDays).text =
                        curUser.vipDay
                }
            }
        } else { // 非vip会员
            findViewById<TextView>(R.id.continueVip).visibility = View.VISIBLE
            findViewById<TextView>(R.id.vipState).text = "未开通会员"
            findViewById<TextView>(R.id.vipType).text = "普通用户"
            findViewById<TextView>(R.id.vipAvailableDays).text = "0"
        }
    }

    /**
     * Compares the tapped view by reference with each target found by id. A view that matches none
     * of them does nothing.
     */
    fun userBtnClick(view: View) {
        if(view == findViewById<RelativeLayout>(R.id.changePassword)) { // 修改密码
            startActivity(Intent(this, ChangePasswordActivity::class.java))
        } else if(view == findViewById<TextView>(R.id.continueVip)) { // 续费会员
            // Launching through mVipLauncher routes the result back to the callback registered in
            // init. If the launcher is null, the call does nothing.
            mVipLauncher?.launch(Intent(this, VipCenterActivity::class.java))
        } else if(view == findViewById<TextView>(R.id.loginOut)) { // 退出
            UserManager.getInstance().logout()
            // The event is posted after logout, so subscribers that react to it see the logged-out
            // state.
            org.greenrobot.eventbus.EventBus.getDefault().post(UserEvent())
            Toast.makeText(this, "退出登录成功", Toast.LENGTH_SHORT).show()
            finish()
        } else if(view == findViewById<TextView>(R.id.delAccount)) { // 注销账号
            showDeleteAccountDialog()
        }
    }

    /**
     * 显示注销账号对话框
     */
    private fun showDeleteAccountDialog() {
        val builder = QMUIDialog.MessageDialogBuilder(mContext)
        builder.setMessage(
            """1.注销账号不是退出登录，注销后不可恢复。
2.当您选择注销账号时，您的所有私有数据包括会员权益、将被不可恢复
3.因您注销账号造成的会员权益损失，由用户个人承担。"""
        )
        builder.addAction("取消", DismissDialogListener)
        // The dialog is dismissed before the request starts, so only the loading indicator stays
        // on screen.
        builder.addAction("注销", QMUIDialogAction.ActionListener { dialog, index ->
            dialog.dismiss()
            confirmDeleteAccount()
        })
        builder.show()
    }

    /**
     * A stateless singleton listener that holds no reference to the activity.
     */
    private object DismissDialogListener : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
        }
    }

    /**
     * 注销账号
     */
    private fun confirmDeleteAccount() {
        // Every outcome of the request below calls hideWaitDialog, so the loading state never
        // stays up.
        showLoading()
        val request = RxHttp.postForm("api/delAccount")
        // Sends the current user's username and stored password with the app id as form fields.
        request.add("username", UserManager.getInstance().curUser.username)
        request.add("appid", "YOUR_APP_ID")
        request.add("password", UserManager.getInstance().curUser.password)
        request.asClass(AdConfigModel::class.java)
            .to(com.rxjava.rxlife.RxLife.to(this))
            .subscribe({
                hideWaitDialog()
                // Only code 200 counts as success. Any other code keeps the session and shows a
                // top-bar message.
                if(it.code == 200) { // 注销成功，清除缓存，发送退出通知，finish
                    UserManager.getInstance().logout()
                    org.greenrobot.eventbus.EventBus.getDefault().post(UserEvent())
                    Toast.makeText(this, "注销成功", Toast.LENGTH_SHORT).show()
                    finish()
                } else {
                    showTopBarMessage(findViewById<QMUITopBarLayout>(R.id.topBar), "注销失败，请重试")
                }
            }, {
                hideWaitDialog()
                showTopBarMessage(findViewById<QMUITopBarLayout>(R.id.topBar), "注销失败，请重试")
            })
    }
}
