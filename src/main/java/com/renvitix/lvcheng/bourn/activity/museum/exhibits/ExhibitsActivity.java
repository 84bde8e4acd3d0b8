/*
 * Shows one museum exhibit's narration: detail text, cover image, a circular player and seek bar,
 * a dialect picker, offline download and sharing. The exhibit comes either from a detail request
 * sent in onCreate or from the result of the code-entry screen. Both routes fill exhibitsBean and
 * then pick langBean, radioId and voiceUrl from it, and these three fields drive every play, seek
 * and share action. All server replies, and the progress messages from the shared AudioWife
 * player, arrive on albumHandler and are told apart by their what code. Downloading first fetches
 * the language list (code 300), then sends one request per chosen language and stores each reply
 * in the two DAOs.
 */
package com.renvitix.lvcheng.bourn.activity.museum.exhibits;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.app.MyApplication;
import com.renvitix.lvcheng.audio.AudioInfo;
import com.renvitix.lvcheng.audio.AudioWife;
import com.renvitix.lvcheng.audio.anim.PlayAnim;
import com.renvitix.lvcheng.audio.viwe.OnClickTimeListener;
import com.renvitix.lvcheng.bourn.activity.museum.CodeActivity;
import com.renvitix.lvcheng.bourn.activity.museum.albums.AlbumResponse;
import com.renvitix.lvcheng.bourn.adapter.LanguageAdapter;
import com.renvitix.lvcheng.bourn.adapter.LocalismAdapter;
import com.renvitix.lvcheng.bourn.argument.BuyVoiceData;
import com.renvitix.lvcheng.bourn.argument.LanguageData;
import com.renvitix.lvcheng.bourn.argument.QueryPlaceVoiceList;
import com.renvitix.lvcheng.bourn.bean.BuyVoiceBean;
import com.renvitix.lvcheng.bourn.bean.DownloadBean;
import com.renvitix.lvcheng.bourn.bean.LanguageBean;
import com.renvitix.lvcheng.bourn.bean.QuerySpotBean;
import com.renvitix.lvcheng.bourn.download.DownLoad;
import com.renvitix.lvcheng.bourn.view.StartPointSeekBar;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.base.BaseResponse;
import com.renvitix.lvcheng.common.db.DaoFactory;
import com.renvitix.lvcheng.common.db.IBaseDao;
import com.renvitix.lvcheng.common.dialog.LoadingDialog;
import com.renvitix.lvcheng.common.utils.ActivityUtil;
import com.renvitix.lvcheng.common.utils.AppUtil;
import com.renvitix.lvcheng.common.utils.DateUtil;
import com.renvitix.lvcheng.common.utils.HttpUtils;
import com.renvitix.lvcheng.common.utils.ImageLoadUtil;
import com.renvitix.lvcheng.common.utils.JsonUtil;
import com.renvitix.lvcheng.common.utils.LogUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.common.utils.SpecUtils;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.common.utils.NetWorkUtil;
import com.renvitix.lvcheng.login.activity.view.ContainsEmojiEditText;
import com.renvitix.lvcheng.mine.myasset.ExchangeActivity;
import com.renvitix.lvcheng.mine.myasset.recharge.RechargeActivity;
import com.renvitix.lvcheng.mine.talent.util.TimeUtils;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.AppConfig;
import com.renvitix.lvcheng.repository.Repository;
import com.renvitix.lvcheng.share.AddMilesRecordRequest;
import com.renvitix.lvcheng.share.AddMilesRecordResponse;
import com.renvitix.lvcheng.track.ResultData;
import com.renvitix.lvcheng.track.UsetFootOrTravelRequestBean;
import com.renvitix.lvcheng.track.db.PointDownloadModel;
import com.renvitix.lvcheng.track.db.SpotDownadModel;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import info.abdolahi.CircularMusicProgressBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Almost all of this screen's state lives in instance fields set by network callbacks, so most
 * click handlers check voiceUrl and langBean, or langBeanList, before they use exhibitsBean.
 */
public class ExhibitsActivity extends BaseActivity {

