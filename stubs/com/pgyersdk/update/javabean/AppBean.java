// Stand-in for the Pgyer update SDK's release description (not served). The stand-in update check
// never finds a release, so nothing fills one here.
package com.pgyersdk.update.javabean;

public class AppBean {
    private String versionName;
    private String releaseNote;
    private String downloadURL;

    public String getVersionName() {
        return versionName;
    }

    public String getReleaseNote() {
        return releaseNote;
    }

    public String getDownloadURL() {
        return downloadURL;
    }
}
