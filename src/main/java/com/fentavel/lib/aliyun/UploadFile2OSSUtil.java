/*
 * Uploads local files to the OSS bucket "buds-dev" and reports the outcome through Callback. The
 * client is created lazily on the first upload and then reused. Its endpoint, and the URL reported
 * after an async upload, switch to the server named in HttpManager's system property when that
 * property is set. syncUploadFile blocks and reports the ETag. asyncUpload checks that the file
 * exists, reports rising percentages and then reports the object's URL. mLastProgress is shared by
 * every upload made on one instance. The random*Name helpers build object keys under fixed folder
 * prefixes.
 */
package com.fentavel.lib.aliyun;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.britetro.littlebud.lib.okhttp.HttpManager;
import com.britetro.littlebud.lib.utilcode.Utils;
import com.britetro.littlebud.lib.utils.JLogUtil;

import java.io.File;
import java.util.UUID;

public class UploadFile2OSSUtil {
    public static final String TAG = "UploadFile2OSSUtil";
    private static final String OSS_SERVER_URL = "oss-cn-shenzhen.aliyuncs.com";
    private OSS oss;
    private int mLastProgress = 0;

    /**
     * Builds a key such as "user_speak/" followed by a random 36-character UUID and ".wav". A
     * fresh UUID makes collisions with earlier keys very unlikely.
     */
    public static String randomAudioName() {
        return "user_speak/"
                .concat(UUID.randomUUID().toString())
                .concat(".wav");
    }

    public static String randomVideoName() {
        return "show/"
                .concat(UUID.randomUUID().toString())
                .concat(".mp4");
    }

    public static String randomAIVideoName() {
        return "ai_live/"
                .concat(UUID.randomUUID().toString())
                .concat(".mp4");
    }

    public static String randomThumbName() {
        return "thumb/"
                .concat(UUID.randomUUID().toString())
                .concat(".jpg");
    }

    public static String randomAvatarName() {
        return "avatar/"
                .concat(UUID.randomUUID().toString())
                .concat(".jpg");
    }

    /** The API stand-in server (HttpManager's setting) also stands in for OSS when it is set. */
    private static String apiServer() {
        // Returns null when the property is unset. TextUtils.isEmpty treats null and "" the same,
        // so either value selects the default endpoint.
        return System.getProperty(HttpManager.API_SERVER_PROPERTY);
    }

