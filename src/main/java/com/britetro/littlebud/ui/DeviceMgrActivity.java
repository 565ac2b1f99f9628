/*
 * Sets up a screen whose toolbar shows a fixed title string and whose back icon closes it, with a
 * DeviceMgrPresenter supplied by Dagger. setupActivityComponent builds a per-screen component from
 * the app-wide AppComponent and injects this activity. The subclass DeviceMgrActivity_ binds
 * tvTitle and the back click once the layout is set, and then calls init.
 */
package com.britetro.littlebud.ui;

import android.view.View;
import android.widget.TextView;

import com.britetro.littlebud.R;
import com.britetro.littlebud.di.component.DaggerDeviceMgrComponent;
import com.britetro.littlebud.di.module.DeviceMgrModule;
import com.britetro.littlebud.lib.base.BaseNormalActivityAdv;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.lib.imageloader.ImageLoader;
import com.britetro.littlebud.lib.mvp.BaseModel;
import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.lib.mvp.IModel;
import com.britetro.littlebud.lib.mvp.IViewAdvance;
import com.britetro.littlebud.mvp.presenter.DeviceMgrPresenter;
import com.britetro.littlebud.mvp.view.IDeviceMgrView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.harry.fastdagger.annotation.MvpFastDagger;

/**
 * EActivity ties this screen to the shared blank layout, which DeviceMgrActivity_ sets in its
 * onCreate.
 */
@MvpFastDagger(baseModelImpClazz = BaseModel.class, basePresenterClazz = BasePresenter.class, dependencies = AppComponent.class, iBaseModelClazz = IModel.class, iBaseViewClazz = IViewAdvance.class, modules = AppModule.class, name = "DeviceMgr", scopeClazz = PerActivity.class)
@EActivity(R.layout.activity_common_blank)
public class DeviceMgrActivity extends BaseNormalActivityAdv<DeviceMgrPresenter> implements IDeviceMgrView{

    /**
     * Filled from the app component at the end of setupActivityComponent.
     */
    private ImageLoader mImageLoader;

    /**
     * Package-private rather than private so DeviceMgrActivity_ can assign it in onViewChanged; it
     * stays null until that runs.
     */
    @ViewById(R.id.id_tv_custom_toolbar_title)
    TextView tvTitle;

    private static final String TITLE = "设备管理";

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // DeviceMgrModule receives this activity, and inject(this) fills the injected fields;
        // DeviceMgrActivity_MembersInjector shows how mPresenter is assigned from a provider.
        DaggerDeviceMgrComponent.builder() //
                .appComponent(appComponent)
                .deviceMgrModule(new DeviceMgrModule(this))
                .build()
                .inject(this);
        mImageLoader = mApplication.getAppComponent().imageLoader();
    }

    @AfterViews
    void init() {
        // Runs only after the layout is set and tvTitle is bound, so the view is available here.
        tvTitle.setText(TITLE);
        setToolbarPaddingWhenTransStatusBar();
    }

    @Click(R.id.id_iv_custom_toolbar_back)
    void onBackClick(View view) {
        // Wired only when the layout contains the back icon, because DeviceMgrActivity_ skips the
        // listener if that view is missing.
        onBackPressed();
    }
}
