/*
 * Gives fragments a static helper that turns on synthetic bold in a view's text paint; any view
 * that is not a TextView is left as it is.
 */
package com.renvitix.lvcheng.common.base;

import android.support.v4.app.Fragment;
import android.text.TextPaint;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class BaseFragment extends Fragment {

    public static void setBtnAndTvBold(View view) {
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            TextPaint paint = tv.getPaint();
            // Fake bold thickens the strokes when drawing, so it works without a bold typeface.
            paint.setFakeBoldText(true);
        } else if (view instanceof Button) {
            Button bt = (Button) view;
            TextPaint paint = bt.getPaint();
            paint.setFakeBoldText(true);

        }
    }
}
