/*
 * A single callback that reports an item moving from one position index to another.
 */
package com.renvitix.lvcheng.longpress.interf;

public interface OnItemMoveListener {
    void onItemMove(int fromPosition, int toPosition);
}
