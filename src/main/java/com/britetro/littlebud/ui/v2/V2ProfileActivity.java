/*
 * Hosts the profile screen. Three child fragments share one frame, and menu taps switch between
 * them while only the matching highlighted tab label stays visible. One onClick sends every tap to
 * fragment switching, the update check, the agreement pages, the help dialog, the recorder screen
 * or account cancellation. Cancellation runs a login check and a confirm dialog, then either opens
 * a separate cancellation screen or posts a delete request directly, depending on whether a phone
 * number is stored. Three ornament images rotate while the screen is in the foreground: onPause
 * stops them, and onResume restarts them behind a flag.
 */
package com.britetro.littlebud.ui.v2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.aserbao.androidcustomcamera.whole.record.interfaces.ICamera;
import com.britetro.littlebud.R;
import com.britetro.littlebud.helper.SmsCodeHelper;
import com.britetro.littlebud.lib.account.SAccountUtil;
import com.britetro.littlebud.lib.adapter.CustomDialogCallbackAdapter;
import com.britetro.littlebud.lib.base.BaseNormalActivityAdv;
import com.britetro.littlebud.lib.cache.SharedPreferencesUtil;
import com.britetro.littlebud.lib.dialog.CustomDialogHelper;
import com.britetro.littlebud.lib.okhttp.HttpCallback;
import com.britetro.littlebud.lib.okhttp.request.DeleteUserRequest;
import com.britetro.littlebud.lib.update.CheckUpdateUtil;
import com.britetro.littlebud.lib.utilcode.FragmentUtils;
import com.britetro.littlebud.lib.utils.JListKit;
import com.britetro.littlebud.ui.MinimalismVideoRecorderActivity;
import com.britetro.littlebud.ui.UserProtocalActivity_;
import com.britetro.littlebud.ui.v2.fragment.V2AboutUsFragment_;
import com.britetro.littlebud.ui.v2.fragment.V2MyCourseFragment_;
import com.britetro.littlebud.ui.v2.fragment.V2StudyReportFragment_;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.ViewsById;

/**
 * V2.0我的页
 */
@EActivity(R.layout.activity_v2_profile)
public class V2ProfileActivity extends BaseNormalActivityAdv {

    @ViewById(R.id.id_tv_version)
    TextView tvVersionName;
    /**
     * Highlighted tab labels, one per fragment index. changeFragment shows only the entry at the
     * current index, so the list order must match the mFragments order.
     */
    @ViewsById({R.id.id_tv_profile_menu_course_on, R.id.id_tv_profile_menu_report_on, R.id.id_tv_profile_menu_about_on})
    List<TextView> tvMenuTabs;
    /**
     * Three rotating images. resumeRotate reads indexes 0 to 2 directly, so it expects all three
     * to be present.
     */
    @ViewsById({R.id.id_iv_ornament_1, R.id.id_iv_ornament_2, R.id.id_iv_ornament_3})
    List<ImageView> ornamentList;

    /**
     * Indexed 0 to 2 by menu position. initFragments fills every slot before passing the array to
     * FragmentUtils.add, so the array must be complete by then.
     */
    private Fragment[] mFragments = new Fragment[3];
    /**
     * Index of the visible fragment. It starts at 0, so the first fragment is the one showing
     * after init.
     */
    private int curIndex = 0;//当前显示页面

    /**
     * Loaded once in startOrnamentAnimation and reused by every resumeRotate call; onPause cancels
     * them.
     */
    private Animation mRotateAnim1;
    private Animation mRotateAnim2;
    private Animation mRotateAnim3;
    /**
     * Created on the first confirm in the contact dialog and kept for later taps.
     */
    private IWXAPI api;


    /**
     * Runs once the views are bound, before onResume. The ornaments are therefore already spinning
     * when onResume calls resumeRotate, and that call returns early on the flag.
     */
    @AfterViews
    void init() {
        initFragments();
        startOrnamentAnimation();

        // A missing preference counts as latest. When latest, the version label is disabled, so
        // taps do not reach onClick and no update check starts. For example, a stored false gives
        // an enabled label carrying the click-to-update note.
        boolean notChange = SharedPreferencesUtil.getBoolean("KEY_IS_LATEST_VERSION", true);
        tvVersionName.setEnabled(!notChange);
        String note = notChange ? "已是最新" : "点击更新";
        String versionName = "2.0.2";
        tvVersionName.setText(String.format("版本：%s（%s）", versionName, note));
    }

