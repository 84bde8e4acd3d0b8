/*
 * Supplies the drawable for a cluster from its item count.
 */
package com.misalia.apis.lib;

import android.graphics.drawable.Drawable;

public interface ClusterRender {
    Drawable getDrawAble(int clusterNum);
}
