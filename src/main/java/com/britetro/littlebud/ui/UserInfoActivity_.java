/*
 * UserInfoActivity is launched as this subclass, which inflates the layout, binds the annotated
 * view fields, attaches click listeners and then calls init. onCreate installs its own
 * OnViewChangedNotifier and registers itself while super.onCreate runs. It then restores the
 * previous notifier and sets the content view. Each setContentView overload fires the notifier,
 * which leads into onViewChanged. The static intent methods return an IntentBuilder_ that starts
 * this class from a Context, a platform Fragment or a support Fragment.
 */
package com.britetro.littlebud.ui;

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
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.lib.mvp.BaseModel;
import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.lib.mvp.IModel;
import com.britetro.littlebud.lib.mvp.IViewAdvance;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.harry.fastdagger.annotation.MvpFastDagger;

@SuppressWarnings("deprecation")
@MvpFastDagger(modules = AppModule.class, scopeClazz = PerActivity.class, name = "UserInfo",
        dependencies = {AppComponent.class},
        baseModelImpClazz = BaseModel.class, iBaseModelClazz = IModel.class,
        basePresenterClazz = BasePresenter.class, iBaseViewClazz = IViewAdvance.class)
public final class UserInfoActivity_ extends UserInfoActivity
        implements HasViews, OnViewChangedListener {

    // Per-instance notifier that setContentView fires and that init_ registers this activity on.
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier makes init_ register this activity on onViewChangedNotifier_
        // rather than on whichever notifier was current; the previous one is put back once
        // super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate, so the base class setup runs before any
        // view is bound and before init.
        setContentView(R.layout.activity_user_info);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong target type shows up as ClassCastException where the
        // result is assigned, not here.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload notifies after the view is set, so the fields are bound again and init
        // runs again whenever the content view is replaced.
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

    public static UserInfoActivity_.IntentBuilder_ intent(Context context) {
        return new UserInfoActivity_.IntentBuilder_(context);
    }

    public static UserInfoActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new UserInfoActivity_.IntentBuilder_(fragment);
    }

    public static UserInfoActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new UserInfoActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Looks up each annotated view by id and assigns the corresponding UserInfoActivity field;
        // an id missing from the layout leaves its field null.
        tvTitle = (TextView) hasViews.internalFindViewById(R.id.id_tv_custom_toolbar_title);
        ivAvatar = (ImageView) hasViews.internalFindViewById(R.id.id_iv_profile_avatar);
        tvNickname = (TextView) hasViews.internalFindViewById(R.id.id_tv_profile_nickname);
        tvBirthday = (TextView) hasViews.internalFindViewById(R.id.id_tv_profile_birthday);
        tvGender = (TextView) hasViews.internalFindViewById(R.id.id_tv_profile_gender);
        View view_id_iv_custom_toolbar_back = hasViews.internalFindViewById(R.id.id_iv_custom_toolbar_back);
        View view_id_row_nickname = hasViews.internalFindViewById(R.id.id_row_nickname);
        View view_id_row_birthday = hasViews.internalFindViewById(R.id.id_row_birthday);
        View view_id_row_gender = hasViews.internalFindViewById(R.id.id_row_gender);
        // A view that isn't found gets no listener; all five listeners call the same onClick,
        // which picks the action by view id.
        if (view_id_iv_custom_toolbar_back != null) {
            view_id_iv_custom_toolbar_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserInfoActivity_.this.onClick(v);
                }
            });
        }
        if (view_id_row_nickname != null) {
            view_id_row_nickname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserInfoActivity_.this.onClick(v);
                }
            });
        }
        if (view_id_row_birthday != null) {
            view_id_row_birthday.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserInfoActivity_.this.onClick(v);
                }
            });
        }
        if (view_id_row_gender != null) {
            view_id_row_gender.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserInfoActivity_.this.onClick(v);
                }
            });
        }
        if (ivAvatar != null) {
            ivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserInfoActivity_.this.onClick(v);
                }
            });
        }
        // Called last so tvTitle and the other fields are bound before init uses them.
        init();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<UserInfoActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, UserInfoActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment constructors take their context from getActivity, so the fragment has
            // to be attached when the builder is created; the fragment is kept so the result
            // returns to it.
            super(fragment.getActivity(), UserInfoActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), UserInfoActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the platform fragment, then the context. Only
            // an Activity context can receive a result, so any other context just starts the
            // screen and drops requestCode. The support-fragment path passes no options from
            // lastOptions.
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
            // The returned starter wraps the builder's context, not the fragment.
            return new PostActivityStarter(context);
        }

    }

}
