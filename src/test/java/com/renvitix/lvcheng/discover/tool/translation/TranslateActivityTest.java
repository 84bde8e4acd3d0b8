/*
 * Drives the translator, opened with langId 3, through three paths: typing and pressing Enter,
 * holding one of the two voice buttons with a scripted Session.spokenPhrase, and choosing another
 * language in VoiceTypeActivity and handing its result back. The history DAO is emptied before
 * each test, so row counts and indexes start from zero. Session.spokenPhrase is cleared after each
 * test, so a phrase set in one test is not heard in the next. Results are found on screen through
 * Screen.text and Screen.texts.
 */
package com.renvitix.lvcheng.discover.tool.translation;

import static com.renvitix.lvcheng.discover.Screen.text;
import static com.renvitix.lvcheng.discover.Screen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnotec.speechkit.Session;
import com.renvitix.device.Device;
import com.renvitix.lvcheng.AppTestCase;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.db.DaoFactory;
import com.renvitix.lvcheng.common.db.IBaseDao;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The translator as the Tools grid opens it for 东京 (right side 日语): typed and spoken, saved, read aloud. */
public class TranslateActivityTest extends AppTestCase {
    /**
     * GoTranslateModel rows read through a DAO from DaoFactory; the tests read them back to see
     * which translations were kept and with which language codes.
     */
    private IBaseDao<GoTranslateModel> history;

    @Before
    public void emptyHistory() {
        history = DaoFactory.createGenericDao(RuntimeEnvironment.getApplication(), GoTranslateModel.class);
        history.deleteAll();
    }

    @After
    public void silence() {
        Session.spokenPhrase = null;
    }

    private TranslateActivity open() {
        // The first test reads 日语 back from the right-hand label after opening with this langId.
        return launch(TranslateActivity.class, new Intent().putExtra("langId", "3"));
    }

    /**
     * Sets the input text and sends an Enter key-down to the activity as a keyboard would, then
     * idles so the translation and the history write finish before the caller asserts.
     */
    private static void typeAndEnter(TranslateActivity a, String text) {
        ((TextView) a.findViewById(R.id.et_content)).setText(text);
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Device.idle();
    }

    /**
     * Holds a voice button: the phrase is set first so the speech session reports it as heard,
     * then a down event and an up event 500 ms later reach the button, with an idle step after
     * each so callbacks run in between. A null phrase means nothing was heard.
     */
    private static void say(TranslateActivity a, int button, String phrase) {
        Session.spokenPhrase = phrase;
        long t = SystemClock.uptimeMillis();
        a.findViewById(button).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Device.idle();
        a.findViewById(button).dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 1, 1, 0));
        Device.idle();
    }

    @Test
    public void typedTextIsTranslatedKeptAndReadAloud() {
        TranslateActivity translate = open();
        assertEquals("日语", ((TextView) translate.findViewById(R.id.tv_right_type)).getText().toString());
        typeAndEnter(translate, "你好");
        assertNotNull(text(translate, "こんにちは"));
        GoTranslateModel saved = history.queryAll().get(0);
        assertEquals("zh", saved.getFrom_translate_type());
        assertEquals("jp", saved.getTo_translate_type());
        String spoken = "";
        // The tts=== log tag records each playback callback, so the joined sequence proves the
        // reply was played from audio through to success, in that order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("tts===")) spoken += item.msg.trim() + " ";
        assertEquals("onAudio onBeginPlaying onFinishedPlaying onSuccess ", spoken);
        // The progress dialog must be dismissed once playback has finished.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A freshly opened translator shows the earlier translation again, so saved history is
        // shown on open.
        assertNotNull(text(open(), "こんにちは"));

        // Empty input is refused with a toast and adds no row, so the count stays at one.
        typeAndEnter(translate, "");
        assertEquals("请输入要翻译的内容", ShadowToast.getTextOfLatestToast());
        assertEquals(1, history.queryAll().size());
    }

    @Test
    public void spokenOnEitherSideIsTranslatedToTheOther() {
        TranslateActivity translate = open();
        translate.findViewById(R.id.ib_voice_type).performClick();
        // The left button takes the left language and the right one the right language: Chinese 谢谢
        // comes out in Japanese, and Japanese いくらですか comes out in Chinese.
        say(translate, R.id.bt_chinese, "谢谢");
        say(translate, R.id.bt_english, "いくらですか");
        List<String> shown = texts(translate);
        assertTrue(shown.containsAll(java.util.Arrays.asList("谢谢", "ありがとう", "いくらですか", "多少钱")));
        // The row saved from the right-hand button, the second one, carries is_sucess 2.
        assertEquals("2", history.queryAll().get(1).getIs_sucess());

        // A phrase the backend cannot translate gives the 400 error toast, and neither it nor the
        // null phrase after it adds a row, so the count stays at two.
        say(translate, R.id.bt_chinese, "我想吃饺子");
        assertEquals("ERROR_400:无法翻译: 我想吃饺子", ShadowToast.getTextOfLatestToast());
        say(translate, R.id.bt_chinese, null);
        assertEquals(2, history.queryAll().size());
    }

    @Test
    public void chosenLanguagesAreUsedAndOneWithoutVoiceIsNotReadAloud() {
        TranslateActivity translate = open();
        // Tapping a language label starts VoiceTypeActivity. The test launches that screen with
        // the very intent, clicks a row and passes its result back through receiveResult, as the
        // framework would.
        translate.findViewById(R.id.tv_left_type).performClick();
        Intent ask = started(translate);
        VoiceTypeActivity choose = launch(VoiceTypeActivity.class, ask);
        ListView languages = choose.findViewById(R.id.lv_voice_type);
        // Row 1 is 英语, which then shows on the left label and lets English input translate to
        // Japanese.
        languages.performItemClick(null, 1, 1);
        shadowOf(translate).receiveResult(ask, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertEquals("英语", ((TextView) translate.findViewById(R.id.tv_left_type)).getText().toString());
        typeAndEnter(translate, "Thank you!");
        assertNotNull(text(translate, "ありがとう"));

        translate.findViewById(R.id.tv_right_type).performClick();
        ask = started(translate);
        choose = launch(VoiceTypeActivity.class, ask);
        ((ListView) choose.findViewById(R.id.lv_voice_type)).performItemClick(null, 4, 4);
        shadowOf(translate).receiveResult(ask, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        typeAndEnter(translate, "Goodbye");
        // Row 4 on the right gives a language whose translation is shown but cannot be played, so
        // the 不支持播放! toast appears and no dialog stays open.
        assertNotNull(text(translate, "안녕히 가세요"));
        assertEquals("不支持播放!", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
