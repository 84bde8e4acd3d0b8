/*
 * Drives a museum screen. On creation it requests the museum record, the scrolling ad notices and,
 * once the record arrives, a paged exhibit list. The replies to those HttpUtils requests come back
 * as Messages on the one MuseumHandler, whose what code picks the branch that parses the data and
 * updates the views. The museum reply fills the header, groups its voices by dialect for the
 * inline audio list, and turns albums into the leading rows of the exhibit list. Header buttons
 * open overlay panels for tips, dialect choice, offline download and voice purchase; the download
 * panel writes per-language spot records and per-voice point records through two DAOs. Playback
 * goes through the shared AudioWife instance, which reports progress to the same handler so the
 * round cover and the matching row move together.
 */
package com.renvitix.lvcheng.bourn.activity.museum;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.audio.AudioInfo;
import com.renvitix.lvcheng.audio.AudioWife;
import com.renvitix.lvcheng.audio.anim.PlayAnim;
import com.renvitix.lvcheng.audio.viwe.OnClickTimeListener;
import com.renvitix.lvcheng.bourn.activity.SpotDetailsActivity;
import com.renvitix.lvcheng.bourn.activity.SpotRimActivity;
import com.renvitix.lvcheng.bourn.activity.museum.albums.AlbumsDetailActivity;
import com.renvitix.lvcheng.bourn.activity.museum.exhibits.ExhibitsActivity;
import com.renvitix.lvcheng.bourn.activity.museum.search.SearchMuseumActivity;
import com.renvitix.lvcheng.bourn.adapter.LanguageAdapter;
import com.renvitix.lvcheng.bourn.adapter.LocalismAdapter;
import com.renvitix.lvcheng.bourn.adapter.ScenicAdapter;
import com.renvitix.lvcheng.bourn.adapter.TieshiAdapter;
import com.renvitix.lvcheng.bourn.argument.AdTextRequest;
import com.renvitix.lvcheng.bourn.argument.AdTextResponse;
import com.renvitix.lvcheng.bourn.argument.LanguageData;
import com.renvitix.lvcheng.bourn.argument.PurchasePlaceVoiceResponse;
import com.renvitix.lvcheng.bourn.argument.PurchasePlaceVoiceResquest;
import com.renvitix.lvcheng.bourn.argument.QueryPlaceVoiceList;
import com.renvitix.lvcheng.bourn.bean.DownloadBean;
import com.renvitix.lvcheng.bourn.bean.LanguageBean;
import com.renvitix.lvcheng.bourn.bean.PlaceDescBean;
import com.renvitix.lvcheng.bourn.bean.QuerySpotBean;
import com.renvitix.lvcheng.bourn.download.DownLoad;
import com.renvitix.lvcheng.bourn.view.AutoScrollTextView;
import com.renvitix.lvcheng.bourn.view.CustomListView;
import com.renvitix.lvcheng.bourn.view.StartPointSeekBar;
import com.renvitix.lvcheng.common.activity.WebActivity;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.base.BaseResponse;
import com.renvitix.lvcheng.common.db.DaoFactory;
import com.renvitix.lvcheng.common.db.IBaseDao;
import com.renvitix.lvcheng.common.dialog.LoadingDialog;
import com.renvitix.lvcheng.common.utils.CommonUtils;
import com.renvitix.lvcheng.common.utils.DateUtil;
import com.renvitix.lvcheng.common.utils.HttpUtils;
import com.renvitix.lvcheng.common.utils.ImageLoadUtil;
import com.renvitix.lvcheng.common.utils.JsonUtil;
import com.renvitix.lvcheng.common.utils.LogUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.common.utils.SpecUtils;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.mine.myasset.ExchangeActivity;
import com.renvitix.lvcheng.mine.myasset.recharge.PayActivity;
import com.renvitix.lvcheng.mine.myasset.recharge.RechargeActivity;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.AppConfig;
import com.renvitix.lvcheng.repository.Repository;
import com.renvitix.lvcheng.shortpress.ShortPressActivity;
import com.renvitix.lvcheng.track.db.PointDownloadModel;
import com.renvitix.lvcheng.track.db.SpotDownadModel;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import info.abdolahi.CircularMusicProgressBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * All screen state lives in fields shared by onCreate, the click listeners and MuseumHandler, so
 * each branch of the handler may read what an earlier message or click stored.
 */
