/*
 * Shows the signed-in user's profile header above a two-column grid of shows, with two category
 * tabs that choose which list is requested. initData binds the adapter, refreshes and fills the
 * header. onRefresh clears the old items and hands off to the base refresh, and getDataFromNet
 * sends a UserShowRequest whose result goes through onRequestSuccess to the base onLoadSuccess. A
 * tab tap stores the new mCategoryPosition, fades the tab colors, slides the indicator and
 * refreshes only when the slide ends, with isAnimating blocking other taps until then. Login and
 * network events re-run the header and the refresh.
 */
package com.britetro.littlebud.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.CountDownTimer;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.britetro.littlebud.R;
import com.britetro.littlebud.bean.ChildShowDTO;
import com.britetro.littlebud.di.component.DaggerMeComponent;
import com.britetro.littlebud.di.module.MeModule;
import com.britetro.littlebud.event.OpenSettingsEvent;
import com.britetro.littlebud.lib.account.SAccountUtil;
import com.britetro.littlebud.lib.adapter.HttpCallbackAdapter;
import com.britetro.littlebud.lib.base.BaseSingleRecyclerFragment;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.lib.event.LoginStateChangedEvent;
import com.britetro.littlebud.lib.imageloader.ImageLoader;
import com.britetro.littlebud.lib.mvp.BaseModel;
import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.lib.mvp.IModel;
import com.britetro.littlebud.lib.mvp.IViewAdvance;
import com.britetro.littlebud.lib.provider.CustomStatusPageHelper;
import com.britetro.littlebud.lib.utils.GlideStaticUtils;
import com.britetro.littlebud.lib.utils.JDateKit;
import com.britetro.littlebud.lib.utils.JLogUtil;
import com.britetro.littlebud.lib.utils.NetworkUtil;
import com.britetro.littlebud.mvp.model.bean.WorkShowBean;
import com.britetro.littlebud.mvp.model.request.UserShowRequest;
import com.britetro.littlebud.mvp.presenter.MePresenter;
import com.britetro.littlebud.mvp.view.IMeView;
import com.britetro.littlebud.ui.UserInfoActivity_;
import com.britetro.littlebud.utils.LaunchActivityHelper;
import com.fentavel.lib.event.NetworkChangedEvent;

import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.harry.fastdagger.annotation.MvpFastDagger;

@MvpFastDagger(name = "Me",
        iBaseModelClazz = IModel.class,
        basePresenterClazz = BasePresenter.class,
        baseModelImpClazz = BaseModel.class,
        iBaseViewClazz = IViewAdvance.class,
        scopeClazz = PerActivity.class,
        dependencies = {AppComponent.class},
        modules = {AppModule.class})
@EFragment(R.layout.fragment_me)
public class MeFragment extends BaseSingleRecyclerFragment<MePresenter, ChildShowDTO> implements IMeView {
    // Ten opaque grays from darkest to white, indexed 0 to 9 by the tab fade in onCategoryChanged;
    // the selected tab ends on COLORS[9] and the other on COLORS[0].
    private static final int[] COLORS = new int[]{
            0xff666666,
            0xff777777,
            0xff888888,
            0xff999999,
            0xffAAAAAA,
            0xffBBBBBB,
            0xffCCCCCC,
            0xffDDDDDD,
            0xffEEEEEE,
            0xffFFFFFF
    };
    @ViewById(R.id.id_rv_works)
    RecyclerView mRecyclerView;

    @ViewById(R.id.id_tv_course_category_0)
    TextView tvCategory0;
    @ViewById(R.id.id_tv_course_category_1)
    TextView tvCategory1;
    @ViewById(R.id.id_me_category_indicator)
    View mIndicator;

    //profile
    @ViewById(R.id.id_iv_profile_avatar)
    ImageView ivAvatar;
    @ViewById(R.id.id_tv_profile_name)
    TextView tvNickname;
    @ViewById(R.id.id_tv_profile_age)
    TextView tvAge;
    @ViewById(R.id.id_tv_study_hours)
    TextView tvStudyHours;
    @ViewById(R.id.id_tv_study_course_count)
    TextView tvCourseCount;

