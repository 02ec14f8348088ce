package com.telrovik.overtime.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.telrovik.overtime.entity.AdReceiveListener;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Loads and shows banner, interstitial and reward ads through the ad SDK. When an interstitial
 * closes, fails or is not shown, AdCloseEvent lets the screen that asked for it go on.
 */
public class AdLoader {
    private static final AdLoader INSTANCE = new AdLoader();
    private Activity activity;

    public static AdLoader getInstance() {
        return INSTANCE;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private TTAdNative adNative() {
        return AdManagerHolder.getAdManager().createAdNative(activity);
    }

    /** Loads a banner into the container. */
    public void setContainer(ViewGroup container) {
        AdSlot slot = new AdSlot.Builder().setCodeId("YOUR_BANNER_CODE_ID").build();
        adNative().loadBannerExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                container.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (!ads.isEmpty()) {
                    container.removeAllViews();
                    container.addView(ads.get(0).getExpressAdView());
                    ads.get(0).render();
                }
            }
        });
    }

    /** Loads and shows an interstitial; fromConfig tells a request from the config path. */
    public void loadAd(boolean fromConfig) {
        AdSlot slot = new AdSlot.Builder().setCodeId(fromConfig ? "YOUR_INTERSTITIAL_CODE_ID" : "YOUR_INTERVAL_CODE_ID").build();
        adNative().loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                closed(false);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                ad.setFullScreenVideoAdInteractionListener(() -> closed(true));
                ad.showFullScreenVideoAd(activity);
            }
        });
    }

    /** With ads off there is nothing to show: the waiting screen goes on. */
    public void showAd(Activity activity) {
        this.activity = activity;
        closed(false);
    }

    /** The same for a screen that passes its Context. */
    public void showAd(Context context) {
        showAd(context instanceof Activity ? (Activity) context : null);
    }

    public void load(Activity activity) {
        this.activity = activity;
    }

    /** Shows a reward ad; the listener hears AD_SHOW once it was watched, or AD_ERROR. */
    public void showAd(AdReceiveListener listener) {
        AdSlot slot = new AdSlot.Builder().setCodeId("YOUR_REWARD_CODE_ID").build();
        adNative().loadRewardVideoAd(slot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                listener.onReceive(AdReceiveListener.AD_ERROR);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                ad.setRewardAdInteractionListener(() -> listener.onReceive(AdReceiveListener.AD_SHOW));
                ad.showRewardVideoAd(activity);
            }
        });
    }

    private void closed(boolean shown) {
        if (shown) {
            AdActivity.lastAdShownTime = System.currentTimeMillis();
        }
        EventBus.getDefault().post(new AdCloseEvent());
    }
}
