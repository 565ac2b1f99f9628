/*
 * Runs AdvARRecorderActivity.onInit only once all four permissions are granted; otherwise it
 * requests them under request code 1. The result callback either runs onInit, or picks onNeverAsk
 * or onDenied depending on whether the system would still show a rationale.
 */
package com.fentavel.camera.clip;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class AdvARRecorderActivityPermissionsDispatcher {

  private static final int REQUEST_ONINIT = 1;

  private static final String[] PERMISSION_ONINIT = new String[]{"android.permission.RECORD_AUDIO", "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private AdvARRecorderActivityPermissionsDispatcher() {
  }

  static void onInitWithPermissionCheck(AdvARRecorderActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONINIT)) {
      target.onInit();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_ONINIT, REQUEST_ONINIT);
    }
  }

  static void onRequestPermissionsResult(AdvARRecorderActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_ONINIT:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.onInit();
        } else {
          // A rationale returning false after a denial means "don't ask again" was chosen, so only
          // the settings route is left.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONINIT)) {
            target.onNeverAsk();
          } else {
            target.onDenied();
          }
        }
        break;
      // Results for other request codes are ignored.
      default:
        break;
    }
  }
}
