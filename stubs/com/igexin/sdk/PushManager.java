// Stand-in for the Getui push SDK's PushManager (not served; the push service cannot be had here).
// No network: initialize gives this device a client id (an MD5 of ANDROID_ID and the package name)
// and hands it, on the main thread, to the intent service class registered with
// registerPushIntentService, as the SDK's service would.
package com.igexin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PushManager {
    private static final String TAG = "PushManager";
    private static PushManager sInstance;

    private Context mContext;
    private String mClientId;
    private Class<? extends GTIntentService> mIntentServiceClass;

    public static synchronized PushManager getInstance() {
        if (sInstance == null) {
            sInstance = new PushManager();
        }
        return sInstance;
    }

    public void initialize(Context context, Class<?> pushServiceClass) {
        mContext = context.getApplicationContext();
        String androidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((androidId + "/" + mContext.getPackageName()).getBytes(StandardCharsets.UTF_8));
            mClientId = String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        deliverClientId();
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> intentServiceClass) {
        mIntentServiceClass = intentServiceClass;
        deliverClientId();
    }

    /** Feedback goes to the push server, which is not here: it only counts as sent once initialized. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        Log.d(TAG, "feedback " + actionId + " for task " + taskId + ", message " + messageId);
        return mClientId != null && !TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(messageId);
    }

    private void deliverClientId() {
        if (mClientId == null || mIntentServiceClass == null) {
            return;
        }
        Context context = mContext;
        String clientId = mClientId;
        Class<? extends GTIntentService> serviceClass = mIntentServiceClass;
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                GTIntentService service = serviceClass.getDeclaredConstructor().newInstance();
                service.onReceiveServicePid(context, Process.myPid());
                service.onReceiveClientId(context, clientId);
                service.onReceiveOnlineState(context, true);
            } catch (ReflectiveOperationException e) {
                Log.e(TAG, "cannot create " + serviceClass, e);
            }
        });
    }
}
