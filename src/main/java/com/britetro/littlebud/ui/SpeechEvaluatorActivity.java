/*
 * Shows a list of sentences for speech evaluation. Tapping a row hands that item to the shared
 * SpeechEvaluatorHelper singleton, which records and scores the reading and reports back through
 * mEvaluatorListener. When the final result arrives, onParseResult turns the JSON into a Result,
 * stores it on the tapped item and refreshes that row, so convert shows the score. The helper is
 * attached in onInit only after microphone and storage permissions are granted, and it is
 * destroyed in onDestroy. When permission is refused, a dialog either retries the check or closes
 * the screen.
 */
package com.britetro.littlebud.ui;

import android.Manifest;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.britetro.littlebud.R;
import com.britetro.littlebud.di.component.DaggerSpeechEvaluatorComponent;
import com.britetro.littlebud.di.module.SpeechEvaluatorModule;
import com.britetro.littlebud.helper.SpeechEvaluatorHelper;
import com.britetro.littlebud.lib.adapter.CommonRecyclerAdapter;
import com.britetro.littlebud.lib.base.BaseNormalActivityAdv;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.lib.dialog.CustomDialogHelper;
import com.britetro.littlebud.lib.imageloader.ImageLoader;
import com.britetro.littlebud.lib.mvp.BaseModel;
import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.lib.mvp.IModel;
import com.britetro.littlebud.lib.mvp.IViewAdvance;
import com.britetro.littlebud.lib.utils.JLogUtil;
import com.britetro.littlebud.mvp.presenter.SpeechEvaluatorPresenter;
import com.britetro.littlebud.mvp.view.ISpeechEvaluatorView;
import com.britetro.littlebud.test.TestDataProvider;
import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.ise.result.Result;
import com.iflytek.ise.source.SpeechEvaBean;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.harry.fastdagger.annotation.MvpFastDagger;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * Description:语音评测
 */
@MvpFastDagger(
        name = "SpeechEvaluator",
        baseModelImpClazz = BaseModel.class,
        basePresenterClazz = BasePresenter.class,
        dependencies = AppComponent.class,
        iBaseModelClazz = IModel.class,
        iBaseViewClazz = IViewAdvance.class,
        modules = AppModule.class,
        scopeClazz = PerActivity.class
)
@RuntimePermissions
@EActivity(R.layout.activity_speech_evaluator)
public class SpeechEvaluatorActivity extends BaseNormalActivityAdv<SpeechEvaluatorPresenter> implements ISpeechEvaluatorView {
    private static final String TAG = "SpeechEvaluator/Debug";

    private static final String TITLE = "语音评测";

    @ViewById(R.id.id_rv_speech_evaluate)
    RecyclerView mRecyclerView;
    @ViewById(R.id.id_tv_custom_toolbar_title)
    TextView tvTitle;

    /**
     * Created once in initAdapter over mItems, so a Result set on an item appears after
     * notifyItemChanged on its row.
     */
    private CommonRecyclerAdapter<SpeechEvaBean> mAdapter;
    private ImageLoader mImageLoader;
    /**
     * Backing list shared with the adapter: onParseResult mutates these same instances, so this
     * field and the adapter's data must stay one list.
     */
    private List<SpeechEvaBean> mItems = TestDataProvider.mockSpeechEvaList();
    /**
     * Row tapped most recently, -1 until the first tap; onParseResult writes into this row, so
     * results are only expected after a tap has started an evaluation.
     */
    private int mPosition = -1;

    @AfterViews
    void init() {
        tvTitle.setText(TITLE);
        // Dispatches to the override in SpeechEvaluatorActivity_, which checks permissions first
        // and attaches the helper only once they are granted.
        onInit();

        initAdapter();
        setToolbarPaddingWhenTransStatusBar();
    }

