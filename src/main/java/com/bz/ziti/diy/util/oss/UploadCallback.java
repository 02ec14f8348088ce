package com.bz.ziti.diy.util.oss;

/**
 * Receives the outcome of uploadFile: onSuccess gets the signed access URL, and onFailure carries
 * no detail.
 */
public interface UploadCallback {
    void onSuccess(String url);
    void onFailure();
}
