/*
 * Subclass that binds V2CollectionActivity to the activity_v2_collection layout. onCreate
 * registers it with a notifier of its own while the base onCreate runs, then sets the content
 * view. That fires onViewChanged, which looks up both RecyclerViews, routes the back and arrow
 * buttons to the base onClick and calls init. IntentBuilder_ starts this subclass from a context
 * or fragment, optionally for a result.
 */
package com.britetro.littlebud.ui.v2;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.britetro.littlebud.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class V2CollectionActivity_
  extends V2CollectionActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Each instance has its own notifier, so only this activity's listener is told about its views.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swapped in before init_ registers this listener and put back after super.onCreate, so later
    // registrations go to the earlier notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout at the end triggers onViewChanged, so the network request and audio in
    // init start during onCreate.
    setContentView(R.layout.activity_v2_collection);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Gives onViewChanged plain findViewById lookups through HasViews.
    return findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Every content replacement rebinds the views and calls init again, which repeats the request
    // and the audio.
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

  public static V2CollectionActivity_.IntentBuilder_ intent(Context context) {
    return new V2CollectionActivity_.IntentBuilder_(context);
  }

  public static V2CollectionActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new V2CollectionActivity_.IntentBuilder_(fragment);
  }

  public static V2CollectionActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new V2CollectionActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    mNameRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.id_rv_gift_name));
    mGiftRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.id_rv_gift));
    // The three buttons are looked up only to attach listeners, and none is stored in a field.
    View view_id_iv_custom_toolbar_back = hasViews.internalFindViewById(R.id.id_iv_custom_toolbar_back);
    View view_id_arrow_left = hasViews.internalFindViewById(R.id.id_arrow_left);
    View view_id_arrow_right = hasViews.internalFindViewById(R.id.id_arrow_right);
    // A button missing from the layout simply gets no listener.
    if (view_id_iv_custom_toolbar_back!= null) {
      view_id_iv_custom_toolbar_back.setOnClickListener(new OnClickListener() {


        @Override
        public void onClick(View view) {
          V2CollectionActivity_.this.onClick(view);
        }

      }
      );
    }
    if (view_id_arrow_left!= null) {
      view_id_arrow_left.setOnClickListener(new OnClickListener() {


        @Override
        public void onClick(View view) {
          V2CollectionActivity_.this.onClick(view);
        }

      }
      );
    }
    if (view_id_arrow_right!= null) {
      view_id_arrow_right.setOnClickListener(new OnClickListener() {


        @Override
        public void onClick(View view) {
          V2CollectionActivity_.this.onClick(view);
        }

      }
      );
    }
    // Runs after the RecyclerView fields are set, which the adapters built by init rely on.
    init();
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<V2CollectionActivity_.IntentBuilder_>
  {

    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    /**
     * A plain context target, which startForResult needs to be an Activity to get a result back.
     */
    public IntentBuilder_(Context context) {
      super(context, V2CollectionActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), V2CollectionActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), V2CollectionActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Tries support fragment first, then framework fragment, then an Activity context. With any
      // other context the screen starts without a result. The PostActivityStarter is built from
      // the same context.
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
