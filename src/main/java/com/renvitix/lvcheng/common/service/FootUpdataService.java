/*
 * Uploads a locally cached footprint and its media files to the server when a broadcast with
 * action "com.renvitix.updata" names a footid. The receiver is registered in onStartCommand and
 * unregistered in onDestroy. updataFoot loads the footprint rows and their file rows. upDataFile
 * sends each pending "add" file by type. Every successful upload marks its row uploaded and calls
 * addFoot, which posts the footprint once no file is pending. The post is a 3DES-encrypted JSON
 * body, and its reply is written back to the footprint row, the file rows,
 * DataRepository.footPrintList and a "com.renvitix.isupload" broadcast. Failed requests and
 * non-200 codes resend the same request.
 */
package com.renvitix.lvcheng.common.service;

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
import com.renvitix.lvcheng.app.MyApplication;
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
import java.util.Random;

import okhttp3.Call;

public class FootUpdataService extends Service {
    /**
     * Both DAOs are created lazily in updataFoot, and every later step and callback uses them, so
     * a request must pass through updataFoot first.
     */
    private IBaseDao<GoCacheUpLoadFileModel> fileModel;
    private IBaseDao<GoCacheMyFootModel> footModel;

    public FootUpdataService() {
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, Intent intent) {
            // The "footid" extra is passed on unchecked; with no extra, the query in updataFoot
            // runs with a null argument.
            String footid = intent.getStringExtra("footid");
            updataFoot(footid);
        }
    };

    /**
     * Finds every footprint row whose footid matches, then loads that footprint's files by its
     * foot tag and hands them to upDataFile, one footprint at a time.
     */
    private void updataFoot(String footid) {
        if (fileModel == null) {
            fileModel = DaoFactory.createGenericDao(this, GoCacheUpLoadFileModel.class);
        }
        if (footModel == null) {
            footModel = DaoFactory.createGenericDao(this, GoCacheMyFootModel.class);
        }
        List<GoCacheMyFootModel> foot = footModel.query("footid=?", new String[]{footid});
        if (foot == null) foot = new ArrayList<>(); // the DAO answers null for no rows
        for (GoCacheMyFootModel f : foot) {
            LogUtil.e("foot", f.toString());
            List<GoCacheUpLoadFileModel> files = fileModel.query("foottag=?", new String[]{f.getFootTag()});
            if (files == null) files = new ArrayList<>(); // the DAO answers null for no rows
            upDataFile(files,f.getFootTag());
        }
    }

    /**
     * A file is sent only when its stada and file name are non-null, it is not yet uploaded and
     * its stada is "add". Type 3 goes out as video, type 2 as audio, and any other type as a
     * picture. Each upload is asynchronous and ends in addFoot, so addFoot can run once per file.
     * For example, with two pending pictures, the first success still finds one pending row and
     * posts nothing, and the second success posts the footprint.
     */
    private void upDataFile(List<GoCacheUpLoadFileModel> files,String footTag) {
        Boolean isAdd = false;
        for (GoCacheUpLoadFileModel g : files) {
            if (g.getStada() != null && g.getFileName() != null && g.getIs_upload() == 0 && g.getStada().equals("add")) {
                isAdd = true;
                if (3 == g.getFileType()) {
                    uploadVideoResources(g);
                } else if (2 == g.getFileType()) {
                    uploadAudioResources(g);
                } else {
                    uploadPicResources(g);
                }
            }
        }
        // With nothing to upload, for example when only "sort" or "delete" rows exist, the
        // footprint is still sent straight away.
        if(!isAdd){
            addFoot(footTag);
        }
    }

    /**
     * Compresses the cached image into a new file named after the current time, points cache_url
     * at that file and uploads it. Any exception from compression or from starting the upload is
     * caught and printed, so no upload happens in that case.
     */
    private void comprPicture(GoCacheUpLoadFileModel g) {
        try {
            LogUtil.e("thumbUploadPath", g.getCache_url());
            String compressedPath = CompressImgUtils.saveCompressBitmp(g.getCache_url(), String.valueOf(System.currentTimeMillis()));
            g.setCache_url(compressedPath);
            LogUtil.e("g", g.getCache_url());
            uploadPicResources(g);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts one picture as multipart form data and retries the same model on a network error, a
     * null body or a non-200 code.
     */
    private void uploadPicResources(GoCacheUpLoadFileModel g) {
        File file = new File(g.getCache_url());
        String name = g.getFileName();
        // upDataFile already requires a non-null name, so only an empty name reaches this branch.
        // For user "42" and random 7, the generated name is "img_blog_source_42_" + millis + "7" +
        // "100.jpg".
        if (TextUtils.isEmpty(name)) {
            name = "img_blog_source_" + SpUtil.get(Repository.LOGIN_USER_ID, "") + "_" + System.currentTimeMillis() + new Random().nextInt(1000) + "100.jpg";
        }
        LogUtil.e("name",name.toString());
        final String picName = name;
        Map<String, String> params = new HashMap<>();
        params.put("userId", (String) SpUtil.get(Repository.LOGIN_USER_ID, ""));
        params.put("version", "2.0.3");
        params.put("platform", "1");
        params.put("tokenId", Repository.getTokenId(MyApplication.getAppContent()));
        // fileType "1" marks a picture; the audio and video paths send "2" and "3" on the same
        // endpoint.
        params.put("fileType", "1");
        params.put("fileName", picName);
        OkHttpUtils.post().url(API.baseUrl + API.upLoad)
                .params(params)
                .addFile("uploadify", name, file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        uploadPicResources(g);
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        if (response == null) {
                            uploadPicResources(g);
                        } else {
                            LogUtil.e("response",response.toString());
                            UpDataBean upDataBean = JsonUtil.parseJsonToBean(response, UpDataBean.class);
                            // The code string is parsed as an integer, so a non-numeric code
                            // throws here rather than triggering a retry.
                            if (Integer.parseInt(upDataBean.getResponseStat().getCode()) == 200) {
                                g.setIs_upload(1);
                                // The name is saved back so that a generated name is stored with
                                // the row and later sent in upDataService.
                                g.setFileName(picName);
                                // Rows are matched by file tag, and addFoot then rereads the rows,
                                // so this update must come before that call.
                                fileModel.update(g, "filetag=?", g.getFileTag());
                                addFoot(g.getFootTag());
                            } else {
                                uploadPicResources(g);
                                LogUtil.e("error", upDataBean.getResponseStat().getCode());
                            }
                        }
                    }
                });
    }

    /**
     * Same flow as the picture upload, but with fileType "2"; the model's own file name is used
     * both as the form field and as the multipart file name.
     */
    private void uploadAudioResources(final GoCacheUpLoadFileModel g) {
        File file = new File(g.getCache_url());
        String audioName = "audio_user" + SpUtil.get(Repository.LOGIN_USER_ID, "") + "_" + file.getName();
        Map<String, String> params = new HashMap<>();
        params.put("userId", (String) SpUtil.get(Repository.LOGIN_USER_ID, ""));
        params.put("version", "2.0.3");
        params.put("platform", "1");
        params.put("tokenId", Repository.getTokenId(MyApplication.getAppContent()));
        params.put("fileType", "2");
        params.put("fileName", g.getFileName());
        OkHttpUtils.post().url(API.baseUrl + API.upLoad)
                .params(params)
                .addFile("uploadify", g.getFileName(), file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        uploadAudioResources(g);
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.e("response",response.toString());
                        if (response == null) {
                            uploadAudioResources(g);
                        } else {
                            UpDataBean upDataBean = JsonUtil.parseJsonToBean(response, UpDataBean.class);
                            if (Integer.parseInt(upDataBean.getResponseStat().getCode()) == 200) {
                                g.setIs_upload(1);
                                fileModel.update(g, "filetag=?", g.getFileTag());
                                addFoot(g.getFootTag());
                            } else {
                                uploadAudioResources(g);
                            }
                        }
                    }
                });
    }

    /**
     * Takes a frame from the video as its cover, then uploads the cover and the video in parallel.
     * Only the video's reply marks the row uploaded and moves on to addFoot, so the cover upload
     * does not hold back the footprint post.
     */
    private void uploadVideoResources(final GoCacheUpLoadFileModel g) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        Bitmap bitmap;
        try {
            media.setDataSource(g.getCache_url());
            bitmap = media.getFrameAtTime();
        } finally {
            CommonUtils.releaseRetriever(media);
        }
        // The cover is saved under the model's ext value, and upDataService later sends that same
        // value as vedioHeadImg.
        String picturePath = CommonUtils.saveBitMapToFile(getApplicationContext(), g.getExt(), bitmap, true);
        // If the frame cannot be saved, neither the cover nor the video is sent, and the row stays
        // pending.
        if (picturePath != null) {
            File picture = new File(picturePath);
            Map<String, String> pictureParams = new HashMap<>();
            pictureParams.put("userId", (String) SpUtil.get(Repository.LOGIN_USER_ID, ""));
            pictureParams.put("version", "2.0.3");
            pictureParams.put("platform", "1");
            pictureParams.put("tokenId", Repository.getTokenId(MyApplication.getAppContent()));
            pictureParams.put("fileType", "1");
            pictureParams.put("fileName", g.getExt());
            uploadVideoHead(picture, pictureParams, g.getExt());
            File file = new File(g.getCache_url());
            LogUtil.e("name", g.getFileName());
            Map<String, String> params = new HashMap<>();
            params.put("userId", (String) SpUtil.get(Repository.LOGIN_USER_ID, ""));
            params.put("version", "2.0.3");
            params.put("platform", "1");
            params.put("tokenId", Repository.getTokenId(MyApplication.getAppContent()));
            params.put("fileType", "3");
            params.put("fileName", g.getFileName());
            OkHttpUtils.post().url(API.baseUrl + API.upLoad)
                    .params(params)
                    .addFile("uploadify", g.getFileName(), file)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            uploadVideoResources(g);
                        }

                        @Override
                        public void onResponse(String response) {
                            if (response == null) {
                                uploadVideoResources(g);
                            } else {
                                LogUtil.e("response",response.toString());
                                UpDataBean upDataBean = JsonUtil.parseJsonToBean(response, UpDataBean.class);
                                if (Integer.parseInt(upDataBean.getResponseStat().getCode()) == 200) {
                                    g.setIs_upload(1);
                                    fileModel.update(g, "filetag=?", g.getFileTag());
                                    addFoot(g.getFootTag());
                                } else {
                                    uploadVideoResources(g);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Posts the video cover and calls itself again with the same file and parameters on an error
     * or a non-200 code. A successful reply has no further effect.
     */
    private void uploadVideoHead(final File picture, final Map<String, String> pictureParams, final String ext) {
        OkHttpUtils.post().url(API.baseUrl + API.upLoad)
                .params(pictureParams)
                .addFile("uploadify", ext, picture)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        uploadVideoHead(picture, pictureParams, ext);
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.e("head", response);
                        UpDataBean upDataBean = JsonUtil.parseJsonToBean(response, UpDataBean.class);
                        if (Integer.parseInt(upDataBean.getResponseStat().getCode()) != 200) {
                            uploadVideoHead(picture, pictureParams, ext);
                        }
                    }
                });
    }

    /**
     * Recomputes the state of one footprint from its file rows. isUplad becomes 1 if any row still
     * has is_upload 0, and count includes rows whose stada is "add" or "sort". For example, rows
     * add (uploaded), sort and delete give count 2 and isUplad 0, so the footprint is posted.
     */
    private void addFoot(String footTag) {
        List<GoCacheUpLoadFileModel> files = fileModel.query("foottag=?", new String[]{footTag});
        if (files == null) files = new ArrayList<>(); // the DAO answers null for no rows
        int isUplad = 0, count = 0;
        for (GoCacheUpLoadFileModel f : files) {
            if (f.getIs_upload() == 0) {
                isUplad = 1;
            }
            if (f.getStada().equals("add") || f.getStada().equals("sort")) {
                count++;
            }
        }
        List<GoCacheMyFootModel> foot = footModel.query("foottag=?", new String[]{footTag});
        if (foot == null) foot = new ArrayList<>(); // the DAO answers null for no rows
        // The count is stored as the view count on every footprint row with this tag, even while
        // uploads are still pending.
        for (GoCacheMyFootModel g : foot) {
            g.setViewCount(count);
            footModel.update(g, "foottag=?", footTag);
        }
        // The post needs at least one footprint row and uses only the first one.
        if (isUplad == 0 && !foot.isEmpty()) {
            upDataService(foot.get(0),files);
        }
    }

    /**
     * Converts each file row into an UpDataFileBean, replacing null name, sort, size and ext with
     * "", copying stada as status and fixing isSource at "0". It then wraps them with the
     * footprint fields and the login values into an UpDataFootBean.
     */
    private void upDataService(final GoCacheMyFootModel foot, final List<GoCacheUpLoadFileModel> files) {
        LogUtil.e("上传了","...");
        UpDataFileBean[] fileArray = new UpDataFileBean[files.size()];
        for (int i = 0; i < files.size(); i++) {
            UpDataFileBean f = new UpDataFileBean();
            f.setId(String.valueOf(files.get(i).getFileId()));
            String fileType = "";
            if (String.valueOf(files.get(i).getFileType()) != null) {
                fileType = String.valueOf(files.get(i).getFileType());
            }
            f.setFileType(fileType);
            String fileName = "";
            if (files.get(i).getFileName() != null) {
                fileName = files.get(i).getFileName();
            }
            f.setFileName(fileName);
            f.setStatus(files.get(i).getStada());
            String sort = "";
            if (files.get(i).getSort() != null) {
                sort = files.get(i).getSort();
            }
            f.setSort(sort);
            String fileSize = "";
            if (files.get(i).getFileSize() != null) {
                fileSize = files.get(i).getFileSize();
            }
            f.setFileSize(fileSize);
            f.setIsSource("0");
            String vedioHead = "";
            if (files.get(i).getExt() != null) {
                vedioHead = files.get(i).getExt();
            }
            f.setVedioHeadImg(vedioHead);
            fileArray[i] = f;
        }
        // poiID stays null when the footprint has no table id.
        String poiID = null;
        if (foot.getTable_id() != null) {
            poiID = foot.getTable_id();
        }
        // Latitude and longitude come from Repository.LAT and Repository.LNG rather than from the
        // footprint row. The footprint's share time is passed as updateTrack.
        UpDataFootBean datas = new UpDataFootBean(Repository.getTokenId(MyApplication.getAppContent()),
                (String) SpUtil.get(Repository.LOGIN_USER_ID, ""), "1", "2.0.3", String.valueOf(foot.getFootId()),
                foot.getContentText(), String.valueOf(Repository.LAT), String.valueOf(Repository.LNG),
                foot.getGpsName(), poiID, foot.getPubTime(), "2.0.4", fileArray, foot.getShareTime());
        String arguments = new Gson().toJson(datas);
        // The JSON is encrypted with SpecUtils' 3DES ECB helper and sent as a string body of type
        // API.type. The reply's data field is decrypted with the matching helper below.
        String content = SpecUtils.encryptThreeDESECB(arguments);
        OkHttpUtils.postString().mediaType(API.type).url(API.baseUrl + API.foot_updata).content(content).build()
                .connTimeOut(20000000L).writeTimeOut(20000000L).readTimeOut(20000000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // Resends the same footprint and file list; the try only catches
                        // exceptions thrown while starting the new request.
                        try {
                            upDataService(foot,files);
                            e.printStackTrace();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.e("response", response);
                        BaseResponse baseResponse = JsonUtil.parseJsonToBean(response, BaseResponse.class);
                        // A reply without a response status, or with a code other than 200,
                        // resends the same request.
                        if (baseResponse != null && baseResponse.getResponseStat() != null) {
                            if (Integer.parseInt(baseResponse.getResponseStat().getCode()) == 200) {
                                String data = SpecUtils.decryptThreeDESECB(baseResponse.getData());
                                LogUtil.e("data", data);
                                Updata updata = JsonUtil.parseJsonToBean(data, Updata.class);
                                // The footprint row takes the server's id, tag, html url,
                                // position, city and share values. The update matches rows by the
                                // tag the server returned.
                                foot.setIs_upload(1);
                                foot.setHtmlUrl(updata.getHtmlUrl());
                                foot.setEdit_time(DateUtil.getStringDateShort());
                                foot.setLat(updata.getLat());
                                foot.setLng(updata.getLng());
                                foot.setCity(updata.getCity());
                                foot.setShareTime(updata.getShareTime());
                                foot.setShareCount(updata.getShareCount());
                                foot.setFootTag(updata.getFootTag());
                                foot.setFootId(Integer.parseInt(updata.getId()));
                                footModel.update(foot, "foottag=?", updata.getFootTag());
                                // Each file entry in the reply is stored as a "sort" row under the
                                // footprint's new id. It is matched to an existing row by its file
                                // id, so the next upload reports these files as already in place.
                                List<Updata.UploadDataBean> uploadData = updata.getUploadData();
                                for (int i = 0; i < uploadData.size(); i++) {
                                    for (int x = 0; x < files.size(); x++) {
                                        if (files.get(x).getStada().equals("delete") && uploadData.get(i).getId().equals(files.get(x).getFileId())) {
                                            uploadData.get(i).getId();
                                        }
                                    }
                                    GoCacheUpLoadFileModel gf = new GoCacheUpLoadFileModel();
                                    gf.setFileSize(uploadData.get(i).getFileSize());
                                    gf.setFileName(uploadData.get(i).getFileName());
                                    gf.setVedioHeadImg(uploadData.get(i).getVedioHeadImg());
                                    gf.setImgName1280(uploadData.get(i).getImgName1280());
                                    gf.setEdit_time(DateUtil.getStringDateShort());
                                    gf.setFileType(Integer.parseInt(uploadData.get(i).getFileType()));
                                    gf.setParent_id(String.valueOf(foot.getFootId()));
                                    int id = Integer.parseInt(uploadData.get(i).getId());
                                    gf.setSort(uploadData.get(i).getSort());
                                    gf.setStada("sort");
                                    gf.setFileId(id);
                                    int update1 = fileModel.update(gf, "fileid=?", uploadData.get(i).getId());
                                    LogUtil.e("updata", update1 + "");
                                }

                                // Keeps the in-memory footprint list in step with the database, so
                                // views reading DataRepository.footPrintList see the entry as
                                // uploaded with its server id and page url.
                                if(DataRepository.footPrintList!=null && DataRepository.footPrintList.size()>0){
                                    for (int j = 0; j <  DataRepository.footPrintList.size(); j++){
                                    if(foot.getFootTag().equals(DataRepository.footPrintList.get(j).getFootTag())){

                                        FootPrintReturnBean.DataBean footDataBean = DataRepository.footPrintList.get(j);
                                        footDataBean.setIsUpload("1");
                                        footDataBean.setId(String.valueOf(foot.getFootId()));
                                        footDataBean.setGpsName(foot.getGpsName());
                                        footDataBean.setHtmlUrl(foot.getHtmlUrl());
                                    }
                                    }
                                }

                                // Tells receivers of "com.renvitix.isupload" that the footprint
                                // upload finished, with uploadIsSuccess 1 and flag true.
                                Intent intent = new Intent();
                                // 设置Action
                                intent.setAction("com.renvitix.isupload");
                                intent.putExtra("uploadIsSuccess", 1);
                                intent.putExtra("flag",true);
                                sendBroadcast(intent);

                            } else {
                                upDataService(foot,files);
                            }
                        }else{
                            upDataService(foot,files);

                        }
                    }
                });
    }

    /**
     * Returns null, so clients can only start the service and cannot bind to it.
     */
    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Registers the receiver on each start command and returns the base class result.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        IntentFilter intentFilter = new IntentFilter("com.renvitix.updata");
        registerReceiver(receiver, intentFilter);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Undoes the registration made in onStartCommand, so the receiver gets no broadcasts after the
     * service is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }
}
