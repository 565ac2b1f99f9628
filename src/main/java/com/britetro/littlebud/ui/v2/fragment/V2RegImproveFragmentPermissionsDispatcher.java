/*
 * Runs takePicture only once the camera, read-storage and write-storage permissions are all held.
 * takePictureWithPermissionCheck either calls straight through or parks the call in
 * PENDING_TAKEPICTURE and asks the system. onRequestPermissionsResult then replays the parked call
 * or routes the refusal to onNeverAsk or onDenied.
 */
package com.britetro.littlebud.ui.v2.fragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class V2RegImproveFragmentPermissionsDispatcher {
  /**
   * Request code passed to requestPermissions and matched when the result returns.
   */
  private static final int REQUEST_TAKEPICTURE = 11;

  private static final String[] PERMISSION_TAKEPICTURE = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  /**
   * Static, so shared by all instances, and holds one pending call; a new request overwrites it,
   * and each result with REQUEST_TAKEPICTURE clears it.
   */
  private static GrantableRequest PENDING_TAKEPICTURE;

  private V2RegImproveFragmentPermissionsDispatcher() {
  }

  static void takePictureWithPermissionCheck(V2RegImproveFragment target, int type) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_TAKEPICTURE)) {
      target.takePicture(type);
    } else {
      PENDING_TAKEPICTURE = new V2RegImproveFragmentTakePicturePermissionRequest(target, type);
      target.requestPermissions(PERMISSION_TAKEPICTURE, REQUEST_TAKEPICTURE);
    }
  }

  static void onRequestPermissionsResult(V2RegImproveFragment target, int requestCode,
       int[] grantResults) {
    switch (requestCode) {
      case REQUEST_TAKEPICTURE:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        if (PENDING_TAKEPICTURE != null) {
          PENDING_TAKEPICTURE.grant();
        }
      } else {
        // After a refusal, no rationale means the system will not prompt again, so onNeverAsk;
        // otherwise onDenied.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TAKEPICTURE)) {
          target.onNeverAsk();
        } else {
          target.onDenied();
        }
      }
      PENDING_TAKEPICTURE = null;
      break;
      default:
      break;
    }
  }

  private static final class V2RegImproveFragmentTakePicturePermissionRequest implements GrantableRequest {
    /**
     * Weak reference so a parked request does not keep a destroyed fragment alive; each method
     * returns silently once it is gone.
     */
    private final WeakReference<V2RegImproveFragment> weakTarget;

    private final int type;

    private V2RegImproveFragmentTakePicturePermissionRequest(V2RegImproveFragment target, int type) {
      this.weakTarget = new WeakReference<V2RegImproveFragment>(target);
      this.type = type;
    }

    @Override
    public void proceed() {
      V2RegImproveFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(PERMISSION_TAKEPICTURE, REQUEST_TAKEPICTURE);
    }

    @Override
    public void cancel() {
      V2RegImproveFragment target = weakTarget.get();
      if (target == null) return;
      target.onDenied();
    }

    @Override
    public void grant() {
      // Replays takePicture with the type stored when the call was parked.
      V2RegImproveFragment target = weakTarget.get();
      if (target == null) return;
      target.takePicture(type);
    }
  }
}
