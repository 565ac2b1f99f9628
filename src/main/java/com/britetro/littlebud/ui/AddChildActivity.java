/*
 * Screen with the common blank layout and a custom toolbar. The title is set to the fixed TITLE
 * text, and the back button goes through onBackPressed. setupActivityComponent builds the Dagger
 * component from the app component plus an AddChildModule bound to this view, injects the
 * presenter, and keeps the app's image loader. init runs once the annotated views are bound, so
 * tvTitle is non-null there.
 */
package com.britetro.littlebud.ui;

import android.view.View;
import android.widget.TextView;

import com.britetro.littlebud.R;
import com.britetro.littlebud.di.component.DaggerAddChildComponent;
import com.britetro.littlebud.di.module.AddChildModule;
import com.britetro.littlebud.lib.base.BaseNormalActivityAdv;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.lib.imageloader.ImageLoader;
import com.britetro.littlebud.lib.mvp.BaseModel;
import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.lib.mvp.IModel;
import com.britetro.littlebud.lib.mvp.IViewAdvance;
import com.britetro.littlebud.mvp.presenter.AddChildPresenter;
import com.britetro.littlebud.mvp.view.IAddChildView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.harry.fastdagger.annotation.MvpFastDagger;

@EActivity(R.layout.activity_common_blank)
@MvpFastDagger(name = "AddChild",
        modules = {AppModule.class},
        dependencies = {AppComponent.class},
        scopeClazz = PerActivity.class,
        basePresenterClazz = BasePresenter.class,
        baseModelImpClazz = BaseModel.class,
        iBaseModelClazz = IModel.class,
        iBaseViewClazz = IViewAdvance.class)
public class AddChildActivity extends BaseNormalActivityAdv<AddChildPresenter> implements IAddChildView{
    // Fixed toolbar title text, applied in init.
    private static final String TITLE = "添加小孩";

    @ViewById(R.id.id_tv_custom_toolbar_title)
    TextView tvTitle;

    // Assigned in setupActivityComponent rather than by injection, so it stays null until that
    // method has run.
    private ImageLoader mImageLoader;

    @AfterViews
    void init(){
        // Requires tvTitle to be bound; if it is called before the views are bound, this throws
        // NullPointerException.
        tvTitle.setText(TITLE);
        setToolbarPaddingWhenTransStatusBar();
    }

    @Click(R.id.id_iv_custom_toolbar_back)
    void onBackClick(View v){
        onBackPressed();
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // The module receives this activity as its view, so the presenter it provides talks back
        // to this screen.
        DaggerAddChildComponent
                .builder()
                .appComponent(appComponent)
                .addChildModule(new AddChildModule(this))
                .build()
                .inject(this);

        // Reads the loader through mApplication's component rather than the appComponent
        // parameter, so mApplication must already be non-null when this runs.
        mImageLoader = mApplication.getAppComponent().imageLoader();
    }
}
