/*
 * Routes onInit through a permission check: if RECORD_AUDIO and WRITE_EXTERNAL_STORAGE are already
 * held, onInit runs at once; otherwise they are requested, and the system's answer is later mapped
 * to onInit, onNeverAsk or onDenied.
 */
package com.britetro.littlebud.ui;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class SpeechEvaluatorActivityPermissionsDispatcher {
    /**
     * Request code the system echoes back; onRequestPermissionsResult ignores any other code.
     */
    private static final int REQUEST_ONINIT = 7;

    private static final String[] PERMISSION_ONINIT = new String[]{"android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private SpeechEvaluatorActivityPermissionsDispatcher() {
    }

    static void onInitWithPermissionCheck(SpeechEvaluatorActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONINIT)) {
            target.onInit();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_ONINIT, REQUEST_ONINIT);
        }
    }

    static void onRequestPermissionsResult(SpeechEvaluatorActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ONINIT:
                // onInit runs only when the grant results confirm every requested permission.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onInit();
                } else {
                    // After a refusal, Android reports no rationale when the user chose not to be
                    // asked again, which selects onNeverAsk over onDenied.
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
