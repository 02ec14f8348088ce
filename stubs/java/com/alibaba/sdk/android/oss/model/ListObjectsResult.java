/* Stand-in for Aliyun OSS's ListObjectsResult (com.aliyun.dpa:oss-android-sdk): no network; only named as a type argument; listing is not offered. */
package com.alibaba.sdk.android.oss.model;

public class ListObjectsResult {
}
