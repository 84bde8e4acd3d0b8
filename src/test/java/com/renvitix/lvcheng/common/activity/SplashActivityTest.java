/*
 * Checks where the splash leads after 2000 ms of main-looper time: to the guide on first run, to
 * the city choice when no default city is saved, and to Home with the saved city otherwise.
 */
package com.renvitix.lvcheng.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.renvitix.lvcheng.AppTestCase;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.place.PlaceSelectActivity;
import com.renvitix.lvcheng.repository.Repository;

import java.time.Duration;

import org.junit.Test;

public class SplashActivityTest extends AppTestCase {

    /**
     * Advances the main looper 2 s, requires the splash to be finishing, and returns the last
     * intent it started.
     */
    private Intent afterSplash() {
        SplashActivity splash = launch(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(splash.isFinishing());
        return started(splash);
    }

    @Test
    public void firstRunShowsTheGuide() {
        assertEquals(GuideActivity.class.getName(), afterSplash().getComponent().getClassName());
    }

    @Test
    public void noSavedCityGoesToCityChoice() {
        // Only the first-run flag is cleared here, so no default city exists and the city choice
        // follows.
        SpUtil.save(Repository.IS_FIRST_GO_APP, false);
        assertEquals(PlaceSelectActivity.class.getName(), afterSplash().getComponent().getClassName());
    }

    @Test
    public void savedCityOpensHomeWithIt() {
        SpUtil.save(Repository.IS_FIRST_GO_APP, false);
        SpUtil.save(Repository.DefaultCity, "杭州");
        SpUtil.save(Repository.DefaultCityId, "102");
        Intent home = afterSplash();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("102", home.getStringExtra("cityId"));
        assertEquals("杭州", home.getStringExtra("cityName"));
        // Besides passing the city in the intent, the splash also sets the static
        // Repository.CityID.
        assertEquals("102", Repository.CityID);
    }
}
