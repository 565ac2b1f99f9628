/*
 * Sets up a screen whose toolbar shows a fixed title string and whose back icon closes it, with a
 * HelpPresenter supplied by Dagger. setupActivityComponent builds a per-screen component from the
 * app-wide AppComponent and injects this activity. The subclass HelpActivity_ binds tvTitle and
 * the back click after the layout is set, and then calls init.
 */
package com.britetro.littlebud.ui;

import android.view.View;
import android.widget.TextView;

import com.britetro.littlebud.R;
import com.britetro.littlebud.di.component.DaggerHelpComponent;
import com.britetro.littlebud.di.module.HelpModule;
import com.britetro.littlebud.lib.base.BaseNormalActivityAdv;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.lib.imageloader.ImageLoader;
import com.britetro.littlebud.lib.mvp.BaseModel;
import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.lib.mvp.IModel;
import com.britetro.littlebud.lib.mvp.IViewAdvance;
import com.britetro.littlebud.mvp.presenter.HelpPresenter;
import com.britetro.littlebud.mvp.view.IHelpView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.harry.fastdagger.annotation.MvpFastDagger;

/**
 * EActivity links this screen to the shared blank layout, which HelpActivity_ sets in its
 * onCreate.
 */
@MvpFastDagger(baseModelImpClazz = BaseModel.class, basePresenterClazz = BasePresenter.class, dependencies = AppComponent.class, iBaseModelClazz = IModel.class, iBaseViewClazz = IViewAdvance.class, modules = AppModule.class, name = "Help", scopeClazz = PerActivity.class)
@EActivity(R.layout.activity_common_blank)
public class HelpActivity extends BaseNormalActivityAdv<HelpPresenter> implements IHelpView{

    /**
     * Filled from the app component at the end of setupActivityComponent.
     */
    private ImageLoader mImageLoader;

    /**
     * Package-private so HelpActivity_ can assign it in onViewChanged; it stays null until then.
     */
    @ViewById(R.id.id_tv_custom_toolbar_title)
    TextView tvTitle;

    private static final String TITLE = "帮助与服务";

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // HelpModule receives this activity, and inject(this) fills the injected fields;
        // HelpActivity_MembersInjector shows how mPresenter is assigned from a provider.
        DaggerHelpComponent.builder() //
                .appComponent(appComponent)
                .helpModule(new HelpModule(this))
                .build()
                .inject(this);
        mImageLoader = mApplication.getAppComponent().imageLoader();
    }

    @AfterViews
    void init() {
        // Runs only after the layout is set and tvTitle is bound, so the view can be used here.
        tvTitle.setText(TITLE);
        setToolbarPaddingWhenTransStatusBar();
    }

    @Click(R.id.id_iv_custom_toolbar_back)
    void onBackClick(View view) {
        // Wired only when the layout has the back icon, because HelpActivity_ skips the listener
        // if that view is missing.
        onBackPressed();
    }
}
