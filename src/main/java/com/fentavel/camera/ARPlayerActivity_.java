/*
 * Subclass of ARPlayerActivity that does its AndroidAnnotations wiring. It copies the KEY_STRING
 * extra into videoFilePath, binds jzvdStd and the close button once a content view is set, and
 * then calls init. onCreate injects the extra before super.onCreate and sets the layout
 * afterwards, so onViewChanged fires with the path already present and init runs last.
 * IntentBuilder_ builds the launch intent carrying the video path and starts it from a context or
 * from either fragment type.
 */
package com.fentavel.camera;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import cn.jzvd.MyJzvdStd;

import com.britetro.littlebud.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ARPlayerActivity_
    extends ARPlayerActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * ARPreviewActivity uses this same key for its own path extra and when launching this screen.
     */
    public final static String VIDEO_FILE_PATH_EXTRA = "KEY_STRING";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration in init_ targets the notifier installed here; the previous notifier is
        // restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call leads to onViewChanged, so view binding and init happen here and not inside
        // super.onCreate.
        setContentView(com.britetro.littlebud.R.layout.activity_ar_player);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Any content view change reruns view binding and init.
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

    public static ARPlayerActivity_.IntentBuilder_ intent(Context context) {
        return new ARPlayerActivity_.IntentBuilder_(context);
    }

    public static ARPlayerActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ARPlayerActivity_.IntentBuilder_(fragment);
    }

    public static ARPlayerActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ARPlayerActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        jzvdStd = ((MyJzvdStd) hasViews.internalFindViewById(com.britetro.littlebud.R.id.jz_video));
        // If the layout has no close button, click forwarding is skipped.
        View view_Idbtnarclose = hasViews.internalFindViewById(com.britetro.littlebud.R.id.id_btn_ar_close);
        if (view_Idbtnarclose!= null) {
            view_Idbtnarclose.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ARPlayerActivity_.this.onClick(view);
                }

            }
            );
        }
        // Called after jzvdStd is assigned, so init works with the bound player.
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // videoFilePath keeps its prior value when there are no extras or the key is missing.
        if (extras_!= null) {
            if (extras_.containsKey(VIDEO_FILE_PATH_EXTRA)) {
                videoFilePath = extras_.getString(VIDEO_FILE_PATH_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent re-injects the path without calling init again.
        injectExtras_();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<ARPlayerActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ARPlayerActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ARPlayerActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ARPlayerActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launch prefers the support fragment, then the framework fragment, then an
            // Activity context; any other context starts the activity without a result.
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

        public ARPlayerActivity_.IntentBuilder_ videoFilePath(String videoFilePath) {
            return super.extra(VIDEO_FILE_PATH_EXTRA, videoFilePath);
        }

    }

}
