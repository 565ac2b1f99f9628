/*
 * Concrete subclass that binds MsgDetailActivity to its layout, views, click handler and intent
 * extra. onCreate makes its own view-change notifier current while it registers itself, reads the
 * extras and runs the parent's onCreate, then restores the previous notifier and sets the layout.
 * Each setContentView fires onViewChanged, which looks up the views, attaches the back-button
 * listener and then calls init. IntentBuilder_ lets callers build the launching intent, attach the
 * message bean under the shared key, and start it from a context, a framework fragment or a
 * support fragment.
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

import com.britetro.littlebud.R;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.lib.mvp.BaseModel;
import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.lib.mvp.IModel;
import com.britetro.littlebud.lib.mvp.IViewAdvance;
import com.britetro.littlebud.mvp.model.bean.InboxMsgBean;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.harry.fastdagger.annotation.MvpFastDagger;

@SuppressWarnings({
        "all",
        "deprecation",
        "incomplete-switch"
})
@MvpFastDagger(scopeClazz = PerActivity.class, dependencies = AppComponent.class, modules = AppModule.class, name = "MsgDetail", basePresenterClazz = BasePresenter.class, iBaseViewClazz = IViewAdvance.class, baseModelImpClazz = BaseModel.class, iBaseModelClazz = IModel.class)
public final class MsgDetailActivity_ extends MsgDetailActivity
        implements HasViews, OnViewChangedListener
{

    // Must match the key in the parent's @Extra annotation, because injectExtras_ and
    // IntentBuilder_ both read and write the bean through this constant.
    public final static String M_INBOX_MSG_BEAN_EXTRA = "KEY_SERIALIZABLE_BEAN";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While this notifier is current, the registration in init_ attaches this activity to it.
        // Restoring the previous notifier afterwards leaves the static current notifier as it was
        // before this activity was created.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registration and extra reading both happen before the base class's onCreate, so
        // mInboxMsgBean is already assigned while that runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last fires onViewChanged, so init runs only after the base onCreate
        // has finished and the views exist.
        setContentView(R.layout.activity_msg_detail);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, and T is inferred from the assignment target. A view of the wrong
        // class therefore fails with ClassCastException where the result is assigned.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so replacing the content view rebinds the fields
        // and runs init again.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvTitle = hasViews.internalFindViewById(R.id.id_tv_custom_toolbar_title);
        mWebView = hasViews.internalFindViewById(R.id.id_x5_web);
        {
            View view = hasViews.internalFindViewById(R.id.id_iv_custom_toolbar_back);
            // The back button may be absent from the layout; a missing id leaves it without a
            // listener instead of throwing.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MsgDetailActivity_.this.onBackClick(view);
                    }

                }
                );
            }
        }
        // init is called after every lookup, so all @ViewById fields are assigned before it uses
        // them.
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // If there are no extras or the key is missing, mInboxMsgBean keeps its current value. On
        // a first launch that value is null, and init turns it into the exit dialog.
        if (extras_!= null) {
            if (extras_.containsKey(M_INBOX_MSG_BEAN_EXTRA)) {
                mInboxMsgBean = ((InboxMsgBean)(extras_.getSerializable(M_INBOX_MSG_BEAN_EXTRA)));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reading the extras whenever a new intent is set keeps mInboxMsgBean in step with that
        // intent.
        injectExtras_();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, MsgDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MsgDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MsgDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launch path is chosen in this order: support fragment, then framework fragment,
            // then an Activity context, and finally a plain Context. Only the plain-context path
            // drops requestCode, because a non-activity context cannot receive a result.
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

        public IntentBuilder_ mInboxMsgBean(InboxMsgBean mInboxMsgBean) {
            // Stores the bean as a Serializable extra under the shared key and returns the same
            // builder for chaining.
            return ((IntentBuilder_) super.extra(M_INBOX_MSG_BEAN_EXTRA, mInboxMsgBean));
        }

    }

}
