/*
 * Covers the asset screen's three tabs and the exchange of points for gold against the test
 * backend's "mine" data. The asset screen asks for the first gold page and also for totals that
 * request that page again. The first test holds both requests back to check that the page is still
 * listed once. The exchange tests set in Repository the balances the exchange screen starts from,
 * then check the toast, the result code and the balances the backend keeps. They reopen the asset
 * screen to see the new record and totals.
 */
package com.renvitix.lvcheng.mine.myasset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvitix.device.Backend;
import com.renvitix.device.Device;
import com.renvitix.lvcheng.AppTestCase;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.mine.MineScreens;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.Repository;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MyAssetActivityTest extends AppTestCase {

    private void tab(MyAssetActivity assets, int id) {
        assets.findViewById(id).performClick();
        Device.idle();
    }

    @Test
    public void goldPointsAndBuyRecordTabs() {
        MineScreens.login("10001");
        // the first page's reply arrives after the totals, which ask for the first page again
        Backend.Route gold = backend.routeOf(API.GET_MyAssetGold);
        // Each gold request counts down and then waits until both requests have arrived or five
        // seconds pass. Neither reply can come back before the second request is made.
        CountDownLatch asked = new CountDownLatch(2);
        backend.route(API.GET_MyAssetGold, (req, b) -> {
            asked.countDown();
            try {
                asked.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return gold.handle(req, b);
        });
        MyAssetActivity assets = launch(MyAssetActivity.class);
        RecyclerView list = assets.findViewById(R.id.lv_asset_licheng);
        assertEquals("30金币", MineScreens.texts(list, R.id.tv_asset_name_item).get(0));
        assertEquals("充值", MineScreens.texts(list, R.id.tv_asset_desc_item).get(0));
        // A single-item list shows that the page's row was added once, even though the page was
        // fetched twice.
        assertEquals(Collections.singletonList("30金币"), MineScreens.texts(list, R.id.tv_asset_name_item));

        // tv_gold_title switches the list to the points records, each with its amount and its
        // reason.
        tab(assets, R.id.tv_gold_title);
        assertEquals(Arrays.asList("50积分", "200积分", "1000积分"), MineScreens.texts(list, R.id.tv_asset_name_item).subList(0, 3));
        assertEquals(Arrays.asList("每日签到", "分享足迹", "注册奖励"), MineScreens.texts(list, R.id.tv_asset_desc_item).subList(0, 3));

        tab(assets, R.id.tv_buy_record);
        assertEquals("充值30金币", MineScreens.texts(list, R.id.tv_spot_name).get(0));
        assertEquals("30", MineScreens.texts(list, R.id.tv_asset_name_item).get(0));
    }

    /** The exchange screen as the asset screen opens it, with the balances the Mine tab keeps. */
    private ExchangeActivity exchange(String points, String gold) {
        // These static values are what the exchange screen shows as the current balances, so they
        // are set before launch.
        Repository.LiChengNum = points;
        Repository.GoldNum = gold;
        return launch(ExchangeActivity.class);
    }

    private void exchangePoints(ExchangeActivity screen, String points) {
        ((EditText) screen.findViewById(R.id.et_licheng_exchange)).setText(points);
        screen.findViewById(R.id.btn_ok_exchange).performClick();
        Device.idle();
    }

    @Test
    public void pointsBecomeGoldAtTheRate() {
        MineScreens.login("10001");
        ExchangeActivity screen = exchange("1250", "30");
        // At 100 points per gold, 250 points buy 2 gold and the 50 left over are not spent. The
        // backend balance drops from 1250 to 1050, and gold rises from 30 to 32.
        assertEquals("100积分兑换1金币", ((TextView) screen.findViewById(R.id.tv_hint_exchange)).getText().toString());
        exchangePoints(screen, "250");
        assertEquals("2", ((TextView) screen.findViewById(R.id.tv_exchange_gold_num)).getText().toString());
        assertEquals("兑换成功!", ShadowToast.getTextOfLatestToast());
        // Result code 200 is what the exchange screen hands back after a successful exchange.
        assertEquals(200, shadowOf(screen).getResultCode());
        JsonObject balance = backend.seed("mine").getAsJsonObject("assets").getAsJsonObject("10001");
        assertEquals("1050", balance.get("liCheng").getAsString());
        assertEquals("32", balance.get("gold").getAsString());

        MyAssetActivity assets = launch(MyAssetActivity.class);
        RecyclerView list = assets.findViewById(R.id.lv_asset_licheng);
        assertEquals("2金币", MineScreens.texts(list, R.id.tv_asset_name_item).get(0));
        assertEquals("积分兑换", MineScreens.texts(list, R.id.tv_asset_desc_item).get(0));
        // the balances every screen reads back (GET_MyData) are the ones the exchange changed
        assertEquals("1050", ((TextView) assets.findViewById(R.id.tv_asset_licheng_num)).getText().toString());
        assertEquals("32", ((TextView) assets.findViewById(R.id.tv_asset_gold_num)).getText().toString());
        // The buy total stays at 30, because an exchange is not a purchase.
        assertEquals("30", ((TextView) assets.findViewById(R.id.tv_buy_money)).getText().toString());
    }

    @Test
    public void notEnoughPointsIsRefused() {
        MineScreens.login("10002");
        ExchangeActivity poor = exchange("60", "0");
        // With a 60-point balance the refusal comes as a message without the ERROR_200 prefix that
        // the backend's refusal below carries.
        exchangePoints(poor, "60");
        assertEquals("积分余额不足,无法兑换!", ShadowToast.getTextOfLatestToast());

        MineScreens.login("10001");
        ExchangeActivity rich = exchange("1250", "30");
        // 5000 points would buy 50 gold but exceed the 1250 balance. The backend refuses, the
        // screen stays open and the stored balance is unchanged.
        exchangePoints(rich, "5000");
        assertEquals("ERROR_200:积分余额不足, 50金币需5000积分", ShadowToast.getTextOfLatestToast());
        assertTrue(!rich.isFinishing());
        assertEquals("1250", backend.seed("mine").getAsJsonObject("assets").getAsJsonObject("10001").get("liCheng").getAsString());
    }
}
