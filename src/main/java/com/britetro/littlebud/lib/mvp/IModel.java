/*
 * Model contract: an onDestroy hook and a generic callback that reports either a result or error
 * text.
 */
package com.britetro.littlebud.lib.mvp;

public interface IModel {

    public void onDestroy();

    public interface DataCallbackToUi<T> {
        void onSuccess(T t);
        void onFail(String error);
    }
}
