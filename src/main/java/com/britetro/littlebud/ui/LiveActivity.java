/*
 * Shows a screen whose toolbar carries a fixed title and a back button. setupActivityComponent
 * builds a component from the app component and a module bound to this view, injects this
 * activity, then keeps the app-wide image loader; after the views are bound, init sets the title
 * and pads the toolbar.
 */
package com.britetro.littlebud.ui;

import android.view.View;
import android.widget.TextView;

import com.britetro.littlebud.R;
import com.britetro.littlebud.di.component.DaggerLiveComponent;
import com.britetro.littlebud.di.module.LiveModule;
import com.britetro.littlebud.lib.base.BaseNormalActivityAdv;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.lib.imageloader.ImageLoader;
import com.britetro.littlebud.lib.mvp.BaseModel;
import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.lib.mvp.IModel;
import com.britetro.littlebud.lib.mvp.IViewAdvance;
import com.britetro.littlebud.mvp.presenter.LivePresenter;
import com.britetro.littlebud.mvp.view.ILiveView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.harry.fastdagger.annotation.MvpFastDagger;

/**
 * 描述：直播Activity
 */
@MvpFastDagger(name = "Live", scopeClazz = PerActivity.class, dependencies = AppComponent.class,
        modules = AppModule.class, basePresenterClazz = BasePresenter.class,
        baseModelImpClazz = BaseModel.class, iBaseModelClazz = IModel.class,
        iBaseViewClazz = IViewAdvance.class)
@EActivity(R.layout.activity_live)
public class LiveActivity extends BaseNormalActivityAdv<LivePresenter> implements ILiveView{
    /**
     * Set in setupActivityComponent, so it stays null until that method has run.
     */
    private ImageLoader mImageLoader;
    @ViewById(R.id.id_tv_custom_toolbar_title)
    TextView tvTitle;

    private static final String TITLE = "直播";

    /**
     * Called from the subclass's onViewChanged after tvTitle is bound; tvTitle is used without a
     * null check, so the layout must contain the title view.
     */
    @AfterViews
    void init(){
        tvTitle.setText(TITLE);
        setToolbarPaddingWhenTransStatusBar();
    }

    /**
     * The toolbar back view acts the same as the system back key.
     */
    @Click(R.id.id_iv_custom_toolbar_back)
    void onBackClick(View view){
        onBackPressed();
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerLiveComponent
                .builder()
                .appComponent(appComponent)
                .liveModule(new LiveModule(this))
                .build()
                .inject(this);
        // Read after inject, once the component has been built; mApplication comes from the base
        // class.
        mImageLoader = mApplication.getAppComponent().imageLoader();
    }
}
