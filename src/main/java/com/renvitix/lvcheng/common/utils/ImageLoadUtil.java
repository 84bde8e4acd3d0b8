/*
 * A thin front over the Universal Image Loader singleton. Each method adds a URI scheme where
 * needed and picks a display option set from ImageLoaderConfig, so callers choose a circular,
 * ad-circular or straight look by method name alone. As that library requires, ImageLoader must be
 * initialised with a configuration before any of these calls.
 */
package com.renvitix.lvcheng.common.utils;

import android.widget.ImageView;

import com.renvitix.lvcheng.repository.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageLoadUtil {

    private ImageLoadUtil() {

    }

    private static ImageLoadUtil instance = null;

    /**
     * synchronized so that two threads cannot both see null and build two instances.
     */
    public synchronized static ImageLoadUtil getInstance() {
        if (instance == null) {
            instance = new ImageLoadUtil();
        }
        return instance;
    }

    public void displayCircularUrl(String url, ImageView img) {
        ImageLoader.getInstance().displayImage(url, img, ImageLoaderConfig.options_circle);
    }

    public void displayAdCircularUrl(String url, ImageView img) {
        ImageLoader.getInstance().displayImage(url, img, ImageLoaderConfig.ad_options_circle);
    }

    public void displayUrl(String url, ImageView img) {
        ImageLoader.getInstance().displayImage(url, img, ImageLoaderConfig.options_straight);
    }

    public void displayUrl2(String url, ImageView img) {
        ImageLoader.getInstance().displayImage(url, img, ImageLoaderConfig.options);
    }

    public void displayFile(String uri, ImageView imageView) {
        uri = "file://" + uri;
        ImageLoader.getInstance().displayImage(uri, imageView);
    }


    public void dispalyAssets(String imageName, ImageView imageView) {
        ImageLoader.getInstance().displayImage("assets://" + imageName, imageView);
    }

    public void displayDrawable(int imageId, ImageView imageView) {
        ImageLoader.getInstance().displayImage("drawable://" + imageId, imageView);
    }

    public void displayCircularDrawable(int imageId, ImageView imageView) {
        ImageLoader.getInstance().displayImage("drawable://" + imageId, imageView, ImageLoaderConfig.options_circle);
    }

    public void displayDrawable(int imageId, ImageView imageView, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage("drawable://" + imageId, imageView, options);
    }

    public void displayFromContent(String uri, ImageView imageView) {
        ImageLoader.getInstance().displayImage("content://" + uri, imageView);
    }
}
