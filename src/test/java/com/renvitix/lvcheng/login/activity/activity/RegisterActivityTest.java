/*
 * Registers an account and resets a password through RegisterActivity and ForgetPasswordActivity.
 * The verification codes and the user list are read straight from the backend's account seed.
 * sentCode gives null when no code is held for an account, which proves that a refused send stored
 * none and that a finished registration used its code up. user scans the users array for an exact
 * string match on one field and gives null if none matches. Stored passwords are compared with the
 * Md5Util digest of the typed password.
 */
package com.renvitix.lvcheng.login.activity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvitix.device.Device;
import com.renvitix.lvcheng.AppTestCase;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.utils.Md5Util;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.repository.Repository;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Registering and resetting a password with the code the backend sends (it prints and keeps it). */
public class RegisterActivityTest extends AppTestCase {

    /**
     * Sets a field's text directly, without key events.
     */
    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /**
     * Idles after the click so the request the click starts has finished before the caller
     * asserts.
     */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        Device.idle();
    }

    /** The code the backend "sent" to this account, as the phone would show it. */
    private String sentCode(String account) {
        // codes maps each account to its code, and the null check covers an account that has no
        // code.
        JsonElement code = backend.seed("account").getAsJsonObject("codes").get(account);
        return code == null ? null : code.getAsString();
    }

    private JsonObject user(String field, String value) {
        for (JsonElement u : backend.seed("account").getAsJsonArray("users")) {
            if (value.equals(u.getAsJsonObject().get(field).getAsString())) return u.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void registerWithTheSentCodeCreatesTheAccountAndLogsIn() {
        RegisterActivity register = launch(RegisterActivity.class);
        type(register, R.id.et_account, "13900000000");
        click(register, R.id.bt_register_send);
        String code = sentCode("13900000000");
        assertEquals("发送成功!", ShadowToast.getTextOfLatestToast());

        type(register, R.id.et_register_password, "abc123");
        // Picks a code that surely differs from the real one: 000000, or 111111 when the real code
        // is 000000.
        type(register, R.id.et_register_verify, code.equals("000000") ? "111111" : "000000");
        click(register, R.id.bt_register_submit);
        assertEquals("验证码获取失败或错误,请重新获取", ShadowToast.getTextOfLatestToast());
        // A wrong code creates no user for the number.
        assertNull(user("phone", "13900000000"));

        type(register, R.id.et_register_verify, code);
        click(register, R.id.bt_register_submit);
        assertTrue(register.isFinishing());
        JsonObject created = user("phone", "13900000000");
        assertEquals(Md5Util.getMd5("abc123"), created.get("password").getAsString());
        // A finished registration removes the code it used.
        assertNull(sentCode("13900000000"));
        // The new user is logged in under the id the backend gave it.
        assertEquals(created.get("id").getAsString(), SpUtil.get(Repository.LOGIN_USER_ID, ""));
        assertTrue(SpUtil.get(Repository.USER_ISLOGIN, false));
    }

    @Test
    public void registerRefusesATakenAccountAndABadNumber() {
        RegisterActivity register = launch(RegisterActivity.class);
        // A seven-digit number is refused before any code is stored.
        type(register, R.id.et_account, "1380000");
        click(register, R.id.bt_register_send);
        assertEquals("您输入的手机号错误", ShadowToast.getTextOfLatestToast());
        assertNull(sentCode("1380000"));

        type(register, R.id.et_account, "13800000000");
        click(register, R.id.bt_register_send);
        type(register, R.id.et_register_password, "abc123");
        type(register, R.id.et_register_verify, sentCode("13800000000"));
        click(register, R.id.bt_register_submit);
        // Even a correct code cannot register a number that already has an account: the screen
        // stays open and nobody is logged in.
        assertEquals("用户已存在", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
        assertFalse(SpUtil.get(Repository.USER_ISLOGIN, false));
    }

    @Test
    public void resetPasswordWithTheSentCode() {
        ForgetPasswordActivity forget = launch(ForgetPasswordActivity.class);
        type(forget, R.id.et_phoneAndemail, "13700000000");
        click(forget, R.id.bt_send);
        // Reset refuses a number with no account before any code is stored.
        assertEquals("用户不存在，请注册", ShadowToast.getTextOfLatestToast());
        assertNull(sentCode("13700000000"));

        type(forget, R.id.et_phoneAndemail, "13800000000");
        click(forget, R.id.bt_send);
        type(forget, R.id.et_reset_password, "newpass1");
        type(forget, R.id.et_verify, "");
        click(forget, R.id.bt_submit);
        // An empty code is refused before submitting.
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());

        type(forget, R.id.et_verify, sentCode("13800000000"));
        click(forget, R.id.bt_submit);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        // Success returns to LoginActivity, and user 10001, the owner of 13800000000 in the login
        // tests, now holds the new digest.
        assertEquals(LoginActivity.class.getName(), started(forget).getComponent().getClassName());
        assertEquals(Md5Util.getMd5("newpass1"), user("id", "10001").get("password").getAsString());
    }

    @Test
    public void aResetTheServerRefusesClosesTheLoadingDialogAndSaysWhy() {
        ForgetPasswordActivity forget = launch(ForgetPasswordActivity.class);
        type(forget, R.id.et_phoneAndemail, "13800000000");
        click(forget, R.id.bt_send);
        // The code is requested for a real account, then the field is switched to a number with no
        // account, so the refusal comes back from the server at submit.
        type(forget, R.id.et_phoneAndemail, "13700000000"); // a number with no account
        type(forget, R.id.et_verify, sentCode("13800000000"));
        type(forget, R.id.et_reset_password, "newpass1");
        click(forget, R.id.bt_submit);
        assertEquals("用户不存在，请注册", ShadowToast.getTextOfLatestToast());
        // The loading dialog must also close on this error path, and the screen stays open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(forget.isFinishing());
    }
}
