/*
 * Implements every callback except completed as a no-op. Subclasses must supply completed and may
 * override the rest; the download manager and the audio views subclass it anonymously to react to
 * finished downloads.
 */
package com.fentavel.lib.download;

import com.liulishuo.filedownloader.BaseDownloadTask;

/**
 * 除 completed 外均为空实现, 按需覆写
 */
public abstract class FileDownloadCallbackAdapter implements FileDownloadCallback {

    @Override
    public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }

    @Override
    public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }

    @Override
    public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }

    @Override
    public void error(BaseDownloadTask task, Throwable e) {

    }

    @Override
    public void warn(BaseDownloadTask task) {

    }

}
