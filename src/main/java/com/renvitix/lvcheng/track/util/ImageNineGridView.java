/*
 * Renders up to nine media entries in a grid layout and opens the matching viewer when a cell is
 * tapped. fill inflates the cells once and collects each cell's views into arrays indexed by cell
 * position. render then walks the ImageGrid list, shows a picture and an audio or video overlay
 * for each entry, and keeps a copy of the list plus per-type URL lists. The cell click listeners
 * set in fill read that copy at click time and route through selectOpen to the image gallery or
 * the full-screen video player, so render must have run before any cell is tapped.
 */
package com.renvitix.lvcheng.track.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.DataRepository;
import com.renvitix.lvcheng.common.utils.LogUtil;
import com.renvitix.lvcheng.common.utils.TimeUtil;
import com.renvitix.lvcheng.repository.ImageLoaderConfig;
import com.renvitix.lvcheng.track.GridFootMusicActivity;
import com.kymjs.gallery.KJGalleryActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import fm.jiecao.jcvideoplayer_lib.JCFullScreenActivity;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * The grid's data type is the whole list of ImageGrid entries, rendered in one call.
 */
public class ImageNineGridView extends AbstractNineGridLayout<List<ImageGrid>> {
    /**
     * One slot per inflated cell; index i matches the i-th item passed to render.
     */
    private ImageView[] imageViews;
    private View[] voicetimeViews;
    private View[] videotimeViews;
    private View[] start_timeViews;
    private View[] grid_starts;
    private List<String> mList;
    private List<String> allmList;
    private TextView tv_time;
    private TextView tv_start;
    /**
     * Copy of the list last given to render; click handlers index into it when tapped, not when
     * they are set up.
     */
    private List<ImageGrid> imagesList;
    /**
     * Holds the file size of the last voice entry seen by render.
     */
    private String totalSize = "0";
    private boolean flag = false;
    Timer timer;
    int j = 0;
    int dNum = 0;
    private MediaPlayer mediaPlayer;

    /**
     * Snapshot of image URLs built on the most recent image tap and returned by getItemFoot.
     */
    String[] arr;
    int imgSize;

    public ImageNineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void fill() {
        // Cells must exist before findInChildren collects them, and setOnImageClickListener needs
        // imageViews filled, so this order is required. The listener setup indexes cells 0 to 8,
        // so the layout must yield at least nine.
        fill(R.layout.item_image_grid);
        imageViews = findInChildren(R.id.image, ImageView.class);
        voicetimeViews = findInChildren(R.id.voice_time, View.class);
        videotimeViews = findInChildren(R.id.video_time, View.class);
        start_timeViews = findInChildren(R.id.voice_time_start, View.class);
        grid_starts = findInChildren(R.id.grid_start, ImageView.class);
        LogUtil.e("fill", "qwerqwerqwerqwer");
        setOnImageClickListener();
    }

    private List<String> imgList;
    private List<String> voiceList;
    private List<String> videoList;

