/*
 * Immutable event carrying the position of the fragment the page should switch to.
 */
package com.fentavel.lib.event;

/**
 * 请求所在页面切换到position对应的Fragment
 */
public class FragmentChangeEvent {
    private final int position;

    public FragmentChangeEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
