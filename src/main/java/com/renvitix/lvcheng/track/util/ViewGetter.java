/*
 * Callback that returns the View to show for a given position.
 */
package com.renvitix.lvcheng.track.util;

import android.view.View;

public interface ViewGetter {
    public View getView(int position);
}
