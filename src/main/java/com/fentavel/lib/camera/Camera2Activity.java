package com.fentavel.lib.camera;

import android.app.Activity;

/**
 * 开发者菜单（MainActivity）里的测试入口
 */
public class Camera2Activity extends Activity {
}
