/*
 * Offers buttons that open other screens and runs a two-step image pipeline on a sample face
 * picture. The face button picks the next image url, shows it in face1, resets face2 to face4 and
 * sends a body segmentation request. Its result is decoded, shown in face2 and passed to a face
 * detection request. The first face rectangle found gives a tight crop in face3 and a padded crop
 * in face4. failedCount is shared between the button and the segmentation retries, and each
 * request's onStart shows the loading dialog that the detection step or a final failure hides.
 */
package com.britetro.littlebud.ui.v2;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.britetro.littlebud.R;
import com.britetro.littlebud.lib.account.SAccountUtil;
import com.britetro.littlebud.lib.adapter.HttpCallbackAdapter;
import com.britetro.littlebud.lib.base.BaseNormalActivityAdv;
import com.britetro.littlebud.lib.okhttp.FacePPUtils;
import com.britetro.littlebud.lib.utils.Base64Util;
import com.britetro.littlebud.lib.utils.BitmapUtils;
import com.britetro.littlebud.lib.utils.GlideStaticUtils;
import com.britetro.littlebud.lib.utils.JListKit;
import com.britetro.littlebud.lib.utils.JLogUtil;
import com.britetro.littlebud.lib.utils.JTextUtils;
import com.britetro.littlebud.mvp.model.bean.LiveBean;
import com.britetro.littlebud.ui.CommonNativeH5Activity_;
import com.britetro.littlebud.utils.LaunchActivityHelper;
import com.fentavel.lib.request.BodySegmentRequest;
import com.fentavel.lib.request.FaceDetectionRequest;
import com.fentavel.lib.response.BodySegmentResponse;
import com.fentavel.lib.response.FaceDetectionResponse;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_v2_index_game)
public class V2IndexActivity extends BaseNormalActivityAdv {

    @ViewById(R.id.id_iv_face_1)
    ImageView face1;
    @ViewById(R.id.id_iv_face_2)
    ImageView face2;
    @ViewById(R.id.id_iv_face_3)
    ImageView face3;
    @ViewById(R.id.id_iv_face_4)
    ImageView face4;

    @AfterViews
    void init() {
    }

