/*
 * Subclass of ARVideoEditActivity that fills its fields from Intent extras, binds its views, and
 * offers a builder for launching it. onCreate installs this instance's notifier, registers itself
 * as a listener and reads the extras before super.onCreate runs. It then inflates the layout, and
 * the setContentView override fires onViewChanged, which looks up each view and calls init().
 * setIntent reads the extras again, and IntentBuilder_ writes the same keys that injectExtras_
 * reads.
 */
package com.fentavel.camera.clip;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aserbao.androidcustomcamera.whole.createVideoByVoice.localEdit.VideoPreviewView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ARVideoEditActivity_
  extends ARVideoEditActivity
  implements HasViews, OnViewChangedListener
{

  public static final String M_CHAPTER_ID_EXTRA = "KEY_CHAPTER_ID";
  public static final String M_COURSE_ID_EXTRA = "KEY_COURSE_ID";
  public static final String M_RES_DATA_EXTRA = "KEY_MASCOT_LIST";
  public static final String M_VIDEO_PATH_EXTRA = "VideoFilePath";
  public static final String PIC_LIST_JSON_EXTRA = "KEY_MASCOT_PIC_LIST";
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The notifier is swapped in so that the registration done in init_ lands on this instance's
    // notifier; it is restored right after super.onCreate so later code sees the previous one.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Extras are injected before super.onCreate, so the fields already hold their values when the
    // parent's onCreate runs.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set after the notifier is restored; the overridden setContentView then
    // notifies, which runs onViewChanged and binds the views.
    setContentView(com.britetro.littlebud.R.layout.activity_ar_video_edit);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // The cast is unchecked, so a view of the wrong type only fails with ClassCastException where
    // the caller assigns it.
    return ((T) findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectExtras_();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Every setContentView variant notifies after inflating, so the view fields are bound again
    // whenever the content is replaced.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static ARVideoEditActivity_.IntentBuilder_ intent(Context context) {
    return new ARVideoEditActivity_.IntentBuilder_(context);
  }

  public static ARVideoEditActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new ARVideoEditActivity_.IntentBuilder_(fragment);
  }

  public static ARVideoEditActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new ARVideoEditActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // All views are looked up before init() is called, so init can use them; an id missing from
    // the layout leaves its field null.
    mGifImageView = ((ImageView) hasViews.internalFindViewById(com.britetro.littlebud.R.id.id_iv_ar_gif));
    mPbLoading = ((ProgressBar) hasViews.internalFindViewById(com.britetro.littlebud.R.id.pb_loading));
    mPopVideoLoadingFl = ((FrameLayout) hasViews.internalFindViewById(com.britetro.littlebud.R.id.pop_video_loading_fl));
    mContentRootView = ((FrameLayout) hasViews.internalFindViewById(com.britetro.littlebud.R.id.rl_content_root));
    mVideoView = ((VideoPreviewView) hasViews.internalFindViewById(com.britetro.littlebud.R.id.video_preview));
    mPopVideoPercentTv = ((TextView) hasViews.internalFindViewById(com.britetro.littlebud.R.id.pop_video_percent_tv));
    init();
  }

  private void injectExtras_() {
    // Each key is copied only if present, so absent keys keep the field's current value; with no
    // extras at all, nothing changes.
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey(PIC_LIST_JSON_EXTRA)) {
        picListJson = extras_.getString(PIC_LIST_JSON_EXTRA);
      }
      if (extras_.containsKey(M_RES_DATA_EXTRA)) {
        mResData = extras_.getString(M_RES_DATA_EXTRA);
      }
      if (extras_.containsKey(M_VIDEO_PATH_EXTRA)) {
        mVideoPath = extras_.getString(M_VIDEO_PATH_EXTRA);
      }
      if (extras_.containsKey(M_COURSE_ID_EXTRA)) {
        // Bundle.getInt returns 0 when the key holds a value of another type.
        mCourseId = extras_.getInt(M_COURSE_ID_EXTRA);
      }
      if (extras_.containsKey(M_CHAPTER_ID_EXTRA)) {
        mChapterId = extras_.getInt(M_CHAPTER_ID_EXTRA);
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Re-injecting here makes the fields follow a replacement intent; the views are not bound
    // again.
    injectExtras_();
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<ARVideoEditActivity_.IntentBuilder_> {

    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, ARVideoEditActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), ARVideoEditActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), ARVideoEditActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Launch order is: support fragment, then platform fragment, then an Activity context, and
      // otherwise a plain startActivity. Only the support-fragment call goes without lastOptions.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            // A context that is not an Activity cannot receive a result, so requestCode is dropped
            // here.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

    public ARVideoEditActivity_.IntentBuilder_ picListJson(String picListJson) {
      // These key literals equal the *_EXTRA constants above, so each value round-trips into
      // injectExtras_.
      return super.extra("KEY_MASCOT_PIC_LIST", picListJson);
    }

    public ARVideoEditActivity_.IntentBuilder_ mResData(String mResData) {
      return super.extra("KEY_MASCOT_LIST", mResData);
    }

    public ARVideoEditActivity_.IntentBuilder_ mVideoPath(String mVideoPath) {
      return super.extra("VideoFilePath", mVideoPath);
    }

    public ARVideoEditActivity_.IntentBuilder_ mCourseId(int mCourseId) {
      return super.extra("KEY_COURSE_ID", mCourseId);
    }

    public ARVideoEditActivity_.IntentBuilder_ mChapterId(int mChapterId) {
      return super.extra("KEY_CHAPTER_ID", mChapterId);
    }

  }

}
