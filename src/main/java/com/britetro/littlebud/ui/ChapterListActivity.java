/*
 * Shows a screen with a fixed toolbar title and a back button, and gets its ChapterListPresenter
 * from a ChapterList Dagger component built on the shared AppComponent. The MvpFastDagger
 * annotation names the modules, scope and base MVP types for that component. The EActivity
 * annotation ties the class to the blank common layout. Views are looked up before init runs.
 * setupActivityComponent receives the AppComponent and injects mPresenter through the component.
 */
package com.britetro.littlebud.ui;

import android.view.View;
import android.widget.TextView;

import com.britetro.littlebud.R;
import com.britetro.littlebud.di.component.DaggerChapterListComponent;
import com.britetro.littlebud.di.module.ChapterListModule;
import com.britetro.littlebud.lib.base.BaseNormalActivityAdv;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.lib.mvp.BaseModel;
import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.lib.mvp.IModel;
import com.britetro.littlebud.lib.mvp.IViewAdvance;
import com.britetro.littlebud.mvp.presenter.ChapterListPresenter;
import com.britetro.littlebud.mvp.view.IChapterListView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.harry.fastdagger.annotation.MvpFastDagger;

@EActivity(R.layout.activity_common_blank)
@MvpFastDagger(name = "ChapterList",
        modules = {AppModule.class},
        dependencies = {AppComponent.class},
        scopeClazz = PerActivity.class,
        basePresenterClazz = BasePresenter.class,
        baseModelImpClazz = BaseModel.class,
        iBaseModelClazz = IModel.class,
        iBaseViewClazz = IViewAdvance.class)
public class ChapterListActivity extends BaseNormalActivityAdv<ChapterListPresenter> implements IChapterListView {
    // The toolbar title is fixed in code and is not read from the launching intent.
    private static final String TITLE = "课程章节列表";

    @ViewById(R.id.id_tv_custom_toolbar_title)
    TextView tvTitle;

    // Runs only after the view lookup, so tvTitle is already assigned here; it would be null if
    // the layout had no toolbar title id.
    @AfterViews
    void init() {
        tvTitle.setText(TITLE);
        setToolbarPaddingWhenTransStatusBar();
    }

    // The toolbar back arrow behaves like the system back key.
    @Click(R.id.id_iv_custom_toolbar_back)
    void onBackClick(View v) {
        onBackPressed();
    }

    // The ChapterListModule gets this activity as its view, and inject(this) assigns mPresenter
    // from the component's provider.
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerChapterListComponent.builder()
                .appComponent(appComponent)
                .chapterListModule(new ChapterListModule(this))
                .build()
                .inject(this);
    }
}
