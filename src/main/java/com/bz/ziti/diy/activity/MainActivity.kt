/*
 * Hosts the main tabbed screen: a non-swipeable pager of up to three fragments paired with QMUI
 * tabs built by hand, plus start-up refreshes of user, feature switches and version. The home page
 * and its tab exist only on API 26+, and both lists add entries in the same order so tab and page
 * positions match. On resume, VIP users lose the banner views. On destroy, a background thread
 * reads storage-object keys saved as a JSON list and asks the OSS manager to delete them.
 */
package com.bz.ziti.diy.activity

import android.graphics.Color
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.telrovik.overtime.ad.AdActivity
import com.bz.ziti.diy.adapter.FragmentAdapter
import com.telrovik.overtime.manager.UserManager
import com.telrovik.overtime.base.BaseFragment
import com.bz.ziti.diy.fragment.HomeNewFragment
import com.bz.ziti.diy.fragment.ProjectListNew1Fragment
import com.telrovik.overtime.loginAndVip.ui.MineFragment
import com.bz.ziti.diy.util.CheckVersionUtils
import com.bz.ziti.diy.util.FuncSwitchUtils
import com.telrovik.overtime.util.SpHelper
import com.bz.ziti.diy.util.oss.OssManager
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.tab.QMUITab
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder
import com.telrovik.overtime.R
import kotlinx.android.synthetic.main.activity_main.*
import rxhttp.wrapper.utils.GsonUtil
import kotlin.concurrent.thread

class MainActivity : AdActivity() {

    /**
     * Last page chosen by the user, set only in onPageSelected; null until the first selection.
     */
    private var currentFragment: BaseFragment? = null

    /**
     * Shares one builder across tabs: only the drawables and text change per call, while the size
     * and colour set in setupTabs carry over to each tab.
     */
    private fun buildTab(builder: QMUITabBuilder, drawableRes: Int, selectDrawableRes: Int, title: String): QMUITab {
        builder.setNormalDrawable(ContextCompat.getDrawable(this, drawableRes))
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, selectDrawableRes))
        builder.setText(title)
        return builder.build(this)
    }

    private fun setupPager() {
        val fragments = ArrayList<BaseFragment>()
        // Must match the API check in setupTabs; otherwise the tab positions would point at the
        // wrong fragments.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            fragments.add(HomeNewFragment())
        }
        fragments.add(ProjectListNew1Fragment())
        fragments.add(MineFragment())
        pager.adapter = FragmentAdapter(supportFragmentManager, fragments)
        // Keeps every page alive, so switching tabs never recreates a fragment.
        pager.offscreenPageLimit = fragments.size
        // Adapter titles are off, so the tabs added by hand in setupTabs are kept.
        tabs.setupWithViewPager(pager, false)
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Safe to mark this way because a HomeNewFragment is only created on API 26+.
            @RequiresApi(Build.VERSION_CODES.O)
            override fun onPageSelected(position: Int) {
                currentFragment = fragments[position]
                // Leaving home calls scrollToCurrent(false) on the home fragment, and selecting
                // home calls scrollToCurrent(true). On API 25 there is no home page, so the loop
                // finds nothing.
                if (currentFragment !is HomeNewFragment) {
                    for (fragment in fragments) {
                        if (fragment is HomeNewFragment) {
                            fragment.scrollToCurrent(false)
                            break
                        }
                    }
                } else {
                    (currentFragment as HomeNewFragment).scrollToCurrent(true)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    private fun setupTabs() {
        // Tabs are the only way to change page.
        pager.setSwipeable(false)

        // Ten dp, used as both the normal and the selected text size.
        val width = QMUIDisplayHelper.dp2px(this, 10)
        val builder = tabs.tabBuilder()
        builder.setSelectedIconScale(1f)
        builder.setTextSize(width, width)
        builder.setColor(Color.parseColor("#dbdbdb"), Color.parseColor("#2C5CCB"))
        builder.setDynamicChangeIconColor(false)
        builder.skinChangeWithTintColor(false)

        // 首页 needs API 26, as its page in setupPager does
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            tabs.addTab(buildTab(builder, R.mipmap.tab1_nor, R.mipmap.tab1_sel, "首页"))
        }
        tabs.addTab(buildTab(builder, R.mipmap.tab2_nor, R.mipmap.tab2_sel, "项目"))
        tabs.addTab(buildTab(builder, R.mipmap.tab3_nor, R.mipmap.tab3_sel, "我的"))
        tabs.notifyDataChanged()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun init() {
        // 设置页面切换动画
        overridePendingTransition(
            R.anim.fade_in,
            R.anim.fade_out
        )
        // Tabs are built before the pager is attached, so the tabs already exist when it is
        // linked.
        setupTabs()
        setupPager()
        UserManager.getInstance().refreshUser()
        FuncSwitchUtils.fetchSwitchConfig()
        CheckVersionUtils.checkAppVersion()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Off the main thread because it reads preferences, parses JSON and calls the OSS delete.
        thread {
            deletePendingOssFiles()
        }
    }

    override fun onResume() {
        super.onResume()
        // VIP users see no banner. The banner is cleared on every resume, which also covers a user
        // who became VIP on another screen.
        if (UserManager.getInstance().isVip()) {
            if (bannerView.childCount > 0) {
                bannerView.removeAllViews()
            }
        }
    }

    // 删除待删除的 OSS 文件
    fun deletePendingOssFiles() {
        val sp = SpHelper(mContext, "sp_name_constant")
        val jsonStr = sp.getString("need_delete_oss_objectKey", "")
        val pendingKeys = mutableListOf<String>()

        // With no stored string, the list stays empty and an empty list is passed to
        // deleteObjects. Nothing here clears the stored keys after the call.
        if (!jsonStr.isNullOrEmpty()) {
            val type = ListTypeToken().type
            val savedList = GsonUtil.fromJson<List<String>>(jsonStr, type)
            pendingKeys.addAll(savedList)
        }
        OssManager.getInstance().deleteObjects(pendingKeys)
    }

    companion object {

        val pendingKeys = mutableListOf<String>()

    }



}
