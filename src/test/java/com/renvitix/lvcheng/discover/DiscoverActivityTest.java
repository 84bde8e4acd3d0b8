/*
 * Exercises the Discover screen through Screen's visible-text lookup and tap. It checks that the
 * strategy list shows only 杭州's strategies and opens one only after login, and that it pages ten
 * at a time until a page comes back empty. It also checks that must-see lists lead to the museum
 * or place screens and show a notice when empty, that the radio tab lists city then country
 * radios, and that an unknown city gets an error toast. Screens that Discover starts are launched
 * by hand from the intents it recorded.
 */
package com.renvitix.lvcheng.discover;

import static com.renvitix.lvcheng.discover.Screen.tap;
import static com.renvitix.lvcheng.discover.Screen.text;
import static com.renvitix.lvcheng.discover.Screen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvitix.device.Device;
import com.renvitix.lvcheng.AppTestCase;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.bourn.activity.RimDetailsActivity;
import com.renvitix.lvcheng.bourn.activity.museum.MuseumActivity;
import com.renvitix.lvcheng.common.activity.WebActivity;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.discover.radio.details.RadioDetailsActivity;
import com.renvitix.lvcheng.discover.strategy.must.MustActivity;
import com.renvitix.lvcheng.login.activity.activity.LoginActivity;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.Repository;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The Discover tab (as Home opens it for 杭州): strategies with paging and the login gate, must-see lists, radio. */
public class DiscoverActivityTest extends AppTestCase {
    /**
     * Reassigned in each test; JUnit creates a new instance for each test method, so it never
     * carries a value between tests.
     */
    private DiscoverActivity discover;

    private DiscoverActivity open(String cityId, String cityName) {
        // GET_ADList is the App helper's: here it has no ads for the lists (the header still shows)
        backend.route(API.GET_ADList, (req, s) -> new JsonArray());
        return launch(DiscoverActivity.class, new Intent().putExtra("cityId", cityId).putExtra("cityName", cityName));
    }

    @Test
    public void strategyListOpensItsPageOnlyWhenLoggedIn() throws Exception {
        discover = open("102", "杭州");
        assertNotNull(text(discover, "杭州两日游"));
        assertNotNull(text(discover, "西湖博物馆半日"));
        // Another city's strategy must not appear, proving the list is filtered by cityId 102.
        assertNull(text(discover, "北京故宫一日"));

        tap(discover, "杭州两日游");
        assertEquals(LoginActivity.class.getName(), started(discover).getComponent().getClassName());

        // Setting only the logged-in flag is enough to open the gate.
        SpUtil.save(Repository.USER_ISLOGIN, true);
        tap(discover, "杭州两日游");
        Intent web = started(discover);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(backend.url() + "/file/html/strategy/6001.html", web.getStringExtra("webUrl"));
        assertEquals("6001", web.getStringExtra("strategyId"));
        // the page the web view shows names the days and their places in order
        String page = new String(new java.net.URL(web.getStringExtra("webUrl")).openStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        assertEquals("杭州两日游 杭州两日游 第1天 西湖 建议游玩 3 小时 断桥残雪 建议游玩 1 小时 雷峰塔 建议游玩 1.5 小时 "
                + "第2天 浙江省博物馆 建议游玩 2 小时 苏堤春晓 建议游玩 1 小时", page.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim());
    }

    @Test
    public void strategiesComeTenAPageUntilNoneAreLeft() {
        // Adds ten copies of the seed's first strategy to the backend seed before launch, with ids
        // 6101 to 6110 and titles 杭州攻略1 to 杭州攻略10.
        JsonArray all = backend.seed("discover").getAsJsonArray("strategies");
        for (int i = 1; i <= 10; i++) {
            JsonObject st = all.get(0).getAsJsonObject().deepCopy();
            st.addProperty("id", String.valueOf(6100 + i));
            st.addProperty("title", "杭州攻略" + i);
            all.add(st);
        }
        discover = open("102", "杭州");
        RecyclerView list = discover.findViewById(R.id.xre_view_discover);
        int firstPage = list.getAdapter().getItemCount();
        // Three rounds of scrolling to the end and reporting the idle scroll state: the first two
        // load pages 2 and 3, and page 3 is empty. With 10 rows plus the footer, 11 items become
        // 13, then 12, which is 11 + 2 - 1.
        for (int i = 0; i < 3; i++) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            Device.idle();
            list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            Device.idle();
        }
        // page 1: 10 rows (+ load-more footer); page 2: the last 2; page 3 empty: the footer goes
        assertEquals(firstPage + 2 - 1, list.getAdapter().getItemCount());
        assertNotNull(text(discover, "杭州攻略10"));
    }

    @Test
    public void mustSeeListOpensMuseumOrPlaceAndTellsWhenACategoryIsEmpty() {
        discover = open("102", "杭州");
        // The must-see sights list is identified by vsType 1 in the intent.
        tap(discover, "必去景点");
        Intent must = started(discover);
        assertEquals("1", must.getStringExtra("vsType"));
        MustActivity sights = launch(MustActivity.class, must);
        // The same list opens museums and plain places on different screens: the museum with
        // SPOT_ID 4001, the place with SPOT_DETAILS_DATA 2001.
        tap(sights, "浙江省博物馆");
        Intent museum = started(sights);
        assertEquals(MuseumActivity.class.getName(), museum.getComponent().getClassName());
        assertEquals("4001", museum.getStringExtra("SPOT_ID"));
        tap(sights, "西湖");
        Intent place = started(sights);
        assertEquals(RimDetailsActivity.class.getName(), place.getComponent().getClassName());
        assertEquals("2001", place.getStringExtra("SPOT_DETAILS_DATA"));

        tap(discover, "必去美食");
        MustActivity food = launch(MustActivity.class, started(discover));
        tap(food, "楼外楼");
        // The food entry opens the same place screen, whose title comes from the entry that was
        // tapped.
        RimDetailsActivity louwailou = launch(RimDetailsActivity.class, started(food));
        assertEquals("楼外楼", ((TextView) louwailou.findViewById(R.id.tv_globle_title)).getText().toString());

        tap(discover, "必去体验");
        MustActivity experience = launch(MustActivity.class, started(discover));
        assertNotNull(text(experience, "体验场所正在发掘中..."));
    }

    @Test
    public void radioTabListsCityThenCountryRadiosOpensOneAndRefusesAnUnknownCity() {
        discover = open("102", "杭州");
        tap(discover, "电台");
        List<String> shown = texts(discover);
        // Starts at the city heading so that tab labels and header texts above it are dropped; if
        // the heading is missing, indexOf gives -1 and subList throws.
        List<String> radios = shown.subList(shown.indexOf("城市电台"), shown.size());
        assertEquals(Arrays.asList("城市电台", "西湖的传说", "断桥边的千年故事，一段一段讲给你听。", "灵隐寺晨钟",
                "清晨的钟声与飞来峰的石刻。", "国家电台", "中国之声旅行版", "从北到南的旅行故事。"), radios);

        tap(discover, "西湖的传说");
        Intent radio = started(discover);
        assertEquals(RadioDetailsActivity.class.getName(), radio.getComponent().getClassName());
        assertEquals("7001", radio.getStringExtra("radioId"));

        tap(discover, "攻略");
        assertNotNull(text(discover, "杭州两日游"));

        // A fresh screen for unknown city 999; the backend's error reaches the user only as the
        // toast text, shown once the radio tab is tapped.
        tap(open("999", "无名"), "电台");
        assertEquals("ERROR-203:城市不存在: 999", ShadowToast.getTextOfLatestToast());
    }
}