    private void initAdapter() {
        // Guards against building a second adapter if init runs again.
        if (mAdapter == null) {
            mAdapter = new CommonRecyclerAdapter<SpeechEvaBean>(R.layout.item_speech_evaluate, mItems) {
                @Override
                protected void convert(BaseViewHolder helper, SpeechEvaBean item) {
                    helper.setText(R.id.id_tv_content, item.getContent());
                    Result result = item.getResult();
                    // A row with no Result shows the not-evaluated prompt; otherwise it shows a
                    // rejection marker when is_rejected is set, then getRealScore() with
                    // total_score in brackets.
                    if (result == null) {
                        helper.setText(R.id.id_tv_desc, "未评测，点击评测");
                    } else {
                        helper.setText(R.id.id_tv_desc, String.format("%s已评测，得分:%s[%s]",
                                result.is_rejected ? "[乱读]" : "",
                                result.getRealScore(),
                                result.total_score));
                    }
                }
            };
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            // The position is stored before evaluating because the listener's callbacks carry no
            // index, and onParseResult uses mPosition to find the row; tapping another row before
            // a result returns moves where that result lands.
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                mPosition = position;
                SpeechEvaBean bean = mItems.get(position);
                SpeechEvaluatorHelper.getInstance()
                        .setEvaBean(bean)
                        .startEvaluating(mEvaluatorListener);
            });
        }
    }

    /**
     * Attaches the helper to this activity; it is reached through the permission dispatcher only
     * once RECORD_AUDIO and WRITE_EXTERNAL_STORAGE are both granted.
     */
    @NeedsPermission({
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    })
    void onInit() {
        SpeechEvaluatorHelper.getInstance().attach(this);
    }

    /**
     * Runs when the user refuses but can still be asked; confirming calls onInit again, which
     * starts a fresh permission request, and cancelling finishes the activity.
     */
    @OnPermissionDenied({
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    })
    void onDenied() {
        // 权限申请被拒绝
        CustomDialogHelper.DialogParam params = new CustomDialogHelper.DialogParam();
        params.setTitle("授权被拒绝");
        // mAppName fills both app-name placeholders; the third argument names the requested
        // permissions.
        params.setMessage(String.format("为保证%s的正常使用，请为%s授予%s权限。", mAppName, mAppName, "[麦克风/存储]"));
        params.setPositiveBtnText("重新授权");
        params.setNegativeBtnText("退出");
        CustomDialogHelper.showCustomConfirmDialog(this, params, new CustomDialogHelper.NativeDialogCallback() {
            @Override
            public void onConfirm() {
                onInit();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
    }

    /**
     * Runs when the refusal is permanent, so a new request would not show the system prompt; the
     * positive button opens the app settings screen instead.
     */
    @OnNeverAskAgain({
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    })
    void onNeverAsk() {
        CustomDialogHelper.DialogParam params = new CustomDialogHelper.DialogParam();
        params.setTitle("授权被拒绝");
        params.setMessage(getString(R.string.permission_tips_never_ask, mAppName, mAppName, "[麦克风/存储]"));
        params.setPositiveBtnText("应用设置");
        params.setNegativeBtnText("退出");
        CustomDialogHelper.showCustomConfirmDialog(this, params, new CustomDialogHelper.NativeDialogCallback() {
            @Override
            public void onConfirm() {
                openAppDetailSettings();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared after one retry so that later ordinary resumes do not re-run the
        // permission check.
        if (isGoToAppSettings) {
            onInit();
            isGoToAppSettings = false;
        }
    }

    private EvaluatorListener mEvaluatorListener = new EvaluatorListener() {
        @Override
        public void onResult(EvaluatorResult result, boolean isLast) {
            JLogUtil.d(TAG, "evaluator result :" + isLast);
            // Intermediate results are ignored; only the final one is parsed and ends the loading
            // state started in onBeginOfSpeech.
            if (isLast) {
                showToast("评测结束");
                hideLoading();
                onParseResult(result.getResultString());
            }
        }

        @Override
        public void onError(SpeechError errorInfo) {
            // A null error is logged as a normal finish rather than shown; loading is hidden on
            // both paths.
            if (errorInfo != null) {
                showToast("error:" + errorInfo.getErrorCode() + "," + errorInfo.getErrorDescription());
            } else {
                JLogUtil.d(TAG, "evaluator over");
            }
            hideLoading();
        }

        @Override
        public void onBeginOfSpeech() {
            JLogUtil.d(TAG, "evaluator begin");
            // Loading stays visible until onResult's final call or onError hides it.
            showLoading("请跟读");
        }

        @Override
        public void onEndOfSpeech() {
            JLogUtil.d(TAG, "evaluator stoped");
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            JLogUtil.d(TAG, "当前音量：" + volume);
        }

        @Override
        public void onEvent(int eventType, int param1, int param2, Bundle obj) {
        }
    };

    /**
     * Parses the JSON through the helper. A null Result shows a toast and leaves the list
     * unchanged; a rejected read is still stored and shown, with an extra toast.
     */
    private void onParseResult(String jsonString) {
        Result result = SpeechEvaluatorHelper.getInstance().parseResult(jsonString);
        if (result != null) {
            if (result.is_rejected) {
                showToast("检测到乱读");
            }
            String content = String.format("单词:%s\n得分:%s[%s]",
                    result.content,
                    result.getRealScore(),
                    result.total_score);
            // Relies on mPosition having been set by the tap that started this evaluation.
            mItems.get(mPosition).setResult(result);
            mAdapter.notifyItemChanged(mPosition);
        } else {
            showToast("解析结果为空");
        }
    }

    /**
     * Builds the Dagger component from the app-wide component plus a module bound to this view,
     * then injects mPresenter through SpeechEvaluatorActivity_MembersInjector.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerSpeechEvaluatorComponent
                .builder()
                .appComponent(appComponent)
                .speechEvaluatorModule(new SpeechEvaluatorModule(this))
                .build()
                .inject(this);

        mImageLoader = mApplication.getAppComponent().imageLoader();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the helper singleton that onInit attached to this activity.
        SpeechEvaluatorHelper.getInstance().destroy();
    }

    /**
     * The toolbar back icon behaves like the system back action.
     */
    @Click(R.id.id_iv_custom_toolbar_back)
    void onBackClick(View v) {
        onBackPressed();
    }
}
