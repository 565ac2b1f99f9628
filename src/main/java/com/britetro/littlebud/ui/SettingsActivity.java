/*
 * Settings screen that shows a fixed menu in a RecyclerView and routes taps on it to other screens
 * or to toasts. After the views are bound, init hides the settings icon, fills mItems and builds
 * the adapter over that same list, so list order is row order. Row taps pass through a
 * bounds-checked listener to onMenuClick, which switches on each entry's id rather than on its
 * position. setupActivityComponent builds this screen's Dagger component around the application
 * component and takes the image loader from the application.
 */
package com.britetro.littlebud.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.britetro.littlebud.R;
import com.britetro.littlebud.bean.SettingsMenuBean;
import com.britetro.littlebud.di.component.DaggerSettingsComponent;
import com.britetro.littlebud.di.module.SettingsModule;
import com.britetro.littlebud.lib.adapter.CommonRecyclerAdapter;
import com.britetro.littlebud.lib.base.BaseNormalActivityAdv;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.lib.imageloader.ImageLoader;
import com.britetro.littlebud.lib.mvp.BaseModel;
import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.lib.mvp.IModel;
import com.britetro.littlebud.lib.mvp.IViewAdvance;
import com.britetro.littlebud.lib.utils.JListKit;
import com.britetro.littlebud.mvp.presenter.SettingsPresenter;
import com.britetro.littlebud.mvp.view.ISettingsView;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.harry.fastdagger.annotation.MvpFastDagger;

@EActivity(R.layout.activity_settings)
@MvpFastDagger(modules = {
        AppModule.class
}, dependencies = {
        AppComponent.class
}, basePresenterClazz = BasePresenter.class,
        baseModelImpClazz = BaseModel.class,
        iBaseModelClazz = IModel.class,
        iBaseViewClazz = IViewAdvance.class,
        scopeClazz = PerActivity.class,
        name = "Settings")
public class SettingsActivity extends BaseNormalActivityAdv<SettingsPresenter> implements ISettingsView {
    @ViewById(R.id.id_iv_profile_settings)
    View ivSettings;
    @ViewById(R.id.id_rv_profile)
    RecyclerView mRecyclerView;

    private ImageLoader mImageLoader;
    // Backs the adapter directly: the adapter is built over this list and the click listener
    // indexes into it, so rows and entries must stay in step.
    private List<SettingsMenuBean> mItems = JListKit.newArrayList();
    private CommonRecyclerAdapter<SettingsMenuBean> mAdapter;

    @AfterViews
    void init() {
        ivSettings.setVisibility(View.GONE);
        generateMenuList();
        initAdapter();
        setToolbarPaddingWhenTransStatusBar();
    }

    private void generateMenuList() {
        // Appends without clearing, so each call adds eight more rows. Ids do not follow list
        // order: the entry with id 4 is added last, so it appears as the final row, at position 7.
        mItems.add(new SettingsMenuBean(0, R.mipmap.ic_launcher_round, "已购课程", "7"));
        mItems.add(new SettingsMenuBean(1, R.mipmap.ic_launcher_round, "手机绑定", "点击绑定"));
        mItems.add(new SettingsMenuBean(2, R.mipmap.ic_launcher_round, "微信绑定", "WX_OFF"));
        mItems.add(new SettingsMenuBean(3, R.mipmap.ic_launcher_round, "联系我们", ""));
        mItems.add(new SettingsMenuBean(5, R.mipmap.ic_launcher_round, "设备管理", ""));
        mItems.add(new SettingsMenuBean(6, R.mipmap.ic_launcher_round, "清除缓存", "161MB"));
        mItems.add(new SettingsMenuBean(7, R.mipmap.ic_launcher_round, "检测更新", "V1.0.0"));
        mItems.add(new SettingsMenuBean(4, R.mipmap.ic_launcher_round, "退出登录", ""));
    }

    private void initAdapter() {
        // The first call creates the adapter and attaches it with a vertical linear layout. Later
        // calls only hand the current list to setNewData.
        if (mAdapter == null) {
            mAdapter = new CommonRecyclerAdapter<SettingsMenuBean>(R.layout.item_settings_menu, mItems) {
                @Override
                protected void convert(BaseViewHolder helper, SettingsMenuBean item) {
                    helper.setImageResource(R.id.id_iv_settings_icon, item.getIcon());
                    helper.setText(R.id.id_tv_settings_name, item.getName());
                    helper.setText(R.id.id_tv_settings_extra, item.getExtra());
                }
            };
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                // Ignores positions outside the list and null entries before dispatching.
                if (position < 0 || position >= mItems.size()) return;
                SettingsMenuBean menuBean = mItems.get(position);
                if (menuBean == null) return;

                onMenuClick(menuBean);
            });
        } else {
            mAdapter.setNewData(mItems);
        }
    }

    private void onMenuClick(SettingsMenuBean menuBean) {
        // The name toast shows for every entry, and it is the only effect for ids 2, 4 and 6,
        // which have no case below. Example: tapping position 6 selects the entry with id 7, so a
        // second toast follows the name toast.
        showToast(menuBean.getName());
        switch (menuBean.getId()) {
            case 0: // 已购课程
                launchActivity(MyCourseActivity_.class);
                break;

            case 1: // 手机绑定
                launchActivity(BindPhoneActivity_.class);
                break;

            case 3: // 联系我们
                launchActivity(ContactUsActivity_.class);
                break;

            case 5: // 设备管理
                launchActivity(DeviceMgrActivity_.class);
                break;

            case 7: //检测更新
                showToast("当前已经是最新版本了");
                break;

        }
    }

    @Click(R.id.id_iv_profile_avatar)
    void onClick(View view) {
        // Only the avatar id is handled, and it is the only view the click annotation binds to
        // this method.
        switch (view.getId()) {
            case R.id.id_iv_profile_avatar:
                launchActivity(UserInfoActivity_.class);
                break;

        }
    }

    @Click(R.id.id_iv_custom_toolbar_back)
    void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the screen's component from the passed application component and a SettingsModule
        // for this view, then injects this activity's members, including the presenter.
        DaggerSettingsComponent.builder()
                .appComponent(appComponent)
                .settingsModule(new SettingsModule(this))
                .build()
                .inject(this);

        // The image loader is read from mApplication's component rather than from the appComponent
        // argument.
        mImageLoader = mApplication.getAppComponent().imageLoader();
    }
}
