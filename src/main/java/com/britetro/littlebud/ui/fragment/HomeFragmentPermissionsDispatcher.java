/*
 * Guards the AI live feature behind four runtime permissions: audio recording, camera, and
 * external storage read and write. It either calls HomeFragment.requestAILivePermission at once or
 * asks the system for them, then routes the system's answer back to the fragment's success, denied
 * or never-ask callbacks.
 */
package com.britetro.littlebud.ui.fragment;

import permissions.dispatcher.PermissionUtils;

final class HomeFragmentPermissionsDispatcher {
  private static final int REQUEST_REQUESTAILIVEPERMISSION = 3;

  private static final String[] PERMISSION_REQUESTAILIVEPERMISSION = new String[]{"android.permission.RECORD_AUDIO", "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private HomeFragmentPermissionsDispatcher() {
  }

  static void requestAILivePermissionWithPermissionCheck(HomeFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_REQUESTAILIVEPERMISSION)) {
      target.requestAILivePermission();
    } else {
      target.requestPermissions(PERMISSION_REQUESTAILIVEPERMISSION, REQUEST_REQUESTAILIVEPERMISSION);
    }
  }

  static void onRequestPermissionsResult(HomeFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTAILIVEPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.requestAILivePermission();
      } else {
        // After a denial, a false rationale flag is read as never ask again, so onNeverAsk runs;
        // otherwise onDenied runs.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTAILIVEPERMISSION)) {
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