    @Click({R.id.id_btn_user_collection, R.id.id_btn_native_h5, R.id.id_btn_course_center,
            R.id.id_btn_profile, R.id.id_btn_user_center, R.id.id_btn_face_pp, R.id.id_btn_face_detection})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_btn_user_collection:
                launchActivity(V2CollectionActivity_.class);
                break;
            case R.id.id_btn_native_h5:
                launchActivity(CommonNativeH5Activity_.class);
                break;
            case R.id.id_btn_course_center:
                launchActivity(V2CourseCenterActivity_.class);
                break;
            case R.id.id_btn_user_center:
            // Both profile buttons share this check: the profile opens when logged in, the login
            // screen otherwise.
            case R.id.id_btn_profile:
                if (SAccountUtil.hasLogin()) {
                    launchActivity(V2ProfileActivity_.class);
                } else {
                    launchActivity(V2LoginRegActivity_.class);
                }
                break;
            case R.id.id_btn_face_pp:
                // Resetting the counter gives each press a fresh set of retries.
                failedCount = 0;
                FacePPUtils.mockNextFaceUrl();
                GlideStaticUtils.displayImage(FacePPUtils.sFaceUrl, 0, face1);
                face2.setImageResource(R.mipmap.ic_v2_dft_avatar);
                face3.setImageResource(R.mipmap.ic_v2_dft_avatar);
                face4.setImageResource(R.mipmap.ic_v2_dft_avatar);
                // Passing null makes the segmentation request send FacePPUtils.sFaceUrl instead of
                // image data.
                mockFacePP(null);
                break;
            case R.id.id_btn_face_detection:
                LiveBean bizBean = new LiveBean(1);
                LaunchActivityHelper.openAILive(this, bizBean);
                break;
            default:
                break;
        }
    }

    private static final String TAG = "Face++/D";

    private void mockFaceDetection(final Bitmap bitmap) {
        FaceDetectionRequest request = new FaceDetectionRequest(this);
        // The image is sent as base64. A null or recycled bitmap stops here with a message, and
        // hideLoading closes any loading dialog left from the segmentation step.
        if (bitmap != null && !bitmap.isRecycled()) {
            String bitmapBase64Str = Base64Util.bitmapToBase64(bitmap);
            request.setImage_base64(bitmapBase64Str);
        } else {
            showMessage("请传入人脸图片");
            hideLoading();
            return;
        }
        request.setHttpCallback(new HttpCallbackAdapter<FaceDetectionRequest, FaceDetectionResponse>() {
            @Override
            public void onStart() {
                showLoading("人脸检测中...");
            }

            @Override
            public void onResult(FaceDetectionRequest httpRequest, FaceDetectionResponse result) {
                JLogUtil.d("result = " + result);
                List<FaceDetectionResponse.FacesBean> faceDetectionBeanList = result.getFaces();
                if (JListKit.isEmpty(faceDetectionBeanList)) {
                    showMessage("未检测到人脸");
                    hideLoading();
                    return;
                }

                // Only the first detected face is used. An empty list, a null entry or a missing
                // rectangle all end with the same message.
                FaceDetectionResponse.FacesBean faceDetectionBean = faceDetectionBeanList.get(0);
                if (faceDetectionBean == null) {
                    showMessage("未检测到人脸");
                    hideLoading();
                    return;
                }

                FaceDetectionResponse.FacesBean.FaceRectangleBean faceRectangleBean = faceDetectionBean.getFace_rectangle();
                if (faceRectangleBean == null) {
                    showMessage("未检测到人脸");
                    hideLoading();
                    return;
                }

                // Gender and age keep these defaults when the response has no attributes.
                String gender = "";
                int age = 0;
                FaceDetectionResponse.FacesBean.AttributesBean attributesBean = faceDetectionBean.getAttributes();
                if (attributesBean != null) {
                    FaceDetectionResponse.FacesBean.AttributesBean.GenderBean genderBean = attributesBean.getGender();
                    if (genderBean != null) {
                        gender = genderBean.getValue();
                    }

                    FaceDetectionResponse.FacesBean.AttributesBean.AgeBean ageBean = attributesBean.getAge();
                    if (ageBean != null) {
                        age = ageBean.getValue();
                        // An age over 18 is only logged; the crops below still run.
                        if (age > 18) {
                            JLogUtil.e(TAG, "Please use child avatar");
                        }
                    }

                    FaceDetectionResponse.FacesBean.AttributesBean.HeadposeBean headPoseBean = attributesBean.getHeadpose();
                    if (headPoseBean != null) {
                        JLogUtil.d(TAG, "headPoseBean = " + JSON.toJSONString(headPoseBean));
                        double pitch_angle = headPoseBean.getPitch_angle();
                        double roll_angle = headPoseBean.getRoll_angle();
                        double yaw_angle = headPoseBean.getYaw_angle();

                        // Absolute values make a tilt of -25 count the same as 25, so either
                        // direction past 20 is logged, without stopping the crops.
                        pitch_angle = Math.abs(pitch_angle);
                        roll_angle = Math.abs(roll_angle);
                        yaw_angle = Math.abs(yaw_angle);
                        if (pitch_angle > 20 || roll_angle > 20 || yaw_angle > 20) {
                            JLogUtil.e(TAG, "Not allowed avatar");
                        }
                    }
                }

                JLogUtil.d(TAG, "gender = " + gender);
                JLogUtil.d(TAG, "age = " + age);


                // 提取图片人脸，并展示
                if (bitmap != null) {
                    int left = faceRectangleBean.getLeft();
                    int top = faceRectangleBean.getTop();
                    int width = faceRectangleBean.getWidth();
                    int height = faceRectangleBean.getHeight();
                    // The exact face rectangle from the response is cut from the segmented bitmap
                    // for face3.
                    Bitmap tempFacePicBitmap = Bitmap.createBitmap(bitmap, left, top, width, height);
                    face3.setImageBitmap(tempFacePicBitmap);

                    // With padding 0.5 the box grows by a quarter of the width on each side and by
                    // three quarters of the height above the face, keeping the face's bottom edge.
                    // This makes newWidth 1.5 times and newHeight 1.75 times the face size.
                    float padding = 0.5f;
                    float p_width = width * padding / 2;
                    float p_height = height * padding / 2;

                    int newLeft = (int) (left - p_width);
                    int newTop = (int) (top - 3 * p_height);
                    float leftDiffValue = 0.0f;
                    // A box that starts outside the image is moved to 0 and shrunk by the
                    // overshoot, so its far edges stay put. For example, left 100, top 80, width
                    // 200 and height 240 give newLeft 50 and newTop -100. newTop then becomes 0
                    // and newHeight 420 becomes 320, still ending at 320 like the face.
                    if (newLeft < 0) {
                        leftDiffValue = Math.abs(newLeft);
                        newLeft = 0;
                    }
                    float topDiffValue = 0.0f;
                    if (newTop < 0) {
                        topDiffValue = Math.abs(newTop);
                        newTop = 0;
                    }

                    int newWidth = (int) (width * (1 + padding));
                    int newHeight = (int) (height * (1 + 3 * padding / 2));

                    if (topDiffValue > 0) {
                        newHeight = (int) (newHeight - topDiffValue);
                    }
                    if (leftDiffValue > 0) {
                        newWidth = (int) (newWidth - leftDiffValue);
                    }
                    // The right edge is clamped to the bitmap width.
                    if (newLeft + newWidth > bitmap.getWidth()) {
                        newWidth = bitmap.getWidth() - newLeft;
                    }
                    Bitmap tempFacePicBitmap1 = Bitmap.createBitmap(bitmap, newLeft, newTop, newWidth, newHeight);
                    face4.setImageBitmap(tempFacePicBitmap1);
                    hideLoading();
                } else {
                    showMessage("未检测到人脸");
                }
            }

            @Override
            public void onFail(FaceDetectionRequest httpRequest, int errorNo, String strMsg) {
                showMessage(strMsg);
                hideLoading();
            }
        })
        .post();
    }


    int failedCount = 0;
    private void mockFacePP(final Bitmap bitmap) {
        BodySegmentRequest request = new BodySegmentRequest(this);
        // A usable bitmap is sent as base64, otherwise the current sample url is sent. A retry
        // passes the same argument again.
        if (bitmap != null && !bitmap.isRecycled()) {
            String bitmapBase64Str = Base64Util.bitmapToBase64(bitmap);
            request.setImage_base64(bitmapBase64Str);
        } else {
            request.setImage_url(FacePPUtils.sFaceUrl);
        }
        request.setHttpCallback(new HttpCallbackAdapter<BodySegmentRequest, BodySegmentResponse>() {
            @Override
            public void onStart() {
                showLoading("图片分析中...");
            }

            @Override
            public void onResult(BodySegmentRequest httpRequest, BodySegmentResponse result) {
                // Logs the response id, tagged with the number of failures so far.
                JLogUtil.d(TAG, "[" + failedCount + "]" + result.getRequest_id());
                String body_image_base64 = result.getBody_image();

                // The segmented image arrives as base64 and replaces face2 before detection.
                Bitmap bodyImageBitmap = BitmapUtils.decodeBase64Pic(body_image_base64);
                face2.setImageBitmap(bodyImageBitmap);
                // 图片先抠背景再人脸检测
                mockFaceDetection(bodyImageBitmap);
            }

            @Override
            public void onFail(BodySegmentRequest httpRequest, int errorNo, String strMsg) {
                // Every failure counts. With the counter reset to 0 by the button, failures 1 to
                // 10 each retry after 200 ms, so up to eleven attempts run before the error is
                // shown.
                failedCount++;
                if (failedCount <= 10) {
                    // A Handler made this way binds to the looper of the thread running this
                    // callback.
                    new Handler().postDelayed(() -> mockFacePP(bitmap), 200);
                    return;
                }

                // A JSON error body is reduced to its error_message field. A missing field or
                // empty text falls back to a fixed message.
                if (JTextUtils.isJsonObject(strMsg)) {
                    JSONObject jsonObject = JSON.parseObject(strMsg);
                    strMsg = jsonObject.getString("error_message");
                }
                if (TextUtils.isEmpty(strMsg)) {
                    strMsg = "图片分析失败";
                }
                showMessage(strMsg);
                hideLoading();
            }
        })
        .post();
    }
}
