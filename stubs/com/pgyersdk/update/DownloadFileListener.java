// Stand-in for the Pgyer update SDK's download callback (not served).
package com.pgyersdk.update;

import java.io.File;

public interface DownloadFileListener {
    void downloadFailed();

    void downloadSuccessful(File file);

    void onProgressUpdate(Integer... progress);
}
