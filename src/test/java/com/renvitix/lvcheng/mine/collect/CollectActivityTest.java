/*
 * Checks the collections screen for user 10001. Each tab lists one kind of collected place, a
 * tapped row starts the detail screen for its kind, and collections toggled from elsewhere show up
 * in the list. The RecyclerView is looked up once in @Before and reused across tab switches, so
 * every tab's rows are read from the same list. The toggle helper mirrors the detail screens: it
 * posts to the collect API and then posts an IS_COLLECT event, after which the list reflects the
 * change.
 */
package com.renvitix.lvcheng.mine.collect;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renvitix.device.Device;
import com.renvitix.lvcheng.AppTestCase;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.bourn.activity.RimDetailsActivity;
import com.renvitix.lvcheng.bourn.activity.museum.MuseumActivity;
import com.renvitix.lvcheng.bourn.argument.CollectData;
import com.renvitix.lvcheng.bourn.event.EventResult;
import com.renvitix.lvcheng.mine.MineScreens;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.AppConfig;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Arrays;
import java.util.Collections;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;

public class CollectActivityTest extends AppTestCase {
    private CollectActivity collect;
    private RecyclerView list;

    @Before
    public void open() {
        MineScreens.login("10001");
        collect = launch(CollectActivity.class);
        list = collect.findViewById(R.id.rlv_collect);
    }

    /**
     * Clicks a tab and idles so the list has reloaded before it is read.
     */
    private void tab(int id) {
        collect.findViewById(id).performClick();
        Device.idle();
    }

    @Test
    public void eachTabListsItsCollections() {
        // The spot tab opens first, and its rows carry voice counts.
        assertEquals(Arrays.asList("浙江省博物馆", "西湖"), MineScreens.texts(list, R.id.tv_collect));
        assertEquals("voices, as the destination rows count them", Arrays.asList("14", "6"), MineScreens.texts(list, R.id.tv_item_collent_dianzhannum));
        tab(R.id.tv_collect_food);
        assertEquals(Arrays.asList("知味观", "楼外楼"), MineScreens.texts(list, R.id.tv_collect));
        tab(R.id.tv_collect_zhusu);
        assertEquals(Collections.singletonList("西湖国宾馆"), MineScreens.texts(list, R.id.tv_collect));
        tab(R.id.tv_collect_yule);
        // The yule tab has no collections for this user, so the list is empty.
        assertEquals(Collections.emptyList(), MineScreens.texts(list, R.id.tv_collect));
        tab(R.id.tv_collect_spot);
        assertEquals(Arrays.asList("14", "6"), MineScreens.texts(list, R.id.tv_item_collent_dianzhannum));
        for (View count : MineScreens.rows(list, R.id.rl_item_collent_dianzhan)) {
            assertEquals("a row reused from the food tab shows its voice count again", View.VISIBLE, count.getVisibility());
        }
    }

    @Test
    public void aRowOpensItsDetailScreen() {
        // The first spot row opens MuseumActivity with its id under SPOT_ID. Food and hotel rows
        // open RimDetailsActivity with the id under SPOT_DETAILS_DATA and a spot_type.
        MineScreens.rows(list, R.id.rl_item_collent).get(0).performClick();
        Device.idle();
        Intent museum = started(collect);
        assertEquals(MuseumActivity.class.getName(), museum.getComponent().getClassName());
        assertEquals("4001", museum.getStringExtra("SPOT_ID"));

        tab(R.id.tv_collect_food);
        MineScreens.rows(list, R.id.rl_item_collent).get(1).performClick();
        Device.idle();
        Intent food = started(collect);
        assertEquals(RimDetailsActivity.class.getName(), food.getComponent().getClassName());
        assertEquals("3502", food.getStringExtra("SPOT_DETAILS_DATA"));
        assertEquals(2, food.getIntExtra("spot_type", 0));

        tab(R.id.tv_collect_zhusu);
        MineScreens.rows(list, R.id.rl_item_collent).get(0).performClick();
        Device.idle();
        // Launching the started Intent shows that the detail screen loads the hotel's own data:
        // its name in the title and one row in its list.
        RimDetailsActivity hotel = launch(RimDetailsActivity.class, started(collect));
        assertEquals("西湖国宾馆", ((TextView) hotel.findViewById(R.id.tv_globle_title)).getText().toString());
        assertEquals(1, ((ListView) hotel.findViewById(R.id.lv_rim_details)).getAdapter().getCount());
    }

    /** As the detail screens do it: the toggle on /user/collect, then the IS_COLLECT event. */
    private void toggle(String id, String flag) {
        // The fixed token, user 10001 and the "1" field fill the request as a detail screen would.
        // Flag "1" adds the place and "0" removes it.
        CollectData data = new CollectData("token", "10001", AppConfig.PLATFORM, AppConfig.VERSION_WX, id, "1", flag);
        OkHttpUtils.postString().url(API.baseUrl + API.Get_collect).mediaType(API.type).content(new Gson().toJson(data))
                .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        // The event is posted only after the backend replies, so the screen
                        // reloads a list that already holds the change.
                        EventBus.getDefault().post(new EventResult("IS_COLLECT"));
                    }
                });
        Device.idle();
    }

    @Test
    public void whatTheDetailScreensCollectIsListed() {
        // Adding 2002 puts it first in the spot tab, and removing 2001 drops the last row, so the
        // newest collection leads the list.
        toggle("2002", "1");
        assertEquals(Arrays.asList("故宫", "浙江省博物馆", "西湖"), MineScreens.texts(list, R.id.tv_collect));
        toggle("2001", "0");
        assertEquals(Arrays.asList("故宫", "浙江省博物馆"), MineScreens.texts(list, R.id.tv_collect));
        tab(R.id.tv_collect_yule);
        // A toggle made while the yule tab is open shows up in that tab.
        toggle("3505", "1");
        assertEquals(Collections.singletonList("宋城"), MineScreens.texts(list, R.id.tv_collect));
    }
}
