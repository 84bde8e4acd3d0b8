/*
 * Checks the media strip of the footprint publish screen. A photo taken on the page adds a file to
 * hlv_addimage, and the preview screen deletes that file and returns a result that empties the
 * strip. With CountNum at 9 the page refuses more media, and a recording that is stopped shows its
 * length and adds one item. MyApplication.CountNum is a static, so each test sets it before
 * launch.
 */
package com.renvitix.lvcheng.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.TextView;

import com.renvitix.lvcheng.AppTestCase;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.app.MyApplication;
import com.renvitix.lvcheng.common.utils.SpUtil;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ShortPressFootActivityTest extends AppTestCase {

    @Test
    public void aPhotoTakenOnThePageGoesIntoTheFootprintAndThePreviewRemovesIt() {
        // Both tests store a signed-in user 10001 before the screen is launched.
        SpUtil.save("login", true);
        SpUtil.save("user_id", "10001");
        MyApplication.CountNum = 0;
        ShortPressFootActivity publish = launch(ShortPressFootActivity.class);
        AdapterView<?> media = (AdapterView<?>) publish.findViewById(R.id.hlv_addimage);
        publish.findViewById(R.id.rb_photo).performClick();
        publish.findViewById(R.id.tv_take).performClick();
        // Idling the main looper lets the photo reach the adapter before the strip is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, media.getAdapter().getCount());
        String photo = (String) media.getAdapter().getItem(0);
        assertEquals(true, new File(photo).exists());

        media.performItemClick(media.getAdapter().getView(0, null, media), 0, 0);
        Intent preview = started(publish);
        assertEquals(PictureActivity.class.getName(), preview.getComponent().getClassName());
        PictureActivity picture = launch(PictureActivity.class, preview);
        picture.findViewById(R.id.tv_buttom_delect).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picture).getResultCode());
        assertEquals(false, new File(photo).exists());
        shadowOf(publish).receiveResult(preview, Activity.RESULT_OK, shadowOf(picture).getResultIntent());
        assertEquals(0, media.getAdapter().getCount());

        // With CountNum at 9, the take button only shows the limit toast and adds nothing.
        MyApplication.CountNum = 9;
        publish.findViewById(R.id.tv_take).performClick();
        assertEquals("足迹内容已超上限", ShadowToast.getTextOfLatestToast());
        assertEquals(0, media.getAdapter().getCount());
    }

    @Test
    public void aRecordingStoppedOnTheRecordPageShowsItsLengthAndGoesIntoTheFootprint() throws Exception {
        SpUtil.save("login", true);
        SpUtil.save("user_id", "10001");
        MyApplication.CountNum = 0;
        ShortPressFootActivity publish = launch(ShortPressFootActivity.class);
        AdapterView<?> media = (AdapterView<?>) publish.findViewById(R.id.hlv_addimage);
        TextView start = (TextView) publish.findViewById(R.id.tv_start);
        start.performClick();
        // Polls up to 100 times, 20 ms apart, until the button text starts with 停止录音.
        for (int i = 0; i < 100 && !start.getText().toString().startsWith("停止录音"); i++) {
            Thread.sleep(20); // the first second is counted at once
            shadowOf(Looper.getMainLooper()).idle();
        }
        String shown = start.getText().toString();
        assertTrue(shown, shown.matches("停止录音  剩余17\\d秒"));
        // Stripping every non-digit from, say, 停止录音  剩余179秒 leaves 179, so stopping is expected to
        // show 180 - 179 = 1 second recorded.
        int left = Integer.parseInt(shown.replaceAll("\\D", ""));
        start.performClick();
        assertEquals("录音完成  " + (180 - left) + "秒", start.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, media.getAdapter().getCount());
    }
}
