/*
 * Shows a four-column grid of tools for one city, with an optional advertising banner as the list
 * header, both loaded over HTTP. onCreateView reads the city from the arguments and then sends two
 * posts whose replies come back to one handler: 202 carries the ad list, 203 the tool list, and
 * -202 or -203 an error text. The same handler receives 6666 from the adapter when the translation
 * tool is tapped, and it opens the translation screen with the language id of the latest tool
 * response. The tool response and tool list are shared fields that are replaced on each reply, and
 * the grid adapter is rebuilt around them.
 */
package com.renvitix.lvcheng.discover.tool;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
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
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.discover.ToolsActivity;
import com.renvitix.lvcheng.discover.tool.translation.TranslateActivity;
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

public class ToolsFragment extends BaseFragment {

    /**
     * City id from the arguments, sent with the first tool-list request and with every load-more.
     */
    private String cityId;
    private String cityName;
    /**
     * Single handler for HTTP replies, adapter taps and the delayed refresh task; the no-argument
     * constructor binds it to the looper of the thread that creates the fragment.
     */
    private DisHandler dishandler = new DisHandler();
    /**
     * Full banner image URLs, index-aligned with imagesTitle and AdvertisingList; the list is
     * replaced, not appended to, on each ad reply.
     */
    private ArrayList<String> imagesUrl=new ArrayList<>();
    private ArrayList<String> imagesTitle=new ArrayList<>();
    XRecyclerView xreViewDiscover;
    private XBanner mXBanner_strategy;
    List<ToolsResponse.ToolsBean> toolsList=new ArrayList<>();
    /**
     * Ads from the last 202 reply; banner clicks index into this list by page position.
     */
    private List<AdvertisingResponse> AdvertisingList=new ArrayList<>();
    private DiscoverToolsAdapter adapter;
    /**
     * Starts as an empty object so the first adapter gets a non-null response; it is replaced by
     * the parsed reply in case 203.
     */
    private ToolsResponse toolsResponse=new ToolsResponse();

