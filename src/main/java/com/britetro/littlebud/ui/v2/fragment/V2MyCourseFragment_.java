/*
 * Binds the layout's views to the fields of V2MyCourseFragment and routes their clicks to its
 * onClick. onCreate registers this instance with its own view-change notifier, and onCreateView
 * inflates the layout when the superclass supplies no view. onViewCreated fires the notifier,
 * which calls onViewChanged to look up every view, and onDestroyView drops those references again.
 * The nested builder creates instances with their arguments attached.
 */
package com.britetro.littlebud.ui.v2.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetro.littlebud.R;

import java.util.ArrayList;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class V2MyCourseFragment_
        extends V2MyCourseFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier: it collects the listener registered during onCreate and is fired once
     * the view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped in just around init_, so the registration lands
        // in this instance's notifier; the previous one is then restored.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static V2MyCourseFragment_.FragmentBuilder_ builder() {
        return new V2MyCourseFragment_.FragmentBuilder_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Yields null before the view exists and after onDestroyView, so lookups made then return
        // null.
        return (contentView_ == null ? null : ((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // A view supplied by the superclass takes precedence; the layout is inflated only when
        // that view is null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_v2_my_course, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling these lets initAdapter's null check skip responses that arrive after the view is
        // gone.
        contentView_ = null;
        mRecyclerView = null;
        ivAvatar = null;
        tvNickname = null;
        tvAge = null;
        tvStudyHours = null;
        tvCourseCount = null;
        mLogoutBtn = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs after the superclass's onViewCreated, so the view fields are still unset
        // inside that call.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null when the inflated layout lacks the id.
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.id_rv_my_course));
        ivAvatar = ((ImageView) hasViews.internalFindViewById(R.id.id_iv_profile_avatar));
        tvNickname = ((TextView) hasViews.internalFindViewById(R.id.id_tv_profile_name));
        tvAge = ((TextView) hasViews.internalFindViewById(R.id.id_tv_profile_age));
        tvStudyHours = ((TextView) hasViews.internalFindViewById(R.id.id_tv_study_hours));
        tvCourseCount = ((TextView) hasViews.internalFindViewById(R.id.id_tv_study_course_count));
        mLogoutBtn = hasViews.internalFindViewById(R.id.id_btn_settings_logout);
        {
            // Icons are added in the order 20, 30, 60, which matches updateEyeCare's indices. A
            // view that is not found is left out of the list and gets no listener.
            ArrayList<ImageView> eyeCareIvs_ = new ArrayList<ImageView>();
            ImageView iv1 = ((ImageView) hasViews.internalFindViewById(R.id.id_iv_time_20));
            ImageView iv2 = ((ImageView) hasViews.internalFindViewById(R.id.id_iv_time_30));
            ImageView iv3 = ((ImageView) hasViews.internalFindViewById(R.id.id_iv_time_60));
            View editBtn = hasViews.internalFindViewById(R.id.id_btn_edit_user_info);
            {
                if (iv1 != null) {
                    eyeCareIvs_.add(iv1);
                    iv1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            V2MyCourseFragment_.this.onClick(view);
                        }
                    });
                }
                if (iv2 != null) {
                    eyeCareIvs_.add(iv2);
                    iv2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            V2MyCourseFragment_.this.onClick(view);
                        }
                    });
                }
                if (iv3 != null) {
                    eyeCareIvs_.add(iv3);
                    iv3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            V2MyCourseFragment_.this.onClick(view);
                        }
                    });
                }
                // The logout and edit buttons share the same onClick, which dispatches on the view
                // id.
                if (mLogoutBtn != null) {
                    mLogoutBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            V2MyCourseFragment_.this.onClick(view);
                        }
                    });
                }
                if (editBtn != null) {
                    editBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            V2MyCourseFragment_.this.onClick(view);
                        }
                    });
                }
            }
            // A new list is assigned on each view creation, so it refers to the icons of the
            // current view.
            this.eyeCareIvs = eyeCareIvs_;
        }
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<V2MyCourseFragment_.FragmentBuilder_, V2MyCourseFragment> {


        @Override
        public V2MyCourseFragment build() {
            // Arguments collected by the builder are attached before the fragment is returned.
            V2MyCourseFragment_ fragment_ = new V2MyCourseFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
