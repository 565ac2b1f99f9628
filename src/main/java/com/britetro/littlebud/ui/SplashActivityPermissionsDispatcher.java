/*
 * Decides whether SplashActivity.onInit may run. onInitWithPermissionCheck calls it at once when
 * both storage permissions are held and otherwise asks the system; onRequestPermissionsResult then
 * routes the answer to onInit, onNeverAsk or onDenied.
 */
package com.britetro.littlebud.ui;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

// GENERATED CODE. DO NOT MODIFY!

final class SplashActivityPermissionsDispatcher {
    /**
     * Ties the system's answer back to this check; results with any other code are ignored.
     */
    private static final int REQUEST_ONINIT = 8;

    private static final String[] PERMISSION_ONINIT = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private SplashActivityPermissionsDispatcher() {
    }

    static void onInitWithPermissionCheck(SplashActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONINIT)) {
            target.onInit();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_ONINIT, REQUEST_ONINIT);
        }
    }

    static void onRequestPermissionsResult(SplashActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ONINIT:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onInit();
                } else {
                    // A denial for which the platform no longer offers a rationale is treated as
                    // permanent and goes to onNeverAsk.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONINIT)) {
                        target.onNeverAsk();
                    } else {
                        target.onDenied();
                    }
                }
                break;
            default:
                break;
        }
    }
}
