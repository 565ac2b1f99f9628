/*
 * Null-safe emptiness checks for collections, in which null counts as empty, plus a typed factory
 * for an empty ArrayList.
 */
package com.britetro.littlebud.lib.utils;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 集合工具类
 */
public class JListKit {
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return !isEmpty(list);
    }

    public static <T> ArrayList<T> newArrayList() {
        return new ArrayList<>();
    }
}
