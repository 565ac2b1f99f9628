/*
 * Sets up the app process at startup. onCreate runs the base setup, then initializes MMKV, then
 * passes the locally cached token to HttpManager as the token header, then loads the shared color
 * table, and on Android 9 and later runs the reflection steps in closeAndroidPDialog. MMKV is
 * initialized before the one-time import of old SharedPreferences data, because that import reads
 * and writes through MMKV. Subclasses can override getMMKVRootDir to place MMKV files in their own
 * folder.
 */
package com.britetro.littlebud.lib.utils;

import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.britetro.littlebud.lib.cache.MMKVUtils;
import com.britetro.littlebud.lib.cache.SharedPreferencesUtil;
import com.britetro.littlebud.lib.net.bean.LocalTokenCache;
import com.britetro.littlebud.lib.okhttp.HttpManager;
import com.britetro.littlebud.lib.ui.BaseApplication;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/*框架本地封装Application*/
public class CommonApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        //初始化MMKV
        initMMKV();
        //加载本地token，初始化http
        HttpManager.getInstance().setTokenHeader(LocalTokenCache.getLocalCacheToken());
        //加载自定义颜色选择器
        JColors.init(getApplicationContext());
        //公用独立library逻辑：适配安卓9.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The reflective lookups below run only on API 28 and newer.
            closeAndroidPDialog();
        }
    }

    /*最新MMKV存储（完美兼容SharedPreferences）*/
    private void initMMKV() {
        JLogUtil.d("MMKV", "初始化MMKV");
        // getMMKVRootDir is called twice. Null or empty, which is the default here, makes MMKV use
        // the app's default location through the Context; any other value is used as the storage
        // path.
        if (TextUtils.isEmpty(getMMKVRootDir())) {
            MMKV.initialize(this);
        } else {
            MMKV.initialize(getMMKVRootDir());//设置存储文件路径
        }
        //兼容旧的SharedPreferences存储方式
        try {
            MMKV mmkv = MMKV.defaultMMKV();//初始化MMKV实例框架
            // The import runs once: after HAS_IMPORT_FROM_SP_V1 is stored as true in the default
            // MMKV instance, later launches skip this branch.
            Boolean hasImportFromSpV1 = MMKVUtils.getBoolean("HAS_IMPORT_FROM_SP_V1", false);
            JLogUtil.d("MMKV", "hasImportFromSpV1 = " + hasImportFromSpV1);
            if (!hasImportFromSpV1) {
                SharedPreferences sharedPreferences = SharedPreferencesUtil.getSharedPreferences(this);
                // If no SharedPreferences comes back, the flag stays false and the import is tried
                // again on the next launch.
                if (null != sharedPreferences) {
                    JLogUtil.d("MMKV", "从SharedPreferences中导入");
                    mmkv.importFromSharedPreferences(sharedPreferences);
                    mmkv.putBoolean("HAS_IMPORT_FROM_SP_V1", true);
                    JLogUtil.d("MMKV", "导入结束");
                }
            }
        } catch (Exception e) {
            // A failed import is only logged, so startup goes on with whatever MMKV already holds.
            e.printStackTrace();
        }
    }

    //关闭安卓9.0的恶俗弹窗
    private void closeAndroidPDialog() {
        // Each block has its own try, so a failure in the first lookup does not stop the second
        // one.
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            // invoke(null) works because currentActivityThread is static; it returns this
            // process's ActivityThread.
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            // Sets the warning-shown flag on the current ActivityThread to true, so the platform
            // treats the warning as already shown.
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*获取MMKV根目录*/
    public String getMMKVRootDir() {
        // Null keeps MMKV at its default location; a subclass returns a folder path to override
        // it.
        return null;
    }


}
