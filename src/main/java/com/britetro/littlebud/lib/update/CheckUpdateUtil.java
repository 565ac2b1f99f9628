/*
 * Checks for a newer app build and walks the user through downloading it. checkUpdate first asks
 * the app's own update endpoint and compares the returned version with a fixed local number. If
 * the server's number is higher, it shows a dialog whose confirm button downloads the APK with
 * FileDownloader. Otherwise, or if the request fails, it falls back to the Pgyer SDK check, whose
 * dialog downloads through the SDK instead. A lazily created singleton holds the shared state: the
 * current dialog, the downloaded path or file, and a flag set when the user declines.
 */
package com.britetro.littlebud.lib.update;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.britetro.littlebud.lib.adapter.HttpCallbackAdapter;
import com.britetro.littlebud.lib.cache.SharedPreferencesUtil;
import com.britetro.littlebud.lib.dialog.CustomDialogHelper;
import com.britetro.littlebud.lib.utilcode.ToastUtils;
import com.britetro.littlebud.lib.utils.JLogUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.pgyersdk.update.DownloadFileListener;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;
import com.pgyersdk.update.javabean.AppBean;
import com.fentavel.lib.download.FileDownloadCallbackAdapter;
import com.fentavel.lib.download.FileDownloaderManager;
import com.fentavel.lib.notify.MyNotificationUtils;

import java.io.File;

/**
 * 检查更新工具类
 */
public class CheckUpdateUtil {
    /**
     * Created on the first getInstance call, so the fields below keep their values across every
     * later call in the process.
     */
    private static CheckUpdateUtil sInstance;
    /**
     * Set when the user taps the negative button in either dialog. While it is true, checkUpdate
     * and checkUpdateByPgy return before making any network call.
     */
    private boolean hasIgnoreThisTime = false;
    private AlertDialog mConfirmDialog;
    /**
     * Set only by the Pgyer download success callback and null until then.
     */
    private File mApkUri;
    /**
     * Path of the APK saved by FileDownloader. An empty string means none is known; startDownload
     * resets it to empty before each new download and on error.
     */
    private String mTargetFilePath = "";

    /**
     * Checks once without locking for the common case, then again under the class lock, so two
     * racing first callers still create just one instance.
     */
    public static CheckUpdateUtil getInstance() {
        if (sInstance == null) {
            synchronized (CheckUpdateUtil.class) {
                if (sInstance == null) {
                    sInstance = new CheckUpdateUtil();
                }
            }
        }
        return sInstance;
    }

