/*
 * Switches an ImageView between grayscale and full color by applying a saturation color matrix;
 * any failure is printed and logged, not thrown.
 */
package com.fentavel.lib.utils;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

import com.britetro.littlebud.lib.utils.JLogUtil;

public class JImageViewUtils {
    public static  void makeGrayIcon(boolean gray, ImageView imageView){
        try{
            ColorMatrix matrix = new ColorMatrix();
            if(gray){
                // Saturation 0 removes all color, while 1 gives the identity matrix, so false
                // restores the original colors.
                matrix.setSaturation(0);
            }else{
                matrix.setSaturation(1);
            }
            imageView.setColorFilter(new ColorMatrixColorFilter(matrix));

        }catch (Exception e){
            e.printStackTrace();
            JLogUtil.e(e);
        }
    }
}
