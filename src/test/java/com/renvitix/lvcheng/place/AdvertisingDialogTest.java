/*
 * Tests the ad dialog: it shows three pages once per day, its web ad opens WebActivity, and its
 * coupon and member ads send a signed-out user to login first. tapPage is shared with the
 * place-selection test and works on any banner whose first child is a ViewPager. It picks the page
 * by the pager's stored adapter position, not by child order.
 */
package com.renvitix.lvcheng.place;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.renvitix.device.Device;
import com.renvitix.lvcheng.AppTestCase;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.activity.WebActivity;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.login.activity.activity.LoginActivity;
import com.renvitix.lvcheng.mine.myasset.coupon.CouponActivity;
import com.renvitix.lvcheng.repository.Repository;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AdvertisingDialogTest extends AppTestCase {

    /** Turns the banner (or pager) to page n and taps it, as a finger would. */
    static void tapPage(View banner, int n) throws Exception {
        // Assumes the pager is the banner's first child; any other layout throws a
        // ClassCastException.
        ViewPager pager = (ViewPager) ((android.view.ViewGroup) banner).getChildAt(0);
        // Setting the item without smooth scrolling makes page n current at once, so it is
        // attached after idling.
        pager.setCurrentItem(n, false);
        Device.idle();
        // ViewPager keeps pages beside the current one as children, in no fixed order. The adapter
        // position of each page sits in a LayoutParams field that is not public, so it is read by
        // reflection.
        Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
        position.setAccessible(true);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // Clicks each child whose position is n, so offscreen neighbours are never tapped.
            if (position.getInt(page.getLayoutParams()) == n) page.performClick();
        }
        Device.idle();
    }

    private AdvertisingDialog open() {
        return launch(AdvertisingDialog.class);
    }

    @Test
    public void showsTheDailyAdsOnceADay() {
        AdvertisingDialog ad = open();
        assertFalse(ad.isFinishing());
        ViewPager pager = (ViewPager) ((android.view.ViewGroup) ad.findViewById(R.id.id_f_ad)).getChildAt(0);
        // The pager's adapter count is the number of ads, three here.
        assertEquals(3, pager.getAdapter().getCount());
        ad.findViewById(R.id.tv_close_advertising).performClick();
        assertTrue(ad.isFinishing());

        // The dialog records the day it was shown, so a second open on the same day finishes
        // immediately.
        assertTrue("the same day it closes at once", open().isFinishing());
        // Storing an earlier day in CURRENT_DATE makes the dialog treat today as new.
        SpUtil.save(Repository.CURRENT_DATE, "2017年05月01日");
        assertFalse("a new day shows it again", open().isFinishing());
    }

    @Test
    public void webAdOpensTheBrowser() throws Exception {
        AdvertisingDialog ad = open();
        tapPage(ad.findViewById(R.id.id_f_ad), 1);
        Intent web = started(ad);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("西湖夜游攻略", web.getStringExtra("webTitle"));
        // The ad's address is joined to the test backend's base URL.
        assertEquals(backend.url() + "/file/html/ad/xihu_night.html", web.getStringExtra("webUrl"));
        assertEquals(2, web.getIntExtra("urlType", 0));
        // After opening the web page, the dialog closes itself.
        assertTrue(ad.isFinishing());
    }

    @Test
    public void couponAndMemberAdsAskForLoginFirst() throws Exception {
        AdvertisingDialog ad = open();
        tapPage(ad.findViewById(R.id.id_f_ad), 0);
        // The login intent is read from the application's queue of started activities.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The coupon ad on page 0 passes adFlag 1. The member ad on page 2 passes adFlag 0 and its
        // own page URL, so login can carry on there.
        assertEquals(1, login.getIntExtra("adFlag", -1));
        tapPage(ad.findViewById(R.id.id_f_ad), 2);
        login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(0, login.getIntExtra("adFlag", -1));
        assertEquals(backend.url() + "/file/html/ad/gugong_vip.html", login.getStringExtra("webUrl"));
        // While login is asked for, the dialog stays open.
        assertFalse(ad.isFinishing());

        SpUtil.save(Repository.USER_ISLOGIN, true);
        tapPage(ad.findViewById(R.id.id_f_ad), 0);
        assertEquals(CouponActivity.class.getName(), started(ad).getComponent().getClassName());
        // A second read returns null, so the tap started only CouponActivity.
        assertNull(started(ad));
    }
}