    private void showUpdateConfirmDialog(final Context mContext, final AppBean appBean) {
        // Closes any earlier prompt first, so a repeated check replaces it rather than stacking on
        // top of it.
        CustomDialogHelper.dismissDialog(mConfirmDialog);
        String newMsg = appBean.getReleaseNote();
        if (TextUtils.isEmpty(newMsg)) {
            newMsg = "无版本更新说明。";
        }

        boolean isForced = false;
        // A note such as "Fixes [ForceUpdate]" makes the update forced, and the marker is
        // stripped, leaving "Fixes " as the dialog text.
        if (newMsg.contains("[ForceUpdate]")) {
            isForced = true;
            newMsg = newMsg.replace("[ForceUpdate]", "");
        }

        CustomDialogHelper.DialogParam param = new CustomDialogHelper.DialogParam(newMsg);
        String versionName = appBean.getVersionName();
        try {
            // Keeps the text before the first underscore, so "2.3.1_beta" becomes "2.3.1". If the
            // version name is null, the exception is caught and the title ends in "null".
            versionName = versionName.split("_")[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        param.setTitle("发现新版本：" + versionName);
        param.setPositiveBtnText("立即更新");
        // A forced update passes an empty negative label instead of the decline text.
        param.setNegativeBtnText(isForced ? "" : "暂不更新");
        param.setCenterContent(false);

        mConfirmDialog = CustomDialogHelper.showCustomConfirmDialogWithBtnNoTitle(mContext, param, new CustomDialogHelper.NativeDialogCallback() {

            @Override
            public void onConfirm() {
                // Downloads through the Pgyer SDK, so the result arrives in the
                // DownloadFileListener registered in checkUpdateByPgy.
                startDownloadByPgy(mContext, appBean.getDownloadURL());
            }

            @Override
            public void onCancel() {
                // Declining suppresses every further automatic check until checkUpdateByUser
                // clears the flag.
                hasIgnoreThisTime = true;
            }
        });
        if (mConfirmDialog != null) {
            // Back presses and taps outside do not dismiss the prompt.
            mConfirmDialog.setCancelable(false);
            mConfirmDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * 新版本更新确认对话框
     */
    private void showUpdateConfirmDialog(final Context mContext, final UpdateInfoBean appBean) {
        CustomDialogHelper.dismissDialog(mConfirmDialog);
        String installations = appBean.getInstructions();
        if (TextUtils.isEmpty(installations)) {
            installations = "暂无更新说明。";
        }
        // Here the forced flag comes from a field of the server reply rather than from a marker in
        // the notes.
        boolean isForced = appBean.isForce_update();
        CustomDialogHelper.DialogParam param = new CustomDialogHelper.DialogParam(installations);
        param.setTitle("发现新版本");
        param.setPositiveBtnText("立即更新");
        param.setNegativeBtnText(isForced ? "" : "暂不更新");
        param.setCenterContent(false);
        mConfirmDialog = CustomDialogHelper.showCustomConfirmDialogV2(mContext, param, new CustomDialogHelper.NativeDialogCallback() {

            @Override
            public void onConfirm() {
                // Uses FileDownloader with the URL from the app's own server, not the Pgyer SDK.
                startDownload(mContext, appBean.getUrl());
            }

            @Override
            public void onCancel() {
                hasIgnoreThisTime = true;
            }
        });
        if (mConfirmDialog != null) {
            mConfirmDialog.setCancelable(false);
            mConfirmDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * 从用户页面过来的检查更新
     *
     * @param context 上下文，一般用页面实例
     */
    public void checkUpdateByUser(Context context) {
        // A manual check clears an earlier decline, so the user is asked again.
        hasIgnoreThisTime = false;
        checkUpdate(context);
    }

    /**
     * 检查更新。<br>
     * 如果用户在询问的时候点了暂不更新，则在本次App运行过程中不再询问用户是否更新。
     *
     * @param context 上下文，一般用页面实例
     */
    public void checkUpdate(final Context context) {
        if (hasIgnoreThisTime) {
            JLogUtil.d("已经选择暂不更新。");
            return;
        }

        new CheckUpdateRequest(null).setHttpCallback(new HttpCallbackAdapter<CheckUpdateRequest, UpdateInfoBean>() {
            @Override
            public void onResult(CheckUpdateRequest req, UpdateInfoBean data) {
                // A null body shows no prompt and does not try Pgyer.
                if (data != null) {

                    // 20202 为本地版本号
                    JLogUtil.d("开始比较版本号，云端版本号：" + data.getVersion() + " 本地版本号：20202");
                    // 20202 is the local version fixed in the source. A server version of 20300
                    // shows the prompt and stores false; 20202 or lower counts as current and
                    // stores true.
                    if (data.getVersion() > 20202) {
                        CheckUpdateUtil.this.showUpdateConfirmDialog(context, data);
                        SharedPreferencesUtil.setParam("KEY_IS_LATEST_VERSION", false);
                    } else {
                        // 当前已经是最新的版本
                        JLogUtil.d("当前已经是最新版本了，无需更新。");
                        SharedPreferencesUtil.setParam("KEY_IS_LATEST_VERSION", true);
                        // Even when the app's own server reports nothing newer, the Pgyer channel
                        // is still asked.
                        checkUpdateByPgy(context);
                    }
                }
            }

            @Override
            public void onFail(CheckUpdateRequest req, int errorCode, String errorMsg) {
                JLogUtil.d("onFail() called with: req = [" + req + "], code = [" + errorCode + "], msg = [" + errorMsg + "]");
                // A failed request falls back to the Pgyer check.
                checkUpdateByPgy(context);
            }
        }).request();

    }

    /**
     * 检查更新，从 pgyer 获取最新安装包地址
     */
    private void checkUpdateByPgy(final Context context) {
        if (hasIgnoreThisTime) {
            JLogUtil.d("已经选择暂不更新。");
            return;
        }

        // Registering the builder starts the Pgyer check. The update listener shows the Pgyer
        // dialog, and the download listener fires for downloads started by startDownloadByPgy.
        new PgyUpdateManager.Builder()
                .setForced(true)                //设置是否强制更新
                .setUserCanRetry(true)         //失败后是否提示重新下载
                .setDeleteHistroyApk(true)     // 检查更新前是否删除本地历史 Apk
                .setUpdateManagerListener(new UpdateManagerListener() {
                    @Override
                    public void onNoUpdateAvailable() {
                        //没有更新是回调此方法
                        JLogUtil.d("当前已经是最新版本");
                    }

                    @Override
                    public void onUpdateAvailable(final AppBean appBean) {
                        //有更新回调此方法
                        JLogUtil.d("pgyer", "there is new version can update new versionJson is " + JSON.toJSONString(appBean));
                        showUpdateConfirmDialog(context, appBean);
                    }

                    @Override
                    public void checkUpdateFailed(Exception e) {
                        //更新检测失败回调
                        JLogUtil.e("pgyer", "check update failed ", e);
                    }
                })
                //注意 ：下载方法调用 PgyUpdateManager.downLoadApk(appBean.getDownloadURL()); 此回调才有效
                .setDownloadFileListener(new DownloadFileListener() {
                    @Override
                    public void downloadFailed() {
                        //下载失败
                        notifyDownloadFailed(context);
                    }

                    @Override
                    public void downloadSuccessful(File file) {
                        // Stored so getTargetApkUri can return the SDK's file after the install
                        // prompt.
                        mApkUri = file;
                        // 使用蒲公英提供的安装方法提示用户 安装apk
                        PgyUpdateManager.installApk(file);
                        notifyDownloadSuccess(context);
                    }

                    @Override
                    public void onProgressUpdate(Integer... integers) {
                    }
                })
                .register();
    }

    /**
     * Progress is a percentage; the calls in this class pass 0 at the start, 100 on success and -1
     * on failure.
     */
    private void notifyDownloadProgress(Context context, int progress) {
        MyNotificationUtils.showNotificationProgressApkDown(context, progress);
    }

    private void notifyDownloadSuccess(Context context) {
        JLogUtil.d("安装包下载成功。");
        MyNotificationUtils.showNotificationProgressApkDown(context, 100);
    }

    private void notifyDownloadFailed(Context context) {
        JLogUtil.e("安装包下载失败。");
        ToastUtils.showLong("安装包下载失败。");
        MyNotificationUtils.showNotificationProgressApkDown(context, -1);
    }

    /**
     * 获取已下载的安装包的路径。<br/>
     *
     * @return 返回安装包文件路径。如果还未下载，则返回无效值。
     * @see #getTargetApkUri()
     */
    public String getTargetFilePath() {
        // An empty string until a FileDownloader download completes.
        return mTargetFilePath;
    }

    /**
     * 获取通过蒲公英下载的安装包文件
     *
     * @return 如果还未下载，则返回null。
     */
    public File getTargetApkUri() {
        return mApkUri;
    }

    private void startDownload(final Context context, String downloadApkUrl) {
        boolean isDownloadOk = false;
        // Reuses an APK already downloaded in this process instead of fetching it again. If that
        // file no longer exists, it downloads anew.
        if (!TextUtils.isEmpty(mTargetFilePath)) {
            File apkFile = new File(mTargetFilePath);
            if (apkFile.exists()) {

                FileHelper fileHelper = new FileHelper(context);
                fileHelper.openFile(apkFile);

                isDownloadOk = true;
            }
        }
        if (!isDownloadOk) {
            MyNotificationUtils.showNotificationProgressApkDown(context, 0);
            mTargetFilePath = "";
            // The callbacks keep mTargetFilePath current, so a later confirm can reopen the
            // finished file.
            FileDownloaderManager.getInstance().singleDownload(downloadApkUrl, new FileDownloadCallbackAdapter() {
                @Override
                public void completed(BaseDownloadTask task) {
                    mTargetFilePath = task.getTargetFilePath();
                    FileHelper fileHelper = new FileHelper(context);
                    fileHelper.openFile(new File(task.getTargetFilePath()));
                    notifyDownloadSuccess(context);
                }

                @Override
                public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    // Divides as a float before truncating: 512 of 2048 bytes gives 25.0, then 25.
                    // Integer division would give 0 for every partial value.
                    float progress = (float) soFarBytes / totalBytes * 100;
                    int progressInt = (int) progress;
                    notifyDownloadProgress(context, progressInt);
                }

                @Override
                public void error(BaseDownloadTask task, Throwable e) {
                    // Cleared so the next confirm starts a fresh download instead of reusing the
                    // path.
                    mTargetFilePath = "";
                    notifyDownloadFailed(context);
                }
            });
        }
    }

    /**
     * 采用蒲公英提供的SDK进行下载
     */
    private void startDownloadByPgy(final Context context, String downloadApkUrl) {
        JLogUtil.d("startDownloadByPgy() called with: mContext = [" + context + "], url = [" + downloadApkUrl + "]");
        // The outcome is reported only to the DownloadFileListener set in checkUpdateByPgy, not to
        // this method.
        PgyUpdateManager.downLoadApk(downloadApkUrl);
    }
}
