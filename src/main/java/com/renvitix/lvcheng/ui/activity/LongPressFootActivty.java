/*
 * Composes and posts a footprint made of text, up to nine images, and at most one audio clip and
 * one video clip, and shows today's date and an address looked up from the current coordinates. On
 * confirm, upLoadQiNiu starts one multipart upload per media file and counts them in upCount. Each
 * successful response raises count and calls upStada. When the two counters match, uploadServer
 * posts a JSON record naming the uploaded files. Results from the image picker (10607), the
 * fragment screen (999) and the preview (888) rebuild mFootData and the grid adapter. The audio
 * clip plays through PlayerService, and a one-second handler tick stops it after
 * MyApplication.time ticks.
 */
package com.renvitix.lvcheng.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.preview.PreViewAcitity;
import com.renvitix.lvcheng.longpress.adapter.ImageAdapter;
import com.renvitix.lvcheng.longpress.upload.FootAddBean;
import com.renvitix.lvcheng.track.FootResultData;
import com.renvitix.lvcheng.place.QueryGpsNameBean;
import com.renvitix.lvcheng.mine.userdata.UpDataBean;
import com.renvitix.lvcheng.longpress.upload.UploadData;
import com.renvitix.lvcheng.longpress.bean.UserLocationBean;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.app.MyApplication;
import com.renvitix.lvcheng.global.PlayerService;
import com.renvitix.lvcheng.longpress.interf.ItemOnclickListener;
import com.renvitix.lvcheng.common.view.RoundImageView;
import com.renvitix.lvcheng.ui.view.WidthVideoView;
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

import me.crosswall.photo.pick.PickConfig;

import okhttp3.Call;

import pl.droidsonroids.gif.GifImageView;

/**
 * Acts as the click handler for every control wired in initData and as the item listener the image
 * adapter calls back. Its fields are shared by the click handlers, the upload callbacks and
 * onActivityResult.
 */
