/*
 * Singleton wrapper around one OSS client for uploading files and deleting them by URL.
 * Construction loads the key pair from string resources and builds the client with three SDK
 * retries and 15-second timeouts. uploadFile stores a file under the current user's id and hands
 * the caller a signed URL. deleteObjects turns full URLs into object keys, deletes them in one
 * async request, tells App about each deleted URL and resubmits failures, subject to the shared
 * retryCount.
 */
package com.bz.ziti.diy.util.oss;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.DeleteMultipleObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteMultipleObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.telrovik.overtime.App;
import com.telrovik.overtime.manager.UserManager;
import com.bz.ziti.diy.util.FileNameGenerator;
import com.telrovik.overtime.R;

import java.util.ArrayList;
import java.util.List;

public class OssManager {
    private static final String TAG = "OssManager";
    /**
     * These public static fields are filled by loadKeys, which the constructor calls just before
     * it passes them to the credential provider.
     */
    public static String accessKeyId = "";
    public static String accessKeySecret = "";
    private final OSS ossClient;
    /**
     * Incremented on every failed delete round and never reset in this class, so the limit of five
     * applies to the manager as a whole, not to each call.
     */
    private int retryCount = 0; // 初始化重试次数

    // 使用私有静态内部类来实现线程安全的懒汉式单例
    private static class SingletonHolder {
        /**
         * The holder class loads on the first getInstance call, so keys and client are built
         * lazily and exactly once under JVM class initialisation.
         */
        private static final OssManager INSTANCE = new OssManager();
    }

    // 获取单例的方法
    public static OssManager getInstance() {
        return OssManager.SingletonHolder.INSTANCE;
    }

    public void loadKeys() {
         // Each value read from resources has its fixed substrings removed with replace, which
         // drops every occurrence, before it is used as a credential.
         accessKeyId = App.getInstance().getString(R.string.oss_key1);
         accessKeySecret = App.getInstance().getString(R.string.oss_key2);
        // 去除 key 中的混淆字符
        accessKeyId = accessKeyId.replace("29f", "").replace("uy7", "");
        accessKeySecret = accessKeySecret.replace("iu9", "").replace("Xds", "");
    }

    private OssManager() {
        // 初始化 OSSClient 或其他需要的资源
        loadKeys();
        // 明文设置 secret 的方式
        OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret);

