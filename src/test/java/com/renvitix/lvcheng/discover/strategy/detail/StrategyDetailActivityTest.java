/*
 * Checks the strategy map screen against fixture strategies, each opened through open, which
 * passes the id under the extra key shareId. Strategy 6001 draws two rows in the bottom strip, and
 * tapping the row showing one spot moves the current-spot label and the marker card to another
 * spot with its own suggested hours. Strategy 6004 leaves the strip empty and the current-spot
 * label blank, while the unknown id 6999 only produces an error toast.
 */
package com.renvitix.lvcheng.discover.strategy.detail;

import static com.renvitix.lvcheng.discover.Screen.tap;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvitix.lvcheng.AppTestCase;
import com.renvitix.lvcheng.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A strategy on a map, day by day (started by the host with the strategy's id as shareId). */
public class StrategyDetailActivityTest extends AppTestCase {

    private StrategyDetailActivity open(String id) {
        return launch(StrategyDetailActivity.class, new Intent().putExtra("shareId", id));
    }

    private static String text(StrategyDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void firstDayIsDrawnAndADayRowSwitchesTheMap() {
        StrategyDetailActivity map = open("6001");
        // The bottom strip holds the day rows, two for strategy 6001, and the first one is drawn
        // on open.
        assertEquals(2, ((ViewGroup) map.findViewById(R.id.ll_strategy_map_bottom)).getChildCount());
        assertEquals("西湖", text(map, R.id.current_spot));
        assertEquals("建议游玩 3 小时", text(map, R.id.tv_map_marker_desc));

        // Tapping a row by its visible text redraws both the current-spot label and the marker
        // title and description.
        tap(map, "苏堤春晓");
        assertEquals("浙江省博物馆", text(map, R.id.current_spot));
        assertEquals("浙江省博物馆", text(map, R.id.tv_map_marker_title));
        assertEquals("建议游玩 2 小时", text(map, R.id.tv_map_marker_desc));
    }

    @Test
    public void strategyWithoutDaysShowsNoneAndAnUnknownOneIsRefused() {
        StrategyDetailActivity empty = open("6004");
        assertEquals(0, ((ViewGroup) empty.findViewById(R.id.ll_strategy_map_bottom)).getChildCount());
        assertEquals("", text(empty, R.id.current_spot));

        open("6999");
        // An unknown id leaves a toast that joins the backend error code and its message as
        // ERROR_code:message.
        assertEquals("ERROR_200:攻略不存在: 6999", ShadowToast.getTextOfLatestToast());
    }
}
