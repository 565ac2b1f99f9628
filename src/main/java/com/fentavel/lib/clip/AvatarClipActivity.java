/*
 * Lets the user take or pick a photo, crop it square and turn it into an avatar through a chain of
 * asynchronous steps. init opens the camera or the gallery according to the KEY_EXTRA_TYPE extra,
 * onActivityResult loads the returned image into the clip view, and the done button saves the crop
 * and uploads it to OSS. The uploaded URL is sent to a body-segmentation request, and the cut-out
 * bitmap it returns goes through face detection. The face is then cropped, saved as PNG and
 * uploaded again. Both URLs go to SAccountUtil.updateAvatar before the activity finishes with
 * RESULT_OK, while failures either finish with RESULT_CANCELED or show an exit dialog.
 */
package com.fentavel.lib.clip;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.britetro.littlebud.lib.R;
import com.britetro.littlebud.lib.account.SAccountUtil;
import com.britetro.littlebud.lib.adapter.HttpCallbackAdapter;
import com.britetro.littlebud.lib.base.BaseNormalActivityAdv;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.utils.Base64Util;
import com.britetro.littlebud.lib.utils.BitmapUtils;
import com.britetro.littlebud.lib.utils.JListKit;
import com.britetro.littlebud.lib.utils.JLogUtil;
import com.britetro.littlebud.lib.utils.JTextUtils;
import com.britetro.littlebud.lib.utils.JUriUtil;
import com.fentavel.lib.aliyun.UploadFile2OSSUtil;
import com.fentavel.lib.request.BodySegmentRequest;
import com.fentavel.lib.request.FaceDetectionRequest;
import com.fentavel.lib.response.BodySegmentResponse;
import com.fentavel.lib.response.FaceDetectionResponse;

import java.io.File;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "activity_clip_square")
public class AvatarClipActivity extends BaseNormalActivityAdv {
    private static final String TAG = "AvatarClipActivity";
    private static final String CURR_TITLE = "头像裁剪";
    /**
     * Passed to BitmapUtils.saveBitmap as the size for the clipped photo saved when the done
     * button is pressed.
     */
    private static final float AVATAR_SIZE = 480.0f;
    public static final int TYPE_PICK_PHOTO = 1;
    public static final int TYPE_PICK_ALBUM = 2;
    /**
     * Holds TYPE_PICK_PHOTO or TYPE_PICK_ALBUM; the default 0 matches neither, so init shows a
     * parameter-error toast and finishes cancelled.
     */
    @Extra("KEY_EXTRA_TYPE")
    int mType = 0;
    /**
     * Request codes for startActivityForResult; onActivityResult treats any other code, or a
     * result other than RESULT_OK, as a cancellation.
     */
    private static final int RESULT_TAKE_CAMERA = 10;// 相机
    private static final int RESULT_TAKE_ALBUM = 11;// 相册

    /**
     * Working folder under the external storage root for all three files built in init; init
     * creates it when it is absent.
     */
    public static final String AVATAR_CACHE_DIR = Environment.getExternalStorageDirectory() + "/sxw/sxt/common/temp";

    private ClipSquareImageView clipImageView;
    @ViewById(resName = "tv_upload_percent")
    TextView tv_upload_percent;
    @ViewById(resName = "layout_loading")
    View layout_loading;

