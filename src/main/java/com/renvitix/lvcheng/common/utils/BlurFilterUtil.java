/*
 * Blurs a bitmap into a new drawable by running a sliding-sum box blur ITERATIONS times in each
 * direction. Each blur pass averages along rows and writes its result transposed. Calling it twice
 * with width and height swapped therefore blurs rows and then columns, and leaves the pixels back
 * in their first layout. The two pixel arrays swap roles between passes, so after each iteration
 * the result is back in inPixels.
 */
package com.renvitix.lvcheng.common.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Describe:盒式模糊(横竖两遍,重复几次接近高斯模糊),用作背景图
 */
public class BlurFilterUtil {
    /** 水平模糊半径 */
    private static final float H_RADIUS = 10;
    /** 竖直模糊半径 */
    private static final float V_RADIUS = 10;
    /** 模糊次数 */
    private static final int ITERATIONS = 7;

    /**
     * @return 模糊后的图片, bmp为null时返回null
     */
    public static Drawable BoxBlurFilter(Bitmap bmp) {
        if (bmp == null) {
            return null;
        }
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        // Two work buffers of width*height ints; the input bitmap itself is not changed.
        int[] inPixels = new int[width * height];
        int[] outPixels = new int[width * height];
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bmp.getPixels(inPixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < ITERATIONS; i++) {
            blur(inPixels, outPixels, width, height, H_RADIUS);
            // Width and height are swapped because the first pass left the image transposed.
            blur(outPixels, inPixels, height, width, V_RADIUS);
        }
        bitmap.setPixels(inPixels, 0, width, 0, 0, width, height);
        return new BitmapDrawable(bitmap);
    }

    /**
     * 一遍水平模糊,结果按转置写出(行列互换),第二遍即为竖直方向
     */
    private static void blur(int[] in, int[] out, int width, int height, float radius) {
        int widthMinus1 = width - 1;
        // A radius of 10 gives a window of 21 pixels (tableSize).
        int r = (int) radius;
        int tableSize = 2 * r + 1;
        // Lookup table, so divide[sum] equals sum/21 for any channel sum up to 255*21, with no
        // division per pixel.
        int[] divide = new int[256 * tableSize];

        for (int i = 0; i < 256 * tableSize; i++) {
            divide[i] = i / tableSize;
        }

        int inIndex = 0;

        for (int y = 0; y < height; y++) {
            int outIndex = y;
            int ta = 0, tr = 0, tg = 0, tb = 0;

            // Fills the window for x = 0; positions before the row start or past its end reuse the
            // edge pixel.
            for (int i = -r; i <= r; i++) {
                int rgb = in[inIndex + clamp(i, 0, width - 1)];
                ta += (rgb >> 24) & 0xff;
                tr += (rgb >> 16) & 0xff;
                tg += (rgb >> 8) & 0xff;
                tb += rgb & 0xff;
            }

            for (int x = 0; x < width; x++) {
                // Writes transposed: outIndex starts at y and steps by height, so input row y
                // becomes output column y.
                out[outIndex] = (divide[ta] << 24) | (divide[tr] << 16) | (divide[tg] << 8) | divide[tb];

                // Slides the window by adding the pixel entering at x+r+1 and removing the one
                // leaving at x-r, both clamped to the row, so each step costs the same whatever
                // the radius.
                int i1 = x + r + 1;
                if (i1 > widthMinus1) {
                    i1 = widthMinus1;
                }
                int i2 = x - r;
                if (i2 < 0) {
                    i2 = 0;
                }
                int rgb1 = in[inIndex + i1];
                int rgb2 = in[inIndex + i2];

                ta += ((rgb1 >> 24) & 0xff) - ((rgb2 >> 24) & 0xff);
                // Masking before shifting keeps the difference signed; a red value dropping from
                // 200 to 100 subtracts 100.
                tr += ((rgb1 & 0xff0000) - (rgb2 & 0xff0000)) >> 16;
                tg += ((rgb1 & 0xff00) - (rgb2 & 0xff00)) >> 8;
                tb += (rgb1 & 0xff) - (rgb2 & 0xff);
                outIndex += height;
            }
            inIndex += width;
        }
    }

    private static int clamp(int x, int a, int b) {
        return (x < a) ? a : (x > b) ? b : x;
    }
}
