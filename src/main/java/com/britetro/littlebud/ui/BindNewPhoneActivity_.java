/*
 * Extends BindNewPhoneActivity to bind its views, clicks and intent extra before the parent's init
 * runs. onCreate makes its own OnViewChangedNotifier current, registers itself and reads the
 * extras, runs the parent's onCreate, restores the earlier notifier and sets the layout. Each
 * setContentView overload notifies the listener, so onViewChanged fills the six view fields and
 * routes five clickable views to the parent's onClick before calling init. setIntent reads the
 * extras again, and IntentBuilder_ builds the launching intent, including the bound-number extra,
 * and picks which component starts the activity.
 */
package com.britetro.littlebud.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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

@MvpFastDagger(name = "BindNewPhone", scopeClazz = PerActivity.class, modules = {AppModule.class}, dependencies = {AppComponent.class}, iBaseViewClazz = IViewAdvance.class, iBaseModelClazz = IModel.class, baseModelImpClazz = BaseModel.class, basePresenterClazz = BasePresenter.class)
public final class BindNewPhoneActivity_ extends BindNewPhoneActivity
        implements HasViews, OnViewChangedListener {

    // Must match the key on the parent's @Extra field, because both the builder and injectExtras_
    // use this constant.
    public static final String M_BOUND_PHONE_NO_EXTRA = "KEY_STRING";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is kept so it can be restored once the parent's onCreate has
        // finished.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the parent's onCreate triggers onViewChanged, and with it init,
        // only once the parent's setup is done.
        setContentView(R.layout.activity_bind_new_phone);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so T comes from the caller's assignment; an id not present in the
        // layout gives null.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before the parent's onCreate, so mBoundPhoneNo is already set when the
        // parent and init run.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.id_tv_custom_toolbar_title));
        tvSubTitle = ((TextView) hasViews.internalFindViewById(R.id.id_tv_custom_toolbar_sub_title));
        etPhoneNo = ((EditText) hasViews.internalFindViewById(R.id.id_et_bind_phone));
        etVCode = ((EditText) hasViews.internalFindViewById(R.id.id_et_vcode));
        tvErrorTips = ((TextView) hasViews.internalFindViewById(R.id.id_tv_error_tips));
        btnGetVCode = ((Button) hasViews.internalFindViewById(R.id.id_btn_get_vcode));
        View view_iv_custom_toolbar_back = hasViews.internalFindViewById(R.id.id_iv_custom_toolbar_back);
        View view_container_root_view = hasViews.internalFindViewById(R.id.id_container_root_view);
        View view_btn_clean_input = hasViews.internalFindViewById(R.id.id_btn_clean_input);
        View view_btn_submit = hasViews.internalFindViewById(R.id.id_btn_submit);
        if (view_iv_custom_toolbar_back != null) {
            view_iv_custom_toolbar_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    BindNewPhoneActivity_.this.onClick(view);
                }
            });
        }
        if (view_container_root_view != null) {
            view_container_root_view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    BindNewPhoneActivity_.this.onClick(view);
                }
            });
        }
        // The button already stored in a field is reused rather than looked up a second time.
        if (btnGetVCode != null) {
            btnGetVCode.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    BindNewPhoneActivity_.this.onClick(view);
                }
            });
        }
        if (view_btn_clean_input != null) {
            view_btn_clean_input.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    BindNewPhoneActivity_.this.onClick(view);
                }
            });
        }
        // Each listener forwards to the single onClick, which switches on the view id.
        if (view_btn_submit != null) {
            view_btn_submit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    BindNewPhoneActivity_.this.onClick(view);
                }
            });
        }
        // Called last, after all fields and handlers exist, since init writes to tvTitle and
        // tvSubTitle.
        init();
    }

    // A missing bundle or a missing key leaves mBoundPhoneNo unchanged, so it stays null on a
    // first launch without the extra.
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(M_BOUND_PHONE_NO_EXTRA)) {
                mBoundPhoneNo = extras_.getString(M_BOUND_PHONE_NO_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent replaces mBoundPhoneNo only when it carries the key; the subtitle set in
        // init is not refreshed here.
        injectExtras_();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, BindNewPhoneActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), BindNewPhoneActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), BindNewPhoneActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Precedence is support fragment, then framework fragment, then an Activity context, and
         * finally any other context, which starts the activity without returning a result.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_ .startActivityForResult(intent, requestCode, lastOptions);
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

        /**
         * Stores the number under the same key that injectExtras_ reads, so callers need not know
         * the key string.
         */
        public IntentBuilder_ mBoundPhoneNo(String mBoundPhoneNo) {
            return super.extra(M_BOUND_PHONE_NO_EXTRA, mBoundPhoneNo);
        }
    }

}
