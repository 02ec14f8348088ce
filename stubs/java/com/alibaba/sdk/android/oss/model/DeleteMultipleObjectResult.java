/* Stand-in for Aliyun OSS's DeleteMultipleObjectResult (com.aliyun.dpa:oss-android-sdk): no network; the keys deleted and the keys that failed. */
package com.alibaba.sdk.android.oss.model;

import java.util.List;

public class DeleteMultipleObjectResult {
    private final List<String> deletedObjects;
    private final List<String> failedObjects;

    public DeleteMultipleObjectResult(List<String> deletedObjects, List<String> failedObjects) {
        this.deletedObjects = deletedObjects;
        this.failedObjects = failedObjects;
    }

    public List<String> getDeletedObjects() {
        return deletedObjects;
    }

    public List<String> getFailedObjects() {
        return failedObjects;
    }
}
