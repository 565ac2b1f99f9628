package com.britetro.littlebud.lib.imageloader;

import android.widget.ImageView;

/**
 * Loads pictures into views; the AppComponent hands out the Glide one.
 */
public interface ImageLoader {
    void displayImage(String url, int placeholderId, ImageView imageView);

    void displayCircleImage(String url, int placeholderId, ImageView imageView);
}