    /**
     * Built once in init: the clipped photo saved on done (JPEG) and the face crop saved after
     * detection (PNG).
     */
    private String currentUserAvatarPath, currentAIAvatarPath;
    /**
     * The camera writes its full-size picture here, and onActivityResult reads it back from this
     * path.
     */
    private String currentUserAvatarPathTemp;
    /**
     * Message onError shows when the picker returns without a usable result; it means cancelled
     * unless init replaces it after failing to open the camera or gallery.
     */
    private String dftErrorMsg = "已取消";
    private boolean isTimeOut = false;
    /**
     * Limit applied to the absolute pitch, roll and yaw from face detection; any one above it
     * rejects the photo.
     */
    private static final int MAX_ANGLE = 45;// 最大旋转角度
    /**
     * Shown by every face-check rejection; it asks for a photo that shows the child's face from
     * the front.
     */
    private static final String ERROR_TIPS = "为了更好的展示小朋友的学习成果，请上传带小朋友正脸的照片。";
    /**
     * A detected age above this rejects the photo, so 18 passes and 19 fails.
     */
    private static final int MAX_AGE = 18;
    @AfterViews
    void init() {
        // Each path takes its own System.currentTimeMillis() reading, so the three names share the
        // user id but their time parts may differ.
        currentUserAvatarPath = AVATAR_CACHE_DIR + File.separator + SAccountUtil.generateUserId() + "_"
                + System.currentTimeMillis() + ".jpg";
        currentAIAvatarPath = AVATAR_CACHE_DIR + File.separator + SAccountUtil.generateUserId() + "_AI_"
                + System.currentTimeMillis() + ".png";
        currentUserAvatarPathTemp = AVATAR_CACHE_DIR + File.separator + SAccountUtil.generateUserId() + "_temp_"
                + System.currentTimeMillis() + ".jpg";
        // 工作目录
        File dir = new File(AVATAR_CACHE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        clipImageView = (ClipSquareImageView) findViewById(R.id.img_clip_square);
        if (mType == TYPE_PICK_PHOTO) {
            // 拍照
            try {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // EXTRA_OUTPUT makes the camera app write to the temp path, which is why the
                // camera branch of onActivityResult never reads the returned Intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, JUriUtil.getPictureUri(this, currentUserAvatarPathTemp));
                startActivityForResult(intent, RESULT_TAKE_CAMERA);
            } catch (ActivityNotFoundException e) {
                // No app can handle ACTION_IMAGE_CAPTURE; the activity finishes cancelled with
                // this message instead of waiting for a result.
                dftErrorMsg = "没有找到相机程序";
                e.printStackTrace();
                onError(dftErrorMsg);
            } catch (Exception e) {
                dftErrorMsg = "打开相机失败";
                e.printStackTrace();
                onError(dftErrorMsg);
            }
        } else if (mType == TYPE_PICK_ALBUM) {
            try {
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                startActivityForResult(intent, RESULT_TAKE_ALBUM);
            } catch (Exception e) {
                dftErrorMsg = "打开相册失败";
                e.printStackTrace();
                onError(dftErrorMsg);
            }
        } else {
            // Unknown type: no picker is launched and the activity ends right away.
            showToast("头像裁剪[参数错误,type=" + mType + "]");
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Logs the request id and the exception, then shows a generic avatar-change failure toast.
     */
    protected void onRequestFailed(int reqId, Throwable ex) {
        Log.d(TAG, "onRequestFailed() called with: type = [" + reqId + "], ex = [" + ex + "]");
        showToast("头像修改失败");
    }

    @Click(resName = {"btn_clip_cancel", "doneBtn",})
    void customOnClick(View view) {
        // The cancel and done buttons share this handler and are told apart by view id.
        int viewId = view.getId();
        if (viewId == R.id.btn_clip_cancel) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (viewId == R.id.doneBtn) {
            try {
                // clip() returns what lies inside the square frame. Any exception while clipping
                // or saving shows the same save-failure toast and leaves the activity open.
                Bitmap bm = clipImageView.clip();
                if (BitmapUtils.saveBitmap(bm, currentUserAvatarPath, AVATAR_SIZE)) {
                    isTimeOut = false;
                    // Starts the pipeline: upload, then segmentation, then face detection, then a
                    // second upload.
                    uploadAvatar(currentUserAvatarPath);
                } else {
                    showToast("图片保存失败");
                }
            } catch (Exception e) {
                showToast("图片保存失败");
            }
        }
    }

    /**
     * Second upload, for the face crop. It matches uploadAvatar except that a successful upload
     * ends the activity through onSuccess.
     */
    private void uploadAIAvatar(String filePath) {
        UploadFile2OSSUtil uploadFile2OSSUtil = new UploadFile2OSSUtil();
        uploadFile2OSSUtil.asyncUpload(filePath, UploadFile2OSSUtil.randomAvatarName(), new UploadFile2OSSUtil.ProgressCallback() {

            @Override
            public void onProgress(int percent) {
                // Progress and results are moved onto the UI thread before they touch the loading
                // view or dialogs, whatever thread the uploader calls back on.
                runOnUiThread(() -> {
                    showLoading("正在上传新头像..." + percent + "%");
                });
            }

            @Override
            public void doNext(boolean isSuccess, String url) {
                JLogUtil.d("UploadFile2OSSUtil", "doNext() called with: success = [" + isSuccess + "], msg = [" + url + "]");
                runOnUiThread(() -> {
                    if (isSuccess) {
                        onSuccess(url);
                    } else {
                        hideLoading();
                        showExitMessageDialog("头像修改失败");
                    }
                });
            }
        });
    }

    /**
     * First upload, for the clipped photo; its OSS URL is handed to exeFacePP for analysis.
     */
    private void uploadAvatar(String filePath) {
        UploadFile2OSSUtil uploadFile2OSSUtil = new UploadFile2OSSUtil();
        uploadFile2OSSUtil.asyncUpload(filePath, UploadFile2OSSUtil.randomAvatarName(), new UploadFile2OSSUtil.ProgressCallback() {

            @Override
            public void onProgress(int percent) {
                runOnUiThread(() -> {
                    showLoading("正在上传新头像..." + percent + "%");
                });
            }

            @Override
            public void doNext(boolean isSuccess, String url) {
                JLogUtil.d("UploadFile2OSSUtil", "doNext() called with: success = [" + isSuccess + "], msg = [" + url + "]");
                runOnUiThread(() -> {
                    if (isSuccess) {
                        exeFacePP(url);
                    } else {
                        hideLoading();
                        showExitMessageDialog("头像修改失败");
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RESULT_TAKE_CAMERA && resultCode == RESULT_OK) {
            // 相机返回，载入拍摄的图片
            try {
                // Angle 0 is passed because the camera file's rotation is not read here, unlike
                // the gallery branch.
                Bitmap bitmap = BitmapUtils.compressFile(this, currentUserAvatarPathTemp, 0);
                if (bitmap != null) {
                    clipImageView.setIniting(false);
                    clipImageView.setImageBitmap(bitmap);
                } else {
                    onError("头像选取失败，请重试");
                }
            } catch (Exception e) {
                Log.e(TAG, "头像选取失败", e);
                onError("头像选取失败，请重试");
            }
        } else if (requestCode == RESULT_TAKE_ALBUM && resultCode == RESULT_OK) {
            // The gallery branch only proceeds when external storage is mounted; otherwise it
            // fails with the retry message.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                try {
                    // 获取图片的绝对路径
                    String path = BitmapUtils.getFilePath(this, data.getData());
                    if (TextUtils.isEmpty(path)) {
                        onError("头像选取失败，请重试");
                        return;
                    }
                    // Only these three extensions are screened out as video before decoding.
                    if (path.endsWith(".mp4") || path.endsWith(".3gp") || path.endsWith(".avi")) {
                        onError("请不要选取视频文件");
                        return;
                    }
                    // The rotation read from the file is handed to compressFile along with the
                    // path.
                    int angle = BitmapUtils.getBitmapDegree(path);
                    Bitmap bitmap = BitmapUtils.compressFile(this, path, angle);
                    if (bitmap != null) {
                        clipImageView.setIniting(false);
                        clipImageView.setImageBitmap(bitmap);
                    } else {
                        onError("头像选取失败，请重试");
                    }
                } catch (Exception e) {
                    Log.e(TAG, "头像选取失败", e);
                    onError("头像选取失败，请重试");
                }
            } else {
                onError("头像选取失败，请重试");
            }
        } else {
            // Reached for a cancelled picker or an unexpected request code; finishes with
            // dftErrorMsg.
            onError(dftErrorMsg);
        }
    }

    private void exeFacePP(String imageUrl) {
        mockFacePP(imageUrl);
    }

    private void mockFacePP(String imageUrl) {
        // Kept for onSuccess, which passes it to updateAvatar together with the face-crop URL.
        mTempAvatarUrl = imageUrl;
        BodySegmentRequest request = new BodySegmentRequest(this);
        request.setImage_url(imageUrl);
        request.setHttpCallback(new HttpCallbackAdapter<BodySegmentRequest, BodySegmentResponse>() {
            @Override
            public void onStart() {
                showLoading("图片分析中...");
            }

            @Override
            public void onResult(BodySegmentRequest request, BodySegmentResponse r) {
                JLogUtil.d(TAG, "[" + failedCount + "]" + r.getRequest_id());
                /*
                 * body_image
                 * 分割结果抠图形成的透明图，base64编码
                 */
                Bitmap bitmap = BitmapUtils.decodeBase64Pic(r.getBody_image());
                // mockFaceDetection rejects a null or recycled bitmap with ERROR_TIPS.
                mockFaceDetection(bitmap);
            }

            @Override
            public void onFail(BodySegmentRequest request, int responseCode, String errorResponse) {
                // failedCount is a field, so it counts failures across every retry. Retries
                // continue while it is at most 10: the 11th failure makes it 11, so at most 11
                // requests are sent before the error is shown.
                failedCount++;
                // 失败后延时重试
                if (failedCount <= 10) {
                    // new Handler() binds to the calling thread's Looper; each retry re-enters
                    // mockFacePP after 200 ms with the same URL.
                    new Handler().postDelayed(() -> {
                        mockFacePP(imageUrl);
                    }, 200);
                    return;
                }
                // A JSON error body is reduced to its error_message field; if that is missing or
                // the body is empty, a default analysis-failed text is used.
                if (JTextUtils.isJsonObject(errorResponse)) {
                    errorResponse = JSON.parseObject(errorResponse).getString("error_message");
                }
                if (TextUtils.isEmpty(errorResponse)) {
                    errorResponse = "图片分析失败";
                }
                showExitMessageDialog(errorResponse);
                hideLoading();
            }
        }).post();
    }

    /**
     * Sends the segmented bitmap as base64 to face detection. It checks the first face for age and
     * head pose, then crops around the face rectangle and uploads the result.
     */
    private void mockFaceDetection(Bitmap bitmap) {
        FaceDetectionRequest req = new FaceDetectionRequest(this);
        // The request object already exists, but a null or recycled bitmap stops here before
        // anything is encoded or posted.
        if (bitmap == null || bitmap.isRecycled()) {
            showExitMessageDialog(ERROR_TIPS);
            return;
        }
        // The image is sent inline as base64 rather than by URL, because the segmented cut-out was
        // never uploaded.
        String imgBase64 = Base64Util.bitmapToBase64(bitmap);
        req.setImage_base64(imgBase64);
        req.setHttpCallback(new HttpCallbackAdapter<FaceDetectionRequest, FaceDetectionResponse>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResult(FaceDetectionRequest request, FaceDetectionResponse result) {
                JLogUtil.d("result = " + result);
                List<FaceDetectionResponse.FacesBean> facesBeans = result.getFaces();
                // Each of these three checks, for no faces, a null first face and a missing
                // rectangle, ends with the same ERROR_TIPS dialog.
                if (JListKit.isEmpty(facesBeans)) {
                    showExitMessageDialog(ERROR_TIPS);
                    return;
                }
                // Only the first face returned is checked and used for cropping.
                FaceDetectionResponse.FacesBean facesBean = facesBeans.get(0);
                if (facesBean == null) {
                    showExitMessageDialog(ERROR_TIPS);
                    return;
                }
                FaceDetectionResponse.FacesBean.FaceRectangleBean faceRectangleBean = facesBean.getFace_rectangle();
                if (faceRectangleBean == null) {
                    showExitMessageDialog(ERROR_TIPS);
                    return;
                }
                // 校验年龄与头部旋转角度
                String gender = "";
                // Stays 0 when attributes or age are missing, so an absent age is never rejected.
                int age = 0;
                FaceDetectionResponse.FacesBean.AttributesBean attributesBean = facesBean.getAttributes();
                if (attributesBean != null) {
                    FaceDetectionResponse.FacesBean.AttributesBean.GenderBean genderBean = attributesBean.getGender();
                    if (genderBean != null) {
                        gender = genderBean.getValue();
                    }
                    FaceDetectionResponse.FacesBean.AttributesBean.AgeBean ageBean = attributesBean.getAge();
                    if (ageBean != null) {
                        age = ageBean.getValue();
                        if (age > MAX_AGE) {
                            showExitMessageDialog(ERROR_TIPS);
                            return;
                        }
                    }
                    FaceDetectionResponse.FacesBean.AttributesBean.HeadposeBean headposeBean = attributesBean.getHeadpose();
                    if (headposeBean != null) {
                        JLogUtil.d(TAG, "headPoseBean = " + JSON.toJSONString(headposeBean));
                        double pitch_angle = Math.abs(headposeBean.getPitch_angle());
                        double roll_angle = Math.abs(headposeBean.getRoll_angle());
                        double yaw_angle = Math.abs(headposeBean.getYaw_angle());
                        // For example, a yaw of -50 becomes 50 after Math.abs and exceeds 45, so
                        // the photo is rejected.
                        if (pitch_angle > MAX_ANGLE || roll_angle > MAX_ANGLE || yaw_angle > MAX_ANGLE) {
                            showExitMessageDialog(ERROR_TIPS);
                            return;
                        }
                    }
                }
                JLogUtil.d(TAG, "gender = " + gender);
                JLogUtil.d(TAG, "age = " + age);

                if (bitmap != null) {
                    int x = faceRectangleBean.getLeft();
                    int y = faceRectangleBean.getTop();
                    int w = faceRectangleBean.getWidth();
                    int h = faceRectangleBean.getHeight();
                    JLogUtil.d(TAG, "*********** 原始数据 ***********");
                    JLogUtil.d(TAG, "x = " + x);
                    JLogUtil.d(TAG, "y = " + y);
                    JLogUtil.d(TAG, "w = " + w);
                    JLogUtil.d(TAG, "h = " + h);

                    JLogUtil.d(TAG, "*********** 加权数据 ***********");

                    //x轴选址起始位置左移动25%,越界部分记为偏移量
                    x -= (w * 0.25f);
                    // The compound subtraction truncates toward zero: left 10, width 30 gives 10 -
                    // 7.5 = 2.5, stored as 2. Any part that falls past the left edge is recorded
                    // in offsetX.
                    int offsetX = 0;
                    if (x < 0) {
                        offsetX = Math.abs(x);
                        x = 0;
                    }
                    //y轴上移动75%,越界部分记为偏移量
                    y -= (h * 0.75f);
                    // Shifting up by 75% of the face height leaves room for the hair above the
                    // face. For example, top 200 and height 240 give y = 20.
                    int offsetY = 0;
                    if (y < 0) {
                        offsetY = Math.abs(y);
                        y = 0;
                    }
                    //宽度增大50%
                    int cropW = (int) (w * 1.5f);
                    //高度增大75%
                    int cropH = (int) (h * 1.75f);
                    //若向上移动有越界则扣除差值
                    if (offsetY > 0) {
                        // The width and height are grown first and then shortened by the clipped
                        // offset. Left 20 and width 200 give x = -30, then offsetX 30, x 0 and
                        // cropW 300 - 30 = 270.
                        cropH -= offsetY;
                    }
                    //若向左移动有越界则扣除差值
                    if (offsetX > 0) {
                        cropW -= offsetX;
                    }

                    //避免图像越界导致原始图像数据不足使用实际原始数据作为边界
                    int maxW = bitmap.getWidth();
                    // Clamp to the bitmap edges. For example, y 20 and cropH 420 on a
                    // 400-pixel-high bitmap give cropH = 380.
                    int maxH = bitmap.getHeight();
                    if (x + cropW > maxW) {
                        cropW = maxW - x;
                    }
                    if (y + cropH > maxH) {
                        cropH = maxH - y;
                    }
                    JLogUtil.d(TAG, "x = " + x);
                    JLogUtil.d(TAG, "y = " + y);
                    JLogUtil.d(TAG, "w = " + cropW);
                    JLogUtil.d(TAG, "h = " + cropH);
                    // Bitmap.createBitmap throws IllegalArgumentException when the rectangle is
                    // empty or falls outside the source bitmap.
                    Bitmap avatarBitmap = Bitmap.createBitmap(bitmap, x, y, cropW, cropH);
                    if (BitmapUtils.saveAIAvatar(avatarBitmap, currentAIAvatarPath)) {
                        isTimeOut = false;
                        uploadAIAvatar(currentAIAvatarPath);
                        // The loading view is hidden as soon as the second upload starts; the
                        // upload's onProgress shows it again with percentages.
                        hideLoading();
                    } else {
                        showExitMessageDialog("图片保存失败");
                    }

                } else {
                    showExitMessageDialog(ERROR_TIPS);
                }


            }

            @Override
            public void onFail(FaceDetectionRequest request, int responseCode, String errorResponse) {
                // Shows the detection error body exactly as received, without the error_message
                // extraction used for segmentation.
                showExitMessageDialog(errorResponse);
                hideLoading();
            }
        }).post();


    }

    /**
     * Set in mockFacePP to the URL of the uploaded clipped photo; it stays empty until analysis
     * starts.
     */
    private String mTempAvatarUrl = "";

    /**
     * Called only after the face-crop upload succeeds. It passes the clipped-photo URL first and
     * the face-crop URL second, then returns RESULT_OK.
     */
    private void onSuccess(String newAvatarUrl) {
        showToast("头像修改成功");
        SAccountUtil.updateAvatar(mTempAvatarUrl, newAvatarUrl);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Shared exit for picker failures: shows a toast and finishes with RESULT_CANCELED.
     */
    private void onError(String text) {
        showToast(text);
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Counts body-segmentation failures for this activity instance; it is only ever incremented.
     */
    int failedCount = 0;

    /**
     * Overrides the base hook with an empty body, so no component setup happens here.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

}
