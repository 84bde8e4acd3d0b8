/*
 * Home screen with a left drawer and a content area filled by fragments, plus buttons that lead to
 * photo capture, login and search. On a first launch it hands off to the map guide and finishes;
 * the guide saves the flag and reopens this screen, which then builds its views and fragments and
 * starts background requests. Those requests send the token id and stored user id to fetch map
 * configuration and upload parameters, and keep the results through SpUtil and in LitePal tables.
 * The shared field time stamps the rows that saveFilter and saveTools write.
 */
package com.renvitix.lvcheng.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.login.activity.activity.LoginActivity;
import com.renvitix.lvcheng.bourn.bean.BaseBean;
import com.renvitix.lvcheng.bean.FiiterBean;
import com.renvitix.lvcheng.bean.GlobalTokenData;
import com.renvitix.lvcheng.bean.MapBeanConfig;
import com.renvitix.lvcheng.bean.MapInitBean;
import com.renvitix.lvcheng.bean.TokenRegisterBean;
import com.renvitix.lvcheng.bean.ToolsBean;
import com.renvitix.lvcheng.db.GoMapFilter;
import com.renvitix.lvcheng.db.GoMapTools;
import com.renvitix.lvcheng.db.GoMapToolsData;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.app.MyApplication;
import com.renvitix.lvcheng.service.AddDatabaeseService;
import com.renvitix.lvcheng.service.DataBaeseService;
import com.renvitix.lvcheng.ui.fragment.ContentFragment;
import com.renvitix.lvcheng.ui.fragment.LeftFragment;
import com.renvitix.lvcheng.common.utils.DateUtil;
import com.renvitix.lvcheng.common.utils.JsonUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.litepal.crud.DataSupport;

public class MainActivity extends BaseActivity {


