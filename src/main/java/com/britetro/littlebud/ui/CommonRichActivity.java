/*
 * Shows the blank common layout with a toolbar back button, and gets a CommonRichPresenter from a
 * CommonRich Dagger component built on the shared AppComponent. The MvpFastDagger annotation names
 * the modules, scope and base MVP types for that component, and EActivity binds the layout. init
 * only adjusts the toolbar padding; nothing else is set up on the screen in this class.
 */
package com.britetro.littlebud.ui;

import android.view.View;

import com.britetro.littlebud.R;
import com.britetro.littlebud.di.component.DaggerCommonRichComponent;
import com.britetro.littlebud.di.module.CommonRichModule;
import com.britetro.littlebud.lib.base.BaseNormalActivityAdv;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.lib.mvp.BaseModel;
import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.lib.mvp.IModel;
import com.britetro.littlebud.lib.mvp.IViewAdvance;
import com.britetro.littlebud.mvp.presenter.CommonRichPresenter;
import com.britetro.littlebud.mvp.view.ICommonRichView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.harry.fastdagger.annotation.MvpFastDagger;

@EActivity(R.layout.activity_common_blank)
@MvpFastDagger(name = "CommonRich",
        modules = {AppModule.class},
        dependencies = {AppComponent.class},
        scopeClazz = PerActivity.class,
        basePresenterClazz = BasePresenter.class,
        baseModelImpClazz = BaseModel.class,
        iBaseModelClazz = IModel.class,
        iBaseViewClazz = IViewAdvance.class)
public class CommonRichActivity extends BaseNormalActivityAdv<CommonRichPresenter> implements ICommonRichView {
    // Runs after the views are bound, and applies only the toolbar padding.
    @AfterViews
    void init() {
        setToolbarPaddingWhenTransStatusBar();
    }

    // The toolbar back arrow acts like the system back key.
    @Click(R.id.id_iv_custom_toolbar_back)
    void onBackClick(View v) {
        onBackPressed();
    }

    // The CommonRichModule holds this activity as its view, and inject(this) sets mPresenter from
    // the component's provider.
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerCommonRichComponent.builder()
                .appComponent(appComponent)
                .commonRichModule(new CommonRichModule(this))
                .build()
                .inject(this);
    }
}
