/*
 * A LoginActivity subclass that binds views and clicks at runtime. In onCreate it installs its own
 * OnViewChangedNotifier and registers itself on it, then runs the parent's onCreate, restores the
 * previous notifier and inflates activity_login. Each setContentView overload notifies listeners,
 * so onViewChanged looks up the view fields, attaches the two click handlers and finally calls
 * init. The nested IntentBuilder_ starts this subclass from a Context, a framework Fragment or a
 * support Fragment, choosing whichever start call fits.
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

@MvpFastDagger(name = "Login",
        scopeClazz = PerActivity.class,
        dependencies = AppComponent.class,
        iBaseModelClazz = IModel.class,
        iBaseViewClazz = IViewAdvance.class,
        basePresenterClazz = BasePresenter.class,
        baseModelImpClazz = BaseModel.class,
        modules = AppModule.class)
public final class LoginActivity_
    extends LoginActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; it holds the listeners that are told when the content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was active, so it can be put back afterwards.
        // init_ must run while this activity's notifier is installed so that the registration
        // lands on it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Any listener registration made while the parent's onCreate runs also goes to this
        // activity's notifier.
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier keeps later registrations elsewhere from reaching this
        // activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating last means view binding and init happen only after the parent's onCreate has
        // finished.
        setContentView(R.layout.activity_login);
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
        // Every overload notifies, so setting the content again rebinds the fields and runs init
        // again.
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
     * For example, LoginActivity_.intent(this) returns a builder whose intent targets this
     * subclass, not LoginActivity.
     */
    public static LoginActivity_.IntentBuilder_ intent(Context context) {
        return new LoginActivity_.IntentBuilder_(context);
    }

    public static LoginActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new LoginActivity_.IntentBuilder_(fragment);
    }

    public static LoginActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new LoginActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are assigned by id from the inflated layout; a layout without one of these ids
        // leaves that field null.
        tvClientId = ((TextView) hasViews.internalFindViewById(R.id.id_tv_client_id));
        tvDeviceInfo = ((TextView) hasViews.internalFindViewById(R.id.id_tv_device_info));
        tvQrCodeTips = ((TextView) hasViews.internalFindViewById(R.id.id_tv_qr_code_tips));
        ivQRCode = ((ImageView) hasViews.internalFindViewById(R.id.id_iv_qr_code));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.id_tv_custom_toolbar_title));
        // The back button is kept only locally, because all it needs is a listener.
        View view_back = hasViews.internalFindViewById(R.id.id_iv_custom_toolbar_back);
        // Null checks let a layout without these views skip the listener instead of failing.
        if (tvQrCodeTips!= null) {
            tvQrCodeTips.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Taps on the tips view become QR code retries through refreshQrCode.
                    LoginActivity_.this.refreshQrCode(view);
                }

            }
            );
        }
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    LoginActivity_.this.onBackClick(view);
                }

            }
            );
        }
        // init runs last, so every field it uses is already bound.
        init();
    }

    /**
     * Keeps the fragment that started the builder, so a result can be routed back to that fragment
     * rather than to its activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<LoginActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, LoginActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The context is the fragment's activity, so the fragment must be attached when the
            // builder is created.
            super(fragment.getActivity(), LoginActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), LoginActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // This branch passes no lastOptions, unlike the other start calls.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A plain Context cannot receive a result, so requestCode is dropped here.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the same context that was used to start the screen.
            return new PostActivityStarter(context);
        }

    }

}