    private DrawerLayout drawer_layout;
    private final String LEFT_TAG = "left_tag";
    private final String MAIN_TAG = "main_tag";
    private FragmentManager fragmentManager;
    private ImageButton btn_photos;
    private ImageButton btn_user;
    private TextView btn_search;
    /**
     * Today's date from DateUtil, set in onCreate after initData, used as create and edit time for
     * downloaded rows.
     */
    private String time;
    private String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/mydb/";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The default is true, so with no saved value the map guide opens first; MapStudyActivity
        // writes false after its last page.
        if(SpUtil.get("is_go_map_frist",true)){
            startActivity(new Intent(getApplicationContext(), MapStudyActivity.class));
            // finish() keeps this instance off the back stack; the guide starts a new MainActivity
            // when it is done.
            this.finish();
        }else{
            setContentView(R.layout.activity_main);
            initView();
            initFragment();
            initData();
            time = DateUtil.getStringDateShort();
        }


    }

    private void initView() {
        drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        FrameLayout fragment_content = (FrameLayout) findViewById(R.id.fragment_content);
        FrameLayout fragment_left = (FrameLayout) findViewById(R.id.fragment_left);
        btn_photos = (ImageButton) findViewById(R.id.btn_photos);
        btn_user = (ImageButton) findViewById(R.id.btn_user);
        btn_search = (TextView) findViewById(R.id.tv_serach);

        btn_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer is locked closed at the end of initView; the lock only blocks swipe
                // gestures, so this button still opens it from code.
                drawer_layout.openDrawer(Gravity.LEFT);
            }
        });


        btn_photos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Users who are not logged in go to LoginActivity; logged-in users get
                // ShortStudyActivity while is_go_short is unset or true, and
                // ShortPressFootActivity after that.
                boolean is_Login=SpUtil.get("login",false);
                if(is_Login){
                    if(SpUtil.get("is_go_short",true)){
                        startActivity(new Intent(getApplicationContext(), ShortStudyActivity.class));
                    }else{
                        // CountNum is reset to 0 before the capture screen opens directly.
                        MyApplication.CountNum=0;
                        startActivity(new Intent(MainActivity.this, ShortPressFootActivity.class));
                    }
                }else{
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                }
            }
        });
        // The long press follows the same path as the click, keyed on is_go_long, which
        // LongStudyActivity sets to false.
        btn_photos.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                boolean is_Login=SpUtil.get("login",false);
                if(is_Login){
                    if(SpUtil.get("is_go_long",true)){
                        startActivity(new Intent(getApplicationContext(), LongStudyActivity.class));
                    }else{
                        MyApplication.CountNum=0;
                        startActivity(new Intent(MainActivity.this, LongPressFootActivty.class));
                    }
                }else{
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                }
                // Returning true consumes the long press, so the click listener above does not
                // also fire.
                return true;
            }
        });
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SearchActivity.class));
            }
        });

        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    private void initData() {

        // The map config check runs only when the stored flag is false; with no stored value (the
        // base data not yet imported) DataBaeseService imports it, while the token request always runs.
        boolean isSaveDatabaese = (boolean) SpUtil.get("databaese_stada", true);
        if (!isSaveDatabaese) {
          getMapCongfig();
        } else {
          startService(new Intent(getApplicationContext(), DataBaeseService.class));
        }
        getToken();

    }

    /**
     * Starts the filter and tools download chain: getFilterConfig, then checkConfig, then
     * saveFilter and saveTools.
     */
    private void createDatabasesData() {
        getFilterConfig();
    }



    /**
     * Posts a BaseBean of token id, stored user id, "1" and "2.0" as JSON to the init endpoint;
     * errors are ignored, so a failed request leaves the cached map data as it is.
     */
    public void getMapCongfig() {
        OkHttpUtils.postString()
                .mediaType(API.type)
                .url(API.baseUrl + API.init)
                .content(new Gson().toJson(new BaseBean(MyApplication.tokenId, (String) SpUtil.get("user_id", ""), "1", "2.0")))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }
                    @Override
                    public void onResponse(String response) {
                        MapInitBean mapInitBean = JsonUtil.parseJsonToBean(response, MapInitBean.class);
                        // A null bean is skipped, a non-numeric code throws here; any code other
                        // than 200 is ignored.
                        if(mapInitBean != null && Integer.parseInt(mapInitBean.getResponseStat().getCode())==200){

                            String mapVerison=(String)SpUtil.get("map_config_version","");//地图配置信息缓存

                            // Any mismatch, newer or older, starts AddDatabaeseService; e.g. a
                            // cached "2" against a server "3" starts it, while equal strings,
                            // including two nulls, skip it.
                            if(!TextUtils.equals(mapVerison,mapInitBean.getData().getVersion())){
                                startService(new Intent(getApplicationContext(), AddDatabaeseService.class));
                            }
                        }
                    }
                });
    }
    /**
     * Sends the same request body as getMapCongfig, to the config endpoint; the reply lists a
     * version and a download URL for each config part.
     */
    public void getFilterConfig() {
        OkHttpUtils.postString()
                .mediaType(API.type)
                .url(API.baseUrl + API.config)
                .content(new Gson().toJson(new BaseBean(MyApplication.tokenId, (String) SpUtil.get("user_id", ""),"1", "2.0")))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                    }
                    @Override
                    public void onResponse(String response) {
                       MapBeanConfig mapBeanConfig=JsonUtil.parseJsonToBean(response,MapBeanConfig.class);
                        // Only code 200 leads to checkConfig; parseInt throws on a code that is
                        // not a number.
                        if(Integer.parseInt(mapBeanConfig.getResponseStat().getCode())==200){
                            checkConfig(mapBeanConfig);
                        }
                    }
                });
    }

    /**
     * Reads the data entries by position (0 map, 1 filter, 2 tools), so the reply must hold at
     * least three entries or get() throws IndexOutOfBoundsException. A part is downloaded only
     * when its cached version string differs.
     */
    private void checkConfig(MapBeanConfig mapBeanConfig) {
        String mapVerison=(String)SpUtil.get("map_config_version","");//地图配置信息缓存
        String filterVerison=(String)SpUtil.get("filter_config_version","");//刷选信息配置缓存
        String toolsVerison=(String)SpUtil.get("tools_config_version","");//工具信息配置缓存
        if(!TextUtils.equals(mapVerison,mapBeanConfig.getData().get(0).getVersion())){
        }
        if(!TextUtils.equals(filterVerison,mapBeanConfig.getData().get(1).getVersion())){//刷选功能
            saveFilter(mapBeanConfig.getData().get(1));
        }
        if(!TextUtils.equals(toolsVerison,mapBeanConfig.getData().get(2).getVersion())){
            saveTools(mapBeanConfig.getData().get(2));
        }
    }
    /**
     * Downloads the filter list from the entry's download URL and stores one GoMapFilter per item,
     * stamped with time.
     */
    private void saveFilter(final MapBeanConfig.DataBean dataBean) {
        OkHttpUtils.get()
                .url(API.baseUrl+dataBean.getDownloadUrl())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        List<FiiterBean> map= (List<FiiterBean>) JsonUtil.parseJsonToList(response,new TypeToken<List<FiiterBean>>() {
                        }.getType());
                        List<GoMapFilter> filters=new ArrayList<GoMapFilter>();
                        for(int i=0;i<map.size();i++){
                            GoMapFilter filter=new GoMapFilter();
                            filter.setTable_id(map.get(i).getId());
                            filter.setType(map.get(i).getType());
                            filter.setName(map.get(i).getName());
                            filter.setCreate_time(time);
                            filter.setEdit_time(time);
                            filters.add(filter);
                        }
                        // Rows are appended; existing GoMapFilter rows are not deleted here.
                        DataSupport.saveAll(filters);

                        // The version is saved only after the rows, so if parsing or saving
                        // throws, the old version stays and the next checkConfig downloads again.
                        SpUtil.save("filter_config_version",dataBean.getVersion());

                    }
                });
    }

    /**
     * Replaces both tool tables with the download: one GoMapTools row per group and one
     * GoMapToolsData row per entry in its data list; e.g. two groups with 3 and 4 entries give 2
     * and 7 rows.
     */
    private void saveTools(final MapBeanConfig.DataBean dataBean) {
        OkHttpUtils.get()
                .url(API.baseUrl+dataBean.getDownloadUrl())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        List<ToolsBean> map= (List<ToolsBean>) JsonUtil.parseJsonToList(response,new TypeToken<List<ToolsBean>>() {
                        }.getType());
                        // Clearing comes before the numeric fields are parsed, so a value that is
                        // not a decimal integer throws after the tables are emptied, and the
                        // version stays unsaved for the next check.
                        DataSupport.deleteAll(GoMapTools.class);
                        DataSupport.deleteAll(GoMapToolsData.class);

                        List<GoMapTools> tools=new ArrayList<GoMapTools>();
                        List<GoMapToolsData> datas=new ArrayList<GoMapToolsData>();

                        for(int i=0;i<map.size();i++){
                            GoMapTools tool=new GoMapTools();
                            tool.setTable_id(Integer.parseInt(map.get(i).getId()));
                            tool.setName(map.get(i).getName());
                            tool.setCreate_time(time);
                            tool.setEdit_time(time);
                            tools.add(tool);
                            for(int j=0;j<map.get(i).getData().size();j++){
                                GoMapToolsData data=new GoMapToolsData();
                                data.setTable_id(Integer.parseInt(map.get(i).getData().get(j).getId()));
                                data.setCreate_time(time);
                                data.setEdit_time(time);
                                data.setIcon(map.get(i).getData().get(j).getIcon());
                                data.setSort(Integer.parseInt(map.get(i).getData().get(j).getSort()));
                                data.setToolType(Integer.parseInt(map.get(i).getData().get(j).getToolsType()));
                                data.setUrl(map.get(i).getData().get(j).getUrl());
                                data.setTitle(map.get(i).getData().get(j).getTitle());
                                data.setUrlType(Integer.parseInt(map.get(i).getData().get(j).getUrlType()));
                                data.setIsdel(Integer.parseInt(map.get(i).getData().get(j).getIsdel()));
                                datas.add(data);
                            }
                        }
                        // Both lists are written only after the whole download has been converted.
                        DataSupport.saveAll(tools);
                        DataSupport.saveAll(datas);

                        SpUtil.save("tools_config_version",dataBean.getVersion());

                    }
                });
    }

    //初始化fragment
    private void initFragment() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The tags let later code find each fragment with findFragmentByTag; replace drops any
        // fragment already in the container.
        transaction.replace(R.id.fragment_left, new LeftFragment(), LEFT_TAG);
        transaction.replace(R.id.fragment_content, new ContentFragment(), MAIN_TAG);
        transaction.commit();

    }


    /**
     * 获取Token
     */
    public void getToken() {

        // Posts only the token id to the loadParam endpoint; failures are just printed, and values
        // saved earlier stay in place.
        OkHttpUtils.postString()
                .mediaType(API.type)
                .url(API.baseUrl + API.loadParam)
                .content(new Gson().toJson(new TokenRegisterBean(MyApplication.tokenId)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        GlobalTokenData globalTokenBean = JsonUtil.parseJsonToBean(response, GlobalTokenData.class);
                        if (globalTokenBean != null) {
                            if (Integer.parseInt(globalTokenBean.getResponseStat().getCode()) == 200) {
                                saveToken(globalTokenBean.getData());
                            }
                        }
                    }
                });
    }

    /**
     * 保存Token到本地
     *
     * @param data
     */
    private void saveToken(GlobalTokenData.DataBean data) {
        // Stores upload tokens for images, audio and video plus the storage base URL, sets
        // is_save_token, then the help page URLs; the left menu list is kept as a Gson JSON
        // string, so readers must parse it back.
        SpUtil.save("picture_token", data.getQiniu().getImgToken());
        SpUtil.save("audio_token", data.getQiniu().getAudioToken());
        SpUtil.save("vedio_token", data.getQiniu().getVedioToken());
        SpUtil.save("qiniu_url", data.getQiniu().getQiniuUrl());
        SpUtil.save("is_save_token", true);
        SpUtil.save("suggestUrl", data.getHtml().getSuggestUrl());
        SpUtil.save("aboutUsUrl", data.getHtml().getAboutUsUrl());
        SpUtil.save("teamNoticeUrl", data.getHtml().getTeamNoticeUrl());
        SpUtil.save("downloadUrl", data.getHtml().getDownloadUrl());
        SpUtil.save("registerAgreementUrl", data.getHtml().getRegisterAgreementUrl());
        SpUtil.save("LEFT_MENU", new Gson().toJson(data.getLeftMenuInfoList()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // JPush gets the same resume and pause calls as this activity, paired with onPause below.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }
}
