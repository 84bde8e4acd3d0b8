/*
 * Uploads cached footprints and their media files in the background, then publishes each footprint
 * to the server. A broadcast carrying a foot tag starts a run on a worker thread, which reads the
 * matching footprint and file rows from the local tables. Each image, audio or video file is sent
 * as a multipart upload, and every success bumps the shared counter temp. addFoot compares temp
 * with the footprint's view count and then calls addFootPrint. Publishing posts a FootAddBean as
 * JSON, writes the server's ids and URLs back into both tables and the in-memory list, and
 * broadcasts completion. The isUpload flag stops a second run from starting while one is active,
 * and the num and retry counters limit how often requests are resent.
 */
package com.renvitix.lvcheng.longpress.upload;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.renvitix.lvcheng.common.DataRepository;
import com.renvitix.lvcheng.common.base.BaseResponse;
import com.renvitix.lvcheng.common.db.DaoFactory;
import com.renvitix.lvcheng.common.db.IBaseDao;
import com.renvitix.lvcheng.common.utils.CommonUtils;
import com.renvitix.lvcheng.common.utils.DateUtil;
import com.renvitix.lvcheng.common.utils.JsonUtil;
import com.renvitix.lvcheng.common.utils.LogUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.common.utils.SpecUtils;
import com.renvitix.lvcheng.mine.userdata.UpDataBean;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.Repository;
import com.renvitix.lvcheng.shortpress.util.MediaFile;
import com.renvitix.lvcheng.track.FootPrintReturnBean;
import com.renvitix.lvcheng.track.db.GoCacheMyFootModel;
import com.renvitix.lvcheng.track.db.GoCacheUpLoadFileModel;
import com.renvitix.lvcheng.track.util.CompressImgUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 足迹缓存后台上传,图片等资源
 */
