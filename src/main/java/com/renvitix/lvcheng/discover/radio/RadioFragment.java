/*
 * Shows the radio stations for one city, with an advertising banner as the list header.
 * onCreateView reads the "cityId" argument, builds the header, and then posts two requests.
 * HttpUtils delivers the replies to DisHandler by message code: 202 for ads and 203 for stations,
 * with negative codes for failures. The station reply merges the city and country lists into
 * allFmBeanList, the same list object the adapter reads. The banner's click and image callbacks
 * index the URL and ad lists that the 202 reply rebuilds.
 */
package com.renvitix.lvcheng.discover.radio;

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

import com.google.gson.reflect.TypeToken;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.activity.WebActivity;
import com.renvitix.lvcheng.common.base.BaseFragment;
import com.renvitix.lvcheng.common.utils.HttpUtils;
import com.renvitix.lvcheng.common.utils.ImageLoadUtil;
import com.renvitix.lvcheng.common.utils.JsonUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.common.utils.StringUtil;
import com.renvitix.lvcheng.common.utils.ToastUtil;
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

public class RadioFragment extends BaseFragment {
    private Context mContext;
    private XBanner mXBanner_strategy;
    /**
     * Receives every HTTP reply for this fragment as a Message, dispatched on msg.what.
     */
    private DisHandler dishandler = new DisHandler();

    /**
     * Rebuilt on each ad reply, index-aligned with AdvertisingList: entry i of each list comes
     * from ad i.
     */
    private ArrayList<String> imagesUrl = new ArrayList<String>();
    private ArrayList<String> imagesTitle = new ArrayList<String>();

    View view;
    XRecyclerView xreViewDiscover;
    private DiscoverRadioAdapter adapter;

    private String cityName;
    private String cityId;

    RadioListResponse.CityFmBean cityFmBean;
    /**
     * Replaced by each station reply. Only allFmBeanList must keep its identity, because the
     * adapter holds that exact object.
     */
    List<RadioListResponse.CityFmBean> cityFmBeanList = new ArrayList<>();
    List<RadioListResponse.CountryFmBean> countryFmBeanList = new ArrayList<>();
    List<RadioListResponse.CityFmBean> allFmBeanList = new ArrayList<>();

