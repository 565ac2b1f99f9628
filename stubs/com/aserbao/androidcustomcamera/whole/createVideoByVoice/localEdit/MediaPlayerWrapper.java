// Stand-in for the AndroidCustomCamera module's player wrapper (the module is not served): only its
// callback, which VideoPreviewView calls.
package com.aserbao.androidcustomcamera.whole.createVideoByVoice.localEdit;

import android.media.MediaPlayer;

public class MediaPlayerWrapper {

    public interface IMediaCallback {
        void onVideoPrepare();

        void onVideoStart();

        void onVideoPause();

        void onCompletion(MediaPlayer mp);

        void onVideoChanged(VideoInfo info);
    }
}
