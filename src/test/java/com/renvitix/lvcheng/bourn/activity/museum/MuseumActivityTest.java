/*
 * Robolectric tests for the museum home screen: the title, the voice list, the paged grid of
 * albums and exhibits, the dialect and download panels, the buy card for each kind of account, and
 * the exhibit-number screen. They open the museum by its SPOT_ID extra and read the grid by
 * forcing a layout. Preferences and the backend's seeded purchases are changed part-way through a
 * test, and each change takes effect on the next launch.
 */
package com.renvitix.lvcheng.bourn.activity.museum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvitix.device.Device;
import com.renvitix.lvcheng.AppTestCase;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.bourn.activity.museum.albums.AlbumsDetailActivity;
import com.renvitix.lvcheng.bourn.activity.museum.exhibits.ExhibitsActivity;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.mine.myasset.recharge.PayActivity;
import com.renvitix.lvcheng.repository.Repository;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MuseumActivityTest extends AppTestCase {

    private MuseumActivity open(String id) {
        return launch(MuseumActivity.class, new Intent().putExtra("SPOT_ID", id));
    }

    /** The grid's rows as the user scrolls through them. */
    private static List<View> rows(MuseumActivity a) {
        RecyclerView grid = a.findViewById(R.id.xre_view_museum);
        // The grid is measured and laid out at an exact 320 by 20000 pixels, so the RecyclerView
        // creates a child for every loaded row rather than only those on one screen.
        grid.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 320, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Only children that contain the name view count as rows; any other child of the grid
            // is skipped.
            if (grid.getChildAt(i).findViewById(R.id.tv_name_museum_item) != null) rows.add(grid.getChildAt(i));
        }
        return rows;
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.tv_name_museum_item)).getText().toString();
    }

    @Test
    public void homeShowsVoicesAlbumsThenExhibitsPageByPage() {
        MuseumActivity a = open("4001");
        assertEquals("浙江省博物馆", ((TextView) a.findViewById(R.id.tv_globle_title)).getText().toString());
        // Museum 4001 has two voices of its own, and the buy card shows because the default
        // account has not paid.
        assertEquals(2, ((ListView) a.findViewById(R.id.lv_museum_voice)).getAdapter().getCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_buy_museum_card).getVisibility());
        List<View> rows = rows(a);
        assertEquals(12, rows.size());
        assertEquals("推荐展览 | 越地长歌", title(rows.get(0)));
        assertEquals("经典展品 | 河姆渡双鸟朝阳纹象牙蝶形器", title(rows.get(2)));
        ((RecyclerView) a.findViewById(R.id.xre_view_museum)).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // Reporting an idle scroll state loads the next page, and one idle round lets it arrive:
        // 12 rows become 14.
        Device.idle();
        rows = rows(a);
        assertEquals(14, rows.size());
        assertEquals("经典展品 | 战国青铜鸠杖", title(rows.get(13)));

        // Row 1 is an album, which opens with its own id (5502) and the museum id (4001). Row 4 is
        // an exhibit, which opens with its exhibit code.
        rows.get(1).performClick();
        Device.idle();
        Intent album = started(a);
        assertEquals(AlbumsDetailActivity.class.getName(), album.getComponent().getClassName());
        assertEquals("5502", album.getStringExtra("spotId"));
        assertEquals("4001", album.getStringExtra("Id"));
        rows.get(4).performClick();
        Device.idle();
        Intent exhibit = started(a);
        assertEquals(ExhibitsActivity.class.getName(), exhibit.getComponent().getClassName());
        assertEquals("103", exhibit.getStringExtra("code"));
    }

    @Test
    public void dialectChoiceSwitchesTheMuseumVoices() {
        MuseumActivity a = open("4001");
        a.findViewById(R.id.ll_dialects).performClick();
        ListView dialects = a.findViewById(R.id.lv_localism);
        assertEquals(2, dialects.getAdapter().getCount());
        // Clicking position 1 with a null view is enough for the list's listener, and confirming
        // stores dialect "2".
        dialects.performItemClick(null, 1, 1);
        a.findViewById(R.id.btn_localism).performClick();
        assertEquals("2", SpUtil.get(Repository.DIALECT, "1"));
        ListView voices = a.findViewById(R.id.lv_museum_voice);
        // measure(0, 0) passes UNSPECIFIED for both sides, and the layout then gives the list room
        // to create its first child, where the play count for the new dialect is read.
        voices.measure(0, 0);
        voices.layout(0, 0, 320, 2000);
        assertEquals("88", ((TextView) voices.getChildAt(0).findViewById(R.id.tv_item_scenic_playnum)).getText().toString());

        a.findViewById(R.id.ll_downloads).performClick();
        Device.idle();
        ListView packages = a.findViewById(R.id.lv_language);
        // The download panel lists three packages here, where the dialect panel listed two.
        assertEquals("the museum's dialects", 3, packages.getAdapter().getCount());
        packages.performItemClick(null, 0, 0);
        // According to the message, the chosen pack holds 7160 KB and is labelled 6m, which
        // matches 7160 / 1024 = 6.99 cut down to whole megabytes.
        assertEquals("普通话: the museum's own and the free exhibits' voices, 7160 KB", "下载离线数据（6m)",
                ((TextView) a.findViewById(R.id.btn_download)).getText().toString());
        a.findViewById(R.id.btn_download).performClick();
        Device.idle();
        assertEquals("请在\"我的下载\"中查看", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buyCardOnlyForThoseWhoHaveNotPaidAndUnknownMuseumRefused() {
        // The buy card shows only for an account with no claim to the museum. Account 10001, the
        // LOGIN_USER_ISVIP flag and a seeded purchase of place 4001 each hide it, while account
        // 10002 with none of these sees it.
        SpUtil.save(Repository.LOGIN_USER_ID, "10001");
        assertEquals("the VIP account", View.GONE, open("4001").findViewById(R.id.tv_buy_museum_card).getVisibility());
        SpUtil.save(Repository.LOGIN_USER_ID, "10002");
        MuseumActivity lily = open("4001");
        assertEquals(View.VISIBLE, lily.findViewById(R.id.tv_buy_museum_card).getVisibility());
        lily.findViewById(R.id.tv_buy_museum_card).performClick();
        Device.idle();
        assertEquals("30.00", ((TextView) lily.findViewById(R.id.tv_buy_spot_money)).getText().toString());
        // The buy panel asks 30.00 for 13 voices, and paying goes out with payType "3".
        assertEquals("the paid exhibits' voices", "13", ((TextView) lily.findViewById(R.id.tv_buy_spot_num)).getText().toString());
        lily.findViewById(R.id.btn_buy_spot).performClick();
        Intent pay = started(lily);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("3", pay.getStringExtra("payType"));
        SpUtil.save(Repository.LOGIN_USER_ISVIP, "1");
        assertEquals(View.GONE, open("4001").findViewById(R.id.tv_buy_museum_card).getVisibility());
        SpUtil.save(Repository.LOGIN_USER_ISVIP, "0");
        JsonObject coupon = new JsonObject();
        coupon.addProperty("placeId", "4001");
        backend.seed("mine").getAsJsonObject("purchases").add("10002", new JsonArray());
        backend.seed("mine").getAsJsonObject("purchases").getAsJsonArray("10002").add(coupon);
        assertEquals("lily bought it by coupon", View.GONE, open("4001").findViewById(R.id.tv_buy_museum_card).getVisibility());

        open("4999");
        // An unknown museum id gets the backend's error as a toast, with the error prefix kept.
        assertEquals("ERROR_200:博物馆不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exhibitNumberIsTypedInCodeScreen() {
        MuseumActivity a = open("4001");
        a.findViewById(R.id.ll_code).performClick();
        // The code screen is launched from the intent the museum screen started, so it receives
        // the museum's extras.
        CodeActivity code = launch(CodeActivity.class, started(a));
        EditText field = code.findViewById(R.id.tv_name_title_search);
        // An empty field blocks the search with a toast; a typed number opens the exhibit screen
        // with codeStr and an explicit flag of false, which the default of true in the check tells
        // apart from a missing extra.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        field.setText("106");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent exhibit = started(code);
        assertEquals(ExhibitsActivity.class.getName(), exhibit.getComponent().getClassName());
        assertEquals("106", exhibit.getStringExtra("codeStr"));
        assertFalse(exhibit.getBooleanExtra("flag", true));
    }
}
