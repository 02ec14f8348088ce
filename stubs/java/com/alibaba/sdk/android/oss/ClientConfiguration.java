/* Stand-in for Aliyun OSS's ClientConfiguration (com.aliyun.dpa:oss-android-sdk): no network; the settings are accepted and ignored. */
package com.alibaba.sdk.android.oss;

public class ClientConfiguration {
    public void setMaxErrorRetry(int maxErrorRetry) {
    }

    public void setConnectionTimeout(int connectionTimeoutMs) {
    }

    public void setSocketTimeout(int socketTimeoutMs) {
    }

    public void setHttpDnsEnable(boolean enable) {
    }

    public void setCheckCRC64(boolean check) {
    }
}
