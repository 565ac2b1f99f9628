/*
 * Extends LearningActivity with view binding, click wiring, intent-extra injection, a permission
 * gate and an intent builder. onCreate registers this activity with its own view-change notifier
 * and reads the course detail extra before the base onCreate runs, then sets the layout; every
 * setContentView overload fires the notifier, whose onViewChanged looks up the views, attaches
 * click listeners and calls init. Calls to onInit pass through a permission check first, and a
 * flag shared with onRequestPermissionsResult decides whether a call starts that check or
 * completes it. IntentBuilder_ builds the launching intent and carries the course detail under the
 * key injectExtras_ reads.
 */
package com.britetro.littlebud.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.Guideline;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetro.littlebud.R;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.lib.mvp.BaseModel;
import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.lib.mvp.IModel;
import com.britetro.littlebud.lib.mvp.IViewAdvance;
import com.britetro.littlebud.lib.views.HorizontalProgressBar;
import com.britetro.littlebud.mvp.model.response.CourseDetailResponse;
import com.britetro.littlebud.tbs.utils.X5WebView;
import com.fentavel.lib.media.AudioPlayView;
import com.fentavel.lib.widget.ScaleAbleImageView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.harry.fastdagger.annotation.MvpFastDagger;

@MvpFastDagger(name = "Learning", scopeClazz = PerActivity.class, dependencies = AppComponent.class,
      modules = AppModule.class, basePresenterClazz = BasePresenter.class,
      baseModelImpClazz = BaseModel.class, iBaseModelClazz = IModel.class,
      iBaseViewClazz = IViewAdvance.class)
