/*
 * Gates AILiveActivity.onInit behind four runtime permissions: audio recording, camera, and
 * reading and writing external storage. onInitWithPermissionCheck runs onInit at once when all
 * four are held, and otherwise requests them under code 0. onRequestPermissionsResult later sends
 * the answer to onInit, onNeverAsk or onDenied.
 */
package com.britetro.littlebud.ui;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class AILiveActivityPermissionsDispatcher {
    private static final String[] PERMISSION_ONINIT = new String[]{"android.permission.RECORD_AUDIO", "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final int REQUEST_ONINIT = 0;

    private AILiveActivityPermissionsDispatcher() {
    }

    static void onInitWithPermissionCheck(AILiveActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONINIT)) {
            target.onInit();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_ONINIT, REQUEST_ONINIT);
        }
    }

    static void onRequestPermissionsResult(AILiveActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ONINIT:
                // A single denied entry among the four fails the whole set.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onInit();
                } else {
                    // No rationale after a denial means the user picked never ask again, so
                    // onNeverAsk runs instead of onDenied.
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
