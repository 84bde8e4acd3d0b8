/*
 * Receives the clicked view and item position for clicks, long clicks and child-view clicks.
 */
package com.renvitix.lvcheng.interf;

import android.view.View;

/**
 * Description:RecycleView 条目点击事件
 */

public interface ItemOnclickListener {

    void onItemClick(View view , int postion);
    void onItemLongClick(View view , int postion);
    //子view点击事件
    void onItemSubViewClick(View view , int postion);
}
