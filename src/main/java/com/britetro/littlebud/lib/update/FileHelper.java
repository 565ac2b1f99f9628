/*
 * Hands a downloaded installer file to whichever app handles the APK MIME type through a view
 * intent. A missing file or a missing handler becomes a long toast instead of a crash. On Android
 * 7.0 and later the file is passed as a content Uri with a read grant.
 */
package com.britetro.littlebud.lib.update;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.britetro.littlebud.lib.utilcode.ToastUtils;
import com.britetro.littlebud.lib.utils.JLogUtil;
import com.britetro.littlebud.lib.utils.JUriUtil;

import java.io.File;

/**
 * 打开下载好的安装包，交给系统安装器
 */
public class FileHelper {
    private static final String MIME_APK = "application/vnd.android.package-archive";
    private final Context mContext;

    public FileHelper(Context context) {
        mContext = context;
    }

    public void openFile(File file) {
        if (file == null || !file.exists()) {
            ToastUtils.showLong("安装包不存在，请重新下载。");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the stored context be the application or any other non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android 7.0 JUriUtil returns a FileProvider content Uri, so the installer can
            // only read it with this grant.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(JUriUtil.getUriForFile(mContext, file.getAbsolutePath()), MIME_APK);
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            JLogUtil.e("FileHelper", "no installer for " + file, e);
            ToastUtils.showLong("无法打开安装包。");
        }
    }
}
