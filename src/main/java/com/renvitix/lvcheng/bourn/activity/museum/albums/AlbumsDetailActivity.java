/*
 * Shows one album of a spot as a swipeable row of exhibit images, together with the selected
 * exhibit's title, text, play count and length. From here the user can play the exhibit's audio,
 * switch dialect, buy locked audio, fetch language packs for offline use and share the exhibit.
 * Network replies and playback progress all come back to one AlbumHandler as messages keyed by
 * integer codes. The selected exhibit and language entry are held in exhibitsBean, langBean,
 * radioId and voiceUrl; the play, share and download paths read them. Playback state sits in the
 * AudioWife singleton, so onStart redraws the controls from it.
 */
package com.renvitix.lvcheng.bourn.activity.museum.albums;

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
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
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
import com.renvitix.lvcheng.common.utils.AppUtil;
import com.renvitix.lvcheng.common.utils.DateUtil;
import com.renvitix.lvcheng.common.utils.DeviceUtils;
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
 * 类的描述：专辑详情页
 */
public class AlbumsDetailActivity extends BaseActivity {
    /**
     * Bottom player container; onStart makes it visible whenever AudioWife reports that audio is
     * playing.
     */
    @BindView(R.id.rl_play)
    RelativeLayout rlPlay;

    /**
     * Round cover with a progress ring. setValue receives the 0–100 percent worked out from 9999
     * progress messages, and every stop or completion resets it to 0. A click stops any playback,
     * or starts the current exhibit when nothing plays.
     */
    @BindView(R.id.cmp_plogress)
    CircularMusicProgressBar fm_play;//底部图标

    @BindView(R.id.tv_name_album)
    TextView tvNameAlbum;
    @BindView(R.id.tv_voice_num)
    TextView tvVoiceNum;

