/*
 * Subclass of ARPreviewActivity that binds its views, click handlers and intent extras, and offers
 * a fluent builder for starting it. During onCreate it installs its own notifier so that init_
 * registers this activity as a listener on it. When setContentView inflates the layout, the
 * notifier calls onViewChanged, which binds ivArThumb, attaches the button listeners and then
 * calls init(). Extras are copied into inherited fields before super.onCreate, and again whenever
 * setIntent replaces the intent. IntentBuilder_ writes the same keys that injectExtras_ reads, so
 * the two sides must change together.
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
import android.widget.ImageView;

import com.britetro.littlebud.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ARPreviewActivity_
    extends ARPreviewActivity
    implements HasViews, OnViewChangedListener
{

    public static final String M_AR_SHOW_DATA_EXTRA = "KEY_MASCOT_LIST";
    public static final String M_CHAPTER_ID_EXTRA = "KEY_CHAPTER_ID";
    public static final String M_COURSE_ID_EXTRA = "KEY_COURSE_ID";
    public static final String VIDEO_FILE_PATH_EXTRA = "KEY_STRING";
    /**
     * This notifier reaches onViewChanged only because init_ registers the activity while this
     * notifier is installed as the current one.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier so registerOnViewChangedListener in init_ targets it.
        // The previous notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are injected before super.onCreate, so the parent's onCreate already sees
        // mCourseId, mChapterId, videoFilePath and mARShowData.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here fires notifyViewChanged, which runs onViewChanged and then init().
        setContentView(R.layout.activity_ar_preview);
    }

    /**
     * Unchecked cast: the caller's target type decides T, so a mismatched view type fails with
     * ClassCastException at the caller's assignment.
     */
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies after the new view tree exists, so a later call
        // rebinds the views and reruns init().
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

    public static ARPreviewActivity_ .IntentBuilder_ intent(Context context) {
        return new ARPreviewActivity_ .IntentBuilder_(context);
    }

    public static ARPreviewActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new ARPreviewActivity_ .IntentBuilder_(fragment);
    }

    public static ARPreviewActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ARPreviewActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // ivArThumb is assigned whatever the lookup returns, while the three buttons below are
        // null-checked before listeners are attached.
        ivArThumb = ((ImageView) hasViews.internalFindViewById(R.id.id_iv_ar_thumb));
        View view_id_btn_ar_play = hasViews.internalFindViewById(R.id.id_btn_ar_play);
        View view_id_btn_redo = hasViews.internalFindViewById(R.id.id_btn_redo);
        View view_id_btn_next = hasViews.internalFindViewById(R.id.id_btn_next);
        // All three buttons forward to the one inherited onClick, which has to tell them apart by
        // view id.
        if (view_id_btn_ar_play!= null) {
            view_id_btn_ar_play.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ARPreviewActivity_ .this.onClick(view);
                }

            }
            );
        }
        if (view_id_btn_redo!= null) {
            view_id_btn_redo.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ARPreviewActivity_ .this.onClick(view);
                }

            }
            );
        }
        if (view_id_btn_next!= null) {
            view_id_btn_next.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ARPreviewActivity_ .this.onClick(view);
                }

            }
            );
        }
        // init() runs last, so it sees every view bound above.
        init();
    }

    /**
     * A key missing from the extras leaves that field's current value. When there are no extras at
     * all, nothing changes.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(M_COURSE_ID_EXTRA)) {
                mCourseId = extras_.getInt(M_COURSE_ID_EXTRA);
            }
            if (extras_.containsKey(M_CHAPTER_ID_EXTRA)) {
                mChapterId = extras_.getInt(M_CHAPTER_ID_EXTRA);
            }
            if (extras_.containsKey(VIDEO_FILE_PATH_EXTRA)) {
                videoFilePath = extras_.getString(VIDEO_FILE_PATH_EXTRA);
            }
            if (extras_.containsKey(M_AR_SHOW_DATA_EXTRA)) {
                mARShowData = extras_.getString(M_AR_SHOW_DATA_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Reinjecting after setIntent overwrites only the fields whose keys the new intent
        // carries.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ARPreviewActivity_ .IntentBuilder_>
    {

        /**
         * Each constructor sets at most one of these; startForResult uses them to decide which
         * object starts the activity.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ARPreviewActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ARPreviewActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ARPreviewActivity_ .class);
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

        /**
         * Each setter stores its value under the key that injectExtras_ reads back, and returns
         * the builder for chaining.
         */
        public ARPreviewActivity_ .IntentBuilder_ mCourseId(int mCourseId) {
            return super.extra(M_COURSE_ID_EXTRA, mCourseId);
        }

        public ARPreviewActivity_ .IntentBuilder_ mChapterId(int mChapterId) {
            return super.extra(M_CHAPTER_ID_EXTRA, mChapterId);
        }

        public ARPreviewActivity_ .IntentBuilder_ videoFilePath(String videoFilePath) {
            return super.extra(VIDEO_FILE_PATH_EXTRA, videoFilePath);
        }

        public ARPreviewActivity_ .IntentBuilder_ mARShowData(String mARShowData) {
            return super.extra(M_AR_SHOW_DATA_EXTRA, mARShowData);
        }

    }

}
