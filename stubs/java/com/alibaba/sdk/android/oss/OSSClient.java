/* Stand-in for Aliyun OSS's OSSClient (com.aliyun.dpa:oss-android-sdk): no network; an "upload" copies the file to <cacheDir>/oss/<bucket>/<key>, and the signed URL is that copy's file:// URL. */
package com.alibaba.sdk.android.oss;

import android.content.Context;
import android.net.Uri;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.DeleteMultipleObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteMultipleObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OSSClient implements OSS {
    /** Callbacks come on this worker thread, as the real SDK answers off the main thread. */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "oss-stand-in");
        t.setDaemon(true);
        return t;
    });

    private final File root;

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider,
                     ClientConfiguration conf) {
        // endpoint, credentialProvider and conf are ignored; the real client sends its requests to
        // that endpoint, signed with those credentials.
        this.root = new File(context.getApplicationContext().getCacheDir(), "oss");
    }

    private File objectFile(String bucket, String key) {
        return new File(new File(root, bucket), key);
    }

    /** A key, or a URL this client signed (whatever prefix the caller left on it), as a plain key. */
    private String objectKey(String bucket, String keyOrUrl) {
        String marker = "/oss/" + bucket + "/";
        int i = keyOrUrl.indexOf(marker);
        // Stripping everything up to /oss/<bucket>/ lets a signed file URL stand for its key; the
        // real service takes each key literally.
        return i >= 0 ? keyOrUrl.substring(i + marker.length()) : keyOrUrl;
    }

    @Override
    public void asyncPutObject(PutObjectRequest request,
                               OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        WORKER.execute(() -> {
            File target = objectFile(request.getBucketName(), request.getObjectKey());
            try {
                File parent = target.getParentFile();
                if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                    throw new IOException("cannot create " + parent);
                }
                Files.copy(new File(request.getUploadFilePath()).toPath(), target.toPath(),
                        StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException | RuntimeException e) {
                if (callback != null) {
                    callback.onFailure(request, new ClientException(e.getMessage(), e), null);
                }
                return;
            }
            if (callback != null) {
                callback.onSuccess(request, new PutObjectResult());
            }
        });
    }

    @Override
    public void asyncDeleteMultipleObject(DeleteMultipleObjectRequest request,
                                          OSSCompletedCallback<DeleteMultipleObjectRequest, DeleteMultipleObjectResult> callback) {
        WORKER.execute(() -> {
            List<String> deleted = new ArrayList<>();
            List<String> failed = new ArrayList<>();
            for (String keyOrUrl : request.getObjectKeys()) {
                String key = objectKey(request.getBucketName(), keyOrUrl);
                File f = objectFile(request.getBucketName(), key);
                // A missing object counts as deleted, as in OSS.
                if (!f.exists() || f.delete()) {
                    deleted.add(key);
                } else {
                    failed.add(key);
                }
            }
            if (callback != null) {
                callback.onSuccess(request, new DeleteMultipleObjectResult(
                        request.getQuiet() ? new ArrayList<>() : deleted, failed));
            }
        });
    }

    @Override
    public String presignConstrainedObjectURL(String bucketName, String objectKey, long expiredTimeInSeconds)
            throws ClientException {
        if (bucketName == null || objectKey == null) {
            throw new ClientException("bucket and key are required");
        }
        // expiredTimeInSeconds is ignored and this URL never expires, while the real one is an
        // HTTP(S) URL whose signature lapses after that many seconds.
        return Uri.fromFile(objectFile(bucketName, objectKey)).toString();
    }
}
