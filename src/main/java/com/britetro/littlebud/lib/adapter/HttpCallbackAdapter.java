/*
 * Empty start and finish handlers for HTTP callbacks, so subclasses implement only the remaining
 * methods.
 */
package com.britetro.littlebud.lib.adapter;

import com.britetro.littlebud.lib.okhttp.HttpCallback;

public abstract class HttpCallbackAdapter<T, V> implements HttpCallback<T, V> {
    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

}
