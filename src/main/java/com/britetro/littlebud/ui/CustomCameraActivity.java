/*
 * Drives a camera preview with a runtime permission step. onCreate sets the layout and asks for
 * CAMERA when it is not granted. onResume goes full screen and starts the CameraView only while
 * the permission is held. onPause and onDestroy pass the lifecycle on to the view. A denied
 * request shows a toast and finishes the page.
 */
package com.britetro.littlebud.ui;

import android.Manifest;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.aserbao.androidcustomcamera.whole.record.ui.CameraView;
import com.britetro.littlebud.R;
import com.britetro.littlebud.lib.base.BaseNormalActivityAdv;

import permissions.dispatcher.PermissionUtils;

/**
 * 开发者菜单（MainActivity）里的测试入口：自定义相机模块的全屏预览
 */
public class CustomCameraActivity extends BaseNormalActivityAdv {

    /**
     * Looked up in onCreate and then used by onResume, onPause and onDestroy.
     */
    private CameraView mCameraView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId());
        mCameraView = findViewById(R.id.record_camera_view);
        if (!PermissionUtils.hasSelfPermissions(this, Manifest.permission.CAMERA)) {
            // Request code 1 is never compared later, because onRequestPermissionsResult judges
            // any result by grantResults alone.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    /** A layout that holds one camera view, with the id record_camera_view. */
    protected int layoutId() {
        return R.layout.activity_custom_camera;
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestFullScreen(true);
        // A grant arrives before this resume, so the preview starts here either way.
        if (PermissionUtils.hasSelfPermissions(this, Manifest.permission.CAMERA)) {
            // Passes true to CameraView.resume each time the page comes back to the foreground.
            mCameraView.resume(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the resume call above, so the view is paused each time the page leaves the
        // foreground.
        mCameraView.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (!PermissionUtils.verifyPermissions(grantResults)) {
            showToast("未获得相机权限");
            // Finishing here means a refused permission ends the page instead of leaving an empty
            // preview on screen.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCameraView.onDestroy();
    }
}
