/*
 * Drives the QR scanner and the face-test screen under Robolectric with native graphics, so real
 * graphics code encodes, decodes and crops the bitmaps. The scanner test writes a generated QR
 * picture to the cache directory and returns it as the picker's result. It then reads the decoded
 * text from the latest dialog and checks the flashlight tap with and without the flash feature.
 * The face test taps the processing button, waits for the widened crop to replace the fourth
 * image, and compares the sizes of the three bitmaps.
 */
package com.britetro.littlebud.dev;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetro.littlebud.R;
import com.britetro.littlebud.TestSupport;
import com.britetro.littlebud.ui.ScanQRActivity_;
import com.britetro.littlebud.ui.TestScanActivity;
import com.britetro.littlebud.ui.v2.V2IndexActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pictures are decoded and cropped for real here. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ScanAndFaceTest {

    /**
     * Reads the content text of the most recent dialog. If no dialog has been shown,
     * getLatestDialog returns null and this throws a NullPointerException.
     */
    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.id_tv_dialog_content)).getText().toString();
    }

    /** The user picks a picture of a QR code in the system picker. */
    private static void pickCode(Activity activity, String text) throws Exception {
        // The file name is fixed, so each call overwrites the previous picture in the same cache
        // directory before returning its Uri.
        File png = new File(activity.getCacheDir(), "code.png");
        // Encodes the text as a 300-pixel QR bitmap with black modules on a white background,
        // passing null as the last argument.
        Bitmap code = QRCodeEncoder.syncEncodeQRCode(text, 300, Color.BLACK, Color.WHITE, null);
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless and ignores the quality value, so the picker hands back exactly the
            // encoded pixels.
            code.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The pick container must start an activity for result. The intent is taken from the
        // shadow and checked to be a GET_CONTENT picker before any result is delivered.
        activity.findViewById(R.id.id_container_scan_pick).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Returns RESULT_OK with the file Uri under the request code of the intent just started,
        // as if the user had chosen the picture.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    @Test
    public void scannerDecodesAPickedPictureAndSwitchesTheFlashlight() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Camera and storage permissions are granted before setup, so the scanner starts without
        // asking for them.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<ScanQRActivity_> controller = Robolectric.buildActivity(ScanQRActivity_.class).setup();
        ScanQRActivity_ activity = controller.get();
        pickCode(activity, "小芽课堂-班级42");
        assertEquals("扫描结果为：小芽课堂-班级42", dialogText());

        // No flash on this device; with one, each tap switches it.
        activity.findViewById(R.id.id_container_scan_flashlight).performClick();
        assertEquals("您的手机没有闪光灯哦", ShadowToast.getTextOfLatestToast());
        // Once the package manager reports a camera flash, the next tap turns the flash on instead
        // of showing the no-flash toast.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        activity.findViewById(R.id.id_container_scan_flashlight).performClick();
        assertEquals("闪光灯已开启", ShadowToast.getTextOfLatestToast());
        ImageView icon = activity.findViewById(R.id.id_iv_flashlight);
        // getCreatedFromResId shows that the icon was switched to the open-flashlight drawable.
        assertEquals(R.drawable.ic_flashlight_open, shadowOf(icon.getDrawable()).getCreatedFromResId());
        activity.findViewById(R.id.id_container_scan_flashlight).performClick();
        assertEquals("闪光灯已关闭", ShadowToast.getTextOfLatestToast());
        // The scanner is destroyed before the second screen is built, so only one activity is live
        // at a time.
        controller.pause().stop().destroy();

        // The same pick flow runs on TestScanActivity and must produce the same result prefix
        // followed by the encoded text.
        ActivityController<TestScanActivity> test = Robolectric.buildActivity(TestScanActivity.class).setup();
        pickCode(test.get(), "TestScan");
        assertEquals("扫描结果为：TestScan", dialogText());
        test.pause().stop().destroy();
    }

    @Test
    public void faceTestSegmentsTheSampleFaceThenCropsTheDetectedFace() {
        // Obtains the test API server before the face screen is set up.
        TestSupport.server();
        ActivityController<V2IndexActivity_> controller = Robolectric.buildActivity(V2IndexActivity_.class).setup();
        V2IndexActivity_ activity = controller.get();
        ImageView body = activity.findViewById(R.id.id_iv_face_2);
        ImageView face = activity.findViewById(R.id.id_iv_face_3);
        ImageView wide = activity.findViewById(R.id.id_iv_face_4);
        activity.findViewById(R.id.id_btn_face_pp).performClick();
        // The wait ends as soon as the fourth image holds a different drawable. The other two
        // images are read only after that point.
        Object placeholder = wide.getDrawable();
        TestSupport.idleUntil(() -> wide.getDrawable() != placeholder);

        Bitmap bodyBitmap = ((BitmapDrawable) body.getDrawable()).getBitmap();
        Bitmap faceBitmap = ((BitmapDrawable) face.getDrawable()).getBitmap();
        Bitmap wideBitmap = ((BitmapDrawable) wide.getDrawable()).getBitmap();
        // The detected face must be strictly smaller than the segmented picture in both
        // dimensions.
        assertTrue(faceBitmap.getWidth() < bodyBitmap.getWidth() && faceBitmap.getHeight() < bodyBitmap.getHeight());
        // Half the face's width is added beside it and three quarters of its height above it.
        assertEquals((int) (faceBitmap.getWidth() * 1.5f), wideBitmap.getWidth());
        // Width is 1.5 times the face width, truncated: a 200-pixel face gives 300, and a
        // 201-pixel face gives 301 (301.5 cut down). Height is only required not to shrink.
        assertTrue(wideBitmap.getHeight() >= faceBitmap.getHeight());
        controller.pause().stop().destroy();
    }
}
