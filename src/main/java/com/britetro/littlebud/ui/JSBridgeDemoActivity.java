/*
 * Demonstrates the JS bridge inside a BridgeWebView. Once views are bound, init titles the
 * toolbar, gives the web view a CustomDefaultHandler and loads an inline HTML page whose single
 * button sends a message through window.WebViewJavascriptBridge.send. The back icon acts as the
 * back key. MvpFastDagger describes a JSBridgeDemo component, which setupActivityComponent builds
 * from AppComponent and a JSBridgeDemoModule wrapping this activity to inject the presenter.
 */
package com.britetro.littlebud.ui;

import android.view.View;
import android.widget.TextView;

import com.britetro.littlebud.R;
import com.britetro.littlebud.di.component.DaggerJSBridgeDemoComponent;
import com.britetro.littlebud.di.module.JSBridgeDemoModule;
import com.britetro.littlebud.jsbridge.CustomDefaultHandler;
import com.britetro.littlebud.lib.base.BaseNormalActivityAdv;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.lib.mvp.BaseModel;
import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.lib.mvp.IModel;
import com.britetro.littlebud.lib.mvp.IViewAdvance;
import com.britetro.littlebud.mvp.presenter.JSBridgeDemoPresenter;
import com.britetro.littlebud.mvp.view.IJSBridgeDemoView;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.harry.fastdagger.annotation.MvpFastDagger;

/**
 * JSBridge演示：页面不指定处理器发来的消息由 CustomDefaultHandler 接收
 */
@EActivity(R.layout.activity_js_bridge_demo)
@MvpFastDagger(name = "JSBridgeDemo",
        modules = {AppModule.class},
        dependencies = {AppComponent.class},
        scopeClazz = PerActivity.class,
        basePresenterClazz = BasePresenter.class,
        baseModelImpClazz = BaseModel.class,
        iBaseModelClazz = IModel.class,
        iBaseViewClazz = IViewAdvance.class)
public class JSBridgeDemoActivity extends BaseNormalActivityAdv<JSBridgeDemoPresenter> implements IJSBridgeDemoView {
    private static final String TITLE = "JSBridge";
    // The button calls send with only a message and no handler name, which is the case the default
    // handler covers.
    private static final String DEMO_PAGE = "<html><body>"
            + "<button onclick=\"window.WebViewJavascriptBridge.send('你好，小花蕾')\">发送默认消息</button>"
            + "</body></html>";

    @ViewById(R.id.id_tv_custom_toolbar_title)
    TextView tvTitle;
    // Bound from activity_js_bridge_demo just before init, which uses it right away, so the layout
    // must contain this id.
    @ViewById(R.id.id_bridge_web_view)
    BridgeWebView mWebView;

    @AfterViews
    void init() {
        tvTitle.setText(TITLE);
        setToolbarPaddingWhenTransStatusBar();
        // The handler is in place before the page loads, so even the first click on the button has
        // a receiver.
        mWebView.setDefaultHandler(new CustomDefaultHandler());
        // With a null base URL the page loads as about:blank. The HTML is inline and has no
        // relative links, so it needs no base.
        mWebView.loadDataWithBaseURL(null, DEMO_PAGE, "text/html", "utf-8", null);
    }

    @Click(R.id.id_iv_custom_toolbar_back)
    void onBackClick(View v) {
        // Same path as the system back key through onBackPressed.
        onBackPressed();
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // JSBridgeDemoModule receives this activity as the view, and inject then puts a
        // JSBridgeDemoPresenter into mPresenter.
        DaggerJSBridgeDemoComponent.builder()
                .appComponent(appComponent)
                .jSBridgeDemoModule(new JSBridgeDemoModule(this))
                .build()
                .inject(this);
    }
}