    private void initFragments() {
        mFragments[0] = new V2MyCourseFragment_();
        mFragments[1] = new V2StudyReportFragment_();
        mFragments[2] = new V2AboutUsFragment_();

        // Adds all three fragments to the frame at once, so changeFragment only toggles visibility
        // and never replaces fragments.
        FragmentUtils.add(getSupportFragmentManager(), mFragments, R.id.id_frame_profile_v2, curIndex);
        changeFragment(curIndex);

    }

    /**
     * Shows mFragments[index], hides the rest, and mirrors that on the tab labels. For example,
     * index 1 leaves only the second highlighted label visible. The index must be 0 to 2.
     */
    private void changeFragment(int index) {
        this.curIndex = index;

        FragmentUtils.showHide(curIndex, mFragments);

        // Bounded by the list size rather than 3, so a label missing from the layout shortens the
        // loop instead of breaking it.
        for (int i = 0; i < tvMenuTabs.size(); i++) {
            tvMenuTabs.get(i).setVisibility(index == i ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The highlighted-tab ids are wired here but have no case in the switch, so tapping the
     * already-selected tab changes nothing.
     */
    @Click({R.id.id_tv_profile_menu_course, R.id.id_tv_profile_menu_report, R.id.id_tv_profile_menu_about
            , R.id.id_tv_profile_menu_course_on, R.id.id_tv_profile_menu_report_on, R.id.id_tv_profile_menu_about_on
            , R.id.id_btn_help, R.id.id_tv_version
            , R.id.id_tv_privacy_agreement, R.id.id_tv_user_agreement
            , R.id.id_tv_profile_menu_cancellation, R.id.id_btn_open_camera
            , R.id.id_iv_custom_toolbar_back})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_tv_profile_menu_course:
                changeFragment(0);
                break;
            case R.id.id_tv_profile_menu_report:
                changeFragment(1);
                break;
            case R.id.id_tv_profile_menu_about:
                changeFragment(2);
                break;
            case R.id.id_iv_custom_toolbar_back:
                killMyself();
                break;
            case R.id.id_btn_help:
                showContactUsDialog();
                break;
            case R.id.id_tv_version:
                CheckUpdateUtil.getInstance().checkUpdateByUser(this);
                break;
            case R.id.id_tv_user_agreement:
                // Both agreement links open the same activity; only this extra, 1 or 2, differs
                // between them.
                launchActivity(UserProtocalActivity_.class, "1");
                break;
            case R.id.id_tv_privacy_agreement:
                launchActivity(UserProtocalActivity_.class, "2");
                break;
            case R.id.id_tv_profile_menu_cancellation:
                // Cancellation needs an account. A user who is not logged in gets the login
                // prompt, and the method returns before the confirm dialog.
                boolean checkLogin = SAccountUtil.hasLogin();
                if (!checkLogin) {
                    showLoginDialog();
                    return;
                }

                showCancellationDialog();
                break;
            case R.id.id_btn_open_camera:
                launchActivity(MinimalismVideoRecorderActivity.class);
                break;
        }
    }

    //测试相机特性
    private void testOpenCamera(int cameraId) {
        // Asks for sizes whose width/height is near 1.778 and whose height is at least 720. The
        // same limits apply to both the preview and the picture.
        ICamera.Config config = new ICamera.Config();
        config.minPreviewWidth = 720;
        config.minPictureWidth = 720;
        config.rate = 1.778f;

        Camera mCamera = null;
        try {
            mCamera = Camera.open(cameraId);
            Camera.Parameters mParams = mCamera.getParameters();
            if (mParams == null) {
                showMessage("mCamera.getParameters() is null");
                return;
            }

            // Preview and picture sizes are searched separately because the camera reports a
            // separate list for each.
            Camera.Size bestPreviewSize = getPropPreviewSize(mParams.getSupportedPreviewSizes(), config.rate, config.minPreviewWidth);
            if (bestPreviewSize == null) {
                showMessage("getPropPreviewSize is null");
                return;
            }

            Camera.Size bestPictureSize = getPropPictureSize(mParams.getSupportedPictureSizes(), config.rate, config.minPictureWidth);
            if (bestPictureSize == null) {
                showMessage("getPropPictureSize is null");
                return;
            }

            mParams.setPictureSize(bestPictureSize.width, bestPictureSize.height);
            mParams.setPreviewSize(bestPreviewSize.width, bestPreviewSize.height);
            mCamera.setParameters(mParams);

            // Read back from the same Parameters object just applied, so the message reflects the
            // chosen sizes.
            Camera.Size previewSize = mParams.getPreviewSize();
            Camera.Size pictureSize = mParams.getPictureSize();

            Point previewViewSize = new Point(pictureSize.height, pictureSize.width);
            Point pictureSizePoint = new Point(previewSize.height, previewSize.width);

            showMessage(String.format("相机已打开，预览比例%s:%s", pictureSizePoint.x, pictureSizePoint.y));
        } catch (Exception e) {
            // Any exception from open, sizing or setParameters lands here, including an empty size
            // list. The message shows the cause, and a toast shows the full stack trace.
            showMessage("打开相机失败，" + e.getCause());
            showToast(Log.getStackTraceString(e));
        }
    }

    /**
     * Sorts the caller's list in place by ascending height. It then returns the first size with
     * height at least minWidth and width/height within 0.03 of th. If nothing matches, i ends
     * equal to the size and the smallest-height entry is returned. For example, with only 640x480
     * and 1280x960 at th 1.778, 640x480 comes back. An empty list throws.
     */
    private Camera.Size getPropPictureSize(List<Camera.Size> list, float th, int minWidth) {
        Collections.sort(list, sizeComparator);
        int i = 0;
        for (Camera.Size s : list) {
            if ((s.height >= minWidth) && equalRate(s, th)) {
                return s;
            }
            i++;
        }
        return list.get((i == list.size()) ? 0 : i);
    }

    /**
     * Same search as getPropPictureSize, applied to preview sizes; the caller's list is also
     * reordered by the sort.
     */
    private Camera.Size getPropPreviewSize(List<Camera.Size> list, float th, int minWidth) {
        Collections.sort(list, sizeComparator);
        int i = 0;
        for (Camera.Size s : list) {
            if ((s.height >= minWidth) && equalRate(s, th)) {
                return s;
            }
            i++;
        }
        return list.get((i == list.size()) ? 0 : i);
    }

    /**
     * Compares width/height with rate using a tolerance of 0.03. For example, 1920x1080 gives
     * about 1.7778 and passes against 1.778, while 1440x1080 gives about 1.333 and fails.
     */
    private static boolean equalRate(Camera.Size s, float rate) {
        float r = (float) (s.width) / s.height;
        return (Math.abs(r - rate) <= 0.03);
    }

    /**
     * Orders sizes by height only, ascending. Equal heights compare as 0, and because
     * Collections.sort is stable they keep their existing relative order.
     */
    private Comparator<Camera.Size> sizeComparator = new Comparator<Camera.Size>() {
        @Override
        public int compare(Camera.Size o1, Camera.Size o2) {
            if (o1.height == o2.height) {
                return 0;
            } else if (o1.height > o2.height) {
                return 1;
            } else {
                return -1;
            }
        }
    };


    /**
     * Uses the V2 confirm style; confirming opens the login screen.
     */
    private void showLoginDialog() {
        CustomDialogHelper.DialogParam param=new CustomDialogHelper.DialogParam("你还没有登录哦！");
        param.setPositiveBtnText("登录");
        param.setNegativeBtnText("取消");
        CustomDialogHelper.showCustomConfirmDialogV2(this,param, new CustomDialogCallbackAdapter() {
            @Override
            public void onConfirm() {
                launchActivity(V2LoginRegActivity_.class);
            }
        });
    }

    private void showBindPhoneGuideDialog() {
        // Uses the titled confirm style, unlike the untitled V2 style of the login prompt.
        CustomDialogHelper.DialogParam param=new CustomDialogHelper.DialogParam("你还没有绑定手机号，绑定后才可以注销哦~");
        param.setTitle("绑定手机号");
        param.setPositiveBtnText("绑定");
        param.setNegativeBtnText("取消");
        CustomDialogHelper.showCustomConfirmDialog(getActivity(),param, new CustomDialogCallbackAdapter() {
            @Override
            public void onConfirm() {
                launchActivity(V2LoginRegActivity_.class,"FLAG_BIND_ONLY");
            }
        });
    }

    private void showCancellationDialog() {
        // Second step of cancellation, reached only after the login check. On confirm, an account
        // with no stored phone number is deleted at once through verifyCode. An account with a
        // number goes to V2CancellationActivity_ instead.
        CustomDialogHelper.DialogParam param=new CustomDialogHelper.DialogParam("注销后将删除所有学习记录");
        param.setTitle("确定注销？");
        param.setPositiveBtnText("确定");
        param.setNegativeBtnText("取消");
        CustomDialogHelper.showCustomConfirmDialog(getActivity(),param, new CustomDialogCallbackAdapter() {
            @Override
            public void onConfirm() {
                String phoneNumber = SAccountUtil.getPhoneNumber();
                if (TextUtils.isEmpty(phoneNumber)) {
                    verifyCode();
                } else {
                    launchActivity(V2CancellationActivity_.class);
                }
            }
        });

    }

    /**
     * 使用该接口验证成功后，就认为注销成功了
     */
    private void verifyCode() {
        // Posts the delete request with a fixed captcha. A result clears the SMS code time, logs
        // out and shows the exit dialog. A failure only shows the server message and leaves the
        // account logged in.
        DeleteUserRequest request = new DeleteUserRequest(getActivity());
        request.setCaptcha("3333");
        request.setHttpCallback(new HttpCallback<DeleteUserRequest, String>() {

            @Override
            public void onStart() {
                showLoading("正在验证，请稍后...");
            }

            @Override
            public void onResult(DeleteUserRequest req, String result) {
                SmsCodeHelper.getInstance().cleanVCodeTime();
                onDeleteSuccess();
            }

            @Override
            public void onFail(DeleteUserRequest req, int code, String message) {
                showMessage(message);
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        }).post();
    }

    private void onDeleteSuccess() {
        // Logs out before the exit dialog appears, so the account state is already cleared when
        // the user sees the message.
        SAccountUtil.logout();
        hideLoading();
        showExitMessageDialog("你的账号已成功注销，感谢你对小花苞的支持。");
    }

    private void showContactUsDialog() {
        // On confirm, copies the support handle to the clipboard, shows a toast and opens the
        // WeChat app through the IWXAPI.
        CustomDialogHelper.DialogParam param=new CustomDialogHelper.DialogParam("添加客服微信：support_demo01");
        param.setPositiveBtnText("复制微信号");
        param.setNegativeBtnText("取消");
        CustomDialogHelper.showCustomConfirmDialogV2(getActivity(),param, new CustomDialogCallbackAdapter() {
            @Override
            public void onConfirm() {
                ClipboardManager copy = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("Label", "support_demo01");
                // 将ClipData内容放到系统剪贴板里。
                if (copy != null) {
                    copy.setPrimaryClip(mClipData);
                }
                showToast("已复制，请到微信搜索添加吧。");

                // Created lazily and cached in api, so repeat taps reuse the same object.
                if (api == null) {
                    api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", false);

                }
                api.openWXApp();


            }
        });

    }

    private void startOrnamentAnimation() {
        // Must run after the ornament views are bound; init, which calls this, runs only after
        // binding.
        mRotateAnim1 = AnimationUtils.loadAnimation(this, R.anim.anim_clock_rotate_1);
        mRotateAnim2 = AnimationUtils.loadAnimation(this, R.anim.anim_clock_rotate_2);
        mRotateAnim3 = AnimationUtils.loadAnimation(this, R.anim.anim_clock_rotate_3);

        resumeRotate();
    }

    @Override
    protected void onPause() {
        // Cancels all three rotations and clears the flag. Without the reset, every later
        // resumeRotate would return early.
        super.onPause();
        if (mRotateAnim1 != null) {
            mRotateAnim1.cancel();
        }
        if (mRotateAnim2 != null) {
            mRotateAnim2.cancel();
        }
        if (mRotateAnim3 != null) {
            mRotateAnim3.cancel();
        }
        isAnimation = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the rotations after a pause. On the first start the flag is already set by
        // init, so this call does nothing.
        resumeRotate();
    }

    /**
     * True while the rotations run; it keeps the animations from being started twice on the same
     * views.
     */
    private boolean isAnimation = false;

    private void resumeRotate() {
        // Skips the start if the animations are already running, not yet loaded, or if no ornament
        // views were found.
        if (isAnimation
                || mRotateAnim1 == null || mRotateAnim2 == null || mRotateAnim3 == null
                || JListKit.isEmpty(ornamentList)) {
            return;
        }

        isAnimation = true;
        ornamentList.get(0).startAnimation(mRotateAnim1);
        ornamentList.get(1).startAnimation(mRotateAnim2);
        ornamentList.get(2).startAnimation(mRotateAnim3);

    }

}
