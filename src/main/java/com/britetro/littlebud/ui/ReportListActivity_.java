/*
 * Extends ReportListActivity with view binding, click wiring, intent-extra reading and an intent
 * builder. onCreate makes this instance's notifier current, registers the activity as its listener
 * and reads the course id from the intent before calling super.onCreate. Every setContentView call
 * then fires the notifier, which calls onViewChanged. That method looks up the views, attaches
 * click listeners and finally calls init(). IntentBuilder_ writes the course id under the same key
 * that injectExtras_ reads, and starts the activity from a Context, a platform Fragment or a
 * support Fragment.
 */
package com.britetro.littlebud.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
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

@MvpFastDagger(dependencies = AppComponent.class,
        modules = AppModule.class,
        scopeClazz = PerActivity.class,
        name = "ReportList",
        basePresenterClazz = BasePresenter.class,
        baseModelImpClazz = BaseModel.class,
        iBaseViewClazz = IViewAdvance.class,
        iBaseModelClazz = IModel.class)
public final class ReportListActivity_
    extends ReportListActivity
    implements HasViews, OnViewChangedListener {

  /**
   * Shared key for the course id: IntentBuilder_.mCourseId writes under it and injectExtras_ reads
   * it, so both sides must keep using this constant.
   */
  public final static String M_COURSE_ID_EXTRA = "KEY_STRING";
  /**
   * Owned by this instance; init_ registers the activity into it, and every setContentView
   * override fires it.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Making this notifier current lets registerOnViewChangedListener in init_ add to it. The
    // previous notifier is restored after super.onCreate, so an outer notifier is not disturbed.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Because this runs first, mCourseId is already filled in from the intent by the time
    // super.onCreate runs.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // This call triggers onViewChanged, so the view fields stay null until here, including during
    // super.onCreate.
    setContentView(R.layout.activity_report_list);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast: if the id points at a view of another type, the ClassCastException surfaces
    // where the result is assigned.
    return (T) findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectExtras_();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Re-notifying after each content change rebinds the view fields and runs init() again.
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

  /**
   * Chain mCourseId(...) on the returned builder before starting, or the activity gets no course
   * id.
   */
  public static ReportListActivity_.IntentBuilder_ intent(Context context) {
    return new ReportListActivity_.IntentBuilder_(context);
  }

  public static ReportListActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new ReportListActivity_.IntentBuilder_(fragment);
  }

  public static ReportListActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new ReportListActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // A lookup returns null when the current layout lacks that id; only the views that get click
    // listeners are null-checked below.
    mRecyclerView = hasViews.internalFindViewById(R.id.id_rv_report_list);
    tvCategory0 = hasViews.internalFindViewById(R.id.id_tv_course_category_0);
    tvCategory1 = hasViews.internalFindViewById(R.id.id_tv_course_category_1);
    mIndicator = hasViews.internalFindViewById(R.id.id_me_category_indicator);
    mOutContainer = hasViews.internalFindViewById(R.id.id_tab_me_course);
    View view_iv_custom_toolbar_back = hasViews.internalFindViewById(R.id.id_iv_custom_toolbar_back);
    if (tvCategory0!= null) {
      // Both category tabs route to the same onClick, which must tell them apart by the view it
      // receives.
      tvCategory0.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ReportListActivity_.this.onClick(view);
        }
      });
    }
    if (tvCategory1!= null) {
      tvCategory1.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ReportListActivity_.this.onClick(view);
        }
      });
    }
    if (view_iv_custom_toolbar_back!= null) {
      view_iv_custom_toolbar_back.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ReportListActivity_.this.onBackClick(view);
        }
      });
    }
    // Runs only after every field above is bound, and again after each later setContentView.
    init();
  }

  private void injectExtras_() {
    // With no extras or no key, mCourseId keeps its previous value. For example, a plain
    // startActivity without the extra leaves it unchanged.
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey(M_COURSE_ID_EXTRA)) {
        mCourseId = ((String) extras_.getString(M_COURSE_ID_EXTRA));
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // A replacement intent updates mCourseId only if it carries the key; otherwise the old id
    // stays.
    injectExtras_();
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<ReportListActivity_.IntentBuilder_> {

    /**
     * The constructor used decides which field is set: at most one fragment field, and neither for
     * the Context constructor.
     */
    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, ReportListActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), ReportListActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), ReportListActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Starting goes through the support fragment first, then the platform fragment, then an
      // Activity context, so the result returns to whichever object built the intent. The
      // support-fragment branch does not pass lastOptions.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            // A non-Activity context cannot receive results, so requestCode is dropped and a plain
            // start is made.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

    public ReportListActivity_.IntentBuilder_ mCourseId(String mCourseId) {
      // The cast restores the concrete builder type so calls can keep chaining.
      return ((ReportListActivity_.IntentBuilder_) super.extra(M_COURSE_ID_EXTRA, mCourseId));
    }

  }

}