public final class LearningActivity_
    extends LearningActivity
    implements HasViews, OnViewChangedListener {

  /**
   * Extra key shared by IntentBuilder_.mCourseDetailResponse, which writes it, and injectExtras_,
   * which reads it; changing it on only one side leaves the field unset.
   */
  public static final String M_COURSE_DETAIL_RESPONSE_EXTRA = "KEY_SERIALIZABLE_BEAN_2";
  /**
   * Per-instance notifier; each setContentView fires it, so onViewChanged runs every time a layout
   * is set.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  /**
   * False when the next onInit call should start the permission check, true while a check is under
   * way, so the dispatcher's own call back into onInit goes to super.onInit instead of starting
   * the check again.
   */
  private boolean permissionDispatcherCalled_;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The static notifier is swapped for this activity's one so the listener registered in init_
    // lands on it; the previous notifier is put back once super.onCreate returns.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Runs before super.onCreate, so the course detail extra is already in its field when the base
    // onCreate runs.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout fires notifyViewChanged, which binds the views and calls init, so init
    // runs only after super.onCreate has finished.
    setContentView(R.layout.activity_learning);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectExtras_();
  }

  /**
   * Each overload forwards to the platform first, so the new views exist when onViewChanged looks
   * them up.
   */
  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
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

  public static LearningActivity_.IntentBuilder_ intent(Context context) {
    return new LearningActivity_.IntentBuilder_(context);
  }

  public static LearningActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new LearningActivity_.IntentBuilder_(supportFragment);
  }

  public static LearningActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
    return new LearningActivity_.IntentBuilder_(fragment);
  }

  /**
   * Looks up every bound field by id, then points all click targets at the one onClick handler,
   * which has to tell them apart by view id; init is called last, once every field is set. Views
   * missing from the current layout leave their fields null.
   */
  @Override
  public void onViewChanged(HasViews hasViews) {
    mProgressBar = ((HorizontalProgressBar) hasViews.internalFindViewById(R.id.id_pb_webview));
    mWebView = ((X5WebView) hasViews.internalFindViewById(R.id.id_x5_web));
    mFollowSpeechContainer = hasViews.internalFindViewById(R.id.id_container_speech);
    tvSpeechTips = ((TextView) hasViews.internalFindViewById(R.id.id_tv_speech_tips));
    ivSpeechTips = ((ImageView) hasViews.internalFindViewById(R.id.id_iv_speech_pic));
    ivSpeechMic = ((ImageView) hasViews.internalFindViewById(R.id.id_iv_speech_mic));
    ivSpeechLine1 = ((ImageView) hasViews.internalFindViewById(R.id.id_iv_speech_mic_line_1));
    ivSpeechLine2 = ((ImageView) hasViews.internalFindViewById(R.id.id_iv_speech_mic_line_2));
    mTimeoutContainer = ((ViewGroup) hasViews.internalFindViewById(R.id.id_container_speech_timeout));
    glTimeoutLeft = ((Guideline) hasViews.internalFindViewById(R.id.id_gl_speech_timeout_left));
    glTimeoutRight = ((Guideline) hasViews.internalFindViewById(R.id.id_gl_speech_timeout_right));
    mSpeechResultContainer = hasViews.internalFindViewById(R.id.id_container_speech_result);
    ivLogoJump = ((ImageView) hasViews.internalFindViewById(R.id.id_iv_logo_jump));
    glScoreInner = ((Guideline) hasViews.internalFindViewById(R.id.id_gl_score));
    tvScoreNo = ((TextView) hasViews.internalFindViewById(R.id.id_tv_score_no));
    mPauseContainer = hasViews.internalFindViewById(R.id.id_container_speech_pause);
    mArShowContainer = hasViews.internalFindViewById(R.id.id_container_ar_show);
    ivArGuideHand = ((ImageView) hasViews.internalFindViewById(R.id.id_iv_ar_guide_hand));
    btnArBegin = ((ScaleAbleImageView) hasViews.internalFindViewById(R.id.id_btn_ar_begin));
    mAudioPlayView = ((AudioPlayView) hasViews.internalFindViewById(R.id.id_apv_learning_common));
    tvTitle = ((TextView) hasViews.internalFindViewById(R.id.id_tv_custom_toolbar_title));
    // These six views are needed only to attach listeners, so they stay local instead of becoming
    // fields.
    View view_back = hasViews.internalFindViewById(R.id.id_iv_custom_toolbar_back);
    View id_btn_result_pause = hasViews.internalFindViewById(R.id.id_btn_result_pause);
    View id_btn_speech_pause = hasViews.internalFindViewById(R.id.id_btn_speech_pause);
    View id_btn_learning_exit = hasViews.internalFindViewById(R.id.id_btn_learning_exit);
    View id_btn_learning_restart = hasViews.internalFindViewById(R.id.id_btn_learning_restart);
    View btn_learning_continue = hasViews.internalFindViewById(R.id.id_btn_learning_continue);
    // The null checks let a layout leave out any clickable view without a crash; the missing view
    // simply gets no listener.
    if (view_back != null) {
      view_back.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          LearningActivity_.this.onClick(view);
        }
      });
    }
    if (id_btn_result_pause != null) {
      id_btn_result_pause.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          LearningActivity_.this.onClick(view);
        }
      });
    }
    if (id_btn_speech_pause != null) {
      id_btn_speech_pause.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          LearningActivity_.this.onClick(view);
        }
      });
    }
    if (id_btn_learning_exit != null) {
      id_btn_learning_exit.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          LearningActivity_.this.onClick(view);
        }
      });
    }
    if (id_btn_learning_restart != null) {
      id_btn_learning_restart.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          LearningActivity_.this.onClick(view);
        }
      });
    }
    if (btn_learning_continue != null) {
      btn_learning_continue.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          LearningActivity_.this.onClick(view);
        }
      });
    }
    // This view and the two below are both bound fields and click targets, so the same object is
    // stored and wired.
    if (mSpeechResultContainer != null) {
      mSpeechResultContainer.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          LearningActivity_.this.onClick(view);
        }
      });
    }
    if (ivSpeechMic != null) {
      ivSpeechMic.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          LearningActivity_.this.onClick(view);
        }
      });
    }
    if (btnArBegin != null) {
      btnArBegin.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          LearningActivity_.this.onClick(view);
        }
      });
    }
    init();
  }

  /**
   * Assigns the field only when the key is present, so a null bundle or a missing key leaves
   * whatever mCourseDetailResponse already holds.
   */
  private void injectExtras_() {
    Bundle extras_ = this.getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey(M_COURSE_DETAIL_RESPONSE_EXTRA)) {
        mCourseDetailResponse = ((CourseDetailResponse) extras_.getSerializable(M_COURSE_DETAIL_RESPONSE_EXTRA));
      }
    }
  }

  /**
   * Re-reads the extra when the activity's intent is replaced; a new intent without the key keeps
   * the old course detail instead of clearing it.
   */
  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    injectExtras_();
  }

  /**
   * On a grant the dispatcher calls onInit while the flag is still true, so that call goes
   * straight to super.onInit; the flag is then cleared here too, which also resets it on the
   * denied paths that never reach onInit.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    LearningActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    permissionDispatcherCalled_  = false;
  }

  /**
   * Example: with all permissions already held, the first call sets the flag, the dispatcher calls
   * onInit again, and this second call clears the flag and runs super.onInit. Without them, the
   * first call leaves the flag set while the system dialog is shown, and
   * onRequestPermissionsResult finishes the cycle.
   */
  @Override
  void onInit() {
    if (!permissionDispatcherCalled_) {
      permissionDispatcherCalled_  = true;
      LearningActivityPermissionsDispatcher.onInitWithPermissionCheck(this);
    } else {
      permissionDispatcherCalled_  = false;
      super.onInit();
    }
  }

  /**
   * Builds the intent that launches LearningActivity_ and remembers the fragment it came from, so
   * a result goes back to that fragment.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<LearningActivity_.IntentBuilder_> {

    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, LearningActivity_.class);
    }

    /**
     * The intent's context is the fragment's host activity as it is when the builder is created.
     */
    public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
      super(supportFragment.getActivity(), LearningActivity_.class);
      fragmentSupport_ = supportFragment;
    }

    public IntentBuilder_(android.app.Fragment fragment) {
      super(fragment.getActivity(), LearningActivity_.class);
      fragment_ = fragment;
    }

    /**
     * Picks the launcher by precedence: support fragment, then platform fragment, then an Activity
     * context; any other context, such as the application, can only start the activity plainly, so
     * requestCode has no effect there and no result comes back.
     */
    @Override
    public PostActivityStarter startForResult(int requestCode) {
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            Activity activity = ((Activity) context);
            ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
          } else {
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

    /**
     * Stores the course detail as a serializable extra under the key that injectExtras_ reads in
     * the started activity.
     */
    public LearningActivity_.IntentBuilder_ mCourseDetailResponse(CourseDetailResponse mCourseDetailResponse) {
      return ((LearningActivity_.IntentBuilder_) super.extra(M_COURSE_DETAIL_RESPONSE_EXTRA, mCourseDetailResponse));
    }

  }
}
