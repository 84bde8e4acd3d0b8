package com.renvitix.lvcheng.bourn.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Describe: folds the spot card on the map into its icon and unfolds it again, e.g.
 * CustomAnim.hide(card).triggerView(icon).go(). Hiding narrows the card from the right until only
 * the part up to the icon's right edge is left (the whole card when the icon is outside it);
 * showing widens it back to the width it had before it was first hidden.
 */
public class CustomAnim {

    private static final int DURATION = 300;

    /**
     * Per card: {laid-out width before the first hide, original LayoutParams width}.
     */
    private static final Map<View, int[]> FULL_WIDTHS = new WeakHashMap<View, int[]>();
    /**
     * Per card: the fold or unfold still running, cancelled when the next one starts.
     */
    private static final Map<View, ValueAnimator> RUNNING = new WeakHashMap<View, ValueAnimator>();

    public static Anim hide(RelativeLayout target) {
        return new Anim(target, false);
    }

    public static Anim show(RelativeLayout target) {
        return new Anim(target, true);
    }

    /**
     * One fold or unfold of a card, started by go().
     */
    public static class Anim {
        private final RelativeLayout target;
        private final boolean show;
        private View trigger;

        Anim(RelativeLayout target, boolean show) {
            this.target = target;
            this.show = show;
        }

        /**
         * The view the card folds into; it stays visible while folded when it lies inside the card.
         */
        public Anim triggerView(View trigger) {
            this.trigger = trigger;
            return this;
        }

        public void go() {
            final ViewGroup.LayoutParams params = target.getLayoutParams();
            if (params == null) {
                return;
            }
            ValueAnimator running = RUNNING.remove(target);
            if (running != null) {
                running.removeAllListeners();
                running.removeAllUpdateListeners();
                running.cancel();
            }
            int[] saved = FULL_WIDTHS.get(target);
            if (saved == null) {
                if (show) {
                    // Never hidden, so already at full width.
                    return;
                }
                saved = new int[]{target.getWidth(), params.width};
                FULL_WIDTHS.put(target, saved);
            }
            final int[] full = saved;
            int from = target.getWidth();
            int to = show ? full[0] : collapsedWidth();
            if (from <= 0 || to == from) {
                applyEnd(params, full, to);
                return;
            }
            ValueAnimator animator = ValueAnimator.ofInt(from, to);
            animator.setDuration(DURATION);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    params.width = (Integer) animation.getAnimatedValue();
                    target.setLayoutParams(params);
                }
            });
            final int end = to;
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    RUNNING.remove(target);
                    applyEnd(params, full, end);
                }
            });
            RUNNING.put(target, animator);
            animator.start();
        }

        private void applyEnd(ViewGroup.LayoutParams params, int[] full, int width) {
            if (show) {
                // Back to the layout's own width rule (e.g. match_parent) once unfolded.
                params.width = full[1];
                FULL_WIDTHS.remove(target);
            } else {
                params.width = width;
            }
            target.setLayoutParams(params);
        }

        /**
         * Right edge of the trigger inside the card plus the card's right padding, or 0 when the
         * trigger is not inside the card.
         */
        private int collapsedWidth() {
            if (trigger == null) {
                return 0;
            }
            int left = 0;
            View view = trigger;
            while (view != null && view != target) {
                left += view.getLeft();
                ViewParent parent = view.getParent();
                view = parent instanceof View ? (View) parent : null;
            }
            if (view != target) {
                return 0;
            }
            return left + trigger.getWidth() + target.getPaddingRight();
        }
    }
}
