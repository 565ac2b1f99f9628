/*
 * Extends InputVCodeActivity with view binding, click routing and intent extras. onCreate makes
 * its own OnViewChangedNotifier current around init_, which registers the activity as a listener
 * and copies the phone number and modify flag from the extras into the base fields, all before
 * super.onCreate runs. Setting the layout afterwards fires onViewChanged: it finds five views,
 * sends clicks from three of them to onClick and then calls init. IntentBuilder_ builds the
 * launching intent, puts both extras under the keys declared here, and starts the activity from a
 * context or a fragment.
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
import android.widget.TextView;

import com.britetro.littlebud.R;
import com.britetro.littlebud.widget.CodeView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InputVCodeActivity_
    extends InputVCodeActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * The bound phone number travels under this key. IntentBuilder_.mBoundPhoneNo writes it and
     * injectExtras_ reads it, so both sides change together.
     */
    public final static String M_BOUND_PHONE_NO_EXTRA = "KEY_STRING";
    /**
     * Key for the modify flag, shared by IntentBuilder_.isModify and injectExtras_ in the same
     * way.
     */
    public final static String IS_MODIFY_EXTRA = "KEY_BOOLEAN";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are copied before super.onCreate, so base-class code that runs there already sees
        // mBoundPhoneNo and isModify.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the notifier is restored still reaches this activity, because
        // setContentView notifies onViewChangedNotifier_ directly. That is how onViewChanged and
        // init run.
        setContentView(R.layout.activity_input_vcode);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a mismatched view type surfaces as ClassCastException where
        // the result is assigned.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies after the content changes, so replacing the content binds the
        // views again and runs init again.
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
     * Intents built here target InputVCodeActivity_. Launching InputVCodeActivity directly would
     * skip extra injection, view binding and init.
     */
    public static InputVCodeActivity_.IntentBuilder_ intent(Context context) {
        return new InputVCodeActivity_.IntentBuilder_(context);
    }

    public static InputVCodeActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new InputVCodeActivity_.IntentBuilder_(fragment);
    }

    public static InputVCodeActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new InputVCodeActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvTips = ((TextView) hasViews.internalFindViewById(R.id.id_tv_vcode_tips));
        mCodeView = ((CodeView) hasViews.internalFindViewById(R.id.id_cv_input_vcode));
        tvReGetVCode = ((TextView) hasViews.internalFindViewById(R.id.id_tv_re_get_vcode));
        // The title and subtitle views are bound but get no listener; only three views route
        // clicks.
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.id_tv_custom_toolbar_title));
        tvSubTitle = ((TextView) hasViews.internalFindViewById(R.id.id_tv_custom_toolbar_sub_title));
        // Three views get listeners, matching the three ids in the @Click list. All lead to the
        // one onClick, which branches on the id.
        View view_id_iv_custom_toolbar_back = hasViews.internalFindViewById(R.id.id_iv_custom_toolbar_back);
        if (view_id_iv_custom_toolbar_back!= null) {
            view_id_iv_custom_toolbar_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    InputVCodeActivity_.this.onClick(view);
                }

            });
        }
        // The listener is attached to the field bound a few lines up. A null field, when the
        // layout lacks that id, just means no listener.
        if (tvReGetVCode!= null) {
            tvReGetVCode.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    InputVCodeActivity_.this.onClick(view);
                }

            });
        }
        if (tvTips!= null) {
            tvTips.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    InputVCodeActivity_.this.onClick(view);
                }

            });
        }
        // Runs after all five fields are bound and every listener is attached.
        init();
    }

    private void injectExtras_() {
        // Keys that are missing leave the fields unchanged. For example, a launch without extras
        // keeps whatever values the base class gave mBoundPhoneNo and isModify.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(M_BOUND_PHONE_NO_EXTRA)) {
                mBoundPhoneNo = extras_.getString(M_BOUND_PHONE_NO_EXTRA);
            }
            if (extras_.containsKey(IS_MODIFY_EXTRA)) {
                // Bundle.getBoolean yields false when the key holds a value of another type.
                isModify = extras_.getBoolean(IS_MODIFY_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // The extras are read again whenever the intent is replaced. Views and init are not rerun,
        // so anything already shown from the old values stays as it was.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<InputVCodeActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, InputVCodeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), InputVCodeActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), InputVCodeActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Start order is support fragment, then framework fragment, then an Activity context.
            // The first non-null one receives the result.
            if (fragmentSupport_!= null) {
                // The support fragment overload takes no options, so lastOptions is dropped on
                // this path.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot get a result back, so this path
                        // starts the activity plainly and requestCode is unused.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public InputVCodeActivity_.IntentBuilder_ mBoundPhoneNo(String mBoundPhoneNo) {
            // Returns the builder for chaining, for example
            // intent(ctx).mBoundPhoneNo(no).isModify(true).startForResult(code).
            return super.extra(M_BOUND_PHONE_NO_EXTRA, mBoundPhoneNo);
        }

        public InputVCodeActivity_.IntentBuilder_ isModify(boolean isModify) {
            // The flag is stored as a boolean, which matches the getBoolean read in injectExtras_.
            return super.extra(IS_MODIFY_EXTRA, isModify);
        }

    }

}
