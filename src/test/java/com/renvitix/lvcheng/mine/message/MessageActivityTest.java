/*
 * Checks the message screen. A signed-in user sees their own messages and the shared notices,
 * newest first, and a tapped row opens its page in WebActivity. A signed-out user gets the
 * backend's refusal and an empty list.
 */
package com.renvitix.lvcheng.mine.message;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.renvitix.device.Device;
import com.renvitix.lvcheng.AppTestCase;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.activity.WebActivity;
import com.renvitix.lvcheng.mine.MineScreens;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

public class MessageActivityTest extends AppTestCase {

    @Test
    public void messagesNewestFirstOpenTheirPage() {
        MineScreens.login("10001");
        MessageActivity messages = launch(MessageActivity.class);
        RecyclerView list = messages.findViewById(R.id.xrl_message_mine);
        // The first title is user 10001's own message, the newest, ahead of the two notices.
        assertEquals(Arrays.asList("兑换成功", "五一出行提示", "绿橙上新: 杭州景点讲解"),
                MineScreens.texts(list, R.id.tv_title_message_item));
        assertEquals("2024-05-06 20:15", MineScreens.texts(list, R.id.tv_time_message_item).get(0));

        MineScreens.rows(list, R.id.ll_message_item).get(1).performClick();
        Device.idle();
        // The started Intent is read from the application, where the row's click records it.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("五一出行提示", web.getStringExtra("webTitle"));
        // The page address is built on the test backend's base URL, so it follows wherever the
        // backend runs.
        assertEquals(backend.url() + "/file/html/notice-mayday.html", web.getStringExtra("webUrl"));
    }

    @Test
    public void anotherUserSeesOnlyTheNotices() {
        // User 10002 has no messages of their own, so only the two notices remain, in the same
        // order.
        MineScreens.login("10002");
        RecyclerView list = launch(MessageActivity.class).findViewById(R.id.xrl_message_mine);
        assertEquals(Arrays.asList("五一出行提示", "绿橙上新: 杭州景点讲解"), MineScreens.texts(list, R.id.tv_title_message_item));
    }

    @Test
    public void signedOutIsRefused() {
        RecyclerView list = launch(MessageActivity.class).findViewById(R.id.xrl_message_mine);
        // The toast shows the backend's error code and message joined by a colon.
        assertEquals("Error_200:请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), MineScreens.texts(list, R.id.tv_title_message_item));
    }
}