    private void initOss() {

        //收集日志
        OSSLog.enableLog();

        // Each token request builds a new token whose fourth argument is the current epoch time in
        // milliseconds as a decimal string. It returns null if building the token throws.
        OSSFederationCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                try {
                    long timestamp = System.currentTimeMillis();
                    String timeString = timestamp + "";
                    return new OSSFederationToken(
                            "YOUR_ACCESS_KEY_ID",
                            "YOUR_ACCESS_KEY_SECRET",
                            "",
                            timeString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        };


        // Runs once per instance, because both upload methods call it only while oss is null.
        oss = new OSSClient(Utils.getApp(), TextUtils.isEmpty(apiServer()) ? OSS_SERVER_URL : apiServer(), credentialProvider);

    }

    //同步上传
    public void syncUploadFile(String filePath, String objKey, UploadFile2OSSUtil.Callback callback) {
        // oss.putObject is a blocking network call, so this method must run off the Android main
        // thread.
        JLogUtil.d("syncUploadFile() called with: filePath = [" + filePath + "], objKey = [" + objKey + "], callback = [" + callback + "]");
        if (null == oss) {
            initOss();
        }
        // The file is not checked for existence here, unlike in asyncUpload.
        PutObjectRequest put = new PutObjectRequest("buds-dev", objKey, filePath);

        try {
            PutObjectResult putResult = oss.putObject(put);
            if (null != callback) {
                // On success the message is the ETag, not a URL.
                callback.doNext(true, putResult.getETag());
            }
            Log.d("PutObject", "UploadSuccess");

            Log.d("ETag", putResult.getETag());
            Log.d("RequestId", putResult.getRequestId());
        } catch (ClientException exception) {
            exception.printStackTrace();
            if (null != callback) {
                // The message starts with Chinese for "local exception," followed by the exception
                // message.
                callback.doNext(false, "本地异常，" + exception.getMessage());
            }
        } catch (ServiceException e) {
            if (null != callback) {
                callback.doNext(false, "OSS服务异常，" + e.getRawMessage());
            }


            // 服务异常
            Log.e("RequestId", e.getRequestId());
            Log.e("ErrorCode", e.getErrorCode());
            Log.e("HostId", e.getHostId());
            Log.e("RawMessage", e.getRawMessage());
        }

    }

    //异步上传
    public void asyncUpload(String filePath, String objKey, UploadFile2OSSUtil.ProgressCallback callback) {
        // Resets progress so percentages left from an earlier upload on this instance do not hide
        // this one's early values.
        mLastProgress = 0;
        JLogUtil.d("asyncUpload() called with: filePath = [" + filePath + "], objKey = [" + objKey + "], callback = [" + callback + "]");
        File _file = new File(filePath);
        // A missing file is reported as doNext(false, "FileNotFound"), and the method returns
        // before the client is created.
        if (!_file.exists()) {
            if (null != callback) {
                callback.doNext(false,
                        "FileNotFound");
            }
            return;
        }
        if (null == oss) {
            initOss();
        }
        PutObjectRequest put = new PutObjectRequest("buds-dev", objKey, filePath);
        put.setProgressCallback((request, currentSize, totalSize) -> {
            Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            if (null != callback) {
                // Example: 512 of 2048 bytes gives 0.25 * 100 = 25. If totalSize is 0, the float
                // division gives NaN, which casts to 0, when currentSize is 0, and Infinity, which
                // casts to Integer.MAX_VALUE, otherwise.
                int _progress = (int) ((float) currentSize / totalSize * 100);
                // Only strictly rising values reach onProgress, so a repeated percentage is
                // dropped. A log line is written at each multiple of 5.
                if (_progress > mLastProgress) {
                    mLastProgress = _progress;
                    if (_progress % 5 == 0) {
                        JLogUtil.d(TAG, "正在上传阿里云[" + objKey + "],已完成[" + _progress + "%]");
                    }
                    callback.onProgress(_progress);
                }
            }
        });

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Resets progress so the next upload on this instance starts again from 0.
                mLastProgress = 0;
                Log.d("PutObject", "UploadSuccess");


                Log.d("ETag", result.getETag());
                Log.d("RequestId", result.getRequestId());
                if (null != callback) {
                    // With no override the URL is the bucket's default host plus the key. With an
                    // override it is that server, then "/buds-dev/", then the key. For example,
                    // "show/a.mp4" ends in "/buds-dev/show/a.mp4".
                    callback.doNext(true,
                            String.format(TextUtils.isEmpty(apiServer()) ? "http://buds-dev.oss-cn-shenzhen.aliyuncs.com/%s" : apiServer() + "/buds-dev/%s",
                            request.getObjectKey()));
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                mLastProgress = 0;
                // The two checks are independent, so if both exceptions are non-null,
                // doNext(false, ...) is called twice.
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                    if (null != callback) {
                        callback.doNext(false, "本地异常，" + clientException.getMessage());
                    }
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                    if (null != callback) {
                        callback.doNext(false, "OSS服务异常，" + serviceException.getRawMessage());
                    }

                }
            }
        });
    }

    /**
     * isOK is true with the ETag or URL as msg, or false with error text.
     */
    public interface Callback {
        void doNext(boolean isOK, String msg);
    }

    public interface ProgressCallback extends Callback {
        void onProgress(int percent);
    }

    /**
     * Lets callers implement only doNext, because this onProgress ignores every update.
     */
    public static abstract class ProgressCallbackAdapter implements ProgressCallback {
        @Override
        public void onProgress(int percent) {

        }
    }
}
