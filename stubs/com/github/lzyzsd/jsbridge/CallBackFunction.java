// Stand-in for lzyzsd JsBridge (not served): the reply sent back to the page's JavaScript.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
