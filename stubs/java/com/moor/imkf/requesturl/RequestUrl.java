/* Stand-in for 7moor's RequestUrl (com.7moor:kf-sdk): no network, no real SDK; the choice is ignored. */
package com.moor.imkf.requesturl;

public final class RequestUrl {
    public static final int TENCENT_REQUEST = 1;

    private RequestUrl() {
    }

    public static void setRequestBasic(int type) {
    }
}
