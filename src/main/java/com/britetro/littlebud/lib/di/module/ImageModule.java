/*
 * Dagger module binding the ImageLoader interface to the injected GlideImageLoader, one instance
 * per singleton component.
 */
package com.britetro.littlebud.lib.di.module;

import com.britetro.littlebud.lib.imageloader.GlideImageLoader;
import com.britetro.littlebud.lib.imageloader.ImageLoader;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ImageModule {

    @Provides
    @Singleton
    public ImageLoader provideImageLoader(GlideImageLoader imageLoader) {
        return imageLoader;
    }
}
