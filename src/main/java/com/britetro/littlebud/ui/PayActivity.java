/*
 * Shows a payment screen built on a blank common layout with a custom toolbar title and a back
 * button. Once the layout's views are bound, init sets the title and adjusts toolbar padding, and
 * the back arrow hands off to the standard back handling. setupActivityComponent builds a
 * per-activity Dagger component from the application component and a PayModule wrapping this
 * activity, then injects this activity, which is how mPresenter gets filled.
 */
package com.britetro.littlebud.ui;

import android.view.View;
import android.widget.TextView;

import com.britetro.littlebud.R;
import com.britetro.littlebud.di.component.DaggerPayComponent;
import com.britetro.littlebud.di.module.PayModule;
import com.britetro.littlebud.lib.base.BaseNormalActivityAdv;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.lib.imageloader.ImageLoader;
import com.britetro.littlebud.lib.mvp.BaseModel;
import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.lib.mvp.IModel;
import com.britetro.littlebud.lib.mvp.IViewAdvance;
import com.britetro.littlebud.mvp.presenter.PayPresenter;
import com.britetro.littlebud.mvp.view.IPayView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.harry.fastdagger.annotation.MvpFastDagger;

@EActivity(R.layout.activity_common_blank)
@MvpFastDagger(name = "Pay", basePresenterClazz = BasePresenter.class, baseModelImpClazz = BaseModel.class,
        scopeClazz = PerActivity.class, dependencies = AppComponent.class, modules = AppModule.class,
        iBaseViewClazz = IViewAdvance.class, iBaseModelClazz = IModel.class)
public class PayActivity extends BaseNormalActivityAdv<PayPresenter> implements IPayView {
    /**
     * Filled only when the content view is set, so it is null before that and must only be touched
     * from init or later.
     */
    @ViewById(R.id.id_tv_custom_toolbar_title)
    TextView tvTitle;
    private static final String TITLE = "购买支付";

    private ImageLoader mImageLoader;

    /**
     * Runs after view binding, which is what makes tvTitle non-null here.
     */
    @AfterViews
    void init() {
        tvTitle.setText(TITLE);
        setToolbarPaddingWhenTransStatusBar();
    }

    @Click(R.id.id_iv_custom_toolbar_back)
    void onBackClick(View view) {
        onBackPressed();
    }



    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // The builder needs both the app component and a module built around this activity;
        // inject(this) assigns mPresenter, so the presenter is usable only after this chain
        // returns.
        DaggerPayComponent.builder()
                .appComponent(appComponent)
                .payModule(new PayModule(this))
                .build()
                .inject(this);
        mImageLoader = mApplication.getAppComponent().imageLoader();
    }
}
