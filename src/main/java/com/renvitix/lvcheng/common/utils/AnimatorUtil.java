/*
 * Animates a view's layout height between a collapsed size and an expanded size, and reports start
 * and end through AnimatorStateInterface. The collapsed height is the view's height on the first
 * call and is kept for the life of this object. The expanded height is the parent's current
 * height, or two thirds of the screen height when that is unknown. Each frame writes the animated
 * value into the view's LayoutParams.
 */
package com.renvitix.lvcheng.common.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Describe:列表高度展开/收起动画
 * 第一次调用时记下view原来的高度作为收起高度;展开高度为父布局高度(没有时为屏幕高度的2/3)
 */
public class AnimatorUtil {
    private AnimatorStateInterface stateInterface;
    /**
     * -1 means not yet recorded.
     */
    private int bottomHeight = -1;

    public AnimatorUtil(AnimatorStateInterface stateInterface) {
        this.stateInterface = stateInterface;
    }

    /**
     * @param toTop    true展开到顶部, false收起到原高度
     * @param duration 动画时长(毫秒)
     */
    public void animHeightToView(Activity activity, final View view, final boolean toTop, long duration) {
        if (view == null) {
            return;
        }
        // Recorded only once, so if the first call comes while the view is expanded, that expanded
        // height becomes the collapsed one.
        if (bottomHeight < 0) {
            bottomHeight = view.getHeight();
        }
        int topHeight = 0;
        if (view.getParent() instanceof View) {
            topHeight = ((View) view.getParent()).getHeight();
        }
        // Used when the parent is not a View or has no height yet; on a 1920-pixel-high screen
        // this gives 1280.
        if (topHeight <= 0) {
            topHeight = activity.getResources().getDisplayMetrics().heightPixels * 2 / 3;
        }
        // Starts from the view's current height, not from the opposite target.
        int start = view.getHeight();
        int end = toTop ? topHeight : bottomHeight;
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                // Without LayoutParams there is no height to write, so the frame does nothing.
                if (params != null) {
                    // Setting the params again requests a new layout, which is what makes each
                    // frame visible.
                    params.height = (Integer) animation.getAnimatedValue();
                    view.setLayoutParams(params);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (stateInterface == null) return;
                if (toTop) {
                    stateInterface.topAnimaStart();
                } else {
                    stateInterface.bottomAnimaStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (stateInterface == null) return;
                if (toTop) {
                    stateInterface.topAnimaEnd();
                } else {
                    stateInterface.bottomAnimaEnd();
                }
            }
        });
        animator.start();
    }
}
