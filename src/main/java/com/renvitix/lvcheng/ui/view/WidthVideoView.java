/*
 * A VideoView that takes the full size its parent offers instead of shrinking to the video's
 * aspect ratio.
 */
package com.renvitix.lvcheng.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 宽度占满父布局的VideoView (不按视频比例缩小)
 */
public class WidthVideoView extends VideoView {

    public WidthVideoView(Context context) {
        super(context);
    }

    public WidthVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with 0 returns the spec's size for EXACTLY and AT_MOST and 0 for
        // UNSPECIFIED, so the video may be stretched to fill the box.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
}
