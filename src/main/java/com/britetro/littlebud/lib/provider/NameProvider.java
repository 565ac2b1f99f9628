/*
 * Picks a random display name from a fixed list of Chinese and English names, never returning the
 * same one twice in a row.
 */
package com.britetro.littlebud.lib.provider;

import java.util.Random;

public class NameProvider {
    public static final String[] CHILD_NAME = new String[] {
        "小熊","小玻", "Spot", "Tom", "Tony", "Steve", "Jack", "Bob",
        "Jimbo", "Donnie", "Dizzy", "Mira", "Jett", "Paul", "Grand Albert",
        "Bello", "Jerome", "Roy", "Astra",
        "乐迪","金宝","多多","小爱","小青","包警长","胡须爷爷","酷飞","皮皮","米莉"
    };

    private static int lastInt = -1;
    private static Random random = new Random();
    public static String get() {
        int i = random.nextInt(CHILD_NAME.length);
        // A repeat of the previous index draws again; repeats that are not adjacent, such as A, B,
        // A, can still occur.
        if (i == lastInt) {
            return get();
        }
        lastInt = i;
        return CHILD_NAME[i];
    }

}
