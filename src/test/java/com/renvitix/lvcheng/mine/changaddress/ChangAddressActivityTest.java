/*
 * Walks the region picker against the test backend. Countries are listed first; choosing China
 * leads through a province screen and then a city screen, each opened from the Intent the previous
 * screen started, while any other country is chosen at once. Each test then checks the region
 * stored on the backend and the LOCATION value in SpUtil.
 */
package com.renvitix.lvcheng.mine.changaddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.renvitix.device.Device;
import com.renvitix.lvcheng.AppTestCase;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.login.activity.activity.LoginActivity;
import com.renvitix.lvcheng.mine.changaddress.changcity.ChangCityActivity;
import com.renvitix.lvcheng.mine.changaddress.changsite.ChangSiteActivity;
import com.renvitix.lvcheng.repository.Repository;

import org.junit.Before;
import org.junit.Test;

/** The region: country (country.json), then for China province and city (cityData.json). */
public class ChangAddressActivityTest extends AppTestCase {

    /**
     * Each test signs in first, because the chosen region is saved to the signed-in user.
     */
    @Before
    public void logIn() {
        LoginActivity login = launch(LoginActivity.class);
        ((TextView) login.findViewById(R.id.et_phone)).setText("13800000000");
        ((TextView) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login_commit).performClick();
        Device.idle();
    }

    /**
     * Builds the row view for position n from the adapter and clicks it with n as both position
     * and id, as a tap on that row would.
     */
    private static void row(Activity screen, int list, int n) {
        ListView rows = screen.findViewById(list);
        rows.performItemClick(rows.getAdapter().getView(n, null, rows), n, n);
        Device.idle();
    }

    private String region() {
        return backend.seed("account").getAsJsonArray("users").get(0).getAsJsonObject().get("region").getAsString();
    }

    @Test
    public void chinaGoesThroughProvinceAndCity() {
        ChangAddressActivity countries = launch(ChangAddressActivity.class);
        ListView list = countries.findViewById(R.id.lv_changaddress);
        assertEquals("中国", ((CountrySortModel) list.getAdapter().getItem(0)).getName());
        assertEquals("日本", ((CountrySortModel) list.getAdapter().getItem(6)).getName());
        row(countries, R.id.lv_changaddress, 0);
        Intent toCity = started(countries);
        assertEquals(ChangCityActivity.class.getName(), toCity.getComponent().getClassName());
        ChangCityActivity provinces = launch(ChangCityActivity.class, toCity);
        // Province row 3 and then city row 1 give "中国 广东 深圳", which is the country, province and
        // city names joined by spaces.
        row(provinces, R.id.clv_chang_city, 3);
        ChangSiteActivity cities = launch(ChangSiteActivity.class, started(provinces));
        row(cities, R.id.clv_chang_site, 1);

        assertTrue(cities.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());
        assertEquals("中国 广东 深圳", region());
        assertEquals("中国 广东 深圳", SpUtil.get(Repository.LOCATION, ""));
    }

    @Test
    public void anotherCountryIsTheRegionAtOnce() {
        ChangAddressActivity countries = launch(ChangAddressActivity.class);
        row(countries, R.id.lv_changaddress, 3);
        assertTrue(countries.isFinishing());
        // A country other than China finishes the picker at once, with the result extra
        // CHANGE_ADDRESS_STADA set to 200 and no further screen.
        assertEquals(200, shadowOf(countries).getResultIntent().getIntExtra("CHANGE_ADDRESS_STADA", 0));
        assertEquals("法国", region());
        assertEquals("法国", SpUtil.get(Repository.LOCATION, ""));
    }
}