    /**
     * Set together with langBean and radioId whenever a language entry is picked. The play buttons
     * treat a non-null value as "exhibit loaded" and do nothing while it is null.
     */
    private String voiceUrl;//声音连接
    /**
     * Id of the chosen language entry. It is compared with AudioWife.PointID to tell whether the
     * shared player is playing this page's audio, and it is the content id sent when sharing and
     * when recording the share reward.
     */
    private String radioId;
    private Context mContext;
    /**
     * Language entry whose voice URL, id and pay flag are copied into the PlaceListBean that
     * play() receives.
     */
    private AlbumResponse.LangBean langBean;
    private LoadingDialog loadingDialog;
    @BindView(R.id.cmp_plogress)
    CircularMusicProgressBar fm_play;
    @BindView(R.id.sps_item_album_progress)
    StartPointSeekBar seekbarDetailsRadio;//声音动态值条
    @BindView(R.id.tv_itme_scenic_current_time)
    TextView tvCurrentTimeDetailsRadio;//时间
    @BindView(R.id.iv_item_album_play)
    ImageView ivPlayStateDetailsRadio;
    /**
     * Exhibit loaded either from the code-200 reply or from the code-entry screen's result. It
     * stays null until then, so listeners that read it directly need a reply to have arrived
     * first.
     */
    private AlbumResponse.ExhibitsBean exhibitsBean;
    @BindView(R.id.tv_item_album_playnum)
    TextView tvItemAlbumPlaynum;
    @BindView(R.id.tv_itme_scenic_count_time)
    TextView tvItmeScenicCountTime;
    /**
     * Created with the activity and passed to HttpUtils, AudioInfo, AudioWife and DownLoad, so all
     * replies and progress ticks for this page are handled in one place on the thread that built
     * it.
     */
    private AlbumHandler albumHandler = new AlbumHandler();
    @BindView(R.id.iv_share_title_web)
    ImageView ivShareTitleWeb;
    /**
     * Language entries of the current exhibit. The dialect panel rebuilds its list from it and
     * refuses to open while it is null.
     */
    private List<AlbumResponse.LangBean> langBeanList;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.rl_play)
    RelativeLayout rlPlay;
    @BindView(R.id.iv_image_head)
    ImageView ivImageHead;
    @BindView(R.id.tv_name_album)
    TextView tvNameAlbum;
    @BindView(R.id.btn_download)
    Button btn_download;
    @BindView(R.id.ll_download)
    LinearLayout llDownload;
    /**
     * Read from the intent only on the flag=true path. On the code path it stays empty, and the
     * buy panel then shows an empty name.
     */
    private String albumsName = "";
    @BindView(R.id.tv_voice_num)
    TextView tvVoiceNum;
    @BindView(R.id.ll_voice_album)
    LinearLayout llVoiceAlbum;
    @BindView(R.id.ll_code_album)
    LinearLayout llCode;
    @BindView(R.id.iv_close_code)
    ImageView ivCloseCode;
    @BindView(R.id.rl_code)
    RelativeLayout rlCode;
    /**
     * Exhibit code from the intent on the flag=true path, sent as the code field of the detail
     * request.
     */
    private String code;
    private String spotId = "";
    private String spotName = "";
    @BindView(R.id.lv_language)
    ListView lv_language;
    @BindView(R.id.btn_localism)
    Button btn_localism;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.view_bg)
    View viewBg;
    @BindView(R.id.tv_name_title_search)
    ContainsEmojiEditText tvNameTitleSearch;
    @BindView(R.id.tv_txt)
    TextView tvTxt;
    @BindView(R.id.ll_txt)
    LinearLayout llTxt;
    /**
     * True while the audio panel is shown and false while the text panel is shown. ll_txt flips it
     * on each tap, and a new exhibit from the code screen resets the views to the audio panel
     * without touching it.
     */
    private boolean txtFlag = true;
    @BindView(R.id.sv_txt)
    ScrollView svTxt;
    @BindView(R.id.iv_txt)
    ImageView ivTxt;
    @BindView(R.id.ll_operate)
    LinearLayout llOperate;
    @BindView(R.id.ll_dialect)
    LinearLayout llDialect;
    @BindView(R.id.rl_spot_localism)
    RelativeLayout rl_spot_localism;
    @BindView(R.id.lv_localism)
    ListView lv_localism;
    private LanguageAdapter languageAdapter;
    private LocalismAdapter localismAdapter;
    private List<LanguageBean> languageList;
    /**
     * Code typed on the previous screen. The flag=false path sends it in place of code, with an
     * empty title.
     */
    private String codeStr;
    private InputMethodManager imm;
    @BindView(R.id.rl_spot_download)
    RelativeLayout rl_spot_download;
    @BindView(R.id.ib_download_close)
    ImageButton ib_download_close;
    /**
     * Holds one record per spot-and-language pair, keyed by spotId followed by the language code.
     * setDownLoadCard reads it to mark languages already downloaded, and requestDownloadData
     * writes it.
     */
    private IBaseDao<SpotDownadModel> mSpotModel = DaoFactory.createGenericDao(ExhibitsActivity.this, SpotDownadModel.class);
    private IBaseDao<PointDownloadModel> mPointModel = DaoFactory.createGenericDao(ExhibitsActivity.this, PointDownloadModel.class);
    /**
     * Reused backing list for the dialect picker. It is cleared and refilled on each opening so
     * its entries match the current exhibit's languages.
     */
    private List<QuerySpotBean.DataBean.LangListBean> langListBeanList = new ArrayList<>();
    @BindView(R.id.rl_spot_buy)
    RelativeLayout rl_spot_buy;
    @BindView(R.id.ib_spot_buy_close)
    ImageButton ib_spot_buy_close;
    @BindView(R.id.tv_spot_buy_choose)
    TextView tv_spot_buy_choose;
    @BindView(R.id.tv_spot_buy_voice_name)
    TextView tv_spot_buy_voice_name;
    @BindView(R.id.tv_spot_buy_voice_type)
    TextView tv_spot_buy_voice_type;
    @BindView(R.id.tv_spot_buy_asset)
    TextView tv_spot_buy_asset;
    @BindView(R.id.tv_spot_buy_pay)
    TextView tv_spot_buy_pay;
    /**
     * State of the buy panel's check box. It starts true (checked), and the exchange and recharge
     * links act only while it is true.
     */
    private boolean isBuyChoose = true;

    /**
     * The "flag" extra, default true, selects between two ways in. True means the caller passes
     * albumsName and code. False means a code typed on the code-entry screen (codeStr), which that
     * screen stays open for until the detail arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exhibits_details);
        ButterKnife.bind(this);
        mContext = this;
        loadingDialog = new LoadingDialog(mContext);
        initOnClick();
        spotName = getIntent().getStringExtra("spotName");
        spotId = getIntent().getStringExtra("spotId");

        // With flag=true the title is set at once from the caller's names. On the other path the
        // title waits for the reply, which sets it from the exhibit's voice title.
        if (getIntent().getBooleanExtra("flag", true)) {
            viewBg.setVisibility(View.GONE);
            albumsName = getIntent().getStringExtra("albumsName");
            code = getIntent().getStringExtra("code");
            setTitleBtn(spotName + "-" + albumsName);
            getAlbumDetail(spotId, code, albumsName);
        } else {
            // viewBg stays visible on the code path until the code-200 reply hides it. If the
            // request fails, the -200 case finishes this activity instead.
            viewBg.setVisibility(View.VISIBLE);
            codeStr = getIntent().getStringExtra("codeStr");
            getAlbumDetail(spotId, codeStr, "");
        }

    }

    /**
     * 赋值
     */
    private void initOnClick() {
        // Wires all programmatic listeners. OnClickTimeListener subclasses react through
        // onNoDoubleClick, while the play icon, circular player and seek bar use plain listeners.
        ivShareTitleWeb.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                sharePopwindow(radioId);
            }
        }); // 分享
        // Play/stop icon with three cases. If this page's audio is playing it stops and the UI
        // resets. If another page's audio is playing, that audio is released and this one starts.
        // If nothing plays, this one starts.
        ivPlayStateDetailsRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AudioWife.IsPlayIng and AudioWife.PointID are static, shared across screens, so
                // this test also sees audio started from another page.
                if (AudioWife.IsPlayIng) {
                    if (AudioWife.PointID.equals(radioId)) { //表示当前正在播放的就是本页面的音频
                        AudioWife.getInstance().release();
                        fm_play.setValue(0);
                        fm_play.clearAnimation();
                        seekbarDetailsRadio.setProgress(0);
                        ivPlayStateDetailsRadio.setBackgroundResource(R.drawable.play_radio);
                        tvCurrentTimeDetailsRadio.setText(DateUtil.secToTime(0));
                        ivPlay.setBackgroundResource(R.mipmap.cmp_play);
                    } else {
                        // Releasing first frees the shared player before play() calls init with
                        // this page's AudioInfo.
                        AudioWife.getInstance().release();

                        if (voiceUrl != null && langBean != null) {
                            QuerySpotBean.DataBean.PlaceListBean data = new QuerySpotBean.DataBean.PlaceListBean();
                            data.setImgSmallUrl(exhibitsBean.getImage());
                            data.setVoiceUrl(langBean.getVoiceUrl());
                            data.setId(langBean.getId());
                            data.setIspay(langBean.getIsPay());
                            play(data);
                            ivPlay.setBackgroundResource(R.mipmap.cmp_stop);
                            ivPlayStateDetailsRadio.setBackgroundResource(R.drawable.stop_radio);
                        }
                    }
                } else {
                    if (voiceUrl != null && langBean != null) {
                        QuerySpotBean.DataBean.PlaceListBean data = new QuerySpotBean.DataBean.PlaceListBean();
                        data.setImgSmallUrl(exhibitsBean.getImage());
                        data.setVoiceUrl(langBean.getVoiceUrl());
                        data.setId(langBean.getId());
                        data.setIspay(langBean.getIsPay());
                        play(data);
                        ivPlay.setBackgroundResource(R.mipmap.cmp_stop);
                        ivPlayStateDetailsRadio.setBackgroundResource(R.drawable.stop_radio);
                    }
                }
            }
        });
        // Unlike the icon above, a tap on the circular player stops whatever AudioWife is playing,
        // even another page's audio, and starts this page's audio only when nothing is playing.
        fm_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AudioWife.IsPlayIng) {
                    AudioWife.getInstance().release();
                    fm_play.setValue(0);
                    fm_play.clearAnimation();
                    seekbarDetailsRadio.setProgress(0);
                    ivPlayStateDetailsRadio.setBackgroundResource(R.drawable.play_radio);
                    tvCurrentTimeDetailsRadio.setText(DateUtil.secToTime(0));
                    ivPlay.setBackgroundResource(R.mipmap.cmp_play);
                } else {
                    if (voiceUrl != null && langBean != null) {
                        QuerySpotBean.DataBean.PlaceListBean data = new QuerySpotBean.DataBean.PlaceListBean();
                        data.setImgSmallUrl(exhibitsBean.getImage());
                        data.setVoiceUrl(langBean.getVoiceUrl());
                        data.setId(langBean.getId());
                        data.setIspay(langBean.getIsPay());
                        play(data);
                        ivPlay.setBackgroundResource(R.mipmap.cmp_stop);
                        ivPlayStateDetailsRadio.setBackgroundResource(R.drawable.stop_radio);
                    }
                }
            }
        });
        // Registered on the shared player singleton, so the reset below runs when playback that
        // was started while this listener was attached finishes, and puts the circle, seek bar,
        // icons and time back to zero.
        AudioWife.getInstance().addOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                fm_play.setValue(0);
                fm_play.clearAnimation();
                seekbarDetailsRadio.setProgress(0);
                ivPlayStateDetailsRadio.setBackgroundResource(R.drawable.play_radio);
                ivPlay.setBackgroundResource(R.mipmap.cmp_play);
                tvCurrentTimeDetailsRadio.setText(DateUtil.secToTime(0));
            }
        });
        //滑动
        seekbarDetailsRadio.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onOnSeekBarValueChange(StartPointSeekBar bar, double value) {
                // The bar value is divided by 100 to give a fraction, for example 40 becomes 0.4,
                // and the fraction is handed to setSeekTo only while something is playing.
                LogUtil.e("value====", value + "------" + (double) value / 100);

                if (AudioWife.IsPlayIng) {
                    AudioWife.getInstance().setSeekTo((double) value / 100);
                }
            }
        });
        ib_download_close.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                rl_spot_download.setVisibility(View.GONE);
            }
        });
        // Counters are reset before each batch so that saveDownloadData compares only this run's
        // requests and replies. The button is disabled until a failure or a 10086 message enables
        // it again.
        btn_download.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                btn_download.setEnabled(false);
                choose_download = 0;
                temp_download = 0;
                requestDownloadData();
            }
        });

        // Applies the dialect saved by the picker list. It takes the first language entry whose
        // code equals the saved DIALECT value, which defaults to "1", or entry 0 when none match.
        btn_localism.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                int index = -1;
                for (int i = 0; i < exhibitsBean.getLangList().size(); i++) {
                    if (SpUtil.get(Repository.DIALECT, "1").equals(exhibitsBean.getLangList().get(i).getLangCode())) {
                        index = i;
                        break;
                    }
                }
                // Entry 0 is the fallback, so an exhibit with an empty language list throws here.
                if (index == -1) {
                    langBean = exhibitsBean.getLangList().get(0);
                    radioId = exhibitsBean.getLangList().get(0).getId();
                    voiceUrl = exhibitsBean.getLangList().get(0).getVoiceUrl();

                } else {
                    langBean = exhibitsBean.getLangList().get(index);
                    radioId = exhibitsBean.getLangList().get(index).getId();
                    voiceUrl = exhibitsBean.getLangList().get(index).getVoiceUrl();
                }
                // Audio is switched only if something is playing. When nothing plays, the new
                // language is just stored and takes effect on the next play tap.
                if (AudioWife.IsPlayIng) {
                    AudioWife.getInstance().release();

                    if (voiceUrl != null && langBean != null) {
                        QuerySpotBean.DataBean.PlaceListBean data = new QuerySpotBean.DataBean.PlaceListBean();
                        data.setImgSmallUrl(exhibitsBean.getImage());
                        data.setVoiceUrl(langBean.getVoiceUrl());
                        data.setId(langBean.getId());
                        data.setIspay(langBean.getIsPay());
                        play(data);
                        ivPlay.setBackgroundResource(R.mipmap.cmp_stop);
                        ivPlayStateDetailsRadio.setBackgroundResource(R.drawable.stop_radio);
                    }
                }
                rl_spot_localism.setVisibility(View.GONE);
            }
        });
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Opens the code-entry screen with mflag=false. Its result comes back to onActivityResult
        // under request code 678.
        llCode.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(ExhibitsActivity.this, CodeActivity.class);
                intent.putExtra("mflag", false);
                intent.putExtra("spotId", spotId);
                intent.putExtra("spotName", spotName);
                startActivityForResult(intent, 678);
            }
        });
        ib_spot_buy_close.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                rl_spot_buy.setVisibility(View.GONE);
            }
        });
        // Toggles the check box image. isBuyChoose is flipped after the drawable is chosen, so the
        // branch tests the old value: a checked box becomes unchecked and the reverse.
        tv_spot_buy_choose.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (isBuyChoose) {
                    Drawable guangdong = getResources().getDrawable(R.mipmap.nochoose);
                    guangdong.setBounds(0, 0, guangdong.getMinimumWidth(), guangdong.getMinimumHeight());
                    tv_spot_buy_choose.setCompoundDrawables(guangdong, null, null, null);
                } else {
                    Drawable guangdong = getResources().getDrawable(R.mipmap.choose);
                    guangdong.setBounds(0, 0, guangdong.getMinimumWidth(), guangdong.getMinimumHeight());
                    tv_spot_buy_choose.setCompoundDrawables(guangdong, null, null, null);
                }
                isBuyChoose = !isBuyChoose;
            }
        });
        // The exchange and recharge links close the buy panel and open their screens only while
        // the box is checked. When it is unchecked, taps do nothing.
        tv_spot_buy_asset.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (isBuyChoose) {
                    rl_spot_buy.setVisibility(View.GONE);
                    startActivity(new Intent(ExhibitsActivity.this, ExchangeActivity.class));
                }
            }
        });
        tv_spot_buy_pay.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (isBuyChoose) {
                    rl_spot_buy.setVisibility(View.GONE);
                    startActivity(new Intent(ExhibitsActivity.this, RechargeActivity.class));
                }
            }
        });

    }

    /**
     * Callback for the share sheet. Success records a share reward through AddUserLiCheng, whose
     * reply arrives as handler code 4321. Failure and cancel show a toast prefixed with the
     * platform label that the popup stored in the shareType field.
     */
    private UMShareListener umShareListener = new UMShareListener() {

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The source code "14" and the current radioId go to the mileage request, so the
            // reward is tied to the language entry selected when the share finishes.
            AddUserLiCheng(radioId, "14");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(getApplication(), shareType + "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getApplication(), shareType + "分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Handles the code-entry screen's result. Only result code 200 with request code 678 is
     * processed, and anything else is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 200) {
            switch (requestCode) {
                case 678:
                    // Expects the exhibit as a Serializable extra. It then repeats the UI fill of
                    // handler case 200, but always loads the exhibit's own image into the circle
                    // rather than the currently playing image.
                    exhibitsBean = (AlbumResponse.ExhibitsBean) data.getSerializableExtra("exhibitsBean");
                    langBeanList = exhibitsBean.getLangList();
                    tvContent.setText(exhibitsBean.getVoiceContent());
                    tvNameAlbum.setText(exhibitsBean.getVoiceTitle());
                    tvVoiceNum.setText("位置: 1/1");
                    setTitleBtn(spotName + "-" + exhibitsBean.getVoiceTitle());
                    ivTxt.setBackgroundResource(R.drawable.museum_txt);
                    tvTxt.setText("文字");
                    svTxt.setVisibility(View.GONE);
                    llVoiceAlbum.setVisibility(View.VISIBLE);
                    ImageLoadUtil.getInstance().displayUrl(API.imgBaseUrl + exhibitsBean.getImage(), ivImageHead);
                    // Same language pick as elsewhere: the saved DIALECT code, else entry 0. The
                    // voice length string goes through Integer.valueOf into secToTime, so it must
                    // be a whole number.
                    int index = -1;
                    for (int i = 0; i < exhibitsBean.getLangList().size(); i++) {
                        if (SpUtil.get(Repository.DIALECT, "1").equals(exhibitsBean.getLangList().get(i).getLangCode())) {
                            index = i;
                            break;
                        }
                    }
                    if (index == -1) {
                        langBean = exhibitsBean.getLangList().get(0);
                        radioId = exhibitsBean.getLangList().get(0).getId();
                        voiceUrl = exhibitsBean.getLangList().get(0).getVoiceUrl();
                        tvItemAlbumPlaynum.setText(exhibitsBean.getLangList().get(0).getPlayNum());
                        tvItmeScenicCountTime.setText(DateUtil.secToTime(Integer.valueOf(exhibitsBean.getLangList().get(0).getVoiceLength())));
                    } else {
                        langBean = exhibitsBean.getLangList().get(index);
                        radioId = exhibitsBean.getLangList().get(index).getId();
                        voiceUrl = exhibitsBean.getLangList().get(index).getVoiceUrl();
                        tvItemAlbumPlaynum.setText(exhibitsBean.getLangList().get(index).getPlayNum());
                        tvItmeScenicCountTime.setText(DateUtil.secToTime(Integer.valueOf(exhibitsBean.getLangList().get(index).getVoiceLength())));
                    }
                    // Glide loads the cover as a 200 by 200 center-cropped bitmap into the
                    // circular player. setResource is overridden so that a null bitmap leaves the
                    // previous image in place.
                    Glide.with(mContext).load(API.imgBaseUrl + exhibitsBean.getImage()).asBitmap().centerCrop().override(200, 200).into(new BitmapImageViewTarget(fm_play) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            if (resource != null) {
                                fm_play.setImageBitmap(resource);
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * ButterKnife routes taps on the text/audio toggle, the download tile and the dialect tile
     * here.
     */
    @OnClick({R.id.ll_download, R.id.ll_txt, R.id.ll_dialect})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_txt:

                // Switches between the scrolling text and the audio controls. The label and icon
                // show the mode the next tap will switch to.
                if (txtFlag) {
                    ivTxt.setBackgroundResource(R.drawable.museum_voice_y);
                    tvTxt.setText("语音");
                    svTxt.setVisibility(View.VISIBLE);
                    llVoiceAlbum.setVisibility(View.GONE);

                    txtFlag = false;
                } else {
                    ivTxt.setBackgroundResource(R.drawable.museum_txt);
                    tvTxt.setText("文字");
                    svTxt.setVisibility(View.GONE);
                    llVoiceAlbum.setVisibility(View.VISIBLE);
                    txtFlag = true;
                }
                break;
            // Download begins by fetching the spot's available languages. The reply arrives as
            // handler code 300, which builds the download card.
            case R.id.ll_download:
                checkDownload();
                break;
            // Opens the dialect picker. Nothing happens before an exhibit has loaded, because
            // langBeanList is still null.
            case R.id.ll_dialect:
                if (langBeanList == null) {
                    break;
                }
                // The AlbumResponse entries are copied into QuerySpotBean LangListBean items,
                // because that is the type LocalismAdapter is given. Language code maps to langId
                // and voice language name to langName.
                langListBeanList.clear();
                for (AlbumResponse.LangBean bean : langBeanList) {
                    QuerySpotBean.DataBean.LangListBean langListBean = new QuerySpotBean.DataBean.LangListBean();
                    langListBean.setChoose(false);
                    langListBean.setLangName(bean.getVoiceLang());
                    langListBean.setLangId(bean.getLangCode());
                    langListBeanList.add(langListBean);
                }
                // Marks the entry that matches the saved dialect. Writing the same id back to
                // SpUtil leaves the stored value unchanged. If nothing matches, no entry is
                // marked.
                String dialect = SpUtil.get(Repository.DIALECT, "1");
                if (langListBeanList != null) {
                    for (int i = 0; i < langListBeanList.size(); i++) {
                        if (TextUtils.equals(dialect, langListBeanList.get(i).getLangId())) {
                            langListBeanList.get(i).setChoose(true);
                            SpUtil.save(Repository.DIALECT, langListBeanList.get(i).getLangId());
                        } else {
                            langListBeanList.get(i).setChoose(false);
                        }
                    }
                    localismAdapter = new LocalismAdapter(langListBeanList, this);
                    lv_localism.setAdapter(localismAdapter);
                    // Single choice. Each tap marks one row, clears the others and saves that
                    // row's id as DIALECT immediately. The exhibit's audio changes only when
                    // btn_localism is pressed.
                    lv_localism.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            //只能单选
                            for (int i = 0; i < langListBeanList.size(); i++) {
                                if (i == position) {
                                    langListBeanList.get(i).setChoose(true);
                                    SpUtil.save(Repository.DIALECT, langListBeanList.get(i).getLangId());
                                } else {
                                    langListBeanList.get(i).setChoose(false);
                                }
                            }
                            localismAdapter.notifyDataSetChanged();
                        }
                    });
                }
                rl_spot_localism.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Sends the spot id with the usual token, user id, platform and version. HttpUtils posts the
     * reply to albumHandler with what = 300.
     */
    private void checkDownload() {
        LanguageData data = new LanguageData(Repository.getTokenId(this), SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM, AppConfig.VERSION_WX, spotId);
        HttpUtils.PostHttp(data, API.GET_LANGUAGE, albumHandler, 300);
    }

    /**
     * Dispatches by msg.what. 200 is the exhibit detail and -200 its error text, 300 is the
     * language list, 4321 and -4321 are the share reward reply and its error, 9999 carries
     * AudioInfo progress, and 10086 re-enables the download button.
     */
    class AlbumHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs for every message, progress ticks included, so any message closes the loading
            // dialog that was shown.
            loadingDialog.dismiss();
            switch (msg.what) {
                case 200:
                    // msg.obj is the detail JSON string parsed into one ExhibitsBean. The steps
                    // below assume a non-null bean with a non-empty language list.
                    String albumJson = (String) msg.obj;
                    exhibitsBean = JsonUtil.parseJsonToBean(albumJson, AlbumResponse.ExhibitsBean.class);
                    viewBg.setVisibility(View.GONE);
                    // On the code path the code-entry screen is closed only now, after a
                    // successful reply. On failure it stays open, because the -200 branch finishes
                    // this activity instead.
                    if (!getIntent().getBooleanExtra("flag", true)) {
                        ActivityUtil.getInstance().closeActivityName("CodeActivity");
                    }
                    langBeanList = exhibitsBean.getLangList();
                    tvContent.setText(exhibitsBean.getVoiceContent());
                    tvNameAlbum.setText(exhibitsBean.getVoiceTitle());
                    tvVoiceNum.setText("位置: 1/1");
                    setTitleBtn(spotName + "-" + exhibitsBean.getVoiceTitle());
                    ivTxt.setBackgroundResource(R.drawable.museum_txt);
                    tvTxt.setText("文字");
                    svTxt.setVisibility(View.GONE);
                    llVoiceAlbum.setVisibility(View.VISIBLE);
                    ImageLoadUtil.getInstance().displayUrl(API.imgBaseUrl + exhibitsBean.getImage(), ivImageHead);
                    // The saved dialect code, default "1", selects the language entry, falling
                    // back to entry 0. For example, saved "3" with entries coded "1" and "3"
                    // selects index 1.
                    int index = -1;
                    for (int i = 0; i < exhibitsBean.getLangList().size(); i++) {
                        if (SpUtil.get(Repository.DIALECT, "1").equals(exhibitsBean.getLangList().get(i).getLangCode())) {
                            index = i;
                            break;
                        }
                    }
                    if (index == -1) {
                        langBean = exhibitsBean.getLangList().get(0);
                        radioId = exhibitsBean.getLangList().get(0).getId();
                        voiceUrl = exhibitsBean.getLangList().get(0).getVoiceUrl();
                        tvItemAlbumPlaynum.setText(exhibitsBean.getLangList().get(0).getPlayNum());
                        tvItmeScenicCountTime.setText(DateUtil.secToTime(Integer.valueOf(exhibitsBean.getLangList().get(0).getVoiceLength())));
                    } else {
                        langBean = exhibitsBean.getLangList().get(index);
                        radioId = exhibitsBean.getLangList().get(index).getId();
                        voiceUrl = exhibitsBean.getLangList().get(index).getVoiceUrl();
                        tvItemAlbumPlaynum.setText(exhibitsBean.getLangList().get(index).getPlayNum());
                        tvItmeScenicCountTime.setText(DateUtil.secToTime(Integer.valueOf(exhibitsBean.getLangList().get(index).getVoiceLength())));
                    }
                    // While audio is playing, the circle shows the image of what is actually
                    // playing, stored in Repository.AUDIO_PLAY_IMAGE_PATH, which may belong to
                    // another exhibit. Otherwise it shows this exhibit's image.
                    if (AudioWife.IsPlayIng) {
                        if (!TextUtils.isEmpty(Repository.AUDIO_PLAY_IMAGE_PATH)) {
                            Glide.with(ExhibitsActivity.this).load(Repository.AUDIO_PLAY_IMAGE_PATH).asBitmap().centerCrop().override(200, 200).into(new BitmapImageViewTarget(fm_play) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    if (resource != null) {
                                        fm_play.setImageBitmap(resource);
                                    }
                                }
                            });
                        }
                    } else {

                        Glide.with(mContext).load(API.imgBaseUrl + exhibitsBean.getImage()).asBitmap().centerCrop().override(200, 200).into(new BitmapImageViewTarget(fm_play) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                if (resource != null) {
                                    fm_play.setImageBitmap(resource);
                                }
                            }
                        });

                    }
                    break;
                // On the detail path the error is only shown. On the code path the toast is
                // followed by finish(), so a bad code returns the user to the still-open
                // code-entry screen.
                case -200:
                    String ERROR_200 = (String) msg.obj;
                    if (getIntent().getBooleanExtra("flag", true)) {
                        ToastUtil.showToast("ERROR_200:" + ERROR_200);
                    } else {
                        ToastUtil.showToast(ERROR_200);
                        finish();
                    }
                    break;
                case 9999:
                    // msg.obj is the AudioInfo given to AudioWife in play(), whose code is 9999.
                    // Ticks for a different point id reset this page's bar and icon.
                    AudioInfo info1 = (AudioInfo) msg.obj;
                    if (info1.getPointId().equals(radioId)) {
                        ivPlayStateDetailsRadio.setBackgroundResource(R.drawable.stop_radio);
                        LogUtil.e("info", info1.toString());

                        // Percentage of elapsed time. For example, current 30 and total 120 gives
                        // 30 * 100 / 120 = 25, which sets both the circle value and the seek bar
                        // position.
                        float time = info1.getCurrentTime() * 100 / info1.getCountTime();

                        LogUtil.e("time", time + "");
                        fm_play.setValue(time);
                        // Checked against the static PointID as well. The bar and elapsed-time
                        // label follow only when the shared player's current point is also this
                        // page's radioId.
                        if (radioId.equals(AudioWife.PointID)) {
                            seekbarDetailsRadio.setProgress((double) time);
                            String currentTime = TimeUtils.long2String(info1.getCurrentTime());
                            tvCurrentTimeDetailsRadio.setText(currentTime);
                        } else {
                            seekbarDetailsRadio.setProgress(0);
                            tvCurrentTimeDetailsRadio.setText(DateUtil.secToTime(0));
                        }

                    } else {
                        ivPlayStateDetailsRadio.setBackgroundResource(R.drawable.play_radio);
                        seekbarDetailsRadio.setProgress(0);
                        tvCurrentTimeDetailsRadio.setText(DateUtil.secToTime(0));
                    }
                    break;
                // Reward reply for a finished share. The parsed response's mileage count is shown
                // in the success toast.
                case 4321:
                    String objStr = (String) msg.obj;
                    AddMilesRecordResponse addMilesRecordResponse = JsonUtil.parseJsonToBean(objStr, AddMilesRecordResponse.class);
                    ToastUtil.showToast("分享成功! 获得" + addMilesRecordResponse.getMilesNum() + "积分");
                    break;
                // The language list string is parsed into LanguageBean items. Null JSON or a null
                // parse result leaves the card closed.
                case 300:
                    String language = (String) msg.obj;
                    if (language != null) {
                        languageList = JsonUtil.parseJsonToList(language, new TypeToken<List<LanguageBean>>() {
                        }.getType());
                        if (languageList != null) {
                            setDownLoadCard();
                        }
                    }
                    break;
                case -4321:
                    //分享失败
                    String ERROR_4321 = (String) msg.obj;
                    ToastUtil.showToast(ERROR_4321);
                    break;
                // Code 10086 is not posted by code in this class. It arrives through the handler
                // given to DownLoad.init and enables the download button again.
                case 10086:
                    //通知启动下载按钮
                    btn_download.setEnabled(true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 获取详情
     *
     * @param albumId
     */
    void getAlbumDetail(String albumId, String code, String title) {
        // The dialog is dismissed by whichever albumHandler message comes next, reply or error.
        loadingDialog.show();
        // albumId is sent as the spot id, together with either the caller's code and album name or
        // the typed code and an empty title. The reply is code 200.
        ExhibitsRequest albumRequest = new ExhibitsRequest(Repository.getTokenId(mContext), SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM, AppConfig.VERSION_WX, albumId, code, title);
        HttpUtils.PostHttp(albumRequest, API.Get_ExhitbitsDetail, albumHandler, 200);
    }

    /**
     * Plays a language entry or asks the server to buy it. VIP users ("1") and entries with pay
     * flag "1" start playback directly. Other entries with a non-empty URL and id post a purchase
     * request whose reply decides whether to play or show the buy panel.
     */
    private void play(QuerySpotBean.DataBean.PlaceListBean data) {
        //如果是会员，就不需要付费

        if (SpUtil.get(Repository.ISVIP, "0").equals("1")) {
            String path = API.imgBaseUrl + data.getVoiceUrl();
            AudioInfo info1 = new AudioInfo();
            info1.setPointId(data.getId());
            info1.setAudioPath(path);
            info1.setCode(9999);
            info1.setContext(this);
            info1.setUri(Uri.parse(path));
            info1.setHandler(albumHandler);
            info1.setImagePath(API.imgBaseUrl + data.getImgSmallUrl());
            Repository.AUDIO_PLAY_IMAGE_PATH = info1.getImagePath();
            AudioWife.getInstance().init(info1).play();
            fm_play.setValue(0);
            fm_play.startAnimation(PlayAnim.getInstance().getPlayAnim(this));
            Glide.with(this).load(Repository.AUDIO_PLAY_IMAGE_PATH).asBitmap().centerCrop().override(200, 200).into(new BitmapImageViewTarget(fm_play) {
                @Override
                protected void setResource(Bitmap resource) {
                    if (resource != null) {
                        fm_play.setImageBitmap(resource);
                    }
                }
            });
        } else {
            // All three direct-play branches build the same AudioInfo: full URL from imgBaseUrl
            // plus the voice path, point id, code 9999 and albumHandler, so progress ticks come
            // back to handler case 9999.
            if (data.getIspay().equals("1")) {
                String path = API.imgBaseUrl + data.getVoiceUrl();
                AudioInfo info1 = new AudioInfo();
                info1.setPointId(data.getId());
                info1.setAudioPath(path);
                info1.setCode(9999);
                info1.setContext(this);
                info1.setUri(Uri.parse(path));
                info1.setHandler(albumHandler);
                info1.setImagePath(API.imgBaseUrl + data.getImgSmallUrl());
                Repository.AUDIO_PLAY_IMAGE_PATH = info1.getImagePath();
                AudioWife.getInstance().init(info1).play();
                fm_play.setValue(0);
                fm_play.startAnimation(PlayAnim.getInstance().getPlayAnim(this));
                Glide.with(this).load(Repository.AUDIO_PLAY_IMAGE_PATH).asBitmap().centerCrop().override(200, 200).into(new BitmapImageViewTarget(fm_play) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        if (resource != null) {
                            fm_play.setImageBitmap(resource);
                        }
                    }
                });
            } else {
                // With an empty voice URL or id, no request is sent and the icons, already
                // switched to "stop" by the caller, stay as they are.
                if (!TextUtils.isEmpty(data.getVoiceUrl()) && !TextUtils.isEmpty(data.getId())) {
                    BuyVoiceData buyVoiceData = new BuyVoiceData(SpUtil.get(Repository.LOGIN_USER_ID, ""), data.getId());
                    // Posts the user id and the voice id as JSON to the Pay endpoint. A network
                    // error puts both play icons back to their idle images.
                    OkHttpUtils.postString().mediaType(API.type).url(API.baseUrl + API.Pay).content(new Gson().toJson(buyVoiceData)).build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            ivPlay.setBackgroundResource(R.mipmap.cmp_play);
                            ivPlayStateDetailsRadio.setBackgroundResource(R.drawable.play_radio);
                        }

                        @Override
                        public void onResponse(String response) {
                            if (response != null) {
                                BuyVoiceBean buyVoiceBean = JsonUtil.parseJsonToBean(response, BuyVoiceBean.class);
                                // Only a top-level response code of 200 is examined further. Other
                                // codes, or a null parse, fall through to the log line below.
                                if (buyVoiceBean != null && 200 == Integer.parseInt(buyVoiceBean.getResponseStat().getCode())) {
                                    switch (buyVoiceBean.getData().getCode()) {
                                        // Data code "1" means the voice must be bought: the buy
                                        // panel opens with the album name and a dialect label, and
                                        // the icons return to idle.
                                        case "1":
                                            tv_spot_buy_voice_name.setText(albumsName);
                                            // Maps saved dialect codes "1" to "5" to their display
                                            // labels. Any other code leaves the label with its
                                            // previous text.
                                            switch (SpUtil.get(Repository.DIALECT, "1")) {
                                                case "1":
                                                    tv_spot_buy_voice_type.setText("普通话");
                                                    break;
                                                case "2":
                                                    tv_spot_buy_voice_type.setText("上海话");
                                                    break;
                                                case "3":
                                                    tv_spot_buy_voice_type.setText("广州话");
                                                    break;
                                                case "4":
                                                    tv_spot_buy_voice_type.setText("四川话");
                                                    break;
                                                case "5":
                                                    tv_spot_buy_voice_type.setText("东北话");
                                                    break;
                                            }
                                            ivPlay.setBackgroundResource(R.mipmap.cmp_play);
                                            ivPlayStateDetailsRadio.setBackgroundResource(R.drawable.play_radio);
                                            rl_spot_buy.setVisibility(View.VISIBLE);
                                            LogUtil.e("buy", response);
                                            return;
                                        // Code "0" shows a success toast and starts playback, then
                                        // falls through into case "2". Both cases build the same
                                        // AudioInfo and start the player only while AudioWife
                                        // reports nothing playing.
                                        case "0":
                                            ToastUtil.showToast("您已购买成功!");

                                            String path = API.imgBaseUrl + data.getVoiceUrl();
                                            AudioInfo info1 = new AudioInfo();
                                            info1.setPointId(data.getId());
                                            info1.setAudioPath(path);
                                            info1.setCode(9999);
                                            info1.setContext(ExhibitsActivity.this);
                                            info1.setUri(Uri.parse(path));
                                            info1.setHandler(albumHandler);
                                            info1.setImagePath(API.imgBaseUrl + data.getImgSmallUrl());
                                            Repository.AUDIO_PLAY_IMAGE_PATH = info1.getImagePath();
                                            if (!AudioWife.IsPlayIng) {
                                                AudioWife.getInstance().init(info1).play();
                                            }
                                            fm_play.setValue(0);
                                            fm_play.startAnimation(PlayAnim.getInstance().getPlayAnim(ExhibitsActivity.this));
                                            Glide.with(ExhibitsActivity.this).load(Repository.AUDIO_PLAY_IMAGE_PATH).asBitmap().centerCrop().override(200, 200).into(new BitmapImageViewTarget(fm_play) {
                                                @Override
                                                protected void setResource(Bitmap resource) {
                                                    if (resource != null) {
                                                        fm_play.setImageBitmap(resource);
                                                    }
                                                }
                                            });
                                            //继续执行下面的播放
                                        case "2":
                                            // Code "2" plays without further prompts, using the
                                            // same AudioInfo setup as the direct-play branches.
                                            String path1 = API.imgBaseUrl + data.getVoiceUrl();
                                            AudioInfo info2 = new AudioInfo();
                                            info2.setPointId(data.getId());
                                            info2.setAudioPath(path1);
                                            info2.setCode(9999);
                                            info2.setContext(ExhibitsActivity.this);
                                            info2.setUri(Uri.parse(path1));
                                            info2.setHandler(albumHandler);
                                            info2.setImagePath(API.imgBaseUrl + data.getImgSmallUrl());
                                            Repository.AUDIO_PLAY_IMAGE_PATH = info2.getImagePath();
                                            if (!AudioWife.IsPlayIng) {
                                                AudioWife.getInstance().init(info2).play();
                                            }
                                            fm_play.setValue(0);
                                            fm_play.startAnimation(PlayAnim.getInstance().getPlayAnim(ExhibitsActivity.this));
                                            Glide.with(ExhibitsActivity.this).load(Repository.AUDIO_PLAY_IMAGE_PATH).asBitmap().centerCrop().override(200, 200).into(new BitmapImageViewTarget(fm_play) {
                                                @Override
                                                protected void setResource(Bitmap resource) {
                                                    if (resource != null) {
                                                        fm_play.setImageBitmap(resource);
                                                    }
                                                }
                                            });

                                            break;
                                        // "-1" and any unknown code only log the raw reply and
                                        // return, with no message to the user.
                                        case "-1":
                                        default:
                                            LogUtil.e("buy", response);
                                            return;
                                    }
                                }
                            }
                            LogUtil.e("buy", response);
                        }
                    });
                }
            }
        }
    }

    /**
     * Builds the download card from languageList. It marks languages already stored locally or
     * newer on the server, sets the button text and state, shows the card, and wires row taps to
     * toggle choices and recompute the total size.
     */
    public void setDownLoadCard() {
        // True as soon as any language's query returns a non-null list, even an empty one. Then
        // the first entry's server-side choice flag is kept.
        boolean isSave = false;
        btn_download.setEnabled(true);
        for (int i = 0; i < languageList.size(); i++) {
            // The spot record key joins spotId and the language code. For example, spot "17" with
            // code "2" queries spotid "172", matching the key requestDownloadData writes.
            List<SpotDownadModel> spots = mSpotModel.query("spotid=?", new String[]{spotId + languageList.get(i).getVoiceLangCode()});
            if (spots != null) {
                isSave = true;
                for (SpotDownadModel spot : spots) {
                    if (!TextUtils.isEmpty(spot.getIs_download())) {
                        languageList.get(i).setDownload(true);
                        if (!TextUtils.isEmpty(spot.getExt2())) {
                            // A stored version (ext2) that differs from the server's voiceVersion
                            // marks the language as needing an update. Stored records with no
                            // version are not compared.
                            if (!TextUtils.equals(spot.getExt2(), languageList.get(i).getVoiceVersion())) {
                                languageList.get(i).setUpdata(true);
                            }
                        }
                    }
                }
            }
        }
        // When nothing for this spot is stored, the first language is explicitly left unchosen.
        if (!isSave) {
            if (languageList != null && languageList.size() > 0) {
                languageList.get(0).setChoose(false);
            }
        }
        // Start from the disabled state. A non-empty list asks the user to pick a package, and an
        // empty list shows the no-data text.
        if (languageList != null && languageList.size() > 0) {
            btn_download.setBackground(getResources().getDrawable(R.drawable.mine_btn_invitation_bg_no));
            btn_download.setText("请选择下载数据包");
            btn_download.setEnabled(false);
        } else {
            btn_download.setText("暂无数据");
            btn_download.setEnabled(false);
            btn_download.setBackground(getResources().getDrawable(R.drawable.mine_btn_invitation_bg_no));
        }
        languageAdapter = new LanguageAdapter(languageList, this);
        lv_language.setAdapter(languageAdapter);
        rl_spot_download.setVisibility(View.VISIBLE);
        // Any entry already marked chosen, for example by the server reply, turns the button on
        // with the active background. The button text stays as set above.
        int flag = -1;
        for (LanguageBean languageBean : languageList) {
            if (languageBean.getChoose()) {
                flag = 1;
            }
        }

        if (flag != -1) {
            btn_download.setEnabled(true);
            btn_download.setBackground(getResources().getDrawable(R.drawable.mine_btn_invitation_bg));
        } else {
            btn_download.setEnabled(false);
            btn_download.setBackground(getResources().getDrawable(R.drawable.mine_btn_invitation_bg_no));
        }

        lv_language.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows already downloaded or flagged for update ignore taps. Only fresh languages
                // can be toggled.
                if (!languageList.get(position).getDownload()) {
                    if (!languageList.get(position).getUpdata()) {
                        languageList.get(position).setChoose(!languageList.get(position).getChoose());
                        languageAdapter.notifyDataSetChanged();
                        // Sums voiceSize, parsed as int, over the chosen rows. For example, 2048
                        // and 1536 give 3584, and 3584 / 1024 = 3 in integer division, shown as
                        // "3m". A total of 0 disables the button again.
                        int size = 0;
                        for (int i = 0; i < languageList.size(); i++) {
                            if (languageList.get(i).getChoose()) {
                                size += Integer.parseInt(languageList.get(i).getVoiceSize());
                            }
                        }
                        if (size == 0) {
                            btn_download.setEnabled(false);
                            btn_download.setBackground(getResources().getDrawable(R.drawable.mine_btn_invitation_bg_no));
                            btn_download.setText("请选择下载数据包");
                        } else {
                            btn_download.setEnabled(true);
                            btn_download.setBackground(getResources().getDrawable(R.drawable.mine_btn_invitation_bg));
                            btn_download.setText("下载离线数据（" + (size / 1024) + "m)");
                        }
                    }
                }
            }
        });
    }

    /**
     * Number of language requests sent in the current batch, counted up as each request is posted.
     */
    private int choose_download = 0;
    /**
     * Number of successful replies handled so far. saveDownloadData starts the download once it
     * equals choose_download.
     */
    int temp_download = 0;

    // 请求下载资源数据
    private void requestDownloadData() {
        // Shown once for the whole batch. It is closed when the last reply succeeds, on any
        // failure, or at once if nothing is chosen.
        if (!loadingDialog.isLoading()) {
            loadingDialog.show();
        }

        // Stays true when no language is chosen, which leads to the "nothing selected" toast after
        // the loop.
        boolean flag = true;

        for (int i = 0; i < languageList.size(); i++) {

            if (languageList.get(i).getChoose()) {
                choose_download++;

                flag = false;
                // One request per chosen language, carrying the spot id and that language's code.
                // Replies come back independently, so the count of successful ones decides when
                // the batch is complete.
                OkHttpUtils.postString().url(API.baseUrl + API.GET_Download_List).mediaType(API.type).content(new Gson().toJson(new QueryPlaceVoiceList(Repository.getTokenId(this), SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM, AppConfig.VERSION_WX, spotId, languageList.get(i).getVoiceLangCode()))).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        if (loadingDialog.isLoading()) {
                            loadingDialog.dismiss();
                        }
                        btn_download.setEnabled(true);
                        rl_spot_download.setVisibility(View.GONE);
                        ToastUtil.showToast("下载失败,请点击重试下载!");
                    }

                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            BaseResponse response1 = JsonUtil.parseJsonToBean(response, BaseResponse.class);
                            // The data field is decrypted with SpecUtils.decryptThreeDESECB before
                            // it is parsed as a DownloadBean list. A non-200 code shows the server
                            // message and re-enables the button without counting the reply.
                            if (200 == Integer.parseInt(response1.getResponseStat().getCode())) {
                                String data = SpecUtils.decryptThreeDESECB(response1.getData());
                                LogUtil.e("data", data);
                                List<DownloadBean> obj = JsonUtil.parseJsonToList(data, new TypeToken<List<DownloadBean>>() {
                                }.getType());
                                for (int i = 0; obj != null && i < obj.size(); i++) {
                                    PointDownloadModel point = new PointDownloadModel();
                                    point.setPointId(obj.get(i).getId());
                                    // Each point row links to its spot record through the same
                                    // spotId plus language key, and starts with is_download "0".
                                    point.setParentId(spotId + obj.get(i).getVoiceLang());
                                    // The target path is external storage, then
                                    // /lvcheng/download/, the spot id, the language and the
                                    // server's voice path. For example, spot "17", language "2"
                                    // and path "a.mp3" give .../lvcheng/download/17/2/a.mp3.
                                    String cacheUrl = Environment.getExternalStorageDirectory() + "/lvcheng/download" + "/" + spotId + "/" + obj.get(i).getVoiceLang() + "/" + obj.get(i).getVoiceUrl();
                                    File downloadDir = new File(Environment.getExternalStorageDirectory() + "/lvcheng/download");
                                    // Compares canonical paths, so a voice path that resolves
                                    // outside the download folder, for example through ".."
                                    // segments, is logged and left out of the database.
                                    if (!isInsideFolder(downloadDir, new File(cacheUrl))) {
                                        LogUtil.e("point", "skip " + obj.get(i).getId());
                                        continue;
                                    }
                                    point.setCacheUrl(cacheUrl);
                                    point.setExt1(obj.get(i).getVoiceUrl());
                                    point.setSpot_name(obj.get(i).getVoiceTitle());
                                    point.setVersion(obj.get(i).getVersion());
                                    point.setFileSize(obj.get(i).getVoiceLength());
                                    point.setIs_download("0");
                                    point.setPoint_type(obj.get(i).getVoiceLang());
                                    long insert = mPointModel.insert(point);

                                    LogUtil.e("point", (insert + ""));
                                }
                                // The spot record uses the first item's language and version.
                                // insertOrReplace means a repeated download overwrites the earlier
                                // record instead of adding a second one.
                                if (obj != null && obj.size() > 0) {

                                    // Only language codes "1" to "5" get a spot record, and each
                                    // branch writes the same fields with its own code. Other codes
                                    // store point rows but no spot record.
                                    switch (obj.get(0).getVoiceLang()) {
                                        case "1":
                                            SpotDownadModel default_language = new SpotDownadModel();
                                            default_language.setSpotId(spotId + "1");
                                            default_language.setExt1("1");
                                            default_language.setSpot_name(spotName);
                                            default_language.setIs_download(String.valueOf(0));
                                            default_language.setExt2(obj.get(0).getVersion());
                                            mSpotModel.insertOrReplace(default_language);
                                            LogUtil.e("updata", "默认");
                                            break;
                                        case "2":
                                            SpotDownadModel shanghai_language = new SpotDownadModel();
                                            shanghai_language.setSpotId(spotId + "2");
                                            shanghai_language.setExt1("2");
                                            shanghai_language.setSpot_name(spotName);
                                            shanghai_language.setIs_download(String.valueOf(0));
                                            shanghai_language.setExt2(obj.get(0).getVersion());
                                            mSpotModel.insertOrReplace(shanghai_language);
                                            LogUtil.e("updata", "上海");
                                            break;
                                        case "3":
                                            SpotDownadModel guangdong_language = new SpotDownadModel();
                                            guangdong_language.setSpotId(spotId + "3");
                                            guangdong_language.setExt1("3");
                                            guangdong_language.setSpot_name(spotName);
                                            guangdong_language.setIs_download(String.valueOf(0));
                                            guangdong_language.setExt2(obj.get(0).getVersion());
                                            mSpotModel.insertOrReplace(guangdong_language);
                                            LogUtil.e("updata", "广东");
                                            break;
                                        case "4":
                                            SpotDownadModel sichuang_language = new SpotDownadModel();
                                            sichuang_language.setSpotId(spotId + "4");
                                            sichuang_language.setExt1("4");
                                            sichuang_language.setSpot_name(spotName);
                                            sichuang_language.setIs_download(String.valueOf(0));
                                            sichuang_language.setExt2(obj.get(0).getVersion());
                                            mSpotModel.insertOrReplace(sichuang_language);
                                            LogUtil.e("updata", "四川");
                                            break;
                                        case "5":
                                            SpotDownadModel dongvei_language = new SpotDownadModel();
                                            dongvei_language.setSpotId(spotId + "5");
                                            dongvei_language.setExt1("5");
                                            dongvei_language.setSpot_name(spotName);
                                            dongvei_language.setIs_download(String.valueOf(0));
                                            dongvei_language.setExt2(obj.get(0).getVersion());
                                            mSpotModel.insertOrReplace(dongvei_language);
                                            LogUtil.e("updata", "东北");
                                            break;
                                    }
                                }

                                // Counts this reply toward the batch, even when the server
                                // returned no items.
                                saveDownloadData();

                            } else {
                                // Failure path: no saveDownloadData call, so temp_download can no
                                // longer reach choose_download for this batch.
                                if (loadingDialog.isLoading()) {
                                    loadingDialog.dismiss();
                                }
                                btn_download.setEnabled(true);
                                ToastUtil.showToast(response1.getResponseStat().getMessage());
                            }
                        }
                    }
                });
            }
        }
        // Nothing was chosen, so no request was sent. The dialog is closed and a toast explains
        // why.
        if (flag) {
            if (loadingDialog.isLoading()) {
                loadingDialog.dismiss();
            }
            ToastUtil.showToast("没选择或没可下载的语音!");
        }
    }


    /**
     * Returns true only when the file's canonical path lies under base. Appending the separator
     * keeps a sibling folder such as "download2" from matching "download". An IOException counts
     * as outside.
     */
    private static boolean isInsideFolder(File base, File file) {
        try {
            // getCanonicalPath resolves "." and ".." and, where the system supports it, symbolic
            // links, so the prefix test runs on the resolved location.
            String basePath = base.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Called once per successful language reply. Only the call that brings the count equal to the
     * number of requests sent starts the download, closes the dialog and hides the card.
     */
    private void saveDownloadData() {
        temp_download++;
        // For example, with two languages chosen, choose_download is 2. The first success makes
        // temp_download 1, and the second makes it 2 and triggers DownLoad.init.
        if (choose_download == temp_download) {
            DownLoad.getInstance().init(albumHandler);
            if (loadingDialog.isLoading()) {
                loadingDialog.dismiss();
            }

            ToastUtil.showToast("请在\"我的下载\"中查看");
            rl_spot_download.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a full-screen share popup over the content root. Each platform option stores a label
     * in the shareType field and asks the server for share data. Any tap, cancel included,
     * dismisses the popup.
     */
    private void sharePopwindow(final String contentId) {
        View parent = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        View popView = View.inflate(this, R.layout.popup_details_more_share, null);
        LinearLayout friend_share = popView.findViewById(R.id.id_friend_share);
        LinearLayout weixin_share = popView.findViewById(R.id.id_weixin_share);
        LinearLayout xinlang_share = popView.findViewById(R.id.id_xinlang_share);
        TextView cancel_share = popView.findViewById(R.id.id_cancel_share);

        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;

        // Sized to the whole display, so a touch anywhere goes to popView's listener and can close
        // it.
        final PopupWindow popWindow = new PopupWindow(popView, width, height);
        popWindow.setAnimationStyle(R.style.AnimBottom);
        popWindow.setFocusable(true);
        // Any finger-up on the popup's own root view closes it, and returning true consumes the
        // touch.
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == motionEvent.ACTION_UP) {
                    popWindow.dismiss();
                }
                return true;
            }
        });
        // One listener for all four options. Flags 1, 2 and 3 tell getFootShareOneDate which
        // SHARE_MEDIA platform shareType(int, ...) should use.
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.id_friend_share: {
                        shareType = "微信朋友圈";
                        // "8" is the share type sent to the server; the platform label for toasts
                        // is kept separately in the shareType field.
                        getFootShareOneDate(contentId, "8", 1);
                        break;
                    }
                    case R.id.id_weixin_share: {
                        shareType = "微信好友";
                        getFootShareOneDate(contentId, "8", 2);
                        break;
                    }
                    case R.id.id_xinlang_share: {
                        shareType = "新浪微博";
                        getFootShareOneDate(contentId, "8", 3);
                        break;
                    }
                    case R.id.id_cancel_share: {
                        break;
                    }
                }
                // Runs after every option, so the popup closes whether or not a share request was
                // sent.
                popWindow.dismiss();
            }
        };
        friend_share.setOnClickListener(listener);
        weixin_share.setOnClickListener(listener);
        xinlang_share.setOnClickListener(listener);
        cancel_share.setOnClickListener(listener);
        // 设置弹出窗体可点击
        popWindow.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x30000000);
        popWindow.setBackgroundDrawable(dw);

        popWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);

    }

    /**
     * The parameter named shareType hides the field of the same name here. The "8" from the popup
     * is sent to the server, while the toast label stays in the field.
     */
    private void getFootShareOneDate(String contentID, String shareType, final int flag) {
        if (NetWorkUtil.isNetOpen(this)) {
            // The request carries literal version strings, not AppConfig.VERSION_WX, and the JSON
            // is encrypted with SpecUtils.encryptThreeDESECB before it is posted.
            String objJson = new Gson().toJson(
                    new UsetFootOrTravelRequestBean(Repository.getTokenId(this), SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM, "2.0.3", contentID, shareType, "2.0.4", ""));
            String encryptStr = SpecUtils.encryptThreeDESECB(objJson);
            OkHttpUtils.postString().mediaType(API.type).url(API.baseUrl + API.userFootOrTrack_share).content(encryptStr).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    LogUtil.e("e", String.valueOf(e.getMessage()));
                    ToastUtil.showToast("分享失败!");
                }

                @Override
                public void onResponse(String response) {
                    LogUtil.e("=tester==res===", response.toString());
                    ResultData responseStatBean = JsonUtil.parseJsonToBean(response.toString(), ResultData.class);
                    // Empty or missing data is treated as a failure. Otherwise the data is
                    // decrypted and parsed, and only a "200" status code goes on to open the share
                    // sheet.
                    if (responseStatBean != null && responseStatBean.getData() != null && !responseStatBean.getData().equals("")) {
                        String jsonStr = SpecUtils.decryptThreeDESECB(responseStatBean.getData());
                        ResultData.DataBean dataBean1 = JsonUtil.parseJsonToBean(jsonStr, ResultData.DataBean.class);
                        if ("200".equals(responseStatBean.getResponseStat().getCode())) {
                            if (flag == 1) {
                                shareType(1, dataBean1);
                            } else if (flag == 2) {
                                shareType(2, dataBean1);
                            } else if (flag == 3) {
                                shareType(3, dataBean1);
                            }
                        } else {
                            ToastUtil.showToast("分享失败!");
                        }
                    } else {
                        ToastUtil.showToast("分享失败!");
                    }
                }
            });
        } else {
            ToastUtil.showToast("网络异常,请检查网络!");
        }
    }

    /**
     * Builds the share link and fills in defaults, then opens the share sheet for platform 1, 2 or
     * 3 with umShareListener attached. Any other value does nothing.
     */
    private void shareType(int i, ResultData.DataBean dataBean) {

        String htmlUrl = dataBean.getShareUrl();
        String shareText = dataBean.getShareText();
        String imageUrl = dataBean.getImage();
        String title = dataBean.getTitle();

        //准备参数
        String userId = SpUtil.get(Repository.LOGIN_USER_ID, "");

        //准备跳转url
        if (htmlUrl.contains("?")) {
            // Appends user id, app version and fixed parameters, starting with "&" when the URL
            // already has a query and "?" otherwise. For example, a link ending "page" gets
            // "?userId=..." and one ending "page?a=1" gets "&userId=...".
            htmlUrl = htmlUrl + "&userId=" + userId +
                    "&version=" + AppUtil.getVersion(MyApplication.getAppContent()) +
                    "&phone=2130903118&platform=android&isapp=2";

        } else {
            htmlUrl = htmlUrl + "?userId=" + userId +
                    "&version=" + AppUtil.getVersion(MyApplication.getAppContent()) +
                    "&phone=2130903118&platform=android&isapp=2";

        }

        // Empty or missing image, text and title fields fall back to a fixed logo URL, a two-space
        // text and a fixed title, so each ShareAction receives non-empty values.
        if (imageUrl == null || "".equals(imageUrl)) {
            imageUrl = "http://static.guideapp.example/icon_logo.png";
        }

        if (shareText == null || "".equals(shareText)) {
            shareText = "  ";
        }

        if (title == null || "".equals(title)) {
            title = "随身导游";
        }

        switch (i) {
            case 1:
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)//传入平台
                        .setCallback(umShareListener).withText(shareText).withTargetUrl(htmlUrl)
                        .withTitle(title)
                        .withMedia(new UMImage(ExhibitsActivity.this, imageUrl))
                        .share();
                break;

            case 2:
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)//传入平台
                        .setCallback(umShareListener).withText(shareText).withTargetUrl(htmlUrl)
                        .withTitle(title)
                        .withMedia(new UMImage(ExhibitsActivity.this, imageUrl))
                        .share();
                break;
            case 3:
                new ShareAction(this).setPlatform(SHARE_MEDIA.SINA)//传入平台
                        .setCallback(umShareListener).withText(shareText).withTargetUrl(htmlUrl)
                        .withTitle(title)
                        .withMedia(new UMImage(ExhibitsActivity.this, imageUrl))
                        .share();
                break;
        }
    }

    /**
     * Platform label used in the failure and cancel toasts. It stays empty until a popup option
     * has been picked.
     */
    private String shareType = "";

    /**
     * Records a share reward for content id and source code. The reply goes to handler case 4321,
     * and its error text to -4321.
     */
    void AddUserLiCheng(String id, String srcCord) {
        AddMilesRecordRequest addMilesRecordRequest = new AddMilesRecordRequest(Repository.getTokenId(mContext), SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM, AppConfig.VERSION_WX, id, srcCord);
        HttpUtils.PostHttp(addMilesRecordRequest, API.Get_ADD_UserLiCheng, albumHandler, 4321);
    }

    /**
     * Reattaches this page to the shared player on every start. When AudioWife is playing,
     * albumHandler becomes its handler so that progress ticks come here, and the circle shows the
     * playing image and animation.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (AudioWife.IsPlayIng) {
            // Same percentage as in handler case 9999: elapsed time times 100 divided by total
            // time, read from the static AudioWife.myInfo.
            float progress = (AudioWife.myInfo.getCurrentTime() * 100) / AudioWife.myInfo.getCountTime();
            // radioId stays null until the detail reply arrives, so on the first start this block
            // is skipped and only the shared-player parts below run.
            if (radioId != null && radioId.equals(AudioWife.PointID)) {
                ImageView iv_item_album_play = (ImageView) findViewById(R.id.iv_item_album_play);
                iv_item_album_play.setBackgroundResource(R.mipmap.seekbar_stop);
                seekbarDetailsRadio.setProgress(progress);
                if (langBean != null && !TextUtils.isEmpty(langBean.getVoiceLength())) {

                    // Turns the percentage back into seconds. For example, 25% of a 200-second
                    // voice gives 0.25 * 200 = 50, shown through secToTime.
                    int sendTime = (int) ((float) progress / 100 * Integer.parseInt(langBean.getVoiceLength()));
                    tvCurrentTimeDetailsRadio.setText(DateUtil.secToTime(sendTime));
                }
                // Installs the same seek behaviour as initOnClick (bar value / 100 passed to
                // setSeekTo), without the logging.
                seekbarDetailsRadio.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onOnSeekBarValueChange(StartPointSeekBar bar, double value) {
                        if (AudioWife.IsPlayIng) {
                            AudioWife.getInstance().setSeekTo((double) value / 100);
                        }
                    }
                });
            }
            // Done even when another exhibit's audio is playing, so those ticks reach case 9999,
            // which resets this page's bar for foreign point ids.
            AudioWife.getInstance().setHandler(albumHandler);

            if (!TextUtils.isEmpty(Repository.AUDIO_PLAY_IMAGE_PATH)) {
                Glide.with(this).load(Repository.AUDIO_PLAY_IMAGE_PATH).asBitmap().centerCrop().override(200, 200).into(new BitmapImageViewTarget(fm_play) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        if (resource != null) {
                            fm_play.setImageBitmap(resource);
                        }
                    }
                });
            }
            fm_play.clearAnimation();
            fm_play.startAnimation(PlayAnim.getInstance().getPlayAnim(this));

            // Makes the player row visible and sets the stop icon whenever anything is playing,
            // whichever exhibit it belongs to.
            rlPlay.setVisibility(View.VISIBLE);
            ivPlay.setBackgroundResource(R.mipmap.cmp_stop);
        } else {
            // When nothing is playing, any running animation is stopped and the idle play icon is
            // shown.
            fm_play.clearAnimation();
            ivPlay.setBackgroundResource(R.mipmap.cmp_play);
        }
    }
}
