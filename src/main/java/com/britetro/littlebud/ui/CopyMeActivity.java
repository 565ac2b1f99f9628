/*
 * A bare screen on the common blank layout: it only applies toolbar padding once views are bound
 * and lets the back icon act as the back key. ContactUsActivity and JSBridgeDemoActivity follow
 * the same layout. MvpFastDagger describes a CopyMe component, and setupActivityComponent builds
 * it from AppComponent and a CopyMeModule wrapping this activity before injecting the presenter.
 */
package com.britetro.littlebud.ui;

import android.view.View;

import com.britetro.littlebud.R;
import com.britetro.littlebud.di.component.demo.DaggerCopyMeComponent;
import com.britetro.littlebud.di.module.demo.CopyMeModule;
import com.britetro.littlebud.lib.base.BaseNormalActivityAdv;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.lib.mvp.BaseModel;
import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.lib.mvp.IModel;
import com.britetro.littlebud.lib.mvp.IViewAdvance;
import com.britetro.littlebud.mvp.presenter.demo.CopyMePresenter;
import com.britetro.littlebud.mvp.view.demo.ICopyMeView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.harry.fastdagger.annotation.MvpFastDagger;

/**
 * 页面模板
 */
@EActivity(R.layout.activity_common_blank)
@MvpFastDagger(name = "CopyMe",
        modules = {AppModule.class},
        dependencies = {AppComponent.class},
        scopeClazz = PerActivity.class,
        basePresenterClazz = BasePresenter.class,
        baseModelImpClazz = BaseModel.class,
        iBaseModelClazz = IModel.class,
        iBaseViewClazz = IViewAdvance.class)
public class CopyMeActivity extends BaseNormalActivityAdv<CopyMePresenter> implements ICopyMeView {
    // Runs once the layout's views are bound, per @AfterViews, so any setup that touches views
    // belongs here.
    @AfterViews
    void init() {
        setToolbarPaddingWhenTransStatusBar();
    }

    @Click(R.id.id_iv_custom_toolbar_back)
    void onBackClick(View v) {
        // The back icon and the system back key share one path through onBackPressed.
        onBackPressed();
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // AppComponent supplies the shared dependencies and CopyMeModule holds this activity as
        // the view. inject then sets mPresenter to a CopyMePresenter.
        DaggerCopyMeComponent.builder()
                .appComponent(appComponent)
                .copyMeModule(new CopyMeModule(this))
                .build()
                .inject(this);
    }
}
