/* Stand-in for Aliyun OSS's DeleteMultipleObjectRequest (com.aliyun.dpa:oss-android-sdk): no network; the keys to delete from a bucket. */
package com.alibaba.sdk.android.oss.model;

import java.util.ArrayList;
import java.util.List;

public class DeleteMultipleObjectRequest {
    private final String bucketName;
    private final List<String> objectKeys;
    private final boolean quiet;

    public DeleteMultipleObjectRequest(String bucketName, List<String> objectKeys, boolean isQuiet) {
        this.bucketName = bucketName;
        this.objectKeys = new ArrayList<>(objectKeys);
        this.quiet = isQuiet;
    }

    public String getBucketName() {
        return bucketName;
    }

    public List<String> getObjectKeys() {
        return objectKeys;
    }

    public boolean getQuiet() {
        return quiet;
    }
}
