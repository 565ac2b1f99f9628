/*
 * Subclass of the album activity that does its annotation-driven wiring: it reads the course bean
 * extra into mCoursesBean, binds the three views and the two click handlers, then calls init.
 * onCreate registers itself with a private notifier and injects extras before super.onCreate, and
 * sets the layout afterwards. Each setContentView override fires notifyViewChanged, which calls
 * back into onViewChanged. IntentBuilder_ builds the launching intent from a Context or a
 * framework or support Fragment, and its mCoursesBean method stores the bean under the same key
 * the extra reads.
 */
package com.britetro.littlebud.ui.v2;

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
import com.britetro.littlebud.bean.v2.V2CoursesBean;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class V2CourseAlbumActivity_
    extends V2CourseAlbumActivity
    implements HasViews, OnViewChangedListener
{

    public final static String M_COURSES_BEAN_EXTRA = "KEY_SERIALIZABLE_BEAN";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one so the registration inside init_ lands on
        // it; the previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged and hence init, so the album request starts
        // inside onCreate, after the views exist.
        setContentView(R.layout.activity_v2_course_album);
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: asking for the wrong view type fails with ClassCastException at the
        // assignment, not here.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are injected before the layout is set, so mCoursesBean is in place when init
        // checks it.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so setting content again rebinds the views and
        // runs init once more.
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
     * A caller can write intent(ctx).mCoursesBean(bean).start() to launch this screen with its
     * course.
     */
    public static V2CourseAlbumActivity_.IntentBuilder_ intent(Context context) {
        return new V2CourseAlbumActivity_.IntentBuilder_(context);
    }

    public static V2CourseAlbumActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new V2CourseAlbumActivity_.IntentBuilder_(fragment);
    }

    public static V2CourseAlbumActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new V2CourseAlbumActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null when the id is absent from the layout, hence the null checks
        // before attaching listeners.
        mRecyclerView = hasViews.internalFindViewById(R.id.id_rv_course_album);
        tvAlbumName = hasViews.internalFindViewById(R.id.id_tv_album_name);
        btnBuyAlbum = hasViews.internalFindViewById(R.id.id_btn_buy_album);
        View view_back = hasViews.internalFindViewById(R.id.id_iv_custom_toolbar_back);
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    // Both listeners forward to the shared onClick, which switches on the view id.
                    V2CourseAlbumActivity_.this.onClick(view);
                }

            }
            );
        }
        if (btnBuyAlbum!= null) {
            btnBuyAlbum.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    V2CourseAlbumActivity_.this.onClick(view);
                }

            }
            );
        }
        // init runs last, after every field it touches has been assigned.
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A missing key leaves mCoursesBean unchanged, which is null on a fresh launch.
            if (extras_.containsKey(M_COURSES_BEAN_EXTRA)) {
                mCoursesBean = ((V2CoursesBean) extras_.getSerializable(M_COURSES_BEAN_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent replaces the bean, but nothing here reruns init or getDataFromNet.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<V2CourseAlbumActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, V2CourseAlbumActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), V2CourseAlbumActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), V2CourseAlbumActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment is tried first, then a framework fragment, then an Activity
            // context; a plain Context falls back to startActivity, so no result is delivered.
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
            // The returned starter wraps the same context used to launch.
            return new PostActivityStarter(context);
        }

        public V2CourseAlbumActivity_.IntentBuilder_ mCoursesBean(V2CoursesBean mCoursesBean) {
            // Uses M_COURSES_BEAN_EXTRA, the key injectExtras_ reads, so the bean round-trips as a
            // Serializable.
            return super.extra(M_COURSES_BEAN_EXTRA, mCoursesBean);
        }

    }

}
