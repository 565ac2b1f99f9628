// Stand-in for the AndroidCustomCamera module's silent front-camera recorder view (the module is not
// served; there is no camera or codec here): records like CameraView.
package com.aserbao.androidcustomcamera.whole.record.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;

public class MuteCameraView extends CameraView {

    public MuteCameraView(Context context) {
        super(context);
    }

    public MuteCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isWithCameraFeature() {
        return getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }
}
