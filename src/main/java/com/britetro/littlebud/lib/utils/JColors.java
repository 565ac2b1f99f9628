/*
 * Holds color ints read once from the library's color resources into static fields, so code can
 * use them without a Context. CommonApplication.onCreate calls init; until then every field is 0,
 * which as an ARGB color is fully transparent.
 */
package com.britetro.littlebud.lib.utils;

import android.content.Context;

import com.britetro.littlebud.lib.R;

//共独立library，颜色选择器
public class JColors {
    //初始化颜色
    public static int colorPrimary;

    /**
     * Each field takes its value from the resource of the same name with the leading m dropped,
     * e.g. red from mRed; colorPrimary and themeBgColor keep their resource names as they are.
     */
    public static int red;
    public static int redWrong;

    public static int green;
    public static int greenRight;
    public static int greenDark;
    public static int greenLight;
    public static int greenLight2;

    public static int gray;
    public static int grayD9;
    public static int grayBE;
    public static int gray50;
    public static int grayDark;

    public static int blue;
    public static int blueLight;
    public static int blueDark;
    public static int blueLight2;

    public static int white;
    public static int black;

    public static int yellow;

    public static int pink;

    public static int themeBgColor;

    /**
     * Every call overwrites all fields, so calling it again with another context replaces them
     * with the values resolved through that context's resources.
     */
    public static void init(Context ctx) {
        JLogUtil.d("初始化自定义颜色选择器");
        // getColor throws Resources.NotFoundException for an id that does not resolve. That would
        // stop init partway, leaving the fields after it at their previous values, or at 0 on the
        // first call.
        colorPrimary = ctx.getResources().getColor(R.color.colorPrimary);

        red = ctx.getResources().getColor(R.color.mRed);
        redWrong = ctx.getResources().getColor(R.color.mRedWrong);

        green = ctx.getResources().getColor(R.color.mGreen);
        greenRight = ctx.getResources().getColor(R.color.mGreenRight);
        greenDark = ctx.getResources().getColor(R.color.mGreenDark);
        greenLight = ctx.getResources().getColor(R.color.mGreenLight);
        greenLight2 = ctx.getResources().getColor(R.color.mGreenLight2);

        gray = ctx.getResources().getColor(R.color.mGray);
        grayD9 = ctx.getResources().getColor(R.color.mGrayD9);
        grayBE = ctx.getResources().getColor(R.color.mGrayBE);
        gray50 = ctx.getResources().getColor(R.color.mGray50);
        grayDark = ctx.getResources().getColor(R.color.mGrayDark);

        blue = ctx.getResources().getColor(R.color.mBlue);
        blueLight = ctx.getResources().getColor(R.color.mBlueLight);
        blueDark = ctx.getResources().getColor(R.color.mBlueDark);
        blueLight2 = ctx.getResources().getColor(R.color.mBlueLight2);

        white = ctx.getResources().getColor(R.color.mWhite);
        black = ctx.getResources().getColor(R.color.mBlack);

        yellow = ctx.getResources().getColor(R.color.mYellow);

        pink = ctx.getResources().getColor(R.color.mPink);

        themeBgColor = ctx.getResources().getColor(R.color.themeBgColor);

    }
}
