/*
 * Drives the old home screen, MainActivity, through its first-start import of map data, a later
 * update, the end of an interrupted import, location fixes, the country card's audio and the type
 * filter. Each test starts the screen through start(), which polls SharedPreferences until the
 * import flag clears and the stored map version matches. Results are then checked through the
 * GoMapPoi DAOs, the intents started and the visible views.
 */
package com.renvitix.lvcheng.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvitix.device.Device;
import com.renvitix.lvcheng.AppTestCase;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.dao.GoMapPoiAudioDao;
import com.renvitix.lvcheng.dao.GoMapPoiDao;
import com.renvitix.lvcheng.db.GoMapPoi;
import com.renvitix.lvcheng.global.PlayerService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MainActivityTest extends AppTestCase {

    @Before
    public void oldHome() {
        SpUtil.save("is_go_map_frist", false);
    }

    /** Starts the old home and waits until the map data has the version (the base data: all three imports done). */
    private MainActivity start(String mapVersion) throws InterruptedException {
        MainActivity home = launch(MainActivity.class);
        // Polls at most 100 times, 50 ms apart (about five seconds), while databaese_stada is
        // still true or the stored version differs; Device.idle between sleeps lets background
        // work advance, and the assert after the loop turns a timeout into a failure that shows
        // both versions.
        for (int i = 0; i < 100 && (SpUtil.get("databaese_stada", true) || !mapVersion.equals(SpUtil.get("map_config_version", ""))); i++) {
            Thread.sleep(50);
            Device.idle();
        }
        assertEquals(mapVersion, SpUtil.get("map_config_version", ""));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the screens look again each second
        return home;
    }

    /**
     * Sorting makes the comparison independent of the order in which the DAO returns the places.
     */
    private static List<String> titles(List<GoMapPoi> pois) {
        List<String> t = new ArrayList<>();
        for (GoMapPoi p : pois) t.add(p.getTitle());
        java.util.Collections.sort(t);
        return t;
    }

    @Test
    public void firstStartImportsTheMapDataThenTheUpdateAndTheDrawerOpensItsEntries() throws Exception {
        MainActivity home = start("1467903600045");
        assertEquals("the image base it puts before names", backend.url() + "/file/", SpUtil.get("qiniu_url", ""));
        assertEquals("[中国, 日本, 法国]", titles(GoMapPoiDao.findCountry()).toString());
        // 故宫 is absent after the base import; it is expected to appear only after the update in
        // the second start.
        assertNull(GoMapPoiDao.findOne("title", "故宫"));

        home.findViewById(R.id.btn_user).performClick();
        ListView menu = (ListView) home.findViewById(R.id.lv_leftfragment);
        // The drawer is expected to list 3 entries, and entry 1 opens NoticeActivity.
        assertEquals(3, menu.getAdapter().getCount());
        assertEquals(2, ((ListView) home.findViewById(R.id.lv_listview)).getAdapter().getCount());
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        assertEquals(NoticeActivity.class.getName(), started(home).getComponent().getClassName());

        // The next start finds the data saved and brings it up to the server's version (AddDatabaeseService).
        JsonObject xihu = backend.seed("old").getAsJsonArray("places").get(7).getAsJsonObject();
        xihu.addProperty("desc", "西湖申遗成功"); // a place of the base data changed since
        xihu.addProperty("editTime", 1468000000000L);
        xihu.getAsJsonArray("voices").get(0).getAsJsonObject().addProperty("voiceTitle", "西湖新说");
        // The version awaited equals the editTime set on 西湖, so this start must apply the server's
        // newer data, including that edit.
        start("1468000000000");
        GoMapPoi gugong = GoMapPoiDao.findOne("title", "故宫");
        assertNotNull(gugong);
        assertEquals("紫禁城", GoMapPoiAudioDao.findOne(gugong.getTable_id()).getVoiceTitle());
        assertTrue(titles(GoMapPoiDao.findSpot("1_86_102", 5)).contains("雷峰夕照"));
        // Table ids 2001 and 9903 are the edited place and its first voice, and both are expected
        // to hold the new texts.
        assertEquals("西湖申遗成功", GoMapPoiDao.findOne("table_id", "2001").getDesc());
        assertEquals("西湖新说", GoMapPoiAudioDao.findOne("table_id", "9903").getVoiceTitle());
    }

    @Test
    public void aStartAfterAnUnfinishedImportWithTheTablesUpToDateEndsIt() throws Exception {
        start("1467903600045");
        SpUtil.save("databaese_stada", true); // the app was closed before the import ended
        // Both starts wait for the same version, so the tables are already current; assertFalse
        // reads with a default of true, so a missing key also fails.
        start("1467903600045");
        assertFalse(SpUtil.get("databaese_stada", true));
    }

    /**
     * Feeds a GPS fix through Robolectric's LocationManager shadow and then runs Device.idle, so
     * the work that follows the fix can advance before the caller asserts.
     */
    private void fix(double lat, double lng) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        shadowOf(lm).simulateLocation(fix);
        Device.idle();
    }

    @Test
    public void aFixShowsThePlacesNearItAndAPlaceIsPlayedAndFiltered() throws Exception {
        MainActivity home = start("1467903600045");
        TextView point = (TextView) home.findViewById(R.id.tv_point);
        // A fix far from the seeded places leaves tv_point empty; the fix near 断桥残雪 is expected to
        // fill it once tv_location is clicked.
        fix(0.5, -150.0);
        assertEquals("", point.getText().toString());
        fix(30.2627, 120.1527);
        home.findViewById(R.id.tv_location).performClick();
        Device.idle();
        assertEquals("断桥残雪", point.getText().toString());

        home.findViewById(R.id.ri_country).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_content_card).getVisibility());
        assertEquals("中国", ((TextView) home.findViewById(R.id.tv_content_country)).getText().toString());
        home.findViewById(R.id.iv_item1_play).performClick();
        // Playing is expected to start PlayerService with the country's clip path and to show the
        // country name as the playing title.
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PlayerService.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getStringExtra("PATH").endsWith("voice/old/china.mp3"));
        assertEquals("中国", ((TextView) home.findViewById(R.id.tv_audio)).getText().toString());

        home.findViewById(R.id.ll_type).performClick();
        // The type popup is taken as the latest PopupWindow; choosing 美食 is expected to set the
        // label and close the popup.
        PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        types.getContentView().findViewById(R.id.ll_pop_meishi).performClick();
        assertEquals("美食", ((TextView) home.findViewById(R.id.tv_moretype)).getText().toString());
        assertTrue(!types.isShowing());
    }
}
