/*
 * An Android service that, on each start command, compares the server's map data version with the
 * one saved in preferences. When they differ, it downloads the changed places and their voice
 * clips into the local LitePal database. The work is a chain of three asynchronous OkHttp
 * requests. getMapCongfig asks for the current version, getMaoDataUrl asks for a download path,
 * and enteringData fetches that path and parses it on a new thread. The service stops itself only
 * after the rows and the new version have been saved.
 */
package com.renvitix.lvcheng.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvitix.lvcheng.bourn.bean.BaseBean;
import com.renvitix.lvcheng.bean.MapBean;
import com.renvitix.lvcheng.bean.MapDataUrlBean;
import com.renvitix.lvcheng.bean.MapInitBean;
import com.renvitix.lvcheng.db.GoMapPoi;
import com.renvitix.lvcheng.db.GoMapPoiAudio;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.global.GlobalConfig;
import com.renvitix.lvcheng.global.JumpName;
import com.renvitix.lvcheng.app.MyApplication;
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
 * Description:新建保存数据库的服务 增量更新地图数据
 */


public class AddDatabaeseService extends Service {
    /**
     * Set on every start command from DateUtil.getStringDateShort. It is later written as both
     * create and edit time on each place and audio row built in the import.
     */
    private String time;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null offers no binder; the service does its work from onStartCommand.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        time = DateUtil.getStringDateShort();
        getMapCongfig();
        // Returns the default start mode. Nothing from the intent is used, so a restart with a
        // null intent runs the same check.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * First step: posts the token, the saved user id (empty if none), the platform and the version
     * as JSON to the init endpoint.
     */
    public void getMapCongfig() {
        OkHttpUtils
                .postString()
                .mediaType(API.type)
                .url(API.baseUrl + API.init)
                .content(new Gson().toJson(new BaseBean(MyApplication.tokenId, SpUtil.get(JumpName.LOGIN_USER_ID, ""), GlobalConfig.platform, GlobalConfig.version)))
                .build()
                .execute(new StringCallback() {
                    // A failed request ends the chain with the saved version unchanged, so a later
                    // start command checks again.
                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        // Continues only when the reply parses into a bean and its status code is
                        // 200.
                        MapInitBean mapInitBean = JsonUtil.parseJsonToBean(response, MapInitBean.class);
                        //判断返回结果，请求成功时取出请求数据
                        if (mapInitBean != null && Integer.parseInt(mapInitBean.getResponseStat().getCode()) == 200) {
                            String mapVerison = SpUtil.get(JumpName.MAP_CONFIG_VERSION, "");
                            // Any difference starts an update, not only a higher version. A saved
                            // "" against a server "5" fetches; a saved "5" against "5" stops here,
                            // and the service stays running.
                            if (!TextUtils.equals(mapVerison, mapInitBean.getData().getVersion())) {
                                getMaoDataUrl(mapInitBean.getData());
                            }
                        }
                    }
                });
    }

    /**
     * Second step: sends the new version with the token and reads back, in the same MapInitBean
     * shape, a version and a download path.
     */
    private void getMaoDataUrl(final MapInitBean.DataBean data) {
        OkHttpUtils
                .postString()
                .mediaType(API.type)
                .url(API.baseUrl + API.confingVersion)
                .content(new Gson().toJson(new MapDataUrlBean(data.getVersion(), MyApplication.tokenId)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        MapInitBean mapInitBean = JsonUtil.parseJsonToBean(response, MapInitBean.class);
                        if (Integer.parseInt(mapInitBean.getResponseStat().getCode()) == 200) {
                            //下载增量数据并录入数据库，存储版本号
                            LogUtil.e("更新", "中");
                            // The version passed on is the one from this reply, and it is the one
                            // saved once the import finishes.
                            enteringData(mapInitBean.getData().getVersion(), mapInitBean.getData().getDownloadUrl());
                        }
                    }
                });
    }

    /**
     * Third step: GETs the path joined to API.baseUrl. It then parses and stores the list on a new
     * thread, so the parsing and database writes stay off the callback's thread.
     */
    private void enteringData(final String version, String downloadUrl) {
        OkHttpUtils
                .get()
                .url(API.baseUrl + downloadUrl)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(final String response) {
                        new Thread() {
                            public void run() {
                                super.run();
                                try {
                                // A TypeToken keeps the List<MapBean> element type, which a plain
                                // class literal cannot carry.
                                List<MapBean> map = JsonUtil.parseJsonToList(response, new TypeToken<List<MapBean>>() {
                                }.getType());
                                LogUtil.e("增量包开始录入", map.toString());
                                List<GoMapPoi> goMapPoi = new ArrayList<>();
                                List<GoMapPoiAudio> audios = new ArrayList<>();
                                for (int i = 0; i < map.size(); i++) {
                                    MapBean mapBean = map.get(i);
                                    String lat = mapBean.getLat();
                                    // A place is kept only when both lat and lng pass isDouble,
                                    // and a skipped place also drops all its voices. For example,
                                    // "31.2" passes while "31" and "" do not.
                                    if (isDouble(lat)) {
                                        String lng = mapBean.getLng();
                                        if (isDouble(lng)) {
                                            GoMapPoi go = new GoMapPoi();
                                            // Every Integer.parseInt here and below throws on text
                                            // that is not a whole number, such as "" or "3.0". The
                                            // catch then abandons the whole batch before any row
                                            // is deleted or saved.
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
                                            // table_id repeats the server id; the delete below
                                            // matches stored rows on it.
                                            go.setTable_id(Integer.parseInt(mapBean.getId()));
                                            go.setDesc(mapBean.getDesc());
                                            goMapPoi.add(go);
                                            for (int j = 0; j < mapBean.getVoices().size(); j++) {
                                                GoMapPoiAudio audio = new GoMapPoiAudio();
                                                // Each voice is linked through its own placeId
                                                // field, not the enclosing place's id, and gets its
                                                // server id as table_id.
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
                                    }
                                }
                                // Places are saved before their audio, and the version below is
                                // written only after both, so an exception earlier leaves the old
                                // version in place and the next start tries the update again.
                                // A changed place or voice replaces its stored row.
                                for (GoMapPoi go : goMapPoi) {
                                    // The id is passed as a string bind argument, so table_id 42
                                    // deletes stored places whose table_id is 42.
                                    DataSupport.deleteAll(GoMapPoi.class, "table_id = ?", go.getTable_id() + "");
                                }
                                for (GoMapPoiAudio audio : audios) {
                                    DataSupport.deleteAll(GoMapPoiAudio.class, "table_id = ?", audio.getTable_id() + "");
                                }
                                // Saved in one batch per list, after every delete has run.
                                DataSupport.saveAll(goMapPoi);
                                DataSupport.saveAll(audios);
                                LogUtil.e("增量录入", "完成");
                                // With this saved, the next getMapCongfig sees equal versions and
                                // skips the download.
                                SpUtil.save(JumpName.MAP_CONFIG_VERSION, version);
                                // Stops the service once the update has been stored.
                                stopSelf();
                                } catch (NumberFormatException e) {
                                    // Only a number format failure is caught here; the version
                                    // stays unsaved and stopSelf is not reached.
                                    LogUtil.e("增量录入", "失败");
                                }
                            }
                        }.start();
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Adds nothing to the default teardown.
        super.onDestroy();
    }

    //判断是否是double类型
    public boolean isDouble(String str) {
        // Accepts a string only when Float.parseFloat succeeds and the string contains a dot:
        // "31.2" and ".5" pass, while "31", "1e5", "abc" and null fail. Surrounding whitespace is
        // ignored by the parse, so " 31.2 " passes too.
        if (null == str) {
            return false;
        }
        try {
            Float.parseFloat(str);
        } catch (NumberFormatException ex) {
            return false;
        }
        if (str.contains(".")) {
            return true;
        }
        return false;
    }
}
