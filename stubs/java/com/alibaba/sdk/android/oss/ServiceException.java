/* Stand-in for Aliyun OSS's ServiceException (com.aliyun.dpa:oss-android-sdk): no network; never raised here (there is no service). */
package com.alibaba.sdk.android.oss;

public class ServiceException extends Exception {
    public ServiceException(String message) {
        super(message);
    }
}
