/*
 * Tests the Tools screen for city 201, 东京: the guide image that hides after one tap and stays
 * hidden on the next open, the exchange-rate page opened with the country's currency, the
 * translator opened with a language id, and the error toast for unknown city 999. open() gives the
 * ad list an empty answer before each launch.
 */
package com.renvitix.lvcheng.discover;

import static com.renvitix.lvcheng.discover.Screen.tap;
import static com.renvitix.lvcheng.discover.Screen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonArray;
import com.renvitix.lvcheng.AppTestCase;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.activity.WebActivity;
import com.renvitix.lvcheng.discover.tool.translation.TranslateActivity;
import com.renvitix.lvcheng.repository.API;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The Tools tab (as Home opens it): the first-use guide, the grid, its web pages and the translator. */
public class ToolsActivityTest extends AppTestCase {

    private ToolsActivity open(String cityId) {
        // GET_ADList is the App helper's: here it has no ads
        backend.route(API.GET_ADList, (req, s) -> new JsonArray());
        return launch(ToolsActivity.class, new Intent().putExtra("cityId", cityId).putExtra("cityName", "东京"));
    }

    @Test
    public void guideShowsUntilTappedOnce() {
        ToolsActivity tools = open("201");
        View guide = tools.findViewById(R.id.iv_guide_tool);
        assertEquals(View.VISIBLE, guide.getVisibility());
        guide.performClick();
        assertEquals(View.GONE, guide.getVisibility());
        // A new screen opens with the guide already hidden, so the tap is stored rather than only
        // hiding the view.
        assertEquals(View.GONE, open("201").findViewById(R.id.iv_guide_tool).getVisibility());
    }

    @Test
    public void toolsOpenTheirPageWithTheCountrysCurrencyOrTheTranslator() {
        ToolsActivity tools = open("201");
        // 天气 is checked only for being shown, not tapped.
        assertNotNull(text(tools, "天气"));
        tap(tools, "汇率");
        Intent web = started(tools);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The currency is passed to the rate page as a query parameter, JPY for city 201.
        assertEquals(backend.url() + "/file/html/tool/rate.html?currencyId=JPY", web.getStringExtra("webUrl"));

        tap(tools, "翻译");
        Intent translate = started(tools);
        assertEquals(TranslateActivity.class.getName(), translate.getComponent().getClassName());
        // The translator gets langId 3 for this city.
        assertEquals("3", translate.getStringExtra("langId"));

        // The city name is still 东京 here; only cityId 999 causes the backend error shown as a
        // toast.
        open("999");
        assertEquals("ERROR-203:城市不存在: 999", ShadowToast.getTextOfLatestToast());
    }
}
