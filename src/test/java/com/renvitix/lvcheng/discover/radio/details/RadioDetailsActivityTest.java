/*
 * Tests a radio's detail screen: its texts from the backend, playback through AudioWife's static
 * player state, sharing to WeChat that credits points to the user's balance in the mine seed, the
 * play count rising with each opening, and the refusal of an unknown radio. AudioWife is a single
 * shared instance with static fields, so @After releases it to keep playback from one test out of
 * the next.
 */
package com.renvitix.lvcheng.discover.radio.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.renvitix.device.Device;
import com.renvitix.lvcheng.AppTestCase;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.audio.AudioWife;
import com.renvitix.lvcheng.repository.API;

import java.time.Duration;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** One radio as the radio list opens it: details, play, share (+ mileage). */
public class RadioDetailsActivityTest extends AppTestCase {

    private RadioDetailsActivity open(String id, String title) {
        return launch(RadioDetailsActivity.class, new Intent().putExtra("radioId", id).putExtra("radioTitle", title));
    }

    /**
     * The view with that id is expected to be a TextView; any other type fails with
     * ClassCastException.
     */
    private static String text(RadioDetailsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @After
    public void stopPlaying() {
        AudioWife.getInstance().release();
    }

    @Test
    public void detailsPlayAndShare() {
        WXAPIFactory.wxAppInstalled = true; // WeChat on the device
        RadioDetailsActivity radio = open("7001", "西湖的传说");
        assertEquals("西湖的传说", text(radio, R.id.tv_name_title_web));
        assertEquals("断桥边的千年故事，一段一段讲给你听。", text(radio, R.id.tv_content_details_radio));
        assertEquals("05:00", text(radio, R.id.tv_all_time_details_radio));
        assertEquals("129次", text(radio, R.id.tv_play_num_details_radio));

        // the clip plays to its end and the player resets
        radio.findViewById(R.id.iv_play_state_details_radio).performClick();
        Device.idle();
        // 181 s of main-looper time must take playback to its end: afterward the player holds the
        // radio's id, path and nonzero times, is no longer playing, and the current-time label
        // reads 00:00.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(181));
        assertEquals("7001", AudioWife.PointID);
        assertEquals(API.imgBaseUrl + "voice/radio/7001.mp3", AudioWife.myInfo.getAudioPath());
        assertTrue(AudioWife.myInfo.getCountTime() > 0);
        assertTrue(AudioWife.myInfo.getCurrentTime() > 0);
        assertFalse(AudioWife.IsPlayIng);
        assertEquals("00:00", text(radio, R.id.tv_current_time_details_radio));

        // shared by a signed-in user: the points go to the user's balance
        com.renvitix.lvcheng.common.utils.SpUtil.save(com.renvitix.lvcheng.repository.Repository.LOGIN_USER_ID, "10002");
        radio.findViewById(R.id.iv_share_title_web).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.id_weixin_share).performClick();
        Device.idle();
        assertEquals("分享成功! 获得5积分", ShadowToast.getTextOfLatestToast());
        // The credited balance is read straight from the mine seed's assets entry for user 10002.
        assertEquals("65", backend.seed("mine").getAsJsonObject("assets").getAsJsonObject("10002").get("liCheng").getAsString());
    }

    @Test
    public void eachOpeningCountsAListenAndAnUnknownRadioIsRefused() {
        // The first opening is thrown away; the count shown by the second opening includes both
        // openings.
        open("7002", "灵隐寺晨钟");
        assertEquals("58次", text(open("7002", "灵隐寺晨钟"), R.id.tv_play_num_details_radio));

        // An unknown id gives the backend's error as a toast, and a later tap on play still leaves
        // nothing playing.
        RadioDetailsActivity missing = open("7999", "?");
        assertEquals("Error_200:电台不存在: 7999", ShadowToast.getTextOfLatestToast());
        missing.findViewById(R.id.iv_play_state_details_radio).performClick();
        Device.idle();
        assertFalse(AudioWife.IsPlayIng);
    }
}
