/*
 * A single callback that receives a view and an integer position.
 */
package com.renvitix.lvcheng.interf;

import android.view.View;

public interface MeTreadFootListView {
    public void setMeTreadFootListView(View view, int pos);
}
