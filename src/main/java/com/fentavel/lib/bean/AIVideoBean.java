/*
 * Mutable holder for one video clip, with plain getters and setters and no checks. localFilePath
 * stays null and failed stays false until they are set.
 */
package com.fentavel.lib.bean;

/**
 * AI直播的视频片段：name为片段标识（如"good"），path为下载地址，localFilePath为下载后的本地路径
 */
public class AIVideoBean {
    private String name;
    private String path;
    private String localFilePath;
    private boolean failed;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public boolean isFailed() {
        return failed;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }
}
