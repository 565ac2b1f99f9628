/*
 * Runs LearningActivity.onInit only once audio recording, camera and external-storage write
 * permissions are all held, asking the system for any missing ones under request code 5 and
 * sending the answer on to onInit, onNeverAsk or onDenied.
 */
package com.britetro.littlebud.ui;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class LearningActivityPermissionsDispatcher {
  private static final int REQUEST_ONINIT = 5;

  private static final String[] PERMISSION_ONINIT = new String[] {"android.permission.RECORD_AUDIO", "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private LearningActivityPermissionsDispatcher() {
  }

  static void onInitWithPermissionCheck(LearningActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONINIT)) {
      target.onInit();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_ONINIT, REQUEST_ONINIT);
    }
  }

  static void onRequestPermissionsResult(LearningActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_ONINIT:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.onInit();
      } else {
        // A denial for which the system will no longer show a rationale is taken as "never ask
        // again"; any other denial counts as a plain denial.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONINIT)) {
          target.onNeverAsk();
        }else{
          target.onDenied();
        }
      }
      break;
      default:
      break;
    }
  }
}
