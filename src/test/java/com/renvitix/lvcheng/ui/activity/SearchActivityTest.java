/*
 * Tests the search screens of the old home. Continent tabs filter the country list, and keyword
 * searches give empty, city-only and city-plus-spot results. The More list's pick goes back to the
 * map by broadcast. A place's details, its strategies and the notices open their web pages, with
 * and without a signed-in user. The search() helper types a keyword and fires the editor action,
 * and each step idles the device before adapters and views are read.
 */
package com.renvitix.lvcheng.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renvitix.device.Device;
import com.renvitix.lvcheng.AppTestCase;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.login.activity.activity.LoginActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SearchActivityTest extends AppTestCase {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Types the keyword and presses the keyboard's Enter. */
    private static void search(SearchActivity search, String key) {
        EditText field = (EditText) search.findViewById(R.id.et_search);
        field.setText(key);
        // onEditorAction with IME_ACTION_UNSPECIFIED reaches the field's editor action listener,
        // so the screen's listener must accept that action id.
        field.onEditorAction(EditorInfo.IME_ACTION_UNSPECIFIED);
        Device.idle();
    }

    @Test
    public void continentsThenAKeywordAndMoreSpotsReturnThePickToTheMap() {
        SearchActivity search = launch(SearchActivity.class);
        ListView countries = (ListView) search.findViewById(R.id.lv_search_continent);
        // The default tab is expected to list two countries, and the Europe tab one.
        assertEquals(2, countries.getAdapter().getCount());
        search.findViewById(R.id.tv_search_europe).performClick();
        Device.idle();
        assertEquals(1, countries.getAdapter().getCount());

        // xyz matches nothing and shows the empty image; 杭州 hides it and fills the city header,
        // the spot header and the first keyword row.
        search(search, "xyz");
        assertEquals(View.VISIBLE, search.findViewById(R.id.iv_search_empty).getVisibility());
        search(search, "杭州");
        assertEquals(View.GONE, search.findViewById(R.id.iv_search_empty).getVisibility());
        assertEquals("杭州", text(search, R.id.tv_header_cityname));
        assertEquals("西湖", text(search, R.id.tv_header_spot_cityname));
        // Row 0 is built straight from the adapter, so its title is read without depending on
        // laid-out children.
        assertEquals("西湖一日游", ((TextView) ((ListView) search.findViewById(R.id.mlv_search_keyword))
                .getAdapter().getView(0, null, null).findViewById(R.id.tv_item_key_name)).getText().toString());

        search.findViewById(R.id.ib_spot_more).performClick();
        Intent more = started(search);
        assertEquals(MoreActivity.class.getName(), more.getComponent().getClassName());
        // The More screen is launched with the very intent the search screen started, so it gets
        // the same extras.
        MoreActivity list = launch(MoreActivity.class, more);
        ListView spots = (ListView) list.findViewById(R.id.lv_more);
        assertEquals(4, spots.getAdapter().getCount());
        // Tapping row 3 is expected to finish More with RESULT_OK and 雷峰夕照 as the name extra.
        spots.performItemClick(spots.getAdapter().getView(3, null, spots), 3, 3);
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        Intent pick = shadowOf(list).getResultIntent();
        assertEquals("雷峰夕照", pick.getStringExtra("name"));

        // Handing that result back to the search screen makes it send the com.renvitix.search
        // broadcast with the name as msg and finish; only the last broadcast sent is checked.
        shadowOf(search).receiveResult(more, Activity.RESULT_OK, pick);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent toMap = sent.get(sent.size() - 1);
        assertEquals("com.renvitix.search", toMap.getAction());
        assertEquals("雷峰夕照", toMap.getStringExtra("msg"));
        assertTrue(search.isFinishing());
    }

    @Test
    public void aKeywordWithCitiesButNoSpotsShowsTheCities() {
        SearchActivity search = launch(SearchActivity.class);
        search(search, "东京");
        // 东京 yields a city but no spot, so the city header shows and the spot header stays hidden.
        assertEquals(View.VISIBLE, search.findViewById(R.id.rl_header_city).getVisibility());
        assertEquals("东京", text(search, R.id.tv_header_cityname));
        assertEquals(View.GONE, search.findViewById(R.id.rl_header_spot).getVisibility());
    }

    @Test
    public void aPlaceShowsItsDetailsAndStrategiesAndTheNoticesOpenTheirPages() {
        // spotId 2001 with isCityAndScene 5 is expected to open 西湖's details with two story rows.
        Intent open = new Intent().putExtra("spotId", 2001).putExtra("isCityAndScene", 5);
        DetailsActivity details = launch(DetailsActivity.class, open);
        assertEquals("西湖", text(details, R.id.tv_picture_title));
        assertEquals("西湖十景闻名天下", text(details, R.id.tv_content));
        assertEquals(2, ((ListView) details.findViewById(R.id.lv_story)).getAdapter().getCount());
        // The first child of underline_layout is a strategy entry, and clicking it opens
        // SettingWebViewActivity on that strategy's html page.
        View strategy = ((android.view.ViewGroup) details.findViewById(R.id.underline_layout)).getChildAt(0);
        strategy.performClick();
        Intent page = started(details);
        assertEquals(SettingWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("setting_h5").endsWith("/file/html/old/xihu_day.html"));

        details.findViewById(R.id.tv_strategy_more).performClick();
        DetalisStrategyActivity strategies = next(details, DetalisStrategyActivity.class);
        ListView rows = (ListView) strategies.findViewById(R.id.lv_strategy);
        assertEquals("西湖一日游", ((TextView) rows.getAdapter().getView(0, null, rows)
                .findViewById(R.id.tv_strategy_title)).getText().toString());
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        page = started(strategies);
        assertEquals("攻略详情", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("setting_h5").endsWith("/file/html/old/xihu_day.html"));

        NoticeActivity notices = launch(NoticeActivity.class);
        ListView list = (ListView) notices.findViewById(R.id.lv_notice);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        page = started(notices);
        assertEquals("新版地图上线", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("setting_h5").endsWith("/file/html/old/notice_2.html"));
        // Launching the web view with the started intent gives a URL whose userId is empty while
        // nobody is signed in.
        assertTrue(pageUrl(launch(SettingWebViewActivity.class, page)).contains("?userId=&"));

        // Signed in, the page is asked for with the user.
        LoginActivity login = launch(LoginActivity.class);
        ((TextView) login.findViewById(R.id.et_phone)).setText("13800000000");
        ((TextView) login.findViewById(R.id.et_password)).setText("123456");
        // After logging in with the seeded phone and password, the same notice row is expected to
        // put userId 10001 in the URL.
        login.findViewById(R.id.btn_login_commit).performClick();
        Device.idle();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(pageUrl(next(notices, SettingWebViewActivity.class)).contains("?userId=10001&"));
    }

    private static String pageUrl(SettingWebViewActivity page) {
        return ((WebView) page.findViewById(R.id.wv_webview)).getUrl();
    }
}
