/*
 * Keeps the local map tables in step with bundled and server data. onStartCommand stamps a date
 * string into time, sends an asynchronous config request, and starts a background thread that
 * rebuilds the POI and audio tables from the map.json asset. The config response decides, per
 * table, whether the filter and tools tables are downloaded and rewritten or counted as current.
 * Every path that finishes increments stade and calls dataBaeseStada, which stops the service once
 * the count reaches 3. The databaese_stada preference is set true when the asset import begins and
 * cleared when the sync completes. The date in time is written into create_time and edit_time of
 * every row built here.
 */
package com.renvitix.lvcheng.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvitix.lvcheng.bourn.bean.BaseBean;
import com.renvitix.lvcheng.bean.FiiterBean;
import com.renvitix.lvcheng.bean.MapBean;
import com.renvitix.lvcheng.bean.MapBeanConfig;
import com.renvitix.lvcheng.bean.ToolsBean;
import com.renvitix.lvcheng.db.GoMapFilter;
import com.renvitix.lvcheng.db.GoMapPoi;
import com.renvitix.lvcheng.db.GoMapPoiAudio;
import com.renvitix.lvcheng.db.GoMapTools;
import com.renvitix.lvcheng.db.GoMapToolsData;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.app.MyApplication;
import com.renvitix.lvcheng.common.utils.AppJsonFileReader;
import com.renvitix.lvcheng.common.utils.DateUtil;
import com.renvitix.lvcheng.common.utils.JsonUtil;
import com.renvitix.lvcheng.common.utils.LogUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.litepal.crud.DataSupport;

/**
 * Started service that syncs the map tables: it imports the POI data from the assets file and,
 * when the server's config versions differ from the stored ones, re-downloads the filter and tools
 * tables. Each finished import, or table found up to date, adds one to stade, and the sync counts
 * as complete once stade reaches 3.
 */
public class DataBaeseService extends Service {

    /**
     * Date string taken once per start and copied into create_time and edit_time of every row this
     * service writes, so all rows from one sync share the same stamp.
     */
    private String time;
    /**
     * Count of finished imports, written by the asset thread and by the HTTP callbacks. It is only
     * ever incremented, and it reaches 3 only when all three tables are imported or up to date.
     */
    private int stade = 0;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Set before either task starts, because both the asset thread and the download callbacks
        // read time while building rows.
        time = DateUtil.getStringDateShort();

        // 获取筛选和精细化数据
        getFilterConfig();
        // 保存地图底层数据
        saveMapPoi();