    @Override
    public void render(final List<ImageGrid> images) {
        // Fresh lists on every call, so nothing from an earlier render reaches the click handlers
        // or the gallery.
        imagesList = new ArrayList<ImageGrid>();
        mList = new ArrayList<String>();
        allmList = new ArrayList<String>();
        imagesList.addAll(images);
        final int gridSize = images.size();
        setDisplayCount(gridSize);
        List<String> urlList = new ArrayList<String>();
        imgList = new ArrayList<String>();
        voiceList = new ArrayList<String>();
        videoList = new ArrayList<String>();
        // Counts image entries only and gives each image cell a 1-based tag; for fileTypes [3, 1,
        // 1], cells 1 and 2 get tags 1 and 2.
        int j = 0;
        for (int i = 0; i < images.size(); i++) {
            // fileType must be numeric text. Values other than 1, 2 and 3 skip all overlay
            // handling but still have their url loaded below.
            switch (Integer.parseInt(images.get(i).getFileType())) {
                case 1:
                    j = j + 1;
                    imgList.add(images.get(i).getUrl());
                    imageViews[i].setTag(j);
                    voicetimeViews[i].setVisibility(View.GONE);
                    videotimeViews[i].setVisibility(View.GONE);
                    grid_starts[i].setVisibility(View.GONE);
                    start_timeViews[i].setVisibility(View.GONE);
                    String imgUrl = images.get(i).getUrl();
                    ImageLoader.getInstance().displayImage(imgUrl, imageViews[i], ImageLoaderConfig.options);
                    break;
                case 2:
                    voiceList.add(images.get(i).getUrl());
                    videotimeViews[i].setVisibility(View.GONE);
                    voicetimeViews[i].setVisibility(View.GONE);
                    tv_time = (TextView) voicetimeViews[i];
                    tv_start = (TextView) start_timeViews[i];
                    ImageView grid_start = (ImageView) grid_starts[i];

                    grid_start.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    tv_time.setBackgroundResource(R.color.grid_voice);

                    tv_time.setVisibility(View.GONE);
                    tv_start.setVisibility(View.GONE);
                    grid_start.setVisibility(View.VISIBLE);
                    // Voice cells show an audio icon over the cell; tapping that icon, not the
                    // cell, opens GridFootMusicActivity.
                    grid_start.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.audio_icon));
                    totalSize = images.get(i).getFileSize();
                    // fileSize is read as seconds; a null or non-numeric value throws
                    // NumberFormatException here and stops the rest of the loop.
                    tv_time.setText("声音 " + TimeUtil.secToTime(Integer.parseInt(totalSize)));
                    final int finalI = i;
                    int currentVersion = Integer.valueOf(Build.VERSION.SDK).intValue();
                    grid_start.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getContext(), GridFootMusicActivity.class);
                            // The whole entry travels as a Serializable extra under "footInfo";
                            // images is the caller's list, captured by the listener.
                            intent.putExtra("footInfo", images.get(finalI));
                            getContext().startActivity(intent);
                        }
                    });

                    // Decodes the image file at DataRepository.userHead as the cell picture,
                    // falling back to default_image when decoding yields null.
                    Bitmap userHead = BitmapFactory.decodeFile(DataRepository.userHead);
                    if (userHead != null) {
                        imageViews[i].setImageBitmap(userHead);
                    }
                    else {
                        Bitmap defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_image);
                        imageViews[i].setImageBitmap(defaultBitmap);
                    }
                    break;
                case 3:
                    videoList.add(images.get(i).getUrl());
                    voicetimeViews[i].setVisibility(View.GONE);
                    videotimeViews[i].setVisibility(View.GONE);
                    start_timeViews[i].setVisibility(View.GONE);
                    ImageView grid_v_start = (ImageView) grid_starts[i];
                    grid_v_start.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    grid_v_start.setVisibility(View.VISIBLE);
                    grid_v_start.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.video_icon));

                    TextView video = (TextView) videotimeViews[i];
                    video.setVisibility(View.GONE);
                    video.setBackgroundResource(R.color.grid_video);
                    // A null fileSize leaves the duration label untouched; non-numeric text still
                    // throws.
                    if(images.get(i).getFileSize() != null) {
                        video.setText("视频 "+TimeUtil.secToTime(Integer.parseInt(images.get(i).getFileSize())));
                    }
                    final int finalv = i;

                    grid_v_start.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if(images.get(finalv).isIdBdata()== true) {
                                // Plays videoFileUrl, not url, with gpsFootName as the player
                                // title, reading the copy held in imagesList.
                                JCFullScreenActivity.startActivity(getContext(), imagesList.get(finalv).getVideoFileUrl()
                                        , JCVideoPlayerStandard.class, imagesList.get(finalv).getGpsFootName());
                            }
                            else {
                                JCFullScreenActivity.startActivity(getContext(), imagesList.get(finalv).getVideoFileUrl()
                                        , JCVideoPlayerStandard.class, imagesList.get(finalv).getGpsFootName());
                            }
                        }
                    });

                    String videoUrl = images.get(i).getUrl();
                    ImageLoader.getInstance().displayImage(videoUrl, imageViews[i], ImageLoaderConfig.options);
                    break;
            }
            // Every cell also has its url requested through ImageLoader, whatever its type,
            // including voice cells that just received a local bitmap.
            String voiceUrl = images.get(i).getUrl();
            LogUtil.e("URLSTRIN === ", voiceUrl);
            ImageLoader.getInstance().displayImage(voiceUrl, imageViews[i], ImageLoaderConfig.options);
        }
    }

    /**
     * Each listener passes its own cell index, plus that entry's url and fileType, to selectOpen.
     * The entry is looked up at tap time, so the latest render must hold at least n+1 items for
     * cell n.
     */
    public void setOnImageClickListener() {
        //设置onclick监听
        imageViews[0].setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String url = imagesList.get(0).getUrl();
                selectOpen(url, Integer.parseInt(imagesList.get(0).getFileType()),0);
            }
        });
        imageViews[1].setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String url = imagesList.get(1).getUrl();
                selectOpen(url, Integer.parseInt(imagesList.get(1).getFileType()),1);
            }
        });
        imageViews[2].setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String url = imagesList.get(2).getUrl();
                selectOpen(url, Integer.parseInt(imagesList.get(2).getFileType()),2);
            }
        });
        imageViews[3].setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String url = imagesList.get(3).getUrl();
                selectOpen(url, Integer.parseInt(imagesList.get(3).getFileType()),3);
            }
        });
        imageViews[4].setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String url = imagesList.get(4).getUrl();
                selectOpen(url, Integer.parseInt(imagesList.get(4).getFileType()),4);
            }
        });
        imageViews[5].setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String url = imagesList.get(5).getUrl();
                selectOpen(url, Integer.parseInt(imagesList.get(5).getFileType()),5);
            }
        });
        imageViews[6].setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String url = imagesList.get(6).getUrl();
                selectOpen(url, Integer.parseInt(imagesList.get(6).getFileType()),6);
            }
        });
        imageViews[7].setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String url = imagesList.get(7).getUrl();
                selectOpen(url, Integer.parseInt(imagesList.get(7).getFileType()),7);
            }
        });
        imageViews[8].setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String url = imagesList.get(8).getUrl();
                selectOpen(url, Integer.parseInt(imagesList.get(8).getFileType()),8);
            }
        });
    }

    /**
     * marker is the entry's fileType. A value of 1 opens the gallery over all image URLs, 3 starts
     * the video player for the entry at position, and any other value, including voice, does
     * nothing here.
     */
    void selectOpen(String url, int marker, int position){
        switch (marker) {
            case 1:
                int j = 0;
                // Finds the first slot whose text equals url. With imgList [a, b, c], tapping b
                // gives j = 1; duplicate URLs resolve to the first match, and no match leaves j at
                // 0.
                for (int i = 0; i < imgList.size(); i++) {
                    if(url.equals(imgList.get(i))) {
                        j = i;
                        break;
                    }
                }
                imgSize = imgList.size();
                // arr is kept in the field so getItemFoot can return the list shown in the
                // gallery.
                arr = imgList.toArray(new String[imgSize]);
                KJGalleryActivity.toGallery(getContext(), j, arr);
                break;
            case 3:
                if(imagesList.get(position).isIdBdata()== true) {
                    JCFullScreenActivity.startActivity(getContext(), imagesList.get(position).getVideoFileUrl()
                            , JCVideoPlayerStandard.class, imagesList.get(position).getGpsFootName());
                }
                else {
                    JCFullScreenActivity.startActivity(getContext(), imagesList.get(position).getVideoFileUrl()
                            , JCVideoPlayerStandard.class, imagesList.get(position).getGpsFootName());
                }
                break;

            default:
                break;
        }
    }

    /**
     * Returns the image URLs from the last image tap, or null when no image has been tapped yet or
     * the list was empty.
     */
    public String[] getItemFoot(){
        if (arr != null && arr.length > 0) {
            return arr;
        }
        else {
            return null;
        }
    }

    /**
     * Opens an asset by name and decodes it. Returns null when the asset cannot be opened or the
     * data does not decode.
     */
    private Bitmap getBitmapFromAsset(Context context,String strName){
        AssetManager assets = context.getAssets();
        InputStream istr;
        Bitmap bitmap = null;
        try {
            istr = assets.open(strName);
            bitmap = BitmapFactory.decodeStream(istr);

        } catch (IOException e) {
        }
        return bitmap;
    }

    /**
     * Returns the text after the last '/', or the whole string when there is none, since
     * lastIndexOf then gives -1; "a/b/c.jpg" gives "c.jpg".
     */
    private String getLastString(String url) {
        int index = url.lastIndexOf("/");
        String newString = url.substring(index + 1);
        System.out.println(newString);
        return newString;
    }

}
