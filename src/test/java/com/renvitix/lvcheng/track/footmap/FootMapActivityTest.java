/*
 * Checks the footprint map and its list. A map point's info window leads to that footprint in the
 * list screen, where it is shared under a new title and deleted. Deleting a footprint the server
 * no longer holds shows the server's message.
 */
package com.renvitix.lvcheng.track.footmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.track.FootTestCase;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FootMapActivityTest extends FootTestCase {

    @Test
    public void aPointOnTheMapOpensItsFootprintInTheList() {
        WXAPIFactory.wxAppInstalled = true; // WeChat on the device
        FootMapActivity map = launch(FootMapActivity.class);
        assertEquals("9001", map.footGpsList.get(2).getId());
        // The snippet 2 is the same index checked just above, and the list that opens is expected
        // to carry footId 9001; a point with a picture hides both its badge and its text.
        Marker point = map.mAMap.addMarker(new MarkerOptions().position(new LatLng(30.259, 120.13)).snippet("2"));
        View window = map.getInfoWindow(point);
        assertEquals("a picture point shows no badge", View.GONE, window.findViewById(R.id.iv_foot_map_poi_img_mc).getVisibility());
        assertEquals("nor text", View.GONE, window.findViewById(R.id.tv_foot_map_poi_content).getVisibility());
        window.findViewById(R.id.iv_foot_map_poi_img).performClick();

        FootMapNewListActivity list = next(map, FootMapNewListActivity.class);
        assertEquals("9001", list.getIntent().getStringExtra("footId"));
        click(list, R.id.id_share_myFoot_two, 2);
        ((TextView) popupView(R.id.foot_share_title)).setText("西湖晨雾二");
        tap(list, "朋友圈");
        assertEquals("微信朋友圈分享成功", ShadowToast.getTextOfLatestToast());
        assertEquals("西湖晨雾二", footprint("9001").get("title").getAsString());

        click(list, R.id.id_more_myFoot_two, 2);
        tap(list, "删除");
        assertNull(footprint("9001"));
    }

    @Test
    public void deletingAFootprintAlreadyGoneShowsTheServersAnswer() {
        FootMapNewListActivity list = launch(FootMapNewListActivity.class);
        backend.seed("foot").getAsJsonArray("feet").remove(2); // deleted meanwhile on another device
        // The delete goes out after the seed lost the footprint, so the toast is expected to carry
        // the server's refusal, 足迹不存在.
        click(list, R.id.id_more_myFoot_two, 0);
        tap(list, "删除");
        assertEquals("足迹不存在", ShadowToast.getTextOfLatestToast());
    }
}
