/*
 * Builds the main screen, which has a four-tab bar tied to a non-swipeable pager of four
 * fragments, a banner ad, and, for users who are not VIP, a VIP card dialog fetched from the
 * server. init builds the tabs before it attaches the pager. It then loads the banner and last
 * requests the card config. The card image is loaded through Glide, and the dialog opens only
 * after the drawable is ready. A failed request, a non-200 code or an empty image URL shows
 * nothing.
 */
package com.telrovik.overtime.activity

import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.tab.QMUITab
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder
import com.telrovik.overtime.R
import com.telrovik.overtime.manager.UserManager
import com.telrovik.overtime.ad.AdActivity
import com.telrovik.overtime.adapter.FragmentAdapter
import com.telrovik.overtime.base.BaseFragment
import com.telrovik.overtime.fragment.RecordHourlyWorkFragment
import com.telrovik.overtime.fragment.RecordOvertimeFragment
import com.telrovik.overtime.fragment.RecordRestFragment
import com.telrovik.overtime.loginAndVip.model.VipCardConfigModel
import com.telrovik.overtime.loginAndVip.ui.MineFragment
import com.telrovik.overtime.loginAndVip.ui.VipCardDialog
import com.telrovik.overtime.loginAndVip.ui.VipCardDialog.VipCardListener
import com.telrovik.overtime.loginAndVip.ui.VipCenterActivity
import com.rxjava.rxlife.RxLife
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.android.synthetic.main.activity_main.*
import rxhttp.wrapper.param.RxHttp

class MainActivity : AdActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun init() {
        // Applies the fade animations to this activity's entry transition.
        overridePendingTransition(R.anim.fade_in_activity, R.anim.fade_out_activity)
        initTabs()
        initPager()
        loadAdInto(bannerView);
        loadVipCard()
    }

    /**
     * Every call reuses one shared builder, so the icons and text set here overwrite those of the
     * previous tab before build creates a new tab. Styling from initTabs carries over to each tab.
     */
    private fun buildTab(
        builder: QMUITabBuilder,
        unCheckImgId: Int,
        checkImgId: Int,
        title: String
    ): QMUITab {
        builder.apply {
            setNormalDrawable(ContextCompat.getDrawable(this@MainActivity, unCheckImgId))
            setSelectedDrawable(ContextCompat.getDrawable(this@MainActivity, checkImgId))
            setText(title)
        }
        return builder.build(this)
    }

    private fun initPager() {
        val fragments = arrayListOf<BaseFragment>()
        // The fragment order must match the tab order in initTabs, where index 0 is overtime, then
        // hourly work, rest, and mine at index 3.
        fragments.add(RecordOvertimeFragment())
        fragments.add(RecordHourlyWorkFragment())
        fragments.add(RecordRestFragment())
        fragments.add(MineFragment())
        pager.adapter = FragmentAdapter(supportFragmentManager, fragments)
        // The limit equals the page count of 4, so once created, every page is kept alive when the
        // user switches tabs.
        pager.offscreenPageLimit = fragments.size
        // The tabs must already exist at this point, because false stops the adapter's titles from
        // rebuilding them.
        tabs.setupWithViewPager(pager, false)
    }

    private fun initTabs() {
        // With swiping off, the page changes only through tab taps.
        pager.setSwipeable(false)
        val tabBuilder = tabs.tabBuilder()
        tabBuilder.apply {
            setSelectedIconScale(1f)
            // Normal and selected text share one size, and the icon scale of 1f keeps icons
            // unchanged, so selecting a tab changes only colour and drawable.
            setTextSize(QMUIDisplayHelper.dp2px(this@MainActivity, 10), QMUIDisplayHelper.dp2px(this@MainActivity, 10))
            setColor(Color.parseColor("#CCCCCC"), Color.parseColor("#3C86F4"))
            setDynamicChangeIconColor(false)
            skinChangeWithTintColor(false)
        }
        //设置Tab
        tabs.addTab(buildTab(tabBuilder, R.drawable.main_tab_overtime_unselected, R.drawable.main_tab_overtime_selected, "记加班"))
        tabs.addTab(buildTab(tabBuilder, R.drawable.main_tab_hourly_unselected, R.drawable.main_tab_hourly_selected, "记小时工"))
        tabs.addTab(buildTab(tabBuilder, R.drawable.main_mine_rest_unselected, R.drawable.main_mine_rest_selected, "记调休"))
        tabs.addTab(buildTab(tabBuilder, R.drawable.main_tab_mine_unselected, R.drawable.main_tab_mine_selected, "我的"))
        // Refreshes the segment so that the four tabs added above are displayed.
        tabs.notifyDataChanged()
    }

    private fun loadVipCard() {
        // VIP users never get a card, so no request is sent.
        if (UserManager.getInstance().isVip) {
            return
        }
        val param = RxHttp.postForm("api/vip/queryVipCardConfig")
            .add("key", "YOUR_APP_KEY")
            .asClass(VipCardConfigModel::class.java)
            .to(RxLife.to(this))
        param.subscribe(object : Consumer<VipCardConfigModel> {
            override fun accept(t: VipCardConfigModel) {
                if (t.code != 200) {
                    return
                }
                if (t.obj.imageUrl.isNullOrEmpty()) {
                    return
                }

                Glide.with(mContext).load(t.obj.imageUrl).into(object :
                    CustomTarget<Drawable>() {
                    override fun onLoadCleared(placeholder: Drawable?) {

                    }

                    // The dialog opens only after Glide has delivered the decoded image.
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        VipCardDialog.controller.show(mContext, resource, object :
                            VipCardListener {
                            override fun onGoVip() {
                                // Accepting the card opens the VIP center, while closing it falls
                                // back to the listener's default doClose.
                                VipCenterActivity.start(mContext)
                            }

                            override fun doClose() {
                                super.doClose()
                            }
                        })
                    }
                })

            }

        }, Consumer<Throwable> {
            // A failed request shows no card, like a refused one.
        });
    }


}
