/*
 * Robolectric tests for the album screen, opened with the extras the museum grid sends. One test
 * pages through the album's exhibits and plays the one shown; the other checks that an unknown
 * album id is refused with a toast. The @After releases the player.
 */
package com.renvitix.lvcheng.bourn.activity.museum.albums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.renvitix.device.Device;
import com.renvitix.lvcheng.AppTestCase;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.audio.AudioWife;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

public class AlbumsDetailActivityTest extends AppTestCase {

    @After
    public void stopAudio() {
        AudioWife.getInstance().release();
    }

    /** As the museum grid opens an album. */
    private AlbumsDetailActivity open(String albumId) {
        return launch(AlbumsDetailActivity.class, new Intent().putExtra("albumsName", "越地长歌")
                .putExtra("spotName", "浙江省博物馆").putExtra("spotId", albumId).putExtra("Id", "4001"));
    }

    private static String text(AlbumsDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void albumPagesThroughItsExhibitsAndPlaysTheShownOne() {
        // Every media source reports a length of 10000 ms and no preparation delay, so the shadow
        // player can prepare and start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        AlbumsDetailActivity a = open("5501");
        assertEquals("浙江省博物馆-越地长歌", text(a, R.id.tv_name_title_web));
        // The position label is one-based while the pager is zero-based: item 2 shows as 3/5.
        assertEquals("位置: 1/5", text(a, R.id.tv_voice_num));
        assertEquals("河姆渡双鸟朝阳纹象牙蝶形器", text(a, R.id.tv_name_album));
        a.findViewById(R.id.iv_item_album_play).performClick();
        Device.idle();
        assertTrue(AudioWife.IsPlayIng);
        assertEquals("50011", AudioWife.PointID);

        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(2);
        assertEquals("位置: 3/5", text(a, R.id.tv_voice_num));
        assertEquals("越王者旨於睗剑", text(a, R.id.tv_name_album));
        // The 01:19 shown comes from the album's data, not from the player's stubbed 10000 ms,
        // which would read 00:10.
        assertEquals("01:19", text(a, R.id.tv_itme_scenic_count_time));
    }

    @Test
    public void unknownAlbumIsRefused() {
        open("5999");
        assertEquals("ERROR_200:专辑不存在", ShadowToast.getTextOfLatestToast());
    }
}
