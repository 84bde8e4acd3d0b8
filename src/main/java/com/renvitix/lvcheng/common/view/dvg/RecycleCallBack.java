package com.renvitix.lvcheng.common.view.dvg;

import android.view.View;

/**
 * Describe: callbacks of the drag-sort photo grid: a tap on a cell, and a cell dragged from one
 * position to another (the host reorders its list and tells the adapter).
 */
public interface RecycleCallBack {

    void itemOnClick(int position, View view);

    void onMove(int from, int to);
}
