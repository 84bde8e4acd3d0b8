/*
 * Lists the purchased audio guides for one place in a vertical list and plays one guide at a time.
 * onCreate reads the place from the intent, builds the list and requests page 1. The HTTP reply
 * arrives on ExplainHandler, which parses it and hands it to the adapter. Tapping a row's play
 * button makes the adapter post a 234 message to the same handler, which flips the row flags,
 * stops any running track through the shared AudioWife player and starts the chosen one. After the
 * first reply, the handler and the adapter hold one list instance, so flag changes are seen by
 * both.
 */
package com.renvitix.lvcheng.mine.mybuy;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.audio.AudioInfo;
import com.renvitix.lvcheng.audio.AudioWife;
import com.renvitix.lvcheng.bourn.bean.QuerySpotBean;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.dialog.LoadingDialog;
import com.renvitix.lvcheng.common.utils.HttpUtils;
import com.renvitix.lvcheng.common.utils.JsonUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.AppConfig;
import com.renvitix.lvcheng.repository.Repository;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

public class BuyExplainActivity extends BaseActivity {
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.xre_view_explain)
    XRecyclerView xreViewExplain;

    private Context mContext;
    private String placeId = "";
    private BuyExplainAdapter buyExplainAdapter;
    /**
     * Receives both the network replies and the adapter's tap messages, so every update to this
     * screen passes through it.
     */
    private ExplainHandler explainHandler = new ExplainHandler();
    /**
     * Null until the first page arrives; the adapter is built with this null and reports zero rows
     * until then.
     */
    private List<BuyExplainResponse>  buyExplainResponseList;
    LoadingDialog loadingDialog;
    /**
     * Page size sent with every request, as a string.
     */
    private static final String PAGECONT = "10";
    /**
     * 1-based page index; reset to 1 on refresh and raised by one on each load-more.
     */
    private int pageNum = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explanin);
        ButterKnife.bind(this);
        mContext = this;
        loadingDialog = new LoadingDialog(mContext);
        // getStringExtra returns null when the extra is absent, and that null replaces the empty
        // default.
        placeId = getIntent().getStringExtra("placeId");
        String placeName = getIntent().getStringExtra("placeName");
        setTitleBtn(placeName);
        tvRightTitle.setVisibility(View.GONE);
        // The adapter and the listener are set up before the first request, so the handler always
        // has an adapter to fill.
        initRecycle();
        getBuyExplain(placeId,pageNum);
    }

    private void initRecycle() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xreViewExplain.setLayoutManager(layoutManager);
        buyExplainAdapter = new BuyExplainAdapter(mContext, explainHandler, buyExplainResponseList);
        xreViewExplain.setAdapter(buyExplainAdapter);
        xreViewExplain.setPullRefreshEnabled(false);
        xreViewExplain.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                getBuyExplain(placeId,pageNum);
            }

            @Override
            public void onLoadMore() {
                // Each load-more asks for the next page, and the handler then appends that page's
                // items to the rows already shown.
                pageNum += 1;
                getBuyExplain(placeId,pageNum);
            }
        });
        AudioWife.getInstance().addOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
            }
        });
    }

    /**
     * Shows the loading dialog and posts the request. The handler dismisses the dialog on any
     * message it gets back; it reads what 200 as the JSON array and -200 as error text. The page
     * number is sent as text, so 2 becomes "2".
     */
    void getBuyExplain(String id,int pageNum){
        loadingDialog.show();
        BuyExplainRequest buyExplainRequest = new BuyExplainRequest(Repository.getTokenId(mContext),
                SpUtil.get(Repository.LOGIN_USER_ID, ""),
                AppConfig.PLATFORM, AppConfig.VERSION_WX,
                id,pageNum+"",PAGECONT);
        HttpUtils.PostHttp(buyExplainRequest, API.Get_BuyExolain, explainHandler, 200);
    }

    /**
     * Starts one track on the shared AudioWife player. The voice and image paths are both prefixed
     * with API.imgBaseUrl. The image path is also stored in Repository.AUDIO_PLAY_IMAGE_PATH, and
     * the point id lets a later reload find the playing row.
     */
    private void play(QuerySpotBean.DataBean.PlaceListBean itemsBean) {
        String audio_path = API.imgBaseUrl + itemsBean.getVoiceUrl();

        AudioInfo info = new AudioInfo();
        info.setPointId(itemsBean.getId());
        info.setAudioPath(audio_path);
        info.setCode(9999);
        info.setContext(this);
        info.setUri(Uri.parse(audio_path));
        info.setHandler(explainHandler);
        info.setImagePath(API.imgBaseUrl + itemsBean.getImgSmallUrl());
        Repository.AUDIO_PLAY_IMAGE_PATH = info.getImagePath();
        AudioWife.getInstance().init(info).play();
    }


    /**
     * Handles network replies and row taps for this screen, both on the looper it was created on.
     */
    class ExplainHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // These three calls run for every message, including the 234 tap messages, not only
            // for network replies.
            loadingDialog.dismiss();
            xreViewExplain.refreshComplete();
            xreViewExplain.loadMoreComplete();
            switch (msg.what){
                case 200:
                    String json_loginBean = (String) msg.obj;
                    // Page 1 becomes the whole list; later pages are appended to the rows from
                    // earlier pages.
                    List<BuyExplainResponse> pageList = JsonUtil.parseJsonToList(json_loginBean, new TypeToken<List<BuyExplainResponse>>() {
                    }.getType());
                    if (pageNum > 1 && buyExplainResponseList != null) {
                        if (pageList != null) {
                            buyExplainResponseList.addAll(pageList);
                        }
                    } else {
                        buyExplainResponseList = pageList;
                    }
                    buyExplainAdapter.setExplainList(buyExplainResponseList);
                    // While audio plays, the row whose id equals AudioWife.PointID is flagged and
                    // all others are cleared, so the playing row stays highlighted after a reload.
                    // When nothing is playing, the flags keep the values they were parsed with.
                    if(AudioWife.IsPlayIng) {
                        for (int i = 0; i < buyExplainResponseList.size(); i++) {
                            if (buyExplainResponseList.get(i).getId().equals(AudioWife.PointID)) {
                                buyExplainResponseList.get(i).setPlayFlag(true);
                            } else {
                                buyExplainResponseList.get(i).setPlayFlag(false);
                            }
                        }

                    }
                    break;
                case -200:
                    String json_ERROR = (String) msg.obj;
                    ToastUtil.showToast("ERROR_200"+json_ERROR);
                    if (pageNum > 1) {
                        pageNum -= 1;
                    }
                    break;
                // A play button was tapped: arg1 is the row position and obj is the adapter's
                // list, the same instance as buyExplainResponseList. Only the tapped row can end
                // up flagged. Example: rows 0 to 2, row 1 playing, tap on row 2. Row 2 was not
                // flagged, so it is flagged, the running track is released and row 2's track
                // starts. Rows 0 and 1 are cleared.
                case 234:
                    int position = msg.arg1;
                    List<BuyExplainResponse> buyExplainResponses  = (List<BuyExplainResponse>) msg.obj;
                    for (int i = 0; i < buyExplainResponses.size(); i++) {
                        if(position == i){
                            // Tapping the row that is already flagged stops its track instead of
                            // restarting it.
                            if(buyExplainResponses.get(i).isPlayFlag()){
                                buyExplainResponseList.get(i).setPlayFlag(false);
                                if(AudioWife.IsPlayIng){
                                    AudioWife.getInstance().release();
                                }
                            }else {
                                buyExplainResponseList.get(i).setPlayFlag(true);
                                //点击播放
                                BuyExplainResponse buyExplainResponse = buyExplainResponses.get(position);
                                // Any running track is released before the new one is set up, so
                                // only one track plays.
                                if(AudioWife.IsPlayIng){
                                    AudioWife.getInstance().release();
                                }
                                //借用 QuerySpotBean.DataBean.PlaceListBean 传递播放数据
                                QuerySpotBean.DataBean.PlaceListBean itemsBean = new QuerySpotBean.DataBean.PlaceListBean();
                                // play() reads only the voice URL, the id and the image from this
                                // carrier; the title is copied as well.
                                itemsBean.setImgSmallUrl(buyExplainResponses.get(position).getVoiceImg());
                                itemsBean.setVoiceTitle(buyExplainResponse.getVoiceTitle());
                                itemsBean.setVoiceUrl(buyExplainResponse.getVoiceUrl());
                                itemsBean.setId(buyExplainResponse.getId());
                                play(itemsBean);
                            }
                        }else {
                            buyExplainResponseList.get(i).setPlayFlag(false);
                        }
                    }
                    // A single refresh after the loop redraws the icons and colours of every row.
                    buyExplainAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;

            }

        }
    }
}
