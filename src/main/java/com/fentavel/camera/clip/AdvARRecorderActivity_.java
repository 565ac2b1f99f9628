/*
 * Opens AdvARRecorderActivity with its intent extras and views already bound into the parent's
 * fields. onCreate makes this instance's notifier current while init_ registers the listener and
 * reads the extras, then restores the previous notifier before any views exist. The later
 * setContentView call fires that notifier, so onViewChanged looks up the views and calls init().
 * onInit runs the parent's onInit only on a second, flagged call, after the permissions
 * dispatcher's check. IntentBuilder_ packs the same extra keys and starts the activity from an
 * Activity, a Context or either Fragment type.
 */
package com.fentavel.camera.clip;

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

import com.aserbao.androidcustomcamera.whole.record.ui.CameraView;
import com.aserbao.androidcustomcamera.whole.record.ui.ProgressView;
import com.britetro.littlebud.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AdvARRecorderActivity_ extends AdvARRecorderActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each constant holds the key that injectExtras_ reads and that the matching IntentBuilder_
     * setter writes. The key for mResData is "KEY_MASCOT_LIST", and it carries a String.
     */
    public static final String M_CHAPTER_ID_EXTRA = "KEY_CHAPTER_ID";
    public static final String M_COURSE_ID_EXTRA = "KEY_COURSE_ID";
    public static final String M_RES_DATA_EXTRA = "KEY_MASCOT_LIST";
    /**
     * Owned by this instance; notifyViewChanged reaches only the listeners that were registered
     * while it was the current notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Tells onInit whether the permission check has already been started for the call now in
     * progress.
     */
    private boolean permissionDispatcherCalled_;

    public static IntentBuilder_ intent(Context context)
    {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment)
    {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment)
    {
        return new IntentBuilder_(fragment);
    }

    private void injectExtras_()
    {
        // getExtras() is null when the intent has no extras, and then every field keeps its
        // existing value.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            // Each key is checked first, so a missing key leaves its field as it is instead of
            // setting it to 0 or null.
            if (bundle.containsKey("KEY_COURSE_ID"))
            {
                mCourseId = bundle.getInt("KEY_COURSE_ID");
            }
            if (bundle.containsKey("KEY_CHAPTER_ID"))
            {
                mChapterId = bundle.getInt("KEY_CHAPTER_ID");
            }
            if (bundle.containsKey("KEY_MASCOT_LIST"))
            {
                mResData = bundle.getString("KEY_MASCOT_LIST");
            }
        }
    }

    public void onCreate(Bundle bundle)
    {
        // replaceNotifier returns the previous notifier, which is put back after super.onCreate so
        // later registrations elsewhere do not reach this instance.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extras are already in the fields when the parent's
        // onCreate reads them.
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
        // Goes through the override below, which fires onViewChangedNotifier_, and that binds the
        // views.
        setContentView(R.layout.activity_adv_ar_recorder);
    }

    private void init_(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    public void onRequestPermissionsResult(int i, String permissions[], int grantResults[])
    {
        super.onRequestPermissionsResult(i, permissions, grantResults);
        AdvARRecorderActivityPermissionsDispatcher.onRequestPermissionsResult(this, i, grantResults);
        // Clears the flag so the next onInit starts a new permission check.
        permissionDispatcherCalled_ = false;
    }

    public void onViewChanged(HasViews hasviews)
    {
        // Each lookup returns null if the layout lacks that id. init() runs only after all seven
        // fields are assigned.
        mGifImageView = (ImageView)hasviews.internalFindViewById(R.id.id_iv_ar_gif);
        mRecDot = hasviews.internalFindViewById(R.id.id_view_rec_dot);
        tvGifPosition = (TextView)hasviews.internalFindViewById(R.id.id_tv_gif_position);
        mRecordCameraView = (CameraView)hasviews.internalFindViewById(R.id.record_camera_view);
        mVideoRecordProgressView = (ProgressView)hasviews.internalFindViewById(R.id.video_record_progress_view);
        mCustomRecordImageView = hasviews.internalFindViewById(R.id.custom_record_image_view);
        mCountTimeDownIv = (ImageView)hasviews.internalFindViewById(R.id.count_time_down_iv);
        init();
    }

    void onInit()
    {
        // The first call sets the flag and hands off to the dispatcher. If the dispatcher then
        // calls onInit again, the flag is still set, so it is cleared and the parent's onInit
        // runs.
        if (permissionDispatcherCalled_)
        {
            permissionDispatcherCalled_ = false;
            super.onInit();
            return;
        } else
        {
            permissionDispatcherCalled_ = true;
            AdvARRecorderActivityPermissionsDispatcher.onInitWithPermissionCheck(this);
            return;
        }
    }

    public void setContentView(int i)
    {
        super.setContentView(i);
        // All three setContentView variants notify, so the view fields are bound again whenever
        // the content changes.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view)
    {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setIntent(Intent intent)
    {
        super.setIntent(intent);
        // A replacement intent is read again. Only keys it contains overwrite the current fields.
        injectExtras_();
    }

    public <T extends View> T internalFindViewById(int i)
    {
        return findViewById(i);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_ mChapterId(int i)
        {
            return super.extra("KEY_CHAPTER_ID", i);
        }

        public IntentBuilder_ mCourseId(int i)
        {
            return super.extra("KEY_COURSE_ID", i);
        }

        public IntentBuilder_ mResData(String s)
        {
            return super.extra("KEY_MASCOT_LIST", s);
        }

        /**
         * Tries the launchers in a fixed order: support fragment, platform fragment, then an
         * Activity context. A plain Context can only startActivity, so the request code is dropped
         * and no result comes back. The support-fragment path does not pass lastOptions.
         */
        public PostActivityStarter startForResult(int i)
        {
            if (fragmentSupport_ != null)
            {
                fragmentSupport_.startActivityForResult(intent, i);
            } else
            if (fragment_ != null)
            {
                fragment_.startActivityForResult(intent, i, lastOptions);
            } else
            if (context instanceof Activity)
            {
                ActivityCompat.startActivityForResult((Activity)context, intent, i, lastOptions);
            } else
            {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_(Context context)
        {
            super(context, AdvARRecorderActivity_.class);
        }

        public IntentBuilder_(Fragment fragment)
        {
            // Uses the fragment's activity as the context, so the fragment must be attached when
            // the builder is created.
            super(fragment.getActivity(), AdvARRecorderActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment)
        {
            super(fragment.getActivity(), AdvARRecorderActivity_.class);
            fragmentSupport_ = fragment;
        }
    }

}
