/*
 * Tests quick publishing of a footprint. Photos, audio and video are captured into a horizontal
 * list, and a place is chosen through address search. Publishing uploads every medium and then
 * posts the footprint. Helpers from FootTestCase walk through the screens: click finds the n-th
 * visible view and idles, returnTo hands back a result, answer fills a system capture request, and
 * tap presses a dialog button by its text. The list can also open previews that edit or delete
 * items.
 */
package com.renvitix.lvcheng.shortpress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.ExifInterface;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvitix.device.Device;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.address.AddressActivity;
import com.renvitix.lvcheng.camera.activity.PictureMakesActivity;
import com.renvitix.lvcheng.preview.AudioActivity;
import com.renvitix.lvcheng.preview.PreViewAcitity;
import com.renvitix.lvcheng.preview.VideoActivity;
import com.renvitix.lvcheng.preview.beautify.EditImageActivity;
import com.renvitix.lvcheng.track.FootTestCase;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ShortPressActivityTest extends FootTestCase {

    private ShortPressActivity withTwoPhotos() {
        ShortPressActivity s = launch(ShortPressActivity.class);
        click(s, R.id.ib_short_make_photo);
        PictureMakesActivity camera = next(s, PictureMakesActivity.class);
        click(camera, R.id.ib_make_start);
        click(camera, R.id.ib_make_start);
        // Each shutter click adds one photo; the counter shows the count out of nine.
        assertEquals("已拍 2/9", text(camera, R.id.tv_make_num));
        click(camera, R.id.tv_make_finish);
        // The camera's result is handed back, which adds both photos to the publish screen.
        returnTo(s, camera);
        return s;
    }

    private static File clip() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        // Writes 2048 zero bytes to clip.mp4; each call overwrites the same file.
        Files.write(f.toPath(), new byte[2048]);
        return f;
    }

    private static void item(ShortPressActivity s, int n) {
        AdapterView<?> list = s.findViewById(R.id.hlv_short);
        // The list's item listener gets a null view, with position and id both n.
        list.performItemClick(null, n, n);
        Device.idle();
    }

    @Test
    public void quickPublishUploadsEachMediumThenPostsTheFootprintAtThePlaceChosen() throws Exception {
        ShortPressActivity s = launch(ShortPressActivity.class);
        // FootTestCase zeroes LAT and LNG, so the location line starts with the no-coordinates
        // prompt.
        assertEquals("无法获取坐标、请及时填写", text(s, R.id.tv_short_location));
        click(s, R.id.tv_right_title);
        // Publishing with nothing captured is refused with a toast.
        assertEquals("还没有内容呦", toast());
        s = withTwoPhotos();
        click(s, R.id.ib_short_make_audio);
        click(s, R.id.ib_short_make_audio);
        AudioActivity audio = next(s, AudioActivity.class);
        click(audio, R.id.ib_audio_yes);
        returnTo(s, audio);
        click(s, R.id.ib_short_make_video);
        // answer copies the clip to the capture request's output path when one is given, or else
        // passes the clip's own URI.
        answer(s, clip());

        click(s, R.id.rl_short_address);
        AddressActivity place = next(s, AddressActivity.class);
        click(place, R.id.tv_right_title);
        assertEquals("您还没有选择地址", toast());
        place.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Enter with an empty search field gives a toast instead of searching.
        assertEquals("请输入搜索条件!", toast());
        ((TextView) place.findViewById(R.id.et_address)).setText("杭州");
        place.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Device.idle();
        ListView found = place.findViewById(R.id.lv_address_search);
        assertEquals(2, found.getAdapter().getCount());
        // Of the two results for "杭州", the second is picked; it sets the location text below.
        found.performItemClick(null, 1, 1);
        click(place, R.id.tv_right_title);
        returnTo(s, place);
        assertEquals("中国杭州浙江省博物馆", text(s, R.id.tv_short_location));

        click(s, R.id.tv_right_title);
        // Repeated idling lets the chained uploads and the final post run through.
        for (int i = 0; i < 5; i++) Device.idle();
        JsonObject foot = footprint("9004");
        assertEquals("中国杭州浙江省博物馆", foot.get("gpsName").getAsString());
        assertEquals("30.2526", foot.get("lat").getAsString()); // where the place named is
        StringBuilder types = new StringBuilder();
        for (JsonElement f : foot.getAsJsonArray("uploadData")) {
            String type = f.getAsJsonObject().get("fileType").getAsString();
            types.append(type);
            // Each uploaded medium must be among the files the backend received under its reported
            // name.
            byte[] file = backend.files.get(f.getAsJsonObject().get("fileName").getAsString());
            assertNotNull(file);
            if ("1".equals(type)) { // a photo keeps where it was taken
                assertNotNull(new ExifInterface(new ByteArrayInputStream(file)).getAttribute(ExifInterface.TAG_GPS_LATITUDE));
            }
        }
        // The file types follow capture order: two photos, then audio, then video.
        assertEquals("1123", types.toString());
        // Posting also updates the user's liCheng value in the "mine" seed.
        assertEquals("1300", backend.seed("mine").getAsJsonObject("assets").getAsJsonObject("10001").get("liCheng").getAsString());
    }

    @Test
    public void previewsEditAndDeleteWhatWasTaken() throws Exception {
        ShortPressActivity s = withTwoPhotos();
        item(s, 0);
        PreViewAcitity preview = next(s, PreViewAcitity.class);
        click(preview, R.id.ib_preview_beautify);
        EditImageActivity editor = next(preview, EditImageActivity.class);
        click(editor, R.id.bt_edit_rotate);
        click(editor, R.id.bt_edit_save);
        returnTo(preview, editor);
        click(preview, R.id.ib_preview_delete);
        // The delete confirmation dialog is answered through its button text.
        tap(preview, "确认");
        click(preview, R.id.ib_preview_back);
        returnTo(s, preview);
        // Deleting one of the two photos leaves one item in the list.
        assertEquals(1, ((AdapterView<?>) s.findViewById(R.id.hlv_short)).getAdapter().getCount());

        click(s, R.id.ib_short_make_video);
        answer(s, clip());
        item(s, 1);
        VideoActivity video = next(s, VideoActivity.class);
        // A video item opens VideoActivity, where it is deleted after confirmation.
        click(video, R.id.tv_buttom_delect);
        tap(video, "确认");
        returnTo(s, video);
        click(s, R.id.ib_short_make_audio);
        click(s, R.id.ib_short_make_audio);
        AudioActivity audio = next(s, AudioActivity.class);
        click(audio, R.id.ib_audio_delete);
        tap(audio, "确认");
        returnTo(s, audio);
        // After the video and the audio are added and each deleted again, only the remaining photo
        // is left.
        assertEquals(1, ((AdapterView<?>) s.findViewById(R.id.hlv_short)).getAdapter().getCount());
    }

    @Test
    public void aVideoIsAddedWhenTheCameraAnswersWithoutAnIntent() throws Exception {
        ShortPressActivity s = launch(ShortPressActivity.class);
        click(s, R.id.ib_short_make_video);
        Intent asked = shadowOf(s).getNextStartedActivity();
        shadowOf(s).receiveResult(asked, Activity.RESULT_OK, null); // it wrote the output it was given
        Device.idle();
        // Even with a null result intent, the video is added from the output path the screen
        // supplied.
        assertEquals(1, ((AdapterView<?>) s.findViewById(R.id.hlv_short)).getAdapter().getCount());
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
