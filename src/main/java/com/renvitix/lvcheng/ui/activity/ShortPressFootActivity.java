/*
 * Screen for putting together a footprint from photos, recordings and videos. File paths come into
 * a horizontal strip from the launching intent or from "com.renvitix.data" broadcasts, and tapping
 * an item opens a viewer that can send the path back for removal. When the screen was opened with
 * the "long" extra, OK returns the list to the caller. Otherwise OK uploads each file in its own
 * request and counts the code-200 replies in Uploadfile. Once that count equals mPaths.size(), it
 * posts one footprint record that pairs mName with mPaths by index and adds gpsName. Each run
 * resets this shared state first, and OK stays disabled until a failure or the end.
 */
package com.renvitix.lvcheng.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.preview.VideoActivity;
import com.renvitix.lvcheng.preview.AudioActivity;
import com.renvitix.lvcheng.adapter.ShortAdapter;
import com.renvitix.lvcheng.shortpress.adapter.ShortShowAdapter;
import com.renvitix.lvcheng.longpress.upload.FootAddBean;
import com.renvitix.lvcheng.track.FootResultData;
import com.renvitix.lvcheng.bean.GlobalTokenBean;
import com.renvitix.lvcheng.bean.GlobalTokenData;
import com.renvitix.lvcheng.place.QueryGpsNameBean;
import com.renvitix.lvcheng.mine.userdata.UpDataBean;
import com.renvitix.lvcheng.longpress.upload.UploadData;
import com.renvitix.lvcheng.longpress.bean.UserLocationBean;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.app.MyApplication;
import com.renvitix.lvcheng.ui.fragment.PhotoPagerView;
import com.renvitix.lvcheng.ui.fragment.RecordPagerView;
import com.renvitix.lvcheng.ui.view.BaseShort;
import com.renvitix.lvcheng.ui.view.CustomViewPager;
import com.renvitix.lvcheng.common.view.HorizontalListView;
import com.renvitix.lvcheng.common.utils.CommonUtils;
import com.renvitix.lvcheng.common.utils.DateUtil;
import com.renvitix.lvcheng.common.utils.JsonUtil;
import com.renvitix.lvcheng.common.utils.LogUtil;
import com.renvitix.lvcheng.common.utils.Md5Util;
import com.renvitix.lvcheng.shortpress.util.MediaFile;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 脚印编辑页面
 *
 */
