/* Stand-in for Aliyun OSS's OSS (com.aliyun.dpa:oss-android-sdk): no network; objects are files in the app's cache dir (oss/<bucket>/<key>). */
package com.alibaba.sdk.android.oss;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.DeleteMultipleObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteMultipleObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * Declares only these three calls, while the SDK's OSS interface has many more.
 */
public interface OSS {
    void asyncPutObject(PutObjectRequest request,
                        OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback);

    void asyncDeleteMultipleObject(DeleteMultipleObjectRequest request,
                                   OSSCompletedCallback<DeleteMultipleObjectRequest, DeleteMultipleObjectResult> callback);

    String presignConstrainedObjectURL(String bucketName, String objectKey, long expiredTimeInSeconds)
            throws ClientException;
}
