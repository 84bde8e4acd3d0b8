/*
 * Translates typed or spoken text between two chosen languages, stores each result as a
 * GoTranslateModel row and reads the translation aloud. The language list is fetched on start, and
 * the chosen sides update fromLang/toLang, the speech keys and the speech flags. Typed text is
 * sent on Enter and answered as message 300. Held speech buttons start a recognition transaction
 * whose final text is sent and answered as message 400. MyHandler parses each reply, inserts the
 * row, reloads the list and plays the newest row, while speech callbacks post message codes back
 * to it to show or hide the loading dialog and reset the row icons.
 */
package com.renvitix.lvcheng.discover.tool.translation;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.audio.AudioWife;
import com.renvitix.lvcheng.bourn.bean.BaseBean;
import com.renvitix.lvcheng.common.acp.Acp;
import com.renvitix.lvcheng.common.acp.AcpListener;
import com.renvitix.lvcheng.common.acp.AcpOptions;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.db.DaoFactory;
import com.renvitix.lvcheng.common.db.IBaseDao;
import com.renvitix.lvcheng.common.dialog.LoadingDialog;
import com.renvitix.lvcheng.common.utils.CommonUtils;
import com.renvitix.lvcheng.common.utils.DateUtil;
import com.renvitix.lvcheng.common.utils.HttpUtils;
import com.renvitix.lvcheng.common.utils.JsonUtil;
import com.renvitix.lvcheng.common.utils.LogUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.discover.tool.translation.nuancetts.Configuration;
import com.renvitix.lvcheng.common.utils.NetWorkUtil;
import com.renvitix.lvcheng.login.activity.view.ContainsEmojiEditText;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.AppConfig;
import com.renvitix.lvcheng.repository.Repository;
import com.ixnotec.speechkit.Audio;
import com.ixnotec.speechkit.AudioPlayer;
import com.ixnotec.speechkit.DetectionType;
import com.ixnotec.speechkit.Language;
import com.ixnotec.speechkit.Recognition;
import com.ixnotec.speechkit.RecognitionType;
import com.ixnotec.speechkit.ResultDeliveryType;
import com.ixnotec.speechkit.Session;
import com.ixnotec.speechkit.Transaction;
import com.ixnotec.speechkit.TransactionException;
import com.ixnotec.speechkit.Voice;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sinovoice.hcicloudsdk.android.tts.player.TTSPlayer;
import com.sinovoice.hcicloudsdk.api.HciCloudSys;
import com.sinovoice.hcicloudsdk.common.AuthExpireTime;
import com.sinovoice.hcicloudsdk.common.InitParam;
import com.sinovoice.hcicloudsdk.common.tts.TtsConfig;
import com.sinovoice.hcicloudsdk.common.tts.TtsInitParam;
import com.sinovoice.hcicloudsdk.player.TTSCommonPlayer;
import com.sinovoice.hcicloudsdk.player.TTSPlayerListener;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements AudioPlayer.Listener so the speech session's player reports the start and end of
 * playback to onBeginPlaying and onFinishedPlaying, which post the dialog and icon messages.
 */
public class TranslateActivity extends BaseActivity implements View.OnClickListener, AudioPlayer.Listener {


    private final String TAG = TranslateActivity.class.getSimpleName();
    private ImageButton ib_back;
    private TextView tv_left_type;
    private ImageButton ib_convert;
    private TextView tv_right_type;
    private LinearLayout ll_voice_manage;
    private ImageButton ib_chinese_type;
    private Button bt_chinese;
    private Button bt_english;
    private LinearLayout ll_edit_manage;
    private ImageButton ib_voice_type;
    private ContainsEmojiEditText et_content;
    private ListView lv_translate;
    private Intent mIntent;
    /**
     * Request codes for the two language pickers; onActivityResult compares the returned
     * resultCode, not the requestCode, against these same values, so the picker must answer with
     * them for a choice to apply.
     */
    private int resultCodeLeft = 0x32;
    private int resultCoderight = 0x3c;
    /**
     * Language entries parsed from the list reply (message 200); empty until that reply arrives,
     * and used by the pickers, by onActivityResult and by both reply handlers to find dataBean1.
     */
    private List<TranslateReturnBean.DataBean> total;
    /**
     * Source and target codes sent with typed text; spoken text from the right button sends them
     * reversed.
     */
    private String fromLang = "zh";
    private String toLang = "en";
    /**
     * True after the left speech button was pressed, false after the right one; decides the
     * request direction in baiduVoiceTranslate and the label and Is_sucess value ("1" or "2")
     * stored for a spoken translation.
     */
    private boolean leftAndrigth = true;
    /**
     * Built during field initialization with the no-argument Handler constructor, so it binds to
     * the thread that creates the activity and handleMessage runs there.
     */
    private MyHandler handler = new MyHandler();
    private ProgressBar pb_translate;
    /**
     * Rows loaded from the database; getDBdao replaces it on every reload, and positions given to
     * playTranslate index into it.
     */
    private List<GoTranslateModel> translateList = new ArrayList<>();
    private IBaseDao<GoTranslateModel> daoModel;
    private TranslateContentAdapter translateContentAdapter;

    private String capKay = "Tian-Tian";
    /**
     * Language strings given to recognize for the left and right buttons; switchLogic swaps them
     * and the pickers replace them.
     */
    private String left_speechKay = "cmn-CHN";
    private String right_speechKay = "jpn-JPN";
    /**
     * A value of "1" enables the matching speech button; any other value disables it and marks its
     * label as input only.
     */
    private String left_speech = "1";//语音合成
    private String right_speech = "1";//语音合成
    private String voiceFlag = "1";
    private String langId = "";
    LoadingDialog loadingDialog;
    private Animation letfAnimation;

    private Animation rightAnimation;
    AnimationDrawable animation1;
    AnimationDrawable animation2;
    /**
     * Language entry whose lan equals the target code of the latest reply; its capkey and voice
     * flag are copied into the saved row, and it keeps its earlier value when no entry matches.
     */
    private TranslateReturnBean.DataBean dataBean1;
    /**
     * Set when a request is sent and written as both create and edit time of the row built from
     * its reply.
     */
    private String time;
    private ImageView iv_record_icon;
    private AnimationDrawable videoAnimtion;
    private RelativeLayout rl_bd_speech;

