/*
 * Logs in by password through LoginActivity, then drives the older MineActivity. It checks the
 * stats line for that user and picks a background picture through the popup's photo button and an
 * ACTION_PICK result. It then confirms the first seeded user's userProfileImg names a file the
 * backend stored. Last, the talent row must start TalentApply_OneActivity.
 */
package com.renvitix.lvcheng.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.renvitix.device.Device;
import com.renvitix.lvcheng.AppTestCase;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.login.activity.activity.LoginActivity;
import com.renvitix.lvcheng.mine.talent.TalentApply_OneActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The older Mine tab: profile line, background picture upload (UP_Load_NEW then user), talent row. */
public class MineActivityTest extends AppTestCase {

    /**
     * Idles after the click so the work it starts has finished before the caller asserts.
     */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        Device.idle();
    }

    @Test
    public void backgroundPictureIsUploadedAndTheTalentRowOpensTheApply() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        ((TextView) login.findViewById(R.id.et_phone)).setText("13800000000");
        ((TextView) login.findViewById(R.id.et_password)).setText("123456");
        click(login, R.id.btn_login_commit);

        MineActivity mine = launch(MineActivity.class);
        // The stats line joins the logged-in user's counts of footprints, travel notes, coins and
        // points.
        assertEquals("足迹3 | 游记1 | 金币30 | 积分1250", ((TextView) mine.findViewById(R.id.tv_mine_user_recode)).getText().toString());
        click(mine, R.id.iv_mine_user_bg);
        // Clicking the background opens a popup window, and its photo button starts the pick
        // request that started then reads back.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bt_addimage_photo).performClick();
        Intent pick = started(mine);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bg.png");
        // ImageIO writes a real 160x90 PNG so the app gets a file it can decode and upload.
        ImageIO.write(new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB), "png", photo);
        // The pick comes back as RESULT_OK with the file's URI, as a gallery would return it.
        shadowOf(mine).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Device.idle();

        assertEquals("更换成功", ShadowToast.getTextOfLatestToast());
        String background = backend.seed("account").getAsJsonArray("users").get(0).getAsJsonObject().get("userProfileImg").getAsString();
        // The stored background name must be a key in backend.files, so it refers to a file that
        // was actually uploaded.
        assertTrue(backend.files.containsKey(background));

        click(mine, R.id.rl_mine_talent);
        // The talent row opens the first step of the talent application.
        assertEquals(TalentApply_OneActivity.class.getName(), started(mine).getComponent().getClassName());
    }
}
