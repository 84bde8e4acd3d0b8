package com.renvitix.lvcheng.track.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Describe: "add to basket" flight: a copy of a row's icon flies in an arc from the icon to a
 * counter label (the draft box), shrinking on the way, and disappears there. When it lands the
 * listener set with setOnEndAnimListener is told, so the caller may set it just after setAnim.
 */
public class GoodsAnimUtil {

    private static final int DURATION = 600;

    private static OnEndAnimListener mEndAnimListener;

    public static void setOnEndAnimListener(OnEndAnimListener listener) {
        mEndAnimListener = listener;
    }

    /**
     * Starts the flight from startView to endView over the activity's window content.
     */
    public static void setAnim(Activity activity, ImageView startView, TextView endView) {
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        Drawable drawable = startView.getDrawable() != null ? startView.getDrawable() : startView.getBackground();
        if (drawable == null || startView.getWidth() == 0) {
            // Nothing to fly: still report the end, after the caller has set its listener.
            startView.post(new Runnable() {
                @Override
                public void run() {
                    notifyEnd();
                }
            });
            return;
        }

        int[] decorPos = new int[2];
        int[] startPos = new int[2];
        int[] endPos = new int[2];
        decor.getLocationInWindow(decorPos);
        startView.getLocationInWindow(startPos);
        endView.getLocationInWindow(endPos);

        final int size = startView.getWidth();
        final ImageView flyer = new ImageView(activity);
        Drawable copy = drawable.getConstantState() != null
                ? drawable.getConstantState().newDrawable().mutate() : drawable;
        flyer.setImageDrawable(copy);
        flyer.setScaleType(ImageView.ScaleType.FIT_CENTER);
        final FrameLayout layer = new FrameLayout(activity);
        layer.addView(flyer, new FrameLayout.LayoutParams(size, startView.getHeight()));
        decor.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        final float x0 = startPos[0] - decorPos[0];
        final float y0 = startPos[1] - decorPos[1];
        final float x2 = endPos[0] - decorPos[0] + endView.getWidth() / 2f - size / 2f;
        final float y2 = endPos[1] - decorPos[1] + endView.getHeight() / 2f - startView.getHeight() / 2f;
        // Control point of the arc: level with the higher end, halfway across.
        final float x1 = (x0 + x2) / 2f;
        final float y1 = Math.min(y0, y2) - size;

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (Float) animation.getAnimatedValue();
                float u = 1 - t;
                flyer.setTranslationX(u * u * x0 + 2 * u * t * x1 + t * t * x2);
                flyer.setTranslationY(u * u * y0 + 2 * u * t * y1 + t * t * y2);
                float scale = 1f - 0.7f * t;
                flyer.setScaleX(scale);
                flyer.setScaleY(scale);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                flyer.setVisibility(View.GONE);
                decor.removeView(layer);
                notifyEnd();
            }
        });
        animator.start();
    }

    private static void notifyEnd() {
        if (mEndAnimListener != null) {
            mEndAnimListener.onEndAnim();
        }
    }

    public interface OnEndAnimListener {
        void onEndAnim();
    }
}
