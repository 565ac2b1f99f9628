/*
 * Builds and posts progress notifications through one lazily cached NotificationManager. Both show
 * methods get a builder from getNotificationBuilder, which on Android O and later registers the
 * given channel first. They then add progress, timestamp and alert settings and post the
 * notification under an id. Reposting the same id replaces that notification in place, and
 * cancleNotification removes it by id.
 */
package com.fentavel.lib.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.britetro.littlebud.lib.R;

public class MyNotificationUtils {
    /**
     * Filled on first use from whichever Context is passed at that moment, then shared by every
     * later call.
     */
    private static NotificationManager manager;

    private static NotificationManager getManager(Context mContext) {
        if (manager == null) {
            manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    private static NotificationCompat.Builder getNotificationBuilder(Context mContext, String title, String content, String channelID) {
        // Channels exist only from Android O on, and registering an id that already exists does
        // not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelID, "DownloadService", NotificationManager.IMPORTANCE_HIGH);

            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            MyNotificationUtils.getManager(mContext).createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, channelID)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.mipmap.ic_launcher_round_logo)//必须要设置的哟
                ;
        return builder;
    }

    public static void showNotificationProgress(Context mContext, String title, String message, int id, String channelId, int progress, int maxProgress) {
        NotificationCompat.Builder builder = getNotificationBuilder(mContext, title, message, channelId);
        // Together with setDefaults(0), this keeps each progress update from sounding or vibrating
        // again.
        builder.setOnlyAlertOnce(true);//至是否在通知到来时发出警报
        builder.setDefaults(0);
        // This is a determinate bar, so progress 30 with maxProgress 120 fills a quarter.
        builder.setProgress(maxProgress, progress, false);//显示下载进度
        builder.setWhen(System.currentTimeMillis());//通知的时间戳，
        getManager(mContext).notify(id, builder.build());
    }

    /**
     * 显示下载通知
     *
     * @param mContext
     * @param progress -1：下载失败，0：下载中，其他：下载进度
     */
    public static void showNotificationProgressApkDown(Context mContext, int progress) {
        // The percentage text is the default, and the switch replaces it only for 0, 100 and -1,
        // so 42 still shows the percentage.
        String message = "正在下载新版本..." + "已完成" + progress + "%";
        switch (progress) {
            case 0:
                message = "正在下载新版本...";
                break;
            case 100:
                message = "安装包下载成功，点击安装。";
                break;
            case -1:
                message = "安装包下载失败。";
                break;

        }

        // The status message becomes the title, with fixed content text and a fixed channel id.
        NotificationCompat.Builder builder = MyNotificationUtils.getNotificationBuilder(mContext, message, "小花苞", "LittleBuds");

        builder.setSmallIcon(R.mipmap.ic_launcher_round_logo)
                .setOnlyAlertOnce(true)//至是否在通知到来时发出警报
                .setAutoCancel(false)//设置自动取消
                .setDefaults(0
                ).setProgress(100, progress, false)//显示下载进度
                .setWhen(System.currentTimeMillis()).setOngoing(false);
        // Only at 100 or more does a tap open NotificationActivity, which opens or installs the
        // downloaded package.
        if (progress >= 100) {
            Intent intent = new Intent(mContext, NotificationActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, 0);
            builder.setContentIntent(pendingIntent);//点击时跳转
        }
        // The id is always the same, so every call replaces the previous download notification,
        // and cancelling with this id removes it.
        MyNotificationUtils.getManager(mContext).notify(R.mipmap.ic_launcher_round_logo, builder.build());
    }


    public static void cancleNotification(Context context, int notificationId) {
        MyNotificationUtils.getManager(context).cancel(notificationId);
    }

}