public class FootCacheService extends Service {
    /**
     * Both DAOs are created lazily by the receiver. After a successful publish the database is
     * closed and both are set to null, so the next broadcast opens them again.
     */
    private IBaseDao<GoCacheUpLoadFileModel> fileDao;
    private IBaseDao<GoCacheMyFootModel> footDao;
    /**
     * Holds the tag from the latest broadcast. addFoot reads this field, not the tag of the
     * footprint currently being processed.
     */
    private String footTag;
    /**
     * Read again on every accepted broadcast and used by checkFoot to limit footprints to the
     * current user.
     */
    private String user_id;
    /**
     * Broadcasts with a missing or empty tag are ignored. While isUpload is true, the tag and user
     * id are still refreshed, but no new run starts.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            footTag = intent.getStringExtra(Repository.FOOTTAG);
            if (!TextUtils.isEmpty(footTag)) {
                user_id = SpUtil.get(Repository.LOGIN_USER_ID, "");
                if (fileDao == null) {
                    fileDao = DaoFactory.createGenericDao(context, GoCacheUpLoadFileModel.class);
                }
                if (footDao == null) {
                    footDao = DaoFactory.createGenericDao(context, GoCacheMyFootModel.class);
                }
                if (!isUpload) {
                    checkFoot(footTag);
                }
            }

        }
    };
    /**
     * Counts resources uploaded successfully in the current run. A video counts only after its
     * cover has also been uploaded. checkFoot resets it to 0.
     */
    int temp = 0;
    /**
     * Set by checkFoot. Cleared when a publish succeeds or gives up, or when canRetry refuses a
     * resend. The receiver reads it to decide whether to start a run.
     */
    private boolean isUpload = false;
    /**
     * Counts failed publish attempts. addFootPrint stops once this reaches 3.
     */
    private int num;
    /**
     * A resend budget shared by every resource upload in one run; see canRetry.
     */
    private int retry;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is started, not bound, so no binder is offered.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Registers the receiver on every start command. onDestroy unregisters it.
        IntentFilter intentFilter = new IntentFilter("com.renvitix.data");
        registerReceiver(receiver, intentFilter);
        return super.onStartCommand(intent, flags, startId);
    }

    //检查足迹,及上传资源
    private void checkFoot(final String footTag) {
        // The flag and counters are reset on the calling thread before the worker starts, so
        // callbacks from this run count from zero.
        isUpload = true;
        temp = 0;
        num = 0;
        retry = 0;
        new Thread() {
            @Override
            public void run() {
                super.run();
                // The query runs on the worker thread and matches both the tag and the current
                // user. A null result skips the whole run.
                List<GoCacheMyFootModel> goCacheMyFoots = footDao.query("foottag=?  and userid=?", new String[]{footTag, user_id});
                if (goCacheMyFoots != null) {
                    for (GoCacheMyFootModel g : goCacheMyFoots) {
                        // This local shadows the parameter. Each footprint's files are looked up
                        // by that row's own tag.
                        String footTag = g.getFootTag();
                        //上传资源
                        List<GoCacheUpLoadFileModel> list = fileDao.query("foottag=?", new String[]{footTag});
                        if (list != null && list.size() > 0) {
                            // The uploads finish later, in their callbacks. Publishing a footprint
                            // that has files is then driven by addFoot, not by this loop.
                            uploadResources(list);
                        }
                        //有文本且没有资源的足迹直接发布
                        if (g.getContentText() != null && g.getViewCount() == 0) {
                            List<GoCacheUpLoadFileModel> list1 = new ArrayList<>();
                            addFootPrint(list1, g);
                        }
                    }
                }
            }
        }.start();
    }

    //上传足迹
    private void addFootPrint(final List<GoCacheUpLoadFileModel> list, final GoCacheMyFootModel g) {
        // The check sees only earlier failures, because each callback resends before it increments
        // num. Traced from 0: the first send fails and resends at num 0, then num becomes 1. The
        // resends at 1 and 2 fail the same way. The call made with num 3 resets the counter,
        // clears isUpload and sends nothing. In total that is one send plus three resends.
        if (num == 3) {
            num = 0;
            isUpload = false;
            return;
        } else {
            // Builds one entry per file row, in list order. The type is chosen from the cached
            // file path through MediaFile, not from the stored fileType.
            UploadData[] datas = new UploadData[list.size()];
            for (int i = 0; i < list.size(); i++) {
                if (MediaFile.isVideoFileType(list.get(i).getCache_url())) {
                    // Videos are sent as type "3". The duration goes in fileSize, and the cover
                    // name that uploadVideoHead stored in ext goes in vedioHeadImg.
                    UploadData data = new UploadData();
                    data.setFileSize(String.valueOf(list.get(i).getDuration()));
                    data.setFileType("3");
                    data.setFileName(list.get(i).getFileName());
                    data.setVedioHeadImg(list.get(i).getExt());
                    data.setImgName480("");
                    data.setIsSource("");
                    data.setImgName960("");
                    data.setFileTag(list.get(i).getFileTag());
                    data.setSort(list.get(i).getSort());
                    datas[i] = data;
                } else if (MediaFile.isAudioFileType(list.get(i).getCache_url())) {
                    //音频
                    UploadData data = new UploadData();
                    // Audio is sent as type "2", with the duration in fileSize and no cover.
                    data.setFileSize(String.valueOf(list.get(i).getDuration()));
                    data.setFileType("2");
                    data.setFileName(list.get(i).getFileName());
                    data.setVedioHeadImg("");
                    data.setIsSource("0");
                    data.setImgName480("");
                    data.setImgName960("");
                    data.setSort(list.get(i).getSort());
                    data.setFileTag(list.get(i).getFileTag());
                    datas[i] = data;
                } else {
                    //图片
                    UploadData data = new UploadData();
                    // Images are sent as type "1", always with fileSize "0".
                    data.setFileSize("0");
                    data.setFileType("1");
                    data.setFileName(list.get(i).getFileName());
                    data.setVedioHeadImg("");
                    data.setIsSource("0");
                    data.setImgName480("");
                    data.setImgName960("");
                    data.setSort(list.get(i).getSort());
                    data.setFileTag(list.get(i).getFileTag());
                    datas[i] = data;
                }
            }
            // The location comes from the global Repository.LAT and LNG, not from the cached row,
            // and pubTime is the current short date. The row's table id is sent as poiId.
            FootAddBean footAddBean = new FootAddBean(Repository.getTokenId(this), SpUtil
                    .get(Repository.LOGIN_USER_ID, ""), "1", "2.0.3",
                    g.getContentText(), Repository.LAT + "", Repository.LNG + "",
                    g.getGpsName(), DateUtil.getStringDateShort(), datas,
                    g.getFootTag(), "2.0.4", g.getTable_id());
            // Gson includes the inherited fields such as tokenId, which the log line below leaves
            // out.
            String data = new Gson()
                    .toJson(footAddBean);
            //日志中不输出tokenId
            LogUtil.e("data", footAddBean.toString());
            //开始上传
            OkHttpUtils
                    .postString()
                    .mediaType(API.type)
                    .url(API.baseUrl + API.userFoot_add)
                    .content(data)
                    .build()
                    .connTimeOut(20000000L)
                    .writeTimeOut(20000000L)
                    .readTimeOut(20000000L)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            // A network failure resends the same footprint and list before
                            // counting the failure; see the trace at the top of this method.
                            addFootPrint(list, g);
                            LogUtil.e("exception", e.getMessage());
                            isUpload = false;
                            num++;
                        }

                        @Override
                        public void onResponse(String response) {
                            LogUtil.e("footResultData", response.toString());
                            BaseResponse response1 = JsonUtil.parseJsonToBean(response,
                                    BaseResponse.class);
                            // If there is no parsed response or no status, the failure is counted
                            // and publishing stops without a resend.
                            if (response1 != null&&response1.getResponseStat()!=null) {
                                if (Integer.parseInt(response1.getResponseStat().getCode()) == 200) {
                                    // On code 200 the data field is decrypted with 3DES before it
                                    // is parsed into the result bean.
                                    String data = SpecUtils.decryptThreeDESECB(response1.getData());
                                    LogUtil.e("data", data.toString());
                                    CacheDataBean.DataBean footResultData = JsonUtil
                                            .parseJsonToBean(data, CacheDataBean.DataBean.class);

                                    // Copies the server's results onto the local row and marks it
                                    // uploaded.
                                    g.setIs_upload(1);
                                    g.setHtmlUrl(footResultData.getHtmlUrl());
                                    g.setEdit_time(DateUtil.getStringDateShort());
                                    g.setLat(footResultData.getLat());
                                    g.setLng(footResultData.getLng());
                                    g.setCity(footResultData.getCity());
                                    g.setShareTime(footResultData.getShareTime());
                                    g.setShareCount(footResultData.getShareCount());
                                    g.setFootTag(footResultData.getFootTag());
                                    g.setFootId(Integer.parseInt(footResultData.getId()));
                                    // The where clause uses the tag just copied from the response.
                                    // The row is therefore found only if the server returns the
                                    // same tag that was stored.
                                    footDao.update(g, "foottag=?", g.getFootTag());//更新足迹id

                                    List<CacheDataBean.DataBean.UploadDataBean> uploadData = footResultData
                                            .getUploadData();
                                    List<FootPrintReturnBean.DataBean.UploadDataBean> uploadDataBeans = new ArrayList<>();

                                    // For each file the server returns, builds a table row (gf)
                                    // and an in-memory bean. The row's imgName480 gets the
                                    // imgBaseUrl prefix, while the bean keeps the raw value.
                                    for (int i = 0; i < uploadData.size(); i++) {
                                        GoCacheUpLoadFileModel gf = new GoCacheUpLoadFileModel();
                                        gf.setFileSize(uploadData.get(i).getFileSize());
                                        gf.setFileName(uploadData.get(i).getFileName());
                                        gf.setVedioHeadImg(uploadData.get(i).getVedioHeadImg());
                                        gf.setImgName1280(uploadData.get(i).getImgName1280());
                                        gf.setImgName480(API.imgBaseUrl + uploadData.get(i).getImgName480());
                                        gf.setEdit_time(DateUtil.getStringDateShort());
                                        gf.setFileType(Integer.parseInt(uploadData.get(i).getFileType()));
                                        gf.setParent_id(footResultData.getId());//这里的id为服务返回的足迹id
                                        int id = Integer.parseInt(uploadData.get(i).getId());

                                        FootPrintReturnBean.DataBean.UploadDataBean uploadDataBean = new FootPrintReturnBean.DataBean.UploadDataBean();
                                        uploadDataBean.setId(uploadData.get(i).getId());
                                        uploadDataBean.setFileSize(uploadData.get(i).getFileSize());
                                        uploadDataBean.setFileType(uploadData.get(i).getFileType());
                                        uploadDataBean.setFileName(uploadData.get(i).getFileName());
                                        uploadDataBean.setFootId(uploadData.get(i).getFootId());
                                        uploadDataBean.setImgName480(uploadData.get(i).getImgName480());
                                        uploadDataBean.setImgName1280(uploadData.get(i).getImgName1280());
                                        uploadDataBean.setIsSource("1");
                                        uploadDataBean.setQiniuUrl(uploadData.get(i).getQiniuUrl());
                                        uploadDataBean.setPageCount(uploadData.get(i).getPageCount());
                                        uploadDataBean.setVedioHeadImg(uploadData.get(i).getVedioHeadImg());
                                        uploadDataBeans.add(uploadDataBean);

                                        LogUtil.e("???????????? ========", id + "+++++++++++=" + "i");
                                        gf.setFileId(id);
                                        // The row is matched by the file tag from the response.
                                        // The query right after it only feeds the log.
                                        int update1 = fileDao.update(gf, "filetag=?", uploadData.get(i).getFileTag());//更新资源id

                                        List<GoCacheUpLoadFileModel> query = fileDao.query("filetag=?", new String[]{uploadData.get(i).getFileTag()});
                                        LogUtil.e("queryid   ", query.toString());
                                        LogUtil.e("updata", update1 + "");

                                    }
                                    //更新内存
                                    if (DataRepository.footPrintList != null && DataRepository.footPrintList.size() > 0) {
                                        for (int j = 0; j < DataRepository
                                                .footPrintList.size(); j++) {
                                            if (g.getFootTag().equals(DataRepository.footPrintList.get(j)
                                                    .getFootTag())) {
                                                FootPrintReturnBean.DataBean footDataBean = DataRepository.footPrintList.get(j);
                                                footDataBean.setIsUpload("1");
                                                footDataBean.setId(String.valueOf(g.getFootId()));
                                                footDataBean.setGpsName(g.getGpsName());
                                                footDataBean.setHtmlUrl(g.getHtmlUrl());
                                                footDataBean.setUploadData(uploadDataBeans);
                                            }
                                        }
                                    }
                                    //通知数据刷新
                                    Intent intent = new Intent();
                                    intent.setAction("com.renvitix.isupload");
                                    intent.putExtra("uploadIsSuccess", 1);
                                    sendBroadcast(intent);
                                    // Closing the database and dropping both DAOs forces the
                                    // receiver to recreate them on the next broadcast.
                                    DaoFactory.closeDB();
                                    fileDao = null;
                                    footDao = null;
                                    isUpload = false;
                                } else {
                                    // A status other than 200 is resent exactly like a network
                                    // error.
                                    addFootPrint(list, g);
                                    LogUtil.e("code", response.toString());
                                    num++;
                                    isUpload = false;
                                }
                            } else {
                                isUpload = false;
                                num++;
                            }

                        }
                    });
        }


    }

    //上传资源
    private void uploadResources(List<GoCacheUpLoadFileModel> list) {

        // Dispatches on the stored fileType: 3 is video, 2 is audio, and anything else is treated
        // as an image. Images whose path contains "lvcheng" are uploaded as they are, and all
        // others are compressed first. Each call starts its own request without waiting for the
        // previous one, so files can finish in any order.
        for (final GoCacheUpLoadFileModel g : list) {
            if (3 == g.getFileType()) {
                uploadVideoResources(g);
            } else if (2 == g.getFileType()) {
                uploadAudioResources(g);
            } else {
                if (g.getCache_url().contains("lvcheng")) {
                    uploadPicResources(g);
                } else {
                    comprPicture(g);
                }
            }
        }

    }

    //上传图片资源
    private void uploadPicResources(final GoCacheUpLoadFileModel g) {
        // Sends the file in the multipart field "uploadify" under the name stored in the row, with
        // image type "1".
        File file = new File(g.getCache_url());
        String name = g.getFileName();
        LogUtil.e("name", name.toString());
        Map<String, String> params = new HashMap<>();
        params.put("userId", SpUtil.get(Repository.LOGIN_USER_ID, ""));
        params.put("version", "2.0.3");
        params.put("platform", "1");
        params.put("tokenId", Repository.getTokenId(this));
        params.put("fileType", "1");
        params.put("fileName", name);

        OkHttpUtils
                .post()
                .url(API.baseUrl + API.upLoad)
                .params(params)
                .addFile("uploadify", name, file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // Every resend draws on the single budget shared across the run.
                        if (canRetry()) uploadPicResources(g);
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(final String response) {
                        if (response == null) {
                            if (canRetry()) uploadPicResources(g);
                        } else {
                            LogUtil.e("response", response.toString());
                            UpDataBean upDataBean = JsonUtil.parseJsonToBean(response, UpDataBean.class);
                            // On code 200 the row is marked uploaded and temp is bumped. addFoot
                            // then checks whether every resource of the footprint is in.
                            if (Integer.parseInt(upDataBean.getResponseStat().getCode()) == 200) {
                                g.setIs_upload(1);
                                fileDao.update(g, "filetag=?", g.getFileTag());
                                temp = temp + 1;
                                //上传成功,检查是否可以发布足迹
                                addFoot();
                            } else {
                                if (canRetry()) uploadPicResources(g);
                                LogUtil.e("error", upDataBean.getResponseStat().getCode());
                            }
                        }
                    }
                });
    }

    //上传音频
    private void uploadAudioResources(final GoCacheUpLoadFileModel g) {
        File file = new File(g.getCache_url());
        String s = "audio_user" + SpUtil.get(Repository.LOGIN_USER_ID, "") + "_" + file.getName();
        Map<String, String> params = new HashMap<>();
        params.put("userId", SpUtil.get(Repository.LOGIN_USER_ID, ""));
        params.put("version", "2.0.3");
        params.put("platform", "1");
        params.put("tokenId", Repository.getTokenId(this));
        params.put("fileType", "2");
        params.put("fileName", g.getFileName());


        OkHttpUtils
                .post()
                .url(API.baseUrl + API.upLoad)//上传音频
                .params(params)
                .addFile("uploadify", g.getFileName(), file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        if (canRetry()) uploadAudioResources(g);
                    }

                    @Override
                    public void onResponse(final String response) {
                        LogUtil.e("response", response.toString());
                        if (response == null) {
                            if (canRetry()) uploadAudioResources(g);
                        } else {
                            UpDataBean upDataBean = JsonUtil.parseJsonToBean(response, UpDataBean.class);
                            if (Integer.parseInt(upDataBean.getResponseStat().getCode()) == 200) {
                                g.setIs_upload(1);
                                fileDao.update(g, "filetag=?", g.getFileTag());
                                temp = temp + 1;
                                //上传成功,检查是否可以发布足迹
                                addFoot();
                            } else {
                                //失败重传
                                if (canRetry()) uploadAudioResources(g);
                            }
                        }
                    }
                });

    }

    //上传视频
    private void uploadVideoResources(final GoCacheUpLoadFileModel g) {
        // Takes a frame with getFrameAtTime() and no time argument, then releases the retriever
        // before saving the frame.
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(g.getCache_url());
        Bitmap bitmap = media.getFrameAtTime();
        CommonUtils.releaseRetriever(media);
        //转为封面文件
        final String pic = "img_tou_picture_" + SpUtil.get(Repository.LOGIN_USER_ID, "") + "_" + System.currentTimeMillis() + ".jpg";
        String s = CommonUtils.saveBitMapToFile(getApplicationContext(), pic, bitmap, true);
        // If the bitmap cannot be saved, nothing is uploaded for this video and temp never counts
        // it.
        if (s != null) {
            final File picture = new File(s);
            // The cover parameters are built now but are used only after the video upload
            // succeeds. The cover is sent as image type "1".
            final Map<String, String> headParams = new HashMap<>();
            headParams.put("userId", SpUtil.get(Repository.LOGIN_USER_ID, ""));
            headParams.put("version", "2.0.3");
            headParams.put("platform", "1");
            headParams.put("tokenId", Repository.getTokenId(this));
            headParams.put("fileType", "1");
            headParams.put("fileName", pic);
            //上传视频
            File file = new File(g.getCache_url());
            LogUtil.e("name", g.getFileName());
            Map<String, String> params = new HashMap<>();
            params.put("userId", SpUtil.get(Repository.LOGIN_USER_ID, ""));
            params.put("version", "2.0.3");
            params.put("platform", "1");
            params.put("tokenId", Repository.getTokenId(this));
            params.put("fileType", "3");
            params.put("fileName", g.getFileName());
            OkHttpUtils
                    .post()
                    .url(API.baseUrl + API.upLoad)
                    .params(params)
                    .addFile("uploadify", g.getFileName(), file)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            if (canRetry()) uploadVideoResources(g);
                        }

                        @Override
                        public void onResponse(final String response) {
                            try {
                                if (response == null) {
                                    if (canRetry()) uploadVideoResources(g);
                                } else {
                                    LogUtil.e("response", response.toString());
                                    UpDataBean upDataBean = JsonUtil
                                            .parseJsonToBean(response, UpDataBean.class);
                                    if (Integer.parseInt(upDataBean.getResponseStat()
                                            .getCode()) == 200) {
                                        // The video row is marked uploaded here, but temp waits
                                        // until the cover upload succeeds.
                                        g.setIs_upload(1);
                                        fileDao.update(g, "filetag=?", g.getFileTag());
                                        //视频上传成功后再传封面,封面存好才算完成
                                        uploadVideoHead(picture, headParams, pic, g);
                                    } else {

                                        if (canRetry()) uploadVideoResources(g);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (canRetry()) uploadVideoResources(g);
                            }
                        }
                    });
        }

    }

    //上传视频封面
    private void uploadVideoHead(final File picture, final Map<String, String> headParams, final String pic, final GoCacheUpLoadFileModel g) {
        OkHttpUtils
                .post()
                .url(API.baseUrl + API.upLoad)
                .params(headParams)
                .addFile("uploadify", pic, picture)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // A cover resend sends the same file under the same name.
                        if (canRetry()) uploadVideoHead(picture, headParams, pic, g);
                    }

                    @Override
                    public void onResponse(final String response) {
                        // A null response does nothing and is not retried.
                        if (response != null) {
                            try {
                                LogUtil.e("head", response);
                                UpDataBean upDataBean = JsonUtil.parseJsonToBean(response, UpDataBean.class);
                                if (Integer.parseInt(upDataBean.getResponseStat().getCode()) == 200) {
                                    // ext keeps the cover file name, and addFootPrint later sends
                                    // it as vedioHeadImg.
                                    g.setExt(pic);//拼接的缩略图
                                    fileDao.update(g, "filetag=?", g.getFileTag());
                                    temp = temp + 1;
                                    //上传成功,检查是否可以发布足迹
                                    addFoot();
                                } else {
                                    if (canRetry()) uploadVideoHead(picture, headParams, pic, g);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    //资源失败重传,同发布足迹一样最多3次;之后等下一次发布时再检查上传
    private boolean canRetry() {
        // Traced from 0: calls at 0, 1 and 2 return true, and the fourth call returns false. That
        // allows at most three resends per run across all files. After that, isUpload is cleared
        // so the next broadcast can start a new run, and retry keeps climbing until checkFoot
        // resets it.
        if (retry++ < 3) {
            return true;
        }
        isUpload = false;
        return false;
    }

    //所有资源上传完成后发布到服务器
    private void addFoot() {
        // Queries by the footTag field with no user filter and uses only the first match.
        List<GoCacheMyFootModel> goCacheMyFoots = footDao.query("foottag=?", new String[]{footTag});
        List<GoCacheUpLoadFileModel> list = null;
        int count = 0;
        // If no footprint is found, count stays 0. Every caller bumps temp before calling, so temp
        // is at least 1, the check below fails, and get(0) is never reached.
        if (goCacheMyFoots != null && goCacheMyFoots.size() > 0) {
            count = goCacheMyFoots.get(0).getViewCount();
            list = fileDao.query("foottag=?", new String[]{footTag});
        }
        //发布足迹
        if (temp == count) {
            addFootPrint(list, goCacheMyFoots.get(0));
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onStartCommand.
        unregisterReceiver(receiver);

    }

    /**
     * Compresses the image, replaces cache_url on the in-memory row with the result, and then
     * uploads it. If compression throws, the exception is printed and the file is not uploaded in
     * this run.
     */
    private void comprPicture(final GoCacheUpLoadFileModel g) {

        try {
            LogUtil.e("thumbUploadPath", g.getCache_url());
            // The compressed file is named with the current time in milliseconds.
            String s = CompressImgUtils.saveCompressBitmp(g.getCache_url(),
                    System.currentTimeMillis() + "");
            g.setCache_url(s);
            LogUtil.e("g", g.getCache_url());
            uploadPicResources(g);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
