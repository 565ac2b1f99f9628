/*
 * Wires ARRecordActivity to its layout and launch extras through AndroidAnnotations. Extras are
 * copied into the superclass fields before the base onCreate runs. Setting the content view makes
 * the notifier call onViewChanged, which binds the views, hooks up the record button and then
 * calls init(). The nested builder creates intents that carry the same three extra keys, and it
 * can start the screen from a context, a framework fragment or a support fragment.
 */
package com.fentavel.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ARRecordActivity_
    extends ARRecordActivity
    implements HasViews, OnViewChangedListener    
{

    /**
     * These constant values are the literal keys that injectExtras_ reads and the builder writes;
     * changing one without the others breaks the hand-off of course, chapter and resource data.
     */
    public static final String M_CHAPTER_ID_EXTRA = "KEY_CHAPTER_ID";
    public static final String M_COURSE_ID_EXTRA = "KEY_COURSE_ID";
    public static final String M_RES_DATA_EXTRA = "KEY_MASCOT_LIST";
    /**
     * Per-instance notifier; it reaches this activity's listener only because onCreate makes it
     * the current notifier while init_ registers.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this instance's notifier first makes registerOnViewChangedListener in init_
        // attach to it; the previous notifier is put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so mCourseId, mChapterId and mResData already hold the intent
        // values when the parent's onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating the layout goes through the overridden setContentView, which fires
        // notifyViewChanged and so leads to onViewChanged and init().
        setContentView(com.britetro.littlebud.R.layout.activity_ar_record);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets the listener look up views by id through the HasViews interface.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    /**
     * Only keys present in the extras overwrite fields; absent keys or a null extras bundle leave
     * the previous values, so the int ids stay 0 when they were never supplied.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("KEY_COURSE_ID")) {
                mCourseId = extras_.getInt("KEY_COURSE_ID");
            }
            if (extras_.containsKey("KEY_CHAPTER_ID")) {
                mChapterId = extras_.getInt("KEY_CHAPTER_ID");
            }
            if (extras_.containsKey("KEY_MASCOT_LIST")) {
                mResData = extras_.getString("KEY_MASCOT_LIST");
            }
        }
    }

    /**
     * Every setContentView overload notifies the listener, so replacing the content view later
     * rebinds all fields and runs init() again.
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

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reading the extras keeps the fields in step with the intent that was just replaced.
        injectExtras_();
    }

    public static ARRecordActivity_.IntentBuilder_ intent(Context context) {
        return new ARRecordActivity_.IntentBuilder_(context);
    }

    public static ARRecordActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ARRecordActivity_.IntentBuilder_(fragment);
    }

    public static ARRecordActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ARRecordActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null when the id is absent from the current layout; the casts assume
        // the declared widget types.
        mSurfaceView = ((SurfaceView) hasViews.internalFindViewById(com.britetro.littlebud.R.id.camera_show_view));
        recordButton = ((ImageView) hasViews.internalFindViewById(com.britetro.littlebud.R.id.record_button));
        mGifImageView = ((ImageView) hasViews.internalFindViewById(com.britetro.littlebud.R.id.id_iv_ar_gif));
        mRecDot = ((View) hasViews.internalFindViewById(com.britetro.littlebud.R.id.id_view_rec_dot));
        tvGifPosition = ((TextView) hasViews.internalFindViewById(com.britetro.littlebud.R.id.id_tv_gif_position));
        tvCountdown = ((TextView) hasViews.internalFindViewById(com.britetro.littlebud.R.id.id_tv_countdown));
        // The click listener is attached only when the button exists, and it forwards to the
        // superclass onClick.
        if (recordButton != null) {
            recordButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ARRecordActivity_.this.onClick(view);
                }

            });
        }
        // init() runs last so it sees every bound view.
        init();
    }

    /**
     * Fluent builder whose setters return the builder for chaining, e.g.
     * intent(ctx).mCourseId(3).mChapterId(7).startForResult(1).
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ARRecordActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ARRecordActivity_.class);
        }

        /**
         * The fragment's host activity becomes the context, and the fragment is kept so that the
         * result goes back to it.
         */
        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ARRecordActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ARRecordActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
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
         * Stored under the same key that injectExtras_ reads.
         */
        public ARRecordActivity_.IntentBuilder_ mCourseId(int mCourseId) {
            return super.extra("KEY_COURSE_ID", mCourseId);
        }

        public ARRecordActivity_.IntentBuilder_ mChapterId(int mChapterId) {
            return super.extra("KEY_CHAPTER_ID", mChapterId);
        }

        public ARRecordActivity_.IntentBuilder_ mResData(String mResData) {
            return super.extra("KEY_MASCOT_LIST", mResData);
        }

    }

}
