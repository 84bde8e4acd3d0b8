/*
 * Shrinks images before upload and writes each result to a new time-stamped JPEG in the external
 * cache, or the internal cache when there is none. Both entry points first read the size with
 * inJustDecodeBounds and pick a power-of-two inSampleSize so the decode stays small. They then
 * decode and hand the bitmap to save, which lowers JPEG quality in steps until the data fits
 * MAX_SIZE. When decoding or saving fails, callers get the input file back rather than null.
 */
package com.renvitix.lvcheng.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renvitix.lvcheng.app.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Describe:图片压缩(上传前),压缩结果写在缓存目录下的新jpg文件
 */
public class CompressUtil {
    /** 长边最大像素 */
    private static final int MAX_SIDE = 1280;
    /** 压缩后大小上限(字节) */
    private static final int MAX_SIZE = 200 * 1024;

    /**
     * 按长边不超过1280缩小,再降低质量到200K以内
     *
     * @return 压缩后的文件; 不是图片或失败时返回原文件
     */
    public static File compressImage(File file) {
        if (file == null || !file.exists()) {
            return file;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Fills only outWidth and outHeight; for a non-image both stay -1, the loop is skipped and
        // the second decode returns null.
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        // Doubles until the long side fits: a 4000 px side gives 2 (2000, still over 1280), then 4
        // (1000), so it decodes at about 1000 px.
        while (longSide / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return file;
        }
        File out = save(bitmap, MAX_SIZE);
        // The bytes are already written, so the bitmap is freed right away.
        bitmap.recycle();
        return out == null ? file : out;
    }

    /**
     * 缩放成width x height(如头像240x240)
     */
    public static File compressImage(File file, int width, int height) {
        if (file == null || !file.exists()) {
            return file;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // Keeps the decoded image at least as large as the target, so the later scaling never
        // enlarges a decode that is too small.
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, width, height);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return file;
        }
        // Scales to exactly width x height, so an image with a different aspect ratio is
        // stretched.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        File out = save(scaled, MAX_SIZE);
        // createScaledBitmap can return the same bitmap when the size already matches, and it must
        // be recycled only once.
        if (scaled != bitmap) {
            scaled.recycle();
        }
        bitmap.recycle();
        return out == null ? file : out;
    }

    private static int sampleSize(int outWidth, int outHeight, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        // Doubles only while half the current size still covers both targets: 1000x800 to 240x240
        // gives 2 (500x400), then 4 fails because 800/4 = 200 < 240, so the result is 2.
        while (outWidth / (inSampleSize * 2) >= reqWidth && outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    private static File save(Bitmap bitmap, int maxSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Steps through 90, 80 and so on down to 30 at the lowest; at 30 the data is kept even if
        // it is still over maxSize.
        while (baos.size() > maxSize && quality > 30) {
            // Reset so each try replaces the previous bytes instead of appending to them.
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        Context context = MyApplication.getAppContent();
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        // Each call takes a new name from the current time; the files are not removed here.
        File file = new File(dir, "img_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            baos.writeTo(fos);
            fos.flush();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
