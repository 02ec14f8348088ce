/*
 * Builds the project screen: a top bar titled 项目 and a two-page ViewPager with tabs, each page a
 * ProjectListFragment for one project type. initView looks up every view through findCachedView.
 * That cache is emptied in onDestroyView, so a recreated view hierarchy is searched afresh.
 */
package com.bz.ziti.diy.fragment

import android.graphics.Color
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.bz.ziti.diy.adapter.FragmentAdapter
import com.telrovik.overtime.base.BaseFragment
import com.google.android.material.tabs.TabLayout
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.telrovik.overtime.R

class ProjectFragment : BaseFragment() {

    private val viewCache = mutableMapOf<Int, View>()

    override fun getLayoutId(): Int {
        return R.layout.frag_project
    }


    override fun initView() {
        (findCachedView(com.bz.ziti.diy.R.id.topBar) as QMUITopBarLayout).setTitle("项目")

        // Page i pairs fragmentList[i] with titleList[i], so type "1" sits under the first title
        // and type "2" under the second.
        val fragmentList = ArrayList<BaseFragment>()
        fragmentList.add(ProjectListFragment("1"))
        fragmentList.add(ProjectListFragment("2"))

        val titleList = ArrayList<String>()
        titleList.add("我创建的项目")
        titleList.add("已结清项目")

        val tabLayout = findCachedView(com.bz.ziti.diy.R.id.tabLayout) as TabLayout
        tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        tabLayout.isTabIndicatorFullWidth = false
        tabLayout.setTabTextColors(Color.parseColor("#9E9E9E"), Color.parseColor("#0285FE"))
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#0285FE"))

        val projectViewpager = findCachedView(com.bz.ziti.diy.R.id.project_viewpager) as ViewPager
        val fragmentAdapter =
            FragmentAdapter(childFragmentManager, fragmentList, titleList)
        projectViewpager.adapter = fragmentAdapter
        // With only two pages, a limit of 2 keeps both page fragments' views alive while swiping.
        projectViewpager.offscreenPageLimit = 2

        // 将 TabLayout 与 ViewPager 关联
        tabLayout.setupWithViewPager(projectViewpager)
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Checks viewCache first, then searches the fragment's root view. Only hits are stored, so a
     * miss returns null and is searched again on the next call. Any call made while the fragment
     * has no view returns null.
     */
    fun findCachedView(id: Int): View? {
        val cachedView = viewCache[id]
        if (cachedView == null) {
            val view = view?.findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
                return view
            }
        }
        return cachedView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}
