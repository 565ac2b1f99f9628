/*
 * Wraps Glide request chains that load images into views: plain loads with a placeholder, a load
 * that reports success or failure to an ImageLoadListener, circle-transformed loads with or
 * without a border, GIF loads, and bitmap delivery to a caller's target. Most chains cache the
 * original download on disk with DiskCacheStrategy.SOURCE. checkBitmapSize stands apart: it scales
 * a bitmap down to fit within a multiple of the screen size.
 */
package com.britetro.littlebud.lib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.britetro.littlebud.lib.imageloader.listener.ImageLoadListener;
import com.britetro.littlebud.lib.imageloader.transformation.GlideCircleTransform;
import com.fentavel.autolayout.config.AutoLayoutConfig;

public class GlideStaticUtils {
    private static final String TAG = "GlideStaticUtils";

    /**
     * Takes the context from the view itself, so Glide ties the request to that context.
     */
    public static void displayImage(String imageUrl, int placeholderId, ImageView imgView) {
        loadNormal(imgView.getContext(), imageUrl, placeholderId, imgView);
    }

    /**
     * Same load as above, with an explicit context and a different argument order.
     */
    public static void displayImage(Context context, String imgUrl, ImageView imageView, int placeholderId) {
        loadNormal(context, imgUrl, placeholderId, imageView);
    }

    /*加载图片到imageview中并监听加载结果*/
    public static void displayImage(Context context, String imgUrl, ImageView imageView,
                                    int placeholderId, int errorDrawableId, ImageLoadListener listener) {
        // Unlike loadNormal, this chain sets an error image, keeps Glide's default animation and
        // leaves disk caching at Glide's default.
        Glide.with(context)
                .load(imgUrl)
                .placeholder(placeholderId)
                .error(errorDrawableId)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String s, Target<GlideDrawable> glideDrawableTarget, boolean b) {
                        // When Glide passes no exception, the model string (the URL) goes into the
                        // failure message instead.
                        if (listener != null) {
                            if (e != null) {
                                listener.loadImageFail(e.getMessage());
                            } else {
                                listener.loadImageFail("图片加载失败，" + s);
                            }
                        }
                        // Returning false in both callbacks lets Glide set the error drawable or
                        // the loaded image on the view itself; true would mean the listener
                        // handled the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> glideDrawableTarget, boolean b, boolean b1) {
                        if (listener != null) {
                            listener.loadImageSuccess();
                        }
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * dontAnimate shows the image without a fade; SOURCE caches the original data rather than
     * resized results.
     */
    private static void loadNormal(Context context, String imgUrl, int placeholderId, ImageView view) {
        Glide.with(context)
                .load(imgUrl)
                .dontAnimate()
                .placeholder(placeholderId)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(new RequestListener<String, GlideDrawable>() {
                    // Both callbacks do nothing and return false, so this listener leaves Glide's
                    // normal handling unchanged.
                    @Override
                    public boolean onException(Exception e, String s, Target<GlideDrawable> glideDrawableTarget, boolean b) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> glideDrawableTarget, boolean b, boolean b1) {
                        return false;
                    }
                })
                .into(view);
    }

    /**
     * 显示一个圆形图片
     * 显示圆形无边框图片
     * @param url
     * @param placeholderId
     * @param imgView
     */
    public static void displayCircleImage(String url, int placeholderId, ImageView imgView) {
        // The GlideCircleTransform is applied to the decoded image before it reaches the view.
        Context context = imgView.getContext();
        Glide.with(context)
                .load(url)
                .placeholder(placeholderId)
                .transform(new GlideCircleTransform(imgView.getContext()))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imgView);
    }

    /**
     * 显示圆形带边框图片
     * @param url
     * @param placeholderId
     * @param imgView
     */
    public static void displayCircleBorderImage(String url, int placeholderId, ImageView imgView, int borderWidth, int borderColor) {
        // borderWidth and borderColor go to the transform unchanged.
        Context context = imgView.getContext();
        Glide.with(context)
                .load(url)
                .placeholder(placeholderId)
                .transform(new GlideCircleTransform(imgView.getContext(), borderWidth, borderColor))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imgView);
    }

    public static void displayGifImage(String imgUrl, int placeholderId, ImageView imgView) {
        loadGif(imgView.getContext(), imgUrl, placeholderId, imgView);
    }

    /**
     * asGif makes the request fail rather than show a still image when the data is not a GIF.
     * skipMemoryCache keeps the frames out of the memory cache, while the disk cache still keeps
     * the source.
     */
    private static void loadGif(Context context, String imgUrl, int placeholderId, ImageView view) {
        Glide.with(context)
                .load(imgUrl)
                .asGif()
                .placeholder(placeholderId)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(new RequestListener<String, GifDrawable>() {
                    @Override
                    public boolean onException(Exception e, String s, Target<GifDrawable> target, boolean b) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, String s, Target<GifDrawable> target, boolean b, boolean b1) {
                        return false;
                    }
                })
                .into(view);
    }

    //如果需要得到bitmap，必须在这里不能使用动态gif
    public static void loadPicAsBitmap(Context context, String imgUrl,
                                       SimpleTarget<Bitmap> target) {
        // asBitmap decodes a GIF as a single still frame, so the target never gets an animation.
        Glide.with(context)
                .load(imgUrl)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(target);
    }

    /**
     * @param src 待处理的原始位图
     * @return 新位图 / 原始位图。
     */
    public static Bitmap checkBitmapSize(Bitmap src) {
        if (src != null) {
            // The limit is 2.5 times the screen size on the two named brands and 2 times on all
            // others; e.g. a 1080x1920 screen with factor 2 allows up to 2160x3840.
            float ratio = Build.BRAND.equalsIgnoreCase("HUAWEI") || Build.BRAND.equalsIgnoreCase("samsung") ? 2.5f : 2f;
            float maxWidth = AutoLayoutConfig.getInstance().getScreenWidth() * ratio;
            float maxHeight = AutoLayoutConfig.getInstance().getScreenHeight() * ratio;
            // Scaling starts when either side reaches its limit. Using the smaller of the two
            // factors keeps the aspect ratio: 4320x1000 against 2160x3840 gives ratioX 0.5 and
            // ratioY 3.84, so the result is 2160x500.
            if (src.getHeight() >= maxHeight ||
                    src.getWidth() >= maxWidth) {
                float ratioX = maxWidth / src.getWidth();
                float ratioY = maxHeight / src.getHeight();
                float ratio_ = Math.min(ratioX, ratioY);
                Matrix matrix = new Matrix();
                matrix.setScale(ratio_, ratio_);
                return Bitmap.createBitmap(src, 0, 0, src.getWidth(),
                        src.getHeight(), matrix, false);
            }
        }
        // A null input comes back as null, and a bitmap within the limits is returned as the same
        // object.
        return src;
    }
}
