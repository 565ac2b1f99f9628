/*
 * Single-method callback that passes one value of type T to onDoNext.
 */
package com.fentavel.lib.listener;

public interface OnCommonListener<T>
{
    void onDoNext(T doType);
}