    View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_tools, null);
        xreViewDiscover = (XRecyclerView) view.findViewById(R.id.xre_tools_view_discover);
        // The first adapter wraps the still-empty list so the grid can be set up before any data
        // arrives; it is swapped out when tools load.
        adapter = new DiscoverToolsAdapter(getActivity(), toolsList,toolsResponse,dishandler);
        xreViewDiscover.setAdapter(adapter);

        // The fragment must be created with an arguments bundle, because getArguments() returns
        // null otherwise.
        cityId=getArguments().getString("cityId");
        cityName=getArguments().getString("cityName");

        setRadioHeadLayout();
        // The ad slot code "6" is sent as the position field of the ad request.
        getAdvertising("6");
        getRadioList(cityId);

        return view;
    }


    void setRadioHeadLayout() {

        // Four columns, so eight tools fill two rows.
        GridLayoutManager layoutManager  = new GridLayoutManager(getActivity(),4);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        xreViewDiscover.setLayoutManager(layoutManager);
        //关闭下拉刷新
        xreViewDiscover.setPullRefreshEnabled(false);
        //关闭加载更多
        xreViewDiscover.setLoadingMoreEnabled(false);
        //设置刷新滚动监听

        xreViewDiscover.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // After 3000 ms this only ends the refresh indicator and shows a toast; it reloads
                // nothing.
                dishandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xreViewDiscover.refreshComplete();
                        ToastUtil.showToast("刷新成功!");
                    }
                },3000);
            }

            @Override
            public void onLoadMore() {
                // Load-more repeats the same city request, and the reply replaces the list instead
                // of appending to it.
                getRadioList(cityId);
            }
        });

    }

    /**
     * A true flag hides the banner and false shows it; each call inflates a new header view and
     * adds it to the list.
     */
    void setHead(boolean flag){
        // Inflates with the static context field of ToolsActivity, not with this fragment's
        // context.
        View head_discover = LayoutInflater.from(ToolsActivity.ToolsContext).inflate(R.layout.head_tools_discover_internal,
                (ViewGroup)view.findViewById(android.R.id.content), false);

        mXBanner_strategy = (XBanner) head_discover.findViewById(R.id.id_tools_discover_ad);
        mXBanner_strategy.setPageTransformer(Transformer.Default);
        mXBanner_strategy.setPoinstPosition(0);
        if(flag){
            mXBanner_strategy.setVisibility(View.GONE);
        }else{
            mXBanner_strategy.setVisibility(View.VISIBLE);
        }
        mXBanner_strategy.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, int position) {
                // Only ads with a non-empty URL react to a click; the position lines up with
                // imagesUrl because both lists are built from AdvertisingList in the same loop.
                if(AdvertisingList.get(position).getUrl()!=null && !"".equals(AdvertisingList.get(position).getUrl())){
                    Intent intent = new Intent(ToolsActivity.ToolsContext,WebActivity.class);
                    intent.putExtra("webTitle",AdvertisingList.get(position).getTitle());
                    intent.putExtra("webUrl",AdvertisingList.get(position).getUrl());
                    startActivity(intent);
                }
            }
        });
        mXBanner_strategy.setmAdapter(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, View view, int position) {
                // Guards against an empty URL list before indexing it by position.
                if(imagesUrl.size()>0){
                    ImageLoadUtil.getInstance().displayUrl(imagesUrl.get(position), (ImageView) view);
                }


            }
        });

        xreViewDiscover.addHeaderView(head_discover);

    }

    public void getAdvertising(String position){
        // Sends the stored token, the saved login user id (an empty string if none is saved), the
        // platform and version constants and the slot code; the reply comes to dishandler as 202.
        AdvertisingRequest mAdvertisingRequest = new AdvertisingRequest(Repository.getTokenId(ToolsActivity.ToolsContext), SpUtil.get(Repository.LOGIN_USER_ID,""), AppConfig.PLATFORM, AppConfig.VERSION_WX,position);
        HttpUtils.PostHttp(mAdvertisingRequest, API.GET_ADList, dishandler, 202);
    }

    public void getRadioList(String cityId){
        // Uses the same identity fields as the ad request, but with the config version and the
        // city id; the reply comes back as 203.
        ToolsRequest request = new ToolsRequest(Repository.getTokenId(ToolsActivity.ToolsContext), SpUtil.get(Repository.LOGIN_USER_ID,""), AppConfig.PLATFORM, AppConfig.Config_VERSION,cityId);
        HttpUtils.PostHttp(request, API.GET_ToolsList, dishandler, 203);
    }

    class DisHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 203:
                    // Both indicators are stopped first, so the list does not stay in a loading
                    // state when the reply has no tools.
                    xreViewDiscover.refreshComplete();
                    xreViewDiscover.loadMoreComplete();

                    String jsonStrategy = (String) msg.obj;
                    toolsResponse = JsonUtil.parseJsonToBean(jsonStrategy, ToolsResponse.class);
                    // The parsed response replaces the shared field, so a later 6666 message reads
                    // this reply's language id.
                    toolsList = toolsResponse.getToolList();

                    if (toolsList != null && toolsList.size() > 0) {

                        //添加内容
                        adapter = new DiscoverToolsAdapter(ToolsActivity.ToolsContext, toolsList,toolsResponse,dishandler);
                        xreViewDiscover.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty or missing list keeps the current adapter and only shows a
                        // toast.
                        ToastUtil.showToast("暂无数据!");
                    }
                    break;
                case 202:
                    String jsonAdStr = (String) msg.obj;
                    try {
                        // Any exception from parsing or from the banner setup is caught and
                        // printed, which leaves the banner as it was.
                        AdvertisingList=JsonUtil.parseJsonToList(jsonAdStr, new TypeToken<List<AdvertisingResponse>>(){}.getType());
                        if(AdvertisingList!=null && AdvertisingList.size()>0){
                            // The header is added first, so mXBanner_strategy refers to the new
                            // banner when setData is called below.
                            setHead(false);
                            imagesUrl=new ArrayList<>();
                            imagesTitle=new ArrayList<>();
                            for (int i=0;i<AdvertisingList.size();i++){
                                imagesUrl.add(API.imgBaseUrl+AdvertisingList.get(i).getImgUrl());
                                imagesTitle.add(AdvertisingList.get(i).getTitle());
                            }

                            mXBanner_strategy.setData(imagesUrl, imagesTitle);//第一个参数为提供的数据源,第二个参数为标题集合

                        }else{
                            // With no ads a header is still added, but its banner is hidden.
                            setHead(true);
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case 6666:
                    // Sent by the adapter for the translation tool; the extra carries the language
                    // id of the latest tool response.
                    Intent intent = new Intent(ToolsFragment.this.getActivity(), TranslateActivity.class);
                    intent.putExtra("langId", toolsResponse.getLangId());
                    ToolsFragment.this.getActivity().startActivity(intent);
                    break;
                case -202://出错
                    // An error reply carries its message text in obj, and the toast shows it
                    // together with the request code.
                    String error_202 = (String) msg.obj;
                    ToastUtil.showToast("ERROR-202:" + error_202);
                    break;
                case -203://出错
                    String error_203 = (String) msg.obj;
                    ToastUtil.showToast("ERROR-203:" + error_203);
                    break;
            }
        }
    }

}
