/*
 * Guards ScanQRActivity.onInit behind the camera and storage permissions.
 * onInitWithPermissionCheck calls onInit at once when all three are held; otherwise it requests
 * them with code 6. onRequestPermissionsResult maps that code to onInit when all are granted, to
 * onNeverAsk when no rationale may be shown, and to onDenied otherwise.
 */
package com.britetro.littlebud.ui;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ScanQRActivityPermissionsDispatcher {
    private static final int REQUEST_ONINIT = 6;

    private static final String[] PERMISSION_ONINIT = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private ScanQRActivityPermissionsDispatcher() {
    }

    static void onInitWithPermissionCheck(ScanQRActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONINIT)) {
            target.onInit();
        } else {
            // The literal 6 equals REQUEST_ONINIT, and the result handler matches on the same
            // value.
            ActivityCompat.requestPermissions(target, PERMISSION_ONINIT, 6);
        }
    }

    static void onRequestPermissionsResult(ScanQRActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 6:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onInit();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONINIT)) {
                    target.onNeverAsk();
                } else {
                    target.onDenied();
                }
                break;
            // Results for other request codes are ignored here.
            default:
                break;
        }
    }
}
