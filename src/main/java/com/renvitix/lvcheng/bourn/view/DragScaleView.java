package com.renvitix.lvcheng.bourn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * Describe: the voice list that lies over the scenic map. The host screen stretches it up to the
 * top or shrinks it back by animating its height on vertical drags (see its touch listener and
 * AnimatorUtil); the list itself stops its parents from taking over a gesture that starts on it,
 * so the drag stays with the list and its touch listener.
 */
public class DragScaleView extends ListView {

    public DragScaleView(Context context) {
        super(context);
    }

    public DragScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }
}
