/*
 * Checks redeeming an exchange code as user 10002. Querying a code describes how many places it
 * buys and which ones. Confirming opens a place picker that insists on exactly that many.
 * Finishing the picker records the code as used, lists it among the user's codes and unlocks the
 * places' paid voices. An empty entry is refused with a toast, and unknown, used or expired codes
 * with a popup, with no screen started.
 */
package com.renvitix.lvcheng.mine.myasset.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvitix.device.Device;
import com.renvitix.lvcheng.AppTestCase;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.audio.AudioWife;
import com.renvitix.lvcheng.bourn.activity.SpotDetailsActivity;
import com.renvitix.lvcheng.bourn.activity.SpotMapActvity;
import com.renvitix.lvcheng.mine.MineScreens;
import com.renvitix.lvcheng.mine.mybuy.BuyListActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class CouponActivityTest extends AppTestCase {
    private CouponActivity coupon;

    @Before
    public void open() {
        MineScreens.login("10002");
        coupon = launch(CouponActivity.class);
    }

    /**
     * Types the code and clicks the button given by its view id, either query or confirm.
     */
    private void send(String code, int button) {
        ((EditText) coupon.findViewById(R.id.coupon_code_edt)).setText(code);
        coupon.findViewById(button).performClick();
        Device.idle();
    }

    /**
     * Bad codes are reported in a popup window rather than a toast, so the message is read from
     * its tv_message view.
     */
    private String popupMessage() {
        TextView message = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_message);
        return message.getText().toString();
    }

    @Test
    public void aCodeBuysExactlyItsNumberOfPlaces() {
        send("LCQ2024A", R.id.btn_query);
        assertEquals("兑换码 LCQ2024A 可兑换2个景区\n可选景区: 西湖、故宫、浙江省博物馆",
                ((TextView) coupon.findViewById(R.id.tv_query_coupon)).getText().toString());

        send("LCQ2024A", R.id.btn_ok_coupon);
        // The picker receives the code under "cid".
        Intent choose = started(coupon);
        assertEquals("LCQ2024A", choose.getStringExtra("cid"));
        CouponSpotActivity spots = launch(CouponSpotActivity.class, choose);
        RecyclerView grid = spots.findViewById(R.id.rcy_view_select_spot);
        MineScreens.tap(grid, "西湖");
        // With one place picked, the picker refuses to confirm. A third pick is refused too, and
        // the count stays at 2.
        spots.findViewById(R.id.iv_share_title_web).performClick();
        assertEquals("请选择2个景区!", ShadowToast.getTextOfLatestToast());
        MineScreens.tap(grid, "浙江省博物馆");
        MineScreens.tap(grid, "故宫");
        assertEquals("最多选择2个景区", ShadowToast.getTextOfLatestToast());
        assertEquals("2", ((TextView) spots.findViewById(R.id.tv_select_num)).getText().toString());
        spots.findViewById(R.id.iv_share_title_web).performClick();
        Device.idle();

        assertEquals(BuyListActivity.class.getName(), started(spots).getComponent().getClassName());
        assertTrue(spots.isFinishing());
        assertTrue(coupon.isFinishing());
        // The backend marks the code with the user who spent it.
        JsonObject used = backend.seed("mine").getAsJsonObject("coupons").getAsJsonObject("LCQ2024A");
        assertEquals("10002", used.get("usedBy").getAsString());

        RecyclerView records = launch(CouponListActivity.class).findViewById(R.id.recycle_coupon);
        assertEquals(Arrays.asList("LCQ2024A"), MineScreens.texts(records, R.id.tv_coupon_desc));
        // The record lists the chosen places in the order they were picked.
        assertEquals("西湖、浙江省博物馆", MineScreens.texts(records, R.id.tv_coupon_place).get(0));
        // a paid voice of the exchanged place now plays
        SpotDetailsActivity spot = launch(SpotDetailsActivity.class, new Intent().putExtra(SpotMapActvity.SPOT_DETAILS_DATA, "3003"));
        spot.findViewById(R.id.iv_spotdetails_play).performClick();
        Device.idle();
        assertTrue(AudioWife.IsPlayIng);
        // AudioWife is reached through a shared instance with a static playing flag, so it is
        // released before the test ends.
        AudioWife.getInstance().release();
    }

    @Test
    public void wrongUsedAndExpiredCodesAreRefused() {
        send("", R.id.btn_query);
        assertEquals("请输入兑换码!", ShadowToast.getTextOfLatestToast());
        send("LCQ0000", R.id.btn_ok_coupon);
        assertEquals("兑换码不存在,\n如有问题请及时与发码商家联系。", popupMessage());
        send("LCQ2023X", R.id.btn_ok_coupon);
        assertEquals("兑换码已使用,\n如有问题请及时与发码商家联系。", popupMessage());
        send("LCQ2019OLD", R.id.btn_ok_coupon);
        assertEquals("兑换码已过期,\n如有问题请及时与发码商家联系。", popupMessage());
        // None of the refused codes started the picker.
        assertEquals(null, started(coupon));
    }
}
