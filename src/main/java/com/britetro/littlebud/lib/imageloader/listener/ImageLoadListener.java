package com.britetro.littlebud.lib.imageloader.listener;

/**
 * Told how a watched image load ended.
 */
public interface ImageLoadListener {
    void loadImageSuccess();

    void loadImageFail(String msg);
}
