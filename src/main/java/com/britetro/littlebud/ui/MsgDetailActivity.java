/*
 * Shows the full content of one inbox message in a web view. After the views are bound, init sets
 * the toolbar. If the message bean extra is present, init then requests the message detail over
 * the network. The request callback turns the returned rich-text content into HTML and loads it
 * into the web view. A loading indicator is shown between the request's start and finish.
 * setupActivityComponent builds the Dagger component that injects the presenter, and it also takes
 * an image loader from the application's component.
 */
package com.britetro.littlebud.ui;

import android.view.View;
import android.widget.TextView;

import com.britetro.littlebud.R;
import com.britetro.littlebud.base.BaseWebActivity;
import com.britetro.littlebud.di.component.DaggerMsgDetailComponent;
import com.britetro.littlebud.di.module.MsgDetailModule;
import com.britetro.littlebud.lib.adapter.HttpCallbackAdapter;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.lib.imageloader.ImageLoader;
import com.britetro.littlebud.lib.mvp.BaseModel;
import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.lib.mvp.IModel;
import com.britetro.littlebud.lib.mvp.IViewAdvance;
import com.britetro.littlebud.mvp.model.bean.InboxMsgBean;
import com.britetro.littlebud.mvp.model.request.MessageDetailRequest;
import com.britetro.littlebud.mvp.model.response.MessageDetailDTO;
import com.britetro.littlebud.mvp.presenter.MsgDetailPresenter;
import com.britetro.littlebud.mvp.view.IMsgDetailView;
import com.britetro.littlebud.tbs.utils.X5WebView;
import com.fentavel.lib.richtext.RichTextUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.harry.fastdagger.annotation.MvpFastDagger;

@EActivity(R.layout.activity_msg_detail)
@MvpFastDagger(scopeClazz = PerActivity.class, dependencies = AppComponent.class, modules = AppModule.class, name = "MsgDetail", basePresenterClazz = BasePresenter.class, iBaseViewClazz = IViewAdvance.class, baseModelImpClazz = BaseModel.class, iBaseModelClazz = IModel.class)
public class MsgDetailActivity extends BaseWebActivity<MsgDetailPresenter> implements IMsgDetailView {

    private static final String TITLE = "消息详情";

    @ViewById(R.id.id_tv_custom_toolbar_title)
    TextView tvTitle;

    @ViewById(R.id.id_x5_web)
    X5WebView mWebView;

    /**
     * Filled from the intent extra under this key before init runs. It stays null when the caller
     * did not supply it, and init checks for that case.
     */
    @Extra("KEY_SERIALIZABLE_BEAN")
    InboxMsgBean mInboxMsgBean;

    private ImageLoader mImageLoader;

    @AfterViews
    void init(){

        tvTitle.setText(TITLE);
        setToolbarPaddingWhenTransStatusBar();

        // Without the bean there is no message to ask for, so the activity shows an exit dialog
        // and returns before getDataFromNet would dereference it.
        if(mInboxMsgBean == null){
            showExitMessageDialog("消息错误，无法查看。");
            return;
        }

        getDataFromNet();
        initWebView(mWebView, "", null);
    }

    @Override
    protected void getDataFromNet() {

        // The request is built from the bean's message value and sent by get(). The callback's
        // onStart shows the loader, onResult or onFail handles the outcome, and onFinish hides the
        // loader again.
        new MessageDetailRequest(this, mInboxMsgBean.getMessage())
                .setHttpCallback(new HttpCallbackAdapter<MessageDetailRequest, MessageDetailDTO>(){
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onResult(MessageDetailRequest request, MessageDetailDTO result) {
                        String content = result.getContent();
                        // A null base URL with the "text/html" type and utf-8 encoding loads the
                        // converted markup as an inline page rather than as a URL.
                        mWebView.loadDataWithBaseURL(null, RichTextUtils.transRichText(content), "text/html", "utf-8", null);
                    }

                    @Override
                    public void onFail(MessageDetailRequest request, int status, String message) {
                        // On failure only the message text is shown, and the web view keeps
                        // whatever it already had.
                        showMessage(message);
                    }

                    @Override
                    public void onFinish() {
                        // Paired with showLoading in onStart, so the indicator is cleared once the
                        // request finishes.
                        hideLoading();
                    }
                }).get();
    }

    @Click(R.id.id_iv_custom_toolbar_back)
    void onBackClick(View view){
        onBackPressed();
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerMsgDetailComponent.builder()
                .appComponent(appComponent)
                .msgDetailModule(new MsgDetailModule(this))
                .build()
                .inject(this);

        mImageLoader = mApplication.getAppComponent().imageLoader();
    }
}
