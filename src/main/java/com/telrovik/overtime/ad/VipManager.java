package com.telrovik.overtime.ad;

import com.telrovik.overtime.manager.UserManager;

/**
 * Ad and VIP switches. LauncherActivity fills them from the server's config; the ad screens read them.
 */
public class VipManager {
    /** Ads are off (config, or the ad SDK failed to start). */
    public static boolean adDisabled;
    /** Ad interval mode from the config (0: 2 min, 1: 1 min, 2: 30 s, 3: splash only for non-VIP, 5: no banner for VIP). */
    public static int vacation;
    public static boolean splashEnabled;
    /** Whether the ad config is fetched from the server at start. */
    public static boolean configEnabled = true;

    private static String appName;
    private static String huawei;
    private static String vivo;
    private static String xiaomi;
    private static String oppo;

    /** The key of the ad config on the server; "1" asks for the app's own config. */
    public static String getAuditStatus() {
        return "1";
    }

    /** In review ("1"): no splash ad, no coupon offer. */
    public static boolean isAuditMode() {
        return "1".equals(getAuditStatus());
    }

    /** The splash ad's code id. */
    public static String getCodeId() {
        return "YOUR_SPLASH_CODE_ID";
    }

    /** Whether the VIP page's coupons are given without watching an ad; the server's config has no such switch. */
    public static boolean isCouponEnabled() {
        return false;
    }

    public static boolean isVip() {
        return UserManager.getInstance().isVip();
    }

    public static void setAppName(String value) {
        appName = value;
    }

    public static void setHuawei(String value) {
        huawei = value;
    }

    public static void setVivo(String value) {
        vivo = value;
    }

    public static void setXiaomi(String value) {
        xiaomi = value;
    }

    public static void setOppo(String value) {
        oppo = value;
    }
}
