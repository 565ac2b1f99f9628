/*
 * Subclass that turns the annotated BindPhoneActivity into a working screen: it copies intent
 * extras into fields, inflates the layout, binds view fields and click handlers, and only then
 * calls init. In onCreate the extras are injected before super.onCreate. setContentView fires
 * onViewChanged after inflation, so init sees both the extras and the bound views. The nested
 * IntentBuilder_ writes extras under the same keys injectExtras_ reads, giving callers a typed way
 * to start the screen.
 */
package com.britetro.littlebud.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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

@MvpFastDagger(name="BindPhone",dependencies = AppComponent.class,
        baseModelImpClazz = BaseModel.class,iBaseModelClazz = IModel.class,
        iBaseViewClazz = IViewAdvance.class, scopeClazz = PerActivity.class,
        modules = AppModule.class,
        basePresenterClazz = BasePresenter.class)
public final class BindPhoneActivity_
    extends BindPhoneActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Keys shared by injectExtras_ and IntentBuilder_; if one side changes and the other does not,
     * the field quietly keeps its default.
     */
    public final static String M_BOUND_PHONE_NO_EXTRA = "KEY_STRING";
    public final static String CAN_SKIP_EXTRA = "KEY_BOOLEAN";
    public final static String BACK2INDEX_EXTRA = "KEY_BOOLEAN_ADV";
    /**
     * Per-instance notifier that holds this activity's listener registration and is fired after
     * each setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The global notifier is swapped for this instance's so the registration made in init_
        // lands here, and the previous notifier is put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating last triggers onViewChanged, which binds views and runs init after the extras
        // are already in place.
        setContentView(R.layout.activity_bind_phone);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked here; a view whose type does not match the layout fails at the
        // cast in onViewChanged.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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

    /**
     * Static entry points that return a builder tied to a context, a platform fragment or a
     * support fragment.
     */
    public static BindPhoneActivity_.IntentBuilder_ intent(Context context) {
        return new BindPhoneActivity_.IntentBuilder_(context);
    }

    public static BindPhoneActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new BindPhoneActivity_.IntentBuilder_(fragment);
    }

    public static BindPhoneActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new BindPhoneActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each annotated view is looked up by id; an id absent from the layout leaves its field
        // null.
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.id_tv_custom_toolbar_title));
        tvSubTitle = ((TextView) hasViews.internalFindViewById(R.id.id_tv_custom_toolbar_sub_title));
        tvTitleExtra = ((TextView) hasViews.internalFindViewById(R.id.id_tv_custom_toolbar_extra_menu));
        etPhoneNo = ((EditText) hasViews.internalFindViewById(R.id.id_et_bind_phone));
        tvErrorTips = ((TextView) hasViews.internalFindViewById(R.id.id_tv_error_tips));
        btnGetVCode = ((Button) hasViews.internalFindViewById(R.id.id_btn_get_vcode));
        ivDel = ((ImageView) hasViews.internalFindViewById(R.id.id_btn_clean_input));
        View view_iv_custom_toolbar_back = hasViews.internalFindViewById(R.id.id_iv_custom_toolbar_back);
        View view_container_root_view = hasViews.internalFindViewById(R.id.id_container_root_view);
        // Click listeners are attached only to views that exist, and each one routes to the single
        // onClick switch in the parent class.
        if (view_iv_custom_toolbar_back!= null) {
            view_iv_custom_toolbar_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BindPhoneActivity_.this.onClick(view);
                }
            });
        }
        if (view_container_root_view!= null) {
            view_container_root_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BindPhoneActivity_.this.onClick(view);
                }
            });
        }
        if (btnGetVCode != null) {
            btnGetVCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BindPhoneActivity_.this.onClick(view);
                }
            });
        }
        if (ivDel != null) {
            ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BindPhoneActivity_.this.onClick(view);
                }
            });
        }
        if (tvTitleExtra != null) {
            tvTitleExtra.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BindPhoneActivity_.this.onClick(view);
                }
            });
        }
        // Called last, so init can use every bound field.
        init();
    }

    private void injectExtras_() {
        // Fields are overwritten only for keys present in the bundle; missing keys or a null
        // bundle leave the defaults declared in the parent.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(M_BOUND_PHONE_NO_EXTRA)) {
                mBoundPhoneNo = extras_.getString(M_BOUND_PHONE_NO_EXTRA);
            }
            if (extras_.containsKey(CAN_SKIP_EXTRA)) {
                canSkip = extras_.getBoolean(CAN_SKIP_EXTRA);
            }
            if (extras_.containsKey(BACK2INDEX_EXTRA)) {
                back2index = extras_.getBoolean(BACK2INDEX_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so the fields reflect the replacement intent.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<BindPhoneActivity_.IntentBuilder_>
    {

        /**
         * Each constructor sets at most one of these, and that choice decides which component
         * launches the activity for a result.
         */
        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, BindPhoneActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), BindPhoneActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), BindPhoneActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Fragments are tried first so results go back to them; an Activity context gets a
            // request-code launch, and any other context can only start the screen plainly with no
            // result.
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

        /**
         * Each setter stores its value under the key injectExtras_ reads for the matching field.
         */
        public BindPhoneActivity_.IntentBuilder_ mBoundPhoneNo(String mBoundPhoneNo) {
            return super.extra(M_BOUND_PHONE_NO_EXTRA, mBoundPhoneNo);
        }

        public BindPhoneActivity_.IntentBuilder_ canSkip(boolean canSkip) {
            return super.extra(CAN_SKIP_EXTRA, canSkip);
        }

        public BindPhoneActivity_.IntentBuilder_ back2index(boolean back2index) {
            return super.extra(BACK2INDEX_EXTRA, back2index);
        }

    }

}
