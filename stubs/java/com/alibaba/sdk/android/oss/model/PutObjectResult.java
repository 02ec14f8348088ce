/* Stand-in for Aliyun OSS's PutObjectResult (com.aliyun.dpa:oss-android-sdk): no network; there is no server callback, so its body is null. */
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult {
    public String getServerCallbackReturnBody() {
        return null;
    }
}
