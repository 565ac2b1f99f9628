/*
 * Subclass of CommonWebActivity that copies four extras into its fields, binds the title, web
 * view, progress bar and back button, and provides an intent builder with one setter per extra.
 * onCreate registers this activity with a temporarily installed notifier and reads the extras
 * before super.onCreate, then sets the layout. The overridden setContentView calls onViewChanged,
 * which binds the views and runs init last. Because of that order, init sees the extras already
 * read from the launching intent.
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
import com.britetro.littlebud.lib.views.HorizontalProgressBar;
import com.britetro.littlebud.tbs.utils.X5WebView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CommonWebActivity_
    extends CommonWebActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final static String M_WEBSITE_EXTRA = "KEY_WEBSITE";
    public final static String M_WEB_CONTENT_EXTRA = "KEY_WEB_CONTENT";
    public final static String M_WEB_TITLE_EXTRA = "KEY_WEB_TITLE";
    /**
     * The cross-domain flag travels under this generic boolean key.
     */
    public final static String IS_CROSS_DOMAIN_EXTRA = "KEY_BOOLEAN";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier so the static registration in init_ targets it; the
        // previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are copied before super.onCreate, so superclass creation code already sees the
        // filled fields.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here drives view binding and init through the overridden
        // setContentView.
        setContentView(R.layout.activity_common_web);
    }

    /**
     * The cast is unchecked and chosen by the caller; the result is null for an id missing from
     * the layout.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    /**
     * Each overload notifies after inflating, so a second setContentView re-binds the views and
     * reruns init, which loads the page again.
     */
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
     * These are static entry points; each returns a builder aimed at CommonWebActivity_.
     */
    public static CommonWebActivity_.IntentBuilder_ intent(Context context) {
        return new CommonWebActivity_.IntentBuilder_(context);
    }

    public static CommonWebActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new CommonWebActivity_.IntentBuilder_(fragment);
    }

    public static CommonWebActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new CommonWebActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * All three views are looked up before init, which dereferences tvTitle and mWebView. The back
     * listener is set only if its view exists.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.id_tv_custom_toolbar_title));
        mWebView = ((X5WebView) hasViews.internalFindViewById(R.id.id_x5_web));
        mProgressBar = ((HorizontalProgressBar) hasViews.internalFindViewById(R.id.id_pb_webview));
        View view_id_iv_custom_toolbar_back = hasViews.internalFindViewById(R.id.id_iv_custom_toolbar_back);
        if (view_id_iv_custom_toolbar_back!= null) {
            view_id_iv_custom_toolbar_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    CommonWebActivity_.this.onBackClick(view);
                }
            });
        }
        init();
    }

    /**
     * Each field changes only when its key is present. For example, an intent carrying only
     * KEY_WEBSITE leaves mWebContent null and isCrossDomain false, so init loads that URL with
     * file-URL access off.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(M_WEBSITE_EXTRA)) {
                mWebsite = extras_.getString(M_WEBSITE_EXTRA);
            }
            if (extras_.containsKey(M_WEB_CONTENT_EXTRA)) {
                mWebContent = extras_.getString(M_WEB_CONTENT_EXTRA);
            }
            if (extras_.containsKey(M_WEB_TITLE_EXTRA)) {
                mWebTitle = extras_.getString(M_WEB_TITLE_EXTRA);
            }
            if (extras_.containsKey(IS_CROSS_DOMAIN_EXTRA)) {
                // Bundle.getBoolean falls back to false if the stored value is not a boolean.
                isCrossDomain = extras_.getBoolean(IS_CROSS_DOMAIN_EXTRA);
            }
        }
    }

    /**
     * Refreshes the fields from the replaced intent; the page already shown is not reloaded here.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Builder that keeps the caller's fragment, if any, so that a result can be routed back to it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<CommonWebActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CommonWebActivity_.class);
        }

        /**
         * A fragment's host activity becomes the context, and that context is null when the
         * fragment is detached.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), CommonWebActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CommonWebActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Tries the support fragment, then the platform fragment, then an activity context. A
         * plain Context falls back to startActivity, so requestCode is lost and no result returns.
         * The support-fragment call does not pass lastOptions.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
         * Each setter returns the builder for chaining. Set either mWebsite or mWebContent,
         * because init uses the content when both are present.
         */
        public CommonWebActivity_.IntentBuilder_ mWebsite(String mWebsite) {
            return super.extra(M_WEBSITE_EXTRA, mWebsite);
        }

        public CommonWebActivity_.IntentBuilder_ mWebContent(String mWebContent) {
            return super.extra(M_WEB_CONTENT_EXTRA, mWebContent);
        }

        public CommonWebActivity_.IntentBuilder_ mWebTitle(String mWebTitle) {
            return super.extra(M_WEB_TITLE_EXTRA, mWebTitle);
        }

        /**
         * When true, init allows file-URL pages in the web view to read other file URLs and any
         * origin.
         */
        public CommonWebActivity_.IntentBuilder_ isCrossDomain(boolean isCrossDomain) {
            return super.extra(IS_CROSS_DOMAIN_EXTRA, isCrossDomain);
        }

    }

}
