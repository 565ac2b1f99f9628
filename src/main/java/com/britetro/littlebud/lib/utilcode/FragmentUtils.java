/*
 * Puts several pages into one container and keeps at most one of them visible by showing and
 * hiding rather than replacing them. add attaches all pages in one transaction, first dropping
 * restored fragments in that container that the caller did not pass. showHide later switches the
 * visible page, using the fragment manager of the page being shown. An out-of-range showIndex
 * leaves every page hidden in add and changes nothing in showHide.
 */
package com.britetro.littlebud.lib.utilcode;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.Arrays;
import java.util.List;

/**
 * Fragment工具：同一容器内添加多个页面并只显示其中一个
 */
public class FragmentUtils {

    public static void add(FragmentManager fm, Fragment fragment, @IdRes int containerId) {
        // A single page is always shown, as index 0.
        add(fm, new Fragment[]{fragment}, containerId, 0);
    }

    /**
     * 把fragments全部加入containerId，只显示showIndex对应的页面
     */
    public static void add(FragmentManager fm, Fragment[] fragments, @IdRes int containerId, int showIndex) {
        FragmentTransaction ft = fm.beginTransaction();
        // 界面重建时管理器已恢复的旧页面先移除，免得新旧页面叠在同一容器里
        List<Fragment> pages = Arrays.asList(fragments);
        for (Fragment restored : fm.getFragments()) {
            // A fragment's getId() is the id of the container it was added to, so only pages in
            // this container are candidates for removal.
            if (restored.getId() == containerId && !pages.contains(restored)) {
                ft.remove(restored);
            }
        }
        for (int i = 0; i < fragments.length; i++) {
            Fragment fragment = fragments[i];
            if (fragment == null) {
                continue;
            }
            if (!fragment.isAdded()) {
                // The tag is the class name plus the index, such as Name#2. Pages that are already
                // added are not added again, but they are still shown or hidden.
                ft.add(containerId, fragment, fragment.getClass().getName() + "#" + i);
            }
            if (i == showIndex) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
        }
        // Allows the commit after the host has saved its state; in that case the change can be
        // lost if the state is restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * 显示showIndex对应的页面，隐藏其余页面
     */
    public static void showHide(int showIndex, Fragment... fragments) {
        // An invalid index or a null target leaves every page as it is.
        if (showIndex < 0 || showIndex >= fragments.length || fragments[showIndex] == null) {
            return;
        }
        // The manager comes from the page to show and is null when that page is not attached, so
        // nothing changes then.
        FragmentManager fm = fragments[showIndex].getFragmentManager();
        if (fm == null) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment fragment = fragments[i];
            // Null pages and pages that are not yet added are skipped, not touched.
            if (fragment == null || !fragment.isAdded()) {
                continue;
            }
            if (i == showIndex) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
        }
        ft.commitAllowingStateLoss();
    }
}
