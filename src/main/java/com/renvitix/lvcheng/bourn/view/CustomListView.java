package com.renvitix.lvcheng.bourn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Describe: ListView placed inside a scrolling page or list header (voice lists of a scenic area,
 * city and district lists). It is measured at the full height of its rows, so every row is laid
 * out (getChildAt reaches each of them) and the outer container does the scrolling.
 */
public class CustomListView extends ListView {

    public CustomListView(Context context) {
        super(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
