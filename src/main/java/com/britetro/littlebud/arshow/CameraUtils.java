/*
 * Chooses a camera preview size for a w by h target, preferring a close aspect ratio over a close
 * height.
 */
package com.britetro.littlebud.arshow;

import android.hardware.Camera;

import java.util.List;

public class CameraUtils {

    private static final double ASPECT_TOLERANCE = 0.1;

    private CameraUtils() {
    }

    /**
     * 选出宽高比与 w/h 最接近（误差 0.1 以内）且高度最接近 h 的预览尺寸；
     * 没有比例相符的尺寸时只按高度选。sizes 为空时返回 null
     */
    public static Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int w, int h) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        // Example: 1280x720 gives 1.78; 1920x1080 passes the tolerance with a height gap of 360,
        // 1280x720 wins with a gap of 0, and 640x480 at 1.33 is skipped.
        double targetRatio = (double) w / h;
        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) {
                continue;
            }
            // Strict less-than keeps the earlier size when two sizes are equally close in height.
            if (Math.abs(size.height - h) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - h);
            }
        }
        // Reached when no size is within 0.1 of the ratio, for example when w is positive and h is
        // 0, which makes targetRatio infinite.
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - h) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - h);
                }
            }
        }
        return optimalSize;
    }
}
