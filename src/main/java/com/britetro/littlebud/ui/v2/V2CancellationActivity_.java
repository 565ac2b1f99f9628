/*
 * Subclass that binds V2CancellationActivity to its layout. In onCreate it makes its own
 * OnViewChangedNotifier current, registers itself with it, runs the base onCreate, restores the
 * previous notifier and then sets the content view. Each setContentView overload fires
 * onViewChanged, which looks up the bound views, attaches click listeners and finally calls init.
 * The nested IntentBuilder_ builds intents aimed at this subclass and chooses how to start it for
 * a result.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.britetro.littlebud.R;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class V2CancellationActivity_
  extends V2CancellationActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Belongs to this instance alone, so view notifications reach only the listeners registered
   * during this activity's onCreate.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The previous notifier is kept and put back after super.onCreate, so objects created later
    // register with whatever was current before.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Registration has to happen while this instance's notifier is current and before
    // setContentView fires it.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Content is set last, which triggers onViewChanged and so runs init from within onCreate,
    // before onStart and onResume.
    setContentView(R.layout.activity_v2_login_reg);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Firing after every content change rebinds the fields and runs init again each time the
    // layout is replaced.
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

  public static V2CancellationActivity_.IntentBuilder_ intent(Context context) {
    return new V2CancellationActivity_.IntentBuilder_(context);
  }

  public static V2CancellationActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new V2CancellationActivity_.IntentBuilder_(fragment);
  }

  public static V2CancellationActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new V2CancellationActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    tvVersionName = ((TextView) hasViews.internalFindViewById(R.id.id_tv_version));
    mToolbarBack = ((ImageView) hasViews.internalFindViewById(R.id.id_iv_custom_toolbar_back));
    {
      List<ImageView> views = new ArrayList<ImageView>();
      // Views absent from the layout are skipped, so the list can hold fewer than three entries.
      ImageView temp = ((ImageView) hasViews.internalFindViewById(R.id.id_iv_ornament_1));
      if (temp!= null) {
        views.add(temp);
      }
      temp = ((ImageView) hasViews.internalFindViewById(R.id.id_iv_ornament_2));
      if (temp!= null) {
        views.add(temp);
      }
      temp = ((ImageView) hasViews.internalFindViewById(R.id.id_iv_ornament_3));
      if (temp!= null) {
        views.add(temp);
      }
      ornamentList = views;
    }
    // Both listeners forward to the base onClick, which switches on the view id.
    if (mToolbarBack!= null) {
      mToolbarBack.setOnClickListener(new OnClickListener() {


        @Override
        public void onClick(View view) {
          V2CancellationActivity_.this.onClick(view);
        }

      }
      );
    }
    if (tvVersionName!= null) {
      tvVersionName.setOnClickListener(new OnClickListener() {


        @Override
        public void onClick(View view) {
          V2CancellationActivity_.this.onClick(view);
        }

      }
      );
    }
    // Called last so that init sees the bound fields and the filled ornament list.
    init();
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<V2CancellationActivity_.IntentBuilder_>
  {

    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, V2CancellationActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // A framework fragment supplies its activity as the context, and the fragment is kept so
      // results go back to it.
      super(fragment.getActivity(), V2CancellationActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), V2CancellationActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Order of preference is support fragment (called without an options bundle), then framework
      // fragment, then an Activity context. Any other context can only start the screen without
      // waiting for a result.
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
