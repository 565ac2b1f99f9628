/*
 * Subclass of AILiveActivity that fills in its extras, views, click handlers and permission gate.
 * onCreate copies the live id and version extras into fields before the parent's onCreate, then
 * sets the layout. Each setContentView call fires onViewChanged, which binds the view fields,
 * sends three buttons to onClick and calls init last. onInit is intercepted with a flag, so its
 * first call passes through AILiveActivityPermissionsDispatcher and the dispatcher's call back
 * into onInit reaches the parent.
 */
package com.britetro.littlebud.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aserbao.androidcustomcamera.whole.record.ui.MuteCameraView;
import com.britetro.littlebud.R;
import com.britetro.littlebud.tbs.utils.X5WebView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AILiveActivity_
    extends AILiveActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final static String M_LIVE_ID_EXTRA = "KEY_INTEGER";
    public final static String M_LIVE_VERSION_EXTRA = "KEY_INTEGER_ADV";
    /**
     * True while a check started from onInit is pending, so the next onInit call goes to the
     * parent instead of checking again.
     */
    private boolean permissionDispatcherCalled_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's own notifier current while init_ and the parent's onCreate run, so
        // the listener registered in init_ lands on it. The previous notifier is put back right
        // after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so mLiveId and mLiveVersion are filled before any parent
        // code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the old notifier is restored. It still reaches onViewChanged because
        // setContentView notifies the instance field directly.
        setContentView(R.layout.activity_ai_live);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload notifies only after the parent has set the content, so lookups in
        // onViewChanged see the new views.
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

    public static AILiveActivity_.IntentBuilder_ intent(Context context) {
        return new AILiveActivity_.IntentBuilder_(context);
    }

    public static AILiveActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AILiveActivity_.IntentBuilder_(fragment);
    }

    public static AILiveActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new AILiveActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every field is looked up again on each content change; an id absent from the layout
        // leaves that field null.
        uiLiveDial = hasViews.internalFindViewById(R.id.id_bg_live_dial);
        uiAiLive = hasViews.internalFindViewById(R.id.id_ui_ai_live);
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.id_tv_custom_toolbar_title));
        mWebView = ((X5WebView) hasViews.internalFindViewById(R.id.id_x5_web));
        ivDialLine = ((ImageView) hasViews.internalFindViewById(R.id.id_line_live_dial));
        ivDialTelephone = ((ImageView) hasViews.internalFindViewById(R.id.id_iv_live_dial_telephone));
        uiSpeechMic = hasViews.internalFindViewById(R.id.id_ai_live_mic);
        ivSpeechLine1 = ((ImageView) hasViews.internalFindViewById(R.id.id_iv_speech_mic_line_1));
        ivSpeechLine2 = ((ImageView) hasViews.internalFindViewById(R.id.id_iv_speech_mic_line_2));
        tvTimer = ((TextView) hasViews.internalFindViewById(R.id.id_tv_ai_live_timer));
        ivSpeechMic = ((ImageView) hasViews.internalFindViewById(R.id.id_iv_speech_mic));
        textureView = ((TextureView) hasViews.internalFindViewById(R.id.id_ttv_video_player));
        frameImage = ((ImageView) hasViews.internalFindViewById(R.id.id_iv_video_frame));
        ivGifEffect = ((ImageView) hasViews.internalFindViewById(R.id.id_gif_effect));
        mRecordCameraView = ((MuteCameraView) hasViews.internalFindViewById(R.id.id_ai_live_camera));
        View view_id_iv_custom_toolbar_back = hasViews.internalFindViewById(R.id.id_iv_custom_toolbar_back);
        // The null checks let a layout without one of these views skip its listener rather than
        // crash.
        if (view_id_iv_custom_toolbar_back!= null) {
            view_id_iv_custom_toolbar_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // All three views share the parent's onClick, which receives the clicked view
                    // to tell them apart.
                    AILiveActivity_.this.onClick(view);
                }

            });
        }
        if (ivDialTelephone!= null) {
            ivDialTelephone.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AILiveActivity_.this.onClick(view);
                }

            });
        }
        if (ivSpeechMic!= null) {
            ivSpeechMic.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AILiveActivity_.this.onClick(view);
                }

            });
        }
        // Called last, once every field above is bound.
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras, both fields keep their previous values; a missing key does the same for
        // that one field.
        if (extras_!= null) {
            if (extras_.containsKey(M_LIVE_ID_EXTRA)) {
                mLiveId = extras_.getInt(M_LIVE_ID_EXTRA);
            }
            if (extras_.containsKey(M_LIVE_VERSION_EXTRA)) {
                mLiveVersion = extras_.getInt(M_LIVE_VERSION_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras so a replaced intent updates both fields.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AILiveActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        // Cleared after every result, granted or not, so the next onInit call starts a fresh
        // check.
        permissionDispatcherCalled_ = false;
    }

    @Override
    void onInit() {
        // Trace: the first call sees false, sets it to true and asks the dispatcher. If the
        // permissions are held, the dispatcher calls onInit again at once; the flag is now true,
        // so it resets and the parent's onInit runs. If a request is shown instead, the result's
        // call into onInit takes the same path.
        if (!permissionDispatcherCalled_) {
            permissionDispatcherCalled_ = true;
            AILiveActivityPermissionsDispatcher.onInitWithPermissionCheck(this);
        } else {
            permissionDispatcherCalled_ = false;
            super.onInit();
        }
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AILiveActivity_.IntentBuilder_>
    {

        /**
         * Only the constructor used sets one of these, and startForResult picks from them which
         * one gets the result.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AILiveActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity is the context, so the fragment must be attached.
            super(fragment.getActivity(), AILiveActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AILiveActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment, then the framework fragment, then the context. A context
            // that is not an Activity can only start the screen, so requestCode is dropped.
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
         * Writes under the key that injectExtras_ reads into mLiveId; mLiveVersion below does the
         * same for its field.
         */
        public AILiveActivity_.IntentBuilder_ mLiveId(int mLiveId) {
            return super.extra(M_LIVE_ID_EXTRA, mLiveId);
        }

        public AILiveActivity_.IntentBuilder_ mLiveVersion(int mLiveVersion) {
            return super.extra(M_LIVE_VERSION_EXTRA, mLiveVersion);
        }

    }

}
