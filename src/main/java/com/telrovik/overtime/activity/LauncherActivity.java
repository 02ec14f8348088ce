/*
 * Launch screen that sets up analytics and the user session, then decides whether to show a splash
 * ad before leaving for the main or login screen. init resets shared ad timestamps and loads the
 * user. When VipManager.configEnabled is set, it fetches one of two server configs; otherwise it
 * goes straight to startAdFlow(false). Each fetch writes static flags on VipManager and the
 * interval on AdActivity, then calls continueLaunch. That runs startAdFlow(true), which after 500
 * ms initialises the ad SDK, then either loads the splash or navigates. Every failure path ends in
 * goToMainOrLogin, which finishes this activity.
 */
package com.telrovik.overtime.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.telrovik.overtime.R;
import com.telrovik.overtime.common.AppConfig;
import com.telrovik.overtime.manager.UserManager;
import com.telrovik.overtime.ad.AdActivity;
import com.telrovik.overtime.ad.AdManagerHolder;
import com.telrovik.overtime.ad.AdScreenUtils;
import com.telrovik.overtime.ad.VipManager;
import com.telrovik.overtime.base.BaseActivity;
import com.telrovik.overtime.loginAndVip.model.AdConfigModel;
import com.telrovik.overtime.loginAndVip.ui.LoginIndexActivity;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.Map;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

public class LauncherActivity extends BaseActivity {

    /**
     * Filled by LauncherActivity_ViewBinding; made visible only once a splash ad has rendered.
     */
    @BindView(R.id.splash_container) @SuppressLint("NonConstantResourceId") FrameLayout mSplashContainer;
    /**
     * Shared by both config fetches. Errors move it 1→2 (retry) and 2→3 (retry); the third error
     * sees 3 > 2 and continues launch, so there are at most three requests.
     */
    private int retryCount = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    /**
     * 跳转首页或登录页
     */
    private void goToMainOrLogin() {
        // Relies on loadUser having run in init; finishing afterwards keeps the launcher out of
        // the back stack.
        if (UserManager.getInstance().isLoggedIn()) {
            startActivity(new Intent(context, MainActivity.class));
        } else {
            LoginIndexActivity.startWithFlags(context, false, true);
        }
        finish();
    }

