package com.telrovik.overtime.common;

/**
 * App-wide settings: customer service contact and whether ads are shown.
 */
public class AppConfig {
    /** Whether initConfig runs at start. */
    public static boolean enabled = true;
    public static boolean showCustomerService;
    public static String customerQq = "";
    public static boolean isShowAd = true;

    /** The customer-service QQ; the About screen shows it when set. */
    public static void initConfig() {
        customerQq = "800000000";
        showCustomerService = !customerQq.isEmpty();
    }
}
