package com.renvitix.lvcheng.bourn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Describe: ListView for use inside a ScrollView (search history, recharge packages). It measures
 * itself tall enough for all its rows, so it never scrolls on its own and the page scrolls
 * instead.
 */
public class MyListView extends ListView {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
