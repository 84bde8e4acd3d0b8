/*
 * Walks the two talent application screens. Step one is reached from the Mine screen after login,
 * with region 中国 saved. Its tests change the nationality through the address screen's result,
 * upload a cropped avatar, and show that a user lacking both phone and email is refused. Step two
 * records the clip the test microphone hands back, counts down the 500-character intro, and adds
 * photos from a picker result. The static Microphone.heard is cleared after each test so no clip
 * carries into the next.
 */
package com.renvitix.lvcheng.mine.talent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvitix.device.Device;
import com.renvitix.device.Microphone;
import com.renvitix.lvcheng.AppTestCase;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.mine.MineActivity;
import com.renvitix.lvcheng.mine.MineScreens;
import com.renvitix.lvcheng.repository.Repository;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class TalentApplyTest extends AppTestCase {

    @After
    public void quiet() {
        Microphone.heard = null;
    }

    /**
     * Opens step one the way a user does: the talent row on the Mine screen starts it, and that
     * exact intent is launched.
     */
    private TalentApply_OneActivity stepOne(String userId) {
        MineScreens.login(userId);
        SpUtil.save(Repository.LOGIN_USER_REGION, "中国");
        MineActivity mine = launch(MineActivity.class);
        mine.findViewById(R.id.rl_mine_talent).performClick();
        return launch(TalentApply_OneActivity.class, started(mine));
    }

    /** The country chosen as the address screen (opened with flag false) hands it back. */
    private void chooseCountry(TalentApply_OneActivity one, String country) {
        one.findViewById(R.id.rl_country_user_talent).performClick();
        Intent asked = started(one);
        // Reading the extra with a default of true makes a missing flag fail this check.
        assertEquals(false, asked.getBooleanExtra("flag", true));
        // The faked address result must carry CHANGE_ADDRESS_STADA 200 and the chosen region.
        shadowOf(one).receiveResult(asked, Activity.RESULT_OK,
                new Intent().putExtra("CHANGE_ADDRESS_STADA", 200).putExtra("region", country));
        Device.idle();
    }

    private String country(TalentApply_OneActivity one) {
        return ((TextView) one.findViewById(R.id.tv_country_talent)).getText().toString();
    }

    @Test
    public void stepOneKeepsTheApplicantsNationality() {
        TalentApply_OneActivity one = stepOne("10001");
        // Before any change the label shows the profile's full address, 中国 浙江 杭州.
        assertEquals("中国 浙江 杭州", country(one));
        chooseCountry(one, "日本");
        assertEquals("信息修改成功!日本", ShadowToast.getTextOfLatestToast());
        // A successful change shows a toast and is also written to user 10001's talent record in
        // the backend.
        assertEquals("日本", backend.seed("mine").getAsJsonObject("talents").getAsJsonObject("10001").get("nationality").getAsString());
        // With the saved region blanked, a new step-one screen must still show 日本, so the value
        // comes from the server rather than the preference.
        SpUtil.save(Repository.LOGIN_USER_REGION, "");
        assertEquals("日本", country(launch(TalentApply_OneActivity.class)));

        // The button on step one opens step two.
        one.findViewById(R.id.btn_mine_invitation).performClick();
        assertEquals(TalentApply_TwoActivity.class.getName(), started(one).getComponent().getClassName());
    }

    @Test
    public void stepOneUploadsTheCroppedAvatar() throws Exception {
        TalentApply_OneActivity one = stepOne("10001");
        File head = MineScreens.photo("head.png");
        one.findViewById(R.id.riv_user_talent).performClick();
        // The avatar popup's photo button starts a picker; its result leads to a crop screen,
        // whose result gives the path to upload.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.bt_addimage_photo).performClick();
        shadowOf(one).receiveResult(started(one), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(head)));
        Intent crop = started(one);
        shadowOf(one).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(Repository.CORP, head.getPath()));
        Device.idle();
        // The upload is checked by file name under img/ in the backend's file store.
        assertTrue(backend.files.containsKey("img/" + head.getName()));
    }

    @Test
    public void anApplicantWithoutPhoneOrEmailIsRefused() {
        // Blanking user 10002's email in the seed makes the server refuse with its phone-or-email
        // error.
        for (com.google.gson.JsonElement u : backend.seed("account").getAsJsonArray("users")) {
            if ("10002".equals(u.getAsJsonObject().get("id").getAsString())) u.getAsJsonObject().addProperty("email", "");
        }
        TalentApply_OneActivity one = stepOne("10002");
        String before = country(one);
        chooseCountry(one, "日本");
        assertEquals("ERROR_500:请先绑定手机或邮箱", ShadowToast.getTextOfLatestToast());
        // On refusal the country label keeps its earlier value.
        assertEquals(before, country(one));
    }

    @Test
    public void stepTwoRecordsAndUploadsTheVoiceAndTakesPhotos() throws Exception {
        MineScreens.login("10001");
        // A temporary AMR file with fixed bytes is what the test microphone hands back, so the
        // uploaded bytes can be compared exactly.
        File clip = File.createTempFile("intro", ".amr");
        Files.write(clip.toPath(), "#!AMR\nhello".getBytes("UTF-8"));
        Microphone.heard = clip;
        TalentApply_TwoActivity two = launch(TalentApply_TwoActivity.class);
        ((EditText) two.findViewById(R.id.et_text_intro_talent)).setText("十年杭州导游");
        // The counter shows characters left: 500 minus the 6-character intro gives 494.
        assertEquals("494/500", ((TextView) two.findViewById(R.id.tv_count_intro_talent)).getText().toString());

        // Two clicks start and stop one recording, and the count then reads 1.
        two.findViewById(R.id.iv_record).performClick();
        two.findViewById(R.id.iv_record).performClick();
        assertEquals("1", ((TextView) two.findViewById(R.id.tv_record_num)).getText().toString());
        two.findViewById(R.id.iv_record_save).performClick();
        Device.idle();
        JsonObject talent = backend.seed("mine").getAsJsonObject("talents").getAsJsonObject("10001");
        String voice = talent.get("voiceName").getAsString();
        // The server stores the voice under voice/ with an .amr name, and the stored bytes must
        // equal the clip's bytes.
        assertTrue(voice.startsWith("voice/") && voice.endsWith(".amr"));
        assertEquals("#!AMR\nhello", new String(backend.files.get(voice), "UTF-8"));

        two.findViewById(R.id.tv_mien_num).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.bt_addimage_camera).performClick();
        Intent picker = started(two);
        // Picked paths come back under the picker's string-list extra; two paths make the count 2,
        // and the grid's first item carries the first path.
        ArrayList<String> photos = new ArrayList<>(Arrays.asList(clip.getParent() + "/a.jpg", clip.getParent() + "/b.jpg"));
        shadowOf(two).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("extra_string_array_list", photos));
        assertEquals("2", ((TextView) two.findViewById(R.id.tv_mien_num)).getText().toString());
        assertEquals(photos.get(0), ((MienInfo) ((GridView) two.findViewById(R.id.gv_mien_img)).getAdapter().getItem(0)).getMien_url());
    }

    @Test
    public void theIntroStopsAtFiveHundredCharacters() {
        MineScreens.login("10001");
        TalentApply_TwoActivity two = launch(TalentApply_TwoActivity.class);
        EditText intro = two.findViewById(R.id.et_text_intro_talent);
        // 495 characters plus 10 appended would make 505, but the field holds 500 and the counter
        // shows 0 left.
        intro.setText("a".repeat(495));
        intro.append("bcdefghijk");
        assertEquals(500, intro.getText().length());
        assertEquals("0/500", ((TextView) two.findViewById(R.id.tv_count_intro_talent)).getText().toString());
    }
}
