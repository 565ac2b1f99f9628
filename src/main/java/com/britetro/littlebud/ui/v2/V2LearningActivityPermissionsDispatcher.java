/*
 * Gates two V2LearningActivity actions behind Android runtime permissions using the
 * PermissionsDispatcher library. Each WithPermissionCheck method runs the action at once if every
 * listed permission is held; otherwise it asks for them under its own request code. The activity
 * must pass the results to onRequestPermissionsResult, which runs the action on grant or calls the
 * matching denied or never-ask callback. Only the live action keeps arguments across the request,
 * in a static pending request.
 */
package com.britetro.littlebud.ui.v2;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class V2LearningActivityPermissionsDispatcher {
  /**
   * Request codes 9 and 10 are how onRequestPermissionsResult tells the two flows apart, so they
   * must differ.
   */
  private static final int REQUEST_ONINIT = 9;

  private static final String[] PERMISSION_ONINIT = new String[] {"android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final int REQUEST_ONOPENAILIVE = 10;

  private static final String[] PERMISSION_ONOPENAILIVE = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO", "android.permission.CAMERA"};

  /**
   * Static so that it lasts until the result arrives. It holds one request at a time, so a second
   * request before the result replaces the first.
   */
  private static GrantableRequest PENDING_ONOPENAILIVE;

  private V2LearningActivityPermissionsDispatcher() {
  }

  static void onOpenAiLiveWithPermissionCheck(V2LearningActivity target, int liveId,
      int liveType) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONOPENAILIVE)) {
      target.onOpenAiLive(liveId, liveType);
    } else {
      // liveId and liveType are saved before asking, because the result callback receives only the
      // request code and the grant results.
      PENDING_ONOPENAILIVE = new V2LearningActivityOnOpenAiLivePermissionRequest(target, liveId, liveType);
      ActivityCompat.requestPermissions(target, PERMISSION_ONOPENAILIVE, REQUEST_ONOPENAILIVE);
    }
  }

  static void onInitWithPermissionCheck(V2LearningActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONINIT)) {
      target.onInit();
    } else {
      // onInit takes no arguments, so nothing is stored; on grant the handler calls
      // target.onInit() directly.
      ActivityCompat.requestPermissions(target, PERMISSION_ONINIT, REQUEST_ONINIT);
    }
  }

  static void onRequestPermissionsResult(V2LearningActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_ONINIT:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.onInit();
        } else {
          // If there is no rationale to show after a denial, the user is taken to have chosen
          // never to be asked again, so the never-ask callback runs.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONINIT)) {
            target.onNeverAsk();
          } else {
            target.onDenied();
          }
        }
        break;
      case REQUEST_ONOPENAILIVE:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (PENDING_ONOPENAILIVE != null) {
            PENDING_ONOPENAILIVE.grant();
          }
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONOPENAILIVE)) {
            target.openAiLiveNeverAsk();
          } else {
            target.openAiLiveDenied();
          }
        }
        // Cleared after both grant and denial, so an old request cannot fire on a later result.
        PENDING_ONOPENAILIVE = null;
        break;
      default:
        break;
    }
  }

  private static final class V2LearningActivityOnOpenAiLivePermissionRequest implements GrantableRequest {
    /**
     * A weak reference keeps the static pending request from holding the activity; if the activity
     * has been collected, every callback returns without acting.
     */
    private final WeakReference<V2LearningActivity> weakTarget;

    private final int liveId;

    private final int liveType;

    private V2LearningActivityOnOpenAiLivePermissionRequest(V2LearningActivity target,
        int liveId, int liveType) {
      this.weakTarget = new WeakReference<V2LearningActivity>(target);
      this.liveId = liveId;
      this.liveType = liveType;
    }

    @Override
    public void proceed() {
      V2LearningActivity target = weakTarget.get();
      if (target == null) return;
      // Asks again with the same permissions and code, so the answer returns through the
      // REQUEST_ONOPENAILIVE branch.
      ActivityCompat.requestPermissions(target, PERMISSION_ONOPENAILIVE, REQUEST_ONOPENAILIVE);
    }

    @Override
    public void cancel() {
      V2LearningActivity target = weakTarget.get();
      if (target == null) return;
      target.openAiLiveDenied();
    }

    @Override
    public void grant() {
      V2LearningActivity target = weakTarget.get();
      if (target == null) return;
      target.onOpenAiLive(liveId, liveType);
    }
  }
}
