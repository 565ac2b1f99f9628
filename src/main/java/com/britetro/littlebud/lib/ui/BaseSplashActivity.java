package com.britetro.littlebud.lib.ui;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/**
 * Base of the splash screen: sets up the log file once the storage permission is granted.
 */
public class BaseSplashActivity extends BaseActivity {
    /** Logger whose records go to the log file. */
    private static final String LOGGER_NAME = "com.britetro.littlebud";
    private static FileHandler sLogHandler;

    /**
     * Sends the app logger to rolling files (3 x 2 MB) in logDir, a path under external storage.
     * Only the first call takes effect.
     */
    protected void initLog4j(String logDir) {
        if (sLogHandler != null) {
            return;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), logDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        try {
            sLogHandler = new FileHandler(new File(dir, "littlebud_%g.log").getPath(), 2 * 1024 * 1024, 3, true);
            sLogHandler.setFormatter(new SimpleFormatter());
            Logger.getLogger(LOGGER_NAME).addHandler(sLogHandler);
            Logger.getLogger(LOGGER_NAME).info("log started in " + dir);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
