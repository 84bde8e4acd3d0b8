/*
 * Drives the account-binding screens end to end against the test backend. A user signs in through
 * the login screen, and then a bind screen is filled in and submitted through its widgets. The
 * result is read back both from the backend's "account" seed and from the values SpUtil keeps for
 * the signed-in user. WeChat sign-in is simulated: a map of account fields goes into
 * UMShareAPI.account and WeChat is marked as installed before the login screen's WeChat button is
 * clicked. Several tests log in again with the newly bound phone or email to show that the binding
 * works as a login.
 */
package com.renvitix.lvcheng.mine.accredit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvitix.device.Device;
import com.renvitix.lvcheng.AppTestCase;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.login.activity.activity.LoginActivity;
import com.renvitix.lvcheng.mine.accredit.email.AccreditEmailActivity;
import com.renvitix.lvcheng.mine.accredit.phone.AccreditPhoneActivity;
import com.renvitix.lvcheng.repository.Repository;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareAPI;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Binding a phone, an email (each with the code sent to it) or a WeChat account to the user. */
public class AccreditActivityTest extends AppTestCase {

    /**
     * UMShareAPI.account is a static field that wechatSignIn and the last test set. Clearing it
     * after each test keeps one test's WeChat account from reaching the next.
     */
    @After
    public void noSignInAccount() {
        UMShareAPI.account = null;
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /**
     * Idles the device after the click, because the asserts that follow read the toasts, finishing
     * state and backend data that the click's handling produces.
     */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        Device.idle();
    }

