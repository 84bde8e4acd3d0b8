/*
 * A Robolectric test for searching exhibits within museum 4001. It checks the empty-key toast,
 * matching titles, the no-data image, and a search history that outlives the activity and reruns a
 * search when an entry is picked. Searches type into the title field and send the keyboard's
 * search action; results are read by forcing a layout of the result list.
 */
package com.renvitix.lvcheng.bourn.activity.museum.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renvitix.device.Device;
import com.renvitix.lvcheng.AppTestCase;
import com.renvitix.lvcheng.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SearchMuseumActivityTest extends AppTestCase {

    /** As the museum's search button opens it, with the field focused. */
    private SearchMuseumActivity open() {
        SearchMuseumActivity a = launch(SearchMuseumActivity.class, new Intent().putExtra("museumId", "4001"));
        // Focus is set through the activity's shadow, because the screen is created in a test with
        // no focus of its own.
        shadowOf(a).setCurrentFocus(a.findViewById(R.id.tv_name_title_search));
        return a;
    }

    private static void search(SearchMuseumActivity a, String key) {
        EditText field = a.findViewById(R.id.tv_name_title_search);
        field.setText(key);
        // The IME search action is what starts a query, and the single idle round that follows
        // lets the results arrive.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Device.idle();
    }

    private static List<String> results(SearchMuseumActivity a) {
        RecyclerView list = a.findViewById(R.id.xre_spot_view_search);
        // An exact 320 by 5000 layout makes the RecyclerView create a child for each result;
        // children without a title view are left out.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 5000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_name_item_search);
            if (t != null) titles.add(t.getText().toString());
        }
        return titles;
    }

    @Test
    public void searchFindsTheMuseumsExhibitsAndKeepsHistory() {
        SearchMuseumActivity a = open();
        search(a, "");
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        search(a, "青瓷");
        assertEquals(List.of("龙泉窑青瓷舟形砚滴", "越窑青瓷褐彩云纹罂", "南宋官窑青瓷贯耳瓶"), results(a));
        // Clicking the field brings up the history, and picking entry 0, the last key, runs that
        // search again.
        a.findViewById(R.id.tv_name_title_search).performClick();
        ((ListView) a.findViewById(R.id.lv_search_history)).performItemClick(null, 0, 0);
        Device.idle();
        assertEquals(3, results(a).size());
        search(a, "唐三彩");
        assertEquals(List.of(), results(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_search_no_data).getVisibility());

        SearchMuseumActivity again = open();
        ListView history = again.findViewById(R.id.lv_search_history);
        // The new instance reads the stored history, newest first. 青瓷 was searched and then rerun
        // from the history, yet it is listed only once, so a repeated key is not stored twice.
        assertEquals(2, history.getAdapter().getCount());
        assertEquals("唐三彩", history.getAdapter().getItem(0));
        history.performItemClick(null, 1, 1);
        Device.idle();
        assertEquals("青瓷", ((EditText) again.findViewById(R.id.tv_name_title_search)).getText().toString());
        assertEquals(3, results(again).size());
    }
}
