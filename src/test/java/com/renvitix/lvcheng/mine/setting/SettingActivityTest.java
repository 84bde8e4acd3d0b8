/*
 * Exercises the settings screen for logged-in user 10001: dialect choice, the push switch, cache
 * clearing, the about page, rating through an installed market and sharing to WeChat. Setup fills
 * the static language list and about URL in AppConfig before the screen is launched, since the
 * screen shows and passes on these values. Each test then clicks a row and checks the resulting
 * started intent, popup, toast, saved preference or seeded backend data.
 */
package com.renvitix.lvcheng.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.renvitix.lvcheng.AppTestCase;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.activity.WebActivity;
import com.renvitix.lvcheng.common.db.DaoFactory;
import com.renvitix.lvcheng.common.db.IBaseDao;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.discover.tool.translation.GoTranslateModel;
import com.renvitix.lvcheng.login.activity.activity.LoginActivity;
import com.renvitix.lvcheng.mine.MineScreens;
import com.renvitix.lvcheng.mine.setting.dialect.DialectActivity;
import com.renvitix.lvcheng.repository.AppConfig;
import com.renvitix.lvcheng.repository.Repository;
import com.renvitix.device.Device;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingActivityTest extends AppTestCase {
    private SettingActivity settings;

    @Before
    public void loggedInWithConfig() {
        MineScreens.login("10001");
        // What HomeActivity took from loadParam at start-up.
        AppConfig.LangListInfos = new Gson().fromJson("[{id:'1',title:'普通话'},{id:'2',title:'上海话'}]",
                new TypeToken<java.util.List<com.renvitix.lvcheng.place.AppConfigResponse.LangListInfo>>() {}.getType());
        // The about URL points at the test backend, so it is the exact value the about row must
        // pass on.
        AppConfig.AboutUsUrl = backend.url() + "/file/html/about.html";
        settings = launch(SettingActivity.class);
    }

    /**
     * Returns the latest popup shown anywhere in the app; both the market list and the share sheet
     * are found through it.
     */
    private PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void dialectChoiceIsSavedAndShown() {
        TextView label = settings.findViewById(R.id.tv_dialect_text);
        // The label starts on the title whose id is 1, 普通话.
        assertEquals("普通话", label.getText().toString());
        settings.findViewById(R.id.rl_dialect_select_setting).performClick();
        Intent asked = started(settings);
        assertEquals(DialectActivity.class.getName(), asked.getComponent().getClassName());
        DialectActivity dialect = launch(DialectActivity.class, asked);
        ListView list = dialect.findViewById(R.id.lv_dialect);
        // Picking row 1 saves its id "2" under the dialect key (read here with "1" as the default)
        // and sets result code 100 on the dialect screen.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("2", SpUtil.get(Repository.DIALECT, "1"));
        assertEquals(100, shadowOf(dialect).getResultCode());
        // The result is handed back to the settings screen by hand; the label must then show the
        // title for id 2.
        shadowOf(settings).receiveResult(asked, 100, new Intent());
        assertEquals("上海话", label.getText().toString());
    }

    @Test
    public void pushSwitchIsSentToTheServer() {
        JsonObject push = backend.seed("mine").getAsJsonObject("push");
        // Each click flips the switch and sends the new value: the first sends 1 and the second 0,
        // as the seeded push map records for user 10001.
        settings.findViewById(R.id.iv_switch_setting).performClick();
        Device.idle();
        assertEquals("1", push.get("10001").getAsString());
        settings.findViewById(R.id.iv_switch_setting).performClick();
        Device.idle();
        assertEquals("0", push.get("10001").getAsString());
        // the next login answers it
        LoginActivity login = launch(LoginActivity.class);
        ((TextView) login.findViewById(R.id.et_phone)).setText("13800000000");
        ((TextView) login.findViewById(R.id.et_password)).setText("123456");
        // The push flag saved after login must be the 0 sent last, which shows the server keeps
        // the switch value across sessions.
        login.findViewById(R.id.btn_login_commit).performClick();
        Device.idle();
        assertEquals("0", SpUtil.get(Repository.LOGIN_USER_ISPUSH, ""));
    }

    @Test
    public void clearingTheCacheDropsTranslations() {
        // A saved translation gives the clear action something to delete.
        IBaseDao<GoTranslateModel> dao = DaoFactory.createGenericDao(settings, GoTranslateModel.class);
        dao.insert(new GoTranslateModel());
        settings.findViewById(R.id.rl_clear_file_setting).performClick();
        // Clearing happens only after the confirm dialog's positive button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The query may return either null or an empty list; both count as cleared.
        assertTrue(dao.queryAll() == null || dao.queryAll().isEmpty());
    }

    @Test
    public void aboutOpensTheWebPage() {
        settings.findViewById(R.id.rl_about_setting).performClick();
        Intent web = started(settings);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(AppConfig.AboutUsUrl, web.getStringExtra("webUrl"));
    }

    @Test
    public void rateOffersInstalledMarkets() {
        settings.findViewById(R.id.rl_score_setting).performClick();
        // With no market app resolvable, the row shows only a toast.
        assertEquals("暂不支持评分!", ShadowToast.getTextOfLatestToast());

        // Registering one resolver for the market details intent, with the default category that
        // implicit activity intents resolve with, makes the package manager report an installed
        // market.
        ResolveInfo market = new ResolveInfo();
        market.activityInfo = new ActivityInfo();
        market.activityInfo.packageName = Repository.APP_YINNGYONGBAO;
        market.activityInfo.name = "Market";
        Intent details = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + settings.getPackageName()));
        shadowOf(settings.getPackageManager()).addResolveInfoForIntent(details.addCategory(Intent.CATEGORY_DEFAULT), market);
        settings.findViewById(R.id.rl_score_setting).performClick();
        // The popup lists markets by name; the registered package appears as 应用宝.
        ListView markets = popup().getContentView().findViewById(R.id.lv_popup);
        assertEquals("应用宝", markets.getAdapter().getItem(0));
        markets.performItemClick(markets.getAdapter().getView(0, null, markets), 0, 0);
        // The rating intent targets the chosen market's package and carries the app package from
        // Repository, not the test context's package name.
        Intent rate = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Repository.APP_YINNGYONGBAO, rate.getPackage());
        assertEquals("market://details?id=" + Repository.APP_PACKAGE, rate.getDataString());
    }

    @Test
    public void shareTheAppToWeChat() {
        WXAPIFactory.wxAppInstalled = true; // WeChat on the device
        settings.findViewById(R.id.rl_recommend_setting).performClick();
        assertNotNull(popup());
        // Pressing the WeChat button in the share popup must, after idle, end in the success
        // toast.
        popup().getContentView().findViewById(R.id.id_weixin_share).performClick();
        Device.idle();
        assertEquals("微信好友分享成功", ShadowToast.getTextOfLatestToast());
    }
}
