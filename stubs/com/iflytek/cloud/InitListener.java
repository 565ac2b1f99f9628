// Stand-in for the iFlytek MSC SDK's init callback (vendor download, not served).
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
