/*
 * Two no-argument callbacks: one for when an item is selected and one for when it finishes.
 */
package com.renvitix.lvcheng.longpress.interf;

public interface OnDragVHListener {
    void onItemSelected();

    void onItemFinish();
}
