// Stand-in for the Pgyer update SDK's PgyUpdateManager (not served; the update service cannot be had
// here). A check always answers "no update"; a download fetches the URL it is given into the cache
// directory and reports to the registered DownloadFileListener; an install hands the APK to the
// platform's package installer.
package com.pgyersdk.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PgyUpdateManager {
    private static final String TAG = "PgyUpdateManager";
    private static final File APK_DIR = new File(System.getProperty("java.io.tmpdir"), "pgy");
    private static DownloadFileListener sDownloadFileListener;

    public static class Builder {
        private boolean mDeleteHistoryApk;
        private UpdateManagerListener mUpdateManagerListener;
        private DownloadFileListener mDownloadFileListener;

        /** The SDK's own dialogs are not part of the stand-in, so this has no effect. */
        public Builder setForced(boolean forced) {
            return this;
        }

        /** The SDK's own dialogs are not part of the stand-in, so this has no effect. */
        public Builder setUserCanRetry(boolean userCanRetry) {
            return this;
        }

        public Builder setDeleteHistroyApk(boolean deleteHistoryApk) {
            mDeleteHistoryApk = deleteHistoryApk;
            return this;
        }

        public Builder setUpdateManagerListener(UpdateManagerListener listener) {
            mUpdateManagerListener = listener;
            return this;
        }

        public Builder setDownloadFileListener(DownloadFileListener listener) {
            mDownloadFileListener = listener;
            return this;
        }

        public void register() {
            sDownloadFileListener = mDownloadFileListener;
            File[] old = APK_DIR.listFiles();
            if (mDeleteHistoryApk && old != null) {
                for (File apk : old) {
                    apk.delete();
                }
            }
            UpdateManagerListener listener = mUpdateManagerListener;
            if (listener != null) {
                main().post(listener::onNoUpdateAvailable);
            }
        }
    }

    public static void downLoadApk(String url) {
        DownloadFileListener listener = sDownloadFileListener;
        new Thread(() -> {
            File apk = new File(APK_DIR, System.currentTimeMillis() + ".apk");
            try {
                APK_DIR.mkdirs();
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                int total = connection.getContentLength();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (listener != null && total > 0) {
                            int percent = (int) (done * 100 / total);
                            main().post(() -> listener.onProgressUpdate(percent));
                        }
                    }
                }
                if (listener != null) {
                    main().post(() -> listener.downloadSuccessful(apk));
                }
            } catch (Exception e) {
                Log.e(TAG, "download failed: " + url, e);
                apk.delete();
                if (listener != null) {
                    main().post(listener::downloadFailed);
                }
            }
        }, TAG).start();
    }

    public static void installApk(File file) {
        Context context = applicationContext();
        if (context == null || file == null || !file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            // A file: URI is refused from Android 7 on, and some devices have no installer.
            Log.e(TAG, "cannot install " + file, e);
        }
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    /** The SDK is handed no context by the calls made on it, so it takes the running application's. */
    private static Context applicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
