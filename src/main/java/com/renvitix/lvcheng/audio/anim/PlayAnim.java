/*
 * Builds an endless constant-speed rotation about a view's center for a spinning cover; the
 * singleton holds no state and returns a new animation on each call.
 */
package com.renvitix.lvcheng.audio.anim;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * Describe:播放中封面匀速旋转的动画
 */
public class PlayAnim {

    /** 转一圈的时间 */
    private static final long ROUND_TIME = 8000;

    private static PlayAnim mInstance;

    private PlayAnim() {
    }

    public static synchronized PlayAnim getInstance() {
        if (mInstance == null) {
            mInstance = new PlayAnim();
        }
        return mInstance;
    }

    /**
     * 每次返回新的动画, 绕控件中心一直转
     */
    public Animation getPlayAnim(Context context) {
        // Pivot 0.5/0.5 relative to the view itself is its center; one full 360-degree turn per
        // ROUND_TIME.
        RotateAnimation anim = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // 8000 ms per turn gives 45 degrees a second.
        anim.setDuration(ROUND_TIME);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.RESTART);
        // Linear interpolation keeps the speed even, so there is no slowdown where each turn
        // restarts at 0.
        anim.setInterpolator(new LinearInterpolator());
        return anim;
    }
}
