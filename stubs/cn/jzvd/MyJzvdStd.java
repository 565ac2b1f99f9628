// Stand-in for cn.jzvd.MyJzvdStd (not in the served JiaoZi 6.4.1): the AR player's video view; the code uses
// only what JzvdStd has.
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;

public class MyJzvdStd extends JzvdStd {

    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
