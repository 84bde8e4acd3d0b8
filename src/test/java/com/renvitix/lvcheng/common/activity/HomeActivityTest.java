/*
 * Tests HomeActivity opened for city 102, 杭州. It checks the five tabs with BournActivity in the
 * first, the spot list's voice count, the config values in AppConfig's static fields, and push
 * registration stored in the backend's app seed. It also covers the two overlays, the login gate
 * on tabs 3 and 4, the update offer made only once, and the automatic login from a saved account.
 * Each test goes through open(), which resets two static fields first because statics outlive a
 * single test.
 */
package com.renvitix.lvcheng.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.JsonObject;
import com.renvitix.device.Backend;
import com.renvitix.device.Device;
import com.renvitix.lvcheng.AppTestCase;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.app.MyApplication;
import com.renvitix.lvcheng.bourn.activity.BournActivity;
import com.renvitix.lvcheng.common.utils.Md5Util;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.login.activity.activity.LoginActivity;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.AppConfig;
import com.renvitix.lvcheng.repository.Repository;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class HomeActivityTest extends AppTestCase {

    private HomeActivity open() {
        MyApplication.AD_Flag = true; // the daily ad has its own test
        // TabIndex is static, so a value left by an earlier test would carry into this launch; it
        // is reset to 0 before every open.
        HomeActivity.TabIndex = 0;
        return launch(HomeActivity.class, new Intent().putExtra("cityId", "102").putExtra("cityName", "杭州"));
    }

    @Test
    public void homeOpensTheCityTabLoadsTheConfigAndRegistersForPush() {
        HomeActivity home = open();
        assertEquals(5, home.getTabWidget().getTabCount());
        // The activity hosted in the current tab; the cityId extra is checked to prove Home passes
        // its own intent's city on.
        Activity bourn = home.getLocalActivityManager().getCurrentActivity();
        assertEquals(BournActivity.class, bourn.getClass());
        assertEquals("102", bourn.getIntent().getStringExtra("cityId"));
        // Lets the list's load finish before its adapter is read.
        Device.idle();
        RecyclerView.Adapter rows = ((RecyclerView) bourn.findViewById(R.id.xrv_spot_bourn)).getAdapter();
        String museumVoices = null;
        // Rows are created and bound straight from the adapter rather than read from the laid-out
        // list, so rows below the screen are included too; titles are matched with startsWith.
        for (int i = 0; i < rows.getItemCount(); i++) {
            RecyclerView.ViewHolder row = rows.createViewHolder((RecyclerView) bourn.findViewById(R.id.xrv_spot_bourn), rows.getItemViewType(i));
            rows.bindViewHolder(row, i);
            TextView title = row.itemView.findViewById(R.id.tv_item_spot_title);
            if (title != null && title.getText().toString().startsWith("浙江省博物馆")) {
                museumVoices = ((TextView) row.itemView.findViewById(R.id.tv_voices_num)).getText().toString();
            }
        }
        assertEquals("its own and its exhibits' voices in 普通话", "讲解数14个", museumVoices);
        // AppConfig values are static fields; the about page is expected under the test backend's
        // own url().
        assertEquals(backend.url() + "/file/html/about.html", AppConfig.AboutUsUrl);
        assertEquals(3, AppConfig.LangListInfos.size());
        assertEquals("voice/copyright.mp3", AppConfig.CopyrightVoice);
        // The first entry of the app seed's pushIds list must carry this device's registration id,
        // so the registration has reached the backend.
        JsonObject push = backend.seed("app").getAsJsonArray("pushIds").get(0).getAsJsonObject();
        assertEquals(JPushInterface.getRegistrationID(home), push.get("pushId").getAsString());

        home.findViewById(R.id.iv_home1).performClick();
        home.findViewById(R.id.iv_home2).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.iv_home2).getVisibility());
        // Read with a default of true, so false proves the overlays wrote the flag.
        assertFalse(SpUtil.get(Repository.IS_FIRST_GO_HOME, true));
    }

    @Test
    public void toolsAndMineAskForLoginFirst() {
        HomeActivity home = open();
        home.getTabWidget().getChildTabViewAt(4).performClick();
        assertEquals(LoginActivity.class.getName(), started(home).getComponent().getClassName());
        home.getTabWidget().getChildTabViewAt(3).performClick();
        assertEquals(LoginActivity.class.getName(), started(home).getComponent().getClassName());
        // Both tabs only start LoginActivity; the selected tab stays on index 0.
        assertEquals(0, home.getTabHost().getCurrentTab());
    }

    /** The button with that word on the update offer, or null when none is shown. */
    private static View updateButton(String word) {
        // Searches every shown dialog's touchable views; the isShowing check skips dialogs already
        // dismissed, whose buttons remain in the list.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            for (View v : d.getWindow().getDecorView().getTouchables()) {
                if (d.isShowing() && v instanceof TextView && word.contentEquals(((TextView) v).getText())) return v;
            }
        }
        return null;
    }

    @Test
    public void aNewerVersionIsOfferedOnce() {
        HomeActivity home = open();
        // When no offer is shown updateButton returns null and this line throws, which fails the
        // test.
        updateButton("确认").performClick();
        Intent web = started(home);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("应用升级", web.getStringExtra("webTitle"));
        assertEquals(backend.url() + "/file/html/download.html", web.getStringExtra("webUrl"));
        // The offered version is saved as 2.1.0, and the second open finds no offer with that
        // value stored.
        assertEquals("2.1.0", SpUtil.get(Repository.APP_UPDATA, ""));

        // Clears the recorded dialogs so the first open's prompt cannot be found again.
        ShadowDialog.reset();
        open();
        assertNull(updateButton("确认"));
    }

    @Test
    public void aSavedAccountLogsInAgain() {
        JsonObject[] sent = new JsonObject[1];
        // The route records the request and then answers with an error, so only what Home sends is
        // checked; the one-element array lets the lambda write to it.
        backend.route(API.login, (req, s) -> {
            sent[0] = req;
            throw new Backend.ApiError("500", "the account area answers this");
        });
        SpUtil.save(Repository.USER_ISLOGIN, true);
        SpUtil.save(Repository.LOGIN_USER_ID, "10001");
        SpUtil.save(Repository.LOGIN_USER_LOGIN_TYPE, "phone");
        SpUtil.save(Repository.LOGIN_USER_PHONE, "13800000000");
        SpUtil.save(Repository.LOGIN_USER_PASSWORD, "123456");
        open();
        assertEquals("13800000000", sent[0].get("account").getAsString());
        // The saved plain password is sent as its MD5 digest, never as saved.
        assertEquals(Md5Util.getMd5("123456"), sent[0].get("password").getAsString());
        JsonObject push = backend.seed("app").getAsJsonArray("pushIds").get(0).getAsJsonObject();
        // The push entry still carries the saved user id, even though the login call answered with
        // an error.
        assertEquals("10001", push.get("userId").getAsString());
    }
}
