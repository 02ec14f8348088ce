/* Stand-in for Aliyun OSS's ClientException (com.aliyun.dpa:oss-android-sdk): no network; a local failure (e.g. the file copy). */
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {
    public ClientException(String message) {
        super(message);
    }

    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
