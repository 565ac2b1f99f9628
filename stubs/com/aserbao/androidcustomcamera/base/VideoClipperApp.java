// Stand-in for the AndroidCustomCamera module's application holder (the module is not served): the
// app hands it its context at start (BaseApplication.onCreate calls init) for the module's screens.
package com.aserbao.androidcustomcamera.base;

import android.content.Context;

public class VideoClipperApp {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
