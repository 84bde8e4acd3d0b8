/*
 * Checks the guide pager: it has four pages, no go button is visible until the last page is
 * current, and clicking that button clears the first-run flag, starts the city choice and finishes
 * the guide.
 */
package com.renvitix.lvcheng.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.renvitix.device.Device;
import com.renvitix.lvcheng.AppTestCase;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.place.PlaceSelectActivity;
import com.renvitix.lvcheng.repository.Repository;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class GuideActivityTest extends AppTestCase {

    /**
     * Checks only the page views the pager currently holds as children, not every adapter
     * position; each page is expected to contain btn_go_app, or getVisibility throws on null.
     */
    private static List<View> shownButtons(ViewPager pager) {
        List<View> shown = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View go = pager.getChildAt(i).findViewById(R.id.btn_go_app);
            if (go.getVisibility() == View.VISIBLE) shown.add(go);
        }
        return shown;
    }

    @Test
    public void theLastPageLeadsToTheCityChoice() {
        GuideActivity guide = launch(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.vp_guide_21);
        assertEquals(4, pager.getAdapter().getCount());
        assertTrue(shownButtons(pager).isEmpty());
        pager.setCurrentItem(3, false);
        Device.idle();
        // Exactly one visible button after the jump shows the other held pages keep theirs hidden.
        assertEquals(1, shownButtons(pager).size());
        shownButtons(pager).get(0).performClick();
        // The flag is read with a default of true, so false proves the click wrote it.
        assertFalse(SpUtil.get(Repository.IS_FIRST_GO_APP, true));
        assertEquals(PlaceSelectActivity.class.getName(), started(guide).getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
