package com.britetro.littlebud.lib.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

/**
 * Base of every activity. mApplication stays null when the application is not a
 * BaseApplication, and then no component is set up.
 */
public class BaseActivity extends AppCompatActivity {
    public BaseApplication mApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getApplication() instanceof BaseApplication) {
            mApplication = (BaseApplication) getApplication();
        }
    }

    public void requestFullScreen() {
        requestFullScreen(false);
    }

    /**
     * Hides the status bar; with hideNavigation the navigation bar too, until a swipe brings the
     * bars back for a moment.
     */
    public void requestFullScreen(boolean hideNavigation) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN;
        if (hideNavigation && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * Opens this app's page in the system settings, where denied permissions can be granted.
     */
    public void openAppDetailSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
