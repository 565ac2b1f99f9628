/*
 * Static helpers shared by the course tests. newUser registers a fresh child through
 * RegisterRequest, waits for the server's answer and logs in, and owns asks the server's user
 * record. The remaining helpers read Robolectric's latest dialog and views, or take the next
 * started intent and assert where it goes.
 */
package com.britetro.littlebud.course;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.britetro.littlebud.R;
import com.britetro.littlebud.TestSupport;
import com.britetro.littlebud.lib.adapter.HttpCallbackAdapter;
import com.britetro.littlebud.lib.okhttp.request.RegisterRequest;

import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Logs in as the app does once WeChat has answered, and reads what the screens show. */
final class CourseKit {
    /**
     * Together with nanoTime it makes each generated union id unique, even across runs.
     */
    private static int sUsers;

    private CourseKit() {
    }

    /** Registers a child who owns nothing and follows no official account, and logs in. */
    static String newUser() {
        String unionId = "union-course-" + (++sUsers) + "-" + System.nanoTime();
        // A one-element array lets the anonymous callback set a flag that the wait below reads.
        boolean[] done = new boolean[1];
        RegisterRequest request = new RegisterRequest(null);
        request.setUnion_id(unionId);
        request.setAvatar("");
        request.setAi_avatar("ai.png");
        request.setNickname("豆豆");
        request.setBirthday("2018-03-01");
        request.setGender("male");
        request.setHttpCallback(new HttpCallbackAdapter<RegisterRequest, String>() {
            @Override
            public void onResult(RegisterRequest req, String id) {
                done[0] = true;
            }

            @Override
            public void onFail(RegisterRequest req, int code, String msg) {
                // A failed registration throws from the callback, which fails the test.
                throw new AssertionError(msg);
            }
        }).post();
        // post() does not block, so login waits until onResult has run.
        TestSupport.idleUntil(() -> done[0]);
        TestSupport.login(unionId);
        return unionId;
    }

    static boolean owns(String unionId, int courseId) {
        // Looks for the autoboxed course id in the "courses" array of the server's record for that
        // user.
        return TestSupport.server().user(unionId).getJSONArray("courses").contains(courseId);
    }

    /** The message of the latest app dialog, or "" while none shows one. */
    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView content = dialog == null ? null : dialog.findViewById(R.id.id_tv_dialog_content);
        // Also returns "" when the dialog has been dismissed or has no content view, so polling
        // callers can compare strings safely.
        return content == null || !dialog.isShowing() ? "" : content.getText().toString();
    }

    /** Whether the latest dialog shows and holds a view with this id. */
    static boolean showing(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(id) != null;
    }

    static View dialogView(int id) {
        // Expects a dialog to have been shown in this test.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        // The id must name a TextView, or the cast fails.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The address the screen handed to the system browser. */
    static String browser(Activity activity) {
        // getNextStartedActivity consumes what it returns, so each call moves on to the next
        // started intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the browser was not opened", intent);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen started, expected " + expected.getSimpleName(), intent);
        // Compares full class names, and returns the intent so the caller can read its extras.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
