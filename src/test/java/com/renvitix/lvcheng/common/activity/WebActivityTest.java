/*
 * Tests WebActivity: the title shown from the intent, the URL it loads with the user and app
 * parameters added, the back button finishing the screen, a complete URL loaded as given, and a
 * toast when no URL is passed. It also tests sharing a strategy page to WeChat, which sends the
 * strategy's id and type to the backend and shows the success toast.
 */
package com.renvitix.lvcheng.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvitix.device.Device;
import com.renvitix.lvcheng.AppTestCase;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.Repository;
import com.renvitix.lvcheng.repository.WarnRepository;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class WebActivityTest extends AppTestCase {

    private WebActivity open(Intent extras) {
        return launch(WebActivity.class, extras);
    }

    private static String loaded(WebActivity w) {
        // The shadow WebView only records the last URL passed to it, so nothing is fetched.
        return shadowOf((WebView) w.findViewById(R.id.web_activity)).getLastLoadedUrl();
    }

    @Test
    public void loadsThePageUnderItsTitle() {
        SpUtil.save(Repository.LOGIN_USER_ID, "10001");
        String about = backend.url() + "/file/html/about.html";
        WebActivity w = open(new Intent().putExtra("webUrl", about).putExtra("webTitle", "关于我们"));
        assertEquals("关于我们", ((TextView) w.findViewById(R.id.tv_name_title_web)).getText().toString());
        // The saved user id 10001 appears first in the added query, followed by fixed version,
        // platform and isapp values.
        assertEquals(about + "?userId=10001&version=1.0&platform=android&isapp=2", loaded(w));
        // A plain page without strategyId shows no share icon.
        assertEquals(View.GONE, w.findViewById(R.id.iv_share_title_web).getVisibility());
        w.findViewById(R.id.iv_back_title_web).performClick();
        assertTrue(w.isFinishing());

        // With WEB_TYPE set to WEB_COMPLETE_URL the URL is loaded unchanged, keeping its own ?id=1
        // and getting no added parameters.
        w = open(new Intent().putExtra("webUrl", about + "?id=1").putExtra(WarnRepository.WEB_TYPE, WarnRepository.WEB_COMPLETE_URL));
        assertEquals(about + "?id=1", loaded(w));
        // No webUrl extra at all gives the empty-link toast.
        open(new Intent().putExtra("webTitle", "空"));
        assertEquals("链接地址为空!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStrategyPageIsShared() {
        // Static flag on the SDK class used here, so it stays set for later tests in the same run.
        WXAPIFactory.wxAppInstalled = true; // WeChat on the device
        JsonObject[] asked = new JsonObject[1];
        // The route records the request and answers with title, text and share URL; the
        // one-element array lets the lambda store it.
        backend.route(API.userFootOrTrack_share, (req, s) -> { // answered by the strategies' area
            asked[0] = req;
            JsonObject share = new JsonObject();
            share.addProperty("title", "杭州两日游");
            share.addProperty("shareText", "西湖、灵隐一路玩");
            share.addProperty("shareUrl", s.url() + "/file/html/strategy/6001.html");
            return share;
        });
        WebActivity w = open(new Intent().putExtra("webUrl", backend.url() + "/file/html/strategy/6001.html")
                .putExtra("webTitle", "杭州两日游").putExtra("strategyId", "6001").putExtra("type", "5"));
        w.findViewById(R.id.iv_share_title_web).performClick();
        // The share choices open in a popup window, reached through the application shadow's
        // latest popup.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.id_weixin_share).performClick();
        // Lets the backend call and its reply finish before the request and the toast are checked.
        Device.idle();
        assertEquals("6001", asked[0].get("id").getAsString());
        assertEquals("5", asked[0].get("type").getAsString());
        assertEquals("微信好友分享成功", ShadowToast.getTextOfLatestToast());
    }
}
