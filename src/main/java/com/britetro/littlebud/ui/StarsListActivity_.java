/*
 * Extends StarsListActivity with extra injection, view binding and a typed intent builder. init_
 * registers the view listener and copies the KEY_JSON extra into mDataJson before the parent
 * onCreate runs. Setting the layout then fires onViewChanged, which binds the title, list and back
 * button and calls init, so the JSON is already present when parsing starts. setIntent copies the
 * extra again but does not run init again.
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
import android.widget.TextView;

import com.britetro.littlebud.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StarsListActivity_ extends StarsListActivity implements HasViews, OnViewChangedListener {

    public static final String M_DATA_JSON_EXTRA = "KEY_JSON";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are injected here, before super.onCreate, so mDataJson is ready when init runs
        // from setContentView below.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_stars_list);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvTitle = hasViews.internalFindViewById(R.id.id_tv_custom_toolbar_title);
        mRecyclerView = hasViews.internalFindViewById(R.id.id_rv_stars);
        View view_back_icon = hasViews.internalFindViewById(R.id.id_iv_custom_toolbar_back);
        // The null check lets binding go on when the layout has no back view; taps on it go to the
        // parent's onClick.
        if (view_back_icon != null) {
            view_back_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StarsListActivity_.this.onClick(view);
                }
            });
        }
        // Runs after all fields above are bound, since init uses tvTitle and mRecyclerView.
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras, or with no KEY_JSON key, mDataJson keeps its current value, which is
        // null on first creation and which init treats as empty.
        if (extras_!= null) {
            if (extras_.containsKey(M_DATA_JSON_EXTRA)) {
                mDataJson = extras_.getString(M_DATA_JSON_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Keeps mDataJson in step with the new intent; the list itself is not rebuilt unless init
        // runs again.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment_;

        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, StarsListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), StarsListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), StarsListActivity_.class);
            fragmentSupport_ = fragment;
        }


        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Same order as in the splash screen's builder: support fragment (started without
            // lastOptions), then framework fragment, then Activity context, else a plain start
            // with no result.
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
         * Stores the value under KEY_JSON; init parses it as a JSON array of ShowStarBean.
         */
        public IntentBuilder_ mDataJson(String mDataJson) {
            return super.extra(M_DATA_JSON_EXTRA, mDataJson);
        }
    }
}
