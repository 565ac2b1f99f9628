/*
 * Extends LiveActivity with view binding, a back-button listener and an intent builder. onCreate
 * installs this activity's notifier, registers itself as its listener, runs the base onCreate and
 * restores the previous notifier, then sets the layout; each setContentView overload fires the
 * notifier, whose onViewChanged binds the title view, wires the back button and calls init.
 * IntentBuilder_ starts this activity from a context or a fragment, with or without a request
 * code.
 */
package com.britetro.littlebud.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.britetro.littlebud.R;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.lib.mvp.BaseModel;
import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.lib.mvp.IModel;
import com.britetro.littlebud.lib.mvp.IViewAdvance;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.harry.fastdagger.annotation.MvpFastDagger;

@MvpFastDagger(name = "Live", scopeClazz = PerActivity.class, dependencies = AppComponent.class,
      modules = AppModule.class, basePresenterClazz = BasePresenter.class,
      baseModelImpClazz = BaseModel.class, iBaseModelClazz = IModel.class,
      iBaseViewClazz = IViewAdvance.class)
public final class LiveActivity_
    extends LiveActivity
    implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The swap makes the registration in init_ target this activity's notifier instead of
    // whichever one was current; the old one is restored right after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Set after the notifier is restored; its notify call is what runs onViewChanged and then
    // init.
    setContentView(R.layout.activity_live);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast; a type mismatch shows up as a ClassCastException at the caller's cast, and
    // an id absent from the layout gives null.
    return (T) findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    // Forwards first so the new views exist when the notifier triggers the lookup.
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

  public static LiveActivity_.IntentBuilder_ intent(Context context) {
    return new LiveActivity_.IntentBuilder_(context);
  }

  public static LiveActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new LiveActivity_.IntentBuilder_(supportFragment);
  }

  public static LiveActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
    return new LiveActivity_.IntentBuilder_(fragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    tvTitle = ((TextView) hasViews.internalFindViewById(R.id.id_tv_custom_toolbar_title));
    View view_back = hasViews.internalFindViewById(R.id.id_iv_custom_toolbar_back);
    if (view_back != null) {
      view_back.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          LiveActivity_.this.onBackClick(view);
        }
      });
    }
    init();
  }

  /**
   * Launches LiveActivity_ with the same launching logic as LearningActivity_'s builder, but with
   * no extras of its own.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<LiveActivity_.IntentBuilder_> {

    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, LiveActivity_.class);
    }

    public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
      super(supportFragment.getActivity(), LiveActivity_.class);
      fragmentSupport_ = supportFragment;
    }

    public IntentBuilder_(android.app.Fragment fragment) {
      super(fragment.getActivity(), LiveActivity_.class);
      fragment_ = fragment;
    }

    /**
     * Precedence is support fragment, then platform fragment, then an Activity context; with any
     * other context the activity starts without a result, so requestCode has no effect.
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

  }
}
