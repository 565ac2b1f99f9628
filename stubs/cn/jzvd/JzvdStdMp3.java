// Stand-in for cn.jzvd.JzvdStdMp3 (not in the served JiaoZi 6.4.1): JzvdStd for audio, whose cover picture stays
// up while playing since there is no video to show.
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class JzvdStdMp3 extends JzvdStd {

    public JzvdStdMp3(Context context) {
        super(context);
    }

    public JzvdStdMp3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        thumbImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
        thumbImageView.setVisibility(View.VISIBLE);
    }
}
