/*
 * Subclass of ScanQRActivity that binds its views and click handlers once a layout is set, gates
 * onInit behind a permission dispatcher, and offers a builder for launching the screen. During
 * onCreate a per-instance OnViewChangedNotifier is made the current one so init_ can register this
 * activity on it. setContentView then fires that notifier, which calls onViewChanged to look up
 * fields, attach listeners and run init(). onInit and onRequestPermissionsResult share the
 * permissionDispatcherCalled_ flag to tell a first call apart from a call that should reach the
 * parent. The nested IntentBuilder_ chooses which fragment or context starts the activity.
 */
package com.britetro.littlebud.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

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

@MvpFastDagger(dependencies = {
        AppComponent.class
}, modules = {
        AppModule.class
}, basePresenterClazz = BasePresenter.class,
        baseModelImpClazz = BaseModel.class,
        iBaseModelClazz = IModel.class,
        iBaseViewClazz = IViewAdvance.class,
        scopeClazz = PerActivity.class,
        name = "ScanQR")
public final class ScanQRActivity_ extends ScanQRActivity
    implements HasViews, OnViewChangedListener {

    // Holds the listeners registered during onCreate. Every setContentView overload notifies it,
    // so onViewChanged and init() run again each time content is replaced, not just once.
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    // Set by the first onInit call, which hands off to the dispatcher. Cleared by the next onInit
    // call or by a permission result.
    private boolean permissionDispatcherCalled_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the static current one so the registration in init_ lands
        // on it. The previous notifier is restored as soon as super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here fires the notifier, so view fields are bound and init() runs only after
        // super.onCreate has returned.
        setContentView(R.layout.activity_scan_qrcode);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's target type decides T, so a view of the wrong type fails
        // with ClassCastException where the caller assigns or casts it.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which is why onCreate swaps in
        // onViewChangedNotifier_ before calling this.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies listeners after the layout is inflated. The two other overloads do the same, so
        // every way of setting content rebinds the views.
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

    // Entry point for launching this screen from a plain context; IntentBuilder_.startForResult
    // decides how the launch happens.
    public static ScanQRActivity_.IntentBuilder_ intent(Context context) {
        return new ScanQRActivity_.IntentBuilder_(context);
    }

    public static ScanQRActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ScanQRActivity_.IntentBuilder_(fragment);
    }

    public static ScanQRActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ScanQRActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are assigned even when the lookup returns null, so a layout without these ids
        // leaves them null. Only the click listeners below are guarded.
        tvTitle = (TextView) hasViews.internalFindViewById(R.id.id_tv_custom_toolbar_title);
        mZXingView = (ZXingView) hasViews.internalFindViewById(R.id.id_zxing_qrcode_scan);
        ivFlashLightSwitch = (ImageView) hasViews.internalFindViewById(R.id.id_iv_flashlight);
        View view_Back = hasViews.internalFindViewById(R.id.id_iv_custom_toolbar_back);
        View view_Flashlight = hasViews.internalFindViewById(R.id.id_container_scan_flashlight);
        View view_Pick = hasViews.internalFindViewById(R.id.id_container_scan_pick);
        if (view_Back != null) {
            view_Back.setOnClickListener(new android.view.View.OnClickListener() {
                
                @Override
                public void onClick(View view) {
                    ScanQRActivity_.this.onBackClick(view);
                }
            });
        }
        // The flashlight and pick containers share one onClick target, so that handler must tell
        // them apart by the clicked view's id.
        if (view_Flashlight != null) {
            view_Flashlight.setOnClickListener(new android.view.View.OnClickListener() {
                
                @Override
                public void onClick(View view) {
                    ScanQRActivity_.this.onClick(view);
                }
            });
        }
        if (view_Pick != null) {
            view_Pick.setOnClickListener(new android.view.View.OnClickListener() {
                
                @Override
                public void onClick(View view) {
                    ScanQRActivity_.this.onClick(view);
                }
            });
        }
        // Runs last so init() sees every field and listener already bound.
        init();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The parent handles the result first, then the dispatcher gets the request code and grant
        // results. The flag is cleared so the next onInit starts a fresh check.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ScanQRActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        permissionDispatcherCalled_ = false;
    }

    @Override
    void onInit() {
        // On the first call, set the flag and delegate to the dispatcher instead of the parent. A
        // call that arrives while the flag is set clears it and runs super.onInit, so a repeat
        // call made on the dispatcher path reaches the parent implementation.
        if (!permissionDispatcherCalled_) {
            permissionDispatcherCalled_ = true;
            ScanQRActivityPermissionsDispatcher.onInitWithPermissionCheck(this);
        } else {
            permissionDispatcherCalled_ = false;
            super.onInit();
        }
    }

    // Builds the launch intent for this activity and remembers which fragment, if any, should own
    // the result callback.
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ScanQRActivity_.IntentBuilder_> {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ScanQRActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The context comes from the fragment's host activity, while the fragment itself is
            // kept so results are delivered to it.
            super(fragment.getActivity(), ScanQRActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ScanQRActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence is the support fragment, then the platform fragment, then an Activity
            // context via ActivityCompat. A non-Activity context cannot receive results, so it
            // falls back to a plain startActivity and requestCode goes unused. The
            // support-fragment branch passes no options, so lastOptions is not applied there.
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
            // The returned starter wraps the builder's context, not the fragment.
            return new PostActivityStarter(context);
        }

    }

}
