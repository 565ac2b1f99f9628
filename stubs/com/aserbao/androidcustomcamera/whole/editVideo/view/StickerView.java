// Stand-in for the AndroidCustomCamera module's sticker overlay (the module is not served): the
// pictures of one sticker, not kept since VideoClipper draws no overlays.
package com.aserbao.androidcustomcamera.whole.editVideo.view;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.List;

public class StickerView extends BaseImageView {

    public StickerView(Context context) {
        super(context);
    }

    public void setBitmaps(List<Bitmap> bitmaps) {
    }

    public void setBitmap(Bitmap bitmap) {
    }
}
