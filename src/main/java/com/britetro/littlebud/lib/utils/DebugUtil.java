/*
 * Checks whether an app is debuggable by testing FLAG_DEBUGGABLE in its ApplicationInfo flags,
 * either for the caller's own app or for a package looked up by name.
 */
package com.britetro.littlebud.lib.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 调试判断
 */
public class DebugUtil {
    /**
     * Any exception while reading the info gives false.
     */
    public static boolean isInDebug(Context ctx) {
        try {
            ApplicationInfo info = ctx.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isApkDebugable(Context context, String appName) {
        try {
            // An unknown package name throws NameNotFoundException, which is swallowed, so the
            // result is false.
            PackageInfo pkginfo = context.getPackageManager().getPackageInfo(appName,
                    PackageManager.GET_ACTIVITIES);
            if (pkginfo != null) {
                return (pkginfo.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            }
        } catch (Exception e) {

        }
        return false;
    }
}
