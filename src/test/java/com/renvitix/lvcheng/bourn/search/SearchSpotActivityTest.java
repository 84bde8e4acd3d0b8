/*
 * Robolectric tests for searching spots across the current city and within one area. They check
 * what each kind of result opens, that the history is kept and reused, and that an empty key or
 * one from elsewhere finds nothing. The city comes from the static Repository.CityID set in the
 * @Before. Helpers type a key, send the search action and collect the result rows by id from the
 * view tree.
 */
package com.renvitix.lvcheng.bourn.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.renvitix.device.Device;
import com.renvitix.lvcheng.AppTestCase;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.bourn.activity.SpotDetailsActivity;
import com.renvitix.lvcheng.bourn.activity.SpotMapActvity;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.repository.Repository;
import com.renvitix.lvcheng.spot.SearchSpotDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SearchSpotActivityTest extends AppTestCase {

    @Before
    public void inHangzhou() {
        SpUtil.save(Repository.USER_ISLOGIN, true);
        SpUtil.save(Repository.LOGIN_USER_ID, "10001");
        // Searches across the city are limited to city 102, so a key from another city finds
        // nothing.
        Repository.CityID = "102";
    }

    private List<String> search(Activity screen, String key) {
        TextView box = screen.findViewById(R.id.tv_name_title_search);
        box.setText(key);
        shadowOf(screen).setCurrentFocus(box);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Fifteen idle rounds give the reply time to fill the list before the row names are read.
        for (int i = 0; i < 15; i++) Device.idle();
        return names(screen.findViewById(R.id.xre_spot_view_search));
    }

    @Test
    public void cityAndAreaSearchesOpenWhatTheyFound() {
        SearchSpotActivity city = launch(SearchSpotActivity.class);
        assertEquals(List.of("西湖"), search(city, "西湖"));
        assertEquals(List.of("雷峰塔"), search(city, "塔"));
        // A spot result opens its details with the spot id, while an area result (西湖, below) opens
        // the map.
        rows(city).get(0).performClick();
        Intent spot = started(city);
        assertEquals(SpotDetailsActivity.class.getName(), spot.getComponent().getClassName());
        assertEquals("3003", spot.getStringExtra("SPOT_DETAILS_DATA"));

        city = launch(SearchSpotActivity.class);
        // The history survives a new instance, newest first: 塔 before 西湖.
        assertEquals(List.of("塔", "西湖"), history(city));
        shadowOf(city).setCurrentFocus(city.findViewById(R.id.tv_name_title_search));
        ListView history = city.findViewById(R.id.lv_search_history);
        // Index 1 is 西湖, and picking it reruns that search, whose only row is the area.
        history.performItemClick(history.getAdapter().getView(1, null, history), 1, 0);
        Device.idle();
        rows(city).get(0).performClick();
        assertEquals(SpotMapActvity.class.getName(), started(city).getComponent().getClassName());

        // Searching within an area is limited to area 2001, where 苏 matches 苏堤春晓, whose details id
        // is 3002.
        SearchSpotDetailActivity area = launch(SearchSpotDetailActivity.class, new Intent().putExtra("spotId", "2001"));
        assertEquals(List.of("苏堤春晓"), search(area, "苏"));
        rows(area).get(0).performClick();
        assertEquals("3002", started(area).getStringExtra("SPOT_DETAILS_DATA"));
    }

    @Test
    public void emptyKeyAndKeysOutsideTheAreaFindNothing() {
        SearchSpotActivity city = launch(SearchSpotActivity.class);
        // An empty key is refused with a toast and leaves the list empty.
        assertEquals(List.of(), search(city, ""));
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), search(city, "故宫"));
        assertEquals(View.VISIBLE, city.findViewById(R.id.iv_search_no_data).getVisibility());

        SearchSpotDetailActivity area = launch(SearchSpotDetailActivity.class, new Intent().putExtra("spotId", "2001"));
        assertEquals(List.of(), search(area, "太和殿"));
        assertEquals(View.VISIBLE, area.findViewById(R.id.iv_search_no_data).getVisibility());
    }

    private static List<String> history(Activity screen) {
        ListView list = screen.findViewById(R.id.lv_search_history);
        List<String> keys = new ArrayList<>();
        // String.valueOf turns each adapter item into text whatever its type.
        for (int i = 0; i < list.getAdapter().getCount(); i++) keys.add(String.valueOf(list.getAdapter().getItem(i)));
        return keys;
    }

    private static List<View> rows(Activity screen) {
        List<View> found = new ArrayList<>();
        collect(screen.findViewById(R.id.xre_spot_view_search), found);
        return found;
    }

    private static void collect(View v, List<View> found) {
        // Rows are found by id at any depth, in depth-first order, which is also the order of the
        // names returned.
        if (v.getId() == R.id.ll_item_spot) found.add(v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), found);
        }
    }

    private static List<String> names(View list) {
        List<String> found = new ArrayList<>();
        for (View row : rowsOf(list)) found.add(((TextView) row.findViewById(R.id.tv_name_item_search)).getText().toString());
        return found;
    }

    private static List<View> rowsOf(View list) {
        List<View> found = new ArrayList<>();
        collect(list, found);
        return found;
    }
}
