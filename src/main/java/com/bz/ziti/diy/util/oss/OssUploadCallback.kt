package com.bz.ziti.diy.util.oss

interface OssUploadCallback {
    fun onSuccess(url: String)
    fun onFailure()
}
