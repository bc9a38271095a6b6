/*
 * Lazily configures the process-wide image loader singleton on first request and returns it.
 * Initialization uses double-checked locking on the class, with a 10 MiB memory cache and an
 * unbounded disk cache in an app cache subdirectory.
 */
package com.daldato.lockscreen.ad.extra;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

/**
 * 封装get ImageLoader instance
 */
public class ImageLoaderHolder {

    private static boolean initialized = false;
    /**
     * Nothing in this class changes enabled, so initialization runs once per process, on the first
     * call.
     */
    private static boolean enabled = true;

    private static void initImageLoader(Context context) {
        File cacheFile = com.nostra13.universalimageloader.utils.StorageUtils.getOwnCacheDirectory(context, "dianxin/imagecache/");

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).memoryCacheSize(10485760)
                .diskCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(cacheFile)).build();

        ImageLoader.getInstance().init(config);
    }

    public static ImageLoader getImageLoader(Context context) {
        if (enabled && !initialized) {
            synchronized (ImageLoaderHolder.class) {
                if (enabled && !initialized) {
                    initImageLoader(context);
                    initialized = true;
                }
            }
        }
        return ImageLoader.getInstance();
    }

}
