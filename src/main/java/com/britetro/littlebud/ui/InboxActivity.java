package com.britetro.littlebud.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.britetro.littlebud.R;
import com.britetro.littlebud.di.component.DaggerInboxComponent;
import com.britetro.littlebud.di.module.InboxModule;
import com.britetro.littlebud.lib.adapter.HttpCallbackAdapter;
import com.britetro.littlebud.lib.base.BaseSingleRecyclerActivity;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.lib.mvp.BaseModel;
import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.lib.mvp.IModel;
import com.britetro.littlebud.lib.mvp.IViewAdvance;
import com.britetro.littlebud.mvp.model.bean.InboxMsgBean;
import com.britetro.littlebud.mvp.model.request.MessageListRequest;
import com.britetro.littlebud.mvp.presenter.InboxPresenter;
import com.britetro.littlebud.mvp.view.IInboxView;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.harry.fastdagger.annotation.MvpFastDagger;

@MvpFastDagger(baseModelImpClazz = BaseModel.class, basePresenterClazz = BasePresenter.class, dependencies = AppComponent.class, iBaseModelClazz = IModel.class, iBaseViewClazz = IViewAdvance.class, modules = AppModule.class, name = "Inbox", scopeClazz = PerActivity.class)
@EActivity(R.layout.activity_inbox)
public class InboxActivity extends BaseSingleRecyclerActivity<InboxPresenter, InboxMsgBean> implements IInboxView{

    @ViewById(R.id.id_tv_custom_toolbar_title)
    TextView tvTitle;
    @ViewById(R.id.id_rv_inbox)
    RecyclerView mRecyclerView;

    private static final String TITLE = "消息";

    /**
     * The adapter is bound before onRefresh so the first load has a list to fill. The title needs
     * tvTitle, which is bound only once views exist.
     */
    @AfterViews
    void init() {
        tvTitle.setText(TITLE);
        super.addSwipeRefreshAbility();
        initAdapter();
        onRefresh();
        setToolbarPaddingWhenTransStatusBar();
    }

    /**
     * Loaded items go through onRequestSuccess into the base list handling. On failure only the
     * message is shown.
     */
    @Override
    protected void getDataFromNet() {
        new MessageListRequest(this)
                .setHttpCallback(new HttpCallbackAdapter<MessageListRequest, List<InboxMsgBean>>() {
                    @Override
                    public void onResult(MessageListRequest api, List<InboxMsgBean> inboxMsgBeen) {
                        onRequestSuccess(inboxMsgBeen);
                    }

                    @Override
                    public void onFail(MessageListRequest api, int errCode, String message) {
                        showMessage(message);
                    }
                })
        .get();
    }

    @Override
    public void onRequestSuccess(List<InboxMsgBean> inboxMsgBeen) {
        super.onLoadSuccess(inboxMsgBeen);
    }

    @Override
    public void onRequestFailed(String errMsg) {
        super.onLoadFailed(errMsg);
    }

    /**
     * This guard binds the adapter and click listener once, even if init() runs again after a
     * repeated setContentView.
     */
    private void initAdapter() {
        if (mAdapter == null) {
            super.bindAdapter(R.layout.item_inbox_msg, mRecyclerView, new LinearLayoutManager(this));
            // The item is marked read in memory only, and just that row is redrawn so its unread
            // dot hides before the detail screen opens.
            setOnItemClickListener((adapter, view, position) -> {
                InboxMsgBean inboxMsgBean = mItems.get(position);
                showToast("Click : " + inboxMsgBean.getTitle());
                inboxMsgBean.setIs_read(true);//设置为已读
                InboxActivity.this.mAdapter.notifyItemChanged(position);
                openMsgDetail(inboxMsgBean);
            });
        }
    }

    private void openMsgDetail(InboxMsgBean inboxMsgBean) {
        Intent intent = new Intent(this, MsgDetailActivity_.class);
        // The detail screen must read the bean back under exactly this key string.
        intent.putExtra("KEY_SERIALIZABLE_BEAN", inboxMsgBean);
        launchActivity(intent);
    }

    @Override
    protected void convert(BaseViewHolder helper, InboxMsgBean item) {
        // The dot is shown only while the message is unread.
        helper.setGone(R.id.id_dot_is_read, !item.isIs_read());
        helper.setText(R.id.id_tv_inbox_title, item.getTitle());
        // For example, publisher "A" and date "B" render as "A · B".
        helper.setText(R.id.id_tv_inbox_publisher, String.format("%s · %s", item.getPublisher(), item.getDate()));
        // The round launcher icon shows while the avatar loads and if it fails.
        mImageLoader.displayCircleImage(item.getAvatar(), R.mipmap.ic_launcher_round, (ImageView) helper.getView(R.id.id_iv_inbox_logo));
    }

    /**
     * convert uses mImageLoader, so rows must not be bound before this method sets it.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerInboxComponent.builder() //
                .appComponent(appComponent)
                .inboxModule(new InboxModule(this))
                .build()
                .inject(this);
        mImageLoader = mApplication.getAppComponent().imageLoader();
    }

    @Click(R.id.id_iv_custom_toolbar_back)
    void onBackClick(View view) {
        onBackPressed();
    }
}
