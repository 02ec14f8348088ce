package com.telrovik.overtime.loginAndVip.ui

import android.view.View
import android.widget.TextView
import com.telrovik.overtime.R
import com.telrovik.overtime.activity.PrivacyActivity
import com.telrovik.overtime.base.BaseFragment
import com.telrovik.overtime.manager.UserManager

/** The "我的" tab: who is logged in and whether VIP (or a way to log in), the VIP centre, the agreements. */
class MineFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_mine

    override fun lazyLoad() {
        val root = requireView()
        root.findViewById<View>(R.id.tvName).setOnClickListener {
            if (!UserManager.getInstance().isLoggedIn) LoginIndexActivity.start(mContext, false)
        }
        root.findViewById<View>(R.id.tvOpenVip).setOnClickListener { VipCenterActivity.start(mContext) }
        root.findViewById<View>(R.id.tvPrivacyPolicy).setOnClickListener { PrivacyActivity.start(mContext, 0) }
        root.findViewById<View>(R.id.tvUserAgreement).setOnClickListener { PrivacyActivity.start(mContext, 1) }
    }

    /** Shown again on every return, as a login or purchase may have happened meanwhile. */
    override fun onResume() {
        super.onResume()
        val root = view ?: return
        val user = UserManager.getInstance().curUser
        root.findViewById<TextView>(R.id.tvName).text = user?.nickName ?: "登录/注册"
        root.findViewById<TextView>(R.id.tvVipState).text = when {
            user == null -> "登录后可开通会员"
            UserManager.getInstance().isVip -> "VIP会员"
            else -> "普通用户"
        }
    }
}
