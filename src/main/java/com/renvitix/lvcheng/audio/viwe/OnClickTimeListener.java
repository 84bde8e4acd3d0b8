/*
 * Subclasses put their click handling in onNoDoubleClick instead of onClick; time comes from
 * elapsedRealtime, which is monotonic and not changed by clock adjustments.
 */
package com.renvitix.lvcheng.audio.viwe;

import android.os.SystemClock;
import android.view.View;

/**
 * Describe:防连点的点击监听: 距上一次有效点击不到 MIN_CLICK_DELAY_TIME 的点击被忽略
 */
public abstract class OnClickTimeListener implements View.OnClickListener {

    public static final long MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Starting at minus the delay lets the first click through even when elapsedRealtime is still
     * near 0.
     */
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // With 1000 ms: clicks at 5000 and 5600 give one call, and a click at 6000 passes again,
        // since time is measured from the last accepted click, not the last tap.
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
