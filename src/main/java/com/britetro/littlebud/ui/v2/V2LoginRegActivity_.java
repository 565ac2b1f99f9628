/*
 * Concrete activity that fills the annotated fields of V2LoginRegActivity. It reads the KEY_STRING
 * extra into mFlag, finds the views once the layout is set, routes their clicks to onClick and
 * then calls init. onCreate swaps in this instance's view-change notifier just long enough to
 * register itself, so the later setContentView notifies this activity. The nested IntentBuilder_
 * builds the launch intent and starts it from a context, a platform fragment or a support
 * fragment.
 */
package com.britetro.littlebud.ui.v2;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetro.littlebud.R;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class V2LoginRegActivity_ extends V2LoginRegActivity implements HasViews, OnViewChangedListener {

    public static final String M_FLAG_EXTRA = "KEY_STRING";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is replaced so that the registration made in init_ lands on this
        // instance's notifier, then the previous one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, which binds the views and calls init, all
        // before onResume.
        setContentView(R.layout.activity_v2_login_reg);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before super.onCreate, so mFlag is already set when init runs.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies listeners, so the view fields are bound again after
        // any layout change.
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

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvVersionName = ((TextView) hasViews.internalFindViewById(R.id.id_tv_version));
        mToolbarBack = ((ImageView) hasViews.internalFindViewById(R.id.id_iv_custom_toolbar_back));
        // Only ornaments present in the layout are collected, so the list may hold fewer than
        // three images, and resumeRotate's emptiness check covers the case where none are found.
        List<ImageView> _ornamentList = new ArrayList<ImageView>();
        ImageView extra_1 = ((ImageView) hasViews.internalFindViewById(R.id.id_iv_ornament_1));
        ImageView extra_2 = ((ImageView) hasViews.internalFindViewById(R.id.id_iv_ornament_2));
        ImageView extra_3 = ((ImageView) hasViews.internalFindViewById(R.id.id_iv_ornament_3));
        if (extra_1 != null) {
            _ornamentList.add(extra_1);
        }
        if (extra_2 != null) {
            _ornamentList.add(extra_2);
        }
        if (extra_3 != null) {
            _ornamentList.add(extra_3);
        }
        // Both clickable views share one handler, and a missing view simply gets no listener.
        if (mToolbarBack!= null) {
            mToolbarBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    V2LoginRegActivity_.this.onClick(view);
                }
            });
        }
        if (tvVersionName!= null) {
            tvVersionName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    V2LoginRegActivity_.this.onClick(view);
                }
            });
        }
        // The list is assigned and init is called last, after every view field is set, because
        // init reads them.
        ornamentList = _ornamentList;
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // The default is overwritten only when the key is present. A present key holding null
            // sets mFlag to null, which both flag checks treat as neither mode.
            if (extras_.containsKey(M_FLAG_EXTRA)) {
                mFlag = extras_.getString(M_FLAG_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the flag from a replacement intent. init is not rerun, so this alone does not
        // change the shown step.
        injectExtras_();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        /**
         * At most one of these two fields is set, depending on which constructor was used.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, V2LoginRegActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), V2LoginRegActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), V2LoginRegActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch priority is support fragment, then platform fragment, then an Activity
            // context. A non-Activity context cannot return a result, so it just starts the
            // activity and drops requestCode.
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

        public IntentBuilder_ mFlag(String mFlag) {
            // Sets the KEY_STRING extra that injectExtras_ later reads. Pass FLAG_EDIT_ONLY or
            // FLAG_BIND_ONLY to choose a mode.
            return super.extra(M_FLAG_EXTRA, mFlag);
        }

    }

}