public class ShortPressFootActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private ImageButton back;
    private TextView tv_title, tv_ok;
    public CustomViewPager vp_short;
    private FrameLayout fragment_addtype;
    private HorizontalListView hlv_addimage;
    private ShortShowAdapter mAdapter;
    /**
     * Pager pages, in order: the photo page and then the record page. Both get this activity and
     * vp_short.
     */
    private List<BaseShort> mData = new ArrayList<>();
    /**
     * Local file paths shown in the strip; the upload loop indexes this list, and each run copies it
     * to mPaths.
     */
    private List<String> hlv_data = new ArrayList<>();
    /**
     * Set from the "long" extra in jumpFromFootLong. It decides whether OK hands hlv_data back to
     * the caller or starts an upload run.
     */
    private boolean long_ym;    //判断短按长按
    private ProgressBar pb_progress;
    /**
     * Filled by getToken only when its reply has code 200. They stay null if that request fails or
     * has not answered yet.
     */
    private String picture_token, audio_token, vedio_token;
    private String qiniu_url;
    /**
     * Count of media uploads that returned code 200; it is reset to 0 before each upload run and
     * compared to mPaths.size().
     */
    private int Uploadfile = 0;
    /**
     * Address text set by getLocation's reply and sent in the footprint record. It is still null
     * if that reply has not arrived or was not code 200.
     */
    private String gpsName;
    /**
     * Thumbnail names of the current run, keyed by the video's index in mPaths.
     */
    private Map<Integer, String> mPicNames = new HashMap<>();
    /**
     * Copy of hlv_data taken when a run starts; the completion count and the footprint record
     * index it.
     */
    private List<String> mPaths = new ArrayList<>();
    /**
     * Server file names in upload order, one per mPaths entry, so mName.get(i) pairs with
     * mPaths.get(i). Video thumbnails are not added here.
     */
    private List<String> mName = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shortpressfoot);
        // initView must run first: initData sets the adapter and listeners on views that initView
        // looks up.
        initView();
        initData();

    }

    private void initView() {

        back = (ImageButton) findViewById(R.id.ib_globle_back);
        tv_title = (TextView) findViewById(R.id.tv_globle_title);
        tv_ok = (TextView) findViewById(R.id.tv_globle_ok);
        hlv_addimage = (HorizontalListView) findViewById(R.id.hlv_addimage);
        vp_short = (CustomViewPager) findViewById(R.id.vp_short);
        // hlv_show is looked up by the same id as hlv_addimage, so both fields point at one strip.
        // initData binds the adapter and item clicks through hlv_show.
        hlv_show = (HorizontalListView) findViewById(R.id.hlv_addimage);
        mData.add(new PhotoPagerView(ShortPressFootActivity.this, vp_short));
        mData.add(new RecordPagerView(ShortPressFootActivity.this, vp_short));
        vp_short.setAdapter(new ShortAdapter(mData));

        pb_progress = (ProgressBar) findViewById(R.id.pb_shortpressfoot);
    }

    private HorizontalListView hlv_show;

    /**
     * 初始化数据
     */
    private void initData() {
        getLocation();
        // The adapter wraps hlv_data itself, so every add, remove or clear on that list needs
        // notifyDataSetChanged to show.
        mAdapter = new ShortShowAdapter(hlv_data);
        hlv_show.setAdapter(mAdapter);
        // This runs after the adapter exists because it calls notifyDataSetChanged on it.
        jumpFromFootLong();
        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.renvitix.data");
        // Paired with unregisterReceiver in onDestroy. Between the two, every matching broadcast
        // adds a path to the strip.
        registerReceiver(receiver, intentFilter);

        tv_ok.setVisibility(View.VISIBLE);
        tv_title.setVisibility(View.VISIBLE);
        hlv_show.setOnItemClickListener(this);
        back.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        // The location and token requests started here are asynchronous, so their fields fill in
        // later, after onCreate returns.
        getToken();
    }

    /**
     * 跳转
     */
    private void jumpFromFootLong() {
        // A missing "long" extra counts as false, which selects the upload path. When it is true,
        // a "data" string list is read and copied in order.
        long_ym = getIntent().getBooleanExtra("long", false);
        if (long_ym) {
            ArrayList<String> data = getIntent().getStringArrayListExtra("data");
            if (!data.isEmpty()) {
                for (int i = 0; i < data.size(); i++) {
                    hlv_data.add(data.get(i));
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);   //反注册广播
    }

    //广播接受者的方法onReceive里面接收广播发送的数据
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        // Each broadcast with the "footmark" extra appends one path. Duplicates are not checked,
        // and any exception from the add is swallowed.
        @Override
        public void onReceive(Context context, Intent intent) {
            //获取传递过来的action类型
            if (intent.getAction().equals("com.renvitix.data")) {
                try {
                    String address = intent.getStringExtra("footmark");
                    hlv_data.add(address);
                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                }

            }
        }
    };

    /**
     * HorizontalListView条目点击事件
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The viewer is chosen by the MediaFile type checks. Video uses request 1, audio uses
        // request 2, and any other path goes to PictureActivity with request 3. So a path that is
        // neither video nor audio is always treated as a picture.
        if (MediaFile.isVideoFileType(hlv_data.get(position))) {
            Intent intent = new Intent(ShortPressFootActivity.this, VideoActivity.class);
            intent.putExtra("video", hlv_data.get(position));
            startActivityForResult(intent, 1);
        } else if (MediaFile.isAudioFileType(hlv_data.get(position))) {
            Intent intent = new Intent(ShortPressFootActivity.this, AudioActivity.class);
            intent.putExtra("record", hlv_data.get(position));
            startActivityForResult(intent, 2);
        } else {
            Intent intent = new Intent(ShortPressFootActivity.this, PictureActivity.class);
            intent.putExtra("picture", hlv_data.get(position));
            startActivityForResult(intent, 3);
        }

    }

    //回调结果返回视频，录音，图片条目删除的数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code reads the extra its viewer was given ("video", "record" or "picture").
        // List.remove(Object) then drops the first equal path, so if the same path was added
        // twice, one copy is left.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                String path = data.getStringExtra("video");
                hlv_data.remove(path);
                mAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                String path = data.getStringExtra("record");
                hlv_data.remove(path);
                mAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                String path = data.getStringExtra("picture");
                hlv_data.remove(path);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_globle_back:
                finish();
                break;
            case R.id.tv_globle_ok:
                if (long_ym) {
                    // An empty list finishes without calling setResult, so the caller gets the
                    // default canceled result and no "short" extra.
                    if (!hlv_data.isEmpty()) {
                        Intent intent = new Intent();
                        // The cast holds because hlv_data is created as an ArrayList.
                        intent.putStringArrayListExtra("short", (ArrayList<String>) hlv_data);
                        setResult(Activity.RESULT_OK, intent);
                    }
                    finish();
                } else {
                    // OK is disabled for the whole run. uploadFailed, a non-200 reply or the final
                    // record's failure enables it again.
                    tv_ok.setEnabled(false);
                    Uploadfile = 0;
                    mName.clear();
                    mPicNames.clear();
                    // The snapshot fixes the expected total. For example, with 3 paths upStada
                    // waits for exactly 3 counted successes, even if hlv_data changes during the
                    // run.
                    mPaths = new ArrayList<>(hlv_data);
                    upload();
                }
                break;
        }
    }

    /**
     * 图片,录音,视频上传到服务器
     */
    private void upload() {
        File audio;
        String audioName = "";
        // Each pass adds exactly one name to mName before its request goes out, so names follow
        // loop order even though replies can arrive in any order.
        if (!hlv_data.isEmpty()) {
            pb_progress.setVisibility(View.VISIBLE);
            for (int i = 0; i < hlv_data.size(); i++) {

                // A video sends two requests: a thumbnail as fileType 1, then the video as
                // fileType 3. Only the video's reply is counted.
                if (MediaFile.isVideoFileType(hlv_data.get(i))) {
                    /** 上传视频缩略图 **/
                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    media.setDataSource(hlv_data.get(i));
                    // getFrameAtTime() with no argument takes a representative frame. The
                    // retriever is released before the bitmap is saved to a file.
                    Bitmap bitmap = media.getFrameAtTime();
                    CommonUtils.releaseRetriever(media);
                    // The name is built from the user id, the short date and the video file name.
                    String pic = "img_tou_picture_"
                            + SpUtil.get("user_id", "") + "_" + DateUtil.getStringDateShort() + "_"
                            + new File(hlv_data.get(i)).getName() + ".jpg";
                    // The helper returns the saved file's path, which becomes the upload part.
                    String s = CommonUtils.saveBitMapToFile(getApplicationContext(), pic, bitmap, true);
                    final File picture = new File(s);
                    Map<String, String> a = new HashMap<>();
                    a.put("userId", SpUtil.get("user_id", ""));
                    a.put("version", "2.0");
                    a.put("platform", "1");
                    a.put("tokenId", MyApplication.tokenId);
                    a.put("fileType", "1");
                    a.put("fileName", pic);
                    // The thumbnail name is keyed by the video's index i, and uploadService reads
                    // it back at that same index.
                    mPicNames.put(i, pic);
                    // This reply is only logged, and an error is ignored. It never touches
                    // Uploadfile, so the run can finish whether or not the thumbnail arrived.
                    OkHttpUtils.post()
                            .url(API.baseUrl + API.upLoad)
                            .params(a)
                            .addFile("uploadify", pic, picture)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e) {

                                }

                                @Override
                                public void onResponse(String response) {
                                    LogUtil.e("response", response);

                                }
                            });

                    /** 上传视频 **/
                    final File file = new File(hlv_data.get(i));
                    // For example, user id 7 and video a.mp4 give "video_7_a.mp4".
                    String s1 = "video_" + SpUtil.get("user_id", "") + "_" + file.getName();
                    Map<String, String> params = new HashMap<>();
                    params.put("userId", SpUtil.get("user_id", ""));
                    params.put("version", "2.0");
                    params.put("platform", "1");
                    params.put("tokenId", MyApplication.tokenId);
                    params.put("fileType", "3");
                    params.put("fileName", s1);
                    LogUtil.e("map", params + "");
                    mName.add(s1);
                    OkHttpUtils.post()
                            .url(API.baseUrl + API.upLoad)
                            .params(params)
                            .addFile("uploadify", s1, file)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e) {
                                    // After a failure the count can never reach mPaths.size(). For
                                    // example, with 3 files and one failure, Uploadfile stops at 2
                                    // and no record is posted. The next OK resets everything.
                                    uploadFailed("上传失败请您重新上传");
                                }

                                @Override
                                public void onResponse(String response) {
                                    UpDataBean upDataBean = JsonUtil.parseJsonToBean(response, UpDataBean.class);
                                    if (Integer.parseInt(upDataBean.getResponseStat().getCode()) == 200) {
                                        // Replies arrive one at a time, and each success calls
                                        // upStada, which tests the count against the total.
                                        Uploadfile++;
                                        upStada();
                                    } else {
                                        ToastUtil.showToast("上传失败请您重新上传");
                                        pb_progress.setVisibility(View.GONE);
                                        tv_ok.setEnabled(true);
                                    }


                                }
                            });
                } else if (MediaFile.isAudioFileType(hlv_data.get(i))) {
                    audio = new File(hlv_data.get(i));
                    /** 上传音频 **/
                    audioName = "audio_user" + SpUtil.get("user_id", "") + "_" + audio.getName();
                    // For example, user id 7 and recording r.amr give "audio_user7_r.amr",
                    // uploaded as fileType 2.
                    Map<String, String> params = new HashMap<>();
                    params.put("userId", SpUtil.get("user_id", ""));
                    params.put("version", "2.0");
                    params.put("platform", "1");
                    params.put("tokenId", MyApplication.tokenId);
                    params.put("fileType", "2");
                    params.put("fileName", audioName);
                    mName.add(audioName);
                    LogUtil.e("map", params + "");
                    OkHttpUtils.post()
                            .url(API.baseUrl + API.upLoad)
                            .params(params)
                            .addFile("uploadify", audioName, audio)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e) {
                                    uploadFailed("上传失败请您重新上传");
                                }

                                @Override
                                public void onResponse(String response) {
                                    UpDataBean upDataBean = JsonUtil.parseJsonToBean(response, UpDataBean.class);
                                    if (Integer.parseInt(upDataBean.getResponseStat().getCode()) == 200) {
                                        Uploadfile++;
                                        upStada();
                                    } else {
                                        ToastUtil.showToast("上传失败请您重新上传");
                                        pb_progress.setVisibility(View.GONE);
                                        tv_ok.setEnabled(true);
                                    }


                                }
                            });
                } else {
                    /** 上传图片 **/
                    final File file = new File(hlv_data.get(i));
                    // For example, user id 7 and p.jpg give "img_blog_source_7_p.jpg", uploaded as
                    // fileType 1.
                    String s1 = "img_blog_source_" + SpUtil.get("user_id", "") + "_" + file.getName();
                    Map<String, String> params = new HashMap<>();
                    params.put("userId", SpUtil.get("user_id", ""));
                    params.put("version", "2.0");
                    params.put("platform", "1");
                    params.put("tokenId", MyApplication.tokenId);
                    params.put("fileType", "1");
                    params.put("fileName", s1);
                    mName.add(s1);
                    LogUtil.e("map", params + "");
                    OkHttpUtils.post()
                            .url(API.baseUrl + API.upLoad)
                            .params(params)
                            .addFile("uploadify", s1, file)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e) {
                                    uploadFailed("上传失败请您重新上传");
                                }

                                @Override
                                public void onResponse(String response) {
                                    UpDataBean upDataBean = JsonUtil.parseJsonToBean(response, UpDataBean.class);
                                    if (Integer.parseInt(upDataBean.getResponseStat().getCode()) == 200) {
                                        // Same counting as for video and audio. A picture needs
                                        // only this single request to be counted.
                                        Uploadfile++;
                                        upStada();
                                    } else {
                                        ToastUtil.showToast("上传失败请您重新上传");
                                        pb_progress.setVisibility(View.GONE);
                                        tv_ok.setEnabled(true);
                                    }


                                }
                            });
                }

            }
        } else {
            // With nothing to upload, the run ends here: OK is enabled again and no request is
            // sent.
            ToastUtil.showToast("还没有内容呦");
            pb_progress.setProgress(View.GONE);
            tv_ok.setEnabled(true);
        }
    }

    /**
     * Ends a failed upload: shows the text, hides the progress bar and enables OK again.
     */
    private void uploadFailed(String text) {
        // Called from each counted request's onError. It does not stop requests that are still in
        // flight.
        ToastUtil.showToast(text);
        pb_progress.setVisibility(View.GONE);
        tv_ok.setEnabled(true);
    }

    /**
     * 判断是否全部上传成功 如果成功//告诉服务已经上传完成
     */
    private void upStada() {
        //判断是否所有的数据请求完成
        if (mPaths.size() == Uploadfile) {
            uploadSuccess();
        }

    }

    /**
     * 上传成功
     */
    private void uploadSuccess() {
        // The check is repeated here, so uploadService runs only when the count exactly equals the
        // snapshot size.
        if (mPaths.size() == Uploadfile) {  //判断是否所有的数据请求完成
            uploadService();
        }
    }

    /**
     * 上传成功 告诉服务器
     */
    private void uploadService() {
        // The array size matches mPaths after a full run, because each loop step in upload added
        // exactly one name.
        UploadData[] datas = new UploadData[mName.size()];
        for (int i = 0; i < mName.size(); i++) {
            // mPaths is the copy taken when the run started, so it stays paired with the names.
            if (MediaFile.isVideoFileType(mPaths.get(i))) {
                UploadData uploadData = new UploadData();
                uploadData.setFileSize("0");
                uploadData.setFileType("3");
                uploadData.setFileName(mName.get(i));
                // For a video without a saved thumbnail name at this index, the map returns null.
                uploadData.setVedioHeadImg(mPicNames.get(i));
                datas[i] = uploadData;
            } else if (MediaFile.isAudioFileType(mPaths.get(i))) {
                UploadData uploadData = new UploadData();
                // For audio, the file size field is filled with MyApplication.getTime().
                uploadData.setFileSize(String.valueOf(MyApplication.getTime()));
                uploadData.setFileType("2");
                uploadData.setFileName(mName.get(i));
                uploadData.setVedioHeadImg("");
                uploadData.setIsSource("0");
                datas[i] = uploadData;
            } else {
                UploadData uploadData = new UploadData();
                uploadData.setFileSize("0");
                uploadData.setFileType("1");
                uploadData.setFileName(mName.get(i));
                uploadData.setVedioHeadImg("");
                uploadData.setIsSource("0");
                datas[i] = uploadData;
            }
        }
        // The sign is the MD5 of the user id followed by the short date string, the same date
        // passed as the record's date field.
        String sign = Md5Util.getMd5(SpUtil.get("user_id", "") + DateUtil.getStringDateShort());
        // Location comes from MyApplication's lat and lng at the moment the record is built,
        // turned into strings by concatenation.
        String s = new Gson().toJson(new FootAddBean(
                MyApplication.tokenId,
                SpUtil.get("user_id", ""),
                "1",
                "2.0",
                "",
                MyApplication.lat + "",
                MyApplication.lng + "",
                gpsName,
                DateUtil.getStringDateShort(),
                datas,
                sign, null, null
        ));
        LogUtil.e("s", s.toString());
        OkHttpUtils.postString()
                .mediaType(API.type)
                .url(API.baseUrl + API.userFoot_add)
                .content(s)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // OK is re-enabled here, as in the non-200 branch below.
                        ToastUtil.showToast("网络错误");
                        pb_progress.setVisibility(View.GONE);
                        tv_ok.setEnabled(true);
                    }

                    @Override
                    public void onResponse(String response) {
                        // The progress bar is hidden before the reply is parsed, so it is hidden
                        // whether the code is 200 or not.
                        pb_progress.setVisibility(View.GONE);
                        FootResultData footResultData = JsonUtil.parseJsonToBean(response, FootResultData.class);
                        if (Integer.parseInt(footResultData.getResponseStat().getCode()) == 200) {
                            LogUtil.e("short", response);
                            // On success, the strip and the names are cleared, CountNum is set to
                            // 0, and MainActivity opens before this screen finishes.
                            mName.clear();
                            hlv_data.clear();
                            mAdapter.notifyDataSetChanged();
                            MyApplication.CountNum = 0;
                            startActivity(new Intent(ShortPressFootActivity.this, MainActivity.class));
                            finish();
                        } else {
                            ToastUtil.showToast("网络错误");
                            tv_ok.setEnabled(true);
                        }
                    }
                });
    }

    /**
     * 获取七牛token
     */
    public void getToken() {
        // The request carries the user id, "2.0", "1" and the token id. Errors are ignored.
        String s = new Gson().toJson(new GlobalTokenBean(
                SpUtil.get("user_id", ""),
                "2.0",
                "1",
                MyApplication.tokenId
        ));
        OkHttpUtils.postString()
                .mediaType(API.type)
                .url(API.baseUrl + API.loadParam)
                .content(s)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        GlobalTokenData globalTokenBean = JsonUtil.parseJsonToBean(response, GlobalTokenData.class);
                        if (Integer.parseInt(globalTokenBean.getResponseStat().getCode()) == 200) {
                            // The three tokens come from the reply's nested qiniu object and are
                            // set only on code 200.
                            picture_token = globalTokenBean.getData().getQiniu().getImgToken();
                            audio_token = globalTokenBean.getData().getQiniu().getAudioToken();
                            vedio_token = globalTokenBean.getData().getQiniu().getVedioToken();
                        }
                    }
                });

    }

    /**
     * 获取详细地址
     */
    private void getLocation() {
        // The request carries the current lat and lng as strings. The reply's address, if any,
        // fills gpsName.
        String s = new Gson().toJson(new QueryGpsNameBean(
                MyApplication.tokenId,
                SpUtil.get("user_id", ""),
                "1",
                "1",
                MyApplication.lat + "",
                MyApplication.lng + ""

        ));
        OkHttpUtils.postString()
                .mediaType(API.type)
                .url(API.baseUrl + API.queryGpsName)
                .content(s)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                        LogUtil.e("onError", e.toString());
                    }

                    @Override
                    public void onResponse(String response) {
                        // Parsing and field access are wrapped so that a malformed reply leaves
                        // gpsName unchanged instead of crashing.
                        UserLocationBean addressBean = null;
                        try {
                            addressBean = JsonUtil.parseJsonToBean(response, UserLocationBean.class);
                            String code = addressBean.getResponseStat().getCode();
                            if (Integer.parseInt(code) == 200) {
                                try {
                                    gpsName = addressBean.getData().getAddress();
                                } catch (Exception e) {
                                }

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
