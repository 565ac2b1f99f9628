// Stand-in for the AndroidCustomCamera module's video player screen (the module is not served): the
// platform VideoView plays the file full screen and the screen closes when it ends.
package com.aserbao.androidcustomcamera.whole.videoPlayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.VideoView;

public class VideoPlayerActivity2 extends Activity {
    private static final String KEY_PATH = "KEY_VIDEO_PATH";

    public static void launch(Context context, String path) {
        context.startActivity(new Intent(context, VideoPlayerActivity2.class).putExtra(KEY_PATH, path));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setOnCompletionListener(mp -> finish());
        videoView.setVideoPath(getIntent().getStringExtra(KEY_PATH));
        videoView.start();
    }
}