public class LongPressFootActivty extends BaseActivity implements View.OnClickListener,ItemOnclickListener {
    private TextView tv_title;
    private ImageButton back;
    private TextView tv_ok;
    private EditText et_addcontent;
    private TextView tv_prompted;
    private ProgressBar pb_long;
    private LinearLayout ll_long;
    private RecyclerView rv_longpressfoot;
    /**
     * Remaining image slots out of nine; it caps the picker's maxPickSize and, at zero, blocks the
     * add button. It is recomputed as 9 minus the image count after a pick, preview or
     * fragment-screen result.
     */
    private int mFootCount = 9;
    /**
     * Local paths of the selected images. The fragment-screen branch of onClick hands over a copy
     * with the audio and video paths appended, and the 999 result splits them back out.
     */
    private List<String> mFootData = new ArrayList<String>();
    private ImageAdapter imageAdapter;
    private ImageButton ib_add;
    private TextView tv_location;
    private TextView tv_time;
    private ImageButton ib_caiji;
    private FrameLayout fl_video;
    private RelativeLayout rl_yuyin;
    private WidthVideoView vv_video;
    private ImageButton ib_play;
    private GifImageView ib_long_anim;
    private RoundImageView ri_long_con;
    /**
     * Server-side names of images whose upload was started, in start order; uploadServer turns
     * each one into a fileType "1" entry, and the list is cleared when a new batch starts and after
     * a successful post.
     */
    private List<String>mName=new ArrayList<>();
    /**
     * Number of upload responses that came back with code 200; upStada compares it with upCount.
     */
    private int count=0;
    private String picture_token;
    private String vedio_token;
    private String audioName;
    private String vedioName;
    private String picname;
    private String audio_token;
    private  String vidioPath;
    /**
     * Number of uploads started by upLoadQiNiu (images, audio, video and the video cover frame).
     */
    private int upCount=0;
    private String audioPath;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because initData sets listeners and text on the views it looks
        // up.
        initView();
        initData();
    }

    private void initView() {
        setContentView(R.layout.activity_longpressfoot);
        tv_title = (TextView) findViewById(R.id.tv_globle_title);
        back = (ImageButton) findViewById(R.id.ib_globle_back);
        tv_ok = (TextView) findViewById(R.id.tv_globle_ok);
        et_addcontent = (EditText) findViewById(R.id.et_addcontent);
        tv_prompted = (TextView) findViewById(R.id.tv_prompted);
        pb_long = (ProgressBar) findViewById(R.id.pb_longpressfoot);
        ll_long = (LinearLayout) findViewById(R.id.ll_longpressfoot);
        rv_longpressfoot = (RecyclerView) findViewById(R.id.rv_longpressfoot);
        ib_add = (ImageButton) findViewById(R.id.ib_longpressfoot_add);
        tv_location = (TextView) findViewById(R.id.tv_location_site);
        tv_time = (TextView) findViewById(R.id.tv_current_time);
        ib_caiji = (ImageButton) findViewById(R.id.ib_xiezuji_caiji);
        fl_video = (FrameLayout) findViewById(R.id.fl_long_video);
        vv_video = (WidthVideoView) findViewById(R.id.vv_long_video);
        rl_yuyin = (RelativeLayout) findViewById(R.id.rl_long_yuyin);
        ib_play = (ImageButton) findViewById(R.id.ib_long_play);
        ib_long_anim = (GifImageView) findViewById(R.id.ib_long_anim);
        ri_long_con = (RoundImageView) findViewById(R.id.ri_long_con);
        //软键盘弹出时平移窗口
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }
    /**
     * Wires every clickable view to onClick, lays the image grid out in three columns and starts
     * the asynchronous address lookup, whose result later fills tv_location.
     */
    private void initData() {
        //当前日期
        tv_time.setText(DateUtil.getStringDateShort());

        tv_ok.setOnClickListener(this);
        tv_title.setVisibility(View.VISIBLE);
        tv_ok.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        ll_long.setOnClickListener(this);
        ib_add.setOnClickListener(this);
        fl_video.setOnClickListener(this);
        rl_yuyin.setOnClickListener(this);
        ib_caiji.setOnClickListener(this);
        ib_play.setOnClickListener(this);
        ri_long_con.setOnClickListener(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rv_longpressfoot.setLayoutManager(gridLayoutManager);
        imageAdapter = new ImageAdapter(this);
        rv_longpressfoot.setAdapter(imageAdapter);
        imageAdapter.setItemClickListener(this);
        // The lookup is asynchronous, so tv_location keeps its layout text until the response
        // arrives, and whatever it holds at submit time is what uploadServer sends.
        getLocation();
        //recycleView点击事件
        rv_click();

    }

    private void rv_click() {


    }

    /**
     * Intent that started PlayerService for the audio clip; it is assigned only when playback
     * starts, and stopservice reuses it.
     */
    private Intent audio;
    /**
     * True while the audio clip is playing; the voice button toggles it, and the handler tick and
     * the video button reset it.
     */
    private boolean play=false;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.ib_globle_back:
                finish();
                break;
            //分享
            case R.id.tv_globle_ok:

                // Disabling confirm and showing progress before uploading keeps a second tap from
                // starting another set of uploads; the failure and completion paths re-enable it.
                tv_ok.setEnabled(false);
                pb_long.setVisibility(View.VISIBLE);
                upLoadQiNiu();


                break;
            //添加图片
            case R.id.ib_longpressfoot_add:
                // mFootCount reaches zero once nine images are selected, so no picker is
                // configured.
                if (mFootCount==0){
                    ToastUtil.showToast("不能在添加了");
                    return;
                }
                // Limits a multi-pick to the remaining slots, in three columns, without checking
                // image size.
                PickConfig pickConfig = new PickConfig.Builder(LongPressFootActivty.this)
                        .pickMode      (PickConfig.MODE_MULTIP_PICK)             //select mode: MODE_SINGLE_PICK or MODE_MULTIP_PICK
                        .maxPickSize(mFootCount)           //MAX selected size max size
                        .spanCount     (3)                    //QGridView column
                        .checkImage    (false)                //check select image size
                        .useCursorLoader(false)               //use CursorLoader load images
                        .toolbarColor  (R.color.colorPrimary)             //toolBar color
                        .build();
                break;
            ///播放视频
            case R.id.ib_long_play:

                // Starting the video while audio plays first stops the audio service and restores
                // the idle voice icon, so the two never play together.
                if (play){
                    //判断是否处于播放状态
                    play=false;
                    longHandler.removeMessages(11);
                    stopservice();
                    ib_long_anim.clearAnimation();
                    ri_long_con.setBackgroundResource(R.mipmap.caidezuji_yuyin_n);
                    ib_long_anim.setImageResource(R.mipmap.icon_yuyin);
                    time=0;
                }

                // The play button hides itself once pressed; the video view is loaded only when a
                // video path came back from the fragment screen.
                fl_video.setVisibility(View.VISIBLE);
                ib_play.setVisibility(View.GONE);
                MediaController mediaco = new MediaController(this);
                if (!TextUtils.isEmpty(vidioPath)){
                    vv_video.setVisibility(View.VISIBLE);
                    vv_video.setVideoPath(vidioPath);
                    // The controller and the view are linked both ways, so the controller's
                    // play/pause and seek act on this view.
                    vv_video.setMediaController(mediaco);
                    mediaco.setMediaPlayer(vv_video);
                    vv_video.requestFocus();
                    vv_video.start();


                }


                break;
            case R.id.ri_long_con:
                // The first tap starts PlayerService with MSG 1 and the audio path, swaps in the
                // animated drawable and schedules the first one-second tick. A second tap stops
                // playback the same way the tick does on completion.
                if (!play) {
                    time = 0;
                    //播放音频
                    audio = new Intent(LongPressFootActivty.this, PlayerService.class);
                    audio.putExtra("MSG", 1);
                    audio.putExtra("PATH", audioPath);
                    startService(audio);
                    ib_long_anim.setImageResource(R.drawable.voice_play);
                    // The cast relies on R.drawable.voice_play being an animation drawable;
                    // setImageResource must come first so getDrawable returns the animation and
                    // not the idle icon.
                    AnimationDrawable anim = (AnimationDrawable) ib_long_anim.getDrawable();
                    ri_long_con.setBackgroundResource(R.mipmap.caidezuji_yuyin_y);
                    //开始播放动画
                    anim.start();
                    // Message 11 drives the playback timer in longHandler; each tick adds one to
                    // time.
                    longHandler.sendEmptyMessageDelayed(11, 1000);
                    //标记播放状态
                    play = true;
                }else {
                    play=false;
                    longHandler.removeMessages(11);
                    stopservice();
                    ib_long_anim.clearAnimation();
                    ri_long_con.setBackgroundResource(R.mipmap.caidezuji_yuyin_n);
                    ib_long_anim.setImageResource(R.mipmap.icon_yuyin);
                    time=0;
                }
                break;
            //跳转足迹碎片
            case R.id.ib_xiezuji_caiji:
                // Audio and video paths are appended to a copy so the fragment screen sees all
                // selected media; the 999 result clears mFootData and sorts the returned paths back
                // into audio, video and images by file type.
                ArrayList<String> sortData = new ArrayList<>(mFootData);
                if (!TextUtils.isEmpty(audioPath)){

                    sortData.add(audioPath);

                }
                if (!TextUtils.isEmpty(vidioPath)){

                    sortData.add(vidioPath);

                }

                Intent intent = new Intent(LongPressFootActivty.this, ShortPressFootActivity.class);
                intent.putExtra("long",true);
                intent.putStringArrayListExtra("data", sortData);
                // The number of paths handed over is also published through the application-wide
                // CountNum before launching.
                MyApplication.CountNum=sortData.size();
                startActivityForResult(intent, 999);
                //activity之间跳转
                break;
            case R.id.ll_longpressfoot: //隐藏软键盘
                CommonUtils.colseInputFromWindow(LongPressFootActivty.this);
                break;
            default: break;
        }
    }

    private void upLoadQiNiu() {
        count=0;
        upCount=0;
        mName.clear();
        // With no audio, video or images the post is text only. Empty text aborts with a toast and
        // restores the button; otherwise the record is posted at once, since there is nothing to
        // upload and both counters stay unchanged.
        if (TextUtils.isEmpty(audioPath)&&TextUtils.isEmpty(vidioPath)&&mFootData.size()==0){
            String content = et_addcontent.getText().toString();
            if (TextUtils.isEmpty(content)){
                ToastUtil.showToast("您还没有编辑内容");
                pb_long.setVisibility(View.GONE);
                tv_ok.setEnabled(true);
                return;
            }else {

                uploadServer();

            }

        }
        // Each started upload raises upCount, and each 200 response raises count and calls
        // upStada. For example, two images plus audio give upCount 3, and the third successful
        // response brings count to 3 and triggers uploadServer.
        if (!TextUtils.isEmpty(audioPath)){
            qiniuAudio(audioPath,audio_token);

            upCount++;
        }
        if (!TextUtils.isEmpty(vidioPath)){
            qiniuVideo(vidioPath,vedio_token);
            upCount++;
        }


        for (int i =0;i<mFootData.size();i++){
            upCount++;
            qiniuPicture(mFootData.get(i),picture_token);
        }

    }
    /**
     * Uploads one image as multipart field "uploadify" with fileType "1", naming it from the user
     * id and the file's own name. For example, a.jpg for user 42 becomes img_blog_source_42_a.jpg.
     * The name goes into mName before the request, so uploadServer lists it even though the
     * response arrives later.
     */
    private void qiniuPicture(final String path, String picture_token) {
        File file = new File(path);
        final String name="img_blog_source_"+ SpUtil.get("user_id", "")+"_"+file.getName();
        Map<String,String>params=new HashMap<>();
        params.put("userId", SpUtil.get("user_id", ""));
        params.put("version", "2.0");
        params.put("platform","1");
        params.put("tokenId", MyApplication.tokenId);
        params.put("fileType","1");
        params.put("fileName",name);
        LogUtil.e("map",name);
        mName.add(name);
        OkHttpUtils.post()
                .url(API.baseUrl+API.upLoad)
                .params(params)
                .addFile("uploadify",name,file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        uploadFailed("网络错误");
                    }

                    @Override
                    public void onResponse(String response) {
                        UpDataBean upDataBean = JsonUtil.parseJsonToBean(response, UpDataBean.class);
                        // Only a 200 code counts toward completion. Any other code shows a toast
                        // and re-enables confirm, leaving count short of upCount, so this batch
                        // does not reach uploadServer.
                        if (Integer.parseInt(upDataBean.getResponseStat().getCode())==200){

                            count++;
                            upStada();



                        }else {

                            ToastUtil.showToast("上传失败请您重新上传");
                            pb_long.setVisibility(View.GONE);
                            tv_ok.setEnabled(true);
                            return;


                        }

                    }
                });

    }
    /**
     * Same request as for images, but with fileType "2" and an audio_user prefix. The name is kept
     * in audioName because uploadServer adds the audio entry after the image entries.
     */
    private void qiniuAudio(final String path, String audio_token) {
        File file = new File(path);
        final String name="audio_user"+ SpUtil.get("user_id", "")+"_"+file.getName();
        Map<String,String>params=new HashMap<>();
        params.put("userId", SpUtil.get("user_id", ""));
        params.put("version", "2.0");
        params.put("platform","1");
        params.put("tokenId", MyApplication.tokenId);
        params.put("fileType","2");
        params.put("fileName",name);
        audioName=name;
        LogUtil.e("map",name);
        OkHttpUtils.post()
                .url(API.baseUrl+API.upLoad)
                .params(params)
                .addFile("uploadify",name,file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        uploadFailed("网络错误");
                    }

                    @Override
                    public void onResponse(String response) {
                        UpDataBean upDataBean = JsonUtil.parseJsonToBean(response, UpDataBean.class);
                        if (Integer.parseInt(upDataBean.getResponseStat().getCode())==200){


                            count++;
                            upStada();



                        }else {

                            ToastUtil.showToast("上传失败请您重新上传");
                            pb_long.setVisibility(View.GONE);
                            tv_ok.setEnabled(true);
                            return;



                        }

                    }
                });



    }
    /**
     * Sends two requests. First, a frame taken from the video is saved as a jpg and uploaded as
     * fileType "1"; then the video itself goes up as fileType "3". The frame's name is kept in
     * picname and becomes the video entry's vedioHeadImg.
     */
    private void qiniuVideo(final String path, String vedio_token) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(vidioPath);
        // getFrameAtTime with no argument lets the retriever choose a representative frame; the
        // bitmap is written to a file because the upload call sends files.
        Bitmap bitmap = media.getFrameAtTime();
        CommonUtils.releaseRetriever(media);
        // The cover name is built from the user id, the short date and the video's file name.
        String pic="img_tou_picture_"+SpUtil.get("user_id", "")+"_"+DateUtil.getStringDateShort()+"_"+new File(vidioPath).getName()+".jpg";
        String picPath = CommonUtils.saveBitMapToFile(getApplicationContext(), pic, bitmap, true);
        File picture = new File(picPath);
        final Map<String,String>picParams=new HashMap<>();
        picParams.put("userId", SpUtil.get("user_id", ""));
        picParams.put("version", "2.0");
        picParams.put("platform","1");
        picParams.put("tokenId", MyApplication.tokenId);
        picParams.put("fileType","1");
        picParams.put("fileName",pic);
        picname=pic;
        upCount++;
        OkHttpUtils.post()
                .url(API.baseUrl+API.upLoad)
                .params(picParams)
                .addFile("uploadify",pic,picture)
                .build()
                .execute(new StringCallback() {
                    // The cover upload is counted in upCount and count like the other files, so
                    // the record is posted only once the cover is stored.
                    @Override
                    public void onError(Call call, Exception e) {
                        uploadFailed("网络错误");
                    }

                    @Override
                    public void onResponse(String response) {
                        UpDataBean upDataBean = JsonUtil.parseJsonToBean(response, UpDataBean.class);
                        if (Integer.parseInt(upDataBean.getResponseStat().getCode())==200){
                            count++;
                            upStada();
                        }else {
                            uploadFailed("上传失败请您重新上传");
                        }
                    }
                });

        File file = new File(path);
        final String name="video_"+ SpUtil.get("user_id", "")+"_"+file.getName();
        Map<String,String>params=new HashMap<>();
        params.put("userId", SpUtil.get("user_id", ""));
        params.put("version", "2.0");
        params.put("platform","1");
        params.put("tokenId", MyApplication.tokenId);
        params.put("fileType","3");
        params.put("fileName",name);
        LogUtil.e("map",name);
        vedioName=name;
        OkHttpUtils.post()
                .url(API.baseUrl+API.upLoad)
                .params(params)
                .addFile("uploadify",name,file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        uploadFailed("网络错误");
                    }

                    @Override
                    public void onResponse(String response) {
                        UpDataBean upDataBean = JsonUtil.parseJsonToBean(response, UpDataBean.class);
                        // As with images and audio, only a 200 code feeds count and upStada.
                        if (Integer.parseInt(upDataBean.getResponseStat().getCode())==200){


                            count++;
                            upStada();



                        }else {

                            ToastUtil.showToast("上传失败请您重新上传");
                            pb_long.setVisibility(View.GONE);
                            tv_ok.setEnabled(true);
                            return;



                        }

                    }
                });

    }


    /**
     * Any result other than RESULT_OK leaves the selection unchanged. 10607 appends picker
     * results, 999 replaces everything and splits media by type, and 888 replaces the image list
     * after deletions in the preview.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            //照片选择的回调
            if (requestCode == 10607) {
                ArrayList<String> pick = data.getStringArrayListExtra("extra_string_array_list");
                // Picks are appended one by one. If the list passes nine, mFootCount is zeroed and
                // the method returns before the adapter is updated. For example, 4 images plus 3
                // picks give 7 entries and mFootCount 9 − 7 = 2.
                for (int i=0;i<pick.size();i++){
                    mFootData.add(pick.get(i));
                    if (mFootData.size() > 9) {
                        mFootCount = 0;
                        return;
                    }

                }
                mFootCount = 9 - mFootData.size();

                // The adapter receives only this pick's paths, not the whole list.
                imageAdapter.addData(pick);


            }
            //收集碎片回来
            if (requestCode==999){
                //清空多选视图
                imageAdapter.clearAdapter();
                mFootData.clear();

                ArrayList<String> news = data.getStringArrayListExtra("short");
                LogUtil.e("jihe","size"+news.size()+news.toString());

                for (int i = 0 ; i<news.size(); i++){
                    // MediaFile classifies each path by type. A later video or audio path
                    // overwrites an earlier one, so at most one of each is kept, and every other
                    // path is treated as an image.
                    if (MediaFile.isVideoFileType(news.get(i))){
                        fl_video.setVisibility(View.VISIBLE);

                        vidioPath = news.get(i);
                    }else if (MediaFile.isAudioFileType(news.get(i))){
                        rl_yuyin.setVisibility(View.VISIBLE);

                        audioPath = news.get(i);

                    }else {
                        mFootData.add(news.get(i));
                    }
                }

                // The slot count is recomputed from nine using the images alone.
                mFootCount = 9 - mFootData.size();

                // The adapter was cleared above, so it is refilled with the images alone.
                imageAdapter.addData((ArrayList<String>) mFootData);
            }
            ///在预览界面删除了图片
            if (requestCode==888){
                // The preview returns the remaining paths under "pre". The list and adapter are
                // replaced with them, and the slot count is recomputed as in the picker branch.
                ArrayList<String> pre = data.getStringArrayListExtra("pre");
                if (pre!=null){
                    //清空多选视图
                    imageAdapter.clearAdapter();
                    mFootData.clear();
                }
                for (int i = 0 ; i<pre.size(); i++){
                    mFootData.add(pre.get(i));
                    if (mFootData.size() > 9) {
                        mFootCount = 0;
                        return;
                    }
                }
                mFootCount = 9 - mFootData.size();
                imageAdapter.addData(pre);

            }
        }
    }

    /**
     * Posts the token, user id and the application's current lat/lng as JSON to queryGpsName. A
     * 200 response puts the returned address into tv_location, and parse or network failures are
     * only logged.
     */
    private void getLocation() {
        OkHttpUtils.postString().mediaType(API.type).url(API.baseUrl + API.queryGpsName)
                .content(new Gson().toJson(new QueryGpsNameBean(MyApplication.tokenId, SpUtil.get("user_id", ""), "1", "1", "" + MyApplication.lat, "" + MyApplication.lng))).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        LogUtil.e("onError", e.toString());
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            UserLocationBean addressBean = JsonUtil.parseJsonToBean(response, UserLocationBean.class);
                            String message = addressBean.getResponseStat().getCode();
                            if (Integer.parseInt(message) == 200) {
                                //解析的数据
                                try {
                                    tv_location.setText(addressBean.getData().getAddress());
                                } catch (Exception e) {

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


    }
    /**
     * Ends a failed upload: shows the text, hides the spinner and enables confirm again.
     */
    private void uploadFailed(String text) {
        ToastUtil.showToast(text);
        pb_long.setVisibility(View.GONE);
        tv_ok.setEnabled(true);
    }

    /**
     * Called after each successful file upload; it posts the record only when count equals
     * upCount.
     */
    private void upStada(){
        LogUtil.e("upCount",String.valueOf(upCount));
        LogUtil.e("count",String.valueOf(count));
        if (upCount==count){
            uploadServer();

        }


    }
    /**
     * Builds the file list for the footprint record and posts it, together with the text,
     * coordinates, address, date and a tag, to userFoot_add.
     */
    private void uploadServer() {
        // The gate holds both for a text-only post, where both values are zero, and after all
        // uploads, since count also includes audio and video.
        if (count>=mFootData.size()){
            int k=0;
            if (!TextUtils.isEmpty(audioPath)){
                k++;
            }
            if (!TextUtils.isEmpty(vidioPath)){
                k++;
                }

            // Images come first, then audio, then video. For example, three images plus audio and
            // video give k = 2 and five slots, with audio at index 3 and video at 4; with video
            // only, k is 1 and the video takes index 3.
            UploadData[]datas=new UploadData[mName.size()+k];
            for (int i=0;i<mName.size();i++){
                UploadData data = new UploadData();
                data.setFileSize("0");
                data.setFileType("1");
                data.setFileName(mName.get(i));
                data.setVedioHeadImg("");
                data.setIsSource("1");
                datas[i]=data;

            }
            if (!TextUtils.isEmpty(audioPath)){
                UploadData data = new UploadData();
                // The audio entry's fileSize carries MyApplication.getTime(), while image and
                // video entries send "0".
                data.setFileSize(String.valueOf(MyApplication.getTime()));
                data.setFileType("2");
                data.setFileName(audioName);
                data.setVedioHeadImg("");
                // Only image entries are marked isSource "1"; audio and video send "0".
                data.setIsSource("0");
                datas[mName.size()]=data;
            }
            if (!TextUtils.isEmpty(vidioPath)){
                UploadData data = new UploadData();
                data.setFileSize("0");
                data.setFileType("3");
                data.setIsSource("0");
                data.setFileName(vedioName);
                data.setVedioHeadImg(picname);
                if (k==1) {
                    datas[mName.size() ] = data;
                }else {
                    datas[mName.size() + 1] = data;
                }
            }
            // The tag is the MD5 of the user id followed by today's short date string.
            String  tag= Md5Util.getMd5(SpUtil.get("user_id", "")+DateUtil.getStringDateShort());
            String s = new Gson().toJson(new FootAddBean(MyApplication.tokenId,SpUtil.get("user_id", "")
                    , "1", "2.0", et_addcontent.getText().toString(),""+MyApplication.lat,""+MyApplication.lng, tv_location.getText()
                    .toString(), DateUtil.getStringDateShort()
                    ,datas,tag, null, null));

            OkHttpUtils.postString().mediaType(API.type).url(API.baseUrl + API.userFoot_add)
                    .content(s).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    ToastUtil.showToast("网络错误");
                    pb_long.setVisibility(View.GONE);
                    tv_ok.setEnabled(true);
                }

                @Override
                public void onResponse(String response) {
                    // The progress bar is hidden on every response. A null parse result or a
                    // non-200 code shows a toast and re-enables confirm so the user can retry.
                    pb_long.setVisibility(View.GONE);
                    FootResultData footResultData = JsonUtil.parseJsonToBean(response, FootResultData.class);
                    LogUtil.e("response",response);
                    if (footResultData==null){
                        ToastUtil.showToast("上传失败，请稍后...");
                        tv_ok.setEnabled(true);
                    }else if (Integer.parseInt(footResultData.getResponseStat().getCode())==200){
                        tv_ok.setEnabled(true);
                        LogUtil.e("stada","上传成功");


                        tv_ok.setEnabled(true);
                        // The media paths are cleared only if their containers are visible, which
                        // the 999 result sets whenever it stores a path. Names, grid and text are
                        // then reset before opening MainActivity and closing this screen.
                        if (fl_video.getVisibility()==View.VISIBLE){
                            vidioPath="";
                            vedioName="";

                        }
                        if (rl_yuyin.getVisibility()==View.VISIBLE){
                            audioPath="";
                            audioName="";
                        }
                        mName.clear();
                        imageAdapter.clearAdapter();
                        et_addcontent.setText("");
                        startActivity(new Intent(LongPressFootActivty.this, MainActivity.class));
                        finish();
                    }
                    else {
                        ToastUtil.showToast("网络错误");
                        tv_ok.setEnabled(true);
                    }


                }
            });



        }




    }

    @Override
    public void onItemClick(View view, int postion) {
        // Opens the preview on the tapped image with the whole list; deletions made there come
        // back under request code 888.
        Intent intent = new Intent(LongPressFootActivty.this,PreViewAcitity.class);
        intent.putExtra("long",true);
        intent.putStringArrayListExtra("data", (ArrayList<String>) mFootData);
        intent.putExtra("select",postion);
        MyApplication.CountNum=mFootData.size();
        startActivityForResult(intent, 888);
    }

    @Override
    public void onItemLongClick(View view, int postion) {

    }

    @Override
    public void onItemSubViewClick(View view, int postion) {

    }
    /**
     * Created with the default constructor, so it handles messages on the thread that created the
     * activity. Each tick adds one second. When time equals MyApplication.time it stops the
     * service and restores the idle icon; otherwise it schedules the next tick.
     */
    private Handler longHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==11){
                time++;
                if (time==MyApplication.time){
                    play=false;
                    stopservice();
                    ib_long_anim.clearAnimation();
                    ri_long_con.setBackgroundResource(R.mipmap.caidezuji_yuyin_n);
                    ib_long_anim.setImageResource(R.mipmap.icon_yuyin);
                    time=0;
                }else {
                    longHandler.sendEmptyMessageDelayed(11,1000);
                }

            }
        }
    };
    /**
     * Seconds elapsed in the current audio playback, advanced by longHandler and reset to zero
     * whenever playback stops.
     */
    private int time=0;
    /**
     * Stops PlayerService with the same intent that started it. audio is non-null here because
     * every caller runs only while play is true, and play is set only after audio is assigned.
     */
    private void stopservice() {
        audio.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        stopService(audio);
    }

}