    /**
     * 从服务器获取广告配置
     */
    private void fetchAdConfig() {
        RxHttpFormParam post = RxHttp.postForm("api/queryConfigByKey");
        // The request key is the audit status, so the server returns the ad config for that state.
        post.add("key", VipManager.getAuditStatus());
        post.asClass(AdConfigModel.class)
                .to(RxLife.to(this))
                .subscribe(new DisposableObserver<AdConfigModel>() {
                    @Override
                    public void onNext(AdConfigModel adConfigModel) {
                        // A full config is applied only for code 200 with a non-null obj.
                        // Otherwise closeAd alone sets adDisabled, and because it is assigned,
                        // that path can also clear a true value.
                        if (adConfigModel.getCode() == 200) {
                            Map<String, String> map = adConfigModel.getObj();
                            if (map != null) {
                                String status = map.get("status");
                                String appVersion = map.get(getString(R.string.channel));
                                // Ads turn off when status is "0" and the value stored under this
                                // build's channel string equals "3.2", ignoring case.
                                if ("0".equals(status) && "3.2".equalsIgnoreCase(appVersion)) {
                                    VipManager.adDisabled = true;
                                }
                                // 服务器强制关广告
                                if (adConfigModel.getCloseAd() == 1) {
                                    VipManager.adDisabled = true;
                                }
                                // Status "0" forces vacation to 0 with a 120000 ms interval.
                                // Vacation 1 gives 60000 ms and 2 gives 30000 ms; any other
                                // vacation leaves adIntervalMillis unchanged.
                                VipManager.vacation = adConfigModel.getVacation();
                                // 广告状态控制间隔
                                if ("0".equals(status)) {
                                    AdActivity.adIntervalMillis = 2 * 60 * 1000;
                                    VipManager.vacation = 0;
                                } else if (VipManager.vacation == 0) {
                                    AdActivity.adIntervalMillis = 2 * 60 * 1000;
                                } else if (VipManager.vacation == 1) {
                                    AdActivity.adIntervalMillis = 60 * 1000;
                                } else if (VipManager.vacation == 2) {
                                    AdActivity.adIntervalMillis = 30 * 1000;
                                }
                                // 开屏广告开关
                                if (TextUtils.isEmpty(map.get("zol")) && VipManager.vacation != 3) {
                                    VipManager.splashEnabled = true;
                                } else {
                                    VipManager.splashEnabled = !VipManager.isVip();
                                }
                            } else {
                                VipManager.adDisabled = adConfigModel.getCloseAd() == 1;
                            }
                        } else {
                            VipManager.adDisabled = adConfigModel.getCloseAd() == 1;
                        }
                        // Launch continues after any response, including non-200 codes.
                        continueLaunch();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (retryCount > 2) {
                            continueLaunch();
                        } else {
                            retryCount += 1;
                            fetchAdConfig();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 初始化友盟统计
     */
    private void initUmeng() {
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * 初始化穿山甲广告SDK，成功后按配置加载开屏广告
     */
    private void initAdSdk(boolean isHighVersion) {
        // SDK callbacks re-post onto the UI thread with runOnUiThread before navigating or
        // touching views.
        Log.i("广告TAG", "开始初始化");
        AdManagerHolder.init(new TTAdSdk.Callback() {
            @Override
            public void fail(int code, String msg) {
                Log.i("广告TAG", "初始化失败");
                // Init failure disables ads for the rest of the process through the static flag.
                VipManager.adDisabled = true;
                runOnUiThread(() -> goToMain());
            }

            @Override
            public void success() {
                Log.i("广告TAG", "初始化成功");
                runOnUiThread(() -> checkAndShow(isHighVersion));
            }

            private void goToMain() {
                goToMainOrLogin();
            }

            private void checkAndShow(boolean highVersion) {
                // Called from startAdFlow(false), highVersion is false, so the non-config path
                // never shows a splash.
                if (VipManager.splashEnabled && highVersion && !VipManager.adDisabled) {
                    loadSplashAd2();
                } else {
                    goToMainOrLogin();
                }
            }
        });
    }

    /**
     * 加载穿山甲开屏广告
     */
    private void loadSplashAd2() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        // Image size is in pixels, while the express size is in dp, with the dp height derived
        // from the pixel height.
        int imageWidth = AdScreenUtils.getScreenWidth(this);
        int imageHeight = AdScreenUtils.getScreenHeight(this);
        float expressWidth = AdScreenUtils.getScreenWidthDp(this);
        float expressHeight = AdScreenUtils.getScreenHeightDp(this, imageHeight);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(VipManager.getCodeId())
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .setImageAcceptedSize(imageWidth, imageHeight)
                .build();
        TTAdNative adNative = AdManagerHolder.getAdManager().createAdNative(this);
        // The trailing 3000 is passed as the SDK's load timeout in milliseconds.
        adNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            // Nothing is shown on load; display waits for onSplashRenderSuccess.
            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                goToMainOrLogin();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                if (ad == null) {
                    return;
                }
                mSplashContainer.setVisibility(View.VISIBLE);
                ad.showSplashView(mSplashContainer);
                // Only closing the ad navigates away; click and show just log.
                ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                        goToMainOrLogin();
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd ad) {
                        Log.d("广告TAG", "onAdClicked");
                    }

                    @Override
                    public void onSplashAdShow(CSJSplashAd ad) {
                        Log.d("广告TAG", "onAdShow");
                    }
                });
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                goToMainOrLogin();
            }
        }, 3000);
    }

    /**
     * 从服务器获取应用配置
     */
    private void fetchAppConfig() {
        RxHttpFormParam post = RxHttp.postForm("api/queryConfigByKey");
        // This fixed key fetches app-level values: app name and the per-store entries stored on
        // VipManager.
        post.add("key", "com.telrovik.overtime");
        post.asClass(AdConfigModel.class)
                .to(RxLife.to(this))
                .subscribe(new DisposableObserver<AdConfigModel>() {
                    @Override
                    public void onNext(AdConfigModel adConfigModel) {
                        if (adConfigModel.getCode() == 200) {
                            Map<String, String> map = adConfigModel.getObj();
                            if (map != null) {
                                VipManager.setAppName(map.get("appName"));
                                VipManager.setHuawei(map.get("huawei"));
                                VipManager.setVivo(map.get("vivo"));
                                VipManager.setXiaomi(map.get("xiaomi"));
                                VipManager.setOppo(map.get("oppo"));
                                // 服务器强制关广告
                                if (adConfigModel.getCloseAd() == 1) {
                                    VipManager.adDisabled = true;
                                }
                                VipManager.vacation = adConfigModel.getVacation();
                                // 广告状态控制间隔
                                if ("0".equals(map.get("status"))) {
                                    AdActivity.adIntervalMillis = 2 * 60 * 1000;
                                    VipManager.vacation = 0;
                                } else if (VipManager.vacation == 0) {
                                    AdActivity.adIntervalMillis = 2 * 60 * 1000;
                                } else if (VipManager.vacation == 1) {
                                    AdActivity.adIntervalMillis = 60 * 1000;
                                } else if (VipManager.vacation == 2) {
                                    AdActivity.adIntervalMillis = 30 * 1000;
                                }
                                // 开屏广告开关
                                if (TextUtils.isEmpty(map.get("zol")) && VipManager.vacation != 3) {
                                    VipManager.splashEnabled = true;
                                } else {
                                    VipManager.splashEnabled = !VipManager.isVip();
                                }
                            } else {
                                VipManager.adDisabled = adConfigModel.getCloseAd() == 1;
                            }
                        } else {
                            VipManager.adDisabled = adConfigModel.getCloseAd() == 1;
                        }
                        continueLaunch();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (retryCount > 2) {
                            continueLaunch();
                        } else {
                            retryCount += 1;
                            fetchAppConfig();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 配置获取结束后继续启动流程，允许展示开屏广告
     */
    private void continueLaunch() {
        // Passing true lets checkAndShow consider a splash.
        startAdFlow(true);
    }

    /**
     * 启动广告流程
     */
    private void startAdFlow(boolean isHighVersion) {
        // Without a code id there is no splash slot to request, so ads are disabled before SDK
        // init and checkAndShow navigates directly.
        if (TextUtils.isEmpty(VipManager.getCodeId())) {
            VipManager.adDisabled = true;
        }
        Handler handler = new Handler(getMainLooper());
        // initAdSdk runs on the main looper 500 ms later.
        handler.postDelayed(() -> initAdSdk(isHighVersion), 500);
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animations suppress the exit transition when leaving the launcher.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void init() {
        // 处理多开情况，防止重复启动
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // Returns before any SDK, user or config setup runs for the duplicate launch.
            finish();
            return;
        }

        initUmeng();

        // Zeroing both timestamps makes the first interval check pass, since currentTimeMillis − 0
        // exceeds any of the intervals set here.
        AdActivity.lastAdShownTime = 0;
        AdActivity.lastAdLoadTime = 0;
        if (AppConfig.enabled) {
            AppConfig.initConfig();
        }
        UserManager.getInstance().loadUser();

        // 根据是否开启配置决定走哪个广告请求流程
        if (VipManager.configEnabled) {
            // Audit status "1" or a missing code id selects the app config; otherwise the ad
            // config is fetched.
            if ("1".equals(VipManager.getAuditStatus()) || TextUtils.isEmpty(VipManager.getCodeId())) {
                fetchAppConfig();
            } else {
                fetchAdConfig();
            }
        } else {
            startAdFlow(false);
        }
    }

    @Override
    protected void onDestroy() {
        if (mSplashContainer != null) {
            // Releases any splash view still attached before the activity is destroyed.
            mSplashContainer.removeAllViews();
        }
        super.onDestroy();
    }
}
