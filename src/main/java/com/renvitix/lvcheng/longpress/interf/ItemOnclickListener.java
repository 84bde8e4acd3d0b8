/*
 * Callback for a list item being tapped, long-pressed, or having an inner view tapped, each given
 * the view and its position.
 */
package com.renvitix.lvcheng.longpress.interf;

import android.view.View;

public interface ItemOnclickListener {
    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);

    void onItemSubViewClick(View view, int position);
}
