/*
 * Extends V2ProfileActivity to bind its annotated views and click handlers at run time, and adds
 * an intent builder for launching it. onCreate registers this object with a private
 * OnViewChangedNotifier. Each setContentView then fires onViewChanged, which looks up the views,
 * attaches a listener that forwards each tap to the parent's onClick, assigns the two view lists
 * and finally calls init. The static intent methods and IntentBuilder_ build the launch intent
 * from a Context or from either kind of Fragment.
 */
package com.britetro.littlebud.ui.v2;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetro.littlebud.R;

import java.util.ArrayList;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class V2ProfileActivity_
    extends V2ProfileActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier. The setContentView overrides use it to call onViewChanged once the
     * layout exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier current only around init_ and super.onCreate, so the
        // registration in init_ lands on it. The previous notifier is restored before the layout
        // is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last means views are bound, and init runs, only after super.onCreate
        // has finished.
        setContentView(R.layout.activity_v2_profile);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: if the found view is not a T, the caller fails with a
        // ClassCastException.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {

        // Registers with whichever notifier is current, which onCreate has just set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies. Calling any of them again rebinds the views and
        // runs init again.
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
     * Static entry points. The Fragment variants take their context from fragment.getActivity().
     */
    public static V2ProfileActivity_ .IntentBuilder_ intent(Context context) {
        return new V2ProfileActivity_ .IntentBuilder_(context);
    }

    public static V2ProfileActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new V2ProfileActivity_ .IntentBuilder_(fragment);
    }

    public static V2ProfileActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new V2ProfileActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Single views are assigned even when null. The lists below receive only views that were
        // found, so they can hold fewer than three.
        tvVersionName = ((TextView) hasViews.internalFindViewById(R.id.id_tv_version));
        ArrayList<TextView> _tvMenuTabs = new ArrayList<TextView>();
        TextView tv;
        tv = ((TextView) hasViews.internalFindViewById(R.id.id_tv_profile_menu_course_on));
        if (tv!= null) {
            _tvMenuTabs.add(tv);
        }
        tv = ((TextView) hasViews.internalFindViewById(R.id.id_tv_profile_menu_report_on));
        if (tv!= null) {
            _tvMenuTabs.add(tv);
        }
        tv = ((TextView) hasViews.internalFindViewById(R.id.id_tv_profile_menu_about_on));
        if (tv!= null) {
            _tvMenuTabs.add(tv);
        }
        ArrayList<ImageView> _ornamentList = new ArrayList<ImageView>();
        ImageView iv;
        iv = ((ImageView) hasViews.internalFindViewById(R.id.id_iv_ornament_1));
        if (iv!= null) {
            _ornamentList.add(iv);
        }
        iv = ((ImageView) hasViews.internalFindViewById(R.id.id_iv_ornament_2));
        if (iv!= null) {
            _ornamentList.add(iv);
        }
        iv = ((ImageView) hasViews.internalFindViewById(R.id.id_iv_ornament_3));
        if (iv!= null) {
            _ornamentList.add(iv);
        }
        View view_custom_toolbar_back = hasViews.internalFindViewById(R.id.id_iv_custom_toolbar_back);
        View view_tv_profile_menu_course = hasViews.internalFindViewById(R.id.id_tv_profile_menu_course);
        View view_tv_profile_menu_report = hasViews.internalFindViewById(R.id.id_tv_profile_menu_report);
        View view_tv_profile_menu_about = hasViews.internalFindViewById(R.id.id_tv_profile_menu_about);
        View view_tv_profile_menu_cancellation = hasViews.internalFindViewById(R.id.id_tv_profile_menu_cancellation);
        View view_id_btn_help = hasViews.internalFindViewById(R.id.id_btn_help);
        View view_id_tv_user_agreement = hasViews.internalFindViewById(R.id.id_tv_user_agreement);
        View view_id_tv_privacy_agreement = hasViews.internalFindViewById(R.id.id_tv_privacy_agreement);
        View view_id_btn_open_camera = hasViews.internalFindViewById(R.id.id_btn_open_camera);
        // The local list is never null at this point, so the loop always runs, over whichever tab
        // labels were found.
        if (_tvMenuTabs!= null) {
            for (TextView _inject_tv: _tvMenuTabs) {
                _inject_tv.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        V2ProfileActivity_.this.onClick(view);
                    }

                });
            }
        }
        if (view_custom_toolbar_back!= null) {
            view_custom_toolbar_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    V2ProfileActivity_.this.onClick(view);
                }

            });
        }
        if (view_tv_profile_menu_course!= null) {
            view_tv_profile_menu_course.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    V2ProfileActivity_.this.onClick(view);
                }

            });
        }
        if (view_tv_profile_menu_report!= null) {
            view_tv_profile_menu_report.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    V2ProfileActivity_.this.onClick(view);
                }

            });
        }
        if (view_tv_profile_menu_about!= null) {
            view_tv_profile_menu_about.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    V2ProfileActivity_.this.onClick(view);
                }

            });
        }
        if (view_tv_profile_menu_cancellation!= null) {
            view_tv_profile_menu_cancellation.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    V2ProfileActivity_.this.onClick(view);
                }

            });
        }
        if (view_id_btn_help!= null) {
            view_id_btn_help.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    V2ProfileActivity_.this.onClick(view);
                }

            });
        }
        // Uses the field bound above, so the listener is attached even though init may later
        // disable the label; a disabled view does not deliver clicks.
        if (tvVersionName!= null) {
            tvVersionName.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    V2ProfileActivity_.this.onClick(view);
                }

            });
        }
        if (view_id_tv_user_agreement!= null) {
            view_id_tv_user_agreement.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    V2ProfileActivity_.this.onClick(view);
                }

            });
        }
        if (view_id_tv_privacy_agreement!= null) {
            view_id_tv_privacy_agreement.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    V2ProfileActivity_.this.onClick(view);
                }

            });
        }
        if (view_id_btn_open_camera!= null) {
            view_id_btn_open_camera.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    V2ProfileActivity_.this.onClick(view);
                }

            });
        }
        // The lists are assigned after the listeners are set and before init, which reads both
        // through changeFragment and resumeRotate.
        this.tvMenuTabs = _tvMenuTabs;
        this.ornamentList = _ornamentList;
        init();
    }

    /**
     * Remembers which kind of fragment, if any, created it, so startForResult can send the result
     * back to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<V2ProfileActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, V2ProfileActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), V2ProfileActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), V2ProfileActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Chooses the result receiver in this order: support fragment, platform fragment, then
            // an Activity context. Any other context cannot receive results, so it only starts the
            // activity; for example, with an application Context the request code is dropped.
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
            // Returned so callers can chain follow-up calls against the starting context.
            return new PostActivityStarter(context);
        }

    }

}
