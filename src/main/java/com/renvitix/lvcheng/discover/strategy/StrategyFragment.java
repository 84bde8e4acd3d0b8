/*
 * Shows a city's travel strategy screen, with a scrolling list of strategy entries under a header
 * that holds an ad banner and tiles leading to must-go lists and trip pages. onCreateView reads
 * cityId and cityName from the arguments, then sends two independent posts, one for ads and one
 * for the first strategy page. Both replies come back through the shared DisHandler. The ad reply
 * builds and attaches the header. The strategy reply appends entries to the list the adapter reads
 * and records the two web page URLs the header tiles open, and each load-more asks for the next
 * page of that same list.
 */
package com.renvitix.lvcheng.discover.strategy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.activity.WebActivity;
import com.renvitix.lvcheng.common.base.BaseFragment;
import com.renvitix.lvcheng.common.dialog.LoadingDialog;
import com.renvitix.lvcheng.common.utils.HtmlRegexpUtil;
import com.renvitix.lvcheng.common.utils.HttpUtils;
import com.renvitix.lvcheng.common.utils.ImageLoadUtil;
import com.renvitix.lvcheng.common.utils.JsonUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.discover.strategy.must.MustActivity;
import com.renvitix.lvcheng.place.AdvertisingRequest;
import com.renvitix.lvcheng.place.AdvertisingResponse;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.AppConfig;
import com.renvitix.lvcheng.repository.Repository;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;

import java.util.ArrayList;
import java.util.List;

public class StrategyFragment extends BaseFragment {

    View view;
    XRecyclerView xreViewDiscover;
    private Context mContext;
    private XBanner mXBanner_strategy;
    private View view_line_discover;
    private View view_bottom_strategy;
    /**
     * Single handler for both HTTP replies, bound to the Looper of the thread that constructs the
     * fragment; it exists from field initialisation, so before onCreateView sends any request.
     */
    private DisHandler dishandler = new DisHandler();
    /**
     * Parallel lists: index i of each holds the image URL and title of ad i, rebuilt on each
     * successful ad reply.
     */
    private ArrayList<String> imagesUrl = new ArrayList<>();
    private ArrayList<String> imagesTitle = new ArrayList<>();
    private String cityId;
    private String cityName;
    private LoadingDialog loadingDialog;
    private DiscoverStrategyAdapter adapter;
    /**
     * Every entry received since the view was created; the adapter is given this same list, so it
     * is changed in place rather than replaced.
     */
    private List<StrategyListResponse.StrategyBase> strategyBaseListAll = new ArrayList<>();
    private TextView tvStrategyTravelGuideName;

    /**
     * Last parsed strategy reply; null until a reply parses.
     */
    StrategyListResponse strategyList;

    /**
     * Only the entries of the latest page, used to detect an empty page and to compute the scroll
     * target.
     */
    private List<StrategyListResponse.StrategyBase> strategyBaseList;
    /**
     * Page size sent with every strategy request.
     */
    private String pageCont = "10";
    /**
     * One-based page index, advanced before each load-more request and reset when the view is created.
     */
    private int pageNum = 1;
    /**
     * Ads from the last ad reply; the banner click listener indexes it by banner position,
     * matching the order imagesUrl was built in.
     */
    private List<AdvertisingResponse> AdvertisingList = new ArrayList<>();
    private boolean isHeadler = false;