public class MuseumActivity extends BaseActivity {
    @BindView(R.id.ib_globle_back)
    ImageButton ib_back;
    @BindView(R.id.tv_globle_title)
    TextView tv_title;
    @BindView(R.id.ib_globle_search)
    ImageButton ib_search;
    @BindView(R.id.ib_globle_jia)
    ImageButton ib_jia;
    @BindView(R.id.xre_view_museum)
    XRecyclerView xreViewMuseum;
    @BindView(R.id.rl_play)
    RelativeLayout rl_play;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.cmp_plogress)
    CircularMusicProgressBar cmp_play;
    @BindView(R.id.rl_spot_tieshi)
    RelativeLayout rl_spot_tieshi;
    @BindView(R.id.lv_tieshi)
    ListView lv_tieshi;
    @BindView(R.id.btn_localism)
    Button btn_localism;
    @BindView(R.id.lv_localism)
    ListView lv_localism;
    @BindView(R.id.rl_spot_localism)
    RelativeLayout rl_spot_localism;
    @BindView(R.id.btn_download)
    Button btn_download;
    @BindView(R.id.lv_language)
    ListView lv_language;
    @BindView(R.id.rl_spot_download)
    RelativeLayout rl_spot_download;
    @BindView(R.id.ib_download_close)
    ImageButton ib_download_close;
    @BindView(R.id.rl_spot_buy)
    RelativeLayout rl_spot_buy;
    @BindView(R.id.tv_spot_buy_voice_name)
    TextView tv_spot_buy_voice_name;
    @BindView(R.id.tv_spot_buy_voice_type)
    TextView tv_spot_buy_voice_type;
    @BindView(R.id.ib_spot_buy_close)
    ImageButton ib_spot_buy_close;
    @BindView(R.id.tv_spot_buy_choose)
    TextView tv_spot_buy_choose;
    @BindView(R.id.tv_spot_buy_asset)
    TextView tv_spot_buy_asset;
    @BindView(R.id.tv_spot_buy_pay)
    TextView tv_spot_buy_pay;
    /**
     * Renders exhibitsBeanList and is given museumHandler, so a tap on a row comes back as message
     * 666 with the row position in arg1.
     */
    private MuseumAdapter museumAdapter;
    /**
     * Exhibit page to request next. It starts at 1, which message 200 requests, and load-more
     * raises it before each further request.
     */
    private int pageNum = 1;
    /**
     * Page size sent as a string with every exhibit request.
     */
    private static final String PAGECOUNT = "10";
    private TextView tv_buy_museum_card;
    @BindView(R.id.ib_tieshi_close)
    ImageButton ib_tieshi_close;
    private ScenicAdapter scenicAdapter;
    private LocalismAdapter localismAdapter;
    /**
     * Message code for the language list reply. Because the handler's switch uses it as a case
     * label, it has to stay a compile-time constant.
     */
    private static final int LANGUAGE_CODE = 400;

    /**
     * Dialect groups built by getDialect from the museum reply. The field is kept so that closing
     * the dialect panel can rebuild the audio list through setList.
     */
    private List<DialectVoiceInfo> voiceList;

    @BindView(R.id.lv_left_museum)
    ListView lvLeftMuseum;
    @BindView(R.id.iv_open_museum)
    ImageView ivOpenMuseum;
    @BindView(R.id.ll_left_museum)
    LinearLayout llLeftMuseum;

    /**
     * Number of download requests issued in the current batch. saveDownloadData compares it with
     * temp_download to tell when every request has come back.
     */
    private int choose_download = 0;
    private LanguageAdapter languageAdapter;
    /**
     * Filled by the LANGUAGE_CODE reply. It stays null until the download panel has been asked for
     * at least once.
     */
    private List<LanguageBean> languageList;

    private LeftMuseumAdapter leftMuseumAdapter;
    /**
     * Null until message 200 is parsed. The rim, navigation, code and row-click paths read it
     * afterwards.
     */
    private MuseumResponse museumResponse;
    /**
     * Created when the field is initialised, so the adapters and request helpers built in onCreate
     * can all be handed the same handler.
     */
    private MuseumHandler museumHandler = new MuseumHandler();
    /**
     * One list holds both albums (type "0") and exhibits (type "1"). Album rows are added first in
     * message 200, and each exhibit page is appended after them.
     */
    private List<MuseumResponse.ExhibitsBean> exhibitsBeanList = new ArrayList<>();
    private Context sContext;
    private LoadingDialog loadingDialog;
    /**
     * Empty until onCreate reads the SPOT_ID extra. It is then sent with every request and used as
     * the prefix of the download record keys.
     */
    private String spotId = "";

    private List<MuseumResponse.AlbumsBean> albumsBeanList;

    private CustomListView customListView;

    private ImageView iv_museum_head;
    private LinearLayout ll_intro;
    private LinearLayout ll_tips;
    private LinearLayout ll_rim;
    private LinearLayout ll_gps;
    private LinearLayout ll_downloads;
    private LinearLayout ll_dialects;
    private LinearLayout ll_code;
    /**
     * Created non-null and filled from the museum reply, so the tips panel can open even before
     * data arrives; it just shows nothing then.
     */
    private List<QuerySpotBean.DataBean.TipsListBean> tipsList = new ArrayList<>();
    /**
     * Dialect options for the dialect panel, one per language code found by getDialect. Entries
     * are appended in the 200 branch.
     */
    private List<QuerySpotBean.DataBean.LangListBean> langListBeanList = new ArrayList<>();
    /**
     * Per-language download records. Each key is spotId followed by the language code, which is
     * the same key setDownLoadCard queries with "spotid=?".
     */
    private IBaseDao<SpotDownadModel> mSpotModel = DaoFactory.createGenericDao(this, SpotDownadModel.class);
    /**
     * Per-voice download records. Their parent id ties each one to a spot record.
     */
    private IBaseDao<PointDownloadModel> mPointModel = DaoFactory.createGenericDao(this, PointDownloadModel.class);

    @BindView(R.id.ib_buy_spot_again_close)
    ImageButton ib_buy_spot_again_close;

    @BindView(R.id.tv_buy_spot_name)
    TextView tvBuySpotName;
    @BindView(R.id.tv_buy_spot_money)
    TextView tvBuySpotMoney;
    @BindView(R.id.tv_buy_spot_num)
    TextView tvBuySpotNum;
    @BindView(R.id.rl_buy_spot_again)
    RelativeLayout rlBuySpotAgain;
    /**
     * Price data from the 7778 reply, handed on unchanged to PayActivity by onViewClicked.
     */
    private PurchasePlaceVoiceResponse voiceResponse;

    @BindView(R.id.tv_switcher_museum)
    AutoScrollTextView autoTextView;
    /**
     * Parsed from the 2000 reply. The ad click listener in init indexes it by the scrolled item
     * position.
     */
    private List<AdTextResponse> adTextList;

    /**
     * Sets up views and listeners first, then starts the museum and ad requests. Playback wiring
     * is done last so its listeners can refer to views that are already bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_museum);
        // Must run before initRecycle, because initRecycle calls methods on the bound views.
        ButterKnife.bind(this);
        sContext = this;
        // One dialog reused by every request. MuseumHandler dismisses it at the start of each
        // message it handles.
        loadingDialog = new LoadingDialog(sContext);
        //初始化控件
        initRecycle();
        //赋值
        spotId = getIntent().getStringExtra("SPOT_ID");
        // spotId has just been read from the SPOT_ID extra. This reply is handled as message 200,
        // and that branch then asks for exhibit page 1 itself.
        getMuseumList(spotId);
        //广告数据
        getAdList();
        // The play bar stays hidden until setList finds voices, or until onStart or isPlay finds
        // audio already playing.
        rl_play.setVisibility(View.GONE);
        initPlay();
        init();

    }

    /**
     * Inflates the header that holds the museum image, the shortcut buttons and the inline voice
     * list, then puts it above the exhibit rows and wires every header and panel control.
     */
    private void initRecycle() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(sContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xreViewMuseum.setLayoutManager(layoutManager);
        //获取头部
        View head_discover = LayoutInflater.from(sContext).inflate(R.layout.item_museum_one, (ViewGroup) findViewById(android.R.id.content), false);
        iv_museum_head = (ImageView) head_discover.findViewById(R.id.iv_museum_head);
        tv_buy_museum_card = (TextView) head_discover.findViewById(R.id.tv_buy_museum_card);
        ll_intro = (LinearLayout) head_discover.findViewById(R.id.ll_intro);
        ll_tips = (LinearLayout) head_discover.findViewById(R.id.ll_tips);
        ll_rim = (LinearLayout) head_discover.findViewById(R.id.ll_rim);
        ll_gps = (LinearLayout) head_discover.findViewById(R.id.ll_gps);
        ll_downloads = (LinearLayout) head_discover.findViewById(R.id.ll_downloads);
        ll_dialects = (LinearLayout) head_discover.findViewById(R.id.ll_dialects);
        ll_code = (LinearLayout) head_discover.findViewById(R.id.ll_code);
        customListView = (CustomListView)head_discover.findViewById(R.id.lv_museum_voice);

        // The header has to be added before setAdapter so XRecyclerView places it ahead of the
        // exhibit rows.
        xreViewMuseum.addHeaderView(head_discover);
        //创建Adapter
        museumAdapter = new MuseumAdapter(sContext, exhibitsBeanList, museumHandler);
        // The adapter holds the exhibitsBeanList instance itself, so later appends followed by
        // notifyDataSetChanged show up without a new adapter.
        xreViewMuseum.setAdapter(museumAdapter);
        //创建监听事件
        xreViewMuseum.setPullRefreshEnabled(false);
        xreViewMuseum.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Restarts paging at page 1 before the request.
                pageNum = 1;
                getExhibitsList(spotId, pageNum);


            }

            @Override
            public void onLoadMore() {
                // Pre-increments because page 1 was already requested from message 200. The first
                // load-more therefore asks for page 2, then 3, and so on.
                ++pageNum;
                getExhibitsList(spotId, pageNum);
            }
        });

        ib_back.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });

        ib_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MuseumActivity.this, ShortPressActivity.class));
            }
        });

        ib_search.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
               // The search screen gets spotId under the key museumId.
               Intent intent = new Intent(MuseumActivity.this, SearchMuseumActivity.class);
                intent.putExtra("museumId",spotId);
                startActivity(intent);
            }
        });

        // Album rows are the first entries of exhibitsBeanList, in the same order as
        // albumsBeanList, so a position in the left drawer picks out the matching row. The drawer
        // is closed after the detail screen is launched.
        lvLeftMuseum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(sContext, AlbumsDetailActivity.class);
                intent.putExtra("albumsName", exhibitsBeanList.get(position).getTitle());
                intent.putExtra("spotName", museumResponse.getPlaceName());
                intent.putExtra("spotId", exhibitsBeanList.get(position).getCode());
                intent.putExtra("Id", spotId);
                startActivity(intent);
                llLeftMuseum.setVisibility(View.GONE);
            }
        });

        // Toggles the album drawer and swaps the icon to match. The shut icon shows while the
        // drawer is open.
        ivOpenMuseum.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (llLeftMuseum.getVisibility() == View.GONE){
                    llLeftMuseum.setVisibility(View.VISIBLE);
                    ivOpenMuseum.setBackgroundResource(R.drawable.museum_shut);
                }else {
                    llLeftMuseum.setVisibility(View.GONE);
                    ivOpenMuseum.setBackgroundResource(R.drawable.museum_open);
                }

            }
        });

        // The details screen gets only the spot id and loads the rest on its own.
        ll_intro.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(MuseumActivity.this, SpotDetailsActivity.class);
                intent.putExtra("SPOT_DETAILS_DATA", spotId);
                startActivity(intent);
            }
        });

        // Closes the download panel first so that only one overlay is on screen. A new
        // TieshiAdapter is built on each open, so tips added since the last open appear.
        ll_tips.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (rl_spot_download.getVisibility() == View.VISIBLE){
                    rl_spot_download.setVisibility(View.GONE);
                }
                if (tipsList != null) {
                    rl_spot_tieshi.setVisibility(View.VISIBLE);
                    lv_tieshi.setAdapter(new TieshiAdapter(tipsList, MuseumActivity.this, museumResponse));
                }
            }
        });

        ib_tieshi_close.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                rl_spot_tieshi.setVisibility(View.GONE);
            }
        });

        // Does nothing until the museum record has arrived, because the id and coordinates come
        // from it.
        ll_rim.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (museumResponse != null) {
                    Intent rim = new Intent(MuseumActivity.this, SpotRimActivity.class);
                    rim.putExtra("SPOT_ID_DATA", museumResponse.getId());
                    rim.putExtra("SPOT_LAT_DATA", museumResponse.getLat());
                    rim.putExtra("SPOT_LNG_DATA", museumResponse.getLng());
                    startActivity(rim);
                }
            }
        });

        // Builds a geo: URI of the form "geo:lat,lng?q=name" and fires a VIEW intent, but only
        // when one of two specific navigation app packages is installed. Otherwise it shows a
        // toast.
        ll_gps.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (CommonUtils.isAvilible(MuseumActivity.this, "com.baidu.BaiduMap")) {
                    Uri mUri = Uri.parse("geo:" + museumResponse.getLat() + "," + museumResponse.getLng() + "?q=" + museumResponse.getPlaceName());
                    Intent mIntent = new Intent("android.intent.action.VIEW", mUri);
                    startActivity(mIntent);
                } else if (CommonUtils.isAvilible(MuseumActivity.this, "com.autonavi.minimap")) {
                    Uri mUri = Uri.parse("geo:" + museumResponse.getLat() + "," + museumResponse.getLng() + "?q=" + museumResponse.getPlaceName());
                    Intent intent = new Intent("android.intent.action.VIEW", mUri);
                    startActivity(intent);
                } else {
                    ToastUtil.showToast("请安装第三方导航");
                }

            }
        });

        // Closes the tips panel, then asks for the language list. The panel itself is shown later,
        // in setDownLoadCard, once the LANGUAGE_CODE reply arrives.
        ll_downloads.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (rl_spot_tieshi.getVisibility() == View.VISIBLE){
                    rl_spot_tieshi.setVisibility(View.GONE);
                }
                checkDownload();
            }
        });

        // Marks as chosen the option whose id equals the saved dialect, which defaults to "1". If
        // no option matches, none is marked. A tap on a row saves that row's code at once, but the
        // audio list is only rebuilt when btn_localism closes the panel.
        ll_dialects.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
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
                    localismAdapter = new LocalismAdapter(langListBeanList, MuseumActivity.this);
                    lv_localism.setAdapter(localismAdapter);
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
            }
        });

        // Closes the panel and rebuilds the audio list. setList reads the dialect just saved, so
        // the new choice takes effect here.
        btn_localism.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                rl_spot_localism.setVisibility(View.GONE);
                setList(voiceList);

            }
        });

        ib_download_close.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                rl_spot_download.setVisibility(View.GONE);
            }
        });

        // Disables the button so a second tap cannot start a parallel batch. Both counters are
        // reset so saveDownloadData counts only this batch.
        btn_download.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                btn_download.setEnabled(false);
                choose_download = 0;
                temp_download = 0;
                requestDownloadData();
            }
        });

        // Reads the place name from museumResponse, so this button expects the museum record to be
        // loaded.
        ll_code.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(sContext, CodeActivity.class);
                intent.putExtra("spotId", spotId);
                intent.putExtra("spotName", museumResponse.getPlaceName());
                startActivity(intent);
            }
        });

        ib_spot_buy_close.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                rl_spot_buy.setVisibility(View.GONE);
            }
        });

        // setCompoundDrawables draws with the drawable's own bounds, so setBounds has to run first
        // or the icon would have no size. The icon shown is the state after the toggle, and the
        // flag is flipped last.
        tv_spot_buy_choose.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Drawable guangdong;
                if (isBuyChoose) {
                    guangdong = getResources().getDrawable(R.mipmap.nochoose);
                    guangdong.setBounds(0, 0, guangdong.getMinimumWidth(), guangdong.getMinimumHeight());
                    tv_spot_buy_choose.setCompoundDrawables(guangdong, null, null, null);
                } else {
                    guangdong = getResources().getDrawable(R.mipmap.choose);
                    guangdong.setBounds(0, 0, guangdong.getMinimumWidth(), guangdong.getMinimumHeight());
                    tv_spot_buy_choose.setCompoundDrawables(guangdong, null, null, null);

                }
                isBuyChoose = !isBuyChoose;
            }
        });

        // Goes to the exchange screen only while the choice box is ticked. With it unticked the
        // tap is ignored.
        tv_spot_buy_asset.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (isBuyChoose) {
                    rl_spot_buy.setVisibility(View.GONE);
                    startActivity(new Intent(MuseumActivity.this, ExchangeActivity.class));
                }
            }
        });

        // Same rule as the asset button, but opens the recharge screen.
        tv_spot_buy_pay.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (isBuyChoose) {
                    rl_spot_buy.setVisibility(View.GONE);
                    startActivity(new Intent(MuseumActivity.this, RechargeActivity.class));
                }
            }
        });

        // Goes through the handler as message 7777 rather than calling purchasePlaceVoice
        // directly, so the handler's leading dismiss of the loading dialog runs first.
        tv_buy_museum_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.what = 7777;
                museumHandler.sendMessage(message);

            }
        });

        // Closes the repeat-purchase panel without changing voiceResponse.
        ib_buy_spot_again_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlBuySpotAgain.setVisibility(View.GONE);
            }
        });

    }

    //存储下载过后的数据
    private void saveDownloadData() {
        // Called once for each download reply that succeeds. With two languages chosen,
        // choose_download is 2: the first reply brings temp_download to 1 and nothing happens; the
        // second brings it to 2, which closes the dialog and the panel. Failed replies never call
        // this, so after a failure the batch does not reach completion.
        temp_download += 1;
        if (choose_download == temp_download) {
            if (loadingDialog.isLoading()) {
                loadingDialog.dismiss();
            }
            // Runs only once all records of the batch have been written, and hands the DownLoad
            // singleton this screen's handler.
            DownLoad.getInstance().init(museumHandler);
            ToastUtil.showToast("请在\"我的下载\"中查看");
            rl_spot_download.setVisibility(View.GONE);

        }
    }

    /**
     * Resolves both paths canonically, so ".." segments and links are settled before the prefix
     * test. A trailing separator is appended to the base, so a sibling folder whose name merely
     * starts with the base name does not match. If canonical resolution fails, the path counts as
     * outside.
     */
    private static boolean isInsideFolder(File base, String path) {
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            return new File(path).getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Requests the notice list for this spot. The handler's 2000 branch fills the scrolling text
     * and -2000 logs the failure text.
     */
    private void getAdList() {
        AdTextRequest data = new AdTextRequest(Repository.getTokenId(this), SpUtil.get(Repository.LOGIN_USER_ID, ""),
                AppConfig.PLATFORM, AppConfig.VERSION_WX, spotId);
        HttpUtils.PostHttp(data, API.Get_AdText, museumHandler, 2000);
    }

    /**
     * Number of download replies of the current batch that have been stored so far. The download
     * button resets it to 0.
     */
    int temp_download = 0;

    /**
     * Sends one download-list request per chosen language and stores the returned voices as point
     * records plus one spot record per language. Replies go to OkHttp callbacks instead of
     * museumHandler, so this method handles its own dialog and button state.
     */
    private void requestDownloadData() {
        boolean flag = true;
        if (!loadingDialog.isLoading()) {
            loadingDialog.show();
        }
        // languageList has to be set before this runs; it comes from the LANGUAGE_CODE reply that
        // opened the panel.
        for (int i = 0; i < languageList.size(); i++) {
            if (languageList.get(i).getChoose()) {
                flag = false;
                choose_download += 1;
                // Each request carries the spot id and the voice language code of its row, so
                // replies can come back in any order and each one still describes a single
                // language.
                OkHttpUtils.postString().url(API.baseUrl + API.GET_Download_List).mediaType(API.type)
                        .content(new Gson().toJson(new QueryPlaceVoiceList(Repository.getTokenId(this),
                                SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM,
                                AppConfig.VERSION_WX, spotId, languageList.get(i).getVoiceLangCode()))).build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                // A transport failure closes the dialog and panel and re-enables
                                // the button. The counter is not advanced, so the batch cannot
                                // reach completion in saveDownloadData.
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
                                    // The status code comes back as a string and is parsed to
                                    // compare with 200. The data payload is decrypted with
                                    // SpecUtils before it is parsed as a list of DownloadBean.
                                    if (200 == Integer.parseInt(response1.getResponseStat().getCode())) {
                                        String data = SpecUtils.decryptThreeDESECB(response1.getData());
                                        LogUtil.e("data", data);

                                        List<DownloadBean> obj = (List<DownloadBean>) JsonUtil.parseJsonToList(data, new TypeToken<List<DownloadBean>>() {
                                        }.getType());

                                        for (int i = 0; obj != null && i < obj.size(); i++) {
                                            // Target file path: external storage, then
                                            // lvcheng/download, then spotId, then the language,
                                            // then the voice URL as sent by the server.
                                            String cacheUrl = Environment.getExternalStorageDirectory()
                                                    + "/lvcheng/download/" + spotId + "/" + obj.get(i).getVoiceLang()
                                                    + "/" + obj.get(i).getVoiceUrl();
                                            // Voices whose resolved path would fall outside
                                            // lvcheng/download get no record at all.
                                            if (!isInsideFolder(new File(Environment.getExternalStorageDirectory(), "lvcheng/download"), cacheUrl)) {
                                                continue;
                                            }
                                            PointDownloadModel point = new PointDownloadModel();
                                            point.setPointId(obj.get(i).getId());
                                            // The parent id is spotId plus the language, which is
                                            // the same key as the spot record written below. That
                                            // is how points and spots are linked.
                                            point.setParentId(spotId + obj.get(i).getVoiceLang());
                                            point.setCacheUrl(cacheUrl);
                                            point.setExt1(obj.get(i).getVoiceUrl());
                                            point.setSpot_name(obj.get(i).getVoiceTitle());
                                            point.setVersion(obj.get(i).getVersion());
                                            point.setFileSize(obj.get(i).getVoiceLength());
                                            // Stored as "0". This value is non-empty, which is
                                            // what setDownLoadCard checks when it marks a language
                                            // as downloaded.
                                            point.setIs_download("0");
                                            point.setPoint_type(obj.get(i).getVoiceLang());
                                            long insert = mPointModel.insert(point);
                                            LogUtil.e("point", insert + "");
                                        }

                                        // The first voice's language decides which spot record is
                                        // written. Only codes "1" to "5" have a case, so any other
                                        // code stores points but no spot record.
                                        if (obj != null && obj.size() > 0) {

                                            switch (obj.get(0).getVoiceLang()) {
                                                case "1":
                                                    SpotDownadModel default_language = new SpotDownadModel();
                                                    default_language.setSpotId(spotId + "1");
                                                    default_language.setExt1("1");
                                                    default_language.setSpot_name(museumResponse.getPlaceName());
                                                    default_language.setIs_download(String.valueOf(0));
                                                    default_language.setExt2(obj.get(0).getVersion());
                                                    // insertOrReplace keyed by spotId plus "1" means a
                                                    // repeat download overwrites the old record. Ext2
                                                    // keeps the version that setDownLoadCard later
                                                    // compares with the server version to flag an
                                                    // update.
                                                    mSpotModel.insertOrReplace(default_language);
                                                    LogUtil.e("updata", "默认");
                                                    break;

                                                case "2":
                                                    SpotDownadModel shanghai_language = new SpotDownadModel();
                                                    shanghai_language.setSpotId(spotId + "2");
                                                    shanghai_language.setExt1("2");
                                                    shanghai_language.setSpot_name(museumResponse.getPlaceName());
                                                    shanghai_language.setIs_download(String.valueOf(0));
                                                    shanghai_language.setExt2(obj.get(0).getVersion());
                                                    mSpotModel.insertOrReplace(shanghai_language);
                                                    LogUtil.e("updata", "上海");
                                                    break;

                                                case "3":
                                                    SpotDownadModel guangdong_language = new SpotDownadModel();
                                                    guangdong_language.setSpotId(spotId + "3");
                                                    guangdong_language.setExt1("3");
                                                    guangdong_language.setSpot_name(museumResponse.getPlaceName());
                                                    guangdong_language.setIs_download(String.valueOf(0));
                                                    guangdong_language.setExt2(obj.get(0).getVersion());
                                                    mSpotModel.insertOrReplace(guangdong_language);
                                                    LogUtil.e("updata", "广东");
                                                    break;

                                                case "4":
                                                    SpotDownadModel sichuang_language = new SpotDownadModel();
                                                    sichuang_language.setSpotId(spotId + "4");
                                                    sichuang_language.setExt1("4");
                                                    sichuang_language.setSpot_name(museumResponse.getPlaceName());
                                                    sichuang_language.setIs_download(String.valueOf(0));
                                                    sichuang_language.setExt2(obj.get(0).getVersion());
                                                    mSpotModel.insertOrReplace(sichuang_language);
                                                    LogUtil.e("updata", "四川");
                                                    break;

                                                case "5":
                                                    SpotDownadModel dongvei_language = new SpotDownadModel();
                                                    dongvei_language.setSpotId(spotId + "5");
                                                    dongvei_language.setExt1("5");
                                                    dongvei_language.setSpot_name(museumResponse.getPlaceName());
                                                    dongvei_language.setIs_download(String.valueOf(0));
                                                    dongvei_language.setExt2(obj.get(0).getVersion());
                                                    mSpotModel.insertOrReplace(dongvei_language);
                                                    LogUtil.e("updata", "东北");
                                                    break;
                                            }

                                        }
                                        // Counts this reply toward the batch. It runs even when
                                        // the decrypted list is empty or null.
                                        saveDownloadData();
                                    } else {
                                        // A non-200 status closes the dialog and re-enables the
                                        // button, then shows the server's message. The panel stays
                                        // open so the user can retry.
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
        // flag stays true only if no language row was chosen, meaning no request was sent. In that
        // case the dialog is closed here, since no callback will close it.
        if (flag) {
            if (loadingDialog.isLoading()) {
                loadingDialog.dismiss();
            }
            ToastUtil.showToast("没选择或没可下载的语音!");
        }
    }

    //    获取是否有新数据
    private void checkDownload() {
        // Requests the spot's downloadable languages. The reply comes back as LANGUAGE_CODE and
        // leads to setDownLoadCard.
        LanguageData data = new LanguageData(Repository.getTokenId(this),
                SpUtil.get(Repository.LOGIN_USER_ID, ""),
                AppConfig.PLATFORM, AppConfig.VERSION_WX, spotId);
        HttpUtils.PostHttp(data, API.GET_LANGUAGE, museumHandler, LANGUAGE_CODE);
    }

    //获取景区数据
    void getMuseumList(String spotId) {
        // The reply comes back as message 200 (or -200 on failure) and drives most of the first
        // screen fill.
        MuseumRequest museumRequest = new MuseumRequest(Repository.getTokenId(sContext),
                SpUtil.get(Repository.LOGIN_USER_ID, ""),
                AppConfig.PLATFORM, AppConfig.VERSION_WX, spotId);
        HttpUtils.PostHttp(museumRequest, API.Get_MuseumList, museumHandler, 200);

    }

    /**
     * 获取展品列表
     *
     * @param spotId
     * @param pageNum
     */
    void getExhibitsList(String spotId, int pageNum) {
        // Page number and page size are both sent as strings. The reply comes back as message 300,
        // which appends rows; -300 toasts the error.
        ExhibitsRequest museumRequest = new ExhibitsRequest(Repository.getTokenId(sContext),
                SpUtil.get(Repository.LOGIN_USER_ID, ""),
                AppConfig.PLATFORM, AppConfig.VERSION_WX, spotId, pageNum + "", PAGECOUNT);
        HttpUtils.PostHttp(museumRequest, API.Get_ExhitisList, museumHandler, 300);

    }

    /**
     * Rebuilds the download panel from languageList. Each language is marked as already downloaded
     * or needing an update from its stored spot record, and the download button is set to match
     * the current choices.
     */
    public void setDownLoadCard() {
        boolean isSave = false;
        btn_download.setEnabled(true);
        for (int i = 0; i < languageList.size(); i++) {
            // Looks up this language's spot record by the spotId plus language-code key that
            // requestDownloadData writes.
            List<SpotDownadModel> spots = mSpotModel.query("spotid=?", new String[]{spotId + languageList.get(i).getVoiceLangCode()});
            if (spots != null) {
                isSave = true;
                for (SpotDownadModel spot : spots) {
                    // Any non-empty is_download marks the language as downloaded. A stored version
                    // in Ext2 that differs from the server's voice version also marks it for
                    // update.
                    if (!TextUtils.isEmpty(spot.getIs_download())) {
                        languageList.get(i).setDownload(true);
                        if (!TextUtils.isEmpty(spot.getExt2())) {
                            if (!TextUtils.equals(spot.getExt2(), languageList.get(i).getVoiceVersion())) {
                                languageList.get(i).setUpdata(true);
                            }
                        }
                    }
                }
            }
        }

        // If no query returned a list, the first language is explicitly unchosen.
        if (!isSave) {
            if (languageList != null && languageList.size() > 0) {
                languageList.get(0).setChoose(false);
            }
        }
        // Starts from a disabled button with either a prompt or a no-data label. The check below
        // re-enables it if some language is already chosen.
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
        // Set to 1 if any language is currently marked chosen. That decides the button's state
        // when the panel opens.
        int f = -1;
        for (LanguageBean languageBean : languageList) {
            if (languageBean.getChoose() == true) {
                f = 1;
            }
        }
        if (f != -1) {
            btn_download.setEnabled(true);
            btn_download.setBackground(getResources().getDrawable(R.drawable.mine_btn_invitation_bg));
        } else {
            btn_download.setEnabled(false);
            btn_download.setBackground(getResources().getDrawable(R.drawable.mine_btn_invitation_bg_no));
        }
        lv_language.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows already downloaded or marked for update cannot be toggled.
                if (!languageList.get(position).getDownload() && !languageList.get(position).getUpdata()) {
                    languageList.get(position).setChoose(!languageList.get(position).getChoose());
                    languageAdapter.notifyDataSetChanged();
                    int size = 0;
                    for (int i = 0; i < languageList.size(); i++) {
                        if (languageList.get(i).getChoose()) {
                            // Sums the sizes of the chosen rows. For example, 3072 and 1024 make
                            // 4096, and the label then shows 4096 / 1024 = 4. Integer division
                            // truncates, so 1500 shows as 1.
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
                        btn_download.setText("下载离线数据（" + size / 1024 + "m)");
                    }
                }
            }
        });
    }


    private List<PlaceDescBean.DataBean.VoiceListBean> voiceLists;

    /**
     * Chooses the voice group for the saved dialect, falling back to the first group. It fills the
     * inline voice list and cover, then restores any playing row's state.
     */
    private void setList(List<DialectVoiceInfo> voiceInfoList) {
        // A null or empty group list returns early and leaves the previous list and play bar as
        // they were.
        if (voiceInfoList == null || voiceInfoList.isEmpty()) {
            return;
        }
        voiceLists = new ArrayList<>();
        int index = -1;
        for (int i = 0; i < voiceInfoList.size(); i++) {
            // The dialect saved by the dialect panel, default "1", is matched against each group's
            // language code, and the first match wins.
            if (SpUtil.get(Repository.DIALECT, "1").equals(voiceInfoList.get(i).getLangCode())) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            voiceLists = voiceInfoList.get(0).getLangList();

        } else {
            voiceLists = voiceInfoList.get(index).getLangList();
        }
        if (voiceLists != null && voiceLists.size() > 0) {
            rl_play.setVisibility(View.VISIBLE);
            // The cover shows the first voice's small image, cropped to 200 by 200. The target
            // only sets a non-null bitmap.
            Glide.with(sContext).load(API.imgBaseUrl + voiceLists.get(0).getSmallImage()).asBitmap().centerCrop().override(200, 200).into(new BitmapImageViewTarget(cmp_play) {
                @Override
                protected void setResource(Bitmap resource) {
                    if (resource != null) {
                        cmp_play.setImageBitmap(resource);
                    }
                }
            });
        } else {
            rl_play.setVisibility(View.GONE);
        }

        // The adapter gets the handler so play and stop taps on rows come back as messages 888 and
        // 999.
        scenicAdapter = new ScenicAdapter(voiceLists, this, museumHandler);
        customListView.setAdapter(scenicAdapter);
        // Each voice id is checked against the one AudioWife is playing, so coming back to this
        // list brings back the progress of the playing row.
        for (int i = 0; i < voiceLists.size(); i++) {
            isPlay(voiceLists.get(i).getId(), voiceLists);
        }

    }

    /**
     * If audio is playing and voiceId is the playing point, updates that row's stop icon, seek bar
     * and elapsed time. Whenever anything is playing, it also points AudioWife's progress messages
     * at this screen and shows the spinning cover.
     */
    void isPlay(String voiceId, List<PlaceDescBean.DataBean.VoiceListBean> voiceList) {
        if (AudioWife.IsPlayIng) {
            if (AudioWife.PointID.equals(voiceId)) {
                // Percent played. For example, 30 of 120 gives 25.
                float progress = (AudioWife.myInfo.getCurrentTime()) * 100 / AudioWife.myInfo.getCountTime();
                int position = -1;
                if (voiceList != null) {
                    // With no break, the last row whose id matches the playing point is the one
                    // used.
                    for (int x = 0; x < voiceList.size(); x++) {
                        if (TextUtils.equals(voiceList.get(x).getId(), AudioWife.PointID)) {
                            position = x;
                        }
                    }
                    if (position != -1) {
                        // getChildAt uses an index among the child views the list currently has.
                        // If that child does not exist yet, the row update is skipped.
                        if (customListView != null && customListView.getChildAt(position) != null) {
                            View view = customListView.getChildAt(position);

                            TextView tv_current = (TextView) view.findViewById(R.id.tv_itme_scenic_current_time);
                            StartPointSeekBar sps_progress = (StartPointSeekBar) view.findViewById(R.id.sps_item_scenic_progress);
                            ImageView play = (ImageView) view.findViewById(R.id.iv_item_scenic_play);
                            play.setBackgroundResource(R.mipmap.seekbar_stop);
                            sps_progress.setProgress(progress);
                            if (voiceLists != null && voiceLists != null && voiceLists.size() > 0) {
                                // Elapsed seconds = voice length times the fraction played. A
                                // length of "240" at 25 percent gives secToTime(60).
                                if (!TextUtils.isEmpty(voiceLists.get(position).getVoiceLength()))
                                    tv_current.setText(DateUtil.secToTime((int) (Integer.parseInt(voiceLists.get(position).getVoiceLength()) * (progress / 100))));
                            }
                            // The bar reports 0 to 100, so value / 100 turns it into a fraction
                            // before seeking. Seeking happens only while something is playing.
                            sps_progress.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
                                @Override
                                public void onOnSeekBarValueChange(StartPointSeekBar bar, double value) {
                                    if (AudioWife.IsPlayIng) {
                                        AudioWife.getInstance().setSeekTo(value / 100);
                                    }
                                }
                            });
                        }
                    }
                }
            }
            // Points AudioWife at this handler, so the 9999 progress messages now update this
            // screen.
            AudioWife.getInstance().setHandler(museumHandler);
            if (!TextUtils.isEmpty(Repository.AUDIO_PLAY_IMAGE_PATH)) {
                // Repository.AUDIO_PLAY_IMAGE_PATH is set by play, so the cover shows whatever
                // image the playing voice had.
                Glide.with(this).load(Repository.AUDIO_PLAY_IMAGE_PATH).asBitmap().centerCrop().override(200, 200).into(new BitmapImageViewTarget(cmp_play) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        if (resource != null) {
                            cmp_play.setImageBitmap(resource);
                        }
                    }
                });
            }
            cmp_play.clearAnimation();
            cmp_play.startAnimation(PlayAnim.getInstance().getPlayAnim(this));
            rl_play.setVisibility(View.VISIBLE);
            iv_play.setBackgroundResource(R.mipmap.cmp_stop);
        }

    }


    /**
     * Groups the museum's voices by language code in the order codes first appear. For example,
     * voice A in languages 1 and 2 plus voice B in language 1 gives group 1 holding A and B, and
     * group 2 holding A. Each entry copies the title and image from its voice and the id, length,
     * URL and play count from the language entry.
     */
    private List<DialectVoiceInfo> getDialect(MuseumResponse museumResponse) {
        List<DialectVoiceInfo> voiceList = new ArrayList<>();
        List<PlaceDescBean.DataBean.VoiceListBean> voiceListBeanList = null;
        List<MuseumResponse.VoiceBean> voiceBeanList = museumResponse.getVoiceList();
        for (int i = 0; i < voiceBeanList.size(); i++) {
            List<MuseumResponse.VoiceBean.LangBean> langBeanList = voiceBeanList.get(i).getLangList();
            for (int j = 0; j < langBeanList.size(); j++) {
                String codeStr = langBeanList.get(j).getLangCode();
                // Linear search for an existing group with this code. -1 means the code has not
                // been seen yet.
                int index = -1;
                for (int z = 0; z < voiceList.size(); z++) {
                    if (codeStr.equals(voiceList.get(z).getLangCode())) {
                        index = z;
                        break;
                    }
                }
                // First time this code is seen: a new group is created with a fresh list holding
                // this one voice.
                if (index == -1) {
                    voiceListBeanList = new ArrayList<>();
                    DialectVoiceInfo dialectVoiceInfo = new DialectVoiceInfo();
                    dialectVoiceInfo.setLangCode(langBeanList.get(j).getLangCode());
                    dialectVoiceInfo.setLangName(langBeanList.get(j).getVoiceLang());
                    PlaceDescBean.DataBean.VoiceListBean voiceListBean = new PlaceDescBean.DataBean.VoiceListBean();
                    voiceListBean.setVoiceTitle(voiceBeanList.get(i).getVoiceTitle());
                    voiceListBean.setSmallImage(voiceBeanList.get(i).getImage());
                    voiceListBean.setId(langBeanList.get(j).getId());
                    voiceListBean.setVoiceLength(langBeanList.get(j).getVoiceLength());
                    voiceListBean.setVoiceUrl(langBeanList.get(j).getVoiceUrl());
                    voiceListBean.setPlayNum(langBeanList.get(j).getPlayNum());
                    voiceListBeanList.add(voiceListBean);
                    dialectVoiceInfo.setLangList(voiceListBeanList);
                    voiceList.add(dialectVoiceInfo);
                } else {
                    DialectVoiceInfo dialectVoiceInfo = voiceList.get(index);
                    // append to the list of the dialect that was found, not the last one created
                    voiceListBeanList = dialectVoiceInfo.getLangList();
                    PlaceDescBean.DataBean.VoiceListBean voiceListBean = new PlaceDescBean.DataBean.VoiceListBean();
                    voiceListBean.setVoiceTitle(voiceBeanList.get(i).getVoiceTitle());
                    voiceListBean.setSmallImage(voiceBeanList.get(i).getImage());
                    voiceListBean.setId(langBeanList.get(j).getId());
                    voiceListBean.setVoiceLength(langBeanList.get(j).getVoiceLength());
                    voiceListBean.setVoiceUrl(langBeanList.get(j).getVoiceUrl());
                    voiceListBean.setPlayNum(langBeanList.get(j).getPlayNum());
                    voiceListBeanList.add(voiceListBean);
                    dialectVoiceInfo.setLangList(voiceListBeanList);
                }
            }
        }

        return voiceList;
    }

    /**
     * Single entry point for request replies, adapter taps and playback progress. The switch
     * covers data replies, and the if-chain after it covers audio, purchase and ad codes. The
     * failure branches shown use the negative of their request's code.
     */
    class MuseumHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message, including progress ticks, closes the loading dialog if it is showing.
            if (loadingDialog.isLoading()) {
                loadingDialog.dismiss();
            }
            switch (msg.what) {
                case -200:
                    String ERROE_200 = (String) msg.obj;
                    ToastUtil.showToast("ERROR_200:" + ERROE_200);
                    break;

                case 200:
                    String jsonStr = (String) msg.obj;
                    // If parsing fails, museumResponse becomes null and the branch does nothing,
                    // so the header and lists stay empty.
                    museumResponse = JsonUtil.parseJsonToBean(jsonStr, MuseumResponse.class);
                    if (museumResponse != null) {
                        tv_title.setText(museumResponse.getPlaceName());
                        ImageLoadUtil.getInstance().displayUrl(API.imgBaseUrl + museumResponse.getTitleImg(), iv_museum_head);

                        // The dialect options are derived from the same groups that setList uses,
                        // so panel choices always match a group's code.
                        voiceList = getDialect(museumResponse);
                        if (voiceList.size() > 0) {
                            for (DialectVoiceInfo dialectVoiceInfo : voiceList) {
                                QuerySpotBean.DataBean.LangListBean langListBean = new QuerySpotBean.DataBean.LangListBean();
                                langListBean.setLangId(dialectVoiceInfo.getLangCode());
                                langListBean.setLangName(dialectVoiceInfo.getLangName());
                                langListBean.setChoose(false);
                                langListBeanList.add(langListBean);
                            }
                            setList(voiceList);
                        }
                        // A pay or lock flag of "1" hides the buy-card button and marks the record
                        // as paid. A logged-in VIP user is handled the same way. Anyone else sees
                        // the buy button.
                        if (museumResponse.getPay().equals("1") || museumResponse.getLock().equals("1")) {
                            tv_buy_museum_card.setVisibility(View.GONE);
                            museumResponse.setPay("1");
                        } else {
                            if (SpUtil.get(Repository.LOGIN_USER_ISVIP, "").equals("1")) {
                                tv_buy_museum_card.setVisibility(View.GONE);
                                museumResponse.setPay("1");
                            } else {
                                tv_buy_museum_card.setVisibility(View.VISIBLE);
                            }
                        }
                        // Albums fill the left drawer and also become type "0" rows at the front
                        // of the exhibit list, so the drawer and the main list share positions for
                        // albums.
                        albumsBeanList = museumResponse.getAlbumsList();
                        if (albumsBeanList != null && albumsBeanList.size() > 0) {
                            leftMuseumAdapter = new LeftMuseumAdapter(sContext, albumsBeanList);
                            lvLeftMuseum.setAdapter(leftMuseumAdapter);
                            ivOpenMuseum.setVisibility(View.VISIBLE);
                        } else {
                            ivOpenMuseum.setVisibility(View.GONE);
                        }
                        if (albumsBeanList != null && albumsBeanList.size() > 0) {
                            for (MuseumResponse.AlbumsBean albumsBean : albumsBeanList) {
                                MuseumResponse.ExhibitsBean exhibitsBean = new MuseumResponse.ExhibitsBean();
                                exhibitsBean.setType("0");
                                exhibitsBean.setCode(albumsBean.getId());
                                exhibitsBean.setImage(albumsBean.getImage());
                                exhibitsBean.setTitle(albumsBean.getTitle());
                                exhibitsBeanList.add(exhibitsBean);
                            }
                        }
                        // Asked for only after the album rows are in place, so exhibit rows always
                        // come after them.
                        getExhibitsList(spotId, pageNum);

                        // Tips are copied into tipsList. Because it is appended to, opening the
                        // tips panel later shows them.
                        for (MuseumResponse.TipsBean tipsBean : museumResponse.getTipsList()) {
                            QuerySpotBean.DataBean.TipsListBean tipsListBean = new QuerySpotBean.DataBean.TipsListBean();
                            tipsListBean.setTitle(tipsBean.getTitle());
                            tipsListBean.setId(tipsBean.getId());
                            tipsListBean.setTipContent(tipsBean.getTipContent());
                            tipsListBean.setIsTraffic(tipsBean.getIsTraffic());
                            tipsList.add(tipsListBean);
                        }

                    }

                    break;
                case -300:
                    String ERROR_300 = (String) msg.obj;
                    ToastUtil.showToast("ERROR_300:" + ERROR_300);
                    break;

                case 300:
                    // Both complete calls are made, since the same reply can answer a refresh or a
                    // load-more.
                    xreViewMuseum.refreshComplete();
                    xreViewMuseum.loadMoreComplete();
                    String ExJson = (String) msg.obj;
                    List<MuseumResponse.ExhibitsBean> mExhibitsBeanList =
                            (List<MuseumResponse.ExhibitsBean>) JsonUtil.parseJsonToList(ExJson, new TypeToken<List<MuseumResponse.ExhibitsBean>>() {
                            }.getType());
                    // Each exhibit is copied as a type "1" row and appended. With albums first,
                    // the list reads albums, then page 1, then page 2, and so on.
                    for (MuseumResponse.ExhibitsBean mExhibitsBean : mExhibitsBeanList) {
                        MuseumResponse.ExhibitsBean exhibitsBean = new MuseumResponse.ExhibitsBean();
                        exhibitsBean.setType("1");
                        exhibitsBean.setCode(mExhibitsBean.getCode());
                        exhibitsBean.setImage(mExhibitsBean.getImage());
                        exhibitsBean.setTitle(mExhibitsBean.getTitle());
                        exhibitsBeanList.add(exhibitsBean);
                    }
                    museumAdapter.notifyDataSetChanged();
                    break;

                case 666:
                    // arg1 is a position in exhibitsBeanList, album rows included. Type "0" opens
                    // the album detail; anything else opens the exhibit screen with the exhibit's
                    // code.
                    int position = msg.arg1;
                    if (exhibitsBeanList.get(position).getType().equals("0")) {
                        Intent intent = new Intent(sContext, AlbumsDetailActivity.class);
                        intent.putExtra("albumsName", exhibitsBeanList.get(position).getTitle());
                        intent.putExtra("spotName", museumResponse.getPlaceName());
                        intent.putExtra("spotId", exhibitsBeanList.get(position).getCode());
                        intent.putExtra("Id", spotId);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(sContext, ExhibitsActivity.class);
                        intent.putExtra("albumsName", exhibitsBeanList.get(position).getTitle());
                        intent.putExtra("spotName", museumResponse.getPlaceName());
                        intent.putExtra("spotId", spotId);
                        intent.putExtra("code", exhibitsBeanList.get(position).getCode());
                        startActivity(intent);
                    }

                    break;

                // A null reply body or a failed parse leaves languageList unchanged and the panel
                // unopened.
                case LANGUAGE_CODE:
                    String language = (String) msg.obj;
                    if (language != null) {
                        languageList = (List<LanguageBean>) JsonUtil.parseJsonToList(language,
                                new TypeToken<List<LanguageBean>>() {
                                }.getType());
                        if (languageList != null) {
                            setDownLoadCard();
                        }
                    }
                    break;
            }
            // These codes are checked after the switch. Any message that matched a case above is
            // ignored here, because its code differs.
            if (msg.what == 9999) {
                rl_play.setVisibility(View.VISIBLE);
                AudioInfo info = (AudioInfo) msg.obj;
                LogUtil.e("info", info.toString());
                // Same percent as in isPlay. The circular cover and the matching row are both set
                // from it.
                float progress = (info.getCurrentTime() * 100) / info.getCountTime();
                LogUtil.e("time", progress + "");
                cmp_play.setValue(progress);
                int position = -1;
                if (voiceLists != null) {
                    for (int x = 0; x < voiceLists.size(); x++) {
                        if (TextUtils.equals(voiceLists.get(x).getId(), info.getPointId())) {
                            position = x;
                        }
                    }
                    if (position != -1) {
                        if (customListView != null) {
                            // No null check on the child here, unlike isPlay. The row index is
                            // used directly.
                            View view = customListView.getChildAt(position);
                            TextView tv_current = (TextView) view.findViewById(R.id.tv_itme_scenic_current_time);
                            StartPointSeekBar sps_progress = (StartPointSeekBar) view.findViewById(R.id.sps_item_scenic_progress);
                            ImageView play = (ImageView) view.findViewById(R.id.iv_item_scenic_play);
                            play.setBackgroundResource(R.mipmap.seekbar_stop);
                            sps_progress.setProgress(progress);
                            if (voiceLists != null && voiceLists != null && voiceLists.size() > 0) {
                                if (!TextUtils.isEmpty(voiceLists.get(position).getVoiceLength()))
                                    tv_current.setText(DateUtil.secToTime((int) (Integer.parseInt(voiceLists.get(position).getVoiceLength()) * (progress / 100))));
                            }
                            sps_progress.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
                                @Override
                                public void onOnSeekBarValueChange(StartPointSeekBar bar, double value) {
                                    if (AudioWife.IsPlayIng) {
                                        AudioWife.getInstance().setSeekTo(value / 100);
                                    }

                                }
                            });

                        }
                    }
                }
            } else if (msg.what == 888) {
                // Acts as a toggle. While anything is playing, a tap on any row stops playback
                // instead of switching tracks. Otherwise the tapped voice starts.
                if (AudioWife.IsPlayIng) {
                    AudioWife.getInstance().release();
                    cmp_play.setValue(0);
                    cmp_play.clearAnimation();
                    iv_play.setBackgroundResource(R.mipmap.cmp_play);
                    if (scenicAdapter != null) {
                        scenicAdapter.notifyDataSetChanged();
                    }

                } else {
                    PlaceDescBean.DataBean.VoiceListBean obj = (PlaceDescBean.DataBean.VoiceListBean) msg.obj;
                    // The row's voice bean is copied into the shape play() takes. isSpot is false
                    // because playback started from a row.
                    QuerySpotBean.DataBean.PlaceListBean data = new QuerySpotBean.DataBean.PlaceListBean();
                    data.setImgSmallUrl(obj.getSmallImage());
                    data.setVoiceUrl(obj.getVoiceUrl());
                    data.setId(obj.getId());
                    play(data, false);
                    rl_play.setVisibility(View.VISIBLE);
                    if (scenicAdapter != null) {
                        scenicAdapter.notifyDataSetChanged();
                    }
                }
            } else if (msg.what == 999) {
                // Stops playback unconditionally and resets the cover and the row icons.
                AudioWife.getInstance().release();
                cmp_play.setValue(0);
                cmp_play.clearAnimation();
                iv_play.setBackgroundResource(R.mipmap.cmp_play);
                if (scenicAdapter != null) {
                    scenicAdapter.notifyDataSetChanged();
                }
            } else if (msg.what == 10086) {
                // Only re-enables the download button.
                btn_download.setEnabled(true);
            } else if (msg.what == 7777) {
                // Starts the price request for buying this spot's voices.
                purchasePlaceVoice();
            } else if (msg.what == 7778) {
                String placeVoiceResponse = (String) msg.obj;
                voiceResponse = JsonUtil.parseJsonToBean(placeVoiceResponse, PurchasePlaceVoiceResponse.class);
                tvBuySpotName.setText(voiceResponse.getPlaceName());
                tvBuySpotMoney.setText(voiceResponse.getPrice());
                // Shows the remaining unpaid count. With 20 voices and 5 paid it shows "15".
                tvBuySpotNum.setText("" + (Integer.valueOf(voiceResponse.getVoiceNum()) - Integer.valueOf(voiceResponse.getPayVoiceNum())));
                rlBuySpotAgain.setVisibility(View.VISIBLE);
            } else if (msg.what == -7778) {
                ToastUtil.showToast("景区价格计算失败!");
            }else if (msg.what == 2000){
                String adText = (String) msg.obj;
                Log.e("=====2000===", adText);
                // A body of two characters or fewer, such as an empty JSON array, is not parsed.
                // In that case adTextList keeps its previous value.
                if (adText != null && adText.length() > 2) {
                    adTextList = (List<AdTextResponse>) JsonUtil.parseJsonToList(adText, new TypeToken<List<AdTextResponse>>() {
                    }.getType());
                }
                if (adTextList != null && adTextList.size() > 0){
                    autoTextView.setVisibility(View.VISIBLE);
                    // Cleared first so a repeated reply does not duplicate the scrolling titles.
                    titleList.clear();
                    for (AdTextResponse adTextResponse : adTextList){
                        titleList.add(adTextResponse.getNoticeTitle());
                    }
                    autoTextView.setTextList(titleList);
                    autoTextView.startAutoScroll();
                }else {
                    autoTextView.setVisibility(View.GONE);
                }
            }else if (msg.what == -2000){
                // An ad failure is only logged. The text view keeps whatever state it had.
                String obj = (String) msg.obj;
                Log.e("=====2000===", obj);
            }
        }
    }

    /**
     * Starts ticked, so the asset and pay buttons work until the user unticks the box.
     */
    private boolean isBuyChoose = true;

    /**
     * Restarts the loading dialog and asks for this spot's voice price. The reply comes back as
     * 7778, and -7778 toasts a failure.
     */
    private void purchasePlaceVoice() {
        if (loadingDialog.isLoading()) {
            loadingDialog.dismiss();
        }
        loadingDialog.show();
        PurchasePlaceVoiceResquest data = new PurchasePlaceVoiceResquest(Repository.getTokenId(this), SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM, AppConfig.VERSION_WX, spotId);
        HttpUtils.PostHttp(data, API.GET_PURCHSEPLACEVOICE, museumHandler, 7778);
    }


    @OnClick(R.id.btn_download)
    public void onViewClicked() {
        // Closes the repeat-purchase panel and opens payment with the price data. payType "3" and
        // payId select what is paid for, and request code 1 tags the result.
        rlBuySpotAgain.setVisibility(View.GONE);
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("spotFlag", false);
        intent.putExtra("voiceResponse", voiceResponse);
        intent.putExtra("payId", spotId);
        intent.putExtra("payType", "3");
        startActivityForResult(intent, 1);
    }

    /**
     * 播放
     */
    private void play(QuerySpotBean.DataBean.PlaceListBean data, boolean isSpot) {
        // The audio URL is the image base URL plus the voice's relative path.
        String path = API.imgBaseUrl + data.getVoiceUrl();
        AudioInfo info = new AudioInfo();
        if (isSpot) {
            info.setIsSpot(true);
            info.setPointId(data.getId());
        }
        // The point id is set whether or not isSpot is true. isSpot only adds the spot flag.
        info.setPointId(data.getId());
        info.setAudioPath(path);
        // Code 9999 is the message code AudioWife's progress updates arrive under in this handler.
        info.setCode(9999);
        info.setContext(sContext);
        info.setUri(Uri.parse(path));
        info.setHandler(museumHandler);
        // The image path is prefixed only if it does not already contain the base URL, so full
        // URLs are not doubled.
        if (data.getImgSmallUrl().contains(API.imgBaseUrl)) {
            info.setImagePath(data.getImgSmallUrl());
        } else {
            info.setImagePath(API.imgBaseUrl + data.getImgSmallUrl());
        }
        // Stored in Repository globals, which onStart and isPlay read back to restore the cover
        // while the audio is still playing.
        Repository.AUDIO_PLAY_IMAGE_PATH = info.getImagePath();
        Repository.AUDIO_ID = data.getId();
        Repository.AUDIO_PLAY_PATH = data.getVoiceUrl();
        // Replaces whatever AudioWife held before and starts playback. The cover is reset to 0 and
        // starts spinning.
        AudioWife.getInstance().init(info).play();
        cmp_play.setValue(0);
        cmp_play.startAnimation(PlayAnim.getInstance().getPlayAnim(sContext));
        Glide.with(this).load(Repository.AUDIO_PLAY_IMAGE_PATH).asBitmap().centerCrop().override(200, 200).into(new BitmapImageViewTarget(cmp_play) {
            @Override
            protected void setResource(Bitmap resource) {
                if (resource != null) {
                    cmp_play.setImageBitmap(resource);
                }
            }
        });
        iv_play.setBackgroundResource(R.mipmap.cmp_stop);

    }


    /**
     * Registers the end-of-track reset and makes the round cover a play and stop toggle.
     */
    void initPlay() {
        AudioWife.getInstance().addOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // When a track ends, the cover returns to the first voice's image and stops
                // spinning, and the rows redraw without a stop icon.
                cmp_play.setValue(0);
                iv_play.setBackgroundResource(R.mipmap.cmp_play);
                if (voiceLists != null && voiceLists.size() > 0) {
                    rl_play.setVisibility(View.VISIBLE);
                    Glide.with(sContext).load(API.imgBaseUrl + voiceLists.get(0).getSmallImage()).asBitmap().centerCrop().override(200, 200).into(new BitmapImageViewTarget(cmp_play) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            if (resource != null) {
                                cmp_play.setImageBitmap(resource);
                            }
                        }
                    });
                } else {
                    rl_play.setVisibility(View.GONE);
                }
                cmp_play.clearAnimation();
                if (scenicAdapter != null) {
                    scenicAdapter.notifyDataSetChanged();
                }
            }
        });

        cmp_play.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // If audio is playing, a tap stops it and resets the cover to the first voice.
                // Otherwise the tap plays the first voice of the current dialect.
                if (AudioWife.IsPlayIng) {
                    AudioWife.getInstance().release();
                    cmp_play.setValue(0);
                    cmp_play.clearAnimation();
                    cmp_play.clearAnimation();
                    if (voiceLists != null && voiceLists.size() > 0) {
                        rl_play.setVisibility(View.VISIBLE);
                        Glide.with(sContext).load(API.imgBaseUrl + voiceLists.get(0).getSmallImage()).asBitmap().centerCrop().override(200, 200)
                                .into(new BitmapImageViewTarget(cmp_play) {
                                    @Override
                                    protected void setResource(Bitmap resource) {
                                        if (resource != null) {
                                            cmp_play.setImageBitmap(resource);
                                        }
                                    }
                                });
                    } else {
                        rl_play.setVisibility(View.GONE);
                    }
                    iv_play.setBackgroundResource(R.mipmap.cmp_play);
                    if (scenicAdapter != null) {
                        scenicAdapter.notifyDataSetChanged();
                    }

                } else {
                    if (voiceLists.size() > 0) {
                        PlaceDescBean.DataBean.VoiceListBean voiceListBean = voiceLists.get(0);
                        QuerySpotBean.DataBean.PlaceListBean data = new QuerySpotBean.DataBean.PlaceListBean();
                        data.setVoiceTitle(voiceListBean.getVoiceTitle());
                        data.setImgSmallUrl(voiceListBean.getSmallImage());
                        data.setVoiceUrl(voiceListBean.getVoiceUrl());
                        data.setId(voiceListBean.getId());
                        // isSpot is true here, which marks playback as started from the cover
                        // rather than from a row.
                        play(data, true);

                    }
                }
            }
        });
    }


    /**
     * Runs on every return to the screen. If audio is still playing, the playing row's progress,
     * the spinning cover and the stop icon are restored, and progress messages are redirected
     * here. Otherwise the cover is left still, with a play icon.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (AudioWife.IsPlayIng) {
            // Same percent as in isPlay, worked the same way: 30 of 120 gives 25.
            float progress = (AudioWife.myInfo.getCurrentTime()) * 100 / AudioWife.myInfo.getCountTime();
            int position = -1;
            if (voiceLists != null) {
                for (int x = 0; x < voiceLists.size(); x++) {
                    if (TextUtils.equals(voiceLists.get(x).getId(), AudioWife.PointID)) {
                        position = x;
                    }
                }
                if (position != -1) {
                    if (customListView != null) {
                        // No null check on the child here. The row index is used as found.
                        View view = customListView.getChildAt(position);

                        TextView tv_current = (TextView) view.findViewById(R.id.tv_itme_scenic_current_time);
                        StartPointSeekBar sps_progress = (StartPointSeekBar) view.findViewById(R.id.sps_item_scenic_progress);
                        ImageView play = (ImageView) view.findViewById(R.id.iv_item_scenic_play);
                        play.setBackgroundResource(R.mipmap.seekbar_stop);
                        sps_progress.setProgress(progress);
                        if (voiceLists != null && voiceLists != null && voiceLists.size() > 0) {
                            if (!TextUtils.isEmpty(voiceLists.get(position).getVoiceLength()))
                                tv_current.setText(DateUtil.secToTime((int) (Integer.parseInt(voiceLists.get(position).getVoiceLength()) * (progress / 100))));
                        }
                        sps_progress.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onOnSeekBarValueChange(StartPointSeekBar bar, double value) {
                                if (AudioWife.IsPlayIng) {
                                    AudioWife.getInstance().setSeekTo(value / 100);
                                }
                            }
                        });
                    }

                }
            }
            AudioWife.getInstance().setHandler(museumHandler);
            if (!TextUtils.isEmpty(Repository.AUDIO_PLAY_IMAGE_PATH)) {
                Glide.with(this).load(Repository.AUDIO_PLAY_IMAGE_PATH).asBitmap().centerCrop().override(200, 200).into(new BitmapImageViewTarget(cmp_play) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        if (resource != null) {
                            cmp_play.setImageBitmap(resource);
                        }
                    }
                });
            }
            cmp_play.clearAnimation();
            cmp_play.startAnimation(PlayAnim.getInstance().getPlayAnim(this));
            rl_play.setVisibility(View.VISIBLE);
            iv_play.setBackgroundResource(R.mipmap.cmp_stop);
        } else {
            cmp_play.clearAnimation();
            iv_play.setBackgroundResource(R.mipmap.cmp_play);
        }
    }
    /**
     * True until the first onPause. onResume uses it so auto-scroll restarts only after a pause,
     * because the first start comes from the 2000 reply.
     */
    private boolean flag = true;

    @Override
    protected void onResume() {
        super.onResume();
        // Scrolling restarts on resume only after a pause has happened. On first resume the ad
        // reply has not started it yet.
        if (!flag){
            if (autoTextView != null && titleList != null){
                autoTextView.startAutoScroll();
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // titleList is never null, so this always records the pause and stops scrolling.
        if (autoTextView != null && titleList != null){
            flag = false;
            autoTextView.stopAutoScroll();
        }
    }

    /**
     * Titles fed to the scrolling text view. It is created once and cleared and refilled by each
     * 2000 reply.
     */
    private ArrayList<String> titleList = new ArrayList<>();
    /**
     * Wires the ad text click. The position indexes adTextList, which has the same order as
     * titleList.
     */
    private void init() {
        autoTextView.setOnItemClickListener(new AutoScrollTextView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Log.e("=========", String.valueOf(adTextList.get(position).getNoticeUrl()));
                // Opens the web page only when the notice has a non-empty URL. webType 0 and the
                // notice title go along with it.
                if (adTextList.get(position).getNoticeUrl() != null && !adTextList.get(position).getNoticeUrl().equals("")){
                    Intent intent = new Intent(MuseumActivity.this, WebActivity.class);
                    intent.putExtra("webType", 0);
                    intent.putExtra("webUrl",adTextList.get(position).getNoticeUrl());
                    intent.putExtra("webTitle",adTextList.get(position).getNoticeTitle());
                    startActivity(intent);
                }
            }
        });
    }
}
