// Stand-in for lzyzsd JsBridge (not served): a handler for a message sent from a page's JavaScript.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
