/*
 * Reuses CustomCameraActivity as is, changing only the layout that layoutId returns.
 */
package com.britetro.littlebud.ui;

import com.britetro.littlebud.R;

/**
 * 开发者菜单（MainActivity）里的测试入口：AI直播的前置摄像头全屏预览
 */
public class AILiveCameraDemoActivity extends CustomCameraActivity {

    @Override
    protected int layoutId() {
        return R.layout.activity_ai_live_camera_demo;
    }
}
