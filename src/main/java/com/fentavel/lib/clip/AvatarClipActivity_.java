/*
 * Activity subclass that fills in mType from the intent, binds views and clicks, then calls init.
 * onCreate reads the extras before the parent's onCreate and sets the layout afterwards. Each
 * setContentView overload then triggers onViewChanged, which looks up the views, attaches
 * customOnClick to both buttons and calls init. IntentBuilder_ builds the launch intent, stores
 * mType under KEY_EXTRA_TYPE and starts the activity from a context or fragment.
 */
package com.fentavel.lib.clip;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AvatarClipActivity_
    extends AvatarClipActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final static String M_TYPE_EXTRA = "KEY_EXTRA_TYPE";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current while the parent's onCreate runs, so listeners
        // registered then go to it. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registers for view changes and reads the extras before the parent's onCreate, so mType
        // is set by the time the parent's code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the notifier is restored still notifies this instance, because
        // the overrides below call onViewChangedNotifier_ directly.
        setContentView(com.britetro.littlebud.R.layout.activity_clip_square);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a wrong target type surfaces only where the result is used.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload rebinds views and calls init again, so setting content
        // twice runs init twice.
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

    public static AvatarClipActivity_.IntentBuilder_ intent(Context context) {
        return new AvatarClipActivity_.IntentBuilder_(context);
    }

    public static AvatarClipActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AvatarClipActivity_.IntentBuilder_(fragment);
    }

    public static AvatarClipActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new AvatarClipActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_upload_percent = ((TextView) hasViews.internalFindViewById(com.britetro.littlebud.R.id.tv_upload_percent));
        layout_loading = hasViews.internalFindViewById(com.britetro.littlebud.R.id.layout_loading);
        View view_btn_clip_cancel = hasViews.internalFindViewById(com.britetro.littlebud.R.id.btn_clip_cancel);
        View view_doneBtn = hasViews.internalFindViewById(com.britetro.littlebud.R.id.doneBtn);
        // Null checks let a layout without one of the buttons inflate without a crash; that button
        // then simply has no click handler.
        if (view_btn_clip_cancel!= null) {
            view_btn_clip_cancel.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AvatarClipActivity_.this.customOnClick(view);
                }

            });
        }
        if (view_doneBtn!= null) {
            view_doneBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AvatarClipActivity_.this.customOnClick(view);
                }

            });
        }
        // init runs only after both fields and click listeners are bound.
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // Without the key, mType keeps its existing value.
            if (extras_.containsKey(M_TYPE_EXTRA)) {
                mType = extras_.getInt(M_TYPE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Reading the extras again lets a later setIntent update mType.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AvatarClipActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AvatarClipActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AvatarClipActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AvatarClipActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Start order: the support fragment, then the framework fragment with options, then an
            // Activity context through ActivityCompat. A non-Activity context falls back to plain
            // startActivity, so no result comes back and requestCode is ignored.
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

        public AvatarClipActivity_.IntentBuilder_ mType(int mType) {
            // Stores the value under KEY_EXTRA_TYPE, the same key injectExtras_ reads into mType.
            return super.extra(M_TYPE_EXTRA, mType);
        }

    }

}
