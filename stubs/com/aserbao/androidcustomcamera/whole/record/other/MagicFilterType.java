// Stand-in for the AndroidCustomCamera module's filter types (the module is not served).
package com.aserbao.androidcustomcamera.whole.record.other;

public enum MagicFilterType {
    NONE
}
