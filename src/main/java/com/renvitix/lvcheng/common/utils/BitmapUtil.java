/*
 * Renders a view into a new bitmap without it being on screen.
 */
package com.renvitix.lvcheng.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Describe:把布局画成Bitmap(地图标记用)
 */
public class BitmapUtil {

    public static Bitmap convertViewToBitmap(View view) {
        // UNSPECIFIED lets the view take its natural size; the view must be measured and laid out
        // before draw paints anything.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // At least 1 pixel each way, because createBitmap rejects a zero width or height.
        int width = Math.max(view.getMeasuredWidth(), 1);
        int height = Math.max(view.getMeasuredHeight(), 1);
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
}
