// Stand-in for the AndroidCustomCamera module's camera interface (the module is not served): only the
// size settings the profile screen's camera test fills in.
package com.aserbao.androidcustomcamera.whole.record.interfaces;

public interface ICamera {

    class Config {
        public float rate;
        public int minPreviewWidth;
        public int minPictureWidth;
    }
}
