/* Stand-in for Umeng's MobclickAgent (com.umeng.umsdk:asms): no network, no analytics; calls do nothing. */
package com.umeng.analytics;

public final class MobclickAgent {
    private MobclickAgent() {
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onEvent(android.content.Context context, String eventId) {
    }

    public enum PageMode {
        AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL
    }
}
