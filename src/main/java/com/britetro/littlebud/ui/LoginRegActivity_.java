/*
 * The same runtime binding as LoginActivity_, applied to LoginRegActivity with layout
 * activity_login_reg. The notifier is swapped in around the parent's onCreate, then the layout is
 * inflated, and the setContentView overloads trigger onViewChanged. That method binds the toolbar,
 * the child-info form (avatar, name, birthday wheels, gender choices) and the QR code views. It
 * routes every click to the single onClick(View) of LoginRegActivity, and only then calls init.
 * IntentBuilder_ picks a fragment, activity or plain context start call in that order.
 */
package com.britetro.littlebud.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

import jsc.kit.wheel.base.WheelItemView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.harry.fastdagger.annotation.MvpFastDagger;

@MvpFastDagger(name = "LoginReg",
        scopeClazz = PerActivity.class,
        dependencies = AppComponent.class,
        iBaseModelClazz = IModel.class,
        iBaseViewClazz = IViewAdvance.class,
        basePresenterClazz = BasePresenter.class,
        baseModelImpClazz = BaseModel.class,
        modules = AppModule.class)
public final class LoginRegActivity_
    extends LoginRegActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Listener list for this instance; it is notified each time the content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the active notifier so it can be restored after registration and the parent's
        // onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Registration has already happened on this activity's own notifier before the parent's
        // onCreate runs.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflation comes last, so the bound fields and init follow the completed parent onCreate.
        setContentView(R.layout.activity_login_reg);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Shared lookup for onViewChanged; ids absent from the layout come back as null.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies, so replacing the content rebinds every field, reattaches the
        // listeners and reruns init.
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
     * For example, LoginRegActivity_.intent(this) builds an intent aimed at this subclass.
     */
    public static LoginRegActivity_.IntentBuilder_ intent(Context context) {
        return new LoginRegActivity_.IntentBuilder_(context);
    }

    public static LoginRegActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new LoginRegActivity_.IntentBuilder_(fragment);
    }

    public static LoginRegActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new LoginRegActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every field is assigned from the freshly inflated layout, so earlier references to old
        // views are replaced.
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.id_tv_custom_toolbar_title));
        tvSubTitle = ((TextView) hasViews.internalFindViewById(R.id.id_tv_custom_toolbar_sub_title));
        // Containers are held only as View, which is enough for showing, hiding and click
        // handling.
        mChildInfoContainer = ((View) hasViews.internalFindViewById(R.id.id_container_login_child_info));
        // These assignments rely on the generic return type of internalFindViewById instead of an
        // explicit cast.
        backBtn = hasViews.internalFindViewById(R.id.id_iv_custom_toolbar_back);
        uiLoginQrcode = hasViews.internalFindViewById(R.id.id_container_login_qrcode);
        ivAvatar = ((ImageView) hasViews.internalFindViewById(R.id.id_iv_reg_avatar));
        tvBirthday = ((TextView) hasViews.internalFindViewById(R.id.id_tv_child_birthday));
        etChildName = ((EditText) hasViews.internalFindViewById(R.id.id_et_child_name));
        mWheelContainer = ((View) hasViews.internalFindViewById(R.id.id_container_wheel));
        btnNextStep = ((TextView) hasViews.internalFindViewById(R.id.id_btn_next_step));
        // The three wheels, for year, month and day, are bound separately so that LoginRegActivity
        // can read each one.
        wheelYear = ((WheelItemView) hasViews.internalFindViewById(R.id.id_wheel_year));
        wheelMonth = ((WheelItemView) hasViews.internalFindViewById(R.id.id_wheel_month));
        wheelDay = ((WheelItemView) hasViews.internalFindViewById(R.id.id_wheel_day));
        ivBoy = ((ImageView) hasViews.internalFindViewById(R.id.id_iv_boy));
        tvBoy = ((TextView) hasViews.internalFindViewById(R.id.id_tv_boy));
        ivGirl = ((ImageView) hasViews.internalFindViewById(R.id.id_iv_girl));
        tvGirl = ((TextView) hasViews.internalFindViewById(R.id.id_tv_girl));
        // The gender containers, not their icon and label views, receive the clicks.
        mBoyContainer = hasViews.internalFindViewById(R.id.id_btn_gender_boy);
        mGirlContainer = hasViews.internalFindViewById(R.id.id_btn_gender_girl);
        ivQrCode = ((ImageView) hasViews.internalFindViewById(R.id.id_iv_wx_qr_code));
        tvQrCodeErrorTips = ((TextView) hasViews.internalFindViewById(R.id.id_tv_qrcode_error_tips));
        // These five views are kept only as locals, because all they need is a listener.
        View view_login_by_wechat = hasViews.internalFindViewById(R.id.id_btn_login_by_wechat);
        View view_user_agreement = hasViews.internalFindViewById(R.id.id_tv_user_agreement);
        View view_privacy_agreement = hasViews.internalFindViewById(R.id.id_tv_privacy_agreement);
        View view_init_container = hasViews.internalFindViewById(R.id.id_container_root_view);
        View view_login_by_qrcode = hasViews.internalFindViewById(R.id.id_btn_login_by_qrcode);
        // Every listener below forwards to the same onClick(View), so that method must tell the
        // sources apart by the view passed in.
        if (view_login_by_wechat!= null) {
            view_login_by_wechat.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    LoginRegActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_user_agreement!= null) {
            view_user_agreement.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    LoginRegActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_privacy_agreement!= null) {
            view_privacy_agreement.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    LoginRegActivity_.this.onClick(view);
                }

            }
            );
        }
        if (backBtn!= null) {
            backBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    LoginRegActivity_.this.onClick(view);
                }

            }
            );
        }
        if (tvBirthday!= null) {
            tvBirthday.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    LoginRegActivity_.this.onClick(view);
                }

            }
            );
        }
        // Taps on the name field are also routed to onClick, in addition to the text input the
        // field already handles.
        if (etChildName!= null) {
            etChildName.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    LoginRegActivity_.this.onClick(view);
                }

            }
            );
        }
        if (btnNextStep!= null) {
            btnNextStep.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    LoginRegActivity_.this.onClick(view);
                }

            }
            );
        }
        // A clickable container only sees taps that its clickable children do not consume
        // themselves.
        if (mChildInfoContainer!= null) {
            mChildInfoContainer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    LoginRegActivity_.this.onClick(view);
                }

            }
            );
        }
        // The root container is clickable too, so taps on empty space reach onClick as well.
        if (view_init_container!= null) {
            view_init_container.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    LoginRegActivity_.this.onClick(view);
                }

            }
            );
        }
        if (mBoyContainer!= null) {
            mBoyContainer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    LoginRegActivity_.this.onClick(view);
                }

            }
            );
        }
        if (mGirlContainer!= null) {
            mGirlContainer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    LoginRegActivity_.this.onClick(view);
                }

            }
            );
        }
        // Tapping the avatar reaches onClick like any other source.
        if (ivAvatar!= null) {
            ivAvatar.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    LoginRegActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_login_by_qrcode!= null) {
            view_login_by_qrcode.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    LoginRegActivity_.this.onClick(view);
                }

            }
            );
        }
        // The QR error tips view is clickable, so a tap on it reaches onClick too.
        if (tvQrCodeErrorTips!= null) {
            tvQrCodeErrorTips.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    LoginRegActivity_.this.onClick(view);
                }

            }
            );
        }
        // init runs only after every field and listener above is in place.
        init();
    }

    /**
     * Remembers the starting fragment so that results return to it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<LoginRegActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, LoginRegActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // getActivity supplies the context, so the fragment must be attached when the builder
            // is created.
            super(fragment.getActivity(), LoginRegActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), LoginRegActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // No lastOptions are passed on this path.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context starts the screen without a result, so
                        // requestCode is ignored.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
