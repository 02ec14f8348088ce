package com.bz.ziti.diy.util

import com.telrovik.overtime.App
import com.umeng.analytics.MobclickAgent

/** Counts a use of a feature in the analytics (Umeng). */
object AnalyticsTracker {
    @JvmStatic
    fun track(event: String) = MobclickAgent.onEvent(App.getContext(), event)
}
