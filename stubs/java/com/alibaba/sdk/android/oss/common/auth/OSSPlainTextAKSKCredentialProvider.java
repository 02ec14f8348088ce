/* Stand-in for Aliyun OSS's OSSPlainTextAKSKCredentialProvider (com.aliyun.dpa:oss-android-sdk): no network; the keys are not kept or used. */
package com.alibaba.sdk.android.oss.common.auth;

public class OSSPlainTextAKSKCredentialProvider implements OSSCredentialProvider {
    public OSSPlainTextAKSKCredentialProvider(String accessKeyId, String accessKeySecret) {
    }
}
