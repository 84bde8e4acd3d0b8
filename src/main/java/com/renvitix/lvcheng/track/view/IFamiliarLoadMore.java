/*
 * Contract for a load-more footer that switches between normal and loading states, reports whether
 * it is loading, and exposes its view.
 */
package com.renvitix.lvcheng.track.view;

import android.view.View;

public interface IFamiliarLoadMore {

    /**
     * show normal status
     */
    void showNormal();

    /**
     * show loading UI
     */
    void showLoading();

    /**
     * Get current status
     *
     * @return Is it loading?
     */
    boolean isLoading();

    /**
     * Get current loading view.
     * @return View which in loading status.
     */
    View getView();
}
