/*
 * Subclass of AILivePlayerActivity that does its AndroidAnnotations wiring. It reads the KEY_JSON
 * extra into mJson, binds the player, the audio view and the close button once a content view is
 * set, and then calls init. onCreate fixes the order: extras are injected before super.onCreate,
 * and the later setContentView notifies onViewChanged, so views are bound before init runs.
 * IntentBuilder_ lets callers attach the JSON extra and launch the screen from a context, a
 * framework fragment or a support fragment.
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

import com.britetro.littlebud.R;
import com.fentavel.lib.arshow.MyJzvdAI;
import com.fentavel.lib.media.AudioPlayView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AILivePlayerActivity_
    extends AILivePlayerActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final static String M_JSON_EXTRA = "KEY_JSON";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is swapped in so that registerOnViewChangedListener in init_
        // attaches to it; the previous notifier is restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers notifyViewChanged, which runs onViewChanged and therefore
        // init, so init sees both the injected extra and the bound views.
        setContentView(com.britetro.littlebud.R.layout.activity_ai_live_player);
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
        // Every setContentView overload notifies listeners, so replacing the content view reruns
        // view binding and init.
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

    public static AILivePlayerActivity_.IntentBuilder_ intent(Context context) {
        return new AILivePlayerActivity_.IntentBuilder_(context);
    }

    public static AILivePlayerActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AILivePlayerActivity_.IntentBuilder_(fragment);
    }

    public static AILivePlayerActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new AILivePlayerActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mAudioPlayView = ((AudioPlayView) hasViews.internalFindViewById(com.britetro.littlebud.R.id.id_apv_ai_live_common));
        mJzvdAI = ((MyJzvdAI) hasViews.internalFindViewById(com.britetro.littlebud.R.id.jz_video));
        // If the layout has no close button, no click handler is attached.
        View view_Idbtnarclose = hasViews.internalFindViewById(com.britetro.littlebud.R.id.id_btn_ar_close);
        if (view_Idbtnarclose!= null) {
            view_Idbtnarclose.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AILivePlayerActivity_.this.onClick(view);
                }

            }
            );
        }
        // init is called only after the fields above are assigned, because it uses mJzvdAI and
        // mAudioPlayView straight away.
        init();
    }

    private void injectExtras_() {
        // mJson is assigned only when the key is present; otherwise it keeps its previous value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(M_JSON_EXTRA)) {
                mJson = extras_.getString(M_JSON_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent refreshes mJson but does not rerun init, so the list being played stays the
        // one parsed at creation.
        injectExtras_();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<AILivePlayerActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AILivePlayerActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AILivePlayerActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AILivePlayerActivity_.class);
            fragmentSupport_ = fragment;
        }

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

        public AILivePlayerActivity_.IntentBuilder_ mJson(String json) {
            // Stores the JSON under the same key that injectExtras_ reads back.
            return super.extra(M_JSON_EXTRA, json);
        }

    }

}
