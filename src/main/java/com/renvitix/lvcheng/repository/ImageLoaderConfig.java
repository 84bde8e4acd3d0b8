/*
 * Builds the Universal Image Loader setup: one global configuration and six display presets. Each
 * preset starts from base, which turns on memory and disk caching with RGB_565 bitmaps and then
 * either sets a grey placeholder for loading, empty URIs and failures or, given null, clears the
 * view before loading; the preset then adds its displayer and any overrides. The presets are built
 * at class load, but displaying with them needs initImageLoader to have run on the singleton,
 * which also makes options the default preset.
 */
package com.renvitix.lvcheng.repository;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

/**
 * Describe:Universal Image Loader 的初始化和各种显示配置
 */
public class ImageLoaderConfig {

    /** 加载中、地址为空、加载失败时显示的浅灰底 */
    private static final int PLACEHOLDER_COLOR = 0xFFEEEEEE;

    /** 一般图片: 淡入, 内存和磁盘缓存 */
    public static DisplayImageOptions options = base(placeholder())
            .displayer(new FadeInBitmapDisplayer(300))
            .build();

    /** 大图(足迹、预览): 不压色彩, 按控件大小缩放 */
    public static DisplayImageOptions big_options = base(placeholder())
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .imageScaleType(ImageScaleType.EXACTLY)
            .displayer(new SimpleBitmapDisplayer())
            .build();

    /** 圆形图片(头像) */
    public static DisplayImageOptions options_circle = base(null)
            .displayer(new CircleBitmapDisplayer())
            .build();

    /** 圆角广告图 */
    public static DisplayImageOptions ad_options_circle = base(placeholder())
            .displayer(new RoundedBitmapDisplayer(20))
            .build();

    /** 直接显示, 不做动画 */
    public static DisplayImageOptions options_straight = base(placeholder())
            .displayer(new SimpleBitmapDisplayer())
            .build();

    /** 地图点的小图: 无占位图, 读取照片方向 */
    public static DisplayImageOptions options_poi = base(null)
            .considerExifParams(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .displayer(new SimpleBitmapDisplayer())
            .build();

    /**
     * 应用启动时调用一次
     */
    public static void initImageLoader(Context context) {
        // Repeated calls return here, so the first configuration stays in force.
        if (ImageLoader.getInstance().isInited()) {
            return;
        }
        // The application context keeps the long-lived singleton from holding the passed screen.
        // Three decoding threads run below normal priority, memory keeps one size per image, disk
        // files are named by the MD5 of the URI, the disk cache is capped at 50 × 1024 × 1024 =
        // 52,428,800 bytes, and LIFO loads the most recently requested images first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(options)
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * Every call makes a new builder, so presets share no builder state; a later call such as
     * bitmapConfig(ARGB_8888) in big_options replaces the RGB_565 set here.
     */
    private static DisplayImageOptions.Builder base(Drawable placeholder) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
        // With no placeholder, resetViewBeforeLoading clears the old picture so a reused view does
        // not show a previous image while the new one loads.
        if (placeholder != null) {
            builder.showImageOnLoading(placeholder)
                    .showImageForEmptyUri(placeholder)
                    .showImageOnFail(placeholder);
        } else {
            builder.resetViewBeforeLoading(true);
        }
        return builder;
    }

    /**
     * Returns a new drawable on each call, so no two presets share one drawable object.
     */
    private static Drawable placeholder() {
        return new ColorDrawable(PLACEHOLDER_COLOR);
    }
}
