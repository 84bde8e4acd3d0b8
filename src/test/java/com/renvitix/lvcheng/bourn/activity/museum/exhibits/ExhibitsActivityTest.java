/*
 * Robolectric tests for the exhibit screen, opened either by exhibit code from the museum grid or
 * by a typed number. They check the title, the length and the text panel, playback in the chosen
 * dialect, sharing for points, and which accounts may hear a paid exhibit. Every test stubs the
 * media player's source info first and releases the singleton player afterwards, and plays presses
 * play and reads the static playing flag.
 */
package com.renvitix.lvcheng.bourn.activity.museum.exhibits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renvitix.device.Device;
import com.renvitix.lvcheng.AppTestCase;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.audio.AudioWife;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.mine.myasset.recharge.RechargeActivity;
import com.renvitix.lvcheng.repository.Repository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

public class ExhibitsActivityTest extends AppTestCase {

    @Before
    public void audio() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
    }

    @After
    public void stopAudio() {
        AudioWife.getInstance().release();
    }

    /** As the museum grid opens an exhibit. */
    private ExhibitsActivity open(String code) {
        // These extras match those the museum grid sends; code selects the exhibit inside museum
        // 4001.
        return launch(ExhibitsActivity.class, new Intent().putExtra("spotId", "4001").putExtra("spotName", "浙江省博物馆")
                .putExtra("code", code).putExtra("albumsName", "展品"));
    }

    private static String text(ExhibitsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Presses play; whether the exhibit's voice then plays. */
    private static boolean plays(ExhibitsActivity a) {
        a.findViewById(R.id.iv_item_album_play).performClick();
        Device.idle();
        return AudioWife.IsPlayIng;
    }

    @Test
    public void exhibitByTypedNumberShowsItsTextAndVoice() {
        // With flag set to false the screen looks the exhibit up by the typed number in codeStr,
        // as the code screen does.
        ExhibitsActivity a = launch(ExhibitsActivity.class, new Intent().putExtra("codeStr", "106")
                .putExtra("spotName", "浙江省博物馆").putExtra("spotId", "4001").putExtra("flag", false));
        assertEquals("浙江省博物馆-富春山居图·剩山图", text(a, R.id.tv_name_title_web));
        assertEquals("01:40", text(a, R.id.tv_itme_scenic_count_time));
        a.findViewById(R.id.ll_txt).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.sv_txt).getVisibility());
        assertTrue(text(a, R.id.tv_content).startsWith("黄公望名作"));

        ExhibitsActivity wrong = launch(ExhibitsActivity.class, new Intent().putExtra("codeStr", "999")
                .putExtra("spotName", "浙江省博物馆").putExtra("spotId", "4001").putExtra("flag", false));
        assertEquals("没有编号为 999 的展品", ShadowToast.getTextOfLatestToast());
        // An unknown number shows a toast and closes the screen at once.
        assertTrue(wrong.isFinishing());
    }

    @Test
    public void freeExhibitPlaysInTheChosenDialect() {
        // The dialect is saved before launch, so the screen picks the voice for dialect 3 when it
        // loads.
        SpUtil.save(Repository.DIALECT, "3");
        ExhibitsActivity a = open("101");
        assertTrue(plays(a));
        assertEquals("50013", AudioWife.PointID);

        // shared by a signed-in user: the share content, and the points on the user's balance
        SpUtil.save(Repository.LOGIN_USER_ID, "10002");
        // Two seconds of main-looper time run any delayed work before the share menu is opened.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        a.findViewById(R.id.iv_share_title_web).performClick();
        // The SDK's installed flag is set after the popup opens but before its entry is tapped,
        // which is when the share path reads it.
        com.tencent.mm.sdk.openapi.WXAPIFactory.wxAppInstalled = true; // WeChat on the device
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.id_weixin_share).performClick();
        Device.idle();
        assertEquals("分享成功! 获得5积分", ShadowToast.getTextOfLatestToast());
        // The reward is recorded in the backend's seeded asset data, where the account's liCheng
        // balance must now read 65.
        assertEquals("65", backend.seed("mine").getAsJsonObject("assets").getAsJsonObject("10002").get("liCheng").getAsString());
    }

    @Test
    public void paidExhibitPlaysOnlyForBuyersAndVip() {
        SpUtil.save(Repository.LOGIN_USER_ID, "10002");
        ExhibitsActivity lily = open("103");
        // Account 10002 has not paid, so play does nothing and the buy card offers a recharge.
        assertFalse(plays(lily));
        assertEquals("not bought: the buy card", View.VISIBLE, lily.findViewById(R.id.rl_spot_buy).getVisibility());
        lily.findViewById(R.id.tv_spot_buy_pay).performClick();
        assertEquals(RechargeActivity.class.getName(), started(lily).getComponent().getClassName());
        // This is the ISVIP key, not LOGIN_USER_ISVIP. With it set, play starts, but the path is
        // not the mp3, so this flag alone does not unlock the real voice.
        SpUtil.save(Repository.ISVIP, "1");
        assertTrue(plays(open("103")));
        assertFalse("a locked voice's address is held back", AudioWife.myInfo.getAudioPath().endsWith(".mp3"));
        // Each release resets the singleton before the next launch, so IsPlayIng and myInfo
        // describe only the new screen.
        AudioWife.getInstance().release();

        SpUtil.save(Repository.LOGIN_USER_ID, "10001");
        assertTrue(plays(open("103")));
        assertTrue("the VIP account hears the voice", AudioWife.myInfo.getAudioPath().endsWith("voice/exhibit_5003_1.mp3"));
        AudioWife.getInstance().release();

        SpUtil.save(Repository.ISVIP, "0");
        SpUtil.save(Repository.LOGIN_USER_ID, "10002");
        com.google.gson.JsonObject bought = new com.google.gson.JsonObject();
        bought.addProperty("placeId", "4001");
        backend.seed("mine").getAsJsonObject("purchases").add("10002", new com.google.gson.JsonArray());
        // Once the flag is cleared, a seeded purchase of museum 4001 by 10002 unlocks the real mp3
        // for this exhibit.
        backend.seed("mine").getAsJsonObject("purchases").getAsJsonArray("10002").add(bought);
        assertTrue(plays(open("103")));
        assertEquals("50031", AudioWife.PointID);
        assertTrue(AudioWife.myInfo.getAudioPath().endsWith("voice/exhibit_5003_1.mp3"));
    }
}
