/*
 * Tests city selection. Continent tabs switch the country list, and each country row holds a grid
 * of cities. Picking a city saves it and opens the home screen. A simulated location fix is
 * resolved to a city, and with no fix the screen gives up after waiting. The banner opens a web
 * page only for ads that have an address.
 */
package com.renvitix.lvcheng.place;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvitix.device.Device;
import com.renvitix.lvcheng.AppTestCase;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.activity.HomeActivity;
import com.renvitix.lvcheng.common.activity.WebActivity;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.repository.Repository;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PlaceSelectActivityTest extends AppTestCase {

    private PlaceSelectActivity open() {
        // FLAG is static, so it is reset before every launch.
        PlaceSelectActivity.FLAG = false; // the daily ad has its own test
        return launch(PlaceSelectActivity.class);
    }

    private static String text(PlaceSelectActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The city grid of the n-th country row of the list. */
    private static GridView cities(PlaceSelectActivity a, int n) {
        ListView list = a.findViewById(R.id.rv_place_select);
        // Asks the adapter for a fresh row view, with no recycled one, and reads its grid; this is
        // not the row on screen.
        return list.getAdapter().getView(n, null, list).findViewById(R.id.gv_place_item);
    }

    @Test
    public void choosesACityByContinentAndCountry() {
        PlaceSelectActivity a = open();
        assertEquals("亚洲", text(a, R.id.tv_one));
        assertEquals("北美洲", text(a, R.id.tv_three));
        // Only three continent tabs are shown; the fourth stays gone.
        assertEquals(View.GONE, a.findViewById(R.id.ll_four).getVisibility());
        assertEquals(4, cities(a, 0).getAdapter().getCount()); // 中国: four of its five cities until opened
        a.findViewById(R.id.tv_two).performClick();
        Device.idle();
        ListView list = a.findViewById(R.id.rv_place_select);
        // Switching to the second tab rebuilds the list with that continent's two countries.
        assertEquals(2, list.getAdapter().getCount());
        GridView france = cities(a, 0);
        // Clicking the grid's first city saves its name and id and starts HomeActivity with the
        // same id.
        france.performItemClick(france.getAdapter().getView(0, null, france), 0, 0);
        Device.idle();
        assertEquals("巴黎", SpUtil.get(Repository.DefaultCity, ""));
        assertEquals("301", SpUtil.get(Repository.DefaultCityId, ""));
        Intent home = started(a);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("301", home.getStringExtra("cityId"));
    }

    @Test
    public void locatesTheCurrentCityFromTheDevicesFix() {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.2741);
        fix.setLongitude(120.1551);
        // Android treats a fix without a time or elapsed-realtime stamp as incomplete, so both are
        // set.
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // The fix is simulated before launch, so it is present when the screen asks for a
        // location.
        shadowOf(lm).simulateLocation(fix);
        PlaceSelectActivity a = open();
        // Advancing the main looper by ten seconds runs any delayed location callbacks and
        // timeouts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Device.idle();
        assertEquals("当前位置 : 杭州", text(a, R.id.tv_current_place));
        // The latitude is kept in the static Repository.LAT, checked to within 0.01.
        assertEquals(30.27, Repository.LAT, 0.01);
    }

    @Test
    public void withoutAFixTheUserIsAskedToChoose() {
        PlaceSelectActivity a = open();
        assertEquals("正在定位...", text(a, R.id.tv_current_place));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Device.idle();
        // After the same ten seconds with no fix, the text changes to the failure prompt.
        assertEquals("定位失败,请选择城市", text(a, R.id.tv_current_place));
    }

    @Test
    public void bannerAdsWithAnAddressOpenTheBrowser() throws Exception {
        PlaceSelectActivity a = open();
        AdvertisingDialogTest.tapPage(a.findViewById(R.id.id_place_select), 1);
        Intent web = started(a);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("巴黎博物馆通票", web.getStringExtra("webTitle"));
        AdvertisingDialogTest.tapPage(a.findViewById(R.id.id_place_select), 2);
        // The third banner page has no address, so tapping it starts nothing.
        assertNull("the brand ad has no page", started(a));
    }
}
