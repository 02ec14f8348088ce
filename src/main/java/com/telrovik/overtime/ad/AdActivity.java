/*
 * Base activity holding the static ad-timing state that the launcher and fragments read and write.
 * It registers with EventBus on create. It throttles loads by lastAdLoadTime and adIntervalMillis
 * before handing itself and a container to the AdLoader singleton, and it turns an AdCloseEvent
 * into onAdClosed only for the page named in pendingAdClassName.
 */
package com.telrovik.overtime.ad;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.telrovik.overtime.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AdActivity extends BaseActivity {

    /**
     * 120000 ms by default; LauncherActivity overwrites it from server config.
     */
    public static long adIntervalMillis = 2 * 60 * 1000; // 广告间隔：默认2分钟

    @Nullable
    public static String pendingAdClassName; // 当前等待广告关闭回调的页面类名
    public static long lastAdShownTime;
    public static long lastAdLoadTime;   // 上次广告加载时间

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus();
    }

    /**
     * 子类重写此方法可响应广告关闭后的操作
     */
    protected void onAdClosed() {
    }

    /**
     * 将广告加载到指定的容器中
     */
    protected void loadAdInto(ViewGroup container) {
        // 广告已禁用，或VIP用户且vacation为5时不加载
        if (VipManager.adDisabled || (VipManager.isVip() && VipManager.vacation == 5)) {
            return;
        }
        // 检查广告间隔是否满足，防止频繁加载
        if (System.currentTimeMillis() - lastAdLoadTime >= adIntervalMillis) {
            lastAdLoadTime = System.currentTimeMillis();
            AdLoader adLoader = AdLoader.getInstance();
            adLoader.setActivity(this);
            adLoader.setContainer(container);
        }
    }

    /**
     * 广告关闭事件回调（EventBus）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent event) {
        // Every registered page receives the event; only the page whose class was recorded reacts,
        // and clearing the name first lets the callback run once.
        if (getClass().getName().equals(pendingAdClassName)) {
            pendingAdClassName = null;
            onAdClosed();
        }
    }
}
