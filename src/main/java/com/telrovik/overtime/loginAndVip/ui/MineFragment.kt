package com.telrovik.overtime.loginAndVip.ui

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telrovik.overtime.R
import com.telrovik.overtime.activity.AboutUsActivity
import com.telrovik.overtime.activity.FeedbackActivity
import com.telrovik.overtime.activity.PrivacyActivity
import com.telrovik.overtime.adapter.LoginMineAdapter
import com.telrovik.overtime.base.BaseFragment
import com.telrovik.overtime.loginAndVip.model.UserEvent
import com.telrovik.overtime.manager.UserManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The "我的" tab: who is logged in and whether VIP (their personal centre, or a way to log in), the VIP
 * centre, and the image menu: customer service (the About page with its contact), feedback, the agreements.
 */
class MineFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_mine

    override fun lazyLoad() {
        registerEventBus()
        val root = requireView()
        root.findViewById<View>(R.id.tvName).setOnClickListener {
            if (UserManager.getInstance().isLoggedIn) startActivity(Intent(mContext, UserActivity::class.java))
            else LoginIndexActivity.start(mContext, false)
        }
        root.findViewById<View>(R.id.tvOpenVip).setOnClickListener { VipCenterActivity.start(mContext) }
        val menu = LoginMineAdapter(arrayListOf(R.mipmap.icon_set_online_server, R.mipmap.icon_set_feedback,
            R.mipmap.icon_set_privacy, R.mipmap.icon_set_agreement))
        menu.setOnItemClickListener { _, _, position ->
            when (menu.getItem(position)) {
                R.mipmap.icon_set_online_server -> startActivity(Intent(mContext, AboutUsActivity::class.java))
                R.mipmap.icon_set_feedback -> startActivity(Intent(mContext, FeedbackActivity::class.java))
                R.mipmap.icon_set_privacy -> PrivacyActivity.start(mContext, 0)
                else -> PrivacyActivity.start(mContext, 1)
            }
        }
        val list = root.findViewById<RecyclerView>(R.id.mineMenu)
        list.layoutManager = GridLayoutManager(mContext, 4)
        list.adapter = menu
    }

    /** Shown again on every return, as a login, logout or purchase may have happened meanwhile. */
    override fun onResume() {
        super.onResume()
        showUser()
    }

    /** The notice UserActivity (logout, account deleted) and the login and VIP refresh send. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserEvent(event: UserEvent) = showUser()

    private fun showUser() {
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