    // 0 or 1 for the selected tab; getDataFromNet reads it to pick the request argument, so it
    // must change before the refresh that follows a tab switch.
    private int mCategoryPosition = 0;
    private ImageLoader mImageLoader;
    // True from a tab switch until the indicator animation ends; onCategoryChanged ignores taps
    // while it is set.
    private boolean isAnimating = false;

    @Override
    protected void setupFragmentComponent(AppComponent appComponent) {
        // Builds the Dagger component from the shared app component plus a MeModule bound to this
        // view, then injects this fragment.
        DaggerMeComponent.builder()
                .appComponent(appComponent)
                .meModule(new MeModule(this))
                .build()
                .inject(this);

        // Kept for convert, which loads each item's thumbnail through it.
        mImageLoader = appComponent.imageLoader();
    }

    @Override
    public boolean useEventBus() {
        // Opts this fragment in to event delivery for the two @Subscribe handlers below.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStateChangedEvent(LoginStateChangedEvent event){
        // A login or logout changes both the header and whose shows are listed, so both are
        // redone.
        displayUserInfo();
        onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangedEvent(NetworkChangedEvent event){
        if(event.isConnected()){
            // Calls the base refresh directly, so the list is not cleared first and the offline
            // check in this class's onRefresh is skipped.
            super.onRefresh();
        }
    }

    private void displayUserInfo() {
        // Logged in: values come from SAccountUtil; logged out: a default avatar, a fixed name
        // text and zero counts.
        if(SAccountUtil.hasLogin()){
            GlideStaticUtils.displayCircleImage(SAccountUtil.getAvatar(), R.mipmap.ic_mascot_avatar, ivAvatar);
            tvNickname.setText(SAccountUtil.getNickname());
            tvAge.setText(SAccountUtil.getAgeStr());
            tvCourseCount.setText(String.valueOf(SAccountUtil.getDoneChapters()));
            // The account value is handled as minutes and formatted by JDateKit.
            int minute = SAccountUtil.getLearningHours();
            tvStudyHours.setText(JDateKit.minuteToStringChinese(minute));
        }else{
            ivAvatar.setImageResource(R.mipmap.ic_mascot_avatar);
            tvNickname.setText("未登录");
            tvAge.setText("");
            tvStudyHours.setText(String.valueOf(0));
            tvCourseCount.setText(String.valueOf(0));
        }

    }

    @Override
    protected void initData() {
        // The adapter is bound before onRefresh so a connected refresh can reset it and an offline
        // refresh can attach its error view to it.
        addSwipeRefreshAbility(getView());
        initAdapter();
        onRefresh();
        displayUserInfo();
    }

    @Override
    public void onRefresh() {
        if(NetworkUtil.isConnected()){
            // Pushing an empty list first keeps the previous category's items from showing while
            // the new request runs.
            if(mItems != null){
                mItems.clear();
                if(mAdapter != null){
                    mAdapter.setNewData(mItems);
                }
            }
            super.onRefresh();
        }else{
            // Offline: no request is made; the error view becomes the adapter's empty view
            // instead.
            errorView = CustomStatusPageHelper.makeErrorView(0, "你还没有连接网络哦\n请连接网络后重新尝试吧");
            mAdapter.setEmptyView(errorView);
        }
    }

    @Override
    protected void getDataFromNet() {
        // Tab 0 sends 2 and tab 1 sends 1 as the request's second argument.
        new UserShowRequest(getActivity(), mCategoryPosition == 0 ? 2 : 1).setHttpCallback(new HttpCallbackAdapter<UserShowRequest, List<ChildShowDTO>>(){

            @Override
            public void onResult(UserShowRequest request, List<ChildShowDTO> result) {
                onRequestSuccess(result);
            }

            @Override
            public void onFail(UserShowRequest request, int errorCode, String errorMessage) {
                // A failed request shows its message as a toast only; the base onLoadFailed is not
                // called from here.
                showToast(errorMessage);
            }
        }).get();
    }

    @Override
    public void onRequestSuccess(List<ChildShowDTO> list) {
        super.onLoadSuccess(list);
    }

    @Override
    public void onRequestFailed(String errorMessage) {
        super.onLoadFailed(errorMessage);
    }

    private void initAdapter() {
        // Binds only once, so later calls leave the existing adapter and click listener in place.
        if (mAdapter == null) {
            bindAdapter(R.layout.item_works_profile, mRecyclerView, new GridLayoutManager(getAttachedContext(), 2));

            setOnItemClickListener((adapter1, view, position) -> {
                // The position indexes mItems directly, so the click opens the show at that grid
                // cell.
                ChildShowDTO child = mItems.get(position);
                LaunchActivityHelper.openShowDetail(getAttachedContext(), new WorkShowBean(child));
            });
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, ChildShowDTO item) {
        holder.setText(R.id.id_tv_child_name, item.getCourse_title());
        // The age cell always shows the same fixed text; it is not taken from the item.
        holder.setText(R.id.id_tv_child_age, "未知");
        holder.setText(R.id.id_tv_view_count, String.valueOf(item.getViews()));
        mImageLoader.displayImage(item.getShow_thumbnail(), R.drawable.empty_photo, holder.<ImageView>getView(R.id.id_iv_works_pic));
    }

    @Override
    protected boolean canLoadMore() {
        // Each category loads in one request with no paging.
        return false;
    }

    @Click({R.id.id_iv_profile_settings,
            R.id.id_iv_profile_avatar,
            R.id.id_tv_course_category_0,
            R.id.id_tv_course_category_1})
    void onClick(View view){
        switch (view.getId()){
            case R.id.id_iv_profile_settings:
                // Settings are opened by whichever subscriber handles OpenSettingsEvent, not by
                // this fragment.
                EventBus.getDefault().post(new OpenSettingsEvent());
                break;
           case R.id.id_iv_profile_avatar:
                launchActivity(UserInfoActivity_.class);
                break;
            case R.id.id_tv_course_category_0:
                onCategoryChanged(0);
                break;
            case R.id.id_tv_course_category_1:
                onCategoryChanged(1);
                break;
        }
    }

    // Tick counter shared with the timer in onCategoryChanged; reset to 0 at the start and in
    // onFinish.
    int tickTimes = 0;
    private void onCategoryChanged(int position){
        // Tapping the current tab does nothing, and so does any tap during a running switch.
        if(position == mCategoryPosition)
            return;

        if(isAnimating)
            return;

        mCategoryPosition = position;
        isAnimating = true;
        tickTimes = 0;
        // Ticks about every 22 ms over 260 ms, which can give up to 12 ticks; the guard below
        // stops at 10 so COLORS[tickTimes] and COLORS[9 - tickTimes] stay within 0 to 9.
        CountDownTimer timer = new CountDownTimer(260, 22) {
            @Override
            public void onTick(long millisUntilFinished) {
                if(tickTimes >= 10)
                    return;
                // For position 0, tab 0 walks COLORS[0] to COLORS[9] while tab 1 walks COLORS[9]
                // to COLORS[0]; position 1 mirrors this.
                if(position == 0){
                    tvCategory0.setTextColor(COLORS[tickTimes]);
                    tvCategory1.setTextColor(COLORS[9 - tickTimes]);
                }else{
                    tvCategory0.setTextColor(COLORS[9 - tickTimes]);
                    tvCategory1.setTextColor(COLORS[tickTimes]);
                }
                tickTimes ++;
            }

            @Override
            public void onFinish() {
                JLogUtil.d("onFinish");
                tickTimes = 0;
                // Sets the end colors directly, so the tabs finish correctly even if fewer than 10
                // ticks ran.
                if(position == 0){
                    tvCategory0.setTextColor(COLORS[9]);
                    tvCategory1.setTextColor(COLORS[0]);
                }else{
                    tvCategory0.setTextColor(COLORS[0]);
                    tvCategory1.setTextColor(COLORS[9]);
                }
            }
        };
        timer.start();

        // Tab 1's indicator position is one indicator width to the right of tab 0's; e.g. with w =
        // 200 a switch to tab 0 slides from 200 to 0.
        int w = mIndicator.getWidth();
        float fromX = position == 0 ? w : 0;
        float toX = position == 0 ? 0 : w;
        ObjectAnimator animator = ObjectAnimator.ofFloat(mIndicator, "translationX", fromX, toX);
        animator.setDuration(222);
        animator.start();
        // The listener is added right after start but before the animation can end, so
        // onAnimationEnd still runs.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;

                // The list reloads only after the slide finishes, using the mCategoryPosition set
                // above.
                onRefresh();
            }
        });
    }
}
