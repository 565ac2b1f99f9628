/*
 * Subclass of MeFragment that inflates fragment_me, fills the annotated view fields once the view
 * exists, and sends clicks from four views to MeFragment.onClick. onCreate makes its own notifier
 * current while init_ registers this fragment, then restores the previous one. onViewCreated fires
 * that notifier, which calls onViewChanged to look up views and attach listeners. onDestroyView
 * drops every view reference, and FragmentBuilder_ creates instances with arguments.
 */
package com.britetro.littlebud.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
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

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.harry.fastdagger.annotation.MvpFastDagger;

@MvpFastDagger(name = "Me",
    iBaseModelClazz = IModel.class,
    basePresenterClazz = BasePresenter.class,
    baseModelImpClazz = BaseModel.class,
    iBaseViewClazz = IViewAdvance.class,
    scopeClazz = PerActivity.class,
    dependencies = {AppComponent.class},
    modules = {AppModule.class})
public final class MeFragment_
  extends MeFragment
  implements HasViews, OnViewChangedListener
{

  // Root view used for id lookups; set in onCreateView and cleared in onDestroyView.
  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The swap makes init_ register this fragment with onViewChangedNotifier_ rather than with
    // whatever notifier was current; restoring it afterwards leaves the outer setup unchanged.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Returns null before onCreateView or after onDestroyView, so lookups at those times leave
    // fields null.
    return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      // Inflated with attachToRoot false because the fragment's container attaches the returned
      // view itself.
      contentView_ = inflater.inflate(R.layout.fragment_me, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Cleared after super so the destroyed view hierarchy and its widgets are no longer referenced
    // by this fragment.
    contentView_ = null;
    mRecyclerView = null;
    tvCategory0 = null;
    tvCategory1 = null;
    mIndicator = null;
    ivAvatar = null;
    tvNickname = null;
    tvAge = null;
    tvStudyHours = null;
    tvCourseCount = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Fields are bound and listeners attached only after super.onViewCreated has returned.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static MeFragment_.FragmentBuilder_ builder() {
    return new MeFragment_.FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // A missing id yields null here; listeners below are attached only to views that were found.
    mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.id_rv_works));
    tvCategory0 = ((TextView) hasViews.internalFindViewById(R.id.id_tv_course_category_0));
    tvCategory1 = ((TextView) hasViews.internalFindViewById(R.id.id_tv_course_category_1));
    mIndicator = ((View) hasViews.internalFindViewById(R.id.id_me_category_indicator));
    ivAvatar = ((ImageView) hasViews.internalFindViewById(R.id.id_iv_profile_avatar));
    tvNickname = ((TextView) hasViews.internalFindViewById(R.id.id_tv_profile_name));
    tvAge = ((TextView) hasViews.internalFindViewById(R.id.id_tv_profile_age));
    tvStudyHours = ((TextView) hasViews.internalFindViewById(R.id.id_tv_study_hours));
    tvCourseCount = ((TextView) hasViews.internalFindViewById(R.id.id_tv_study_course_count));
    {
      // The settings icon has no field, so it is looked up locally just to attach its listener.
      View view = hasViews.internalFindViewById(R.id.id_iv_profile_settings);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            // Every listener forwards the clicked view, and MeFragment.onClick tells the four
            // sources apart by view id.
            MeFragment_.this.onClick(view);
          }

        }
        );
      }
    }
    if (ivAvatar!= null) {
      ivAvatar.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          MeFragment_.this.onClick(view);
        }

      }
      );
    }
    if (tvCategory0!= null) {
      tvCategory0.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          MeFragment_.this.onClick(view);
        }

      }
      );
    }
    if (tvCategory1!= null) {
      tvCategory1.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          MeFragment_.this.onClick(view);
        }

      }
      );
    }
  }

  public static class FragmentBuilder_
      extends FragmentBuilder<MeFragment_.FragmentBuilder_, MeFragment>
  {


    @Override
    public MeFragment build() {
      // Builds a MeFragment_ so the view wiring above applies, with the arguments collected by the
      // builder.
      MeFragment_ fragment_ = new MeFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }

  }

}