    /**
     * URLs for the two trip tiles, taken by entry name from the strategy reply's trip list; null
     * until that reply supplies them.
     */
    private String instruction_url;
    private String travel_url;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_strategy, null);
        mContext = getActivity();
        loadingDialog = new LoadingDialog(getActivity());
        xreViewDiscover = view.findViewById(R.id.xre_view_discover);
        // Clearing the list and resetting the page make a recreated view start again from page one
        // instead of appending to old entries.
        strategyBaseListAll.clear();
        pageNum = 1;
        adapter = new DiscoverStrategyAdapter(mContext, strategyBaseListAll);
        xreViewDiscover.setAdapter(adapter);
        // The fragment must be created with a Bundle carrying cityId and cityName; without
        // arguments this call throws.
        cityId = getArguments().getString("cityId");
        cityName = getArguments().getString("cityName");
        // Only configures the list; the header is added later, when the ad reply is handled.
        setStrategyHeadLayout();
        getAdvertising("4");
        // Both requests run concurrently, so the order of their replies is not fixed.
        getStrategyList(cityId, pageNum + "");
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    void setStrategyHeadLayout() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xreViewDiscover.setLayoutManager(layoutManager);
        // With pull-to-refresh off, load-more is what drives further requests.
        xreViewDiscover.setPullRefreshEnabled(false);
        xreViewDiscover.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Only ends the refresh animation after three seconds and shows a toast; no data
                // is reloaded.
                dishandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xreViewDiscover.refreshComplete();
                        ToastUtil.showToast("刷新成功!");
                    }
                }, 3000);
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request; a failed load (-203) steps it back.
                ++pageNum;
                getStrategyList(cityId, pageNum + "");
            }
        });


    }

    /**
     * Inflates a fresh header and adds it to the list; isShow true hides the banner and its
     * divider, which is the case when there are no ads or the ad request failed.
     */
    void setHeadView(boolean isShow) {
        View head_discover = LayoutInflater.from(mContext).inflate(R.layout.head_strategy_discover_internal, (ViewGroup) view.findViewById(android.R.id.content), false);
        mXBanner_strategy = head_discover.findViewById(R.id.id_discover_ad);
        view_line_discover = head_discover.findViewById(R.id.view_line_discover);
        TextView tvStrategyTravelName = head_discover.findViewById(R.id.tv_strategy_travelName);
        TextView tvStrategyMustName = head_discover.findViewById(R.id.tv_strategy_mustName);
        tvStrategyMustName.setText(HtmlRegexpUtil.showBlackText(cityName) + "必去");
        tvStrategyTravelGuideName = head_discover.findViewById(R.id.tv_strategy_travel_guideName);

        LinearLayout travel_ll = head_discover.findViewById(R.id.ll_strategy_prepared);
        LinearLayout instruction_ll = head_discover.findViewById(R.id.ll_strategy_instructions);
        LinearLayout mustjd_ll = head_discover.findViewById(R.id.ll_strategy_must_attractions);
        LinearLayout mustms_ll = head_discover.findViewById(R.id.ll_strategy_must_foot);
        LinearLayout mustgw_ll = head_discover.findViewById(R.id.ll_strategy_must_buy);
        LinearLayout mustty_ll = head_discover.findViewById(R.id.ll_strategy_must_experience);


        // Each must-go tile opens MustActivity for this fragment's city, differing only in vsType
        // and title.
        mustjd_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, MustActivity.class);
                intent.putExtra("vsType", "1");
                intent.putExtra("title", "必去景点");
                intent.putExtra("cityId", cityId);
                startActivity(intent);
            }
        });
        mustms_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, MustActivity.class);
                intent.putExtra("vsType", "2");
                intent.putExtra("title", "必去美食");
                intent.putExtra("cityId", cityId);
                startActivity(intent);
            }
        });
        mustgw_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, MustActivity.class);
                intent.putExtra("vsType", "4");
                intent.putExtra("title", "必去购物");
                intent.putExtra("cityId", cityId);
                startActivity(intent);
            }
        });
        mustty_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, MustActivity.class);
                intent.putExtra("vsType", "5");
                intent.putExtra("title", "必去体验");
                intent.putExtra("cityId", cityId);
                startActivity(intent);
            }
        });
        travel_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (strategyList != null && (strategyList.getTripList() != null)) {
                }
                // travel_url is read at click time, so it is null if no strategy reply has yet
                // supplied a '行前准备' entry.
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("webTitle", "行前准备");
                intent.putExtra("webUrl", travel_url);
                intent.putExtra("tipType", "1");
                intent.putExtra("strategy", false);
                intent.putExtra("strategyFlag", false);
                intent.putExtra("type", "4");
                // Passes the global Repository.CityID, not this fragment's cityId.
                intent.putExtra("strategyId", Repository.CityID);
                startActivity(intent);
            }
        });
        instruction_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("webTitle", "入境须知");
                intent.putExtra("webUrl", instruction_url);
                intent.putExtra("tipType", "2");
                intent.putExtra("strategy", false);
                intent.putExtra("strategyFlag", false);
                intent.putExtra("type", "4");
                intent.putExtra("strategyId", Repository.CityID);
                startActivity(intent);
            }
        });
        setBtnAndTvBold(tvStrategyTravelName);
        setBtnAndTvBold(tvStrategyMustName);
        setBtnAndTvBold(tvStrategyTravelGuideName);
        if (isShow) {
            mXBanner_strategy.setVisibility(View.GONE);
            view_line_discover.setVisibility(View.GONE);
        } else {
            mXBanner_strategy.setVisibility(View.VISIBLE);
            view_line_discover.setVisibility(View.VISIBLE);
        }
        mXBanner_strategy.setPageTransformer(Transformer.Default);
        mXBanner_strategy.setPoinstPosition(12);
        mXBanner_strategy.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, int position) {

                // Opens the ad's link only when its URL is non-null and non-empty; ads without a
                // link do nothing on click.
                if (AdvertisingList.get(position).getUrl() != null && !"".equals(AdvertisingList.get(position).getUrl())) {
                    Intent intent = new Intent(mContext, WebActivity.class);
                    intent.putExtra("webTitle", AdvertisingList.get(position).getTitle());
                    intent.putExtra("webUrl", AdvertisingList.get(position).getUrl());

                    startActivity(intent);
                }
            }
        });
        mXBanner_strategy.setmAdapter(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, View view, int position) {
                // Avoids indexing an empty URL list.
                if (imagesUrl.size() > 0) {
                    ImageLoadUtil.getInstance().displayUrl(imagesUrl.get(position), ((ImageView) view));
                }
            }

        });

        // The header goes above the strategy entries; since it is added only from ad replies, the
        // list has no header until one arrives.
        xreViewDiscover.addHeaderView(head_discover);
    }


    /**
     * Posts an ad request for the given slot; the handler treats what 202 as the reply and -202 as
     * a failure.
     */
    public void getAdvertising(String position) {
        AdvertisingRequest advertisingRequest = new AdvertisingRequest(Repository.getTokenId(mContext),
                SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM, AppConfig.VERSION_WX,
                position);
        HttpUtils.PostHttp(advertisingRequest, API.GET_ADList, dishandler, 202);
    }

    /**
     * Shows the loading dialog, then posts for one page of the city's strategies; the handler
     * treats 203 as the reply and -203 as a failure.
     */
    public void getStrategyList(String cityId, String pageNum) {
        loadingDialog.show();
        StrategyListRequest strategyListRequest = new StrategyListRequest(Repository.getTokenId(mContext),
                SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM, AppConfig.VERSION_WX,
                cityId, pageNum, pageCont);
        HttpUtils.PostHttp(strategyListRequest, API.GET_StrategyList, dishandler, 203);
    }

    class DisHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismisses the dialog on every message, so the ad reply can close it while the
            // strategy request is still pending.
            if (loadingDialog.isLoading()) {
                loadingDialog.dismiss();
            }
            switch (msg.what) {
                case 202:
                    String jsonAdStr = (String) msg.obj;
                    try {
                        // If parsing throws, the catch below is reached before setHeadView, so no
                        // header is added for this reply.
                        AdvertisingList = JsonUtil.parseJsonToList(jsonAdStr, new TypeToken<List<AdvertisingResponse>>() {
                        }.getType());

                        if (AdvertisingList != null && AdvertisingList.size() > 0) {
                            setHeadView(false);
                            imagesUrl = new ArrayList<>();
                            imagesTitle = new ArrayList<>();
                            for (int i = 0; i < AdvertisingList.size(); i++) {
                                // Each banner image URL is the base image URL plus the ad's
                                // relative path, e.g. imgUrl "a.jpg" becomes API.imgBaseUrl +
                                // "a.jpg".
                                imagesUrl.add(API.imgBaseUrl + AdvertisingList.get(i).getImgUrl());
                                imagesTitle.add(AdvertisingList.get(i).getTitle());
                            }
                            mXBanner_strategy.setData(imagesUrl, imagesTitle);
                        } else {
                            // No ads: the header is still added, with the banner hidden.
                            setHeadView(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    break;

                case 203:
                    // Stops both loading indicators before parsing, whatever the outcome.
                    xreViewDiscover.refreshComplete();
                    xreViewDiscover.loadMoreComplete();
					
                    String jsonStrategy = (String) msg.obj;
					strategyBaseList = new ArrayList<>();
                    strategyList = (StrategyListResponse) JsonUtil.parseJsonToBean(jsonStrategy, StrategyListResponse.class);
                    strategyBaseList.clear();
                    if (strategyList != null) {
                        // Picks the two tile URLs by exact entry name; a later entry with the same
                        // name overwrites an earlier one, and other names are ignored.
                        for (int i = 0; i < strategyList.getTripList().size(); i++) {
                            if ("行前准备".equals(strategyList.getTripList().get(i).getName())) {
                                travel_url = strategyList.getTripList().get(i).getUrl();
                            } else if ("入境须知".equals(strategyList.getTripList().get(i).getName())) {
                                instruction_url = strategyList.getTripList().get(i).getUrl();
                            }


                        }
                        strategyBaseList = strategyList.getStrategyList();
                         if (strategyBaseList != null && strategyBaseList.size() > 0) {
                        	// The header comes with the ad reply; when this reply wins the race
                        	// there is no header yet, and it shows its title when it comes.
                        	if (tvStrategyTravelGuideName != null) tvStrategyTravelGuideName.setVisibility(View.VISIBLE);
                            // Appends so earlier pages stay; because the adapter holds this same
                            // list, notifying it is enough to show the new rows.
                            strategyBaseListAll.addAll(strategyBaseList);
                            adapter.notifyDataSetChanged();
                        } else {
                            if (tvStrategyTravelGuideName != null) tvStrategyTravelGuideName.setVisibility(View.GONE);
                            // An empty or missing page is taken as the end of the data, so no
                            // further pages are requested.
                            xreViewDiscover.setLoadingMoreEnabled(false);

                        }
                        if (strategyBaseList != null) {
                            // Targets the first entry of the page just added: with 20 entries
                            // after a second page of 10, it scrolls to index 20 - 10 = 10.
                            xreViewDiscover.scrollToPosition((((strategyBaseListAll.size() - (strategyBaseList.size())))));
                        }
                    } else {
                        // Reached when the reply could not be parsed into a StrategyListResponse;
                        // the list is left unchanged.
                        ToastUtil.showToast("数据异常!");
                    }

                    break;


                case -202:
                    String error_202 = (String) msg.obj;
                    ToastUtil.showToast("ERROR-202:" + error_202);
                    // On ad failure the header is still added, with the banner hidden, so the
                    // tiles stay reachable.
                    setHeadView(true);
                    break;
                case -203:
                    String error_203 = (String) msg.obj;
                    ToastUtil.showToast("ERROR-203:" + error_203);
                    xreViewDiscover.loadMoreComplete();
                    // The floor of 1 keeps a failed first load from leaving the index at zero.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    break;

            }
        }
    }
}