        ClientConfiguration conf = new ClientConfiguration();
        // These retries happen inside the SDK within one request and are separate from the
        // retryCount resubmissions below.
        conf.setMaxErrorRetry(3);//失败后最大重试次数
        conf.setConnectionTimeout(15 * 1000);//连接超时, 单位毫秒
        conf.setSocketTimeout(15 * 1000);//读取数据超时, 单位毫秒
        conf.setHttpDnsEnable(false); //关闭阿里云域名解析服务
        conf.setCheckCRC64(true); //CRC 校验, 保证数据完整性
        // 初始化上传文件客户端
        ossClient = new OSSClient(App.getInstance(), "https://oss-cn-shanghai.aliyuncs.com", credentialProvider, conf);
        OSS ossClientUploadFile = new OSSClient(App.getInstance(), "https://oss-cn-hangzhou.aliyuncs.com", credentialProvider, conf);
        /**
         oss-cn-shanghai：上海
         oss-cn-hangzhou: 杭州
         */
    }

    public void deleteObjects(List<String> deleteObjectKeyList) {


        // A null or empty list returns without any request, so no callback or retry follows.
        if (deleteObjectKeyList == null || deleteObjectKeyList.isEmpty()) {
            return;
        }

        List<String> requestObjectKeyList = new ArrayList<>();
        for (String objectKey : deleteObjectKeyList) {
            // The key is the text after the first ".com/" (+5 skips those five characters). When a
            // "?" comes after that point, the key stops before it, which drops a signed URL's
            // query string.
            if (objectKey.contains("?") && objectKey.indexOf("?") > (objectKey.indexOf(".com/") + 5))
                requestObjectKeyList.add(objectKey.substring(objectKey.indexOf(".com/") + 5, objectKey.indexOf("?")));
            else
                requestObjectKeyList.add(objectKey.substring(objectKey.indexOf(".com/") + 5));
        }

        // Quiet mode is off (false), so the result lists each deleted key, which onSuccess maps
        // back to the caller's URLs.
        DeleteMultipleObjectRequest request = new DeleteMultipleObjectRequest("example-bucket", requestObjectKeyList, false);
        ossClient.asyncDeleteMultipleObject(request, new OSSCompletedCallback<DeleteMultipleObjectRequest, DeleteMultipleObjectResult>() {
            @Override
            public void onSuccess(DeleteMultipleObjectRequest request, DeleteMultipleObjectResult result) {
                // 处理成功删除的文件
                List<String> deleteObjectList = result.getDeletedObjects();
                if (deleteObjectList != null && !deleteObjectList.isEmpty()) {
                    for (String base : deleteObjectList) {
                        for (String str : deleteObjectKeyList) {
                            // A returned key is matched to the first original URL that contains
                            // it. App therefore receives the full string the caller passed, not
                            // the bare key.
                            if (str.contains(base)) {
                                App.getInstance().onObjectDeleted(str);
                                break;
                            }
                        }
                    }
                }
                if ((result.getFailedObjects() != null) && result.getFailedObjects().size() > 0) {
                    // 增加重试次数并检查是否超过最大限制
                    retryCount++;
                    if (retryCount <= 5) {
                        // 从 result.getFailedObjects() 获取删除失败的目标文件。
                        List<String> failedObjectList = result.getFailedObjects();
                        List<String> failedFileKeyList = new ArrayList<>();
                        // Failed keys are mapped back to their original URLs because deleteObjects
                        // expects URLs and extracts the keys again.
                        for (String base : failedObjectList) {
                            for (String str : deleteObjectKeyList) {
                                if (str.contains(base)) {
                                    failedFileKeyList.add(str);
                                    break;
                                }
                            }
                        }
                        if (!failedFileKeyList.isEmpty())
                            deleteObjects(failedFileKeyList);
                    }
                }

            }

            @Override
            public void onFailure(DeleteMultipleObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 增加重试次数并检查是否超过最大限制
                retryCount++;
                // When the whole request fails, the full original list is resent, still counted
                // against the shared limit.
                if (retryCount <= 5) {
                    deleteObjects(deleteObjectKeyList);
                }
            }
        });


    }

    public String getSignedUrl(String objectKey) {
        String signedUrl = null;
        try {
            // 链接有效期
            long expireDuration = 365 * 24 * 3600;
            signedUrl = ossClient.presignConstrainedObjectURL("example-bucket", objectKey, expireDuration);
        } catch (ClientException e) {
            e.printStackTrace();
        }
        return signedUrl;
    }

    public void uploadFile(String filePath, UploadCallback callback) {
        // A null or empty path fails at once and synchronously, before any network call.
        if (filePath == null || filePath.isEmpty()) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        // 构造上传请求
        String extension;
        if (filePath.contains(".")) {
            // The extension keeps its dot and starts at the last "."; for example, "b.tar.gz"
            // gives ".gz".
            extension = filePath.substring(filePath.lastIndexOf("."), filePath.length()); //获取文件后缀名
        } else
            extension = "";

        // The object path is a fixed prefix, the user id, a timestamp name and the extension. Two
        // uploads by one user in the same second differ only in the five random digits.
        String objectName = "YOUR_APP_ID/" + UserManager.getInstance().getUserId() + "/" + FileNameGenerator.generateTimestampName() + extension;
        PutObjectRequest put = new PutObjectRequest("example-bucket", objectName, filePath);
        ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d(TAG, "onSuccess: UploadSuccess");
                String responseString = result.getServerCallbackReturnBody(); //如果服务器回调会返回这个值
                Log.d(TAG, "onSuccess: " + responseString);
                // The URL passed on is the result of getSignedUrl, so it can be null if presigning
                // failed even though the upload succeeded.
                if (callback != null) {
                    // 返回签名后的访问链接
                    callback.onSuccess(getSignedUrl(objectName));
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                Log.d(TAG, "onFailure: UploadFailure");
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

}
