/*
 * Detail screen for one spot, city or country, fetched by id. initView builds a pull-to-zoom
 * scroll view from a zoom-image layout and a content layout and sizes the header to 16:9 of the
 * screen width. initData then reads the spotId and isCityAndScene extras, records the current
 * audio playback time and posts the request. A successful reply fills dataBean and the voices,
 * tips and strategy lists. detaislData then fills the big image, description, title, story list,
 * tips section and strategy section, and hides each section that has nothing to show. The section
 * wording and the tips layout depend on isCityAndScene: 5 for a scenic area, 4 for a city, 2 for a
 * country.
 */
package com.renvitix.lvcheng.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ecloud.pulltozoomview.PullToZoomScrollViewEx;
import com.google.gson.Gson;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.adapter.DetailsSceneAdapter;
import com.renvitix.lvcheng.adapter.DetailsStoryAdpater;
import com.renvitix.lvcheng.bean.DetailsRequestBean;
import com.renvitix.lvcheng.bean.DetailsReturnBean;
import com.renvitix.lvcheng.global.AppConstant;
import com.renvitix.lvcheng.repository.ImageLoaderConfig;
import com.renvitix.lvcheng.app.MyApplication;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.ui.view.HalfRoundFrameTextView;
import com.renvitix.lvcheng.bourn.view.MyListView;
import com.renvitix.lvcheng.ui.view.UnderLineLinearLayout;
import com.renvitix.lvcheng.ui.view.WordWrapView;
import com.renvitix.lvcheng.common.utils.CommonUtils;
import com.renvitix.lvcheng.common.utils.JsonUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 主功能:详情界面
 */
