/*
 * Lazily created singleton that records the screen width and height once, on first use, and
 * supplies them with the fixed design width for scaling. Later calls return the same sizes, so a
 * rotation or display change after creation is not reflected.
 */
package com.fentavel.autolayout.config;

import com.britetro.littlebud.lib.utilcode.Utils;
import com.britetro.littlebud.lib.utils.IScreenUtils;

/**
 * 屏幕适配配置：设计稿宽度（横屏，单位px）与当前屏幕尺寸
 */
public class AutoLayoutConfig {
    private static final int DESIGN_WIDTH = 1334;
    private static volatile AutoLayoutConfig sInstance;
    private final int mScreenWidth;
    private final int mScreenHeight;

    private AutoLayoutConfig() {
        mScreenWidth = IScreenUtils.getScreenWidth(Utils.getApp());
        mScreenHeight = IScreenUtils.getScreenHeight(Utils.getApp());
    }

    public static AutoLayoutConfig getInstance() {
        // Double-checked locking: the volatile field makes the constructed instance visible to
        // other threads, and the lock ensures only one is built.
        if (sInstance == null) {
            synchronized (AutoLayoutConfig.class) {
                if (sInstance == null) {
                    sInstance = new AutoLayoutConfig();
                }
            }
        }
        return sInstance;
    }

    public int getScreenWidth() {
        return mScreenWidth;
    }

    public int getScreenHeight() {
        return mScreenHeight;
    }

    public int getDesignWidth() {
        return DESIGN_WIDTH;
    }
}