    private List<AdvertisingResponse> AdvertisingList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_radio,null);
        mContext = getActivity();
        xreViewDiscover = view.findViewById(R.id.xre_radio_view_discover);

        // The adapter is given allFmBeanList itself. Later replies only add to it and never assign
        // a new list, so the adapter sees them.
        adapter = new DiscoverRadioAdapter(mContext,allFmBeanList);
        xreViewDiscover.setAdapter(adapter);

        // getArguments() must be non-null here, or this line throws.
        cityId = getArguments().getString("cityId");
        cityName = getArguments().getString("cityName");

        // The header must be built before the requests go out, because the 202 handler calls
        // setData on mXBanner_strategy, which is assigned in setRadioHeadLayout.
        setRadioHeadLayout();

        getAdvertising("5");
        getRadioList(cityId);

        return view;
    }



    void setRadioHeadLayout(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xreViewDiscover.setLayoutManager(layoutManager);

        // Inflated without attaching to a parent (false), because addHeaderView below places it in
        // the list.
        View head_discover = LayoutInflater.from(mContext).inflate(R.layout.head_radio_discover_internal,
                (ViewGroup) view.findViewById(android.R.id.content),false);
        mXBanner_strategy = head_discover.findViewById(R.id.id_radio_discover_ad);


        mXBanner_strategy.setPageTransformer(Transformer.Default);
        mXBanner_strategy.setPoinstPosition(12);// 改变indicator的位置

        mXBanner_strategy.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, int position) {
                // Only ads with a non-null, non-empty URL open WebActivity. position indexes
                // AdvertisingList, which is in the same order as the banner's images.
                if (AdvertisingList.get(position).getUrl() != null && !"".equals(AdvertisingList.get(position).getUrl())){
                    Intent intent = new Intent(mContext, WebActivity.class);
                    intent.putExtra("webTitle",AdvertisingList.get(position).getTitle());
                    intent.putExtra("webUrl",AdvertisingList.get(position).getUrl());
                    startActivity(intent);
                }
            }
        });

        mXBanner_strategy.setmAdapter(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, View view, int position) {
                // Skips loading while no ad data has arrived.
                if (imagesUrl.size() > 0){
                    ImageLoadUtil.getInstance().displayCircularUrl(imagesUrl.get(position), (ImageView) view);
                }
            }
        });

        xreViewDiscover.addHeaderView(head_discover);
        // Pull-to-refresh and load-more are both turned off, so these listener callbacks are not
        // fired by those gestures.
        xreViewDiscover.setPullRefreshEnabled(false);
        xreViewDiscover.setLoadingMoreEnabled(false);
        xreViewDiscover.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Reloads nothing: after 3000 ms it only ends the refresh spinner and shows a
                // "refresh succeeded" toast.
                dishandler.postDelayed(new Runnable() {
                    public void run() {
                        xreViewDiscover.refreshComplete();
                        ToastUtil.showToast("刷新成功!");
                    }
                }, 3000);
            }

            @Override
            public void onLoadMore() {
                // Requests the same city again, and the 203 handler appends the result onto
                // allFmBeanList.
                getRadioList(cityId);
            }
        });
    }

    //获取广告数据
    public void getAdvertising(String hpType){
        // Sends the token, the stored user id (empty string if none), the platform, the version
        // and hpType. The reply arrives as code 202, or -202 with an error text.
        AdvertisingRequest adRequest = new AdvertisingRequest(Repository.getTokenId(mContext),
                SpUtil.get(Repository.LOGIN_USER_ID,""),
                AppConfig.PLATFORM, AppConfig.VERSION_WX,hpType);
        HttpUtils.PostHttp(adRequest, API.GET_ADList, dishandler, 202);
    }

    public void getRadioList(String cityId){
        // Same common fields plus the city id. The reply arrives as code 203, or -203.
        RadioListRequest placeListRequest = new RadioListRequest(Repository.getTokenId(mContext),
                SpUtil.get(Repository.LOGIN_USER_ID,""),
                AppConfig.PLATFORM, AppConfig.VERSION_WX,cityId);
        HttpUtils.PostHttp(placeListRequest, API.GET_RadioList, dishandler, 203);
    }

    class DisHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Positive codes carry the JSON reply string in msg.obj. Negative codes carry an error
            // text that is shown in a toast.
            switch (msg.what) {
                case -202:
                    String error_202 = (String) msg.obj;
                    ToastUtil.showToast("ERROR-202:" + error_202);
                    break;
                case 202:
                    String jsonAdStr = (String) msg.obj;
                    try {
                        // Any parse or banner failure is caught and printed, and the banner keeps
                        // its previous data.
                        AdvertisingList = (List<AdvertisingResponse>)
                                JsonUtil.parseJsonToList(jsonAdStr,new TypeToken<List<AdvertisingResponse>>(){}.getType());
                        imagesUrl = new ArrayList<>();
                        imagesTitle = new ArrayList<>();
                        for (int i = 0; i < AdvertisingList.size(); i++) {
                            imagesUrl.add(API.imgBaseUrl + AdvertisingList.get(i).getImgUrl());
                            imagesTitle.add(AdvertisingList.get(i).getTitle());
                        }
                        mXBanner_strategy.setData(imagesUrl,imagesTitle);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case -203:
                    String error_203 = (String) msg.obj;
                    ToastUtil.showToast("ERROR-203:" + error_203);
                    break;
                case 203:
                    // Ends any refresh or load-more spinner before parsing the new data.
                    xreViewDiscover.refreshComplete();
                    xreViewDiscover.loadMoreComplete();
                    String jsonStrategy = (String) msg.obj;
                    RadioListResponse strategyList = JsonUtil.parseJsonToBean(jsonStrategy, RadioListResponse.class);

                    cityFmBeanList = strategyList.getCityFmList();
                    countryFmBeanList = strategyList.getCountryFmList();

                    // Each city station is copied into a new bean, and its fields are passed
                    // through StringUtil.IsNull. Only the first copy gets the "城市电台" (city radio)
                    // heading.
                    if (cityFmBeanList != null && cityFmBeanList.size() > 0){
                        for (int i = 0; i < cityFmBeanList.size(); i++) {
                            cityFmBean = new RadioListResponse.CityFmBean();

                            if (i == 0){
                                cityFmBean.setPlaceTitle("城市电台");
                            }

                            cityFmBean.setFmDesc(StringUtil.IsNull(cityFmBeanList.get(i).getFmDesc()));
                            cityFmBean.setFmSmallImage(StringUtil.IsNull(cityFmBeanList.get(i).getFmSmallImage()));
                            cityFmBean.setFmSubTitle(StringUtil.IsNull(cityFmBeanList.get(i).getFmSubTitle()));
                            cityFmBean.setFmTitle(StringUtil.IsNull(cityFmBeanList.get(i).getFmTitle()));
                            cityFmBean.setId(StringUtil.IsNull(cityFmBeanList.get(i).getId()));

                            allFmBeanList.add(cityFmBean);
                        }
                    }

                    // Country stations are converted into CityFmBean because the adapter's list
                    // holds only that type. The first one gets the "国家电台" (national radio)
                    // heading.
                    if (countryFmBeanList != null && countryFmBeanList.size() > 0){
                        for(int i = 0;i< countryFmBeanList.size();i++){

                            cityFmBean = new RadioListResponse.CityFmBean();

                            if (i == 0){
                                cityFmBean.setPlaceTitle("国家电台");
                            }

                            cityFmBean.setFmDesc(StringUtil.IsNull(countryFmBeanList.get(i).getFmDesc()));
                            cityFmBean.setFmSmallImage(StringUtil.IsNull(countryFmBeanList.get(i).getFmSmallImage()));
                            cityFmBean.setFmSubTitle(StringUtil.IsNull(countryFmBeanList.get(i).getFmSubTitle()));
                            cityFmBean.setFmTitle(StringUtil.IsNull(countryFmBeanList.get(i).getFmTitle()));
                            cityFmBean.setId(StringUtil.IsNull(countryFmBeanList.get(i).getId()));

                            allFmBeanList.add(cityFmBean);
                        }
                    }

                    // Example: 2 city and 3 country stations on an empty list give 5 rows, with
                    // headings on rows 0 and 2.
                    if (allFmBeanList.size() > 0){
                        adapter.notifyDataSetChanged();
                    } else {
                        // With no stations, the adapter switches to placeholder mode, and one
                        // blank entry gives it a single row to draw. A "no data" toast follows.
                        adapter.FLAG = false;

                        cityFmBean = new RadioListResponse.CityFmBean();
                        cityFmBean.setFmDesc("");
                        cityFmBean.setFmSmallImage("");
                        cityFmBean.setFmSubTitle("");
                        cityFmBean.setFmTitle("");
                        cityFmBean.setId("");

                        allFmBeanList.add(cityFmBean);

                        adapter.notifyDataSetChanged();
                        ToastUtil.showToast("暂无数据!");
                    }
                    break;
            }
        }
    }

}
