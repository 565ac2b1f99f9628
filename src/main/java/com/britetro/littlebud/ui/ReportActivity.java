/*
 * Shows one learning report as a scrolling list. Once views are bound, init gets the report in one
 * of two ways: it parses a report passed in as a JSON extra, or it fetches the report from the
 * network by its id. In both cases the response becomes ReportBean items via
 * TestDataProvider.mockReportData. Those items reach ReportMultiAdapter through initAdapter, which
 * creates the adapter on its first call and swaps its data on later calls. A scroll listener fades
 * the toolbar in as the first row moves off screen, and the adapter is released in onDestroy.
 */
package com.britetro.littlebud.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.britetro.littlebud.R;
import com.britetro.littlebud.adapter.ReportMultiAdapter;
import com.britetro.littlebud.bean.report.ReportBean;
import com.britetro.littlebud.di.component.DaggerReportComponent;
import com.britetro.littlebud.di.module.ReportModule;
import com.britetro.littlebud.lib.adapter.HttpCallbackAdapter;
import com.britetro.littlebud.lib.base.BaseNormalActivityAdv;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.lib.mvp.BaseModel;
import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.lib.mvp.IModel;
import com.britetro.littlebud.lib.mvp.IViewAdvance;
import com.britetro.littlebud.lib.utils.JListKit;
import com.britetro.littlebud.mvp.model.bean.report.GenericReportResponse;
import com.britetro.littlebud.mvp.model.request.GetReportByIdRequest;
import com.britetro.littlebud.mvp.presenter.ReportPresenter;
import com.britetro.littlebud.mvp.view.IReportView;
import com.britetro.littlebud.test.TestDataProvider;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.harry.fastdagger.annotation.MvpFastDagger;

@MvpFastDagger(baseModelImpClazz = BaseModel.class, basePresenterClazz = BasePresenter.class, dependencies = AppComponent.class, iBaseModelClazz = IModel.class, iBaseViewClazz = IViewAdvance.class, modules = AppModule.class, name = "Report", scopeClazz = PerActivity.class)
@EActivity(R.layout.activity_report)
public class ReportActivity extends BaseNormalActivityAdv<ReportPresenter> implements IReportView {

    /**
     * Starts as an empty list so initAdapter can build the adapter before any network reply. It is
     * replaced wholesale, not mutated, when data arrives.
     */
    private List<ReportBean> mItems = JListKit.newArrayList();
    private ReportMultiAdapter mAdapter;

    /**
     * Report id, filled from the intent extra. When a JSON report is passed, it is overwritten
     * with the parsed response's id.
     */
    @Extra(value = "KEY_STRING")
    String mReportId;

    /**
     * Whole report as JSON; when non-empty, no network request is made.
     */
    @Extra(value = "KEY_JSON")
    String reportJson;

    @ViewById(R.id.id_rv_report) RecyclerView mRecyclerView;
    @ViewById(R.id.id_container_toolbar) View mToolbarLayout;


    /**
     * The JSON path fills mItems synchronously, so the adapter starts with data. The network path
     * returns before its reply, so initAdapter first binds the empty list, and the reply calls
     * initAdapter again to replace it.
     */
    @AfterViews
    void init() {
        super.setToolbarPaddingWhenTransStatusBar();

        if (!TextUtils.isEmpty(reportJson)) {
            GenericReportResponse response = JSON.parseObject(reportJson, GenericReportResponse.class);
            mReportId = String.valueOf(response.getId());
            mItems = TestDataProvider.mockReportData(response);
        } else {
            getDataFromNet();
        }

        initAdapter();
    }

    public String getReportId() {
        return mReportId;
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestFullScreen();
    }

    @Override
    protected void getDataFromNet() {
        new GetReportByIdRequest(this, mReportId)
                .setHttpCallback(new HttpCallbackAdapter<GetReportByIdRequest, GenericReportResponse>() {
                    @Override
                    public void onResult(GetReportByIdRequest request, GenericReportResponse response) {
                        // A null or empty response shows a dialog with a fixed message instead of
                        // filling the list.
                        if (null != response && !response.isEmpty()) {
                            mItems = TestDataProvider.mockReportData(response);
                            // Reuses initAdapter, so the reply either creates the adapter or
                            // replaces its data through setNewData.
                            initAdapter();
                        } else showExitMessageDialog("暂无学习报告");
                    }

                    @Override
                    public void onFail(GetReportByIdRequest request, int code, String message) {
                        // On failure only the message is shown; the list keeps whatever it already
                        // had.
                        showMessage(message);
                    }
                })
                .get();
    }

    private void initAdapter() {
        // The guard keeps a second layout manager and scroll listener from being attached when
        // data arrives later.
        if (null == mAdapter) {

            mAdapter = new ReportMultiAdapter(mItems);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The fade tracks only the first row; once any later row is first visible, the
                    // toolbar stays at the cap of 0.625.
                    int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    if (firstVisibleItemPosition == 0) {
                        // top is how far the first row has scrolled up, in pixels. For example,
                        // top 400 gives (400-200)/400/1.6 = 0.3125, and the ramp reaches 0.625 at
                        // 600, the same value as the cap, so the alpha never jumps.
                        int top = 0 - linearLayoutManager.findViewByPosition(firstVisibleItemPosition).getTop();
                        if (top < 200) {
                            mToolbarLayout.setAlpha(0f);
                        } else if (top < 600) {
                            mToolbarLayout.setAlpha((top - 200) / 400f / 1.6f);
                        } else {
                            mToolbarLayout.setAlpha(0.625f);
                        }
                    } else {
                        mToolbarLayout.setAlpha(0.625f);
                    }
                }
            });
        } else {
            mAdapter.setNewData(mItems);
        }
    }

    @Click(R.id.id_iv_custom_toolbar_back)
    void onBackClick(View view) {
        killMyself();
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerReportComponent.builder()
                .appComponent(appComponent)
                .reportModule(new ReportModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where no adapter was ever created.
        if (null != mAdapter)
            mAdapter.release();
    }
}
