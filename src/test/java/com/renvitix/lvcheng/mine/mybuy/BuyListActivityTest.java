/*
 * Checks the purchased-places list and the per-place voice list for logged-in user 10001. The list
 * must show a bought place once, with its region and voice count, and a tap must open that place's
 * map. A bought place's voices must load and play. A place that was not bought must be refused by
 * the server and leave the list empty.
 */
package com.renvitix.lvcheng.mine.mybuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvitix.device.Device;
import com.renvitix.lvcheng.AppTestCase;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.audio.AudioWife;
import com.renvitix.lvcheng.bourn.activity.SpotMapActvity;
import com.renvitix.lvcheng.mine.MineScreens;
import com.renvitix.lvcheng.repository.API;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

public class BuyListActivityTest extends AppTestCase {

    @Before
    public void loggedIn() {
        MineScreens.login("10001");
    }

    @Test
    public void boughtPlacesOpenTheirMap() {
        BuyListActivity bought = launch(BuyListActivity.class);
        RecyclerView list = bought.findViewById(R.id.xre_buy_list_mine);
        List<String> names = MineScreens.texts(list, R.id.tv_title_item_mybuy);
        // Rows are matched by position: the index of the title found here picks the same row in
        // the country, count and clickable-row lists.
        int gugong = names.indexOf("故宫");
        assertTrue(gugong >= 0);
        assertEquals("中国-北京", MineScreens.texts(list, R.id.tv_country_item_mybuy).get(gugong));
        assertEquals("bought once, by coupon", 1, java.util.Collections.frequency(names, "故宫"));
        assertEquals("its voices, as its destination row counts them", "3", MineScreens.texts(list, R.id.tv_num_item_mybuy).get(gugong));

        MineScreens.rows(list, R.id.ll_item_buy).get(gugong).performClick();
        // Taken from the application's queue of started activities; the map must receive place id
        // 2002 as SPOT_ID.
        Intent map = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SpotMapActvity.class.getName(), map.getComponent().getClassName());
        assertEquals("2002", map.getStringExtra("SPOT_ID"));
    }

    /**
     * Opens the voice screen the way the list does, passing the place's id and name as extras.
     */
    private BuyExplainActivity voicesOf(String placeId, String placeName) {
        return launch(BuyExplainActivity.class, new Intent().putExtra("placeId", placeId).putExtra("placeName", placeName));
    }

    @Test
    public void aBoughtPlacesVoicesPlay() {
        RecyclerView list = voicesOf("2002", "故宫").findViewById(R.id.xre_view_explain);
        assertEquals(Arrays.asList("太和殿", "乾清宫"), MineScreens.texts(list, R.id.tv_title2));
        assertEquals("故宫", MineScreens.texts(list, R.id.tv_title1).get(0));

        // The second play button must load the second voice; after the idle, the player's static
        // point id and audio path show which clip it loaded.
        View play = MineScreens.rows(list, R.id.ibtn_play).get(1);
        play.performClick();
        Device.idle();
        assertEquals("3202", AudioWife.PointID);
        assertEquals(API.imgBaseUrl + "voice/qianqinggong.mp3", AudioWife.myInfo.getAudioPath());
    }

    @Test
    public void voicesOfAPlaceNotBoughtAreRefused() {
        RecyclerView list = voicesOf("2001", "西湖").findViewById(R.id.xre_view_explain);
        // The server's refusal reaches the user as a toast, and no voice rows are built.
        assertEquals("ERROR_200您还没有购买西湖的讲解", ShadowToast.getTextOfLatestToast());
        assertEquals(0, MineScreens.texts(list, R.id.tv_title2).size());
    }
}