    /**
     * Play/stop badge over the cover, switched between cmp_play and cmp_stop together with the
     * detail play button so both always show the same state.
     */
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.tv_content)
    TextView tvContent;

    @BindView(R.id.iv_txt)
    ImageView ivTxt;
    @BindView(R.id.tv_txt)
    TextView tvTxt;
    /**
     * Scroll view holding tvContent; the ll_txt toggle and the album reply keep it and
     * llVoiceAlbum in opposite visibility.
     */
    @BindView(R.id.sv_txt)
    ScrollView svTxt;
    @BindView(R.id.ll_txt)
    LinearLayout llTxt;
    @BindView(R.id.ll_voice_album)
    LinearLayout llVoiceAlbum;
    @BindView(R.id.ll_dialect)
    LinearLayout llDialect;

    @BindView(R.id.iv_close_code)
    ImageView ivCloseCode;
    @BindView(R.id.ll_code_album)
    LinearLayout llCode;
    @BindView(R.id.rl_code)
    RelativeLayout rlCode;

    //购买
    @BindView(R.id.tv_spot_buy_asset)
    TextView tv_spot_buy_asset;
    /**
     * Purchase panel. play() fills it and shows it when the buy endpoint answers data code "1";
     * the close button and both recharge links hide it again.
     */
    @BindView(R.id.rl_spot_buy)
    RelativeLayout rl_spot_buy;
    @BindView(R.id.ib_spot_buy_close)
    ImageButton ib_spot_buy_close;
    @BindView(R.id.tv_spot_buy_voice_name)
    TextView tv_spot_buy_voice_name;
    @BindView(R.id.tv_spot_buy_voice_type)
    TextView tv_spot_buy_voice_type;
    @BindView(R.id.tv_spot_buy_choose)
    TextView tv_spot_buy_choose;
    @BindView(R.id.tv_spot_buy_pay)
    TextView tv_spot_buy_pay;

    @BindView(R.id.ll_operate)
    LinearLayout llOperate;
    /**
     * Seek bar of the detail player, driven as a 0–100 percent by progress messages and by
     * onStart. Its value divided by 100 is handed to AudioWife.setSeekTo.
     */
    @BindView(R.id.sps_item_album_progress)
    StartPointSeekBar seekbarDetailsRadio;
    @BindView(R.id.iv_item_album_play)
    ImageView ivPlayStateDetailsRadio;
    @BindView(R.id.tv_item_album_playnum)
    TextView tvItemAlbumPlaynum;
    @BindView(R.id.tv_itme_scenic_current_time)
    TextView tvCurrentTimeDetailsRadio;
    @BindView(R.id.tv_itme_scenic_count_time)
    TextView tvItmeScenicCountTime;
    @BindView(R.id.ll_download)
    LinearLayout llDownload;

    @BindView(R.id.ib_download_close)
    ImageButton ib_download_close;
    /**
     * Offline download panel listing the language packs from the 300 reply. setDownLoadCard shows
     * it; the close button, a failed request and a finished batch hide it.
     */
    @BindView(R.id.rl_spot_download)
    RelativeLayout rl_spot_download;
    @BindView(R.id.lv_language)
    ListView lv_language;
    @BindView(R.id.btn_download)
    Button btn_download;

    @BindView(R.id.tv_name_title_search)
    ContainsEmojiEditText tvNameTitleSearch;

    @BindView(R.id.iv_share_title_web)
    ImageView ivShareTitleWeb;

    /**
     * Dialect picker panel, filled from langBeanList by the ll_dialect click and closed by
     * btn_localism after it applies the saved dialect.
     */
    @BindView(R.id.rl_spot_localism)
    RelativeLayout rl_spot_localism;
    @BindView(R.id.lv_localism)
    ListView lv_localism;
    @BindView(R.id.btn_localism)
    Button btn_localism;


    /**
     * Single receiver for every asynchronous result on this screen: album detail (200), language
     * packs (300), mileage (4321), playback progress (9999) and the 10086 button re-enable. It is
     * also handed to AudioWife, DownLoad and each AudioInfo, so those report back through it.
     */
    private AlbumHandler albumHandler = new AlbumHandler();

    /**
     * Intent extra "Id", forwarded to CodeActivity under the key spotId; the album request itself
     * is sent with the spotId extra instead.
     */
    private String Id;
    /**
     * Exhibits of the album in pager order. The 200 reply fills it, and the pager adapter and
     * onPageSelected read it, so both depend on that reply arriving first.
     */
    private List<AlbumResponse.ExhibitsBean> exhibitsBeanList;
    /**
     * Exhibit currently selected in the pager; it starts as element 0 of the 200 reply and
     * onPageSelected replaces it on every page change.
     */
    private AlbumResponse.ExhibitsBean exhibitsBean;
    private String albumsName = "";
    private String spotName = "";
    private String spotId = "";
    private boolean txtFlag = true; // true 显示语音  false 显示文字
    //专辑详情
    private List<AlbumResponse.LangBean> langBeanList;
    /**
     * Language entry of exhibitsBean that plays: the first one whose langCode equals the saved
     * dialect, otherwise the first entry. play() builds its request from this object.
     */
    private AlbumResponse.LangBean langBean;
    /**
     * Id of langBean. It is compared with AudioWife.PointID to tell whether the playing audio
     * belongs to this screen, and it is also sent as the share content id and the mileage id.
     */
    private String radioId;
    /**
     * Audio path of langBean; the play buttons do nothing while this or langBean is still null,
     * which is the case until the 200 reply arrives.
     */
    private String voiceUrl;
    private LoadingDialog loadingDialog;
    /**
     * DAO of per-language pack rows keyed by spotId followed by the language code, e.g. spotId
     * "12" with code "3" gives "123". requestDownloadData writes these rows and setDownLoadCard
     * reads them to flag packs.
     */
    private IBaseDao<SpotDownadModel> mSpotModel = DaoFactory.createGenericDao(this, SpotDownadModel.class);
    /**
     * DAO of per-exhibit download rows, one inserted for each entry of a downloaded language pack
     * before DownLoad starts.
     */
    private IBaseDao<PointDownloadModel> mPointModel = DaoFactory.createGenericDao(this, PointDownloadModel.class);

    /**
     * Language packs from the 300 reply. Each carries choose, download and update flags, which
     * LanguageAdapter draws and requestDownloadData reads.
     */
    private List<LanguageBean> languageList;
    private LanguageAdapter languageAdapter;

    /**
     * Rows of the dialect picker, rebuilt on every ll_dialect click from langBeanList. The list
     * object itself is kept so the adapter and the click listener keep pointing at it.
     */
    private List<QuerySpotBean.DataBean.LangListBean> langListBeanList = new ArrayList<>();
    private LocalismAdapter localismAdapter;

    //底部VIewPage折叠
    private ViewPager mViewPager;
    private RelativeLayout mViewPagerContainer;
    private Context mContext;

    //view
    private InputMethodManager imm;

    /**
     * Whether the agreement checkbox in the purchase panel is ticked; the two recharge links act
     * only while it is true.
     */
    private boolean isBuyChoose = true;

    /**
     * Number of download requests sent in the current batch. The download button resets it, and it
     * rises once per chosen language.
     */
    private int choose_download = 0;
    /**
     * Number of download replies handled so far; saveDownloadData starts DownLoad when this
     * reaches choose_download. Only successful replies raise it.
     */
    int temp_download = 0;

    //分享判断
    private String shareType = "";
    /**
     * Callback for share results. Success posts a mileage record; error and cancel show a toast
     * naming the platform label held in shareType.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // Code "14" is sent as the source code of the mileage record for radioId, and the
            // reply comes back as message 4321.
            AddUserLiCheng(radioId, "14");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(getApplication(), shareType + "分享失败", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(getApplication(), shareType + "分享取消", Toast.LENGTH_SHORT).show();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_albums_details);
        ButterKnife.bind(this);
        mContext = this;
        loadingDialog = new LoadingDialog(this);
        albumsName = getIntent().getStringExtra("albumsName");
        spotName = getIntent().getStringExtra("spotName");
        spotId = getIntent().getStringExtra("spotId");
        Id = getIntent().getStringExtra("Id");
        setTitleBtn(spotName + "-" + albumsName);

        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mViewPagerContainer = (RelativeLayout) findViewById(R.id.viewPagerContainer);
        initOnClick();

        // The album request is sent with the spotId extra as its album id. The reply arrives as
        // message 200 and builds the pager.
        getAlbumDetail(spotId);

        // Paging only swaps the selected exhibit, its labels and its language entry; it neither
        // stops nor starts audio.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.e("onPageSelected== :== ", " == " + position);
                // Relies on the 200 reply having filled exhibitsBeanList, since the pager adapter
                // only exists after that reply.
                exhibitsBean = exhibitsBeanList.get(position);//专辑详情数据类
                langBeanList = exhibitsBean.getLangList();//专辑语言类集合
                tvContent.setText(exhibitsBean.getVoiceContent());
                tvNameAlbum.setText(exhibitsBean.getVoiceTitle());
                // The position is shown 1-based: page index 2 of 5 exhibits gives "位置: 3/5".
                tvVoiceNum.setText("位置: " + (position + 1) + "/" + exhibitsBeanList.size());
                // The cover is replaced by the exhibit image only when nothing plays, so a playing
                // track keeps its own cover while the user pages.
                if (!AudioWife.IsPlayIng) {//判断当前位置是否在播放如果没播放
                    Glide.with(mContext)
                            .load(API.imgBaseUrl + exhibitsBean.getImage())//加载图片
                            .asBitmap().centerCrop().override(200, 200)//加载asBitmap
                            .into(new BitmapImageViewTarget(fm_play) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    if (resource != null) {
                                        fm_play.setImageBitmap(resource);
                                    }
                                }
                            });
                }

                //判断当前语言库中是否有设置的语言
                int index = -1;
                // Picks the first language entry whose langCode equals the saved dialect, which
                // defaults to "1". For example, codes [1,3] with dialect "3" give index 1, while
                // dialect "2" leaves index at -1.
                List<AlbumResponse.LangBean> langList = exhibitsBean.getLangList();
                for (int i = 0; i < langList.size(); i++) {
                    if (SpUtil.get(Repository.DIALECT, "1").equals(langList.get(i).getLangCode())) {
                        index = i;
                        break;
                    }
                }

                // No match falls back to the first entry, so every exhibit needs at least one
                // language entry.
                if (index == -1) {
                    langBean = exhibitsBean.getLangList().get(0);//专辑语言类
                    radioId = exhibitsBean.getLangList().get(0).getId();//语言ID
                    voiceUrl = exhibitsBean.getLangList().get(0).getVoiceUrl();//语言URL
                    tvItemAlbumPlaynum.setText(exhibitsBean.getLangList().get(0).getPlayNum());//播放次数
                    // voiceLength is parsed as whole seconds and formatted by DateUtil.secToTime
                    // for the total-time label.
                    tvItmeScenicCountTime.setText(DateUtil.secToTime(Integer.valueOf(exhibitsBean.getLangList().get(0).getVoiceLength())));//播放总时长
                } else {
                    langBean = exhibitsBean.getLangList().get(index);//专辑语言类
                    radioId = exhibitsBean.getLangList().get(index).getId();//语言ID
                    voiceUrl = exhibitsBean.getLangList().get(index).getVoiceUrl();//语言URL
                    tvItemAlbumPlaynum.setText(exhibitsBean.getLangList().get(index).getPlayNum());//播放次数
                    tvItmeScenicCountTime.setText(DateUtil.secToTime(Integer.valueOf(exhibitsBean.getLangList().get(index).getVoiceLength())));//播放总时长
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    /**
     * Wires every listener built in code. ButterKnife must have bound the views first, which
     * onCreate does before calling this.
     */
    private void initOnClick() {
        ivShareTitleWeb.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                sharePopwindow(radioId);
            }
        });

        // Detail play button with three cases. It stops this screen's track when that track plays,
        // swaps tracks when another track plays, and otherwise starts the current language entry.
        ivPlayStateDetailsRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AudioWife.IsPlayIng) {
                    // 如果播放的就是此 radioId 的语音,就点击暂停.否则直接播放 当前点击的语音
                    if (AudioWife.PointID.equals(radioId)) {
                        // Release stops the shared player, so the ring, seek bar, time label and
                        // badges are reset by hand to 0 progress and the play state.
                        AudioWife.getInstance().release();

                        fm_play.setValue(0);
                        fm_play.clearAnimation();
                        seekbarDetailsRadio.setProgress(0);
                        ivPlayStateDetailsRadio.setBackgroundResource(R.drawable.play_radio);
                        tvCurrentTimeDetailsRadio.setText(DateUtil.secToTime(0));
                        ivPlay.setBackgroundResource(R.mipmap.cmp_play);
                    } else {
                        // Another track is playing, so it is released first; AudioWife then holds
                        // only this exhibit's audio.
                        AudioWife.getInstance().release();
                        if (voiceUrl != null && langBean != null) {
                            // play() takes a place-list bean, so the exhibit image and the
                            // language entry's url, id and paid flag are copied into one.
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

        // A cover click stops any playing audio, even a track started elsewhere, because it does
        // not compare radioId.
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

        // Registered on the shared player, so the controls here return to the play state whenever
        // any track ends.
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

        seekbarDetailsRadio.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onOnSeekBarValueChange(StartPointSeekBar bar, double value) {
                // 进度条改变
                LogUtil.e("value====", value + "------" + value / 100.0);
                // Seeking applies only while this screen's track plays; a bar value of 40 becomes
                // 0.4 for setSeekTo.
                if (AudioWife.IsPlayIng && AudioWife.PointID.equals(radioId)) {
                    AudioWife.getInstance().setSeekTo(value / 100);
                }

            }
        });

        ib_download_close.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                rl_spot_download.setVisibility(View.GONE);
            }
        });

        btn_download.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The button is disabled until the batch ends or fails, so a second tap cannot
                // send the batch twice. Both counters are zeroed before the new batch starts.
                btn_download.setEnabled(false);
                choose_download = 0;
                temp_download = 0;
                requestDownloadData();
            }
        });

        btn_localism.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Applies the dialect saved by the picker: it re-picks langBean, radioId and
                // voiceUrl the same way onPageSelected does, and restarts playback in that
                // language only if something was playing.
                int index = -1;
                for (int i = 0; i < exhibitsBean.getLangList().size(); i++) {
                    if (SpUtil.get(Repository.DIALECT, "1").equals(exhibitsBean.getLangList().get(i).getLangCode())) {
                        index = i;
                        break;
                    }
                }
                if (index == -1) {
                    langBean = exhibitsBean.getLangList().get(0);//专辑语言类
                    radioId = exhibitsBean.getLangList().get(0).getId();//语言ID
                    voiceUrl = exhibitsBean.getLangList().get(0).getVoiceUrl();//语言URL
                } else {
                    langBean = exhibitsBean.getLangList().get(index);//专辑语言类
                    radioId = exhibitsBean.getLangList().get(index).getId();//语言ID
                    voiceUrl = exhibitsBean.getLangList().get(index).getVoiceUrl();//语言URL
                }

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

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Opens CodeActivity, passing Id under the key spotId along with the spot name.
        llCode.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(mContext, CodeActivity.class);
                intent.putExtra("spotId", Id);
                intent.putExtra("spotName", spotName);
                startActivity(intent);
            }
        });

        ib_spot_buy_close.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                rl_spot_buy.setVisibility(View.GONE);
            }
        });
        //选中图片
        tv_spot_buy_choose.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Flips the checkbox icon and then isBuyChoose. setBounds is called first because
                // setCompoundDrawables only draws drawables whose bounds are already set.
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
        //米币跳转
        tv_spot_buy_asset.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // With the box unticked the tap is ignored and the panel stays open; the same rule
                // holds for the pay link below.
                if (isBuyChoose) {
                    rl_spot_buy.setVisibility(View.GONE);
                    startActivity(new Intent(AlbumsDetailActivity.this, ExchangeActivity.class));
                }
            }
        });
        //购买跳转
        tv_spot_buy_pay.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (isBuyChoose) {
                    rl_spot_buy.setVisibility(View.GONE);
                    startActivity(new Intent(AlbumsDetailActivity.this, RechargeActivity.class));
                }
            }
        });
    }

    /**
     * Click handler bound by ButterKnife for the text toggle, the download button and the dialect
     * button.
     */
    @OnClick({R.id.ll_txt, R.id.ll_download, R.id.ll_dialect,})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_txt:
                // txtFlag true means the voice view is showing, so a tap switches to text and
                // relabels the button to offer voice again.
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
            case R.id.ll_download:
                // Only asks the server for language packs; the download panel opens once the 300
                // reply arrives.
                checkDownload();
                break;
            case R.id.ll_dialect:
                // There is nothing to pick until the 200 reply has filled langBeanList.
                if (langBeanList == null) {
                    break;
                }
                langListBeanList.clear();
                for (AlbumResponse.LangBean langListBean : langBeanList) {
                    QuerySpotBean.DataBean.LangListBean langListBean1 = new QuerySpotBean.DataBean.LangListBean();
                    langListBean1.setChoose(false);
                    langListBean1.setLangName(langListBean.getVoiceLang());
                    langListBean1.setLangId(langListBean.getLangCode());
                    langListBeanList.add(langListBean1);
                }
                // Marks the row whose code equals the saved dialect. If no row matches, none is
                // marked and the saved value stays as it was.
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
                    // Choosing a row saves its code at once and marks only that row. Playback
                    // changes only later, when btn_localism is pressed.
                    lv_localism.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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
     * Asks for the language packs of radioId; the reply comes back as message 300 and opens the
     * download panel.
     */
    private void checkDownload() {
        LanguageData data = new LanguageData(Repository.getTokenId(this), SpUtil.get(Repository.LOGIN_USER_ID, ""),
                AppConfig.PLATFORM, AppConfig.VERSION_WX, radioId);
        HttpUtils.PostHttp(data, API.GET_LANGUAGE, albumHandler, 300);
    }

    /**
     * Posts the album request with the login token and user id; its reply is handled as message
     * 200.
     */
    void getAlbumDetail(String albumId) {
        AlbumRequest albumRequest = new AlbumRequest(Repository.getTokenId(mContext),
                SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM, AppConfig.VERSION_WX, albumId);
        HttpUtils.PostHttp(albumRequest, API.Get_AlbumDetail, albumHandler, 200);
    }


    /**
     * Created with the no-argument Handler constructor during activity construction, so it runs on
     * the main thread's looper and its cases may touch views directly.
     */
    class AlbumHandler extends Handler {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Album reply: selects exhibit 0, fills its labels, resets to the voice view,
                // picks the language entry, sets the cover and then builds the pager.
                case 200:
                    final String albumJson = (String) msg.obj;
                    final AlbumResponse albumResponse = JsonUtil.parseJsonToBean(albumJson, AlbumResponse.class);

                    exhibitsBeanList = albumResponse.getExhibitsList();//专辑集合
                    // Element 0 is read without a size check, so the reply must hold at least one
                    // exhibit.
                    exhibitsBean = exhibitsBeanList.get(0);
                    langBeanList = exhibitsBean.getLangList();//专辑语言类集合
                    tvContent.setText(exhibitsBeanList.get(0).getVoiceContent());
                    tvNameAlbum.setText(exhibitsBeanList.get(0).getVoiceTitle());
                    tvVoiceNum.setText("位置: " + 1 + "/" + exhibitsBeanList.size());
                    // 默认显示语音,和普通话
                    ivTxt.setBackgroundResource(R.drawable.museum_txt);
                    tvTxt.setText("文字");
                    svTxt.setVisibility(View.GONE);
                    llVoiceAlbum.setVisibility(View.VISIBLE);

                    int index = -1;
                    List<AlbumResponse.LangBean> langList = exhibitsBeanList.get(0).getLangList();
                    for (int i = 0; i < langList.size(); i++) {
                        if (SpUtil.get(Repository.DIALECT, "1").equals(langList.get(i).getLangCode())) {
                            index = i;
                            break;
                        }
                    }

                    if (index == -1) {
                        langBean = exhibitsBeanList.get(0).getLangList().get(0);//专辑语言类
                        radioId = exhibitsBeanList.get(0).getLangList().get(0).getId();//语言ID
                        voiceUrl = exhibitsBeanList.get(0).getLangList().get(0).getVoiceUrl();//语言URL
                        tvItemAlbumPlaynum.setText(exhibitsBeanList.get(0).getLangList().get(0).getPlayNum());//播放次数
                        tvItmeScenicCountTime.setText(DateUtil.secToTime(Integer.valueOf(exhibitsBeanList.get(0).getLangList().get(0).getVoiceLength())));//播放总时长
                    } else {
                        langBean = exhibitsBeanList.get(0).getLangList().get(index);//专辑语言类
                        radioId = exhibitsBeanList.get(0).getLangList().get(index).getId();//语言ID
                        voiceUrl = exhibitsBeanList.get(0).getLangList().get(index).getVoiceUrl();//语言URL
                        tvItemAlbumPlaynum.setText(exhibitsBeanList.get(0).getLangList().get(index).getPlayNum());//播放次数
                        tvItmeScenicCountTime.setText(DateUtil.secToTime(Integer.valueOf(exhibitsBean.getLangList().get(index).getVoiceLength())));//播放总时长
                    }

                    // While audio plays, the cover shows the image that play() stored in
                    // Repository.AUDIO_PLAY_IMAGE_PATH; otherwise it shows the first exhibit's
                    // image.
                    if (AudioWife.IsPlayIng) {
                        if (!TextUtils.isEmpty(Repository.AUDIO_PLAY_IMAGE_PATH)) {
                            Glide.with(AlbumsDetailActivity.this)
                                    .load(Repository.AUDIO_PLAY_IMAGE_PATH)
                                    .asBitmap().centerCrop().override(200, 200)
                                    .into(new BitmapImageViewTarget(fm_play) {
                                        @Override
                                        protected void setResource(Bitmap resource) {
                                            if (resource != null) {
                                                fm_play.setImageBitmap(resource);
                                            }
                                        }
                                    });
                        }
                    } else {
                        Glide.with(mContext)
                                .load(API.imgBaseUrl + exhibitsBean.getImage())//加载图片
                                .asBitmap().centerCrop().override(200, 200)//加载asBitmap
                                .into(new BitmapImageViewTarget(fm_play) {
                                    @Override
                                    protected void setResource(Bitmap resource) {
                                        if (resource != null) {
                                            fm_play.setImageBitmap(resource);
                                        }
                                    }
                                });
                    }
                    // The pager is built only after the list exists, because
                    // MyPagerAdapter.getCount reads exhibitsBeanList.
                    initViewPager();
                    break;
                case -200:
                    final String ERROR_200 = (String) msg.obj;
                    ToastUtil.showToast("ERROR_200:" + ERROR_200);
                    break;

                // Playback progress from AudioWife. The controls are updated only when the
                // message's pointId is this screen's radioId; otherwise they show the stopped
                // state.
                case 9999: //播放进度
                    AudioInfo audioInfo = (AudioInfo) msg.obj;
                    if (audioInfo.getPointId().equals(radioId)) {
                        ivPlayStateDetailsRadio.setBackgroundResource(R.drawable.stop_radio);
                        //设置播放图片
                        LogUtil.e("info", audioInfo.toString());
                        // Percent played, e.g. 30000 of 120000 gives 25, which drives both the
                        // ring and the seek bar.
                        float time = audioInfo.getCurrentTime() * 100 / audioInfo.getCountTime();
                        LogUtil.e("time", "" + time);
                        fm_play.setValue(time);
                        // Also checks AudioWife.PointID, so the seek bar and time label move only
                        // when the shared player's current track is radioId as well.
                        if (radioId.equals(AudioWife.PointID)) {
                            seekbarDetailsRadio.setProgress(time);
                            tvCurrentTimeDetailsRadio.setText(TimeUtils.long2String(audioInfo.getCurrentTime()));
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
                case 300:
                    // Language pack reply; the panel opens only when the JSON parses into a list.
                    String language = (String) msg.obj;
                    if (language != null) {
                        languageList = (List<LanguageBean>) JsonUtil.parseJsonToList(language, new TypeToken<List<LanguageBean>>() {
                        }.getType());
                        if (languageList != null) {
                            setDownLoadCard();
                        }
                    }
                    break;
                case 10086:
                    // Re-enables the download button whenever a 10086 message arrives.
                    btn_download.setEnabled(true);
                    break;
                case 4321: //logo addUserLiCheng
                    // Mileage reply after a successful share; the toast shows the points read from
                    // the response.
                    String objStr = (String) msg.obj;
                    final AddMilesRecordResponse addMilesRecordResponse = JsonUtil.parseJsonToBean(objStr, AddMilesRecordResponse.class);
                    ToastUtil.showToast("分享成功! 获得" + addMilesRecordResponse.getMilesNum() + "积分");
                    break;
                case -4321: //logo addUserLiCheng
                    String ERROR_4321 = (String) msg.obj;
                    ToastUtil.showToast(ERROR_4321);
                    break;
            }
        }
    }


    /**
     * 显示离线下载的语言列表
     */
    public void setDownLoadCard() {
        // Enabled here first; the choose check further down sets the final state.
        btn_download.setEnabled(true);
        boolean isSave = false;
        // For each language pack, looks up the stored pack row keyed by spotId plus the pack's
        // code. It flags the pack as downloaded, and also as needing an update when the stored
        // version differs.
        for (int i = 0; i < languageList.size(); i++) {
            List
                    <SpotDownadModel> spotDownadModels = mSpotModel.query("spotid=?", new String[]{spotId + languageList.get(i).getVoiceLangCode()});
            if (spotDownadModels != null) {
                isSave = true;
                for (SpotDownadModel spotDownadModel : spotDownadModels) {
                    if (!TextUtils.isEmpty(spotDownadModel.getIs_download())) {

                        languageList.get(i).setDownload(true);
                        // Ext2 holds the version saved at download time: a stored "3" against a
                        // server "4" sets the update flag, while an empty Ext2 never sets it.
                        if (!TextUtils.isEmpty(spotDownadModel.getExt2())) {
                            // 下载的和需要下载的 version不同就 需要更新
                            if (!TextUtils.equals(spotDownadModel.getExt2(), languageList.get(i).getVoiceVersion())) {
                                languageList.get(i).setUpdata(true);
                            }
                        }
                    }
                }
            }
        }


        //如果没有语音被下载过，默认不选中
        if (!isSave && languageList != null && languageList.size() > 0) {
            // isSave becomes true whenever any query returns a list; without one, the first pack
            // is left unchosen.
            languageList.get(0).setChoose(false);
        }

        // Starts from the disabled prompt, or "暂无数据" when the list is empty; the choose check
        // below then decides the final state.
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
        //  初始化view
        rl_spot_download.setVisibility(View.VISIBLE);
        //循环ListView 数据
        int flag = -1;
        // The button is enabled only if at least one pack is already chosen.
        for(LanguageBean mLanguageBean :languageList){
            if (mLanguageBean.getChoose()){
                flag=1;
                break;
            }
        }

        if (flag!=-1){
            btn_download.setEnabled(true);
            btn_download.setBackground(getResources().getDrawable(R.drawable.mine_btn_invitation_bg));
        }else {
            btn_download.setEnabled(false);
            btn_download.setBackground(getResources().getDrawable(R.drawable.mine_btn_invitation_bg_no));
        }

        lv_language.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A tap toggles a pack's choice, but only for packs that are neither downloaded
                // nor flagged for update; taps on other packs do nothing.
                if (!languageList.get(position).getDownload() && !languageList.get(position).getUpdata()) {
                    languageList.get(position).setChoose(!languageList.get(position).getChoose());
                    languageAdapter.notifyDataSetChanged();
                    //循环ListView 数据
                    int size = 0;
                    for (int i = 0; i < languageList.size(); i++) {
                        if (languageList.get(i).getChoose()) {
                            size += Integer.parseInt(languageList.get(i).getVoiceSize());
                        }
                    }
                    // Sizes of the chosen packs are summed and divided by 1024 with integer
                    // division: 3000 and 2500 give 5500, shown as "5m". A total of 0 disables the
                    // button again.
                    int parse = size / 1024;
                    if (size == 0) {
                        btn_download.setEnabled(false);
                        btn_download.setBackground(getResources().getDrawable(R.drawable.mine_btn_invitation_bg_no));
                        btn_download.setText("请选择下载数据包");
                    } else {
                        btn_download.setEnabled(true);
                        btn_download.setBackground(getResources().getDrawable(R.drawable.mine_btn_invitation_bg));
                        btn_download.setText("下载离线数据（" + parse + "m)");
                    }
                }
            }
        });


    }


    /**
     * Sends one download-list request per chosen pack and counts them in choose_download. Each
     * successful reply stores the exhibit rows and the pack row, then calls saveDownloadData.
     */
    private void requestDownloadData() {
        if (!loadingDialog.isLoading()) {
            loadingDialog.show();
        }
        boolean flag = true;
        // If nothing is chosen, flag stays true and the method ends with a toast instead of any
        // requests.
        for (int i = 0; i < languageList.size(); i++) {
            if (languageList.get(i).getChoose()) {
                choose_download++;
                flag = false;
                OkHttpUtils
                        .postString()
                        .url(API.baseUrl + API.GET_Download_List)
                        .mediaType(API.type)
                        .content(new Gson().toJson(new QueryPlaceVoiceList(Repository.getTokenId(this),
                                SpUtil.get(Repository.LOGIN_USER_ID, ""),
                                AppConfig.PLATFORM,
                                AppConfig.VERSION_WX,
                                spotId,
                                languageList.get(i).getVoiceLangCode())))
                        .build()
                        .execute(new StringCallback() {
                            // A failed request closes the dialog and the panel and re-enables the
                            // button; the batch counters are left as they are.
                            @Override
                            public void onError(final Call call, final Exception e) {
                                if (loadingDialog.isLoading()) {
                                    loadingDialog.dismiss();
                                }
                                btn_download.setEnabled(true);
                                rl_spot_download.setVisibility(View.GONE);
                                ToastUtil.showToast("下载失败,请点击重试下载!");
                            }


                            @Override
                            public void onResponse(String response) {
                                if (null != response) {
                                    BaseResponse baseResponse = JsonUtil.parseJsonToBean(response, BaseResponse.class);
                                    // Only code 200 counts as success; the data field is decrypted
                                    // with SpecUtils before it is parsed into DownloadBean
                                    // entries.
                                    if (200 == Integer.parseInt((baseResponse.getResponseStat().getCode()))) {
                                        String data = SpecUtils.decryptThreeDESECB(baseResponse.getData());
                                        LogUtil.e("data", data);
                                        List<DownloadBean> obj = (List<DownloadBean>) JsonUtil.parseJsonToList(data, new TypeToken<List<DownloadBean>>() {
                                        }.getType());
                                        //存入数据库
                                        for (int i = 0; obj != null && i < obj.size(); i++) {
                                            // The local path is external storage followed by
                                            // /lvcheng/download/<spotId>/<language>/<voiceUrl>.
                                            String cachePath = Environment.getExternalStorageDirectory() + "/lvcheng/download/" + spotId + "/" + obj.get(i).getVoiceLang() + "/" + obj.get(i).getVoiceUrl();
                                            // Entries whose path resolves outside the download
                                            // folder are logged and left out of the database.
                                            if (!isInsideFolder(new File(Environment.getExternalStorageDirectory(), "lvcheng/download"), new File(cachePath))) {
                                                LogUtil.e("point", "skip " + obj.get(i).getId());
                                                continue;
                                            }
                                            // Each row keeps the remote path in ext1 and the local
                                            // target in cacheUrl, and its parentId ties it to its
                                            // pack row through the same spotId-plus-language key.
                                            PointDownloadModel model = new PointDownloadModel();
                                            model.setPointId(obj.get(i).getId());
                                            model.setParentId(spotId + obj.get(i).getVoiceLang());
                                            model.setCacheUrl(cachePath);
                                            model.setExt1(obj.get(i).getVoiceUrl());//下载地址
                                            model.setSpot_name(obj.get(i).getVoiceTitle());
                                            model.setVersion(obj.get(i).getVersion());
                                            model.setFileSize(obj.get(i).getVoiceLength());
                                            model.setIs_download("0");//是否可以下载
                                            model.setPoint_type(obj.get(i).getVoiceLang());//语言类别
                                            long insert = mPointModel.insert(model);
                                            LogUtil.e("point", "" + insert);
                                        }


                                        // The pack row takes its language from the first entry and
                                        // is stored with that entry's version and the spot name.
                                        // Language codes outside "1"–"5" write no pack row.
                                        if (null != obj && obj.size() > 0) {
                                            switch (obj.get(0).getVoiceLang()) {
                                                case "1":
                                                    SpotDownadModel paramBean = new SpotDownadModel();
                                                    paramBean.setSpotId(spotId + "1");
                                                    paramBean.setExt1("1");
                                                    paramBean.setSpot_name(spotName);
                                                    paramBean.setIs_download(String.valueOf(0));
                                                    paramBean.setExt2(obj.get(0).getVersion());
                                                    mSpotModel.insertOrReplace(paramBean);
                                                    LogUtil.e("updata", "默认");
                                                    break;
                                                case "2":
                                                    SpotDownadModel paramBean1 = new SpotDownadModel();
                                                    paramBean1.setSpotId(spotId + "2");
                                                    paramBean1.setExt1("2");
                                                    paramBean1.setSpot_name(spotName);
                                                    paramBean1.setIs_download(String.valueOf(0));
                                                    paramBean1.setExt2(obj.get(0).getVersion());
                                                    mSpotModel.insertOrReplace(paramBean1);
                                                    LogUtil.e("updata", "上海");
                                                    break;
                                                case "3":
                                                    SpotDownadModel paramBean2 = new SpotDownadModel();
                                                    paramBean2.setSpotId(spotId + "3");
                                                    paramBean2.setExt1("3");
                                                    paramBean2.setSpot_name(spotName);
                                                    paramBean2.setIs_download(String.valueOf(0));
                                                    paramBean2.setExt2(obj.get(0).getVersion());
                                                    mSpotModel.insertOrReplace(paramBean2);
                                                    LogUtil.e("updata", "广东");
                                                    break;
                                                case "4":
                                                    SpotDownadModel paramBean3 = new SpotDownadModel();
                                                    paramBean3.setSpotId(spotId + "4");
                                                    paramBean3.setExt1("4");
                                                    paramBean3.setSpot_name(spotName);
                                                    paramBean3.setIs_download(String.valueOf(0));
                                                    paramBean3.setExt2(obj.get(0).getVersion());
                                                    mSpotModel.insertOrReplace(paramBean3);
                                                    LogUtil.e("updata", "四川");
                                                    break;
                                                case "5":
                                                    SpotDownadModel paramBean4 = new SpotDownadModel();
                                                    paramBean4.setSpotId(spotId + "5");
                                                    paramBean4.setExt1("5");
                                                    paramBean4.setSpot_name(spotName);
                                                    paramBean4.setIs_download(String.valueOf(0));
                                                    paramBean4.setExt2(obj.get(0).getVersion());
                                                    mSpotModel.insertOrReplace(paramBean4);
                                                    LogUtil.e("updata", "东北");
                                                    break;
                                            }
                                        }

                                        // Counts this reply toward the batch; the last reply
                                        // starts the downloads.
                                        saveDownloadData();
                                    } else {
                                        if (loadingDialog.isLoading()) {
                                            loadingDialog.dismiss();
                                        }
                                        btn_download.setEnabled(true);
                                        ToastUtil.showToast(baseResponse.getResponseStat().getMessage());
                                    }
                                }

                            }
                        });
            }
        }

        if (flag) {
            if (loadingDialog.isLoading()) {
                loadingDialog.dismiss();
            }
            ToastUtil.showToast("没选择或没可下载的语音!");
        }


    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved first. The
     * trailing separator keeps a sibling folder such as download2 from matching download, and any
     * IOException counts as outside.
     */
    private static boolean isInsideFolder(File base, File target) {
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            return target.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Runs once per successful reply. When temp_download reaches choose_download, e.g. on the 2nd
     * reply of 2, the dialog closes and DownLoad starts with albumHandler.
     */
    private void saveDownloadData() {

        temp_download++;
        if (choose_download == temp_download) {

            if (loadingDialog.isLoading()) {
                loadingDialog.dismiss();
            }

            //开始下载
            DownLoad.getInstance().init(albumHandler);
            ToastUtil.showToast("请在\"我的下载\"中查看");
            rl_spot_download.setVisibility(View.GONE);
        }


    }

    /**
     * Sizes the pager narrower than its container and turns off clipping, so neighbouring pages
     * show at the sides.
     */
    private void initViewPager() {

        // The pager takes 60% of the window width and 70% of its height; a 1080×1920 window gives
        // 648×1344.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                (DeviceUtils.getWindowWidth(this) * 6 / 10), (DeviceUtils.getWindowHeight(this) * 7 / 10));

        mViewPager.setClipChildren(false);
        mViewPagerContainer.setClipChildren(false);
        mViewPager.setLayoutParams(params);
        mViewPager.setAdapter(new MyPagerAdapter());
        mViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        // Keeps two pages on each side alive and puts 100 px between pages.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setPageMargin(100);
        // Touches on the visible side strips outside the pager are forwarded to it, so swiping
        // there also turns pages.
        mViewPagerContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mViewPager.dispatchTouchEvent(event);
            }
        });

    }


    /**
     * Supplies one full-bleed ImageView per exhibit. instantiateItem returns the view itself,
     * which is what isViewFromObject relies on.
     */
    class MyPagerAdapter extends PagerAdapter {
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return exhibitsBeanList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            container.removeView((ImageView) object);
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(AlbumsDetailActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoadUtil.getInstance().displayUrl(API.imgBaseUrl + exhibitsBeanList.get(position).getImage(), imageView);
            container.addView(imageView);
            return imageView;
        }
    }


    /**
     * Invalidates the container while pages scroll, so the parts of pages drawn outside the
     * pager's own bounds are redrawn.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {


        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (mViewPagerContainer != null) {
                mViewPagerContainer.invalidate();
            }
        }

        @Override
        public void onPageSelected(int position) {

        }
    }


    /**
     * Scales pages between 1.0 and 1.2 by their distance from the centre, and nudges side pages
     * slightly inward.
     */
    class ZoomOutPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 1.0f;
        private static final float MAX_SCALE = 1.2f;

        @Override
        public void transformPage(View view, float position) {
            if (position < -1) {
                view.setScaleX(MIN_SCALE);
                view.setScaleY(MIN_SCALE);
            } else if (position <= 1) {
                // The scale is 1.2 at position 0 and 1.0 at ±1; position 0.5 gives 1.0 + 0.5 × 0.2
                // = 1.1.
                float scaleFactor = MIN_SCALE + (1 - Math.abs(position)) * (MAX_SCALE - MIN_SCALE);

                view.setScaleX(scaleFactor);
                // Right-hand pages move left and left-hand pages move right by twice the scale in
                // pixels, which is 2.2 px at ±0.5.
                if (position > 0)
                    view.setTranslationX(-scaleFactor * 2);
                else if (position < 0)
                    view.setTranslationX(scaleFactor * 2);
                view.setScaleY(scaleFactor);

            } else {
                view.setScaleX(MIN_SCALE);
                view.setScaleY(MIN_SCALE);
            }

        }
    }

    /**
     * Full-screen share popup over the activity's content view. Each platform row records its
     * label and asks the server for share data, while cancel only dismisses.
     */
    private void sharePopwindow(final String contentId) {
        final View parent = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        final View popView = View.inflate(this, R.layout.popup_details_more_share, null);
        LinearLayout friend_share = (LinearLayout) popView.findViewById(R.id.id_friend_share);
        LinearLayout weixin_share = (LinearLayout) popView.findViewById(R.id.id_weixin_share);
        LinearLayout xinlang_share = (LinearLayout) popView.findViewById(R.id.id_xinlang_share);
        TextView cancel_share = (TextView) popView.findViewById(R.id.id_cancel_share);
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        final PopupWindow popWindow = new PopupWindow(popView, width, height);
        popWindow.setAnimationStyle(R.style.AnimBottom);
        popWindow.setFocusable(true);
        // A touch released anywhere in the popup closes it; returning true consumes the event.
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    popWindow.dismiss();
                }
                return true;
            }
        });

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // Each row sets the label used by the share callback's toasts, then requests
                    // content type "8" with platform flag 1, 2 or 3.
                    case R.id.id_friend_share:

                        shareType = "微信朋友圈";
                        getFootShareOneDate(contentId, "8", 1);

                        break;
                    case R.id.id_weixin_share:

                        shareType = "微信好友";
                        getFootShareOneDate(contentId, "8", 2);

                        break;
                    case R.id.id_xinlang_share:

                        shareType = "新浪微博";
                        getFootShareOneDate(contentId, "8", 3);
                        break;
                }
                // The popup is dismissed after any row, including cancel.
                popWindow.dismiss();
            }

        };
        friend_share.setOnClickListener(listener);
        weixin_share.setOnClickListener(listener);
        xinlang_share.setOnClickListener(listener);
        cancel_share.setOnClickListener(listener);
        popWindow.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x30000000);
        popWindow.setBackgroundDrawable(dw);
        popWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * @param contentID 分享内容ID
     * @param shareType 分享类型
     * @param flag      分享平台：1-微信朋友圈，2-微信好友，3-新浪微博
     */
    private void getFootShareOneDate(String contentID, String shareType, final int flag) {
        // Without a network connection, only a toast is shown.
        boolean netOpen = NetWorkUtil.isNetOpen(this);
        if (netOpen) {
            String objJson = new Gson().toJson(new UsetFootOrTravelRequestBean(
                    Repository.getTokenId(this),
                    SpUtil.get(Repository.LOGIN_USER_ID, ""),
                    AppConfig.PLATFORM, "2.0.3",
                    contentID, shareType, "2.0.4", ""
            ));
            // The request JSON is encrypted with SpecUtils before posting, and the reply's data
            // field is decrypted the same way.
            String encryptStr = SpecUtils.encryptThreeDESECB(objJson);
            OkHttpUtils
                    .postString()
                    .mediaType(API.type)
                    .url(API.baseUrl + API.userFootOrTrack_share)
                    .content(encryptStr)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(final Call call, final Exception e) {
                            LogUtil.e("e", String.valueOf(e.getMessage()));
                            ToastUtil.showToast("分享失败!");
                        }

                        @Override
                        public void onResponse(String response) {
                            LogUtil.e("=share==res===", response.toString());
                            ResultData responseStatBean = JsonUtil.parseJsonToBean(response.toString(), ResultData.class);
                            // Empty or missing data counts as failure even when the response code
                            // is 200.
                            if (responseStatBean != null && responseStatBean.getData() != null && !responseStatBean.getData().equals("")) {
                                String jsonStr = SpecUtils.decryptThreeDESECB(responseStatBean.getData());
                                ResultData.DataBean dataBean = JsonUtil.parseJsonToBean(jsonStr, ResultData.DataBean.class);
                                // flag picks the platform; values other than 1–3 do nothing.
                                if ("200".equals(responseStatBean.getResponseStat().getCode())) {
                                    if (flag == 1) {
                                        shareType(1, dataBean);
                                    } else if (flag == 2) {
                                        shareType(2, dataBean);
                                    } else if (flag == 3) {
                                        shareType(3, dataBean);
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
     * 分享 平台
     *
     * @param i         分享的平台
     * @param dataBean
     */
    private void shareType(int i, ResultData.DataBean dataBean) {
        // Builds the shared link and the default texts, then shares to the platform picked by i.
        String htmlUrl = dataBean.getShareUrl();
        String shareText = dataBean.getShareText();
        String imageUrl = dataBean.getImage();
        String title = dataBean.getTitle();
        String old = "";
        String userId = SpUtil.get(Repository.LOGIN_USER_ID, "");
        String ext_url = "";
        // Appends the user and app query parameters with & when the url already has a query,
        // otherwise with ?; for example "a?x=1" becomes "a?x=1&userId=…".
        if (htmlUrl.contains("?")) {
            old = "&";
            ext_url = "userId=" + userId + "&version=" + AppUtil.getVersion(MyApplication.getAppContent()) + "&phone=2130903118&platform=android&isapp=2";
        } else {
            old = "?";
            ext_url = "userId=" + userId + "&version=" + AppUtil.getVersion(MyApplication.getAppContent()) + "&phone=2130903118&platform=android&isapp=2";
        }
        htmlUrl = htmlUrl + old + ext_url;
        // Empty image, text and title are given defaults, so no share goes out blank.
        if (imageUrl == null || "".equals(imageUrl)) {
            imageUrl = "http://static.tourapp.example/icon_logo.png";
        }
        if (shareText == null || "".equals(shareText)) {
            shareText = "  ";
        }
        if (title == null || "".equals(title)) {
            title = "随身导游";
        }

        // 1, 2 and 3 select the moments, friend and microblog platforms; every result goes to
        // umShareListener.
        switch (i) {

            case 1:
                new ShareAction(this)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener)
                        .withText(shareText)
                        .withTargetUrl(htmlUrl)
                        .withTitle(title)
                        .withMedia(new UMImage(this, imageUrl))
                        .share();
                break;
            case 2:
                new ShareAction(this)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener)
                        .withText(shareText)
                        .withTargetUrl(htmlUrl)
                        .withTitle(title)
                        .withMedia(new UMImage(this, imageUrl))
                        .share();
                break;
            case 3:
                new ShareAction(this)
                        .setPlatform(SHARE_MEDIA.SINA)
                        .setCallback(umShareListener)
                        .withText(shareText)
                        .withTargetUrl(htmlUrl)
                        .withTitle(title)
                        .withMedia(new UMImage(this, imageUrl))
                        .share();
                break;
        }

    }

    /*
    分享成功后增加里程
     */
    void AddUserLiCheng(String id, String srcCord) {
        // Posts a mileage record for id with source code srcCord; the reply arrives as message
        // 4321.
        AddMilesRecordRequest addMilesRecordRequest = new AddMilesRecordRequest(Repository.getTokenId(mContext), SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM, AppConfig.VERSION_WX, id, srcCord);
        HttpUtils.PostHttp(addMilesRecordRequest, API.Get_ADD_UserLiCheng, albumHandler, 4321);
    }


    /**
     * Returning to the screen re-syncs it with the shared player: progress, cover image, spin
     * animation and play badges.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (AudioWife.IsPlayIng) {
            // Percent played, computed the same way as in message 9999.
            float time = AudioWife.myInfo.getCurrentTime() * 100 / AudioWife.myInfo.getCountTime();
            if (radioId != null) {
                if (radioId.equals(AudioWife.PointID)) {
                    //设置播放图片
                    ((ImageView) findViewById(R.id.iv_item_album_play)).setBackgroundResource(R.mipmap.seekbar_stop);
                    seekbarDetailsRadio.setProgress(time);
                    if (langBean != null) {
                        if (!TextUtils.isEmpty(langBean.getVoiceLength())) {
                            // Elapsed time is rebuilt from the percent and the length: 25 percent
                            // of 240 s gives secToTime(60).
                            tvCurrentTimeDetailsRadio.setText(DateUtil.secToTime((int) (time / 100 * Integer.parseInt(langBean.getVoiceLength()))));
                        }
                    }
                    // This replacement listener seeks whatever track plays, without the radioId
                    // check of the listener set in initOnClick.
                    seekbarDetailsRadio.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onOnSeekBarValueChange(StartPointSeekBar bar, double value) {
                            // 进度条改变
                            if (AudioWife.IsPlayIng) {
                                AudioWife.getInstance().setSeekTo(value / 100);
                            }
                        }
                    });
                }
            }

            // Routes progress messages back to this screen's handler.
            AudioWife.getInstance().setHandler(albumHandler);
            if (!TextUtils.isEmpty(Repository.AUDIO_PLAY_IMAGE_PATH)) {
                Glide.with(this)
                        .load(Repository.AUDIO_PLAY_IMAGE_PATH)
                        .asBitmap().centerCrop().override(200, 200)
                        .into(new BitmapImageViewTarget(fm_play) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                if (resource != null) {
                                    fm_play.setImageBitmap(resource);
                                }
                            }
                        });
            }

            // The animation is cleared before it starts again.
            fm_play.clearAnimation();
            fm_play.startAnimation(PlayAnim.getInstance().getPlayAnim(this));
            rlPlay.setVisibility(View.VISIBLE);
            ivPlay.setBackgroundResource(R.mipmap.cmp_stop);

        } else {
            fm_play.clearAnimation();
            ivPlay.setBackgroundResource(R.mipmap.cmp_play);

        }
    }

    /**
     * Plays at once for VIP users or already paid entries. Otherwise it asks the buy endpoint and,
     * depending on the answer, plays, shows the purchase panel or stays silent.
     */
    private void play(QuerySpotBean.DataBean.PlaceListBean data) {
        if (SpUtil.get(Repository.ISVIP, "0").equals("1")) {
            String path = API.imgBaseUrl + data.getVoiceUrl();
            AudioInfo audioInfo = new AudioInfo();

            // The audio and cover paths are the server base url plus the entry's relative paths.
            // Code 9999 and albumHandler make progress arrive here as message 9999.
            audioInfo.setPointId(data.getId());
            audioInfo.setAudioPath(path);
            audioInfo.setCode(9999);
            audioInfo.setContext(this);
            audioInfo.setUri(Uri.parse(path));
            audioInfo.setHandler(albumHandler);
            audioInfo.setImagePath(API.imgBaseUrl + data.getImgSmallUrl());

            //设置为全局变量
            Repository.AUDIO_PLAY_IMAGE_PATH = audioInfo.getImagePath();
            AudioWife.getInstance().init(audioInfo).play();
            fm_play.setValue(0);
            fm_play.startAnimation(PlayAnim.getInstance().getPlayAnim(this));

            Glide.with(this)
                    .load(Repository.AUDIO_PLAY_IMAGE_PATH)
                    .asBitmap().centerCrop().override(200, 200)
                    .into(new BitmapImageViewTarget(fm_play) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            if (resource != null) {
                                fm_play.setImageBitmap(resource);
                            }
                        }
                    });
        } else {
            // isPay "1" means the entry is already paid for, so it plays exactly like the VIP
            // branch.
            if (data.getIspay().equals("1")) {
                String path = API.imgBaseUrl + data.getVoiceUrl();
                AudioInfo audioInfo = new AudioInfo();

                audioInfo.setPointId(data.getId());
                audioInfo.setAudioPath(path);
                audioInfo.setCode(9999);
                audioInfo.setContext(this);
                audioInfo.setUri(Uri.parse(path));
                audioInfo.setHandler(albumHandler);
                audioInfo.setImagePath(API.imgBaseUrl + data.getImgSmallUrl());

                Repository.AUDIO_PLAY_IMAGE_PATH = audioInfo.getImagePath();
                AudioWife.getInstance().init(audioInfo).play();

                fm_play.setValue(0);
                fm_play.startAnimation(PlayAnim.getInstance().getPlayAnim(this));

                Glide.with(this)
                        .load(Repository.AUDIO_PLAY_IMAGE_PATH)
                        .asBitmap().centerCrop().override(200, 200)
                        .into(new BitmapImageViewTarget(fm_play) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                if (resource != null) {
                                    fm_play.setImageBitmap(resource);
                                }
                            }
                        });

            } else {
                // 未购买时请求购买接口
                if (!TextUtils.isEmpty(data.getVoiceUrl()) && !TextUtils.isEmpty(data.getId())) {
                    // The buy request is sent only when both the voice url and the id are present;
                    // otherwise nothing happens.
                    BuyVoiceData buyVoiceData = new BuyVoiceData(SpUtil.get(Repository.LOGIN_USER_ID, ""), data.getId());
                    OkHttpUtils
                            .postString()
                            .mediaType(API.type)
                            .url(API.baseUrl + API.Pay)
                            .content(new Gson().toJson(buyVoiceData))
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(final Call call, final Exception e) {
                                    ivPlay.setBackgroundResource(R.mipmap.cmp_play);
                                    ivPlayStateDetailsRadio.setBackgroundResource(R.drawable.play_radio);
                                }

                                @Override
                                public void onResponse(String response) {
                                    if (null != response) {
                                        BuyVoiceBean buyVoiceBean = JsonUtil.parseJsonToBean(response, BuyVoiceBean.class);
                                        // Only a 200 response code is handled; anything else just
                                        // logs the response.
                                        if (buyVoiceBean != null && 200 == Integer.parseInt((buyVoiceBean.getResponseStat().getCode()))) {
                                            // Data codes "0" and "2" break out to the block below,
                                            // which plays when nothing is playing. Code "1" shows
                                            // the purchase panel, and any other code logs and
                                            // stops.
                                            switch (buyVoiceBean.getData().getCode()) {

                                                case "0":
                                                    ToastUtil.showToast("您已购买成功!");

                                                    String path = API.imgBaseUrl + data.getVoiceUrl();
                                                    AudioInfo audioInfo1 = new AudioInfo();

                                                    audioInfo1.setPointId(data.getId());
                                                    audioInfo1.setAudioPath(path);
                                                    audioInfo1.setCode(9999);
                                                    audioInfo1.setContext(AlbumsDetailActivity.this);
                                                    audioInfo1.setUri(Uri.parse(path));
                                                    audioInfo1.setHandler(albumHandler);
                                                    audioInfo1.setImagePath(API.imgBaseUrl + data.getImgSmallUrl());

                                                    Repository.AUDIO_PLAY_IMAGE_PATH = audioInfo1.getImagePath();
                                                    // Playback is skipped if another track is already
                                                    // playing.
                                                    if (!AudioWife.IsPlayIng) {
                                                        AudioWife.getInstance().init(audioInfo1).play();
                                                    }
                                                    fm_play.setValue(0);
                                                    fm_play.startAnimation(PlayAnim.getInstance().getPlayAnim(AlbumsDetailActivity.this));

                                                    Glide.with(AlbumsDetailActivity.this)
                                                            .load(Repository.AUDIO_PLAY_IMAGE_PATH)
                                                            .asBitmap().centerCrop().override(200, 200)
                                                            .into(new BitmapImageViewTarget(fm_play) {
                                                                @Override
                                                                protected void setResource(Bitmap resource) {
                                                                    if (resource != null) {
                                                                        fm_play.setImageBitmap(resource);
                                                                    }
                                                                }
                                                            });

                                                    break;
                                                case "2":
                                                    break;
                                                case "1":
                                                    tv_spot_buy_voice_name.setText(albumsName);
                                                    //设置语言类型
                                                    switch (SpUtil.get(Repository.DIALECT, "1")) {
                                                        case "1": //普通话
                                                            tv_spot_buy_voice_type.setText("普通话");
                                                            break;
                                                        case "2": //上海
                                                            tv_spot_buy_voice_type.setText("上海话");
                                                            break;
                                                        case "3": //广东
                                                            tv_spot_buy_voice_type.setText("广州话");
                                                            break;
                                                        case "4": //四川
                                                            tv_spot_buy_voice_type.setText("四川话");
                                                            break;
                                                        case "5": //东北
                                                            tv_spot_buy_voice_type.setText("东北话");
                                                            break;
                                                    }
                                                    ivPlay.setBackgroundResource(R.mipmap.cmp_play);
                                                    ivPlayStateDetailsRadio.setBackgroundResource(R.drawable.play_radio);
                                                    rl_spot_buy.setVisibility(View.VISIBLE);
                                                    LogUtil.e("buy", response);
                                                    return;
                                                default:
                                                    LogUtil.e("buy", response);
                                                    return;
                                            }

                                            // Reached after "0" and "2"; the IsPlayIng check skips
                                            // this start when playback is already on.
                                            String path = API.imgBaseUrl + data.getVoiceUrl();
                                            AudioInfo audioInfo = new AudioInfo();

                                            audioInfo.setPointId(data.getId());
                                            audioInfo.setAudioPath(path);
                                            audioInfo.setCode(9999);
                                            audioInfo.setContext(AlbumsDetailActivity.this);
                                            audioInfo.setUri(Uri.parse(path));
                                            audioInfo.setHandler(albumHandler);
                                            audioInfo.setImagePath(API.imgBaseUrl + data.getImgSmallUrl());

                                            Repository.AUDIO_PLAY_IMAGE_PATH = audioInfo.getImagePath();
                                            if (!AudioWife.IsPlayIng) {
                                                AudioWife.getInstance().init(audioInfo).play();
                                            }
                                            fm_play.setValue(0);
                                            fm_play.startAnimation(PlayAnim.getInstance().getPlayAnim(AlbumsDetailActivity.this));

                                            Glide.with(AlbumsDetailActivity.this)
                                                    .load(Repository.AUDIO_PLAY_IMAGE_PATH)
                                                    .asBitmap().centerCrop().override(200, 200)
                                                    .into(new BitmapImageViewTarget(fm_play) {
                                                        @Override
                                                        protected void setResource(Bitmap resource) {
                                                            if (resource != null) {
                                                                fm_play.setImageBitmap(resource);
                                                            }
                                                        }
                                                    });
                                        }
                                    }

                                    LogUtil.e("buy", response);

                                }
                            });
                }


            }
        }
    }


}
