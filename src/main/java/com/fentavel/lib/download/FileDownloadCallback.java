/*
 * Callback contract for download events; FileDownloaderManager forwards each FileDownloader
 * listener event to the matching method, and error may receive a null task.
 */
package com.fentavel.lib.download;

import com.liulishuo.filedownloader.BaseDownloadTask;

/**
 * FileDownload 的接口回调
 */
public interface FileDownloadCallback {

    void pending(BaseDownloadTask task, int soFarBytes, int totalBytes);

    void progress(BaseDownloadTask task, int soFarBytes, int totalBytes);

    void completed(BaseDownloadTask task);

    void paused(BaseDownloadTask task, int soFarBytes, int totalBytes);

    void error(BaseDownloadTask task, Throwable e);

    void warn(BaseDownloadTask task);
}
