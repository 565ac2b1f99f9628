/*
 * Random fully opaque ARGB color; the exclusive bound never yields white.
 */
package com.britetro.littlebud.lib.utils;

import java.util.Random;

public class RandomColor {
    public static int get(){
        return (0xff000000|(new Random()).nextInt(0x00FFFFFF));
    }
}
