/*
 * Extends ARShowDetailActivity to handle view binding and extra injection. onCreate reads the
 * serialized WorkShowBean extra, runs the parent's onCreate, then sets the web detail layout. Each
 * setContentView overload then fires the notifier, so onViewChanged looks up the views, attaches
 * the click listeners and calls init. The static intent methods return an IntentBuilder_ that
 * starts this activity from a Context, a platform Fragment or a support Fragment, and can carry
 * the WorkShowBean. The bound fields stay null until a layout is set, which is why init only runs
 * from onViewChanged.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.britetro.littlebud.R;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.lib.mvp.BaseModel;
import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.lib.mvp.IModel;
import com.britetro.littlebud.lib.mvp.IViewAdvance;
import com.britetro.littlebud.mvp.model.bean.WorkShowBean;
import com.britetro.littlebud.tbs.utils.X5WebView;
import com.fentavel.autolayout.AutoConstraintLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.harry.fastdagger.annotation.MvpFastDagger;

@MvpFastDagger(name = "ARShowDetail",
        modules = {AppModule.class},
        dependencies = {AppComponent.class},
        scopeClazz = PerActivity.class,
        basePresenterClazz = BasePresenter.class,
        baseModelImpClazz = BaseModel.class,
        iBaseModelClazz = IModel.class,
        iBaseViewClazz = IViewAdvance.class)
public final class ARShowDetailActivity_
    extends ARShowDetailActivity
    implements HasViews, OnViewChangedListener
{

    // Per-instance notifier, installed as the current one during onCreate so that listeners
    // registered there attach to this activity; it fires after every setContentView.
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    // Key shared by injectExtras_ and IntentBuilder_.mWorkShowBean; both must use the same string
    // or the bean is not found on arrival.
    public final static String M_WORK_SHOW_BEAN_EXTRA = "KEY_SERIALIZABLE_BEAN";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier and keeps the previous one so it can be restored once
        // the parent's onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registers the listener and injects extras before super.onCreate, so mWorkShowBean is
        // already set while the parent creates itself.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores whatever notifier was current before, leaving the static slot as it was found.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the restore still fires onViewChanged, because setContentView
        // notifies through this instance's own field rather than the static slot.
        setContentView(R.layout.activity_arshow_detail_web);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Backs the lookups in onViewChanged; yields null when the id is not in the current
        // layout.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with the notifier that is current at this point, which onCreate has just set
        // to onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying only after the parent has inflated the layout lets onViewChanged find the new
        // views; a second setContentView call rebinds them and runs init again.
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

    public static ARShowDetailActivity_.IntentBuilder_ intent(Context context) {
        return new ARShowDetailActivity_.IntentBuilder_(context);
    }

    public static ARShowDetailActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ARShowDetailActivity_.IntentBuilder_(fragment);
    }

    public static ARShowDetailActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ARShowDetailActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast assumes the id maps to that view type in the layout, and a mismatch throws
        // ClassCastException; a missing id leaves the field null.
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.id_tv_custom_toolbar_title));
        parentLayout = ((AutoConstraintLayout) hasViews.internalFindViewById(R.id.id_container_ar_detail_root));
        mBottomInputLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.id_container_bottom_input));
        etInputComment = ((EditText) hasViews.internalFindViewById(R.id.id_et_ar_input));
        ivPraise = ((ImageView) hasViews.internalFindViewById(R.id.id_iv_works_praise));
        lottieAnimationView = ((LottieAnimationView) hasViews.internalFindViewById(R.id.lottie_loading_video));
        mWebView = ((X5WebView) hasViews.internalFindViewById(R.id.id_x5_web));
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.id_rv_ar_detail));
        lottiePraise = ((LottieAnimationView) hasViews.internalFindViewById(R.id.lottie_praise));
        View view_id_iv_custom_toolbar_back = hasViews.internalFindViewById(R.id.id_iv_custom_toolbar_back);
        View view_id_btn_ar_play = hasViews.internalFindViewById(R.id.id_btn_ar_play);
        View view_id_btn_ar_emoji = hasViews.internalFindViewById(R.id.id_btn_ar_emoji);
        View view_id_iv_custom_toolbar_share = hasViews.internalFindViewById(R.id.id_iv_custom_toolbar_share);
        // The null checks let a layout omit any of the four buttons; every button present forwards
        // to the one onClick in the parent, which has to tell them apart by view.
        if (view_id_iv_custom_toolbar_back!= null) {
            view_id_iv_custom_toolbar_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ARShowDetailActivity_.this.onClick(v);
                }

            }
            );
        }
        if (view_id_btn_ar_play!= null) {
            view_id_btn_ar_play.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ARShowDetailActivity_.this.onClick(v);
                }

            }
            );
        }
        if (view_id_btn_ar_emoji!= null) {
            view_id_btn_ar_emoji.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ARShowDetailActivity_.this.onClick(v);
                }

            }
            );
        }
        if (view_id_iv_custom_toolbar_share!= null) {
            view_id_iv_custom_toolbar_share.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ARShowDetailActivity_.this.onClick(v);
                }

            }
            );
        }
        // Runs last so every field bound above is set before init reads it.
        init();
    }

    private void injectExtras_() {
        // With no extras or no matching key, mWorkShowBean keeps its previous value; a value of
        // another type under the key throws ClassCastException.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(M_WORK_SHOW_BEAN_EXTRA)) {
                mWorkShowBean = ((WorkShowBean) extras_.getSerializable(M_WORK_SHOW_BEAN_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the bean whenever a new intent is set, so mWorkShowBean follows the latest
        // intent rather than the launching one.
        injectExtras_();
    }

    // Fluent builder for the launch intent; it keeps at most one fragment, and startForResult
    // delivers the result to that fragment.
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ARShowDetailActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ARShowDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the context, so the fragment must be attached;
            // otherwise getActivity returns null.
            super(fragment.getActivity(), ARShowDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ARShowDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Chooses the result receiver in this order: support fragment, platform fragment, then
            // an Activity context. The support path does not pass lastOptions. A plain Context
            // cannot receive results, so it falls back to startActivity and requestCode is
            // ignored.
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

        public ARShowDetailActivity_.IntentBuilder_ mWorkShowBean(WorkShowBean mWorkShowBean) {
            // Stores the bean as a Serializable under M_WORK_SHOW_BEAN_EXTRA, which is the key and
            // form injectExtras_ reads back.
            return super.extra(M_WORK_SHOW_BEAN_EXTRA, mWorkShowBean);
        }

    }

}
