/*
 * Base fragment that asks the shared AdLoader for interstitial-style ads and reports completion
 * through onAdComplete. requestAd always records this class as waiting, then either loads or shows
 * an ad. requestAdIfDue completes at once when ads are off or the interval since
 * AdActivity.lastAdShownTime has not passed. Completion after an ad arrives through the same
 * EventBus close event and pendingAdClassName match used by AdActivity.
 */
package com.telrovik.overtime.ad;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.telrovik.overtime.base.BaseFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AdFragment extends BaseFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus();
    }

    /**
     * 广告关闭或无需展示广告时的回调，子类重写此方法
     */
    protected void onAdComplete() {
    }

    /**
     * 请求广告
     */
    protected void requestAd() {
        // Recorded before branching, so the showAd path's close event also reaches this fragment.
        AdActivity.pendingAdClassName = getClass().getName();
        // 配置开启且广告未禁用时加载广告
        if (VipManager.configEnabled && !VipManager.adDisabled) {
            AdActivity.pendingAdClassName = getClass().getName();
            AdLoader adLoader = AdLoader.getInstance();
            adLoader.setActivity(getActivity());
            // true marks a load from requestAd; requestAdIfDue passes false.
            adLoader.loadAd(true);
        } else {
            AdLoader.getInstance().showAd(getActivity());
        }
    }

    /**
     * 根据广告间隔决定是否请求广告
     */
    protected void requestAdIfDue() {
        if (VipManager.adDisabled) {
            onAdComplete();
            return;
        }
        // 未到广告间隔时间，直接执行回调不展示广告
        if (System.currentTimeMillis() - AdActivity.lastAdShownTime < AdActivity.adIntervalMillis) {
            onAdComplete();
        } else {
            AdActivity.pendingAdClassName = getClass().getName();
            AdLoader adLoader = AdLoader.getInstance();
            adLoader.setActivity(getActivity());
            adLoader.loadAd(false);
        }
    }

    /**
     * 广告关闭事件回调（EventBus）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent event) {
        // pendingAdClassName is static on AdActivity, so activities and fragments share one
        // waiting slot, and a later request replaces an earlier one.
        if (getClass().getName().equals(AdActivity.pendingAdClassName)) {
            AdActivity.pendingAdClassName = null;
            onAdComplete();
        }
    }
}
