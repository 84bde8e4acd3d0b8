/*
 * Checks the feedback screen for user 10001. A full submission with text, contact and a picked
 * photo must reach the backend with the image uploaded. Empty content must be refused, first by
 * the screen and then by the server. The seeded opinions array is read after each submit to see
 * what was stored.
 */
package com.renvitix.lvcheng.mine.setting.opinion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvitix.device.Device;
import com.renvitix.lvcheng.AppTestCase;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.mine.MineScreens;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OpinionActivityTest extends AppTestCase {
    private OpinionActivity opinion;
    private JsonArray opinions;

    @Before
    public void loggedIn() {
        MineScreens.login("10001");
        opinions = backend.seed("mine").getAsJsonArray("opinions");
        opinion = launch(OpinionActivity.class);
    }

    /**
     * Fills an input on the screen under test by its view id.
     */
    private void type(int id, String text) {
        ((EditText) opinion.findViewById(id)).setText(text);
    }

    @Test
    public void feedbackWithContactAndPictureIsSent() throws Exception {
        File photo = MineScreens.photo("broken-sign.png");
        opinion.findViewById(R.id.add_picture_icon).performClick();
        Device.idle();
        // The add icon must start a pick intent; the chosen photo comes back as a file URI in the
        // activity result.
        Intent pick = started(opinion);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(opinion).receiveResult(pick, OpinionActivity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        type(R.id.et_content_opinion, "断桥的讲解音量太小");
        type(R.id.et_contactWay_opinion, "13800000000");
        opinion.findViewById(R.id.btn_submit_opinion).performClick();
        Device.idle();

        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        // A successful submit both shows a toast and finishes the screen.
        assertTrue(opinion.isFinishing());
        JsonObject sent = opinions.get(0).getAsJsonObject();
        assertEquals("断桥的讲解音量太小", sent.get("content").getAsString());
        assertEquals("13800000000", sent.get("contactWay").getAsString());
        // The stored name must have an image extension, and the same name under img/ must be in
        // the backend's uploaded files, which ties the record to the upload.
        String img = sent.get("imgNames").getAsString();
        assertTrue(img.endsWith(".png") || img.endsWith(".jpg"));
        assertTrue(backend.files.containsKey("img/" + img));
    }

    @Test
    public void emptyFeedbackIsRefused() {
        // A contact alone is not enough: with empty content the screen refuses locally and nothing
        // is sent.
        type(R.id.et_contactWay_opinion, "13800000000");
        opinion.findViewById(R.id.btn_submit_opinion).performClick();
        Device.idle();
        assertEquals("请填写您宝贵的建议!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, opinions.size());

        // Spaces pass the screen's check; the server refuses them and the loading dialog closes.
        type(R.id.et_content_opinion, "   ");
        opinion.findViewById(R.id.btn_submit_opinion).performClick();
        Device.idle();
        assertEquals("ERROR_202:请填写反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Neither refusal stores anything.
        assertEquals(0, opinions.size());
    }
}
