/*
 * Robolectric tests that drive the destination list, the spot map and the map's purchase, dialect
 * and offline-download panels by clicking real views. They check the results on the views, on the
 * audio singleton's static fields, on saved preferences, on the download table and on the stubbed
 * backend's seed data. Each test starts signed in as account 10002, set through preferences in the
 * @Before, and the @After releases the player. Map markers, voice lists, replies and files all
 * arrive asynchronously, so the helpers poll with Device.idle in bounded loops. The static walkers
 * views and text search a view tree depth-first.
 */
package com.renvitix.lvcheng.bourn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.google.gson.JsonObject;
import com.renvitix.device.Device;
import com.renvitix.lvcheng.AppTestCase;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.audio.AudioWife;
import com.renvitix.lvcheng.bourn.activity.museum.MuseumActivity;
import com.renvitix.lvcheng.common.db.DaoFactory;
import com.renvitix.lvcheng.common.db.IBaseDao;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.login.activity.activity.LoginActivity;
import com.renvitix.lvcheng.mine.myasset.recharge.PayActivity;
import com.renvitix.lvcheng.repository.Repository;
import com.renvitix.lvcheng.track.db.PointDownloadModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SpotMapActvityTest extends AppTestCase {

    @Before
    public void signedIn() {
        // The preferences are written before any activity launches, so the screens see a signed-in
        // user when they are created; the later check that the first-purchase agreement stays
        // hidden depends on ISFIRSTBUY being "0".
        SpUtil.save(Repository.USER_ISLOGIN, true);
        SpUtil.save(Repository.LOGIN_USER_ID, "10002");
        SpUtil.save(Repository.ISFIRSTBUY, "0");
    }

    @After
    public void silence() {
        // AudioWife keeps IsPlayIng and PointID in static fields, so releasing here keeps one
        // test's playing voice out of the next test's assertions.
        AudioWife.getInstance().release();
    }

    /** The city's list on the destination tab, then the map of its row {@code row}. */
    private SpotMapActvity openFromList(String city, int row) {
        // The spot list fills after a reply arrives, so the test waits until it holds more icons
        // than the zero-based row index; for example, row 0 needs at least one icon.
        BournActivity bourn = launch(BournActivity.class, new Intent().putExtra("cityId", city));
        until(() -> views(bourn.findViewById(R.id.xrv_spot_bourn), R.id.iv_item_spot_icon).size() > row);
        views(bourn.findViewById(R.id.xrv_spot_bourn), R.id.iv_item_spot_icon).get(row).performClick();
        // The click has to start the map screen; the test then launches that same intent, so the
        // map receives exactly the extras the list put in.
        Intent next = started(bourn);
        assertEquals(SpotMapActvity.class.getName(), next.getComponent().getClassName());
        return launch(SpotMapActvity.class, next);
    }

    /** Markers come once their pictures are loaded. */
    static List<Marker> markers(Activity a, int map, int count) {
        // The method polls for at most 50 idle rounds until at least count markers are on screen,
        // fetching the list again each round. It returns whatever is there, which may be fewer, so
        // callers assert the size themselves.
        List<Marker> ms = ((MapView) a.findViewById(map)).getMap().getMapScreenMarkers();
        for (int i = 0; i < 50 && ms.size() < count; i++) {
            Device.idle();
            ms = ((MapView) a.findViewById(map)).getMap().getMapScreenMarkers();
        }
        return ms;
    }

    private void tapMarker(Activity a, String title) {
        // At least two markers are awaited. Showing the info window of each marker with the given
        // title is how a tap is simulated; an unknown title changes nothing. One idle round then
        // lets the app handle it.
        for (Marker m : markers(a, R.id.mv_spot, 2)) {
            if (title.equals(m.getTitle())) m.showInfoWindow();
        }
        Device.idle();
    }

    @Test
    public void freePointPlaysAndAPaidOneOffersTheArea() {
        SpotMapActvity map = openFromList("102", 0);
        assertEquals("西湖", ((TextView) map.findViewById(R.id.tv_globle_title)).getText().toString());
        // Row 0 of city 102 is the area titled 西湖, and its four points must all appear as markers.
        assertEquals(4, markers(map, R.id.mv_spot, 4).size());
        // text returns only non-empty texts in tree order, so index 0 is the first visible line of
        // the switcher.
        assertEquals("西湖游船八折, 仅限本周", text(map.findViewById(R.id.tv_switcher)).get(0));

        tapMarker(map, "断桥残雪");
        assertTrue(AudioWife.IsPlayIng);
        assertEquals("103001", AudioWife.PointID);

        // A paid point stops playback and opens the buy panel instead: 6 voices for 30.00, and
        // payment is requested for id 2001, the same id later passed as SPOT_ID for this area.
        tapMarker(map, "苏堤春晓");
        assertFalse(AudioWife.IsPlayIng);
        assertEquals(View.VISIBLE, map.findViewById(R.id.rl_buy_spot_again).getVisibility());
        assertEquals("30.00", ((TextView) map.findViewById(R.id.tv_buy_spot_money)).getText().toString());
        assertEquals("6", ((TextView) map.findViewById(R.id.tv_buy_spot_num)).getText().toString());
        map.findViewById(R.id.btn_buy_spot).performClick();
        Intent pay = started(map);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("2001", pay.getStringExtra("payId"));
    }

    @Test
    public void purchasesUnlockOnlyWhatWasBought() {
        JsonObject place = new JsonObject();
        place.addProperty("placeId", "2002");
        JsonObject voice = new JsonObject();
        voice.addProperty("voiceId", "103002");
        // Gson's add replaces any earlier entry for 10002, so the purchases are exactly one place
        // (2002) and one voice (103002).
        backend.seed("mine").getAsJsonObject("purchases").add("10002", new com.google.gson.JsonArray());
        backend.seed("mine").getAsJsonObject("purchases").getAsJsonArray("10002").add(place);
        backend.seed("mine").getAsJsonObject("purchases").getAsJsonArray("10002").add(voice);
        launch(com.renvitix.lvcheng.mine.MineActivity.class); // the Mine tab reads lily's profile
        SpotMapActvity gugong = openFromList("101", 0);
        tapMarker(gugong, "太和殿");
        assertEquals("not her first purchase: no agreement", View.GONE, gugong.findViewById(R.id.rl_spot_first_buy).getVisibility());
        assertTrue("lily bought 故宫", AudioWife.IsPlayIng);
        assertEquals("nothing left to buy", View.GONE, gugong.findViewById(R.id.tv_buy_spot_card).getVisibility());

        // In area 2001 only voice 103002 was bought, so 苏堤春晓 plays and 雷峰塔 does not. The buy panel
        // drops from the first test's 6 voices at 30.00 to 5 at 25.00, which is one voice, or
        // 5.00, less.
        SpotMapActvity xihu = launch(SpotMapActvity.class, new Intent().putExtra("SPOT_ID", "2001"));
        tapMarker(xihu, "苏堤春晓");
        assertTrue(AudioWife.IsPlayIng);
        tapMarker(xihu, "雷峰塔");
        assertFalse(AudioWife.IsPlayIng);
        assertEquals("5", ((TextView) xihu.findViewById(R.id.tv_buy_spot_num)).getText().toString());
        assertEquals("25.00", ((TextView) xihu.findViewById(R.id.tv_buy_spot_money)).getText().toString());
        // Only the user id changes, and the login flag stays true; a freshly launched map reads
        // the new id.
        SpUtil.save(Repository.LOGIN_USER_ID, "10001");
        tapMarker(launch(SpotMapActvity.class, new Intent().putExtra("SPOT_ID", "2001")), "雷峰塔");
        assertTrue("the VIP account plays it", AudioWife.IsPlayIng);

        // While signed out, a list row leads to the login screen instead of the map. Once signed
        // back in, row 1 opens the museum screen, so the list chooses its target by the kind of
        // row.
        SpUtil.save(Repository.USER_ISLOGIN, false);
        BournActivity bourn = launch(BournActivity.class, new Intent().putExtra("cityId", "102"));
        views(bourn.findViewById(R.id.xrv_spot_bourn), R.id.iv_item_spot_icon).get(0).performClick();
        assertEquals(LoginActivity.class.getName(), started(bourn).getComponent().getClassName());
        SpUtil.save(Repository.USER_ISLOGIN, true);
        views(bourn.findViewById(R.id.xrv_spot_bourn), R.id.iv_item_spot_icon).get(1).performClick();
        assertEquals("the second row shows too", MuseumActivity.class.getName(), started(bourn).getComponent().getClassName());
    }

    @Test
    public void dialectChangesTheGuideAndDownloadKeepsWhatMayPlay() {
        SpotMapActvity map = openFromList("102", 0);
        // The switcher shows once the area's data has loaded, and the dialect panel is opened only
        // after that.
        until(() -> map.findViewById(R.id.tv_switcher).getVisibility() == View.VISIBLE);
        map.findViewById(R.id.tv_spotmap_localism).performClick();
        ListView dialects = map.findViewById(R.id.lv_localism);
        assertEquals(2, dialects.getAdapter().getCount());
        // The second of the two dialects is chosen and confirmed; the stored DIALECT then reads
        // "2", where "1" is the fallback when nothing has been saved.
        dialects.performItemClick(dialects.getAdapter().getView(1, null, dialects), 1, 0);
        map.findViewById(R.id.btn_localism).performClick();
        Device.idle();
        // Sixteen idle rounds in total give the voices time to reload in the new dialect before
        // the guide list is opened.
        for (int i = 0; i < 15; i++) Device.idle();
        assertEquals("2", SpUtil.get(Repository.DIALECT, "1"));
        // The guide button is clicked once per round until the list shows, and polling stops at
        // the first visible state.
        until(() -> {
            map.findViewById(R.id.tv_spot_og).performClick();
            return map.findViewById(R.id.dsv_spot).getVisibility() == View.VISIBLE;
        });
        ListView guide = map.findViewById(R.id.dsv_spot);
        assertEquals(View.VISIBLE, guide.getVisibility());
        Device.idle();
        assertTrue("the voice list lays out its rows", guide.getChildCount() > 1);
        View row = guide.getChildAt(0);
        // Comparing with != is an exclusive or, so each row must show exactly one of its two play
        // buttons and exactly one of its two titles.
        assertTrue("one play button a row", row.findViewById(R.id.ib_item_og_play).isShown() != row.findViewById(R.id.ib_item_og_play0).isShown());
        assertTrue("one title a row", row.findViewById(R.id.tv_item_og_title).isShown() != row.findViewById(R.id.tv_item_og_title0).isShown());
        // A row built fresh from the adapter shows the title with the chosen dialect added in
        // brackets.
        View first = guide.getAdapter().getView(0, null, guide);
        assertEquals("断桥残雪(上海话)", ((TextView) first.findViewById(R.id.tv_item_og_title)).getText().toString());

        map.findViewById(R.id.tv_spot_card_download).performClick();
        Device.idle();
        ListView packs = map.findViewById(R.id.lv_language);
        assertEquals(2, packs.getAdapter().getCount());
        // The download button stays disabled until a pack is picked; picking pack 0 enables it and
        // its label shows that pack's size.
        assertFalse(map.findViewById(R.id.btn_download).isEnabled());
        packs.performItemClick(packs.getAdapter().getView(0, null, packs), 0, 0);
        assertEquals("下载离线数据（2m)", ((TextView) map.findViewById(R.id.btn_download)).getText().toString());
        map.findViewById(R.id.btn_download).performClick();
        Device.idle();
        IBaseDao<PointDownloadModel> points = DaoFactory.createGenericDao(map, PointDownloadModel.class);
        // Download rows are written asynchronously. Both calls to queryAll are checked for null
        // before the count, and the test waits for the two free entries.
        until(() -> points.queryAll() != null && points.queryAll().size() == 2);
        List<PointDownloadModel> rows = points.queryAll();
        assertEquals("the intro and 断桥 (free); the paid spots are not handed out", 2, rows.size());
        assertEquals("请在\"我的下载\"中查看", ShadowToast.getTextOfLatestToast());
        File file = new File(rows.get(0).getCacheUrl());
        // The first row's cache file is awaited for up to 100 idle rounds; if it never appears,
        // length() returns 0 and the assertion fails.
        for (int i = 0; i < 100 && !file.exists(); i++) Device.idle();
        assertTrue("the voice file came from the backend", file.length() > 0);
    }

    /** Lets the app run until the condition holds (replies can take a while on a busy machine). */
    static void until(java.util.function.BooleanSupplier done) {
        // The condition is checked before each of at most 100 idle rounds. On timeout the method
        // returns silently, so callers must assert the condition afterwards.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) Device.idle();
    }

    /**
     * Depth-first and pre-order: the root itself is counted if its id matches, and matches come
     * back in layout order.
     */
    static List<View> views(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id) found.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(views(((ViewGroup) root).getChildAt(i), id));
        }
        return found;
    }

    static List<String> text(View root) {
        List<String> found = new ArrayList<>();
        // TextViews with empty text are skipped, so list indices count only views that show text.
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) found.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(text(((ViewGroup) root).getChildAt(i)));
        }
        return found;
    }
}
