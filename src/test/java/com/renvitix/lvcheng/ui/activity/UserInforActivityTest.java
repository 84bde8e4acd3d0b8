/*
 * Covers the account screen and the password change screen. signedIn() writes a profile into
 * SpUtil before launch. The account screen is expected to send an unsigned user to login, show the
 * stored profile, and log out through a confirm dialog. A password change is refused for a wrong
 * current password and for new passwords that differ.
 */
package com.renvitix.lvcheng.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvitix.lvcheng.AppTestCase;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.login.activity.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class UserInforActivityTest extends AppTestCase {

    private void signedIn() {
        SpUtil.save("login", true);
        SpUtil.save("user_id", "10001");
        SpUtil.save("nickName", "旅行者");
        // The assertions expect sex 1 to show as 男 and the change-password row to be visible for
        // this profile.
        SpUtil.save("sex", "1");
        SpUtil.save("birthday", "1990-1-1");
        SpUtil.save("type", "phone");
        SpUtil.save("passWord", "123456");
    }

    @Test
    public void theAccountShowsTheUserAndLogsOut() {
        // Launched before signedIn(), the screen is expected only to start LoginActivity.
        assertEquals(LoginActivity.class.getName(), started(launch(UserInforActivity.class)).getComponent().getClassName());

        signedIn();
        UserInforActivity account = launch(UserInforActivity.class);
        assertEquals("旅行者", ((TextView) account.findViewById(R.id.user_nick_name)).getText().toString());
        assertEquals("男", ((TextView) account.findViewById(R.id.user_gender)).getText().toString());
        assertEquals("1990-1-1", ((TextView) account.findViewById(R.id.user_birthday)).getText().toString());
        assertEquals(View.VISIBLE, account.findViewById(R.id.changepwd_Layout).getVisibility());
        account.findViewById(R.id.changepwd_Layout).performClick();
        assertEquals(ChangePasswordActivity.class.getName(), started(account).getComponent().getClassName());

        account.findViewById(R.id.rl_logout).performClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Confirming the logout is expected to clear login and user_id; the read defaults of true
        // and x make a missing key fail the checks as well.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SpUtil.get("login", true));
        assertEquals("", SpUtil.get("user_id", "x"));
        assertTrue(account.isFinishing());
    }

    @Test
    public void aNewPasswordNeedsTheCurrentOneAndTheSameTwice() {
        signedIn();
        ChangePasswordActivity change = launch(ChangePasswordActivity.class);
        ((EditText) change.findViewById(R.id.et_old_password)).setText("654321");
        ((EditText) change.findViewById(R.id.et_news_password)).setText("abcdef");
        ((EditText) change.findViewById(R.id.et_confirm_password)).setText("abcdef");
        // 654321 differs from the stored 123456, so the current-password check refuses the change
        // even though both new fields match.
        change.findViewById(R.id.bt_changepwd_submit).performClick();
        assertEquals("当前密码错误，请重新输入", ShadowToast.getTextOfLatestToast());

        ((EditText) change.findViewById(R.id.et_old_password)).setText("123456");
        ((EditText) change.findViewById(R.id.et_confirm_password)).setText("abcdeg");
        // With the right current password, abcdef and abcdeg differ, so the mismatch toast shows
        // and the screen stays open.
        change.findViewById(R.id.bt_changepwd_submit).performClick();
        assertEquals("两次新密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());
    }
}
