/*
 * Started from the finished-download notification, it hands the new package to the system and
 * closes at once without setting any content. It prefers the file path from CheckUpdateUtil and
 * opens it through FileHelper. With no path, it falls back to the stored APK File and passes it to
 * PgyUpdateManager, but only if that file exists.
 */
package com.fentavel.lib.notify;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.britetro.littlebud.lib.update.CheckUpdateUtil;
import com.britetro.littlebud.lib.update.FileHelper;
import com.pgyersdk.update.PgyUpdateManager;

import java.io.File;

public class NotificationActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String targetFilePath = CheckUpdateUtil.getInstance().getTargetFilePath();
        if (!TextUtils.isEmpty(targetFilePath)) {
            FileHelper fileHelper = new FileHelper(this);
            fileHelper.openFile(new File(targetFilePath));
        } else {
            File targetApkUri = CheckUpdateUtil.getInstance().getTargetApkUri();
            if (targetApkUri != null && targetApkUri.exists()) {
                PgyUpdateManager.installApk(targetApkUri);
            }
        }
        finish();
    }
}
