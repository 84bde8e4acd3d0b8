package com.renvitix.lvcheng.preview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.utils.CommonUtils;
import com.renvitix.lvcheng.common.view.AlertDialog;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.Repository;
import com.nostra13.universalimageloader.core.ImageLoader;

import fm.jiecao.jcvideoplayer_lib.JCFullScreenActivity;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;

public class VideoActivity extends BaseActivity implements View.OnClickListener {

    private TextView btn_delete;
    private ImageView iv_video;
    private ImageButton ib_preview;
    private TextView ib_play;
    private TextView ib_back;
    private MediaController mediaco;
    private String path;
    private TextView tv_right_title;


    /**
     * Cover image URL from the "tou" extra; when it is empty, delete also removes the file from
     * disk.
     */
    private String iamgeTou;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }



    private void initView() {
        setContentView(R.layout.activity_video);
        iv_video = (ImageView) findViewById(R.id.iv_video_icon);
        btn_delete = (TextView) findViewById(R.id.tv_buttom_delect);
        ib_back = (TextView) findViewById(R.id.tv_buttom_back);
        ib_play = (TextView) findViewById(R.id.tv_buttom_play);
        tv_right_title = (TextView) findViewById(R.id.tv_right_title);
        ib_preview = (ImageButton) findViewById(R.id.ib_video_preview);
        setTitleBtn("视频预览");
        tv_right_title.setVisibility(View.GONE);
    }

    private void initData() {
        mediaco = new MediaController(this);

        ib_preview.setOnClickListener(this);
        ib_back.setOnClickListener(this);
        ib_play.setOnClickListener(this);
        path = getIntent().getStringExtra(Repository.FOOTMARK_VIDEO_PATH);
        iamgeTou =  getIntent().getStringExtra("tou");
        btn_delete.setOnClickListener(this);
        // A remote video is not read here; only its cover, if one was given, is loaded.
        if (path.contains(API.imgBaseUrl)) {

            if (!TextUtils.isEmpty(iamgeTou)) {
                ImageLoader.getInstance().displayImage(iamgeTou, iv_video);
            }
        }else{
            // getFrameAtTime() with no time lets the retriever pick the frame; the retriever is
            // released before the bitmap is shown.
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            media.setDataSource(path);
            Bitmap bitmap = media.getFrameAtTime();
            CommonUtils.releaseRetriever(media);
            iv_video.setImageBitmap(bitmap);
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

        case R.id.ib_video_preview:
            if (!path.contains(API.imgBaseUrl)) {
                JCFullScreenActivity.startActivity(this, "file://" +path, JCVideoPlayerStandard.class, "视频预览");
            }else{
                JCFullScreenActivity.startActivity(this, path, JCVideoPlayerStandard.class, "视频预览");
            }
            break;
        case R.id.tv_buttom_back:
            finish();
            break;

        case R.id.tv_buttom_play:
            // The bottom play button does the same as the preview icon but skips an empty path.
            if (!TextUtils.isEmpty(path)) {
                if (!path.contains(API.imgBaseUrl)) {
                    JCFullScreenActivity.startActivity(this, "file://" +path, JCVideoPlayerStandard.class, "视频预览");
                }else{
                    JCFullScreenActivity.startActivity(this, path, JCVideoPlayerStandard.class, "视频预览");
                }
            }
            break;

        case R.id.tv_buttom_delect:

           new AlertDialog(this).builder().setTitle("删除视频").setCancelable(false).setMsg("是否删除视频")
                   .setPositiveButton("确认", new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                          
                           // Only a video without a cover URL is deleted from disk; either way the
                           // path is returned with RESULT_OK and the screen closes.
                           if (TextUtils.isEmpty(iamgeTou)) {

                               File file = new File(path);
                               file.delete();
                           }

                           
                           Intent intent = new Intent();
                           intent.putExtra(Repository.FOOTMARK_VIDEO_PATH, path);
                           setResult(RESULT_OK, intent);
                           finish();
                       }
                   }).setNegativeButton("取消", new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                       }
                   }).show();
            
           break;
        }
    }

}
