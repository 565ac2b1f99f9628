/*
 * Plain holder for a version check result: the version number, download url, release notes text
 * and whether the update is forced. It is filled only through its setters, and the accessor names
 * keep the underscore of force_update.
 */
package com.britetro.littlebud.lib.update;

/**
 * 检查更新接口返回的版本信息
 */
public class UpdateInfoBean {
    private int version;
    private String url;
    private String instructions;
    private boolean force_update;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public boolean isForce_update() {
        return force_update;
    }

    public void setForce_update(boolean force_update) {
        this.force_update = force_update;
    }
}
