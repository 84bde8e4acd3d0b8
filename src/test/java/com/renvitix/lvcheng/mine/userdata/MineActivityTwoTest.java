/*
 * Tests the Mine tab as Home adds it, with city 102 杭州 and flag true. Accounts log in through the
 * real login screen, so the tab shows whoever logged in. A phone account shows its counts, the VIP
 * badge and a sign-in that credits 5 points once per day. A logged-out tab hides the counts and
 * sends protected rows to login. Started screens are read one at a time from the application's
 * started queue, so each check must consume exactly the intent its click produced.
 */
package com.renvitix.lvcheng.mine.userdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvitix.device.Device;
import com.renvitix.lvcheng.AppTestCase;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.login.activity.activity.LoginActivity;
import com.renvitix.lvcheng.mine.InvitationActivity;
import com.renvitix.lvcheng.mine.collect.CollectActivity;
import com.renvitix.lvcheng.mine.download.MyDownloadActivity;
import com.renvitix.lvcheng.mine.message.MessageActivity;
import com.renvitix.lvcheng.mine.myasset.MyAssetActivity;
import com.renvitix.lvcheng.mine.myasset.coupon.CouponActivity;
import com.renvitix.lvcheng.mine.mybuy.BuyListActivity;
import com.renvitix.lvcheng.mine.setting.SettingActivity;
import com.renvitix.lvcheng.track.MyFootPrintTwoActivity;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Home's Mine tab: the profile (GET_MyData), the daily sign-in, the VIP badge and the rows. */
public class MineActivityTwoTest extends AppTestCase {

    /**
     * Logs in through the login screen with the shared test password; the account may be a phone
     * number or an email.
     */
    private void logIn(String account) {
        LoginActivity login = launch(LoginActivity.class);
        ((TextView) login.findViewById(R.id.et_phone)).setText(account);
        ((TextView) login.findViewById(R.id.et_password)).setText("123456");
        click(login, R.id.btn_login_commit);
    }

    /** The tab as Home adds it. */
    private MineActivityTwo mineTab() {
        return launch(MineActivityTwo.class, new Intent().putExtra("cityId", "102").putExtra("cityName", "杭州").putExtra("flag", true));
    }

    /**
     * Every click is followed by idle, so any request the click started finishes before the
     * assertions run.
     */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        Device.idle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheProfileAndSignsInOnceADay() {
        logIn("13800000000");
        MineActivityTwo mine = mineTab();
        assertEquals("旅行者", text(mine, R.id.tv_mine_user_name));
        assertEquals("3", text(mine, R.id.tv_zuji_num));
        assertEquals("1", text(mine, R.id.tv_youji_num));
        assertEquals("1250", text(mine, R.id.tv_licheng_num));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.user_vip).getVisibility());
        assertEquals("签到送积分", text(mine, R.id.tv_sign_in_mine));

        // Signing in adds 5 points, taking 1250 to 1255, and a popup shows the amount.
        click(mine, R.id.tv_sign_in_mine);
        assertEquals("1255", text(mine, R.id.tv_licheng_num));
        assertEquals("获得5积分!", text(mine, R.id.tv_mine_popup_text));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.include_popup).getVisibility());
        JsonObject user = backend.seed("account").getAsJsonArray("users").get(0).getAsJsonObject();
        // The server records today's date on the first seeded user, and the second sign-in below
        // is refused.
        assertEquals(LocalDate.now().toString(), user.get("signedOn").getAsString());

        // Toasts are reset so the assertion below can only see a toast raised by the second
        // sign-in.
        org.robolectric.shadows.ShadowToast.reset();
        click(mine, R.id.tv_sign_in_icon);
        assertEquals("今天已经签到过了", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The refusal leaves user 10001's backend balance at 1255.
        assertEquals("1255", backend.seed("mine").getAsJsonObject("assets").getAsJsonObject("10001").get("liCheng").getAsString());
        assertEquals("1255", text(mine, R.id.tv_licheng_num));
        // A new tab shows the signed-in text, padded with spaces, and the same balance.
        MineActivityTwo again = mineTab();
        assertEquals("    已签到    ", text(again, R.id.tv_sign_in_mine));
        assertEquals("1255", text(again, R.id.tv_licheng_num));
    }

    @Test
    public void loggedOutTheRowsAskForLoginAndLoggedInTheyOpenTheirScreens() {
        // Without a login the tab hides the counts and the sign-in; the collection row opens login
        // instead.
        MineActivityTwo out = mineTab();
        assertEquals(View.GONE, out.findViewById(R.id.ll_my_num).getVisibility());
        assertEquals(View.GONE, out.findViewById(R.id.tv_sign_in_mine).getVisibility());
        click(out, R.id.rl_mine_collection);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        // The coupon button opens its screen even when logged out.
        assertEquals(CouponActivity.class.getName(), opened(out, R.id.btn_mine_coupon));

        logIn("lily@example.com");
        MineActivityTwo mine = mineTab();
        assertEquals("莉莉", text(mine, R.id.tv_mine_user_name));
        // The email account shows no VIP badge.
        assertEquals(View.GONE, mine.findViewById(R.id.user_vip).getVisibility());
        assertEquals(BuyListActivity.class.getName(), opened(mine, R.id.rl_mine_buy));
        assertEquals(MessageActivity.class.getName(), opened(mine, R.id.rl_mine_message));
        assertEquals(SettingActivity.class.getName(), opened(mine, R.id.iv_mine_setting));
        assertEquals(CollectActivity.class.getName(), opened(mine, R.id.rl_mine_collection));
        assertEquals(UserDataActivity.class.getName(), opened(mine, R.id.riv_mine_user_icon));
        assertEquals(MyFootPrintTwoActivity.class.getName(), opened(mine, R.id.rl_mine_footprint));
        assertEquals(MyDownloadActivity.class.getName(), opened(mine, R.id.rl_mine_download));
        assertEquals(InvitationActivity.class.getName(), opened(mine, R.id.btn_mine_invitation));
        // The assets row passes the balance as a gold extra, which is 0 for this account.
        click(mine, R.id.rl_mine_assets);
        Intent assets = next();
        assertEquals(MyAssetActivity.class.getName(), assets.getComponent().getClassName());
        assertEquals("0", assets.getStringExtra("gold"));
        // Null confirms that none of the clicks above started a screen that was left unread.
        assertNull(next());
    }

    /**
     * Removes and returns the oldest unread intent started in the app, or null when none remain.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Clicks the row and returns the class name of the screen it started; if nothing was started,
     * the null intent makes this throw.
     */
    private static String opened(Activity screen, int row) {
        click(screen, row);
        return next().getComponent().getClassName();
    }

    @Test
    public void invitationShowsTheUsersCode() {
        logIn("13800000000");
        InvitationActivity invitation = launch(InvitationActivity.class);
        // For user 10001 the code reads LC10001.
        assertEquals("LC10001", text(invitation, R.id.tv_invitation_code));
        click(invitation, R.id.btn_share_invitation);
        com.tencent.mm.sdk.openapi.WXAPIFactory.wxAppInstalled = true; // WeChat on the device
        // The flag is set after the share popup opens and before the WeChat button is pressed; the
        // share then succeeds, as the toast shows.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.id_weixin_share).performClick();
        Device.idle();
        assertEquals("微信好友分享成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
