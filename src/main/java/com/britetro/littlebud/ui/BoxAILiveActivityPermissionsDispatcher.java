/*
 * Gates BoxAILiveActivity's onInit behind audio, camera and storage permissions.
 * onInitWithPermissionCheck calls onInit at once when all are already granted, otherwise it
 * prompts with request code 2. onRequestPermissionsResult then runs onInit if every permission was
 * granted, onNeverAsk when the system will no longer show a rationale, or onDenied otherwise. The
 * activity must forward its permission results here for the prompted path to continue.
 */
package com.britetro.littlebud.ui;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class BoxAILiveActivityPermissionsDispatcher {
    private static final String[] PERMISSION_ONINIT = new String[]{"android.permission.RECORD_AUDIO", "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final int REQUEST_ONINIT = 2;

    private BoxAILiveActivityPermissionsDispatcher() {
    }

    static void onInitWithPermissionCheck(BoxAILiveActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONINIT)) {
            target.onInit();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_ONINIT, REQUEST_ONINIT);
        }
    }

    static void onRequestPermissionsResult(BoxAILiveActivity target, int requestCode, int[] grantResults) {
        // Results with any other request code are ignored.
        switch (requestCode) {
            case REQUEST_ONINIT:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onInit();
                } else {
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