        // Both tasks run asynchronously, so this returns at once and the service stays alive until
        // dataBaeseStada calls stopSelf.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 获取地图配置信息
     */
    public void getFilterConfig() {
        // Posts a JSON BaseBean to the config endpoint, built from the app token and the stored
        // user_id (an empty string if none is stored); the result is handled only in onResponse.
        OkHttpUtils.postString().mediaType(API.type).url(API.baseUrl + API.config)
                .content(new Gson().toJson(new BaseBean(MyApplication.tokenId, SpUtil.get("user_id",""), "1", "2.0"))).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        final MapBeanConfig mapBeanConfig = JsonUtil.parseJsonToBean(response, MapBeanConfig.class);
                        // Only a code of 200 leads to checkConfig, and any other code means
                        // neither table is checked or counted. parseInt throws
                        // NumberFormatException if the code is not numeric.
                        if (Integer.parseInt(mapBeanConfig.getResponseStat().getCode()) == 200) {
                            // 检验服务端筛选和精细化是否更新
                            checkConfig(mapBeanConfig);
                        }
                        LogUtil.e("map", response.toString());
                    }
                });
    }

    /**
     * 检验服务端筛选和精细化是否更新
     *
     * @param mapBeanConfig
     */
    private void checkConfig(MapBeanConfig mapBeanConfig) {
        SpUtil.get("map_config_version", "");
        // Stored versions default to an empty string, so on a first run they differ from any
        // non-empty server version and both tables are downloaded.
        String filterVerison = SpUtil.get("filter_config_version", "");
        String toolsVerison = SpUtil.get("tools_config_version", "");//精细化

        // 版本不一致保存
        if (!TextUtils.equals(filterVerison, mapBeanConfig.getData().get(1).getVersion())) {
            saveFilter(mapBeanConfig.getData().get(1));
        } else {
            stade++;
        }

        // A table whose version is unchanged is already imported, so it counts as done.
        if (!TextUtils.equals(toolsVerison, mapBeanConfig.getData().get(2).getVersion())) {
            saveTools(mapBeanConfig.getData().get(2));
        } else {
            stade++;
        }
        // Called after both checks. When both tables are current and the asset thread has already
        // counted, the total of 3 is seen here; when a download was started, its callback makes
        // the later call instead.
        dataBaeseStada();

    }

    /**
     * 读取assets中的地图基础数据并保存到数据库
     */
    private void saveMapPoi() {
        // Parsing the asset and writing the database run on a new thread, so this work stays off
        // the thread that called onStartCommand.
        new Thread() {
            @Override
            public void run() {
                super.run();
                // 获取assets目录下的文件夹引用
                getAssets();
                try {
                    String json = AppJsonFileReader.getJson(getApplicationContext(), "map.json");

                    // Written only after the asset file was read without throwing; dataBaeseStada
                    // writes false here once stade reaches 3.
                    SpUtil.save("databaese_stada", true);

                    List<MapBean> map = (List<MapBean>) JsonUtil.parseJsonToList(json,
                            new TypeToken<List<MapBean>>() {
                            }.getType());

                    // Audio rows are not deleted before the insert below; table_id is unique, so a
                    // voice saved by an earlier run is not saved again.
                    DataSupport.deleteAll(GoMapPoi.class);

                    // Rows are collected in two lists and written with one saveAll each after the
                    // loop, rather than one save per row.
                    List<GoMapPoi> goMapPoi = new ArrayList<>();
                    List<GoMapPoiAudio> audios = new ArrayList<>();
                    // Each MapBean becomes one GoMapPoi plus one GoMapPoiAudio per voice. Numeric
                    // fields arrive as strings and are parsed here, so one malformed number throws
                    // into the catch block, and no row from this run is saved.
                    for (int i = 0; i < map.size(); i++) {
                        MapBean mapBean = map.get(i);
                        GoMapPoi go = new GoMapPoi();
                        go.setId(Integer.parseInt(mapBean.getId()));
                        go.setTitle(mapBean.getTitle());
                        go.setSmallImg(mapBean.getSmallImg());
                        go.setBigImg(mapBean.getBigImg());
                        go.setGpsLevel(Integer.parseInt(mapBean.getGpsLevel()));
                        go.setGpsType(Integer.parseInt(mapBean.getGpsType()));
                        go.setMaxZoomLevel(Integer.parseInt(mapBean.getMaxZoomLevel()));
                        go.setMinZoomLevel(Integer.parseInt(mapBean.getMinZoomLevel()));
                        go.setParentId(Integer.parseInt(mapBean.getParentId()));
                        go.setPlaceCode(mapBean.getPlaceCode());
                        go.setZoom(Integer.parseInt(mapBean.getZoom()));
                        go.setVsNum(Integer.parseInt(mapBean.getVsNum()));
                        go.setVoiceNum(Integer.parseInt(mapBean.getVoiceNum()));
                        go.setLat(Double.parseDouble(mapBean.getLat()));
                        go.setLng(Double.parseDouble(mapBean.getLng()));
                        go.setIsdel(Integer.parseInt(mapBean.getIsdel()));
                        go.setCreate_time(time);
                        go.setEdit_time(time);
                        // The source id is stored twice, both as the row id and as table_id.
                        go.setTable_id(Integer.parseInt(mapBean.getId()));
                        go.setDesc(mapBean.getDesc());
                        goMapPoi.add(go);

                        // getVoices must return a list; an empty list adds no audio rows for that
                        // POI.
                        for (int j = 0; j < mapBean.getVoices().size(); j++) {
                            GoMapPoiAudio audio = new GoMapPoiAudio();
                            audio.setPlaceld(Integer.parseInt(mapBean.getVoices().get(j).getPlaceId()));
                            audio.setVoicUrl(mapBean.getVoices().get(j).getVoiceUrl());
                            audio.setVoiceTitle(mapBean.getVoices().get(j).getVoiceTitle());
                            audio.setVoiceSmallimUrl(mapBean.getVoices().get(j).getVoiceSmallImUrl());
                            audio.setVoiceLength(mapBean.getVoices().get(j).getVoiceLength());
                            audio.setTable_id(Integer.parseInt(mapBean.getVoices().get(j).getId()));
                            audio.setAuthorName(mapBean.getVoices().get(j).getAuthorName());
                            audio.setAuthorSmallimag(mapBean.getVoices().get(j).getAuthorSmallImg());
                            audio.setAuthorBigmUrl(mapBean.getVoices().get(j).getAuthorBigImg());
                            audio.setCreate_time(time);
                            audio.setEdit_time(time);
                            audios.add(audio);
                        }
                    }
                    // 保存数据到数据库中
                    DataSupport.saveAll(goMapPoi);
                    DataSupport.saveAll(audios);

                    LogUtil.e("基础包", "录入完成");
                    // Records the base map version as a fixed value, written only after both
                    // saveAll calls returned.
                    SpUtil.save("map_config_version","1467903600045");
                    // This increment happens on the background thread, while the filter and tools
                    // increments come from the download callbacks.
                    stade++;
                    dataBaeseStada();
                } catch (Exception e) {
                    // Any failure in reading, parsing or saving ends up here and is only printed,
                    // so this import is not counted.
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Only acts once all three imports have finished (stade == 3). It clears the in-progress flag
     * and stops the service.
     */
    private void dataBaeseStada() {
        // Example: the asset import counts 1, the filter table found current counts 2, and the
        // tools download counts 3. Whichever caller makes the third increment stops the service.
        if (stade == 3) {
            SpUtil.save("databaese_stada", false);
            stopSelf();
        }
    }

    /**
     * 获取url接口筛选的数据
     *
     * @param dataBean
     */
    private void saveFilter(final MapBeanConfig.DataBean dataBean) {
        // GET to baseUrl plus the downloadUrl from the config entry; the body is parsed as a JSON
        // array of FiiterBean.
        OkHttpUtils.get().url(API.baseUrl+dataBean.getDownloadUrl()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                List<FiiterBean> map = (List<FiiterBean>) JsonUtil.parseJsonToList(response,
                        new TypeToken<List<FiiterBean>>() {
                        }.getType());

                // The whole filter table is cleared before inserting, so afterwards it holds only
                // rows from this download.
                DataSupport.deleteAll(GoMapFilter.class);

                List<GoMapFilter> filters = new ArrayList<>();
                for (int i = 0; i < map.size(); i++) {
                    GoMapFilter filter = new GoMapFilter();
                    filter.setTable_id(map.get(i).getId());
                    filter.setType(map.get(i).getType());
                    filter.setName(map.get(i).getName());
                    filter.setCreate_time(time);
                    filter.setEdit_time(time);
                    filters.add(filter);
                }
                //保存数据到数据库
                DataSupport.saveAll(filters);

                // The new version is stored only after saveAll. If parsing or saving throws, the
                // old version stays, and the next start downloads the table again.
                SpUtil.save("filter_config_version", dataBean.getVersion());
                LogUtil.e("filter", "录入完成");
                stade++;
                dataBaeseStada();
            }
        });
    }

    /**
     * 获取url接口精细化的数据
     *
     * @param dataBean
     */
    private void saveTools(final MapBeanConfig.DataBean dataBean) {
        // Same flow as saveFilter, but the body is a JSON array of ToolsBean, each with a nested
        // data list.
        OkHttpUtils.get().url(API.baseUrl+dataBean.getDownloadUrl()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                List<ToolsBean> map = (List<ToolsBean>) JsonUtil.parseJsonToList(response,
                        new TypeToken<List<ToolsBean>>() {
                        }.getType());

                // Both tables are cleared, since every GoMapTools row and every GoMapToolsData row
                // is rebuilt from this response.
                DataSupport.deleteAll(GoMapTools.class);
                DataSupport.deleteAll(GoMapToolsData.class);

                List<GoMapTools> tools = new ArrayList<>();
                List<GoMapToolsData> datas = new ArrayList<>();
                for (int i = 0; i < map.size(); i++) {
                    GoMapTools tool = new GoMapTools();
                    tool.setTable_id(Integer.parseInt(map.get(i).getId()));
                    tool.setName(map.get(i).getName());
                    tool.setCreate_time(time);
                    tool.setEdit_time(time);
                    tools.add(tool);

                    // Each nested entry becomes one GoMapToolsData row. sort, toolsType, urlType
                    // and isdel are parsed from strings, so a non-numeric value throws before
                    // anything is saved.
                    for (int j = 0; j < map.get(i).getData().size(); j++) {
                        GoMapToolsData data = new GoMapToolsData();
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
                // 保存数据到数据库中
                DataSupport.saveAll(tools);
                DataSupport.saveAll(datas);

                // As with the filter table, the version is saved only after both saveAll calls, so
                // a failed run is retried on the next start.
                SpUtil.save("tools_config_version", dataBean.getVersion());
                LogUtil.e("tools", "录入完成");
                stade++;
                dataBaeseStada();
            }
        });
    }

}
