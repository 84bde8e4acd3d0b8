/*
 * Re-edits footprints from the second footprint list through its more menu and checks what the
 * backend then holds. The first test changes one footprint's text, deletes its voice and adds a
 * gallery picture. The posted record must then hold the new text and three uploads, each of type 1
 * with a name starting img, and the list row must show the new text. It then edits the text of a
 * footprint that has no uploads. The other tests check that the sort screen gets three entries and
 * that the editor opens with no footprint given.
 */
package com.renvitix.lvcheng.editfoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvitix.device.Device;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.track.FootTestCase;
import com.renvitix.lvcheng.track.MyFootPrintTwoActivity;

import me.crosswall.photo.pick.PickPhotosActivity;

import org.junit.Test;

public class EditFootActivtyTest extends FootTestCase {

    @Test
    public void anEditedFootprintGoesUpWithItsNewTextAndPicturesAndWithoutItsVoice() throws Exception {
        MyFootPrintTwoActivity mine = launch(MyFootPrintTwoActivity.class);
        // Row index 2 opens the footprint whose record is later read back as 9001.
        click(mine, R.id.id_more_myFoot_two, 2);
        tap(mine, "重新编辑");
        EditFootActivty edit = next(mine, EditFootActivty.class);
        assertEquals("断桥边的早晨，湖面起了雾。", text(edit, R.id.ce_edit_content));
        ((TextView) edit.findViewById(R.id.ce_edit_content)).setText("雾散了，看见了雷峰塔。");
        click(edit, R.id.ib_edit_audio_delete);
        click(edit, R.id.ib_edit_add);
        PickPhotosActivity gallery = next(edit, PickPhotosActivity.class);
        // The picker is answered with a generated PNG and control returns to the editor, as a real
        // gallery pick would.
        answer(gallery, png("tower.png", 0xFF996633));
        returnTo(edit, gallery);
        click(edit, R.id.tv_edit_activity);
        // Idle runs five times so that work queued by earlier queued work also runs before the
        // backend is read.
        for (int i = 0; i < 5; i++) Device.idle();

        JsonObject foot = footprint("9001");
        assertEquals("雾散了，看见了雷峰塔。", foot.get("text").getAsString());
        StringBuilder types = new StringBuilder();
        for (JsonElement f : foot.getAsJsonArray("uploadData")) {
            types.append(f.getAsJsonObject().get("fileType").getAsString());
            assertTrue(f.getAsJsonObject().get("fileName").getAsString().startsWith("img"));
        }
        // Every remaining upload is type 1 and there are three; the deleted voice sends nothing.
        assertEquals("111", types.toString());
        // The list row for index 2 must show the new text without being reopened.
        assertEquals("雾散了，看见了雷峰塔。", text(mine, R.id.id_content_text_two, 2));

        // a footprint with no uploads: its new text alone goes up
        click(mine, R.id.id_more_myFoot_two, 0);
        tap(mine, "重新编辑");
        EditFootActivty textOnly = next(mine, EditFootActivty.class);
        ((TextView) textOnly.findViewById(R.id.ce_edit_content)).setText("展厅里人不多。");
        click(textOnly, R.id.tv_edit_activity);
        for (int i = 0; i < 5; i++) Device.idle();
        assertEquals("展厅里人不多。", footprint("9003").get("text").getAsString());
    }

    @Test
    public void theSortScreenGetsThePicturesAndTheVoice() {
        MyFootPrintTwoActivity mine = launch(MyFootPrintTwoActivity.class);
        click(mine, R.id.id_more_myFoot_two, 2);
        tap(mine, "重新编辑");
        EditFootActivty edit = next(mine, EditFootActivty.class);
        click(edit, R.id.tv_globle_ok);
        // The sort screen is started with a data list of three paths for this footprint's pictures
        // and voice.
        assertEquals(3, started(edit).getStringArrayListExtra("data").size());
    }

    @Test
    public void theScreenOpensWithoutAFootprint() {
        // With no footprint in the intent the editor still opens and does not finish itself.
        assertFalse(launch(EditFootActivty.class).isFinishing());
    }
}
