/*
 * Drives, under Robolectric with native graphics, the child registration that follows a first
 * WeChat login on the v2 login screen, and the avatar clip screen's face check. Each test starts
 * logged out against TestSupport's server, with external storage mounted and camera and storage
 * permissions granted. tearDown closes every screen opened through WechatLoginTest.open. photo
 * draws a real PNG into the cache directory, and clip feeds it to the avatar screen through a
 * faked album result. stored downloads what the app uploaded, so the test can check its pixels.
 */
package com.britetro.littlebud.account;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.britetro.littlebud.R;
import com.britetro.littlebud.TestSupport;
import com.britetro.littlebud.lib.account.SAccountUtil;
import com.britetro.littlebud.lib.net.bean.LocalTokenCache;
import com.britetro.littlebud.ui.v2.V2LoginRegActivity_;
import com.fentavel.lib.clip.AvatarClipActivity_;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import jsc.kit.wheel.base.WheelItemView;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static com.britetro.littlebud.account.WechatLoginTest.awaitStarted;
import static com.britetro.littlebud.account.WechatLoginTest.confirmDialog;
import static com.britetro.littlebud.account.WechatLoginTest.dialogShows;
import static com.britetro.littlebud.account.WechatLoginTest.open;
import static com.britetro.littlebud.account.WechatLoginTest.wechatAnswers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registering a child after a first WeChat login, with the photo avatar and the AI face avatar (real pixels). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegisterChildTest {
    /**
     * Both tests wait for a dialog whose text is exactly this tip: one when no AI avatar has been
     * made yet, the other when the picked photo has no face.
     */
    private static final String FACE_TIPS = "为了更好的展示小朋友的学习成果，请上传带小朋友正脸的照片。";

    @Before
    public void setUp() {
        TestSupport.server();
        SAccountUtil.logout();
        // Storage is reported as mounted and the permissions are granted before any screen opens,
        // so neither a permission request nor an unmounted-storage state can interrupt the album
        // flow.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // This is the same teardown the other account tests use, so every screen opened through
        // open is destroyed here and none carries over into the next test.
        WechatLoginTest.closeAll();
    }

    /** An album photo: a plain wall, with a child (a round face) in front of it or not. */
    private static File photo(boolean withChild) throws IOException {
        // The canvas is 600 by 600 and white. With a child, a disc of radius 160 centred at (300,
        // 300) covers 140..460 on both axes, so the corners, pixel (0, 0) among them, stay plain
        // white wall.
        Bitmap bitmap = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        if (withChild) {
            Paint paint = new Paint();
            paint.setColor(0xFFF0A070);
            canvas.drawCircle(300, 300, 160, paint);
        }
        // The flag is part of the name (album_true.png or album_false.png), so the two kinds of
        // photo never overwrite each other.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album_" + withChild + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the app reads back exactly the drawn pixels.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** In the avatar screen the caller opened: picks the photo from the album and taps done. */
    private static AvatarClipActivity_ clip(Intent clipIntent, File photo) {
        // The screen is registered through open so that tearDown destroys it even if an assertion
        // fails first.
        AvatarClipActivity_ clip = open(Robolectric.buildActivity(AvatarClipActivity_.class, clipIntent).setup()).get();
        Intent album;
        // The screen may start other activities for result before the album, so the loop skips
        // them until the ACTION_PICK one; if no such start is queued, the loop fails the test
        // instead of hanging.
        do {
            album = shadowOf(clip).getNextStartedActivityForResult().intent;
        } while (!Intent.ACTION_PICK.equals(album.getAction()));
        // A gallery's answer is faked: RESULT_OK with the photo's file Uri as data.
        shadowOf(clip).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Idling lets the screen load and show the picked image before done is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        clip.findViewById(R.id.doneBtn).performClick();
        return clip;
    }

    /**
     * A fresh OkHttpClient fetches the URL, and the 200 check makes a missing upload fail here
     * rather than later, when the bytes are decoded.
     */
    private static byte[] stored(String ossUrl) throws IOException {
        Request request = new Request.Builder().url(ossUrl).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertEquals(200, response.code());
            return response.body().bytes();
        }
    }

    @Test
    public void newWechatUserRegistersAChildWithAnAIAvatarAndMovesOnToThePhone() throws IOException {
        // The flow runs on one screen: the WeChat answer, the child details page, the avatar
        // dialog, and then the phone page.
        V2LoginRegActivity_ screen = open(Robolectric.buildActivity(V2LoginRegActivity_.class).setup()).get();
        wechatAnswers(BaseResp.ErrCode.ERR_OK, "acct-code-register");

        // Code 203 from the login: this WeChat has no child yet, so the details page opens.
        EditText name = screen.findViewById(R.id.id_et_child_name);
        TestSupport.idleUntil(name::isShown);
        // The union id is captured here so that the child's record can be looked up on the server
        // at the end.
        String union = LocalTokenCache.getUnionId();
        name.setText("豆豆");
        screen.findViewById(R.id.id_btn_login_next_step).performClick();
        // A name alone is refused; the missing birthday is reported by toast.
        assertEquals("请选择宝贝生日", ShadowToast.getTextOfLatestToast());

        TextView birthday = screen.findViewById(R.id.id_tv_birthday);
        birthday.performClick();
        // The picker is the latest dialog. Index 5 on the month wheel gives June, which the regex
        // checks as "-06-01". The year's value is left open as any four digits.
        android.app.Dialog wheels = ShadowDialog.getLatestDialog();
        ((WheelItemView) wheels.findViewById(R.id.id_wheel_year)).setSelectedIndex(5, false);
        ((WheelItemView) wheels.findViewById(R.id.id_wheel_month)).setSelectedIndex(5, false);
        wheels.findViewById(R.id.id_btn_dialog_confirm).performClick();
        String picked = birthday.getText().toString();
        assertTrue(picked, picked.matches("\\d{4}-06-01"));
        // The girl image sets the gender, which the server later holds as "female".
        screen.findViewById(R.id.id_iv_girl).performClick();

        // The AI avatar is required.
        screen.findViewById(R.id.id_btn_login_next_step).performClick();
        assertTrue(dialogShows(FACE_TIPS));
        ShadowDialog.getLatestDialog().dismiss();

        // The avatar dialog's album button starts the clip screen. awaitStarted returns the app's
        // own intent, so the clip screen gets the extras the app chose.
        screen.findViewById(R.id.id_iv_improve_avatar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.id_btn_open_album).performClick();
        Intent clipIntent = awaitStarted(AvatarClipActivity_.class);
        AvatarClipActivity_ clip = clip(clipIntent, photo(true));
        // The clip screen only finishes once its work is done, so the toast and the avatar URLs
        // are read after this wait.
        TestSupport.idleUntil(clip::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
        assertEquals("头像修改成功", ShadowToast.getTextOfLatestToast());

        // The AI avatar on OSS is the face cut out of the photo: its wall is transparent.
        String aiAvatar = SAccountUtil.sAIAvatarUrl;
        // The AI avatar must have a transparent corner (alpha 0 at (0, 0)) and an opaque centre in
        // its bottom row (alpha 255).
        byte[] png = stored(aiAvatar);
        Bitmap face = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(0, Color.alpha(face.getPixel(0, 0)));
        assertEquals(255, Color.alpha(face.getPixel(face.getWidth() / 2, face.getHeight() - 1)));
        // Only the download's status is checked for the plain avatar.
        stored(SAccountUtil.sAvatarUrl);

        // Robolectric does not route the clip screen's result back to the screen that started it,
        // so the result is handed to the login screen here.
        shadowOf(screen).receiveResult(clipIntent, Activity.RESULT_OK, null);
        screen.findViewById(R.id.id_btn_login_next_step).performClick();

        EditText phone = screen.findViewById(R.id.id_et_bind_phone);
        // The phone page and the login state can appear at different moments, so the test waits
        // for both before reading the server.
        TestSupport.idleUntil(() -> phone.isShown() && SAccountUtil.hasLogin());
        JSONObject child = TestSupport.server().user(union);
        assertEquals("豆豆", child.getString("nickname"));
        assertEquals("female", child.getString("gender"));
        assertEquals(picked, child.getString("birthday"));
        assertEquals(aiAvatar, child.getString("ai_avatar"));
        assertEquals("豆豆", SAccountUtil.getNickname());
    }

    @Test
    public void photoWithoutAChildIsRefused() throws IOException {
        // The clip screen is opened directly, not from the login screen, and is given the
        // wall-only photo.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AvatarClipActivity_.class)
                .putExtra("KEY_EXTRA_TYPE", 2);
        AvatarClipActivity_ clip = clip(intent, photo(false));

        // Confirming the tip closes the clip screen with RESULT_CANCELED, so its caller gets no
        // avatar.
        confirmDialog(FACE_TIPS);
        assertTrue(clip.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(clip).getResultCode());
    }
}
