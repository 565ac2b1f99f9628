/*
 * Profile screen that lists works in a two-column grid with swipe refresh, plus avatar and
 * settings shortcuts. init enables swipe refresh, binds the adapter once and calls onRefresh;
 * getDataFromNet hands currPage to the presenter, whose onRequestSuccess and onRequestFailed
 * callbacks forward to the base class's load handlers. convert fills each grid cell from a
 * WorkShowBean using mImageLoader, which setupActivityComponent assigns after injecting
 * mPresenter. Clicks on the avatar and settings icons open other screens through a single switch
 * on view id.
 */
package com.britetro.littlebud.ui;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.britetro.littlebud.R;
import com.britetro.littlebud.di.component.DaggerProfileComponent;
import com.britetro.littlebud.di.module.ProfileModule;
import com.britetro.littlebud.lib.base.BaseSingleRecyclerActivity;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.lib.mvp.BaseModel;
import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.lib.mvp.IModel;
import com.britetro.littlebud.lib.mvp.IViewAdvance;
import com.britetro.littlebud.mvp.model.bean.WorkShowBean;
import com.britetro.littlebud.mvp.presenter.ProfilePresenter;
import com.britetro.littlebud.mvp.view.IProfileView;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.harry.fastdagger.annotation.MvpFastDagger;

@EActivity(R.layout.activity_profile)
@MvpFastDagger(name = "Profile", basePresenterClazz = BasePresenter.class, baseModelImpClazz = BaseModel.class,
        scopeClazz = PerActivity.class, dependencies = AppComponent.class, modules = AppModule.class,
        iBaseViewClazz = IViewAdvance.class, iBaseModelClazz = IModel.class)
public class ProfileActivity extends BaseSingleRecyclerActivity<ProfilePresenter, WorkShowBean> implements IProfileView{
    /**
     * Bound when the content view is set; initAdapter passes it to bindAdapter, so it must be
     * non-null by then.
     */
    @ViewById(R.id.id_rv_works)
    RecyclerView mRecyclerView;

    @AfterViews
    void init() {
        // Swipe refresh is added before the adapter exists and before onRefresh is called.
        super.addSwipeRefreshAbility();
        initAdapter();
        onRefresh();
        setToolbarPaddingWhenTransStatusBar();
    }

    @Override
    protected void getDataFromNet() {
        // currPage is inherited state; this method only forwards it, so page tracking stays with
        // the base class.
        mPresenter.getWorksList(currPage);
    }

    @Override
    public void onRequestSuccess(List<WorkShowBean> list) {
        super.onLoadSuccess(list);
    }

    @Override
    public void onRequestFailed(String error) {
        super.onLoadFailed(error);
    }


    private void initAdapter() {
        // Guard so that a second init run, for example after another setContentView, neither
        // rebinds the adapter nor attaches a second item click listener.
        if (mAdapter == null) {
            // Two columns fill row by row: items at index 0 and 1 share the first row, and index 2
            // starts the second.
            super.bindAdapter(R.layout.item_works, mRecyclerView, new GridLayoutManager(this, 2));
            // position indexes mItems directly, so the adapter's positions must line up with that
            // list.
            setOnItemClickListener((adapter, view, position) -> showToast("Click : " + mItems.get(position).getTitle()));
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkShowBean item) {
        // Counts go through String.valueOf so the text overload of setText is picked rather than
        // one taking a resource id.
        helper.setText(R.id.id_tv_child_name, item.getName())
                .setText(R.id.id_tv_child_age, item.getAgeStr())
                .setText(R.id.id_tv_people_count, String.valueOf(item.getViewCount()))
                .setText(R.id.id_tv_praise_count, String.valueOf(item.getPraiseCount()));
        // Depends on mImageLoader, which setupActivityComponent assigns; empty_photo is passed
        // together with the thumbnail.
        mImageLoader.displayImage(item.getThumb(), R.drawable.empty_photo, (ImageView) helper.getView(R.id.id_iv_works_pic));
    }


    @Click({R.id.id_iv_profile_avatar, R.id.id_iv_profile_settings})
    void onClick(View view) {
        // Only the avatar and settings ids are handled; any other id falls through and nothing
        // happens.
        switch (view.getId()) {
            case R.id.id_iv_profile_avatar:
                launchActivity(UserInfoActivity_.class);
                break;
            case R.id.id_iv_profile_settings:
                launchActivity(SettingsActivity_.class);
                break;
        }
    }

    @Click(R.id.id_iv_custom_toolbar_back)
    void onBackClick(View view) {
        onBackPressed();
    }



    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // After inject returns, mPresenter is set, which getDataFromNet needs before any load.
        DaggerProfileComponent.builder()
                .appComponent(appComponent)
                .profileModule(new ProfileModule(this))
                .build()
                .inject(this);
        mImageLoader = mApplication.getAppComponent().imageLoader();
    }
}
