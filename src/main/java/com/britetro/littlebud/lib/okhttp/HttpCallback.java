package com.britetro.littlebud.lib.okhttp;

/**
 * Callbacks of one request, all on the main thread: onStart before it is sent, then onResult or
 * onFail, then onFinish.
 */
public interface HttpCallback<T, V> {
    void onStart();

    void onResult(T request, V response);

    /**
     * code is the server's code, the HTTP status, or a negative local code when no answer came.
     */
    void onFail(T request, int code, String msg);

    void onFinish();
}
