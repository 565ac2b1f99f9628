package com.britetro.littlebud.arshow;

import android.app.Activity;

/**
 * 开发者菜单（MainActivity）里的测试入口
 */
public class ARCameraActivity extends Activity {
}
