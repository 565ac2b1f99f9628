/*
 * Wraps the FileDownloader library in a lazily created singleton. Each download gets a file name
 * from MD5Util.getMd5 of its URL and a folder the manager makes sure exists. It also gets a
 * library listener that relays every event to an optional FileDownloadCallback. Single downloads
 * retry once. The callback-based batch runs all tasks in parallel in a queue set that retries each
 * up to three times, while the other batch writes results straight into each AIVideoBean.
 */
package com.fentavel.lib.download;

import android.os.Environment;
import android.text.TextUtils;

import com.britetro.littlebud.lib.utilcode.ToastUtils;
import com.britetro.littlebud.lib.utilcode.Utils;
import com.britetro.littlebud.lib.utils.JLogUtil;
import com.britetro.littlebud.lib.utils.MD5Util;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;
import com.fentavel.lib.bean.AIVideoBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

public class FileDownloaderManager {

    /**
     * Null until the first getInstance call.
     */
    private static FileDownloaderManager sInstance;

    private FileDownloaderManager() {}

    /**
     * The second null check inside the class lock keeps two first callers from both building an
     * instance; later calls skip the lock.
     */
    public static FileDownloaderManager getInstance() {
        if (sInstance == null) {
            synchronized (FileDownloaderManager.class) {
                if (sInstance == null) {
                    sInstance = new FileDownloaderManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Starts an independent single download per bean into the ad's folder. Results land only in
     * the bean: completed stores the saved path and error marks it failed, with no signal for the
     * list as a whole.
     */
    public void batchDownloadAIVideo(List<AIVideoBean> urlList, int adId) {
        String aiLiveDir = checkAiLiveDir(adId);
        for (final AIVideoBean aiVideoBean : urlList) {
            String url = aiVideoBean.getPath();
            // checkAiLiveDir returns the folder without a trailing slash, hence the "/". Ad 7
            // gives .../ailive/7/ plus the hash and .mp4, and beans with the same URL share one
            // file.
            String videoPath = aiLiveDir + "/" + MD5Util.getMd5(url) + ".mp4";
            singleDownload(url, videoPath, new FileDownloadCallbackAdapter() {
                @Override
                public void completed(BaseDownloadTask task) {
                    aiVideoBean.setLocalFilePath(task.getTargetFilePath());
                }

                @Override
                public void error(BaseDownloadTask task, Throwable e) {
                    aiVideoBean.setFailed(true);
                }

                @Override
                public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    // The float cast avoids integer division: 512 of 2048 bytes gives 0.25 * 100 =
                    // 25 instead of 0.
                    JLogUtil.d(task.getFilename() + " --> progress = " + (int) ((soFarBytes / (float)totalBytes) * 100));
                }
            });
        }
    }

    /**
     * Beans are not updated here; listeners match events to beans through the task tag, which is
     * the same hash used in the file name.
     */
    public void batchDownloadAIVideo(List<AIVideoBean> urlList, int adId, FileDownloadCallback fileDownloadCallback) {
        String aiLiveDir = checkAiLiveDir(adId);
        // Empty means the folder was missing and could not be made; error then receives a null
        // task.
        if (TextUtils.isEmpty(aiLiveDir)) {
            ToastUtils.showLong("创建文件夹失败，无法开启AI直播");
            if (fileDownloadCallback != null) {
                fileDownloadCallback.error(null, new IOException("创建文件夹失败，无法开启AI直播"));
            }
            return;
        }
        List<BaseDownloadTask> taskList = new ArrayList<>();
        for (final AIVideoBean aiVideoBean : urlList) {
            String url = aiVideoBean.getPath();
            String videoPath = aiLiveDir + "/" + MD5Util.getMd5(url) + ".mp4";
            // The tag equals the hash, so a task can be traced back to its bean.
            BaseDownloadTask task = FileDownloader.getImpl().create(url).setPath(videoPath).setTag(MD5Util.getMd5(url));
            taskList.add(task);
        }

        // One listener serves every task in the set and passes each event through unchanged to the
        // optional callback.
        FileDownloadQueueSet queueSet = new FileDownloadQueueSet(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if (fileDownloadCallback != null) {
                    fileDownloadCallback.pending(task, soFarBytes, totalBytes);
                }
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if (fileDownloadCallback != null) {
                    fileDownloadCallback.progress(task, soFarBytes, totalBytes);
                }
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                if (fileDownloadCallback != null) {
                    fileDownloadCallback.completed(task);
                }
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if (fileDownloadCallback != null) {
                    fileDownloadCallback.paused(task, soFarBytes, totalBytes);
                }
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                if (fileDownloadCallback != null) {
                    fileDownloadCallback.error(task, e);
                }
            }

            @Override
            protected void warn(BaseDownloadTask task) {
                if (fileDownloadCallback != null) {
                    fileDownloadCallback.warn(task);
                }
            }

        });

        // Each task retries up to three times; downloadTogether registers the tasks to run in
        // parallel and start launches them.
        queueSet.setAutoRetryTimes(3);
        queueSet.downloadTogether(taskList);
        queueSet.start();
    }

    /**
     * Targets a fixed folder under the external storage root. The .apk is named by the URL hash
     * or, when that is empty, by a random UUID, so such downloads never reuse a file.
     */
    public void singleDownload(String url, FileDownloadCallback fileDownloadCallback) {
        String localAppDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/LittleBuds/apks";
        String md5 = MD5Util.getMd5(url);
        if (TextUtils.isEmpty(md5)) {
            md5 = UUID.randomUUID().toString();
        }
        String fileSaveLocalPath = localAppDir.concat("/").concat(md5).concat(".apk");
        File file = new File(fileSaveLocalPath);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        boolean exists = file.exists();
        singleDownload(url, fileSaveLocalPath, fileDownloadCallback);
    }

    /**
     * 开始下载
     *
     * @param url        下载地址
     * @param targetPath 保存到本地的路径
     */
    public void singleDownload(String url, String targetPath, FileDownloadCallback fileDownloadCallback) {
        // Passing a null callback runs the download with no notifications. This method neither
        // checks nor creates the target folder, so the other methods create it before calling.
        JLogUtil.logDownload("startDownload() called with: url = [" + url + "], filePath = [" + targetPath + "]");
        FileDownloader.getImpl().create(url)
                .setAutoRetryTimes(1)  //自动重试次数
                .setPath(targetPath)  //最终地址
                .setListener(new FileDownloadListener() {

                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        if (fileDownloadCallback != null) {
                            fileDownloadCallback.pending(task, soFarBytes, totalBytes);
                        }
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        if (fileDownloadCallback != null) {
                            fileDownloadCallback.progress(task, soFarBytes, totalBytes);
                        }
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        if (fileDownloadCallback != null) {
                            fileDownloadCallback.completed(task);
                        }
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        if (fileDownloadCallback != null) {
                            fileDownloadCallback.paused(task, soFarBytes, totalBytes);
                        }
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        if (fileDownloadCallback != null) {
                            fileDownloadCallback.error(task, e);
                        }
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        if (fileDownloadCallback != null) {
                            fileDownloadCallback.warn(task);
                        }
                    }

                })
                .start();
    }

    /**
     * 确保文件夹可用
     */
    private String checkAiLiveDir(int adId) {
        // For ad 7 this is the external cache folder plus /ailive/7/; the File path below drops
        // the trailing slash.
        String externalAIDir = Utils.getApp().getExternalCacheDir().getAbsolutePath() + "/ailive/" + adId + "/";
        File externalAIFileDir = new File(externalAIDir);
        // mkdirs runs only when the folder is missing; the empty string marks failure for callers
        // to check.
        if (!externalAIFileDir.exists() && !externalAIFileDir.mkdirs()) {
            return "";
        }
        return externalAIFileDir.getAbsolutePath();
    }

    /**
     * 确保文件夹可用
     */
    private String checkDir() {
        // requireNonNull throws NullPointerException when there is no external cache folder.
        String path = Objects.requireNonNull(Utils.getApp().getExternalCacheDir()).getAbsolutePath().concat(File.separator).concat("apks");
        File file = new File(path);

        if (!file.exists()) {
            boolean result = file.mkdirs();
            // On failure the path is logged and the empty string returned.
            if (!result) {
                JLogUtil.e("download: 创建文件夹失败~" + file.getAbsolutePath());
                return "";
            }
        }

        return file.getAbsolutePath();
    }

}
