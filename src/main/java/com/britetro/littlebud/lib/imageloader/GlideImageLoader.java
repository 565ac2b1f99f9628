/*
 * Implements ImageLoader with Glide: both methods pass the url, placeholder and view straight to
 * GlideStaticUtils, and the @Inject no-argument constructor lets the injector build it.
 */
package com.britetro.littlebud.lib.imageloader;

import android.widget.ImageView;

import com.britetro.littlebud.lib.utils.GlideStaticUtils;

import javax.inject.Inject;

public class GlideImageLoader implements ImageLoader {

    @Inject
    public GlideImageLoader() {
    }

    @Override
    public void displayImage(String url, int placeholderId, ImageView imageView) {
        GlideStaticUtils.displayImage(url, placeholderId, imageView);
    }

    @Override
    public void displayCircleImage(String url, int placeholderId, ImageView imageView) {
        GlideStaticUtils.displayCircleImage(url, placeholderId, imageView);
    }
}
