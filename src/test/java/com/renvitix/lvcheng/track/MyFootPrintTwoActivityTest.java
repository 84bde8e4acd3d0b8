/*
 * Exercises the footprint overview screen against the seeded backend: its map markers and
 * counters, the refusal when no user is signed in, deleting and sharing a footprint, gathering
 * footprints into the draft box and publishing them as a travel note, removing a gathered
 * footprint, and opening a footprint's voice clip. Each test launches the screen through the
 * FootTestCase helpers and drives its views by id or by visible label. It then checks the views,
 * the latest toast, or the backend's seed JSON, which shows whether a change reached the server
 * side.
 */
package com.renvitix.lvcheng.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.amap.api.maps2d.MapView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.renvitix.device.Device;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.DataRepository;
import com.renvitix.lvcheng.common.activity.HomeActivity;
import com.renvitix.lvcheng.mine.corp.CropActivity;
import com.renvitix.lvcheng.place.AppConfigResponse;
import com.renvitix.lvcheng.repository.AppConfig;
import com.renvitix.lvcheng.track.music.MusicService;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MyFootPrintTwoActivityTest extends FootTestCase {

    @Test
    public void listsFootprintsNewestFirstAndTheNotes() throws Exception {
        File head = new File(DataRepository.userHead); // the avatar the sign-in downloads: the museum's marker (no picture)
        // Files.copy fails when the parent folder does not exist, so the folder is made first;
        // REPLACE_EXISTING lets a file left by an earlier test be overwritten.
        head.getParentFile().mkdirs();
        Files.copy(png("head.png", 0xFF33AA55).toPath(), head.toPath(), StandardCopyOption.REPLACE_EXISTING);
        MyFootPrintTwoActivity a = launch(MyFootPrintTwoActivity.class);
        // The marker count and the counters are checked separately: the map is expected to hold 2
        // markers while the counter shows 3 footprints in 2 cities and 1 country.
        assertEquals(2, ((MapView) a.findViewById(R.id.footprint_amap)).getMap().getMapScreenMarkers().size());
        assertEquals("3", text(a, R.id.tv_footprint_num));
        assertEquals("2", text(a, R.id.tv_city_num));
        assertEquals("1", text(a, R.id.tv_country_num));
        assertEquals("在浙江省博物馆看了良渚玉琮。", text(a, R.id.id_content_text_two));
        // The notes tab is opened with the travels button, and only after that switch is its first
        // title read.
        click(a, R.id.travels_btn);
        assertEquals("江南春游", text(a, R.id.tv_travel_two_title));
    }

    @Test
    public void theServerAnswersNoOneSignedIn() {
        // An empty stored user id makes the screen ask with no user, and the refusal that comes
        // back is expected as a toast.
        com.renvitix.lvcheng.common.utils.SpUtil.save(com.renvitix.lvcheng.repository.Repository.LOGIN_USER_ID, "");
        launch(MyFootPrintTwoActivity.class);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletesOneAndSharesAnotherUnderANewTitleForMiles() {
        WXAPIFactory.wxAppInstalled = true; // WeChat on the device
        MyFootPrintTwoActivity a = launch(MyFootPrintTwoActivity.class);
        // The more menu acts on the newest listed footprint, 9003; deleting needs the confirm
        // step, after which 9003 is gone from the seed and the counter drops from 3 to 2.
        click(a, R.id.id_more_myFoot_two);
        tap(a, "删除");
        tap(a, "确认");
        assertNull(footprint("9003"));
        assertEquals("2", text(a, R.id.tv_footprint_num));

        // The share popup's title field is changed before WeChat is chosen; the new title and a
        // shareCount of 1 are then expected on 9002, and user 10001's liCheng in the mine seed is
        // expected to read 1260.
        click(a, R.id.id_share_myFoot_two);
        ((android.widget.TextView) popupView(R.id.foot_share_title)).setText("故宫一日");
        tap(a, "微信好友");
        assertEquals("分享成功! 获得10积分", ShadowToast.getTextOfLatestToast());
        assertEquals("故宫一日", footprint("9002").get("title").getAsString());
        assertEquals("1", footprint("9002").get("shareCount").getAsString());
        assertEquals("1260", backend.seed("mine").getAsJsonObject("assets").getAsJsonObject("10001").get("liCheng").getAsString());
    }

    @Test
    public void collectsFootprintsIntoANoteWithCoverTitleAndTemplate() throws Exception {
        // The two templates are set on AppConfig before launch, so the publish screen later has a
        // second template, 复古, whose big image img/t2b.png the sample preview must open.
        AppConfig.trackTemplateList = new Gson().fromJson("[{title:'简约',smallImg:'img/t1.png',bigImg:'img/t1b.png',htmlVersion:'1'},"
                + "{title:'复古',smallImg:'img/t2.png',bigImg:'img/t2b.png',htmlVersion:'2'}]", new TypeToken<List<AppConfigResponse.TrackTemplateListBean>>() {}.getType());
        MyFootPrintTwoActivity a = launch(MyFootPrintTwoActivity.class);
        // With nothing gathered yet, the draft box button only warns.
        click(a, R.id.id_next_footprint);
        assertEquals("请添加足迹", ShadowToast.getTextOfLatestToast());
        // Rows 0 and 2 are gathered and the repeat of row 0 only warns; the saved note's footIds,
        // 9003 then 9001, show which footprints those rows hold.
        click(a, R.id.id_cuan_myFoot_two, 0);
        click(a, R.id.id_cuan_myFoot_two, 0);
        assertEquals("已添加过此足迹", ShadowToast.getTextOfLatestToast());
        click(a, R.id.id_cuan_myFoot_two, 2);
        // Two seconds of main-looper time are run off before the draft box label is read, which
        // the label needs before it shows 攒稿箱(2).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("攒稿箱(2)", text(a, R.id.id_next_footprint));
        click(a, R.id.id_next_footprint);
        CuanAllListActivity cuan = next(a, CuanAllListActivity.class);
        assertEquals("2", text(cuan, R.id.id_footprint));
        click(cuan, R.id.id_next);
        TreadPublishFinishActivity publish = next(cuan, TreadPublishFinishActivity.class);
        assertEquals("复古", text(publish, R.id.tv_sample_title2));
        click(publish, R.id.iv_stamps_sample2);
        LookBigImageActivity sample = next(publish, LookBigImageActivity.class);
        assertTrue(sample.getIntent().getStringExtra("imageUrl").endsWith("img/t2b.png"));
        // Publishing is refused in order: first for the missing cover, then for the missing title;
        // the cover comes from the picked PNG saved through CropActivity.
        click(publish, R.id.tv_right_title);
        assertEquals("请选择封面图片", ShadowToast.getTextOfLatestToast());
        click(publish, R.id.iv_track_cover);
        answer(publish, png("cover.png", 0xFF3366CC));
        CropActivity crop = next(publish, CropActivity.class);
        tap(crop, "保存");
        returnTo(publish, crop);
        click(publish, R.id.tv_right_title);
        assertEquals("请为您的游记加个标题", ShadowToast.getTextOfLatestToast());
        ((android.widget.TextView) publish.findViewById(R.id.et_title_track)).setText("江南和北京");
        // Selecting the second template's hook is why the saved note's htmlVersion is expected to
        // be 2, matching the 复古 entry set above.
        click(publish, R.id.ll_select_hook2);
        click(publish, R.id.tv_right_title);

        assertEquals(HomeActivity.class.getName(), shadowOf(publish).getNextStartedActivity().getComponent().getClassName());
        // The new note is expected at index 1 of tracks, after the seeded one, and its imgName
        // must name a file the backend received.
        JsonObject note = backend.seed("foot").getAsJsonArray("tracks").get(1).getAsJsonObject();
        assertEquals("江南和北京", note.get("title").getAsString());
        assertEquals("[\"9003\",\"9001\"]", note.get("footIds").toString());
        assertEquals("2", note.get("htmlVersion").getAsString());
        assertTrue(backend.files.containsKey(note.get("imgName").getAsString()));
    }

    @Test
    public void removingACollectedFootprintTakesItsPointOffTheMap() {
        MyFootPrintTwoActivity a = launch(MyFootPrintTwoActivity.class);
        click(a, R.id.id_cuan_myFoot_two, 0);
        click(a, R.id.id_cuan_myFoot_two, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        click(a, R.id.id_next_footprint);
        CuanAllListActivity cuan = next(a, CuanAllListActivity.class);
        MapView map = (MapView) cuan.findViewById(R.id.cuanall_amap);
        assertEquals(2, map.getMap().getMapScreenMarkers().size());
        click(cuan, R.id.id_delect_cuan_2, 0);
        assertEquals("1", text(cuan, R.id.id_footprint));
        assertEquals(1, map.getMap().getMapScreenMarkers().size());
    }

    @Test
    public void playsAFootprintsVoiceClip() {
        MyFootPrintTwoActivity a = launch(MyFootPrintTwoActivity.class);
        // Row 0's start button is expected to open the music screen on footprint 9001's clip.
        click(a, R.id.grid_start, 0);
        GridFootMusicActivity music = next(a, GridFootMusicActivity.class);
        // the clip downloads on the downloader's own threads, which a slow machine may take a while on
        for (int i = 0; i < 30 && !"00:01".equals(text(music, R.id.music_duration)); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Device.idle();
        }
        assertTrue(MusicService.voiceUrl.endsWith("foot_9001.mp3"));
        assertEquals("00:01", text(music, R.id.music_duration));
    }
}
