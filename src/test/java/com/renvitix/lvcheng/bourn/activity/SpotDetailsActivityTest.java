/*
 * Robolectric tests of the spot and nearby-place screens, run against the backend that AppTestCase
 * boots. One test follows a signed-in VIP account through paid voice playback, collecting and
 * uncollecting a spot, rewarded WeChat sharing, and a second account that hasn't bought the voice.
 * The other test follows nearby places filtered by kind to a place's detail and on to a map app.
 * Every test starts signed in as user 10001 and releases the shared AudioWife player afterwards.
 */
package com.renvitix.lvcheng.bourn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.renvitix.device.Device;
import com.renvitix.lvcheng.AppTestCase;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.audio.AudioWife;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.repository.Repository;

import java.util.List;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SpotDetailsActivityTest extends AppTestCase {

    @Before
    public void signedIn() {
        // Both keys are written before every test, so screens open signed in as user 10001; the
        // tests switch accounts by rewriting LOGIN_USER_ID.
        SpUtil.save(Repository.USER_ISLOGIN, true);
        SpUtil.save(Repository.LOGIN_USER_ID, "10001");
    }

    @After
    public void silence() {
        // AudioWife is a singleton whose playing state is static, so releasing it keeps playback
        // from carrying into the next test.
        AudioWife.getInstance().release();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void spotDetailGatesItsVoicesCollectsAndRewardsASharing() {
        // Set before launch so the share panel treats WeChat as installed; the flag is static, and
        // this test doesn't reset it.
        WXAPIFactory.wxAppInstalled = true; // WeChat on the device
        SpotDetailsActivity spot = launch(SpotDetailsActivity.class, new Intent().putExtra(SpotMapActvity.SPOT_DETAILS_DATA, "3003"));
        assertEquals("雷峰塔", text(spot, R.id.tv_globle_title));
        assertEquals("52", text(spot, R.id.tv_rimdeatils_collect));
        spot.findViewById(R.id.iv_spotdetails_play).performClick();
        Device.idle();
        // The player is released right after the check, so later checks start from not playing.
        assertTrue("the VIP account plays a paid voice", AudioWife.IsPlayIng);
        AudioWife.getInstance().release();

        // Tapping the collect count collects the spot, raising it by one.
        spot.findViewById(R.id.tv_rimdeatils_collect).performClick();
        Device.idle();
        assertEquals("53", text(spot, R.id.tv_rimdeatils_collect));
        // read back on the next opening, where the heart now takes the collection back
        SpotDetailsActivity again = launch(SpotDetailsActivity.class, new Intent().putExtra(SpotMapActvity.SPOT_DETAILS_DATA, "3003"));
        // A fresh launch reads 53 back from the backend, so the collection was stored and not only
        // displayed.
        assertEquals("53", text(again, R.id.tv_rimdeatils_collect));
        again.findViewById(R.id.tv_rimdeatils_collect).performClick();
        Device.idle();
        assertEquals("52", text(again, R.id.tv_rimdeatils_collect));

        // Two shares in a row: the first earns 5 points and the second 0, so the reward is paid
        // once.
        for (int round = 0; round < 2; round++) {
            // Advances the main looper's clock by two seconds before each share, running any
            // main-thread work delayed within that time.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
            spot.findViewById(R.id.ib_globle_share).performClick();
            // The share panel is a PopupWindow, found as the latest one the application showed.
            PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            share.getContentView().findViewById(R.id.id_weixin_share).performClick();
            Device.idle();
            assertEquals(round == 0 ? "分享成功! 获得5积分" : "分享成功! 获得0积分", ShadowToast.getTextOfLatestToast());
        }
        // Reads liCheng from the backend's "mine" data for user 10001, checking that the reward
        // was stored on the backend and not only shown in a toast.
        assertEquals("1255", backend.seed("mine").getAsJsonObject("assets").getAsJsonObject("10001").get("liCheng").getAsString());

        // Account 10002 hasn't bought spot 3003: tapping play shows the buy card and no audio
        // starts.
        SpUtil.save(Repository.LOGIN_USER_ID, "10002");
        SpotDetailsActivity lily = launch(SpotDetailsActivity.class, new Intent().putExtra(SpotMapActvity.SPOT_DETAILS_DATA, "3003"));
        lily.findViewById(R.id.iv_spotdetails_play).performClick();
        Device.idle();
        assertEquals("not bought: the buy card", View.VISIBLE, lily.findViewById(R.id.rl_spot_buy).getVisibility());
        assertEquals(false, AudioWife.IsPlayIng);

        // Spot 3001 plays for the same non-buying account, so its voice isn't gated by purchase.
        SpotDetailsActivity free = launch(SpotDetailsActivity.class, new Intent().putExtra(SpotMapActvity.SPOT_DETAILS_DATA, "3001"));
        free.findViewById(R.id.iv_spotdetails_play).performClick();
        Device.idle();
        assertTrue(AudioWife.IsPlayIng);

        ScenicDetailsActivity area = launch(ScenicDetailsActivity.class, new Intent().putExtra(SpotMapActvity.SCENIC_ID_DATA, "2001"));
        assertEquals("西湖", text(area, R.id.tv_globle_title));
        ListView voices = area.findViewById(R.id.lv_scenic);
        assertEquals("the intro and one voice a spot", 5, voices.getAdapter().getCount());
        // The list is measured and laid out by hand at 320 by 2000 px, so its rows exist as
        // children and getChildAt(3) has a view to tap.
        voices.measure(0, 0);
        voices.layout(0, 0, 320, 2000);
        voices.getChildAt(3).findViewById(R.id.iv_item_scenic_play).performClick();
        Device.idle();
        // Row 3 plays point 103003. For the non-buying account, the path held back is not an .mp3
        // address, the player reports not playing, and the play bar stays hidden.
        assertEquals("103003", AudioWife.PointID);
        assertFalse("雷峰夕照, not bought: its address held back", Repository.AUDIO_PLAY_PATH.endsWith(".mp3"));
        assertFalse("the player reports it can't fetch it", AudioWife.IsPlayIng);
        assertEquals(View.GONE, area.findViewById(R.id.rl_play).getVisibility());

        // Back on the VIP account, the same row plays.
        SpUtil.save(Repository.LOGIN_USER_ID, "10001");
        area = launch(ScenicDetailsActivity.class, new Intent().putExtra(SpotMapActvity.SCENIC_ID_DATA, "2001"));
        voices = area.findViewById(R.id.lv_scenic);
        voices.measure(0, 0);
        voices.layout(0, 0, 320, 2000);
        voices.getChildAt(3).findViewById(R.id.iv_item_scenic_play).performClick();
        Device.idle();
        assertTrue("the VIP account hears it", AudioWife.IsPlayIng);
    }

    @Test
    public void nearbyPlacesByKindLeadToADetailAndToTheMapApp() {
        // Opens the nearby-places screen for area 2001 at the given coordinates, passed as
        // strings.
        SpotRimActivity rim = launch(SpotRimActivity.class, new Intent().putExtra(SpotMapActvity.SPOT_ID_DARA, "2001")
                .putExtra(SpotMapActvity.SPOT_LAT_DARA, "30.2590").putExtra(SpotMapActvity.SPOT_LNG_DARA, "120.1300"));
        assertEquals("西湖", text(rim, R.id.tv_globle_title));
        // With all kinds shown, nine markers are expected; titles are compared sorted, so marker
        // order doesn't matter.
        assertEquals("宋城 杭州香格里拉饭店 楼外楼 河坊街 湖滨银泰 灵隐寺 知味观 西湖 西湖国宾馆", titles(zoomedOut(rim, 9)));
        rim.findViewById(R.id.tv_rim_food).performClick();
        // The food filter leaves three markers.
        List<Marker> food = zoomedOut(rim, 3);
        assertEquals("楼外楼 知味观 西湖", titles(food));
        for (Marker m : food) {
            // Showing this marker's info window brings up the details button tapped next.
            if ("楼外楼".equals(m.getTitle())) m.showInfoWindow();
        }
        Device.idle();
        rim.findViewById(R.id.btn_win_rim_details).performClick();
        Intent next = started(rim);
        // The detail screen receives the place id 3502 and kind 2 as intent extras.
        assertEquals("3502", next.getStringExtra("SPOT_DETAILS_DATA"));
        assertEquals(2, next.getIntExtra("spot_type", 0));

        RimDetailsActivity place = launch(RimDetailsActivity.class, next);
        assertEquals("楼外楼", text(place, R.id.tv_globle_title));
        assertEquals(2, ((ListView) place.findViewById(R.id.lv_rim_details)).getAdapter().getCount());
        place.findViewById(R.id.tv_go_to_road_details).performClick();
        Intent road = started(place);
        assertEquals("30.2530", road.getStringExtra("lat"));

        GotoRoadActivity go = launch(GotoRoadActivity.class, road);
        go.findViewById(R.id.ll_navigation).performClick();
        Device.idle();
        // With no map app installed, navigation only shows a toast.
        assertEquals("请安装第三方导航", ShadowToast.getTextOfLatestToast());
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // Once that package is registered, the same tap starts a geo: intent carrying the place's
        // coordinates and name.
        shadowOf(go.getPackageManager()).installPackage(amap);
        go.findViewById(R.id.ll_navigation).performClick();
        assertEquals("geo:30.2530,120.1441?q=楼外楼", started(go).getData().toString());

        MapDetailsActivity map = launch(MapDetailsActivity.class, new Intent().putExtra("lat", "30.2530").putExtra("lng", "120.1441").putExtra("spot_type", 2));
        map.findViewById(R.id.close_map_details).performClick();
        // The close button finishes the map screen.
        assertTrue(map.isFinishing());

        // Copies next's extras and overrides the id with 3503, a place without voices, to check
        // that it still opens with its title.
        RimDetailsActivity silent = launch(RimDetailsActivity.class, new Intent(next).putExtra("SPOT_DETAILS_DATA", "3503"));
        assertEquals("a place without voices opens too", "知味观", text(silent, R.id.tv_globle_title));
    }

    /** The user pinches the map out to see every marker. */
    private static List<Marker> zoomedOut(SpotRimActivity rim, int count) {
        ((MapView) rim.findViewById(R.id.mv_spotrim)).getMap().moveCamera(CameraUpdateFactory.zoomTo(10));
        // SpotMapActvityTest.markers is given the expected count after the camera is zoomed out to
        // level 10.
        return SpotMapActvityTest.markers(rim, R.id.mv_spotrim, count);
    }

    private static String titles(List<Marker> markers) {
        java.util.TreeSet<String> sorted = new java.util.TreeSet<>();
        for (Marker m : markers) sorted.add(m.getTitle());
        // TreeSet order is String.compareTo order, which sorts Chinese titles by character code,
        // giving a fixed string to compare.
        return String.join(" ", sorted);
    }
}