    /**
     * Returns the login screen so a caller can assert that it finished, which the tests take as a
     * successful login.
     */
    private LoginActivity logIn(String account, String password) {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_phone, account);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login_commit);
        return login;
    }

    /**
     * Scans the seeded users until one has the given id. The loop has no end test, so an id
     * missing from the seed ends in the array's index exception, not a null.
     */
    private JsonObject user(String id) {
        for (int i = 0; ; i++) {
            JsonObject u = backend.seed("account").getAsJsonArray("users").get(i).getAsJsonObject();
            if (u.get("id").getAsString().equals(id)) return u;
        }
    }

    /** Signs in with WeChat as a new user, who has no password; returns the user's id. */
    private String wechatSignIn(String unionid) {
        Map<String, String> wechat = new HashMap<>();
        wechat.put("unionid", unionid);
        wechat.put("nickname", "微信游客");
        UMShareAPI.account = wechat;
        WXAPIFactory.wxAppInstalled = true; // WeChat on the device
        click(launch(LoginActivity.class), R.id.tv_wchat);
        // The empty default comes back if the sign-in stored no id under LOGIN_USER_ID.
        return SpUtil.get(Repository.LOGIN_USER_ID, "");
    }

    /**
     * Reads the verification code the backend recorded for the phone or email it was sent to, so
     * the test types the same code a user would receive.
     */
    private String code(String account) {
        return backend.seed("account").getAsJsonObject("codes").get(account).getAsString();
    }

    @Test
    public void emailIsBoundWithTheCodeSentToIt() {
        logIn("13800000000", "123456");
        AccreditEmailActivity bind = launch(AccreditEmailActivity.class);
        type(bind, R.id.cee_accredit_email_email, "lily@example.com");
        click(bind, R.id.btn_accredit_email_send);
        // An email that already belongs to another seeded user is refused when the code is
        // requested.
        assertEquals("用户已存在", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.cee_accredit_email_email, "me@example.com");
        click(bind, R.id.btn_accredit_email_send);
        // Advancing the main looper 61 seconds runs out the resend countdown, after which the
        // button reads as a resend and takes clicks again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新发送", ((TextView) bind.findViewById(R.id.btn_accredit_email_send)).getText().toString());
        assertTrue(bind.findViewById(R.id.btn_accredit_email_send).isClickable());
        type(bind, R.id.cee_accredit_email_yzm, "12345");
        click(bind, R.id.btn_accredit_email_submit);
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        // A wrong code leaves the user's email at the empty value, showing that nothing was bound.
        assertEquals("", user("10001").get("email").getAsString());

        type(bind, R.id.cee_accredit_email_yzm, code("me@example.com"));
        click(bind, R.id.btn_accredit_email_submit);
        assertTrue(bind.isFinishing());
        assertEquals("me@example.com", user("10001").get("email").getAsString());
        assertEquals("me@example.com", SpUtil.get(Repository.LOGIN_USER_EMAIL, ""));
    }

    @Test
    public void aWechatUserBindsAPhoneWithAPasswordAndThenLogsInWithIt() {
        String id = wechatSignIn("uWx001");

        AccreditPhoneActivity bind = launch(AccreditPhoneActivity.class);
        // The password row is shown because this user signed in with WeChat and has no password
        // yet. The submit is refused until a password is typed.
        assertEquals(View.VISIBLE, bind.findViewById(R.id.rl_bang_phone).getVisibility());
        type(bind, R.id.accredit_phone, "13900000000");
        click(bind, R.id.accredit_phone_send);
        type(bind, R.id.accredit_phone_verify, code("13900000000"));
        click(bind, R.id.accredit_phone_submit);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.et_accredit_password, "pw1234");
        click(bind, R.id.accredit_phone_submit);
        assertTrue(bind.isFinishing());
        assertEquals("13900000000", user(id).get("phone").getAsString());

        // Logging in with the bound phone and the new password lands on the same user id that the
        // WeChat sign-in created.
        assertTrue(logIn("13900000000", "pw1234").isFinishing());
        assertEquals(id, SpUtil.get(Repository.LOGIN_USER_ID, ""));
    }

    @Test
    public void aWechatUserBindsAnEmailWithAPasswordAndThenLogsInWithIt() {
        String id = wechatSignIn("uWx002");

        AccreditEmailActivity bind = launch(AccreditEmailActivity.class);
        assertEquals(View.VISIBLE, bind.findViewById(R.id.rl_bang_email).getVisibility());
        type(bind, R.id.cee_accredit_email_email, "me@example.com");
        click(bind, R.id.btn_accredit_email_send);
        type(bind, R.id.cee_accredit_email_yzm, code("me@example.com"));
        type(bind, R.id.cee_accredit_email_password, "pw1234");
        click(bind, R.id.btn_accredit_email_submit);
        assertTrue(bind.isFinishing());

        assertTrue(logIn("me@example.com", "pw1234").isFinishing());
        assertEquals(id, SpUtil.get(Repository.LOGIN_USER_ID, ""));
    }

    @Test
    public void aUserWithAPasswordBindsAPhoneWithoutOneAndWechatToo() {
        logIn("lily@example.com", "123456");
        AccreditPhoneActivity bind = launch(AccreditPhoneActivity.class);
        // A user who logged in with a password gets no password row, and the phone binds with the
        // code alone.
        assertEquals(View.GONE, bind.findViewById(R.id.rl_bang_phone).getVisibility());
        type(bind, R.id.accredit_phone, "13900000000");
        click(bind, R.id.accredit_phone_send);
        type(bind, R.id.accredit_phone_verify, code("13900000000"));
        click(bind, R.id.accredit_phone_submit);
        assertTrue(bind.isFinishing());
        assertEquals("13900000000", user("10002").get("phone").getAsString());

        Map<String, String> wechat = new HashMap<>();
        wechat.put("unionid", "uWx777");
        wechat.put("openid", "oWx777");
        wechat.put("nickname", "微信旅人");
        UMShareAPI.account = wechat;
        WXAPIFactory.wxAppInstalled = true; // WeChat on the device
        // Clicking the WeChat row binds the account put in UMShareAPI.account: the backend stores
        // its unionid as weixinUserId and the row shows its nickname.
        AccreditActivity accounts = launch(AccreditActivity.class);
        click(accounts, R.id.rl_accredit_weixin);
        assertEquals("uWx777", user("10002").get("weixinUserId").getAsString());
        assertEquals("微信旅人", ((TextView) accounts.findViewById(R.id.tv_accred_weixin)).getText().toString());
    }
}
