/*
 * Logs in through LoginActivity by password, WeChat and Weibo, and checks what is stored in SpUtil
 * under the Repository keys. logIn launches a fresh screen, fills both fields and submits.
 * toastAfter first asserts the screen stayed open, so each refusal also proves it did not close.
 * Third-party sign-in is steered by the static fields WXAPIFactory.wxAppInstalled and
 * UMShareAPI.account, and the account is cleared after each test. The last test checks that the
 * LoginUtil gate sends a logged-out user to this screen.
 */
package com.renvitix.lvcheng.login.activity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.renvitix.device.Device;
import com.renvitix.lvcheng.AppTestCase;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.utils.LoginUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.repository.Repository;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestCase {

    @After
    public void noSignInAccount() {
        UMShareAPI.account = null;
    }

    /**
     * Each call launches a new screen, so every attempt starts from empty fields, and the screen
     * is returned so the caller can check isFinishing.
     */
    private LoginActivity logIn(String account, String password) {
        LoginActivity login = launch(LoginActivity.class);
        ((TextView) login.findViewById(R.id.et_phone)).setText(account);
        ((TextView) login.findViewById(R.id.et_password)).setText(password);
        click(login, R.id.btn_login_commit);
        return login;
    }

    /**
     * Idles after the click so the request the click starts has finished before anything is
     * asserted.
     */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        Device.idle();
    }

    @Test
    public void passwordLoginSavesTheProfileAndCloses() {
        // A good password closes the screen and stores the login flag, user id, name, location and
        // login type phone.
        LoginActivity login = logIn("13800000000", "123456");
        assertTrue(login.isFinishing());
        assertTrue(SpUtil.get(Repository.USER_ISLOGIN, false));
        assertEquals("10001", SpUtil.get(Repository.LOGIN_USER_ID, ""));
        assertEquals("旅行者", SpUtil.get(Repository.LOGIN_USER_NAME, ""));
        assertEquals("中国 浙江 杭州", SpUtil.get(Repository.LOCATION, ""));
        assertEquals("phone", SpUtil.get(Repository.LOGIN_USER_LOGIN_TYPE, ""));
    }

    @Test
    public void emptyFieldsBadFormatAndWrongPasswordAreRefused() {
        // Each attempt is refused with its own toast: empty account, empty password, a number too
        // short for the phone or email format, a wrong password and an unregistered number.
        assertEquals("请输入账号", toastAfter(logIn("", "123456")));
        assertEquals("请输入密码", toastAfter(logIn("13800000000", "")));
        assertEquals("请输入手机/邮箱正确的格式", toastAfter(logIn("138000", "123456")));
        LoginActivity wrong = logIn("13800000000", "654321");
        assertEquals("账号或密码错误", toastAfter(wrong));
        assertEquals("账号不存在,请先注册", toastAfter(logIn("13700000000", "123456")));
        // After only refused attempts the login flag is still false and the user id is empty.
        assertFalse(SpUtil.get(Repository.USER_ISLOGIN, false));
        assertEquals("", SpUtil.get(Repository.LOGIN_USER_ID, ""));
    }

    private static String toastAfter(Activity screen) {
        assertFalse(screen.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void wechatAndWeiboSignInLogInTheirOwnAccounts() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_wchat);
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast()); // no WeChat on the device
        // Once WeChat counts as installed but no account is set, sign-in ends with a cancel toast
        // and the button is left enabled for another try.
        WXAPIFactory.wxAppInstalled = true;
        click(login, R.id.tv_wchat);
        assertEquals("取消登录", ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.tv_wchat).isEnabled());

        Map<String, String> wechat = new HashMap<>();
        wechat.put("openid", "oWx001");
        wechat.put("unionid", "uWx001");
        wechat.put("nickname", "微信游客");
        wechat.put("sex", "1");
        // Setting an account map makes the next WeChat sign-in succeed with that profile.
        UMShareAPI.account = wechat;
        click(login, R.id.tv_wchat);
        assertTrue(login.isFinishing());
        String wechatUser = SpUtil.get(Repository.LOGIN_USER_ID, "");
        assertEquals("weixin", SpUtil.get(Repository.LOGIN_USER_LOGIN_TYPE, ""));
        assertEquals("微信游客", SpUtil.get(Repository.LOGIN_USER_NAME, ""));
        // A WeChat account is stored with LOGIN_USER_ISPASSWORD 0.
        assertEquals("0", SpUtil.get(Repository.LOGIN_USER_ISPASSWORD, ""));

        Map<String, String> weibo = new HashMap<>();
        // Weibo hands its profile over as a JSON string under the key result.
        weibo.put("result", "{\"id\":\"5501\",\"name\":\"微博游客\",\"gender\":\"f\",\"status\":{\"id\":\"9901\"}}");
        UMShareAPI.account = weibo;
        click(launch(LoginActivity.class), R.id.tv_wb);
        assertEquals("微博游客", SpUtil.get(Repository.LOGIN_USER_NAME, ""));
        // The Weibo account gets a different user id from the WeChat one.
        assertFalse(wechatUser.equals(SpUtil.get(Repository.LOGIN_USER_ID, "")));

        UMShareAPI.account = wechat;
        click(launch(LoginActivity.class), R.id.tv_wchat);
        // Signing in again with the same WeChat map gives back the first id, so the same provider
        // account is not registered twice.
        assertEquals(wechatUser, SpUtil.get(Repository.LOGIN_USER_ID, ""));
    }

    @Test
    public void loginGateSendsALoggedOutUserToLoginAndLetsALoggedInOnePass() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        assertFalse(LoginUtil.IsLogin());
        // IsLogin returns false and starts LoginActivity; after a login it returns true and starts
        // nothing more.
        assertEquals(LoginActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        logIn("13800000000", "123456");
        assertTrue(LoginUtil.IsLogin());
        assertNull(app.getNextStartedActivity());
    }
}