    /**
     * Play buttons of the row that is animating now, kept so the next playback or message 6789 can
     * restore their still icons; null means no row is animating.
     */
    ImageButton left_viewanim, right_viewanim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translate);
        ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(this);
        // Id matched against the language entries in message 200 to preset the right side.
        langId = getIntent().getStringExtra("langId");
        initView();

        // The session is created after the views exist; its audio player reports to this activity,
        // so playback start and end reach the handler.
        speechSession = Session.Factory.session(this, Configuration.SERVER_URI, APP_KEY);
        speechSession.getAudioPlayer().setListener(this);
        // Earcons are ready before any touch can reach recognize, which passes them into the
        // transaction options.
        loadEarcons();

    }

    private void initView() {

        // TranslateAnimation takes absolute pixel offsets here: the left label moves from 100 px
        // right to 80 px left and the right label does the mirror image, each in 200 ms, when
        // switchLogic plays them.
        letfAnimation = new TranslateAnimation(100, -80, 0.1f, 0.1f);
        letfAnimation.setDuration(200);
        rightAnimation = new TranslateAnimation(-100, 80, 0.1f, 0.1f);
        rightAnimation.setDuration(200);

        ib_back = (ImageButton) findViewById(R.id.ib_back);
        tv_left_type = (TextView) findViewById(R.id.tv_left_type);
        ib_convert = (ImageButton) findViewById(R.id.ib_convert);
        tv_right_type = (TextView) findViewById(R.id.tv_right_type);
        ll_voice_manage = (LinearLayout) findViewById(R.id.ll_voice_manage);
        ib_chinese_type = (ImageButton) findViewById(R.id.ib_chinese_type);
        bt_chinese = (Button) findViewById(R.id.bt_chinese);
        bt_english = (Button) findViewById(R.id.bt_english);
        ll_edit_manage = (LinearLayout) findViewById(R.id.ll_edit_manage);
        ib_voice_type = (ImageButton) findViewById(R.id.ib_voice_type);
        et_content = (ContainsEmojiEditText) findViewById(R.id.et_content);
        lv_translate = (ListView) findViewById(R.id.lv_translate);
        pb_translate = (ProgressBar) findViewById(R.id.pb_translate);
        iv_record_icon = (ImageView) findViewById(R.id.iv_record_icon);
        rl_bd_speech = (RelativeLayout) findViewById(R.id.rl_bd_speech);
        // Tapping a saved row replays its translation with the tapped row view.
        lv_translate.setOnItemClickListener(new itemOnClick());
        // Runs after every view above is found, because initData sets listeners and drawables on
        // them.
        initData();
    }

    /**
     * Wires both speech buttons as press-and-hold controls: pressing starts or advances a
     * recognition, releasing stops the recording.
     */
    private void initBaDuVieo() {
        bt_chinese.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        // The left button asks for recording and phone permissions on every press,
                        // and the recording starts only inside onGranted.
                        Acp.getInstance(TranslateActivity.this).request(new AcpOptions.Builder()
                                .setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                                        Manifest.permission.RECORD_AUDIO,
                                        Manifest.permission.ACCESS_NETWORK_STATE,
                                        Manifest.permission.READ_PHONE_STATE,
                                        Manifest.permission.ACCESS_WIFI_STATE)
                                .build(), new AcpListener() {
                            @Override
                            public void onGranted() {

                                leftAndrigth = true;
                                videoAnimtion.start();

                                rl_bd_speech.setVisibility(View.VISIBLE);
                                // IDLE starts a new recognition with the left language key,
                                // LISTENING ends the current recording, and PROCESSING cancels the
                                // transaction that is waiting for a result.
                                switch (state) {
                                    case IDLE:
                                        recognize(left_speechKay);
                                        break;
                                    case LISTENING:
                                        stopRecording();
                                        break;
                                    case PROCESSING:
                                        cancel();
                                        break;
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                                ToastUtil.showToast("请打开权限!");
                            }
                        });

                        // Returning true on the down event skips the button's own touch handling
                        // while the rest of the gesture still goes to this listener.
                        return true;
                    // Releasing hides the overlay and ends capture; stopRecording does nothing
                    // while no transaction has been created yet.
                    case MotionEvent.ACTION_UP:
                        videoAnimtion.stop();
                        rl_bd_speech.setVisibility(View.GONE);
                        stopRecording();
                        break;
                }
                return false;
            }
        });
        bt_english.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        videoAnimtion.start();
                        // The right button does not request permissions; marking the right side
                        // makes the recognized text go from toLang to fromLang.
                        leftAndrigth = false;
                        rl_bd_speech.setVisibility(View.VISIBLE);

                        switch (state) {
                            case IDLE:
                                recognize(right_speechKay);
                                break;
                            case LISTENING:
                                stopRecording();
                                break;
                            case PROCESSING:
                                cancel();
                                break;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        videoAnimtion.stop();
                        rl_bd_speech.setVisibility(View.GONE);
                        stopRecording();
                        break;
                }

                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id; ids without a case here are ignored.
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.ib_convert://交换语种
                switchLogic();
                break;

            // mIntent is reused, and putExtras merges into its existing extras, so the
            // TRANSLATE_ISCHECK value of this click replaces the one from the previous click.
            case R.id.tv_left_type:
                mIntent.setClass(this, VoiceTypeActivity.class);
                Bundle mBundleleft = new Bundle();
                mBundleleft.putSerializable(Repository.TRANSLATE_TYPE, (Serializable) total);
                mBundleleft.putString(Repository.TRANSLATE_ISCHECK, "left");
                mIntent.putExtras(mBundleleft);

                startActivityForResult(mIntent, resultCodeLeft);
                break;

            case R.id.tv_right_type:
                mIntent.setClass(this, VoiceTypeActivity.class);
                Bundle mBundleright = new Bundle();
                mBundleright.putSerializable(Repository.TRANSLATE_TYPE, (Serializable) total);
                mBundleright.putString(Repository.TRANSLATE_ISCHECK, "right");
                mIntent.putExtras(mBundleright);
                startActivityForResult(mIntent, resultCoderight);
                break;

            // These two buttons toggle between the voice panel and the text input panel.
            case R.id.ib_chinese_type:
                ll_voice_manage.setVisibility(View.GONE);
                ll_edit_manage.setVisibility(View.VISIBLE);
                break;
            case R.id.ib_voice_type:
                ll_edit_manage.setVisibility(View.GONE);
                ll_voice_manage.setVisibility(View.VISIBLE);
                break;

        }

    }

    private void initData() {
        mIntent = new Intent();
        total = new ArrayList<>();

        // The background is set first so getBackground returns the AnimationDrawable started and
        // stopped by the speech buttons; the cast needs translate_audio_play to be an animation
        // drawable.
        iv_record_icon.setBackgroundResource(R.drawable.translate_audio_play);
        videoAnimtion = (AnimationDrawable) iv_record_icon.getBackground();

        ll_edit_manage.setVisibility(View.VISIBLE);
        ib_back.setOnClickListener(this);
        tv_left_type.setOnClickListener(this);
        tv_right_type.setOnClickListener(this);
        ib_chinese_type.setOnClickListener(this);
        ib_voice_type.setOnClickListener(this);

        bt_english.setOnClickListener(this);
        bt_chinese.setOnClickListener(this);
        ib_convert.setOnClickListener(this);

        // Database access, speech button wiring and the language list fetch all wait for the
        // storage permissions; a refusal closes the activity.
        Acp.getInstance(this).request(new AcpOptions.Builder()
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .build(), new AcpListener() {
            @Override
            public void onGranted() {
                getDBdao();
                initBaDuVieo();
                getTranslate();
            }

            @Override
            public void onDenied(List<String> permissions) {
                finish();
            }
        });
    }

    /**
     * Posts the base credentials to the language list endpoint; MyHandler case 200 reads msg.obj
     * as the JSON list.
     */
    private void getTranslate() {
        BaseBean baseBean = new BaseBean(Repository.getTokenId(this), SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM, AppConfig.VERSION);
        HttpUtils.PostHttp(baseBean, API.baiduLangList, handler, 200);

    }

    /**
     * Swaps the two sides: the labels slide, language codes, recognition keys and speech flags
     * trade places, and each button takes the other button's text and state.
     */
    private void switchLogic() {
        tv_left_type.startAnimation(letfAnimation);
        tv_right_type.startAnimation(rightAnimation);

        // Button texts are read before any change because each button receives the other's old
        // text.
        String bt_leftCity = bt_chinese.getText().toString();
        String bt_rightCity = bt_english.getText().toString();

        LogUtil.e("Translate_bt_leftCity", bt_leftCity);
        LogUtil.e("Translate_bt_rightCity", bt_rightCity);
        String temp = "";

        // The translation codes, the recognition language keys and the speech flags are swapped so
        // that each button keeps matching its label.
        temp = toLang;
        toLang = fromLang;
        fromLang = temp;

        temp = left_speechKay;
        left_speechKay = right_speechKay;
        right_speechKay = temp;

        temp = left_speech;
        left_speech = right_speech;
        right_speech = temp;

        String rightCity = tv_right_type.getText().toString();
        String leftCity = tv_left_type.getText().toString();
        tv_left_type.setText(rightCity);
        tv_right_type.setText(leftCity);
        // left_speech now holds the former right flag, so the left button takes the former right
        // button's enabled state.
        if (left_speech.equals("1")) {
            bt_chinese.setEnabled(true);

            bt_chinese.setText(bt_rightCity);
            bt_chinese.setBackgroundResource(R.drawable.translate_chinese);

        } else {
            bt_chinese.setEnabled(false);
            // A text that already carries the input-only suffix is reused as is, so swapping back
            // and forth never appends the suffix twice.
            if (bt_rightCity.contains("仅支持输入")) {
                bt_chinese.setText(bt_rightCity);
            } else
                bt_chinese.setText(bt_rightCity + "\n" + "(仅支持输入)");
            bt_chinese.setBackgroundResource(R.drawable.translate_black);
        }
        if (right_speech.equals("1")) {
            bt_english.setEnabled(true);
            bt_english.setText(bt_leftCity);
            bt_english.setBackgroundResource(R.drawable.translate_english);

        } else {
            bt_english.setEnabled(false);
            if (bt_leftCity.contains("仅支持输入")) {
                bt_english.setText(bt_leftCity);
            } else
                bt_english.setText(bt_leftCity + "\n" + "(仅支持输入)");
            bt_english.setBackgroundResource(R.drawable.translate_black);
        }

    }


    /**
     * Builds a new adapter on each call, so the list always shows the full table after an insert,
     * and scrolls to the last row.
     */
    private void getDBdao() {
        daoModel = DaoFactory.createGenericDao(TranslateActivity.this, GoTranslateModel.class);
        // A null result from queryAll is turned into an empty list so the size checks below and in
        // the handlers hold.
        translateList = daoModel.queryAll();
        if (translateList == null) {
            translateList = new ArrayList<>();

        }
        translateContentAdapter = new TranslateContentAdapter(translateList, handler, this, lv_translate);
        lv_translate.setAdapter(translateContentAdapter);
        // The reply handlers treat the last row after this reload as the one just inserted.
        if (translateList.size() > 0) {
            lv_translate.setSelection(translateList.size() - 1);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the down event of Enter is consumed: it hides the keyboard and sends the text, so
        // Enter adds no newline to the field.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                CommonUtils.colseInputFromWindow(TranslateActivity.this);
                translate();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private void translate() {
        String translateContent = et_content.getText().toString();
        // Empty text only shows a toast and sends nothing, so no reply and no row follow.
        if (TextUtils.isEmpty(translateContent)) {
            ToastUtil.showToast(CommonUtils.getString(R.string.translate_content_null));
        } else {
            // The progress bar stays visible until message 300 hides it.
            time = DateUtil.getStringDateShort();
            pb_translate.setVisibility(View.VISIBLE);
            TranslateRequestBean translateRequestBean = new TranslateRequestBean(Repository.getTokenId(TranslateActivity.this),
                    SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM, AppConfig.VERSION, translateContent, fromLang, toLang);
            HttpUtils.PostHttp(translateRequestBean, API.translate, handler, 300);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String countryName = null;
        String countryAlias = null;
        String capkey = null;
        String voice = null;
        String speech = null;
        String speechKey = null;

        // Any resultCode other than the two picker codes leaves every local null, and the loop
        // below then changes nothing because both of its conditions test the resultCode.
        switch (resultCode) {
            case 0x32://left
                countryName = data.getStringExtra(Repository.TRANSLATE_COUNTRY_NAME);
                countryAlias = data.getStringExtra(Repository.TRANSLATE_COUNTRY_ALIAS);
                capkey = data.getStringExtra(Repository.TRANSLATE_CAPKAY);
                voice = data.getStringExtra(Repository.TRANSLATE_VOICE);
                speech = data.getStringExtra(Repository.TRANSLATE_SPEECH);
                speechKey = data.getStringExtra(Repository.TRANSLATE_SPEECHKEY);

                tv_left_type.setText(countryName);
                if (speech.equals("1")) {
                    bt_chinese.setEnabled(true);

                    bt_chinese.setText(countryAlias);
                    bt_chinese.setBackgroundResource(R.drawable.translate_chinese);

                } else {

                    bt_chinese.setEnabled(false);
                    bt_chinese.setText(countryAlias + "\n" + "(仅支持输入)");
                    bt_chinese.setBackgroundResource(R.drawable.translate_black);

                }
                // capKay and voiceFlag take the values of whichever side was picked last.
                capKay = capkey;
                this.left_speechKay = speechKey;
                left_speech = speech;

                voiceFlag = voice;
                break;
            case 0x3c://right
                countryName = data.getStringExtra(Repository.TRANSLATE_COUNTRY_NAME);
                countryAlias = data.getStringExtra(Repository.TRANSLATE_COUNTRY_ALIAS);
                capkey = data.getStringExtra(Repository.TRANSLATE_CAPKAY);
                voice = data.getStringExtra(Repository.TRANSLATE_VOICE);
                speech = data.getStringExtra(Repository.TRANSLATE_SPEECH);
                speechKey = data.getStringExtra(Repository.TRANSLATE_SPEECHKEY);

                tv_right_type.setText(countryName);
                if (speech.equals("1")) {
                    bt_english.setEnabled(true);

                    bt_english.setText(countryAlias);
                    bt_english.setBackgroundResource(R.drawable.translate_english);

                } else {
                    bt_english.setEnabled(false);
                    bt_english.setText(countryAlias + "\n" + "(仅支持输入)");
                    bt_english.setBackgroundResource(R.drawable.translate_black);

                }
                capKay = capkey;
                right_speechKay = speechKey;
                right_speech = speech;
                voiceFlag = voice;
                break;
        }
        // Looks up the entry with the returned name and copies its lan into fromLang for the left
        // side or toLang for the right side; the last match wins, and with no match the label
        // changes but the code stays. Example: a right-side result naming the entry whose lan is
        // "en" sets toLang to "en".
        for (int i = 0; i < total.size(); i++) {
            if (resultCode == resultCodeLeft
                    && TextUtils.equals(countryName, total.get(i).getName())) {
                fromLang = total.get(i).getLan();
            } else if (resultCode == resultCoderight
                    && TextUtils.equals(countryName, total.get(i).getName())) {
                toLang = total.get(i).getLan();
            }
        }
    }

    /**
     * 隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a down event the keyboard is hidden when the focused view is an EditText and the
        // touch falls outside it; the event is still dispatched normally afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            // For all other actions the window gets the event first and onTouchEvent only when no
            // view consumed it, the same order the framework uses.
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only for a focused EditText touched outside its bounds in window coordinates.
     * Example: a field at left 20, top 300, 200 wide and 50 high keeps the keyboard only for 20 <
     * x < 220 and 300 < y < 350, and a touch exactly on an edge counts as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs all UI updates for network replies and speech callbacks; each case is chosen by
     * msg.what and expects msg.obj to hold the reply JSON string where it reads one.
     */
    class MyHandler extends Handler {


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // 6666 shows the loading dialog unless it is already up, and 6667 dismisses it
                // only while it is showing, so repeated messages do nothing extra.
                case 6666:
                    if (!loadingDialog.isLoading()) {
                        loadingDialog.show("语音合成中...");
                    }

                    break;
                case 6667:
                    if (loadingDialog.isLoading()) {
                        loadingDialog.dismiss();
                    }
                    break;
                case 200:

                    // The parsed list replaces total completely; it must arrive before messages
                    // 300 and 400, which search it.
                    String bJsonData = (String) msg.obj;
                    total = (List<TranslateReturnBean.DataBean>) JsonUtil
                            .parseJsonToList(bJsonData, new TypeToken<List<TranslateReturnBean.DataBean>>() {
                            }.getType());
                    for (TranslateReturnBean.DataBean data : total) {
                        // Only the entry whose id equals langId presets the right side, its label,
                        // speech button, capKay, voiceFlag and toLang; the left side keeps its
                        // defaults, and a null langId matches nothing.
                        if (data.getId().equals(langId)) {
                            String countryName = data.getName();
                            String countryAlias = data.getAlias();
                            String capkey = data.getCapkey();
                            String speech = data.getSpeech();
                            String speechKey = data.getSpeechKey();//左右语种的speechkey
                            right_speech = data.getSpeech();
                            right_speechKay = speechKey;
                            String voice = data.getVoice();

                            tv_right_type.setText(countryName);
                            if (speech.equals("1")) {
                                bt_english.setEnabled(true);
                                bt_english.setText("");
                                bt_english.setText(countryAlias);
                                bt_english.setBackgroundResource(R.drawable.translate_english);

                            } else {
                                bt_english.setEnabled(false);
                                bt_english.setText("");
                                bt_english.setText(countryAlias + "\n" + "(仅支持输入)");
                                bt_english.setBackgroundResource(R.drawable.translate_black);

                            }

                            capKay = capkey;

                            voiceFlag = voice;
                            toLang = data.getLan();

                        }
                    }
                    break;

                case 300:
                    // Reply to typed text: the row is saved as a left-side entry (Is_sucess "1",
                    // left label) and then played.
                    pb_translate.setVisibility(View.GONE);

                    String dataJson = (String) msg.obj;

                    TranslateBean.DataBean translateBean = JsonUtil.parseJsonToBean(dataJson, TranslateBean.DataBean.class);
                    // The target code of the reply selects dataBean1, whose capkey and voice flag
                    // become Ext2 and Ext3 of the row.
                    for (int i = 0; i < total.size(); i++) {
                        if (translateBean.getTo().equals(total.get(i).getLan())) {
                            dataBean1 = total.get(i);
                        }
                    }
                    et_content.setText("");
                    GoTranslateModel goTranslate = new GoTranslateModel();
                    goTranslate.setCreate_time(time);
                    goTranslate.setEdit_time(time);

                    goTranslate.setFrom_translate_type(translateBean.getFrom());
                    goTranslate.setTo_translate_type(translateBean.getTo());
                    goTranslate.setExt1(tv_left_type.getText().toString());
                    goTranslate.setIs_sucess("1");
                    // Each result segment overwrites the row's text, so only the last segment is
                    // stored. Example: two segments leave the second segment's source and
                    // translation in the row.
                    for (int i = 0; i < translateBean.getTrans_result().size(); i++) {

                        TranslateBean.DataBean.TransResultBean transResultBean = translateBean.getTrans_result().get(i);
                        goTranslate.setFrom_content(transResultBean.getSrc());
                        goTranslate.setTo_content(transResultBean.getDst());
                        goTranslate.setExt2(dataBean1.getCapkey());
                        goTranslate.setExt3(dataBean1.getVoice());
                    }
                    LogUtil.e("TranslateActivity", dataBean1.getCapkey());
                    LogUtil.e("TranslateActivity", dataBean1.getVoice());

                    // Insert, then reload, so translateList.size() - 1 points at the new row for
                    // the playback below.
                    daoModel.insert(goTranslate);

                    getDBdao();

                    // getViewByPosition returns the on-screen child for a visible row and a fresh
                    // row otherwise; if no view is obtained, the "get itemView failed" toast shows
                    // instead of playback.
                    View view = getViewByPosition(translateList.size() - 1, lv_translate);
                    if (view != null) {
                        playTranslate(view, translateList.size() - 1);
                    } else{
                        ToastUtil.showToast("获取itemView失败!");
                    }
                    break;
                // Reply to spoken text; it differs from case 300 only in that leftAndrigth picks
                // Is_sucess "1" with the left label or "2" with the right label.
                case 400:
                    pb_translate.setVisibility(View.GONE);

                    String tJsonData = (String) msg.obj;
                    TranslateBean.DataBean dataBean = JsonUtil.parseJsonToBean(tJsonData, TranslateBean.DataBean.class);
                    for (int i = 0; i < total.size(); i++) {
                        if (dataBean.getTo().equals(total.get(i).getLan())) {
                            dataBean1 = total.get(i);
                        }
                    }
                    et_content.setText("");
                    GoTranslateModel tgoTranslate = new GoTranslateModel();
                    tgoTranslate.setCreate_time(time);
                    tgoTranslate.setEdit_time(time);

                    tgoTranslate.setFrom_translate_type(dataBean.getFrom());
                    tgoTranslate.setTo_translate_type(dataBean.getTo());
                    if (leftAndrigth) {
                        tgoTranslate.setIs_sucess("1");
                        tgoTranslate.setExt1(tv_left_type.getText().toString());
                    } else {
                        tgoTranslate.setIs_sucess("2");
                        tgoTranslate.setExt1(tv_right_type.getText().toString());
                    }
                    for (int i = 0; i < dataBean.getTrans_result().size(); i++) {

                        TranslateBean.DataBean.TransResultBean transResultBean = dataBean.getTrans_result().get(i);
                        tgoTranslate.setFrom_content(transResultBean.getSrc());
                        tgoTranslate.setTo_content(transResultBean.getDst());
                        tgoTranslate.setExt2(dataBean1.getCapkey());
                        tgoTranslate.setExt3(dataBean1.getVoice());
                        LogUtil.e("TranslateActivity", dataBean1.getCapkey());
                        LogUtil.e("TranslateActivity", dataBean1.getVoice());
                    }

                    daoModel.insert(tgoTranslate);

                    getDBdao();

                    View view1 = getViewByPosition(translateList.size() - 1, lv_translate);
                    if (view1 != null) {
                        playTranslate(view1, translateList.size() - 1);
                    } else{
                        ToastUtil.showToast("获取itemView失败!");
                    }
                    break;
                // Request failure: the error text from msg.obj is shown in a toast.
                case -400:

                    String ERROR_400 = (String) msg.obj;
                    ToastUtil.showToast("ERROR_400:" + ERROR_400);
                    break;

                // Playback end: restores the still icons of the animated row and clears both
                // references, only when both are set.
                case 6789:
                    if (left_viewanim != null && right_viewanim != null) {
                        left_viewanim.setImageResource(R.drawable.new_translate_g_voice);
                        right_viewanim.setImageResource(R.drawable.translate_c_voice);
                        left_viewanim = null;
                        right_viewanim = null;
                    }
                    break;
            }


        }
    }


    /**
     * Returns the visible child when pos is between the first and last visible positions. For any
     * other position it inflates a fresh, detached row from the adapter. Example: with rows 3..7
     * visible, pos 5 gives the child at index 2 and pos 9 gives a new view.
     */
    public View getViewByPosition(int pos, ListView listView) {
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (pos < firstListItemPosition || pos > lastListItemPosition) {
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            return listView.getChildAt(pos - firstListItemPosition);
        }
    }


    private AuthInfo authInfo;

    //合成播放器
    private TTSPlayer mTtsPlayer = null;
    /**
     * Rebuilt by initPlayer and again on every synth call.
     */
    private TtsConfig ttsConfig = null;

    //零音
    //初始化
    void initLY() {
        // 获得初始化参数类InitParam
        InitParam initParam = getInitParam();

        // Sets up the hcicloud text-to-speech player: initializes the SDK with the parameters from
        // getInitParam, checks or refreshes the license, then creates the player.
        String strConfig = initParam.getStringConfig();

        // Result 0 and 101 both continue to the license check; any other code shows the SDK's
        // error text and stops.
        int initResult = HciCloudSys.hciInit(strConfig, this);
        if (initResult != 0
                && initResult != 101) {
            String error = "hciInit error: "
                    + HciCloudSys.hciGetErrorInfo(initResult);
            Toast.makeText(this, error, Toast.LENGTH_SHORT)
                    .show();
        } else {
            // 检查授权和更新授权文件
            initResult = checkAuthAndUpdateAuth();
            if (initResult != 0) {
                ToastUtil.showToast("此机型暂不支持语音合成");
                // A failed license check releases the SDK, so the player is never created.
                HciCloudSys.hciRelease();
                return;
            }
            // The player is created with the fixed cap key "tts.cloud.wangjing", while each synth
            // call passes its own cap key.
            boolean isPlayerInitSuccess = initPlayer("tts.cloud.wangjing");
            if (!isPlayerInitSuccess) {
                Toast.makeText(this, "播放器初始化失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 播放器初始化,只有在初始化成功后才能够进行合成
     *
     * @param capKey 使用的CapKey
     * @return 是否成功初始化
     */
    private boolean initPlayer(String capKey) {
        TtsInitParam ttsInitParam = new TtsInitParam();
        // The data path is the app files directory with "files" replaced by "lib". Example:
        // /data/data/pkg/files becomes /data/data/pkg/lib. replace changes every occurrence of
        // "files" in the path.
        String dataPath = getBaseContext().getFilesDir().
                getAbsolutePath().replace("files", "lib");
        ttsInitParam.addParam("dataPath", dataPath);
        ttsInitParam.addParam("initCapKeys", capKey);
        // 文件前缀固定填写为"android_so"
        ttsInitParam.addParam("fileFlag", "android_so");

        mTtsPlayer = new TTSPlayer();

        ttsConfig = new TtsConfig();

        // TTSEventProcess receives the player's events and turns them into handler messages.
        mTtsPlayer.init(ttsInitParam.getStringConfig(), new TTSEventProcess());
        mTtsPlayer.setContext(this);
        // 状态 1 表示播放器空闲
        return mTtsPlayer.getPlayerState() == 1;
    }

    /**
     * 合成
     *
     * @param text 待合成的文本
     */
    private void synth(String text, String capKay) {
        // 设置合成的音频格式
        ttsConfig = new TtsConfig();
        // Each call builds a fresh config with 16 kHz 16-bit PCM, the given cap key and speed "5".
        ttsConfig.addParam("audioFormat",
                "pcm16k16bit");

        ttsConfig.addParam("capKey",
                capKay);
        ttsConfig.addParam("speed", "5");

        //检测播放器的状态
        if (mTtsPlayer.getPlayerState() == 2
                || mTtsPlayer.getPlayerState() == 3) {
            // A player in state 2 or 3 is stopped first, and playback then starts only if the
            // state is 1.
            mTtsPlayer.stop();
        }

        if (mTtsPlayer.getPlayerState() == 1) {


            mTtsPlayer.play(text, ttsConfig.getStringConfig());
        } else {
            Toast.makeText(this, "播放器内部状态错误", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * 播放器事件回调封装类
     */
    private class TTSEventProcess implements TTSPlayerListener {

        /**
         * 播放器错误回调接口
         * @param errorCode 错误码
         */
        @Override
        public void onPlayerEventPlayerError(TTSCommonPlayer.PlayerEvent playerEvent, int errorCode) {
            // UI work goes through handler messages, so it runs on the handler's thread whichever
            // thread calls this listener. An error hides the loading dialog.
            Log.i(TAG, "onError " + playerEvent.name() + " code: " + errorCode);
            handler.sendEmptyMessage(6667);
        }

        /**
         * 播放回调
         *
         * @param start 起始值
         * @param end   结束值
         */
        @Override
        public void onPlayerEventProgressChange(TTSCommonPlayer.PlayerEvent playerEvent, int start, int end) {
            // Progress events hide the dialog once audio is flowing.
            Log.i(TAG, "onProcessChange " + playerEvent.name() + " from " + start + " to " + end);
            if (playerEvent.name().equals("PLAYER_EVENT_PROGRESS")) {
                //合成播放器处于播放进行状态。
                handler.sendEmptyMessage(6667);
            }
        }

        /**
         * 状态更改回调接口
         *
         * @param playerEvent 播放状态
         */
        @Override
        public void onPlayerEventStateChange(TTSCommonPlayer.PlayerEvent playerEvent) {
            Log.i(TAG, "onStateChange " + playerEvent.name());
            // The begin event shows the dialog, and the end event sends 6789 so the row icons
            // return to their still images.
            if (playerEvent.name().equals("PLAYER_EVENT_BEGIN")) {
                //合成播放器处于开始播放状态。
                handler.sendEmptyMessage(6666);
            }
            if (playerEvent.name().equals("PLAYER_EVENT_END")) {
                //合成播放器处于结束播放状态。
                handler.sendEmptyMessage(6789);
            }
        }
    }

    private InitParam getInitParam() {

        // 应用的授权文件所在路径
        String authDirPath = getFilesDir().getAbsolutePath();

        // autoCloudAuth is "no", so the license is refreshed only through the explicit check in
        // checkAuthAndUpdateAuth.
        InitParam initparam = new InitParam();
        initparam.addParam("authPath",
                authDirPath);
        // 是否自动访问云授权
        initparam.addParam("autoCloudAuth", "no");
        // 灵云云服务的接口地址
        initparam.addParam("cloudUrl", AppConfig.CloudUrl);
        // 访问灵云时使用的开发者Key
        initparam.addParam("developerKey",
                AppConfig.DeveloperKey);
        // 应用的应用Key
        initparam.addParam("appKey", AppConfig.LY_AppKey);

        // 配置日志参数
        String sdcardState = Environment.getExternalStorageState();
        // Log settings are added only when external storage is mounted; the log directory is
        // created first if it is missing.
        if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {
            String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            String packageName = getPackageName();

            // 日志的路径
            String logPath = sdPath + File.separator + "sinovoice"
                    + File.separator + packageName + File.separator + "log" + File.separator;
            // 判断目录是否存在，不存在则直接创建
            File fileDir = new File(logPath);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            initparam.addParam("logFilePath", logPath);

            // 日志数目，默认保留多少个日志文件
            initparam.addParam("logFileCount", "5");

            // 日志大小，默认一个日志文件写多大
            initparam.addParam("logFileSize", "1024");

            // 日志等级，0=无；1=错误；2=警告；3=信息；4=细节；5=调试，SDK将输出小于等于logLevel的日志信息
            initparam.addParam("logLevel", "5");
        }


        return initparam;
    }

    private int checkAuthAndUpdateAuth() {
        // 获取授权到期时间
        int initResult;
        // Expiry is in seconds; multiplying by 1000L gives milliseconds in long arithmetic.
        // Example: 1,600,000,000 s becomes 1,600,000,000,000 ms, a value far beyond int range.
        AuthExpireTime objExpireTime = new AuthExpireTime();
        initResult = HciCloudSys.hciGetAuthExpireTime(objExpireTime);
        if (initResult == 0) {
            Date date = new Date(objExpireTime.getExpireTime() * 1000L);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
                    Locale.CHINA);
            Log.i(TAG, "expire time: " + sdf.format(date));
            // An unexpired local license returns 0 without going online; a read error or an
            // expired license falls through to the online check below.
            if (objExpireTime.getExpireTime() * 1000L > System
                    .currentTimeMillis()) {
                Log.i(TAG, "checkAuth success");
                return initResult;
            }
        }

        // 访问更新授权
        initResult = HciCloudSys.hciCheckAuth();

        // Returns the code of the online check, so 0 means a valid license for initLY.
        if (initResult == 0) {
            Log.i(TAG, "checkAuth success");
        } else {
            Log.e(TAG, "checkAuth failed: " + initResult);
        }

        return initResult;
    }

    @Override
    protected void onStop() {
        // hciRelease runs on stop and again on every start, so hcicloud state never carries over
        // from one visible period to the next.
        super.onStop();
        //释放SDK资源
        HciCloudSys.hciRelease();
    }

    @Override
    protected void onStart() {
        super.onStart();
        HciCloudSys.hciRelease();
    }

    void playTranslate(View view, int position) {

        // The loading dialog is shown before playback. It is hidden by 6667 when audio begins, on
        // error or when the language has no voice, and the icons are reset by 6789 when playback
        // finishes.
        handler.sendEmptyMessage(6666);
        // Any AudioWife playback is released first so two sounds do not overlap.
        if (AudioWife.IsPlayIng) {
            AudioWife.getInstance().release();

        }

        //释放语音动画
        if (left_viewanim != null && right_viewanim != null) {
            left_viewanim.setImageResource(R.drawable.new_translate_g_voice);
            right_viewanim.setImageResource(R.drawable.translate_c_voice);
            left_viewanim = null;
            right_viewanim = null;
            animation1 = null;
            animation2 = null;
        }
        // The row layout must hold ib_left_play and ib_right_play, and the play drawables must be
        // animation drawables for the casts and start calls below.
        left_viewanim = (ImageButton) view.findViewById(R.id.ib_left_play);
        right_viewanim = (ImageButton) view.findViewById(R.id.ib_right_play);
        left_viewanim.setImageResource(R.drawable.translate_voice_play);
        right_viewanim.setImageResource(R.drawable.translate_voice_c_play);
        animation1 = (AnimationDrawable) left_viewanim.getDrawable();
        animation2 = (AnimationDrawable) right_viewanim.getDrawable();
        animation1.start();
        animation2.start();
        //语音播放

        if (translateList.get(position).getExt3() != null && translateList.get(position).getExt3().equals("1")) {

            // Speech runs only when the row's voice flag (Ext3) is "1"; it speaks To_content with
            // the row's Ext2 as voice. While ttsTransaction is still set, the tap cancels that
            // transaction instead of starting a new one.
            if (ttsTransaction == null) {
                synthesize(translateList.get(position).getTo_content(), translateList.get(position).getExt2());//右侧播放
            } else {
                stop();
            }
        } else {
            // A row whose language has no voice hides the dialog right away and shows a toast,
            // although its icons were already set to the playing images.
            handler.sendEmptyMessage(6667);
            ToastUtil.showToast("不支持播放!");
        }
    }

    /**
     * Passes the tapped row view, so that row's own buttons animate during playback.
     */
    class itemOnClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            playTranslate(view, position);
        }
    }

    private static final String APP_KEY = "YOUR_SPEECHKIT_APP_KEY";

    /**
     * The recognition transaction currently in use; stopRecording checks it for null, cancel does
     * not.
     */
    private Transaction recoTransaction;
    /**
     * Set while a synthesis transaction is pending; cleared by the first audio or by an error,
     * which lets the next tap start a new synthesis.
     */
    private Transaction ttsTransaction;
    private Session speechSession;
    private Audio startEarcon;
    private Audio stopEarcon;
    private Audio errorEarcon;
    private enum State {IDLE, LISTENING, PROCESSING}

    /**
     * Recognition phase, changed only by recoListener and cancel; the speech buttons read it to
     * choose between starting, stopping and cancelling.
     */
    private State state = State.IDLE;
    private long speechEndTime = -1;

    private void loadEarcons() {

        // Sounds for the start, stop and error of a recognition, passed into every recognition
        // transaction.
        startEarcon = new Audio(this, R.raw.sk_start, Configuration.PCM_FORMAT);
        stopEarcon = new Audio(this, R.raw.sk_stop, Configuration.PCM_FORMAT);
        errorEarcon = new Audio(this, R.raw.sk_error, Configuration.PCM_FORMAT);
    }

    /**
     * Receives the key of whichever button was pressed, despite the parameter name. Dictation runs
     * with detection set to None, so recording ends through stopRecording on button release.
     */
    private void recognize(String left_speechKay) {
        Transaction.Options options = new Transaction.Options();
        options.setRecognitionType(RecognitionType.DICTATION);
        options.setDetection(DetectionType.None);
        options.setLanguage(new Language(left_speechKay));
        options.setEarcons(startEarcon, stopEarcon, errorEarcon, null);
        // Progressive delivery can call onRecognition more than once; each call overwrites
        // recordStr, so the last text is the one sent.
        options.setResultDeliveryType(ResultDeliveryType.PROGRESSIVE);

        recoTransaction = speechSession.recognize(options, recoListener);
    }

    /**
     * Only stores the new state; the switch branches do nothing.
     */
    private void setState(State newState) {
        state = newState;
        switch (state) {
            case IDLE:
                break;
            case LISTENING:
                break;
            case PROCESSING:
                break;
        }
    }

    /**
     * Text of the latest recognition result; cleared before each new result and after a successful
     * send.
     */
    private String recordStr = "";

    private void stopRecording() {
        if (recoTransaction != null) {
            recoTransaction.stopRecording();
        }
    }

    /**
     * Cancels and returns to IDLE at once, without waiting for a callback.
     */
    private void cancel() {
        recoTransaction.cancel();
        setState(State.IDLE);
    }

    private void synthesize(String ttsStr, String capKay) {
        Transaction.Options options = new Transaction.Options();
        // The Voice is built from the row's stored cap key, and the returned transaction is kept
        // so a repeated tap can cancel it.
        options.setVoice(new Voice(capKay));

        ttsTransaction = speechSession.speakString(ttsStr, options, ttsListener);
    }

    private void stop() {
        ttsTransaction.cancel();
    }

    /**
     * Ends of synthesis: the first audio clears ttsTransaction, success and error both hide the
     * dialog, and error also clears the transaction.
     */
    private Transaction.Listener ttsListener = new Transaction.Listener() {
        @Override
        public void onAudio(Transaction transaction, Audio audio) {
            LogUtil.e("tts===", "\nonAudio");
            ttsTransaction = null;
        }

        @Override
        public void onSuccess(Transaction transaction, String text) {
            LogUtil.e("tts===", "\nonSuccess");
            handler.sendEmptyMessage(6667);

        }

        @Override
        public void onError(Transaction transaction, String text, TransactionException e) {
            LogUtil.e("tts===", "\nonError: " + e.getMessage() + ". " + text);
            handler.sendEmptyMessage(6667);
            ttsTransaction = null;
        }
    };

    /**
     * Session playback starting hides the loading dialog, and its end sends 6789 to restore the
     * row icons.
     */
    @Override
    public void onBeginPlaying(AudioPlayer audioPlayer, Audio audio) {
        LogUtil.e("tts===", "\nonBeginPlaying");
        handler.sendEmptyMessage(6667);
    }

    @Override
    public void onFinishedPlaying(AudioPlayer audioPlayer, Audio audio) {
        LogUtil.e("tts===", "\nonFinishedPlaying");
        handler.sendEmptyMessage(6789);

    }

    /**
     * Sends recognized text for translation, answered as message 400. The left button sends
     * fromLang to toLang and the right button the reverse. Example: with fromLang "zh" and toLang
     * "en", right-button speech is sent from "en" to "zh".
     */
    private void baiduVoiceTranslate(String baiduContent) {
        time = DateUtil.getStringDateShort();
        pb_translate.setVisibility(View.VISIBLE);
        String baiduLeft = "";
        String baiduRight = "";

        if (!leftAndrigth) {
            baiduLeft = toLang;
            baiduRight = fromLang;
        } else {
            baiduLeft = fromLang;
            baiduRight = toLang;
        }

        TranslateRequestBean translateRequestBean = new TranslateRequestBean(Repository.getTokenId(TranslateActivity.this),
                SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM, AppConfig.VERSION, baiduContent, baiduLeft, baiduRight);
        HttpUtils.PostHttp(translateRequestBean, API.translate, handler, 400);

    }

    /**
     * Drives state: recording start sets LISTENING, recording end sets PROCESSING, and success or
     * error return it to IDLE.
     */
    private Transaction.Listener recoListener = new Transaction.Listener() {
        @Override
        public void onStartedRecording(Transaction transaction) {
            LogUtil.e("ars====", "\nonStartedRecording");
            setState(State.LISTENING);
        }

        @Override
        public void onFinishedRecording(Transaction transaction) {
            LogUtil.e("ars====", "\nonFinishedRecording");
            setState(State.PROCESSING);
        }

        @Override
        public void onRecognition(Transaction transaction, Recognition recognition) {
            LogUtil.e("ars====", "\nonRecognition " + recognition.getText());

            // The previous text is dropped before storing the new one, so a later result replaces
            // an earlier one.
            recordStr = "";
            recordStr = recognition.getText();

        }

        @Override
        public void onSuccess(Transaction transaction, String s) {
            LogUtil.e("ars====", "\nonSuccess " + s);

            // An empty result shows a toast and also returns the state to IDLE.
            if (recordStr.equals("")) {
                ToastUtil.showToast("识别错误,请重试!");
                setState(State.IDLE);
            } else {
                // Without a network, a toast is shown and recordStr is kept until the next
                // recognition overwrites it; both paths return to IDLE.
                if (NetWorkUtil.isNetOpen(TranslateActivity.this)) {
                    baiduVoiceTranslate(recordStr);
                    recordStr = "";

                } else {
                    ToastUtil.showToast("网络异常,请检查网络!");
                }
                setState(State.IDLE);
            }
        }

        @Override
        public void onError(Transaction transaction, String s, TransactionException e) {
            LogUtil.e("ars====", "\nonError: " + e.getMessage() + ". " + s);
            // Any recognition error returns to IDLE, so the next press starts a new recognition.
            setState(State.IDLE);
        }
    };
}
