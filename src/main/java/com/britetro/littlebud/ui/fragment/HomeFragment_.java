/*
 * Extends HomeFragment with view lookup, listener wiring, a permission-check wrapper and a
 * builder. onCreate installs this instance's notifier so init_ registers the fragment as its
 * listener, and onViewCreated then fires onViewChanged. onViewChanged finds the toolbar, list,
 * avatar, nickname and badge views and attaches click handlers that all forward to
 * HomeFragment.onClick or onLongClick, and onDestroyView clears those references.
 * requestAILivePermission and onRequestPermissionsResult share the permissionDispatcherCalled_
 * flag with HomeFragmentPermissionsDispatcher, so the real permission action runs only after the
 * check passes.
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

@MvpFastDagger(name = "Home", scopeClazz = PerActivity.class, iBaseModelClazz = IModel.class, iBaseViewClazz = IViewAdvance.class, modules = {AppModule.class}, basePresenterClazz = BasePresenter.class, dependencies = {AppComponent.class}, baseModelImpClazz = BaseModel.class)
public final class HomeFragment_ extends HomeFragment
    implements HasViews, OnViewChangedListener {

  private View contentView_;

  private final OnViewChangedNotifier onViewChangedNotifier_ =
      new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The notifier is swapped in only around init_ and super.onCreate, then the previous one is
    // restored, so the registration lands on this fragment's own notifier and not on whichever one
    // was current.
    OnViewChangedNotifier previousNotifier =
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Returns null before onCreateView has run or after onDestroyView, so lookups in onViewChanged
    // can yield null; the listener wiring checks for that.
    return (contentView_==null)?null:(T) contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A view from the superclass wins; fragment_home is inflated only when the superclass returns
    // null.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_home, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Dropping the view references after the view is torn down keeps the fragment from holding a
    // dead view hierarchy until onCreateView runs again.
    contentView_ = null;
    mToolbarContainer = null;
    mRecyclerView = null;
    mToolbarLayout = null;
    ivHasNewMsg = null;
    ivAvatar = null;
    tvNickname = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static HomeFragment_.FragmentBuilder_ builder() {
    return new HomeFragment_.FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    mToolbarContainer = hasViews.internalFindViewById(R.id.id_container_toolbar);
    mRecyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.id_rv_index);
    ivHasNewMsg = (ImageView) hasViews.internalFindViewById(R.id.id_iv_has_new_msg);
    ivAvatar = (ImageView) hasViews.internalFindViewById(R.id.id_iv_toolbar_index_avatar);
    tvNickname = (TextView) hasViews.internalFindViewById(R.id.id_tv_profile_name);
    View view_btn_inbox = hasViews.internalFindViewById(R.id.id_btn_inbox);
    View view_btn_home_door = hasViews.internalFindViewById(R.id.id_btn_home_door);
    if (view_btn_inbox != null) {
      view_btn_inbox.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          HomeFragment_.this.onClick(view);
        }
      });
    }
    if (ivAvatar != null) {
      ivAvatar.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          HomeFragment_.this.onClick(view);
        }
      });
    }
    if (tvNickname != null) {
      tvNickname.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          HomeFragment_.this.onClick(view);
        }
      });
    }
    if (view_btn_home_door != null) {
      view_btn_home_door.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            // Returning true marks the long press as consumed, whatever onLongClick does.
            HomeFragment_.this.onLongClick(view);
          return true;
        }
      });
    }
    mToolbarLayout = (ViewGroup) mToolbarContainer;
  }

  // True while a requestAILivePermission call is inside the dispatcher; it lets the override tell
  // the outer call apart from the dispatcher's callback.
  private boolean permissionDispatcherCalled_;

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    HomeFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    // Cleared after the dispatcher has run, so a denied or never-ask result does not leave the
    // next requestAILivePermission call taking the direct super branch.
    permissionDispatcherCalled_ = false;
  }

  @Override
  void requestAILivePermission() {
    // Example: the first call sets the flag and enters the dispatcher. If the permissions are
    // already granted, the dispatcher calls back into this method, sees the flag set, clears it
    // and runs the super body. If they are not granted, the system dialog is shown and the flag
    // stays set until onRequestPermissionsResult.
    if (!permissionDispatcherCalled_) {
      permissionDispatcherCalled_ = true;
      HomeFragmentPermissionsDispatcher.requestAILivePermissionWithPermissionCheck(this);
    } else {
      permissionDispatcherCalled_ = false;
      super.requestAILivePermission();
    }
  }

  public static class FragmentBuilder_ extends FragmentBuilder<HomeFragment_.FragmentBuilder_, HomeFragment> {

    @Override
    public HomeFragment build() {
      HomeFragment_ fragment_ = new HomeFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
