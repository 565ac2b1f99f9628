// Stand-in for the AndroidCustomCamera module's video description (the module is not served); the
// stand-in player never switches videos, so it carries nothing.
package com.aserbao.androidcustomcamera.whole.createVideoByVoice.localEdit;

public class VideoInfo {
}
