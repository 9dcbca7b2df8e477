/*
 * Each upload method builds a request, starts it asynchronously on the OSS client and sends the
 * outcome through postSuccess or postError. Those two hop to the main thread before calling the
 * shared callback. The int mark travels with every upload, so a single callback can tell
 * concurrent uploads apart. The put path reports the key the caller gave, and the multipart path
 * reports the location the service returns.
 */
package com.syvonix.utils.upload;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.utils.LogUtil;

/**
 * Uploads files to Aliyun OSS and reports on the main thread through HttpCallBack:
 * a simple put reports the object key, a multipart upload the object's URL.
 */
public class OssService {

    private final OSS oss;
    private final String bucket;
    private final HttpCallBack callBack;
    /**
     * The handler is bound to the main looper at construction, so posting works on whatever thread
     * the SDK calls back from.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public OssService(OSS oss, String bucket, HttpCallBack callBack) {
        this.oss = oss;
        this.bucket = bucket;
        this.callBack = callBack;
    }

    /** Single put of the local file as object. */
    public void asyncPutImage(final String object, String localFile, final int mark) {
        // This uses the bucket given to the constructor, whereas the multipart method takes its
        // own bucket name.
        PutObjectRequest request = new PutObjectRequest(bucket, object, localFile);
        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The key passed by the caller is returned; nothing is read from result.
                postSuccess(mark, object);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                postError(mark, clientException, serviceException);
            }
        });
    }

    /** Multipart upload of the local file into bucketName; reports the object's URL. */
    public void asyncMyMultipartUpload(String bucketName, String object, String localFile, final int mark) {
        // bucketName applies to this upload only and ignores the constructor's bucket.
        MultipartUploadRequest request = new MultipartUploadRequest(bucketName, object, localFile);
        oss.asyncMultipartUpload(request, new OSSCompletedCallback<MultipartUploadRequest, CompleteMultipartUploadResult>() {
            @Override
            public void onSuccess(MultipartUploadRequest request, CompleteMultipartUploadResult result) {
                // getLocation is the object's address as reported by the service after all parts
                // are combined.
                postSuccess(mark, result.getLocation());
            }

            @Override
            public void onFailure(MultipartUploadRequest request, ClientException clientException, ServiceException serviceException) {
                postError(mark, clientException, serviceException);
            }
        });
    }

    private void postSuccess(final int mark, final String result) {
        // Posting instead of calling directly lets the callback touch views, and posts run in the
        // order uploads finished.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(mark, result);
            }
        });
    }

    private void postError(final int mark, ClientException clientException, ServiceException serviceException) {
        // A client-side exception takes precedence; the service's raw message is used only when no
        // client exception was passed.
        final String message = clientException != null ? clientException.toString()
                : serviceException.getRawMessage();
        // The failure is logged on the SDK's thread before posting, so the log does not wait for
        // the main thread.
        LogUtil.e("oss upload " + mark + " failed: " + message);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onError(mark, message);
            }
        });
    }
}
