/*
 * Single-method callback interface that hands a String tag to its implementer.
 */
package com.britetro.littlebud.tbs.utils;

/**
 *
 * @Description : webView js回调
 */
public interface WebViewJavaScriptFunction {

    void onJsFunctionCalled(String tag);

}
