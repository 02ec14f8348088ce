/* Stand-in for Aliyun OSS's OSSCredentialProvider (com.aliyun.dpa:oss-android-sdk): no network; credentials are not used. */
package com.alibaba.sdk.android.oss.common.auth;

public interface OSSCredentialProvider {
}
