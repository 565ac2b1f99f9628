/*
 * Presenter contract made of two lifecycle hooks, onAttach and onDetach.
 */
package com.britetro.littlebud.lib.mvp;

public interface IPresenter {
    public void onAttach();
    public void onDetach();
}
