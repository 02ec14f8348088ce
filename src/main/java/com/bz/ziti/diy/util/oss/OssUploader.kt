package com.bz.ziti.diy.util.oss

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.telrovik.overtime.App
import com.telrovik.overtime.manager.UserManager

/** Uploads a work record's picture or video to OSS and answers with the object's signed URL. */
class OssUploader private constructor() {
    private val client = OSSClient(App.getContext(), "https://oss-cn-shanghai.aliyuncs.com",
        OSSPlainTextAKSKCredentialProvider("", ""), ClientConfiguration())

    fun upload(path: String, callback: OssUploadCallback) {
        val key = "YOUR_APP_ID/" + UserManager.getInstance().userId + "/" + System.currentTimeMillis() + "_" + path.substringAfterLast('/')
        client.asyncPutObject(PutObjectRequest(BUCKET, key, path), object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) =
                callback.onSuccess(client.presignConstrainedObjectURL(BUCKET, key, 365L * 24 * 3600))

            override fun onFailure(request: PutObjectRequest, e: ClientException?, s: ServiceException?) = callback.onFailure()
        })
    }

    companion object {
        private const val BUCKET = "example-bucket"
        private val INSTANCE by lazy { OssUploader() }

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
