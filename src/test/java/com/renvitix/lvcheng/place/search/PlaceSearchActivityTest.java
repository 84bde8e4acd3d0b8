/*
 * Tests place search. A keyword fills separate city and country sections and is added to a
 * newest-first history. Empty, blank and unmatched keys each get a response. The "more" list and a
 * country's city grid both open the home screen with the chosen city's id. A search is driven
 * through the IME search action on the title field.
 */
package com.renvitix.lvcheng.place.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvitix.device.Device;
import com.renvitix.lvcheng.AppTestCase;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.activity.HomeActivity;
import com.renvitix.lvcheng.common.utils.HtmlRegexpUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.repository.Repository;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PlaceSearchActivityTest extends AppTestCase {

    private static void search(PlaceSearchActivity a, String key) {
        TextView field = a.findViewById(R.id.tv_name_title_search);
        field.setText(key);
        // Focus is set on the field so that code reading the activity's focused view finds it.
        shadowOf(a).setCurrentFocus(field);
        // The search runs through the editor-action listener, as the keyboard's search key would
        // trigger it.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Device.idle();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void keywordSearchShowsEachKindAndKeepsTheHistory() {
        PlaceSearchActivity a = launch(PlaceSearchActivity.class);
        search(a, "京");
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_city).getVisibility());
        assertEquals("北京", text(a, R.id.tv_city_zhname_one));
        assertEquals("日本", text(a, R.id.tv_city_country_two));
        // "京" matches cities but no country: the city section and its "more" link show, and the
        // country section stays gone.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_city_more).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_country).getVisibility());
        search(a, "japan");
        assertEquals("日本", text(a, R.id.tv_country_zhname_one));
        // "japan" matches one country by its Latin name, so the second country row is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.rl_country_two).getVisibility());

        a.findViewById(R.id.tv_name_title_search).performClick();
        ListView history = a.findViewById(R.id.lv_search_history);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_search_history).getVisibility());
        assertEquals("japan", history.getAdapter().getItem(0));
        // Clicking the search field shows the history with the newest key first.
        assertEquals("京", history.getAdapter().getItem(1));
        a.findViewById(R.id.btn_serarch_history_delete).performClick();
        // Deleting the history stores an empty string.
        assertEquals("", SpUtil.get(Repository.PLACE_History, ""));
    }

    @Test
    public void emptyKeysAndMissesAreTold() {
        PlaceSearchActivity a = launch(PlaceSearchActivity.class);
        search(a, "");
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        // An empty key shows a toast and is not added to the history.
        assertEquals("", SpUtil.get(Repository.PLACE_History, ""));
        // Toasts are reset so the next assertion proves that the blank key raised a toast of its
        // own.
        ShadowToast.reset();
        search(a, "  ");
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast()); // refused on screen, as the server would
        search(a, "火星");
        // A key with no matches shows the no-data image.
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_no_data_search).getVisibility());
    }

    @Test
    public void aCityFromTheMoreListOpensHome() {
        MoreActivity more = launch(MoreActivity.class, new Intent()
                .putExtra("moreTitle", "城市").putExtra("moreType", 1).putExtra("keyWord", "京"));
        assertEquals(3, more.moreAllList.size());
        RecyclerView list = more.findViewById(R.id.xre_more_place);
        list.measure(0, 0);
        // A RecyclerView only creates view holders after measure and layout. The 2000-pixel height
        // lays out every row, so position 3 exists.
        list.layout(0, 0, 320, 2000);
        list.findViewHolderForAdapterPosition(3).itemView.performClick(); // row 0 is the list's pull header
        Intent home = started(more);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("202", home.getStringExtra("cityId"));
        // The city name carries highlight markup around the match; showBlackText strips it for the
        // comparison.
        assertEquals("京都", HtmlRegexpUtil.showBlackText(home.getStringExtra("cityName")));
    }

    @Test
    public void aCountrysCitiesOpenHome() {
        CCityListActivity country = launch(CCityListActivity.class, new Intent()
                .putExtra("countryName", "日本").putExtra("countryId", "81"));
        GridView grid = country.findViewById(R.id.gv_city_list);
        assertEquals(2, grid.getAdapter().getCount());
        // The grid's item listener is passed a null view, so it uses only the position: index 0 is
        // city 201.
        grid.performItemClick(null, 0, 0);
        assertEquals("201", started(country).getStringExtra("cityId"));

        CCityListActivity none = launch(CCityListActivity.class, new Intent().putExtra("countryId", "999"));
        assertEquals("暂无城市数据", ShadowToast.getTextOfLatestToast());
        // An unknown country id gives the no-data toast and leaves the grid without an adapter.
        assertNull(((GridView) none.findViewById(R.id.gv_city_list)).getAdapter());
    }
}
