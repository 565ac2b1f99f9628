/*
 * Adds view wiring to the course list fragment. During onCreate it registers itself on its own
 * notifier, and once the view exists, onViewCreated fires that notifier so onViewChanged can find
 * mRecyclerView in the stored content view. The builder creates this subclass and hands it the
 * argument bundle that initData later reads.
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

/**
 * A simple {@link Fragment} subclass.
 */
@MvpFastDagger(
        name = "SystemCourse",
        baseModelImpClazz = BaseModel.class,
        basePresenterClazz = BasePresenter.class,
        iBaseViewClazz = IViewAdvance.class,
        iBaseModelClazz = IModel.class,
        dependencies = {AppComponent.class},
        modules = {AppModule.class},
        scopeClazz = PerActivity.class)
public final class SystemCourseFragment_ extends SystemCourseFragment
    implements HasViews, OnViewChangedListener {

  private View contentView_;

  private final OnViewChangedNotifier onViewChangedNotifier_ =
      new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swaps in this instance's notifier so that init_ registers on it, then restores the previous
    // notifier so other instances keep theirs.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Yields null before onCreateView and after onDestroyView, because contentView_ is unset then.
    return (contentView_ == null)?null:(T) contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    // If the parent creates no view, fragment_course is inflated without being attached, and the
    // fragment manager adds it to the container.
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_course, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Dropping both references lets the old view tree go while this fragment instance outlives its
    // view.
    contentView_ = null;
    mRecyclerView = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The notification comes after the parent's onViewCreated returns, so mRecyclerView is still
    // unset during that call.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static SystemCourseFragment_.FragmentBuilder_ builder() {
    return new SystemCourseFragment_.FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    mRecyclerView = hasViews.internalFindViewById(R.id.id_rv_course);
  }

  public static class FragmentBuilder_ extends FragmentBuilder<SystemCourseFragment_.FragmentBuilder_, SystemCourseFragment> {

    @Override
    public SystemCourseFragment build() {
      SystemCourseFragment_ fragment_ = new SystemCourseFragment_();
      // The builder's bundle becomes the fragment arguments, which is where initData looks for
      // "category_id".
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
