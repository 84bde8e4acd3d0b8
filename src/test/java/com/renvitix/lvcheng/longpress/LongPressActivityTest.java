/*
 * Publishes footprints through the long-press editor and checks the records and files the backend
 * ends up with. pick opens the picker from the add button, answers it with a generated PNG and
 * returns to the editor. The first test checks the place named from Repository.LAT and LNG, the
 * refusal of empty content, the text, and the picture order after a drag. The next two swap
 * backend routes for failing ones and check that a post that needed retries, or an upload that
 * never succeeds, does not stop the next footprint from being posted. The last checks that the
 * older LongPressFootActivty posts on a second try.
 */
package com.renvitix.lvcheng.longpress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.BitmapFactory;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvitix.device.Backend;
import com.renvitix.device.Device;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.view.dvg.RecycleCallBack;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.Repository;
import com.renvitix.lvcheng.track.FootTestCase;
import com.renvitix.lvcheng.track.MyFootPrintTwoActivity;
import com.renvitix.lvcheng.ui.activity.LongPressFootActivty;

import me.crosswall.photo.pick.PickPhotosActivity;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LongPressActivityTest extends FootTestCase {

    private void pick(LongPressActivity l, File picture) throws Exception {
        click(l, R.id.ib_long_add);
        PickPhotosActivity gallery = next(l, PickPhotosActivity.class);
        answer(gallery, picture);
        returnTo(l, gallery);
    }

    @Test
    public void longPublishTakesGalleryPicturesInTheOrderDraggedWithTextAndTheNamedPlace() throws Exception {
        Repository.LAT = 39.9165; // the fix the city choice left
        Repository.LNG = 116.3970;
        MyFootPrintTwoActivity list = launch(MyFootPrintTwoActivity.class);
        list.findViewById(R.id.add_footprint).performLongClick(); // the footprint list's add button, held
        LongPressActivity l = next(list, LongPressActivity.class);
        // The location line names the place for those coordinates, and the same name is later
        // posted as gpsName.
        assertEquals("中国北京故宫", text(l, R.id.tv_long_location));
        click(l, R.id.tv_right_title);
        // Publishing with neither pictures nor text is refused.
        assertEquals("您还没有编辑内容", ShadowToast.getTextOfLatestToast());
        // The lake is pure blue and the palace pure red, so each uploaded file's colour shows
        // which picture it is.
        pick(l, png("lake.png", 0xFF0000FF));
        pick(l, png("palace.png", 0xFFFF0000));
        ((RecycleCallBack) l).onMove(1, 0); // the palace dragged before the lake
        ((TextView) l.findViewById(R.id.et_long_text)).setText("角楼和护城河");
        click(l, R.id.tv_right_title);
        // Idle runs five times so uploads queued after other uploads, and the post after them, all
        // finish.
        for (int i = 0; i < 5; i++) Device.idle();

        JsonObject foot = footprint("9004");
        assertEquals("角楼和护城河", foot.get("text").getAsString());
        assertEquals("中国北京故宫", foot.get("gpsName").getAsString());
        assertEquals("北京", foot.get("city").getAsString());
        JsonArray files = foot.getAsJsonArray("uploadData");
        assertEquals(2, files.size());
        for (int i = 0; i < 2; i++) {
            JsonObject f = files.get(i).getAsJsonObject();
            byte[] uploaded = backend.files.get(f.get("fileName").getAsString());
            // Decodes each uploaded file and masks the red channel of one pixel; a value above
            // 0x800000 means the red palace. The red file must be the one with sort 1, which
            // proves the drag changed the order.
            int red = BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length).getPixel(1, 1) & 0xFF0000;
            assertEquals(f.get("fileName") + " sort " + f.get("sort"), "1".equals(f.get("sort").getAsString()), red > 0x800000);
        }
    }

    @Test
    public void aFootprintIsStillPostedAfterTheOneBeforeNeededRetries() throws Exception {
        // The real handler is kept so the wrapper can fall through to it.
        Backend.Route add = backend.routeOf(API.userFoot_add);
        // A one-element array lets the lambda count down: with 3, 2 and 1 the call fails with a
        // 500, and at 0 it reaches the real handler, so the fourth call succeeds.
        int[] busy = {3};
        backend.route(API.userFoot_add, (req, b) -> {
            if (busy[0]-- > 0) throw new Backend.ApiError("500", "服务繁忙");
            return add.handle(req, b);
        });
        // Two posts in a row: the first succeeds only after its retries, and the second must still
        // be posted as 9005.
        for (String text : new String[] {"早上的湖", "傍晚的湖"}) {
            LongPressActivity l = launch(LongPressActivity.class);
            ((TextView) l.findViewById(R.id.et_long_text)).setText(text);
            click(l, R.id.tv_right_title);
            for (int i = 0; i < 5; i++) Device.idle();
        }
        assertEquals("早上的湖", footprint("9004").get("text").getAsString());
        assertNotNull("the second footprint was never posted", footprint("9005"));
        assertEquals("傍晚的湖", footprint("9005").get("text").getAsString());
    }

    @Test
    public void anUploadThatKeepsFailingIsTriedThreeTimesMoreAndTheNextFootprintIsStillPosted() throws Exception {
        Backend.Route upload = backend.routeOf(API.upLoad);
        int[] tries = {0};
        // Every upload fails and tries counts the calls, so 4 means the first try plus three
        // retries.
        backend.route(API.upLoad, (req, b) -> {
            tries[0]++;
            throw new Backend.ApiError("500", "存储繁忙");
        });
        LongPressActivity l = launch(LongPressActivity.class);
        pick(l, png("lake.png", 0xFF0000FF));
        ((TextView) l.findViewById(R.id.et_long_text)).setText("湖边的柳树");
        click(l, R.id.tv_right_title);
        for (int i = 0; i < 5; i++) Device.idle();
        assertEquals(4, tries[0]);

        // With the real upload route back, a footprint without pictures must still be posted, as
        // 9004.
        backend.route(API.upLoad, upload);
        l = launch(LongPressActivity.class);
        ((TextView) l.findViewById(R.id.et_long_text)).setText("傍晚的湖");
        click(l, R.id.tv_right_title);
        for (int i = 0; i < 5; i++) Device.idle();
        assertNotNull("the next footprint was never posted", footprint("9004"));
        assertEquals("傍晚的湖", footprint("9004").get("text").getAsString());
    }

    @Test
    public void theOldLongPressScreenPostsOnTheSecondTryAfterAnUploadFailed() throws Exception {
        LongPressFootActivty l = launch(LongPressFootActivty.class);
        click(l, R.id.ib_longpressfoot_add);
        PickPhotosActivity gallery = next(l, PickPhotosActivity.class);
        answer(gallery, png("lake.png", 0xFF0000FF));
        returnTo(l, gallery);
        ((TextView) l.findViewById(R.id.et_addcontent)).setText("湖边的柳树");
        Backend.Route upload = backend.routeOf(API.upLoad);
        // The upload route is broken only after the picture has been picked, so only publishing
        // hits it.
        backend.route(API.upLoad, (req, b) -> {
            throw new Backend.ApiError("500", "存储繁忙");
        });
        click(l, R.id.tv_globle_ok);
        // The old screen reports the failed upload with a toast and does not post.
        assertEquals("上传失败请您重新上传", ShadowToast.getTextOfLatestToast());

        backend.route(API.upLoad, upload);
        click(l, R.id.tv_globle_ok);
        for (int i = 0; i < 3; i++) Device.idle();
        JsonObject foot = footprint("9004");
        assertNotNull("nothing posted on the second try", foot);
        assertEquals("湖边的柳树", foot.get("text").getAsString());
        // The second try posts the text with the one picked picture.
        assertEquals(1, foot.getAsJsonArray("uploadData").size());
    }
}