public class DetailsActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton ib_details_close;

    private int ib_play;
    private View zoomView;
    private PullToZoomScrollViewEx pull_zoom;
    private MyListView lv_story;
    private TextView tv_content;
    private ImageView iv_zoom;
    private ImageView iv_more;
    /**
     * True while the description is collapsed; briefMore flips it on each tap of iv_more.
     */
    private boolean isClickdeMore = true;
    private DetailsReturnBean.DataBean dataBean;

    private LinearLayout ll_story_manage;
    private LinearLayout ll_tips_manage;
    private LinearLayout ll_strategy_manage;
    /**
     * Playback position of the shared audio. It is captured once in initData if audio is playing,
     * and is stamped onto the matching story entry.
     */
    private int details_time = 0;
    private ProgressBar pb_details;
    private ScrollView sv_scroll;
    private DetailsStoryAdpater storyAdpater;
    private MyListView mlv_details;
    private TextView tv_strategy_more;
    private TextView tv_strategy;
    private UnderLineLinearLayout underline_layout;
    private int spotId;
    private List<DetailsReturnBean.DataBean.VoicesBean> voicesList;
    private List<DetailsReturnBean.DataBean.TipsBean> tipsBeanList;
    /**
     * Holds at most the first two voices; only these are given to the story adapter.
     */
    private List<DetailsReturnBean.DataBean.VoicesBean> totalList;
    /**
     * Holds the first two strategy entries when there are more than two.
     */
    private List<DetailsReturnBean.DataBean.TssBean> addtssbeanlist;
    private List<DetailsReturnBean.DataBean.TssBean> tssBeanList;
    /**
     * Index within totalList of the story whose URL matches the audio now playing; stays -1 when
     * none matches.
     */
    private int index_postion = -1;
    private String video_title;
    private TextView tv_picture_title;
    private LinearLayout ll_about_manage;
    private WordWrapView view_wordtext;
    private TextView tv_story_name;
    private TextView tv_city_name;
    /**
     * Extra that selects the section layout: 5, 4 or 2, or -1 when absent.
     */
    private int isCityAndScene;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        initView();
    }



    private void initView() {
        pull_zoom = (PullToZoomScrollViewEx) findViewById(R.id.pull_zoom);

        loadViewForCode();

        //获取屏幕尺寸
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int mScreenHeight = displayMetrics.heightPixels;
        int mScreenWidth = displayMetrics.widthPixels;

        //设置图片高度

        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(
                mScreenWidth, (int) (9.0F * (mScreenWidth / 16.0F)));

        // The header is 9/16 of the screen width tall. For example, 1080 px wide gives 9 * 67.5 =
        // 607.5, truncated to 607.
        pull_zoom.setHeaderLayoutParams(headerParams);
        ib_details_close = (ImageButton) findViewById(R.id.ib_details_close);
        pb_details = (ProgressBar) findViewById(R.id.pb_details);
        // Runs last because it sets a listener on ib_details_close and shows pb_details, both
        // looked up just above.
        initData();
    }

    /**
     * Inflates the zoom-image and content layouts, hands them to the pull-to-zoom view and looks
     * up the content widgets. tv_story_name is looked up in the activity layout, not in
     * contentView.
     */
    private void loadViewForCode() {
        PullToZoomScrollViewEx scrollView = (PullToZoomScrollViewEx) findViewById(R.id.pull_zoom);

        zoomView = LayoutInflater.from(this).inflate(R.layout.profile_zoom_view, null, false);
        iv_zoom = (ImageView) zoomView.findViewById(R.id.iv_zoom);

        View contentView = LayoutInflater.from(this).inflate(R.layout.header_details, null, false);

        scrollView.setZoomView(zoomView);
        scrollView.setScrollContentView(contentView);

        sv_scroll = (ScrollView) contentView.findViewById(R.id.sv_scroll);
        tv_picture_title = (TextView) contentView.findViewById(R.id.tv_picture_title);
        ll_about_manage = (LinearLayout) contentView.findViewById(R.id.ll_about_manage);
        tv_content = (TextView) contentView.findViewById(R.id.tv_content);//历史背景
        iv_more = (ImageView) contentView.findViewById(R.id.iv_more);
        lv_story = (MyListView) contentView.findViewById(R.id.lv_story);
        ll_story_manage = (LinearLayout) contentView.findViewById(R.id.ll_story_manage);

        ll_tips_manage = (LinearLayout) contentView.findViewById(R.id.ll_tips_manage);//背包模块
        ll_strategy_manage = (LinearLayout) contentView.findViewById(R.id.ll_strategy_manage);
        view_wordtext = (WordWrapView) contentView.findViewById(R.id.view_wordtext);
        mlv_details = (MyListView) contentView.findViewById(R.id.mlv_details);
        tv_strategy_more = (TextView) contentView.findViewById(R.id.tv_strategy_more);
        underline_layout = (UnderLineLinearLayout) contentView.findViewById(R.id.underline_layout);
        tv_strategy = (TextView) contentView.findViewById(R.id.tv_strategy);
        tv_city_name = (TextView) contentView.findViewById(R.id.tv_city_name);
        tv_story_name  = (TextView) findViewById(R.id.tv_story_name);

    }

    private void initData() {
        addtssbeanlist = new ArrayList<>();
        totalList = new ArrayList<>();
        voicesList = new ArrayList<>();
        tipsBeanList = new ArrayList<>();
        tssBeanList = new ArrayList<>();
        //添加监听事件
        ib_details_close.setOnClickListener(this);
        iv_more.setOnClickListener(this);
        tv_strategy_more.setOnClickListener(this);
        //点击列表，传过来的景点ID
        spotId = getIntent().getIntExtra("spotId", -1);
        isCityAndScene = getIntent().getIntExtra("isCityAndScene", -1);
        //看是否在播放，如果是，就获取播放时长
        if (MyApplication.audioisPlay) {
            details_time = MyApplication.audio_time;
        }
        //请求详情网络数据
        detailsNetWork(spotId + "");
    }


    /**
     * Fills the views from dataBean in a fixed order; it is only called after a 200 response, so
     * dataBean is set. When isCityAndScene is not 5, 4 or 2, the tips section stays as the layout
     * inflated it, but the strategy section is still filled.
     */
    private void detaislData() {

        // A null or empty image name skips loading and leaves the zoom image as inflated.
        if (!TextUtils.isEmpty(dataBean.getBigImg())) {
            ImageLoader.getInstance().displayImage(API.imgBaseUrl+dataBean.getBigImg(), iv_zoom, ImageLoaderConfig.options);
        }
        //历史背景
        if(dataBean.getDescContent()!= null){
            ll_about_manage.setVisibility(View.VISIBLE);
            tv_content.setText(dataBean.getDescContent());
        }else{
            ll_about_manage.setVisibility(View.GONE);
        }
        //图片标题
        tv_picture_title.setText(dataBean.getTitle());
        storyVideo();//景点故事

        //背包模块
        if (isCityAndScene == 5) {
            showScene();//显示景区模块
        } else if (isCityAndScene == 4){

            tv_city_name.setText("城市锦囊");
            tv_story_name.setText("城市故事");
            tv_strategy.setText("城市攻略");
            showPack();//显示城市或者国家模块
        } else if (isCityAndScene == 2){
            tv_city_name.setText("国家锦囊");
            tv_story_name.setText("国家故事");
            tv_strategy.setText("国家攻略");
            showPack();//显示城市或者国家模块
        }
        //攻略模块
        showStrategy();
    }

    /**
     * Adds one clickable row per entry to underline_layout, showing its title and description and
     * tagged with its index. The URL is copied into a final local on each pass, so each row opens
     * its own page through goWebView.
     */
    private void textLine(List<DetailsReturnBean.DataBean.TssBean> tssList) {

        for (int i = 0; i < tssList.size(); i++) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.item_test, underline_layout, false);
            inflate.setTag(i);
            TextView tx_action_Name = (TextView) inflate.findViewById(R.id.tx_action);
            TextView tx_action_Time = (TextView) inflate.findViewById(R.id.tx_action_time);
            tx_action_Name.setText(tssList.get(i).getTitle());
            tx_action_Time.setText(tssList.get(i).getDesc());
            underline_layout.addView(inflate);
            final String url = tssList.get(i).getHtmlUrl();
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goWebView(url);

                }
            });
        }
    }

    /**
     * Opens SettingWebViewActivity with the page URL under "setting_h5" and a fixed title.
     */
    private void goWebView(String url) {

        Intent intent = new Intent(this, SettingWebViewActivity.class);
        intent.putExtra("setting_h5", url);
        intent.putExtra("title","攻略详情");

        startActivity(intent);

    }

    /**
     * Shows the progress bar and posts a JSON DetailsRequestBean built from the token, the stored
     * user_id (empty if none), "1", the app version and the id. Both callbacks hide the progress
     * bar. A network error or an unparsable reply shows the no-data title; a reply whose code is
     * not "200" changes nothing else.
     */
    private void detailsNetWork(String SCENE_ID) {
        pb_details.setVisibility(View.VISIBLE);
        //content是请求的参数
        OkHttpUtils.postString().mediaType(API.mMediaType)
                .url(API.baseUrl + API.detail)
                .content(new Gson().toJson(new DetailsRequestBean(MyApplication.tokenId, SpUtil.get("user_id", ""),
                        "1", AppConstant.AppPublic.VERSION, SCENE_ID))).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                pb_details.setVisibility(View.GONE);
                tv_picture_title.setText("暂无数据");
            }

            @Override
            public void onResponse(String response) {
                pb_details.setVisibility(View.GONE);
                //解析获取回来的json
                DetailsReturnBean detailsReturnBean = JsonUtil.parseJsonToBean(response, DetailsReturnBean.class);
                if (detailsReturnBean == null) {
                    tv_picture_title.setText("暂无数据");
                } else if (TextUtils.equals("200", detailsReturnBean.getResponseStat().getCode())) {
                    // The lists are replaced with the server's, which may be null; each show
                    // method checks for null before use.
                    dataBean = detailsReturnBean.getData();
                    voicesList = dataBean.getVoices();
                    tipsBeanList = dataBean.getTips();
                    tssBeanList = dataBean.getTss();
                    detaislData();

                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_details_close:
                finish();

                break;
            case R.id.iv_more:
                briefMore();
                break;
            // Passes the full strategy list to DetalisStrategyActivity, not only the two rows
            // shown here.
            case R.id.tv_strategy_more:
                Intent intent = new Intent(this, DetalisStrategyActivity.class);
                intent.putExtra("tssBeanList", (Serializable) tssBeanList);
                startActivity(intent);
                break;
        }
    }

    /**
     * Shows the story section only when voices exist, and puts at most the first two into
     * totalList. totalList holds the same objects as voicesList, so marking voicesList.get(i) also
     * marks the row the adapter shows. Example: with three voices, where the second one's URL
     * equals the playing audioUrl, totalList gets two entries and index_postion becomes 1; that
     * entry is stamped with details_time and the playing icons.
     */
    private void storyVideo() {
        //如果有故事音频，就显示，如果没有就隐藏
        if (voicesList != null && voicesList.size() > 0) {
            ll_story_manage.setVisibility(View.VISIBLE);
            if (voicesList.size() > 2) {
                totalList.add(voicesList.get(0));
                totalList.add(voicesList.get(1));
            } else {
                totalList.addAll(voicesList);
            }

            for (int i = 0; i < totalList.size(); i++) {
                if (MyApplication.audioisPlay && TextUtils.equals(MyApplication.audioUrl, voicesList.get(i).getVoiceUrl())) {
                    voicesList.get(i).setPlayTime(details_time);
                    voicesList.get(i).setShouyelay(R.mipmap.shouyelay);
                    voicesList.get(i).setIb_play(R.mipmap.shouyeanting_button);
                    voicesList.get(i).setIs_Play(true);
                    index_postion = i;
                }
            }
            storyAdpater = new DetailsStoryAdpater(totalList, index_postion, lv_story, this);
            lv_story.setAdapter(storyAdpater);

        } else {
            ll_story_manage.setVisibility(View.GONE);
        }
    }


    private void videoPlay(List<DetailsReturnBean.DataBean.VoicesBean> voicesList) {
        if (MyApplication.audioisPlay) {

            if (voicesList.size() < 2 && TextUtils.equals(MyApplication.audioUrl, voicesList.get(0).getVoiceUrl())) {
                voicesList.get(0).setPlayTime(details_time);
                voicesList.get(0).setShouyelay(R.mipmap.shouyelay);
                voicesList.get(0).setIb_play(R.mipmap.shouyeanting_button);
                voicesList.get(0).setIs_Play(true);
                index_postion = 0;

            }
            if (voicesList.size() >= 2) {

                if (TextUtils.equals(MyApplication.audioUrl, voicesList.get(0).getVoiceUrl())) {


                    voicesList.get(0).setPlayTime(details_time);
                    voicesList.get(0).setShouyelay(R.mipmap.shouyelay);
                    voicesList.get(0).setIb_play(R.mipmap.shouyeanting_button);
                    voicesList.get(0).setIs_Play(true);
                    index_postion = 0;

                } else if (TextUtils.equals(MyApplication.audioUrl, voicesList.get(1).getVoiceUrl())) {


                    voicesList.get(1).setPlayTime(details_time);
                    voicesList.get(1).setShouyelay(R.mipmap.shouyelay);
                    voicesList.get(1).setIb_play(R.mipmap.shouyeanting_button);
                    voicesList.get(1).setIs_Play(true);
                    index_postion = 1;
                }
            }

        }
    }

    /**
     * City or country tips: the plain list is hidden and each tip becomes a half-round tag in
     * view_wordtext. Colours cycle by the one-based index i % 4: 1 gives red, 2 blue, 3 green and
     * 0 yellow, so the fifth tip is red again.
     */
    private void showPack() {
        mlv_details.setVisibility(View.GONE);

        if (tipsBeanList != null && tipsBeanList.size() > 0) {
            ll_tips_manage.setVisibility(View.VISIBLE);
            HalfRoundFrameTextView textview = null;
            for (int i = 1; i < tipsBeanList.size() + 1; i++) {
                if (i % 4 == 1) {
                    textview = new HalfRoundFrameTextView(this, CommonUtils.getColor(R.color.card_red));
                } else if (i % 4 == 2) {
                    textview = new HalfRoundFrameTextView(this, CommonUtils.getColor(R.color.card_blue));
                } else if (i % 4 == 3) {
                    textview = new HalfRoundFrameTextView(this, CommonUtils.getColor(R.color.card_green));
                } else if (i % 4 == 0) {
                    textview = new HalfRoundFrameTextView(this, CommonUtils.getColor(R.color.card_yellow));
                }
                textview.setTextColor(CommonUtils.getColor(R.color.shortcut_text));
                textview.setMaxLines(1);//设置最大显示行数
                textview.setMaxEms(18);//设置最大显示字数
                textview.setText(tipsBeanList.get(i - 1).getContent());

                // Tags are one line and at most 18 ems wide; text longer than 20 characters also
                // gets an end ellipsis.
                if (textview.getText().length() > 20) {
                    textview.setEllipsize(TextUtils.TruncateAt.valueOf("END"));           // 超出的部分用...表示
                }
                view_wordtext.addView(textview);
            }

        } else {
            ll_tips_manage.setVisibility(View.GONE);
        }
    }

    /**
     * Scenic-area tips: the tag view is hidden and the tips go into mlv_details through
     * DetailsSceneAdapter.
     */
    private void showScene() {
        tv_city_name.setText("景区贴士");
        tv_story_name.setText("景区故事");
        view_wordtext.setVisibility(View.GONE);
        if (tipsBeanList != null && tipsBeanList.size() > 0) {
            ll_tips_manage.setVisibility(View.VISIBLE);
            DetailsSceneAdapter adapter = new DetailsSceneAdapter(tipsBeanList, this);
            mlv_details.setAdapter(adapter);
        } else {
            ll_tips_manage.setVisibility(View.GONE);
        }
    }

    /**
     * With more than two entries, only the first two become rows and the more link appears. With
     * one or two entries, all are shown. With none, the section is hidden.
     */
    private void showStrategy() {


        if (tssBeanList != null && tssBeanList.size() > 0) {
            ll_strategy_manage.setVisibility(View.VISIBLE);
            if (tssBeanList.size() > 2) {
                for (int i = 0; i < 2; i++) {
                    addtssbeanlist.add(tssBeanList.get(i));
                }
                textLine(addtssbeanlist);
                tv_strategy_more.setVisibility(View.VISIBLE);
            } else {
                textLine(tssBeanList);
            }
        } else {
            ll_strategy_manage.setVisibility(View.GONE);
        }

    }

    /**
     * Toggles the description between unlimited lines and 4 lines and swaps the arrow icon.
     * isClickdeMore starts true, so the first tap removes the line limit.
     */
    private void briefMore() {
        if (isClickdeMore) {
            iv_more.setImageResource(R.mipmap.navigation_merge_icon);
            tv_content.requestLayout();
            tv_content.setMaxLines(Integer.MAX_VALUE);
            isClickdeMore = false;
        } else {
            iv_more.setImageResource(R.mipmap.navigation_unfold_icon);
            tv_content.requestLayout();
            tv_content.setMaxLines(4);
            isClickdeMore = true;
        }
    }

}
