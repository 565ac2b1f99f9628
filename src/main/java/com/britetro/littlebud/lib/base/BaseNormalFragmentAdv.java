/*
 * Base support-library fragment for presenter-backed screens. In onCreate it takes the hosting
 * BaseActivity, registers with EventBus when useEventBus is true, and passes the application's
 * AppComponent to setupFragmentComponent so a subclass can inject mPresenter. initData runs once,
 * at the first point where the fragment is not hidden; hasInit tracks this across
 * onActivityCreated and onHiddenChanged. One reusable loading Dialog is shown and hidden through
 * the IViewAdvance methods. onDestroy dismisses that dialog, detaches the presenter, unregisters
 * from EventBus and clears the held references.
 */
package com.britetro.littlebud.lib.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.britetro.littlebud.lib.R;
import com.britetro.littlebud.lib.adapter.CustomDialogCallbackAdapter;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.dialog.CustomDialogHelper;
import com.britetro.littlebud.lib.imageloader.ImageLoader;
import com.britetro.littlebud.lib.mvp.IPresenter;
import com.britetro.littlebud.lib.mvp.IViewAdvance;
import com.britetro.littlebud.lib.ui.BaseActivity;
import com.britetro.littlebud.lib.utilcode.BarUtils;
import com.britetro.littlebud.lib.utilcode.ToastUtils;
import com.britetro.littlebud.lib.utils.NetworkUtil;
import com.fentavel.lib.listener.OnCommonListener;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseNormalFragmentAdv<P extends IPresenter> extends Fragment implements IViewAdvance {
    protected final String TAG = getClass().getSimpleName();
    @Inject
    protected P mPresenter;
    protected View mRootView;
    protected ImageLoader imageLoader;
    protected String mAppName;
    /**
     * Created lazily by forceShowLoading, reused by every later call, and cleared in onDestroy.
     */
    private Dialog progressDialog;
    /**
     * Makes initData run only once, whether onActivityCreated or the first onHiddenChanged(false)
     * triggers it.
     */
    protected boolean hasInit = false;
    protected boolean isLoading = false;
    /**
     * Set in onCreate and nulled in onDestroy, so getBaseActivity returns null outside that span.
     */
    private BaseActivity mActivity;
    protected boolean isGoToAppSettings;
    protected OnCommonListener onCommonListener;

    /**
     * Replaces all four paddings: top becomes the status bar height, and left, right and bottom
     * become 0, which pushes toolbar content below the status bar.
     */
    protected void setToolbarPaddingWhenTransStatusBar(ViewGroup toolbar) {
        if (toolbar == null) {
            return;
        }
        toolbar.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Dismisses the dialog before its reference is dropped, so no visible dialog is left
        // without a handle.
        hideLoading();
        progressDialog = null;
        super.onDestroy();
        // The presenter may be null when the host had no mApplication and no component setup ran.
        if (mPresenter != null) {
            mPresenter.onDetach();
        }
        // Must mirror the registration in onCreate, so useEventBus should return the same value at
        // both points.
        if (useEventBus()) {//如果要使用eventbus请将此方法返回true
            EventBus.getDefault().unregister(this);
        }
        this.mPresenter = null;
        mActivity = null;
        mRootView = null;
    }

    protected abstract void setupFragmentComponent(AppComponent appComponent);

    public abstract boolean useEventBus();

    public BaseActivity getBaseActivity() {
        return mActivity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be a BaseActivity; any other host throws ClassCastException here.
        mActivity = (BaseActivity) getActivity();
        if (useEventBus()) {//如果要使用eventbus请将此方法返回true
            // The isRegistered check avoids the EventBus exception raised when the same subscriber
            // registers twice.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
        // With no mApplication, no component setup happens and mPresenter stays unset.
        if(mActivity.mApplication != null){
            setupFragmentComponent(mActivity.mApplication.getAppComponent());
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fragment added while hidden defers initData until onHiddenChanged reports it shown.
        if (!isHidden()) {
            hasInit = true;
            initData();
        }
        // Assigned after initData, so the first initData call still sees mAppName as null.
        mAppName = getString(R.string.app_name);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the first change to shown runs initData; later hide and show cycles do nothing
        // here.
        if (!hidden && !hasInit) {
            hasInit = true;
            initData();
        }
    }

    protected abstract void initData();

    protected abstract void getDataFromNet();

    @Override
    public void showLoading() {
        showLoading(getString(R.string.txt_loading_common));
    }

    @Override
    public void hideLoading() {
        isLoading = false;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showMessage(String message) {
        // Any loading dialog is closed first so it does not stay over the message.
        hideLoading();
        String title = message;
        CustomDialogHelper.DialogParam param = new CustomDialogHelper.DialogParam(title);
        param.setPositiveBtnText("我知道了");
        // With an empty negative label and an empty confirm callback, the dialog only informs the
        // user.
        param.setNegativeBtnText("");
        CustomDialogHelper.showCustomConfirmDialogV2(getBaseActivity(), param, new CustomDialogCallbackAdapter() {
            @Override
            public void onConfirm() {
            }
        });
    }

    @Override
    public void launchActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void launchActivity(Class cls) {
        launchActivity(cls, null);
    }

    @Override
    public void launchActivity(Class cls, String extraData) {
        Intent mIntent = new Intent(getBaseActivity(), cls);
        // A null or empty extraData adds no extra; otherwise the receiver reads it under
        // "KEY_STRING".
        if (!TextUtils.isEmpty(extraData)) {
            mIntent.putExtra("KEY_STRING", extraData);
        }
        launchActivity(mIntent);
    }

    @Override
    public boolean isNetworkConnected() {
        return NetworkUtil.isConnected();
    }

    @Override
    public void showLoading(String tips) {
        forceShowLoading(tips);
    }

    @Override
    public void forceShowLoading(String tips) {
        BaseActivity mActivity = getBaseActivity();
        // A dialog cannot go on a missing or finishing activity, so the call is dropped.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // The first call inflates the layout and builds a non-cancelable dialog: neither back nor
        // an outside tap dismisses it, only hideLoading does.
        if (progressDialog == null) {
            View root = LayoutInflater.from(mActivity).inflate(R.layout.dialog_custom_loading, null);
            TextView tvTip = (TextView) root.findViewById(R.id.tv_tip);
            tvTip.setText(tips);
            progressDialog = new Dialog(mActivity, R.style.CustomDialogWithDim);
            progressDialog.setContentView(root);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        } else {
            // Later calls only replace the tip text on the existing dialog.
            TextView tvTip = (TextView) progressDialog.findViewById(R.id.tv_tip);
            tvTip.setText(tips);
        }
        // Repeated calls do not show an already visible dialog again.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void showToast(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        ToastUtils.showLong(message);
    }

    protected void showLoadErrorMsg(String msg) {
        // A null or empty msg falls back to the generic load-error string.
        if(TextUtils.isEmpty(msg)){
            msg = getString(R.string.txt_load_data_error);
        }
        showToast(msg);
    }

    @Override
    public void hideShortcutMenu() {
        //ignore this
    }

    @Override
    public void hideSoftInput() {
        //ignore this
    }

    @Override
    public void killMyself() {
        //ignore this
    }

    @Override
    public Context getAttachedContext() {
        return getContext();
    }

    @Override
    public void showShortcutMenu() {
        //ignore this
    }

    public <T> void setOnCommonListener(OnCommonListener<T> onCommonListener) {
        this.onCommonListener = onCommonListener;
    }

    protected String getStringValue(int resId, Object... args) {
        // Needs the BaseActivity set in onCreate; before onCreate or after onDestroy this throws
        // NullPointerException. args fill the format placeholders of the resource.
        return getBaseActivity().getResources().getString(resId, args);
    }

    public boolean isVisibleToUser(){
        // True only while the fragment is resumed and its user-visible hint is set.
        return isResumed() && getUserVisibleHint();
    }

    protected void requestFocus(View view) {
        if (view == null) {
            return;
        }
        try {
            // Making the view focusable in touch mode first lets requestFocus succeed when the
            // device is in touch mode.
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
