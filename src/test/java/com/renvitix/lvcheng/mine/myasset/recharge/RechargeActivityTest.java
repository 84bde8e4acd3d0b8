/*
 * Drives the recharge flow from package choice to the WeChat pay answer for logged-in user 10001.
 * The shared helper picks the 30-gold package, passes the agreement check and opens the pay
 * screen. Each test then checks what the pay path leaves in the backend's seeded orders and in the
 * user's gold. The WeChat-installed flag is static: tests switch it on, and the after hook turns
 * it back off so the next test starts without WeChat.
 */
package com.renvitix.lvcheng.mine.myasset.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvitix.device.Device;
import com.renvitix.lvcheng.AppTestCase;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.mine.MineScreens;
import com.renvitix.lvcheng.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RechargeActivityTest extends AppTestCase {
    private JsonArray orders;

    @Before
    public void loggedIn() {
        MineScreens.login("10001");
        // Held as a field and read after the clicks, so assertions see any order the pay screen
        // placed during the test; the tests expect it to be empty before paying.
        orders = backend.seed("mine").getAsJsonArray("orders");
    }

    @After
    public void noWeChat() {
        // The static flag outlives a test, so resetting it here keeps "no WeChat" as the starting
        // state for every test.
        WXAPIFactory.wxAppInstalled = false;
    }

    /**
     * Reads user 10001's balance straight from the seed as a string, so it shows any credit the
     * server applied.
     */
    private String gold() {
        return backend.seed("mine").getAsJsonObject("assets").getAsJsonObject("10001").get("gold").getAsString();
    }

    /** Picks the 30-gold package and goes on to pay for it. */
    private PayActivity choose30Gold() {
        RechargeActivity recharge = launch(RechargeActivity.class);
        ListView packages = recharge.findViewById(R.id.xrv_recharge);
        assertEquals(4, packages.getAdapter().getCount());
        // Pressing Next before any package is chosen must leave the button disabled.
        recharge.findViewById(R.id.btn_next_recharge).performClick();
        assertFalse(recharge.findViewById(R.id.btn_next_recharge).isEnabled());
        // Row index 1 is the second of the four packages, the one showing "30".
        MineScreens.tap(packages.getAdapter().getView(1, null, packages), "30");
        // The first click on the agreement icon leaves it not agreed, as the refusal toast below
        // proves; the second click agrees before Next is pressed again.
        recharge.findViewById(R.id.iv_agreement_select).performClick();
        recharge.findViewById(R.id.btn_next_recharge).performClick();
        assertEquals("请您同意《充值协议》!", ShadowToast.getTextOfLatestToast());
        recharge.findViewById(R.id.iv_agreement_select).performClick();
        recharge.findViewById(R.id.btn_next_recharge).performClick();
        Intent pay = started(recharge);
        assertEquals("1", pay.getStringExtra("payType"));
        return launch(PayActivity.class, pay);
    }

    @Test
    public void withoutWeChatNothingIsOrdered() {
        PayActivity pay = choose30Gold();
        pay.findViewById(R.id.btn_pay).performClick();
        Device.idle();
        assertEquals("您还未安装微信客户端!", ShadowToast.getTextOfLatestToast());
        // Without WeChat no order reaches the backend, so the orders array stays empty.
        assertEquals(0, orders.size());
    }

    @Test
    public void weChatLeftUnpaidCreditsNothing() {
        WXAPIFactory.wxAppInstalled = true;
        PayActivity pay = choose30Gold();
        pay.findViewById(R.id.btn_pay).performClick();
        Device.idle();
        JsonObject order = orders.get(0).getAsJsonObject();
        assertEquals("30", order.get("goldNum").getAsString());
        // The pay screen keeps the placed order's id in a static field, and that id must match the
        // backend's record.
        assertEquals(order.get("orderId").getAsString(), PayActivity.orderId);

        // Replaying the pay screen's own started intent as the entry screen's answer gives a
        // failure toast and finishes the entry screen, while the order stays unpaid and gold stays
        // 30.
        Intent answer = started(pay);
        WXPayEntryActivity entry = launch(WXPayEntryActivity.class, answer);
        assertEquals("支付失败!", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        assertEquals("unpaid", order.get("status").getAsString());
        assertEquals("30", gold());
    }

    /** WeChat's answer "paid" (errCode 0) as it reaches the pay entry screen. */
    private WXPayEntryActivity weChatSaysPaid() {
        Intent answer = new Intent().putExtra("_wxapi_command_type", 5).putExtra("_wxapi_baseresp_errcode", 0);
        return launch(WXPayEntryActivity.class, answer);
    }

    @Test
    public void theServerCreditsOnlyAPaidOrderOnce() {
        WXAPIFactory.wxAppInstalled = true;
        choose30Gold().findViewById(R.id.btn_pay).performClick();
        Device.idle();
        weChatSaysPaid();
        // The client's paid answer alone credits nothing: the server still holds the order as
        // unpaid and refuses it.
        assertEquals("ERROR_888:订单未支付", ShadowToast.getTextOfLatestToast());
        assertEquals("30", gold());

        // Once the seeded order is marked paid, the same answer credits 30 gold (30 to 60). A
        // third answer leaves 60, so each order is credited once.
        orders.get(0).getAsJsonObject().addProperty("status", "paid");
        weChatSaysPaid();
        assertEquals("支付成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("60", gold());
        weChatSaysPaid();
        assertEquals("60", gold());
    }
}
