/*
 * Extends AddChildActivity to bind its views. onCreate installs a notifier, runs the parent's
 * onCreate, then sets the blank layout. Every setContentView overload triggers onViewChanged,
 * which binds the title view, wires the back button and calls init. The static intent methods
 * return an IntentBuilder_ that starts this screen from a Context, a platform Fragment or a
 * support Fragment, with no extras.
 */
package com.britetro.littlebud.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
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

@MvpFastDagger(name = "AddChild",
        modules = {AppModule.class},
        dependencies = {AppComponent.class},
        scopeClazz = PerActivity.class,
        basePresenterClazz = BasePresenter.class,
        baseModelImpClazz = BaseModel.class,
        iBaseModelClazz = IModel.class,
        iBaseViewClazz = IViewAdvance.class)
public final class AddChildActivity_
    extends AddChildActivity
    implements HasViews, OnViewChangedListener
{

    // Per-instance notifier; setContentView fires it directly, so binding happens even after the
    // static slot has been restored.
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this notifier and saves the previous one, so the registration in init_ attaches
        // to this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Done before super.onCreate so the listener is in place for anything the parent triggers.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the earlier notifier so other activities are not affected by this one.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Triggers the first view binding and, through it, init.
        setContentView(R.layout.activity_common_blank);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Backs the lookups in onViewChanged; yields null for ids missing from the layout.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with the currently installed notifier, which onCreate has just set; unlike the
        // detail screen, there are no extras to inject.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after inflation so the lookups find the new views; calling setContentView
        // again rebinds them and reruns init.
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

    public static AddChildActivity_.IntentBuilder_ intent(Context context) {
        return new AddChildActivity_.IntentBuilder_(context);
    }

    public static AddChildActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AddChildActivity_.IntentBuilder_(fragment);
    }

    public static AddChildActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new AddChildActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The cast requires this id to be a TextView in the layout; if the id is absent, tvTitle
        // is null and init fails on setText.
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.id_tv_custom_toolbar_title));
        View view_id_iv_custom_toolbar_back = hasViews.internalFindViewById(R.id.id_iv_custom_toolbar_back);
        // If the layout has no back button, no listener is attached and onBackClick never runs.
        if (view_id_iv_custom_toolbar_back!= null) {
            view_id_iv_custom_toolbar_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AddChildActivity_.this.onBackClick(v);
                }

            }
            );
        }
        // Runs after binding so tvTitle is set when init reads it.
        init();
    }

    // Fluent builder for the launch intent; startForResult delivers results to the fragment it was
    // built from, if any.
    public static class IntentBuilder_
            extends ActivityIntentBuilder<AddChildActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AddChildActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Takes the fragment's host activity as the context, so the fragment must be attached
            // when the builder is created.
            super(fragment.getActivity(), AddChildActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AddChildActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Receiver priority is support fragment, then platform fragment, then an Activity
            // context. A non-Activity context can only start the screen, so requestCode is dropped
            // there.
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

    }

}
