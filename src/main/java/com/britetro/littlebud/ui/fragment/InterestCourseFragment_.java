/*
 * Adds view binding, a layout fallback and a builder to InterestCourseFragment. onCreate registers
 * the fragment on its own OnViewChangedNotifier, and onCreateView keeps the superclass view or
 * inflates fragment_interest_course. onViewCreated fires onViewChanged, which looks up
 * mRecyclerView. onDestroyView clears the view and the list reference, so the list is only valid
 * between onViewCreated and onDestroyView.
 */
package com.britetro.littlebud.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

@MvpFastDagger(name = "InterestCourse", scopeClazz = PerActivity.class, iBaseModelClazz = IModel.class, iBaseViewClazz = IViewAdvance.class, modules = {AppModule.class}, basePresenterClazz = BasePresenter.class, dependencies = {AppComponent.class}, baseModelImpClazz = BaseModel.class)
public final class InterestCourseFragment_ extends InterestCourseFragment
    implements HasViews, OnViewChangedListener {

  private View contentView_;

  private final OnViewChangedNotifier onViewChangedNotifier_ =
      new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The previous notifier is restored after super.onCreate, so only the registration made by
    // init_ goes to this instance's notifier.
    OnViewChangedNotifier previousNotifier =
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Returns null before the view exists or after onDestroyView; onViewChanged then leaves
    // mRecyclerView null.
    return (contentView_==null)?null:(T) contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_interest_course, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    contentView_ = null;
    // Cleared with the view so the recycler is not held past the view's lifetime.
    mRecyclerView = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Fires after super.onViewCreated, so mRecyclerView is not yet set while the superclass method
    // runs.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Looks up id_rv_course in the content view; a layout without it leaves the field null.
    mRecyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.id_rv_course);
  }

  public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, InterestCourseFragment> {

    @Override
    public InterestCourseFragment build() {
      InterestCourseFragment_ fragment_ = new InterestCourseFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
