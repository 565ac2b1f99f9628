/*
 * Subclass that binds V2CopyMeActivity to its layout and provides intent builders for it. During
 * onCreate it makes its own OnViewChangedNotifier current, registers itself, runs the base
 * onCreate and restores the previous notifier, then sets the content view. That fires
 * onViewChanged, which wires the toolbar back button to the base onClick and calls init.
 */
package com.britetro.littlebud.ui.v2;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.britetro.littlebud.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class V2CopyMeActivity_
  extends V2CopyMeActivity
  implements HasViews, OnViewChangedListener
{

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Registration in init_ has to happen while this instance's notifier is current, or
    // onViewChanged would never run.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // This is the last step of onCreate, so init runs before onStart.
    setContentView(R.layout.activity_v2_course_report_list);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Used by onViewChanged to find the back button.
    return findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // The notification runs after the layout is in place, so the lookup in onViewChanged can find
    // the button.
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

  public static V2CopyMeActivity_.IntentBuilder_ intent(Context context) {
    return new V2CopyMeActivity_.IntentBuilder_(context);
  }

  public static V2CopyMeActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new V2CopyMeActivity_.IntentBuilder_(fragment);
  }

  public static V2CopyMeActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new V2CopyMeActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // The back button is the only view looked up, and it is not kept in a field.
    View view = hasViews.internalFindViewById(R.id.id_iv_custom_toolbar_back);
    if (view!= null) {
      view.setOnClickListener(new OnClickListener() {


        @Override
        public void onClick(View view) {
          V2CopyMeActivity_.this.onClick(view);
        }

      }
      );
    }
    // init is called even when the back button is absent from the layout.
    init();
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<V2CopyMeActivity_.IntentBuilder_>
  {

    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, V2CopyMeActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // The fragment's activity is the context the intent is built with, and the fragment itself
      // is kept so the result returns to it.
      super(fragment.getActivity(), V2CopyMeActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), V2CopyMeActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Checks support fragment, then framework fragment, then an Activity context. A non-Activity
      // context falls back to startActivity, which delivers no result.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

  }

}
