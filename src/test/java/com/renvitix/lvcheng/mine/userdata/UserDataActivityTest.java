/*
 * Covers the profile screen's edits, each checked on the stored backend user and on the locally
 * saved preferences. A @Before step signs in through the login screen, so every test starts with a
 * session and holds the first seeded account record. Screens that return a result are launched
 * from the intent the profile started and fed back with receiveResult. The popup helper clicks a
 * button in the latest popup window the application showed.
 */
package com.renvitix.lvcheng.mine.userdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvitix.device.Backend;
import com.renvitix.device.Device;
import com.renvitix.lvcheng.AppTestCase;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.utils.Md5Util;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.login.activity.activity.LoginActivity;
import com.renvitix.lvcheng.mine.changname.ChangeNameActivity;
import com.renvitix.lvcheng.mine.changpwd.ChangPasswordActivity;
import com.renvitix.lvcheng.mine.corp.CropActivity;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.Repository;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The profile screen: avatar, nickname, sex, birthday, password, logout. */
public class UserDataActivityTest extends AppTestCase {
    /**
     * The first seeded account's record; assertions read it after each save, so it must be the
     * object the backend changes.
     */
    private JsonObject user;

    @Before
    public void logIn() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_phone, "13800000000");
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login_commit);
        // This is the account the login above used: the password test expects the MD5 of the
        // password typed here.
        user = backend.seed("account").getAsJsonArray("users").get(0).getAsJsonObject();
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        Device.idle();
    }

    /** Clicks a button of the popup the screen shows. */
    private static void popup(int id) {
        // Uses the application's latest popup window, so it only works right after the screen has
        // opened one; with none shown the lookup throws.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        Device.idle();
    }

    @Test
    public void nicknameSexAndBirthdayAreSaved() {
        UserDataActivity profile = launch(UserDataActivity.class);
        click(profile, R.id.user_nick_name);
        // The intent the profile started for renaming is used twice: to launch ChangeNameActivity
        // and then to match the result handed back.
        Intent rename = started(profile);
        ChangeNameActivity change = launch(ChangeNameActivity.class, rename);
        click(change, R.id.tv_right_title);
        // An empty nickname is refused with a toast and the rename screen stays open.
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_change_name, "西湖游客");
        click(change, R.id.tv_right_title);
        assertTrue(change.isFinishing());
        // Robolectric does not pass results between activities on its own. The child's result code
        // and intent go to the profile's onActivityResult, keyed by the request intent.
        shadowOf(profile).receiveResult(rename, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        assertEquals("西湖游客", ((TextView) profile.findViewById(R.id.user_nick_name)).getText().toString());

        click(profile, R.id.rl_user_sex);
        // In the sex popup, the bt_addimage_photo button stores sex "0" both on the backend and in
        // SpUtil.
        popup(R.id.bt_addimage_photo);
        assertEquals("0", user.get("sex").getAsString());
        assertEquals("0", SpUtil.get(Repository.LOGIN_USER_SEX, ""));

        click(profile, R.id.rl_user_birthday);
        // Accepting the date dialog without changes saves its default date, which the next
        // assertion shows.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idle();
        assertEquals("1980-01-01", user.get("birthday").getAsString());
        // The birthday save also sends the nickname and sex, so the earlier values must still be
        // on the record afterwards.
        assertEquals("西湖游客", user.get("nickName").getAsString());
        assertEquals("0", user.get("sex").getAsString());

        // On a later visit no sex is picked: the birthday goes with the saved one.
        ArrayList<String> sexes = new ArrayList<>();
        // The existing route is kept so that the wrapper can still delegate to it, and the backend
        // still saves.
        Backend.Route save = backend.routeOf(API.user);
        backend.route(API.user, (req, b) -> {
            // Records the sex of each user request, or null when the request has none, so the
            // assertion can tell "not sent" from a value.
            sexes.add(req.has("sex") ? req.get("sex").getAsString() : null);
            return save.handle(req, b);
        });
        click(launch(UserDataActivity.class), R.id.rl_user_birthday);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idle();
        // Exactly one request was sent, and it carried the sex "0" saved earlier rather than none.
        assertEquals("[0]", sexes.toString());
    }

    @Test
    public void avatarIsCroppedUploadedAndSet() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        // A plain 90 by 160 RGB PNG is written with the JVM's ImageIO to be the picked photo.
        ImageIO.write(new BufferedImage(90, 160, BufferedImage.TYPE_INT_RGB), "png", photo);
        // upLoad belongs to the footprint area (FootRoutes); here only its 200 matters.
        backend.route(API.upLoad, (req, s) -> null);

        UserDataActivity profile = launch(UserDataActivity.class);
        click(profile, R.id.riv_user_icon);
        // The photo button of the avatar popup starts a picker, which the next step answers with
        // the file's URI.
        popup(R.id.bt_addimage_photo);
        Intent pick = started(profile);
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Once it has the picked image, the profile starts the crop screen, whose intent is read
        // here.
        Intent crop = started(profile);
        CropActivity cropper = launch(CropActivity.class, crop);
        // The save handler is called directly with a null view, so it must not use its argument.
        cropper.onClickSaveButton(null);
        Device.idle();
        assertTrue(cropper.isFinishing());
        shadowOf(profile).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        Device.idle();

        assertEquals("头像修改成功!", ShadowToast.getTextOfLatestToast());
        String head = user.get("headUrl").getAsString();
        // The new head URL must name a file the backend received and be cached in SpUtil.
        assertTrue(backend.files.containsKey(head));
        assertEquals(head, SpUtil.get(Repository.LOGIN_USER_ICON_IMAGE, ""));
    }

    @Test
    public void passwordChangeChecksTheOldOneAndTheRepeat() {
        ChangPasswordActivity change = launch(ChangPasswordActivity.class);
        type(change, R.id.et_chang_old_pwd, "111111");
        type(change, R.id.et_chang_new_pwd, "abc999");
        type(change, R.id.et_chang_again_pwd, "abc999");
        click(change, R.id.btn_chang_pwd_commit);
        // A wrong current password is rejected first, even though the two new entries match.
        assertEquals("当前密码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_chang_old_pwd, "123456");
        type(change, R.id.et_chang_again_pwd, "abc998");
        click(change, R.id.btn_chang_pwd_commit);
        // With the right current password, a mismatched repeat is still refused, and the stored
        // password stays the MD5 of the old one.
        assertEquals("两次新密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals(Md5Util.getMd5("123456"), user.get("password").getAsString());

        type(change, R.id.et_chang_again_pwd, "abc999");
        click(change, R.id.btn_chang_pwd_commit);
        assertTrue(change.isFinishing());
        // On success the backend keeps the MD5 of the new password, while SpUtil keeps it in plain
        // text.
        assertEquals(Md5Util.getMd5("abc999"), user.get("password").getAsString());
        assertEquals("abc999", SpUtil.get(Repository.LOGIN_USER_PASSWORD, ""));
    }

    @Test
    public void logoutForgetsTheUserAndTheScreenThenAsksForLogin() {
        UserDataActivity profile = launch(UserDataActivity.class);
        click(profile, R.id.btn_user_data);
        ArrayList<View> confirm = new ArrayList<>();
        // findViewsWithText collects every view whose text contains the word, in tree order.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(confirm, "确认", View.FIND_VIEWS_WITH_TEXT);
        confirm.get(confirm.size() - 1).performClick(); // the button; the message also says 确认
        assertTrue(profile.isFinishing());
        // Logout clears the login flag and empties the stored user id.
        assertFalse(SpUtil.get(Repository.USER_ISLOGIN, false));
        assertEquals("", SpUtil.get(Repository.LOGIN_USER_ID, ""));

        UserDataActivity again = launch(UserDataActivity.class);
        // Opening the profile while signed out finishes it at once and starts LoginActivity
        // instead.
        assertTrue(again.isFinishing());
        assertEquals(LoginActivity.class.getName(), started(again).getComponent().getClassName());
    }
}
