/*
 * Extends ContactUsActivity with the view binding, click wiring and launching that its annotations
 * ask for. onCreate makes this activity's own OnViewChangedNotifier current while init_ registers
 * the activity as a listener and super.onCreate runs, then puts the previous notifier back and
 * sets the layout. Every setContentView overload notifies listeners, which runs onViewChanged: it
 * finds tvTitle, hooks the back icon to onBackClick and calls init. IntentBuilder_ builds intents
 * aimed at this subclass and starts it from a context, a framework fragment or a support fragment.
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

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ContactUsActivity_
    extends ContactUsActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one, so that registerOnViewChangedListener in
        // init_ attaches the activity to it. The previous notifier is restored once super.onCreate
        // returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the restore, but setContentView notifies onViewChangedNotifier_
        // directly, so the listener registered earlier still fires and init runs here, after
        // super.onCreate.
        setContentView(R.layout.activity_common_blank);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // at the caller's assignment.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Listeners are notified after every content change, so a later setContentView call binds
        // the views again and calls init again.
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
     * The intent targets ContactUsActivity_. Launching ContactUsActivity itself would leave
     * tvTitle unbound and init uncalled.
     */
    public static ContactUsActivity_.IntentBuilder_ intent(Context context) {
        return new ContactUsActivity_.IntentBuilder_(context);
    }

    public static ContactUsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ContactUsActivity_.IntentBuilder_(fragment);
    }

    public static ContactUsActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ContactUsActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.id_tv_custom_toolbar_title));
        View view_id_iv_custom_toolbar_back = hasViews.internalFindViewById(R.id.id_iv_custom_toolbar_back);
        // If the layout has no back icon, no click handler is set and binding goes on.
        if (view_id_iv_custom_toolbar_back!= null) {
            view_id_iv_custom_toolbar_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ContactUsActivity_.this.onBackClick(view);
                }
            });
        }
        // Runs only after every field above is bound, which is the @AfterViews contract that init
        // depends on.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ContactUsActivity_.IntentBuilder_>
    {

        /**
         * The constructor used sets at most one of these fields. When both are null, the start
         * goes through the plain context.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ContactUsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context the intent is built with.
            super(fragment.getActivity(), ContactUsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ContactUsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Start order is support fragment, then framework fragment, then an Activity context,
            // so the result returns to the fragment when one was given.
            if (fragmentSupport_!= null) {
                // This overload takes no options bundle, so lastOptions is not passed on this
                // path.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so this path
                        // falls back to startActivity and requestCode goes unused.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
