/*
 * Binds footprint entries to rows of a RecyclerView. Each row shows a place name, a time and text,
 * and lays out its uploads as a video cover, a lead image with an image grid, and a voice clip
 * bar, depending on which file types the upload list holds. onBindViewHolder sorts the uploads
 * into the adapter-wide imgList, voiceList and videoList fields, copies them onto the bean, then
 * picks one of the layout branches. Voice playback goes through MediaManage on a thread stored in
 * the shared thread field, and ispaly, oldP and playingHolder track the playing row across all
 * rows. The share, more and add actions post Messages to the Handler given to the constructor.
 */
package com.renvitix.lvcheng.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvitix.lvcheng.track.view.FamiliarRecyclerView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.track.FootPrintReturnBean;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.app.MyApplication;
import com.renvitix.lvcheng.interf.MeTreadFootListView;
import com.renvitix.lvcheng.track.util.GoodsAnimUtil;
import com.renvitix.lvcheng.common.utils.LogUtil;
import com.renvitix.lvcheng.track.util.MediaManage;
import com.renvitix.lvcheng.mine.talent.util.TimeUtils;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.kymjs.gallery.KJGalleryActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import fm.jiecao.jcvideoplayer_lib.JCFullScreenActivity;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class MyFootprint_Adapter extends RecyclerView.Adapter<MyFootprint_Adapter.MyViewHolder> {

    /**
     * Rebuilt empty at the start of every bind. It is filled only in the no-video branch with more
     * than one image, where it goes to the grid adapter as its second list.
     */
    private List<String> AllImglist = new ArrayList<>();

    MediaPlayer mPlayer;

    AnimationDrawable animation;

    /**
     * The adapter's own copy of the entries. The constructor and setAllData fill it with addAll,
     * so later changes to a caller's list reach the screen only through setAllData.
     */
    private List<FootPrintReturnBean.DataBean> list = new ArrayList<>();

    /**
     * Counter label outside the list. EndAnim parses its text as an integer and adds one after
     * each add animation.
     */
    private TextView tv_cuan_file;
    private Activity mActivity;

    private MeTreadFootListView meTreadFootListView;

    private Context mContext;
    /**
     * Holds whichever grid adapter was created last. Each row's grid keeps its own adapter through
     * setAdapter.
     */
    private MyFootprint_ImgItem_Adapter myFootprint_imgItem_adapter ;
    GifImageView voice_gif;
    boolean flag = true;
    /**
     * One playback thread shared by all rows. Each voice tap builds a new one and overwrites this
     * field, and the video click and the same-row stop path interrupt it when alive and set it to
     * null.
     */
    Thread thread ;
    /**
     * Holder of the row whose voice button was tapped last. resetPlayingRow restores its icons
     * when a different row starts.
     */
    private MyViewHolder playingHolder;
    /**
     * Adapter-wide playing flag. It is set true when a thread starts, and false on a same-row
     * stop, on a video click or in the completion callback.
     */
    boolean ispaly = false;
    /**
     * Position of the last tapped voice row. Because it starts at 0, a first tap on row 0 takes
     * the toggle path while a first tap on any other row takes the switch-row path; both start
     * playback because ispaly is false.
     */
    int oldP = 0;
    GifImageView switch_gif ;
    ImageView voiceImg ;
    ImageView imgSwitch ;
    FamiliarRecyclerView mRecyclerView ;
    /**
     * Receives the row actions as Messages with what set to 200, 300 or 600 and the entry in obj.
     */
    private Handler mHandler;
    AnimationDrawable animDrawable;
        /**
         * Scratch values recomputed before each grid setup or gallery launch: imgSize is the
         * entry's URL count, and arr holds those URLs as an array.
         */
        int imgSize ;
       MyViewHolder mholder ;
    String[] arr = {} ;
    /**
     * mActivity and mContext end up as the same object. The entries are copied into the adapter's
     * own list rather than kept by reference.
     */
    public MyFootprint_Adapter(Activity activity, TextView tvCuanFile, MediaPlayer mPlayer,
                               MeTreadFootListView meTreadFootListView, List<FootPrintReturnBean.DataBean> mlist
            ,Handler mHandler) {
        this.mActivity = activity;
        this.mContext = activity;
        this.tv_cuan_file = tvCuanFile;
        this.mPlayer = mPlayer;
        this.meTreadFootListView = meTreadFootListView;
        list.addAll(mlist);
        this.mHandler = mHandler;
    }

    /**
     * Puts the row that was playing back to its stopped icons when another row starts.
     */
    private void resetPlayingRow(MyViewHolder holder) {
        // Does nothing when the same holder is tapped again, because its icons were set to playing
        // just before the call. It also does nothing when no row has played yet.
        if (playingHolder != null && playingHolder != holder && playingHolder.iv_voice_anim != null) {
            playingHolder.iv_voice_anim.setImageResource(R.mipmap.voice_3);
            playingHolder.ib_voice_switch.setImageResource(R.mipmap.caidezuji_yuyin_n);
        }
    }

    /**
     * Replaces every entry and rebinds all rows, which also refreshes the positions captured by
     * the click listeners.
     */
    public void setAllData(List<FootPrintReturnBean.DataBean> mList) {
        list.clear();
        list.addAll(mList);
        notifyDataSetChanged();
    }

    /**
     * Every row comes from item_view_linear. The newest holder is also kept in mholder.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
           mholder = new MyViewHolder(LayoutInflater.from(mContext).inflate(
                    R.layout.item_view_linear, null));
        return mholder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Null and empty names both clear the label, so a recycled row never keeps another entry's
        // name.
        if (list.get(position).getGpsName() != null && !"".equals(list.get(position).getGpsName())) {
            holder.tv_mpsName.setText(list.get(position).getGpsName());
        } else {
            holder.tv_mpsName.setText("");
        }

        if (list.get(position).getPubTime() != null && !"".equals(list.get(position).getPubTime())) {
            holder.tv_time.setText(list.get(position).getPubTime());
        } else {
            holder.tv_time.setText("");
        }

        // Missing text hides the view instead of clearing it, so an entry without text takes no
        // space.
        if (list.get(position).getText() != null && !"".equals(list.get(position).getText())) {
            holder.tv_text.setVisibility(View.VISIBLE);
            holder.tv_text.setText(list.get(position).getText());
        } else {
            holder.tv_text.setVisibility(View.GONE);
        }

        AllImglist = new ArrayList<>();

        // Rows with a null or empty upload list skip all media handling and fall to the last else,
        // which hides every media view.
        if (list.get(position).getUploadData() != null && list.get(position).getUploadData().size() > 0) {
            List<String> imgUrlList = new ArrayList<String>();
            // These three lists are adapter fields, not locals. They are replaced on each bind
            // that has uploads, so code that reads them later sees what the most recent such bind
            // left there.
            imgList = new ArrayList<FootPrintReturnBean.DataBean.UploadDataBean>();
            voiceList = new ArrayList<FootPrintReturnBean.DataBean.UploadDataBean>();
            videoList = new ArrayList<FootPrintReturnBean.DataBean.UploadDataBean>();
            for (int i = 0; i < list.get(position).getUploadData().size(); i++) {

        LogUtil.e("======LIST=====", list.get(position).getUploadData().toString());

                // fileType is parsed as an integer, so a null or non-numeric value throws
                // NumberFormatException. Any value other than the three listed matches no case,
                // and that upload is ignored.
                switch (Integer.parseInt(list.get(position).getUploadData().get(i).getFileType())) {
                    //1 图片 2 语音 3 视频
                    case 1:
                        // Grid URLs use the 480 image name, while the lead image in the no-video
                        // branch uses the 1280 name.
                        imgUrlList.add(API.imgBaseUrl + list.get(position).getUploadData().get(i).getImgName480());
                        imgList.add(list.get(position).getUploadData().get(i));
                           Log.e("TAG", "onBindViewHolder:=== "+ imgUrlList.size() );
                        break;
                    case 2:
                        voiceList.add(list.get(position).getUploadData().get(i));
                        break;
                    case 3:
                        videoList.add(list.get(position).getUploadData().get(i));
                        break;

                }
            }

            // Lists are set on the bean only when they are non-empty, so an empty category leaves
            // the bean's earlier value in place. The click handlers and the grid read the bean's
            // lists by position.
            if (videoList != null && videoList.size() > 0) {
                list.get(position).setVideoList(videoList);
            }

            if (voiceList != null && voiceList.size() > 0) {
                list.get(position).setVoiceList(voiceList);
            }

            if (imgList != null && imgList.size() > 0) {
                list.get(position).setImageList(imgList);
                list.get(position).setImageURLList(imgUrlList);
            }

            // Video takes priority. When any video is present, the lead area shows the first
            // video's cover and the image grid, if there is one, sits below it; the first image is
            // never shown large here.
            if (videoList != null && videoList.size() > 0) {
                holder.photo.setVisibility(View.VISIBLE);
                holder.iv_big_image.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(API.imgBaseUrl+videoList.get(0).getVedioHeadImg(),
                        holder.iv_big_image, MyApplication.getOptions());
                holder.shipin_image.setVisibility(View.VISIBLE);
                holder.iv_big_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            // The global audio service, if flagged as playing, is stopped before
                            // the full-screen player opens.
                            stopGlobalVideo();
                        // Only the first video is opened, with its URL built from imgBaseUrl and
                        // the row's place name passed along.
                        JCFullScreenActivity.startActivity(mActivity, API.imgBaseUrl+
                                        list.get(position).getVideoList().get(0).getFileName(),
                                JCVideoPlayerStandard.class, list.get(position).getGpsName());

                        // Because thread is shared, this stops whichever row's clip is running,
                        // but the icons reset are those of this row's holder. When thread is null,
                        // nothing is released.
                        if(thread!=null){
                            if(thread.isAlive()){
                                thread.interrupt();
                                thread = null ;
                            }
                            MediaManage.release();
                            ispaly = false ;
                            holder.iv_voice_anim.setImageResource(R.mipmap.voice_3);
                            holder.ib_voice_switch.setImageResource(R.mipmap.caidezuji_yuyin_n);
                        }


                    }
                });


                // Inside the video branch, a voice upload adds the player bar. Its tap handler is
                // identical to the ones in the other two branches.
                if (voiceList != null && voiceList.size() > 0) {
                    holder.voiceLayout.setVisibility(View.VISIBLE);
                    // fileSize is read as a whole number of seconds and formatted by
                    // TimeUtils.secToTime. A null or empty value clears the label. A non-numeric
                    // value throws.
                    if (list.get(position).getVoiceList().get(0).getFileSize() != null &&
                            !"".equals(list.get(position).getVoiceList().get(0).getFileSize())) {
                        holder.tv_voice_time.setText(TimeUtils.secToTime(Integer.parseInt(
                                list.get(position).getVoiceList().get(0).getFileSize())));
                    } else {
                        holder.tv_voice_time.setText("");
                    }

                    // A tap first restores this row's icons, looks up the animation view again,
                    // switches both icons to the playing state and starts the frame animation. It
                    // then decides: a tap on the same row as last time toggles play and stop, and
                    // a tap on another row resets the previous row's icons and starts a fresh
                    // thread.
                    holder.ib_voice_switch.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // iv_voice_anim is nulled here and found again just below, so it is
                            // non-null by the time it is used.
                            if (holder.iv_voice_anim != null) {
                                holder.iv_voice_anim.setImageResource(R.mipmap.voice_3);
                                holder.ib_voice_switch.setImageResource(R.mipmap.caidezuji_yuyin_n);
                                holder.iv_voice_anim = null;
                            }

                            holder.iv_voice_anim = (GifImageView) holder.itemView.findViewById(R.id.id_voice_myFoot);

                            holder.iv_voice_anim.setImageResource(R.drawable.voice_play);
                            holder.ib_voice_switch.setImageResource(R.mipmap.caidezuji_yuyin_y);
                            stopGlobalVideo();

                            // The cast needs the voice_play drawable just set to be an
                            // AnimationDrawable, otherwise it throws ClassCastException.
                            AnimationDrawable anim = (AnimationDrawable) holder.iv_voice_anim.getDrawable();
                            anim.start();

                            // The URL comes from the first voice upload only; any further voice
                            // uploads in the entry are not played.
                            final String vUrl = API.imgBaseUrl + list.get(position).getVoiceList().get(0).getFileName();
                            // playSound runs on a new thread. Its completion callback restores the
                            // icons of the holder captured at bind time and clears ispaly.
                            thread = new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    MediaManage.playSound(vUrl, new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            holder.iv_voice_anim.setImageResource(R.mipmap.voice_3);
                                            holder.ib_voice_switch.setImageResource(R.mipmap.caidezuji_yuyin_n);
                                            ispaly = false;
                                        }
                                    });
                                }
                            };
                            // Worked example: with oldP at 0, tapping row 2 takes the switch path,
                            // starts playback and sets oldP to 2. Tapping row 2 again finds ispaly
                            // true, so MediaManage is released and the icons and animation are
                            // reset. A third tap finds ispaly false and starts playback again.
                            if (oldP == position) {


                                if (!ispaly) {
                                    thread.start();
                                   ispaly = true;
                                } else {
                                    if (thread.isAlive()) {
                                        thread.interrupt();
                                        thread = null;
                                    }
                                    MediaManage.release();
                                    ispaly = false;
                                    holder.iv_voice_anim.setImageResource(R.mipmap.voice_3);
                                    holder.ib_voice_switch.setImageResource(R.mipmap.caidezuji_yuyin_n);
                                    // Stops the animation fetched in this tap, the same one
                                    // started a few lines above.
                                    anim.stop();
                                }
                                oldP = position;

                            } else {
                                oldP = position;
                                // Only the previous row's icons are reset; this row's icons were
                                // already switched to playing above.
                                resetPlayingRow(holder);
                                if (thread.isAlive()) {
                                    thread.interrupt();
                                    thread = null;
                                }
                              // A new thread with the same URL and callback replaces the one built
                              // above, then starts.
                              thread = new Thread() {
                                    @Override
                                    public void run() {
                                        super.run();
                                        MediaManage.playSound(vUrl, new MediaPlayer.OnCompletionListener() {
                                            @Override
                                            public void onCompletion(MediaPlayer mp) {
                                                holder.iv_voice_anim.setImageResource(R.mipmap.voice_3);
                                                holder.ib_voice_switch.setImageResource(R.mipmap.caidezuji_yuyin_n);
                                                ispaly = false;
                                            }
                                        });
                                    }
                                };
                                thread.start();
                                ispaly = true;
                            }
                            // Recorded on every path, including stop, so the next tap on a
                            // different row resets this row's icons.
                            playingHolder = holder;


                        }
                    });

                    if (imgList != null && imgList.size() > 0) {
                        // The grid is looked up on each bind rather than held in the holder.
                        FamiliarRecyclerView recyclerView = (FamiliarRecyclerView) holder.itemView.findViewById(R.id.id_familiarRecyclerView);

                        recyclerView.setVisibility(View.VISIBLE);
                        // In the video branch, the bean's URL list is passed as both of the
                        // adapter's lists.
                        myFootprint_imgItem_adapter = new MyFootprint_ImgItem_Adapter(mContext,
                                list.get(position).getImageURLList(), list.get(position).getImageURLList());
                        recyclerView.setAdapter(myFootprint_imgItem_adapter);
                        imgSize = list.get(position).getImageURLList().size() ;
                        arr = new String[]{} ;
                        // toArray, given an array of exactly imgSize elements, fills that array
                        // and returns it.
                        arr = list.get(position).getImageURLList().toArray(new String[imgSize]);

                    }else {
                        FamiliarRecyclerView recyclerView = (FamiliarRecyclerView) holder.itemView.findViewById(R.id.id_familiarRecyclerView);
                        recyclerView.setVisibility(View.GONE);
                    }

                } else {
                    // Without voice, this video-branch grid also gets an item click listener that
                    // opens the gallery.
                    holder.voiceLayout.setVisibility(View.GONE);

                    if (imgList != null && imgList.size() > 0) {
                        FamiliarRecyclerView recyclerView = (FamiliarRecyclerView) holder.itemView.findViewById(R.id.id_familiarRecyclerView);

                        recyclerView.setVisibility(View.VISIBLE);
                        myFootprint_imgItem_adapter = new MyFootprint_ImgItem_Adapter(mContext,
                                list.get(position).getImageURLList(), list.get(position).getImageURLList());
                        recyclerView.setAdapter(myFootprint_imgItem_adapter);
                        imgSize = list.get(position).getImageURLList().size() ;
                        arr = new String[]{} ;
                        arr = list.get(position).getImageURLList().toArray(new String[imgSize]);

                        // Kept in a final local so a tap opens the gallery from this row's adapter
                        // rather than from whatever the shared field holds at tap time.
                        final MyFootprint_ImgItem_Adapter rowImgAdapter = myFootprint_imgItem_adapter;
                        recyclerView.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
                            @Override
                            public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {
                                // This position parameter is the tapped grid cell. It shadows the
                                // row position and becomes the gallery's start index.
                                KJGalleryActivity.toGallery(mContext, position, rowImgAdapter.getItemFoot());
                            }

                        });

                    } else {
                        FamiliarRecyclerView recyclerView = (FamiliarRecyclerView) holder.itemView.findViewById(R.id.id_familiarRecyclerView);
                        recyclerView.setVisibility(View.GONE);

                    }

                }
            } else {
                // Without video, the media views are hidden first and shown again only if there
                // are images, so a recycled row that showed a video starts clean.
                holder.photo.setVisibility(View.GONE);
                holder.shipin_image.setVisibility(View.GONE);
                holder.iv_big_image.setVisibility(View.GONE);

                if (imgList != null && imgList.size() > 0) {

                    holder.photo.setVisibility(View.VISIBLE);
                    holder.iv_big_image.setVisibility(View.VISIBLE);
                    // The lead image is the first image's 1280 version, and clicking it opens the
                    // gallery with all of the entry's 480 URLs.
                    ImageLoader.getInstance().displayImage(API.imgBaseUrl+imgList.get(0).getImgName1280(),
                                                holder.iv_big_image, MyApplication.getOptions());

                    holder.iv_big_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both branches build the same array from the bean and open the
                            // gallery with it, so one image and several images behave alike.
                            if (imgList.size() > 1) {
                                arr = new String[]{};
                                imgSize = list.get(position).getImageURLList().size();
                                arr = list.get(position).getImageURLList().toArray(new String[imgSize]);
                                KJGalleryActivity.toGallery(mContext, arr);
                            } else {
                              arr = new String[]{};
                                imgSize = list.get(position).getImageURLList().size();
                                arr = list.get(position).getImageURLList().toArray(new String[imgSize]);
                                KJGalleryActivity.toGallery(mContext, arr);
                            }
                        }
                    });

                    if (voiceList != null && voiceList.size() > 0) {
                        holder.voiceLayout.setVisibility(View.VISIBLE);
                        if (list.get(position).getVoiceList().get(0).getFileSize() != null &&
                                !"".equals(list.get(position).getVoiceList().get(0).getFileSize())) {
                            holder.tv_voice_time.setText(TimeUtils.secToTime(Integer.parseInt(
                                    list.get(position).getVoiceList().get(0).getFileSize())));
                        } else {
                            holder.tv_voice_time.setText("");
                        }

                        // Same tap logic as the video branch's voice button: same-row toggle,
                        // other-row switch, shared thread and flags.
                        holder.ib_voice_switch.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (holder.iv_voice_anim != null) {
                                    holder.iv_voice_anim.setImageResource(R.mipmap.voice_3);
                                    holder.ib_voice_switch.setImageResource(R.mipmap.caidezuji_yuyin_n);
                                    holder.iv_voice_anim = null;
                                }

                                holder.iv_voice_anim = (GifImageView) holder.itemView.findViewById(R.id.id_voice_myFoot);
                                holder.iv_voice_anim.setImageResource(R.drawable.voice_play);
                                holder.ib_voice_switch.setImageResource(R.mipmap.caidezuji_yuyin_y);
                                stopGlobalVideo();

                                AnimationDrawable anim = (AnimationDrawable) holder.iv_voice_anim.getDrawable();
                                anim.start();

                                final String vUrl = API.imgBaseUrl + list.get(position).getVoiceList().get(0).getFileName();
                                thread = new Thread() {
                                    @Override
                                    public void run() {
                                        super.run();
                                        MediaManage.playSound(vUrl, new MediaPlayer.OnCompletionListener() {
                                            @Override
                                            public void onCompletion(MediaPlayer mp) {
                                                holder.iv_voice_anim.setImageResource(R.mipmap.voice_3);
                                                holder.ib_voice_switch.setImageResource(R.mipmap.caidezuji_yuyin_n);
                                                ispaly = false;
                                            }
                                        });
                                    }
                                };
                                if (oldP == position) {


                                    if (!ispaly) {
                                        thread.start();
                                        ispaly = true;
                                    } else {
                                        if (thread.isAlive()) {
                                            thread.interrupt();
                                            thread = null;
                                        }

                                        MediaManage.release();
                                        ispaly = false;
                                        holder.iv_voice_anim.setImageResource(R.mipmap.voice_3);
                                        holder.ib_voice_switch.setImageResource(R.mipmap.caidezuji_yuyin_n);
                                        anim.stop();
                                    }
                                    oldP = position;

                                } else {
                                    oldP = position;
                                    resetPlayingRow(holder);
                                    if (thread.isAlive()) {
                                        thread.interrupt();
                                        thread = null;
                                    }
                                    thread = new Thread() {
                                        @Override
                                        public void run() {
                                            super.run();
                                            MediaManage.playSound(vUrl, new MediaPlayer.OnCompletionListener() {
                                                @Override
                                                public void onCompletion(MediaPlayer mp) {
                                                    holder.iv_voice_anim.setImageResource(R.mipmap.voice_3);
                                                    holder.ib_voice_switch.setImageResource(R.mipmap.caidezuji_yuyin_n);
                                                    ispaly = false;
                                                }
                                            });
                                        }
                                    };
                                    thread.start();
                                    ispaly = true;
                                }
                                playingHolder = holder;

                            }
                        });

                    } else {
                        holder.voiceLayout.setVisibility(View.GONE);
                    }

                    // With one image, only the lead image shows. With two or more, the grid shows
                    // too and includes the first image again.
                    if (imgList.size() > 1) {

                        FamiliarRecyclerView recyclerView = (FamiliarRecyclerView) holder.itemView.findViewById(R.id.id_familiarRecyclerView);
                        recyclerView.setVisibility(View.VISIBLE);

                        // AllImglist receives this row's URLs and goes to the grid adapter as its
                        // second list; the first list is the bean's own.
                        AllImglist.addAll(list.get(position).getImageURLList());


                        myFootprint_imgItem_adapter = new MyFootprint_ImgItem_Adapter(mContext,
                                list.get(position).getImageURLList(), AllImglist);
                        recyclerView.setAdapter(myFootprint_imgItem_adapter);

                    } else {
                             FamiliarRecyclerView recyclerView = (FamiliarRecyclerView) holder.itemView.findViewById(R.id.id_familiarRecyclerView);
                        recyclerView.setVisibility(View.GONE);
                    }

                } else {

                    // No video and no images: only the voice bar can show.
                    holder.photo.setVisibility(View.GONE);
                    holder.iv_big_image.setVisibility(View.GONE);
                    holder.shipin_image.setVisibility(View.GONE);
                    FamiliarRecyclerView recyclerView = (FamiliarRecyclerView) holder.itemView.findViewById(R.id.id_familiarRecyclerView);
                    recyclerView.setVisibility(View.GONE);

                    if (voiceList != null && voiceList.size() > 0) {
                        holder.voiceLayout.setVisibility(View.VISIBLE);

                        if (list.get(position).getVoiceList().get(0).getFileSize() != null &&
                                !"".equals(list.get(position).getVoiceList().get(0).getFileSize())) {
                            holder.tv_voice_time.setText(TimeUtils.secToTime(Integer.parseInt(
                                    list.get(position).getVoiceList().get(0).getFileSize())));
                        } else {
                            holder.tv_voice_time.setText("");
                        }
                        // Same tap logic again; the stop and switch paths touch the shared thread,
                        // ispaly, oldP and playingHolder used by the other branches.
                        holder.ib_voice_switch.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if (holder.iv_voice_anim != null) {
                                    holder.iv_voice_anim.setImageResource(R.mipmap.voice_3);
                                    holder.ib_voice_switch.setImageResource(R.mipmap.caidezuji_yuyin_n);
                                    holder.iv_voice_anim = null;
                                }

                                holder.iv_voice_anim = (GifImageView) holder.itemView.findViewById(R.id.id_voice_myFoot);
                                holder.iv_voice_anim.setImageResource(R.drawable.voice_play);
                                holder.ib_voice_switch.setImageResource(R.mipmap.caidezuji_yuyin_y);
                                stopGlobalVideo();

                                AnimationDrawable anim = (AnimationDrawable) holder.iv_voice_anim.getDrawable();
                                anim.start();

                                final String vUrl = API.imgBaseUrl + list.get(position).getVoiceList().get(0).getFileName();
                                thread = new Thread() {
                                    @Override
                                    public void run() {
                                        super.run();
                                        MediaManage.playSound(vUrl, new MediaPlayer.OnCompletionListener() {
                                            @Override
                                            public void onCompletion(MediaPlayer mp) {
                                                holder.iv_voice_anim.setImageResource(R.mipmap.voice_3);
                                                holder.ib_voice_switch.setImageResource(R.mipmap.caidezuji_yuyin_n);
                                                ispaly = false;
                                            }
                                        });
                                    }
                                };
                                if (oldP == position) {


                                    if (!ispaly) {
                                        thread.start();
                                        ispaly = true;
                                    } else {
                                        if (thread.isAlive()) {
                                            thread.interrupt();
                                            thread = null;
                                        }
                                        MediaManage.release();
                                        ispaly = false;
                                        holder.iv_voice_anim.setImageResource(R.mipmap.voice_3);
                                        holder.ib_voice_switch.setImageResource(R.mipmap.caidezuji_yuyin_n);
                                        anim.stop();
                                    }
                                    oldP = position;

                                } else {
                                    oldP = position;
                                    resetPlayingRow(holder);
                                    if (thread.isAlive()) {
                                        thread.interrupt();
                                        thread = null;
                                    }
                                    thread = new Thread() {
                                        @Override
                                        public void run() {
                                            super.run();
                                            MediaManage.playSound(vUrl, new MediaPlayer.OnCompletionListener() {
                                                @Override
                                                public void onCompletion(MediaPlayer mp) {
                                                    holder.iv_voice_anim.setImageResource(R.mipmap.voice_3);
                                                    holder.ib_voice_switch.setImageResource(R.mipmap.caidezuji_yuyin_n);
                                                    ispaly = false;
                                                }
                                            });
                                        }
                                    };
                                    thread.start();
                                    ispaly = true;
                                }
                                playingHolder = holder;

                            }
                        });



                    } else {
                        holder.voiceLayout.setVisibility(View.GONE);
                    }

                }

            }
        } else {
            holder.iv_big_image.setVisibility(View.GONE);
            holder.shipin_image.setVisibility(View.GONE);
            holder.voiceLayout.setVisibility(View.GONE);
            holder.photo.setVisibility(View.GONE);
            FamiliarRecyclerView recyclerView = (FamiliarRecyclerView) holder.itemView.findViewById(R.id.id_familiarRecyclerView);
            recyclerView.setVisibility(View.GONE);


        }

        // A true cuanFlag means the entry can still be added. The flag is cleared first, so a
        // second tap shows the toast instead. The animation runs from this row's icon to
        // tv_cuan_file, EndAnim increments that label when the animation ends, and the bean is
        // sent to the Handler with what 600.
        holder.iv_cuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(list.get(position).isCuanFlag()){

                    list.get(position).setCuanFlag(false);
                    GoodsAnimUtil.setAnim(mActivity, holder.iv_cuan, tv_cuan_file);
                    GoodsAnimUtil.setOnEndAnimListener(new EndAnim());
                    Message message = new Message();
                    message.what = 600 ;
                    message.obj = list.get(position);
                    mHandler.sendMessage(message);
                } else {
                    ToastUtil.showToast("已添加过此足迹");
                }
            }
        });

        // Share only posts the entry to the Handler with what 200.
        holder.iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 Message message = new Message();
                message.what = 200 ;
                message.obj = list.get(position);

                mHandler.sendMessage(message);

            }
        });

        // More also sends the row position in arg1, so the receiver gets both the entry and its
        // index.
        holder.iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message() ;
                message.what = 300 ;
                message.obj = list.get(position);
                message.arg1 = position ;
                mHandler.sendMessage(message);
            }
        });
    }



    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up each row view once, at creation. iv_voice_anim is reassigned later by the voice tap
     * handler, while the image grid is not cached here.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_mpsName;
        TextView tv_time;
        TextView tv_text;

        ImageView iv_share;
        ImageView iv_more;
        ImageView iv_cuan;
        RelativeLayout photo;
        ImageButton ib_voice_switch;
        GifImageView iv_voice_anim;
        RelativeLayout voiceLayout;
        TextView tv_voice_time;
        ImageView iv_big_image;
        ImageView shipin_image;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_mpsName = (TextView) itemView.findViewById(R.id.id_gpsName);
            iv_share = (ImageView) itemView.findViewById(R.id.id_share_myFoot);
            iv_cuan = (ImageView) itemView.findViewById(R.id.id_cuan_myFoot);
            iv_more = (ImageView) itemView.findViewById(R.id.id_more_myFoot);
            tv_time = (TextView) itemView.findViewById(R.id.id_time_myFoot);
            tv_text = (TextView) itemView.findViewById(R.id.id_content_text);
            tv_voice_time = (TextView) itemView.findViewById(R.id.id_voice_time);
            voiceLayout = (RelativeLayout) itemView.findViewById(R.id.id_voice_rl);
            photo = (RelativeLayout) itemView.findViewById(R.id.id_rl_photo);
            ib_voice_switch = (ImageButton) itemView.findViewById(R.id.ib_voice_switch);
            iv_voice_anim = (GifImageView) itemView.findViewById(R.id.id_voice_myFoot);
                iv_big_image = (ImageView) itemView.findViewById(R.id.id_big_image);
            shipin_image = (ImageView) itemView.findViewById(R.id.id_shipin_image);
        }
    }

    /**
     * These start as empty lists, so the checks in onBindViewHolder never see null, even before
     * the first bind that has uploads.
     */
    private List<FootPrintReturnBean.DataBean.UploadDataBean> imgList = new ArrayList<FootPrintReturnBean.DataBean.UploadDataBean>();

    private List<FootPrintReturnBean.DataBean.UploadDataBean> voiceList = new ArrayList<FootPrintReturnBean.DataBean.UploadDataBean>();

    private List<FootPrintReturnBean.DataBean.UploadDataBean> videoList = new ArrayList<FootPrintReturnBean.DataBean.UploadDataBean>();


    /**
     * Reads tv_cuan_file as an integer, adds one and writes it back, so "4" becomes "5". An empty
     * or non-numeric label throws NumberFormatException.
     */
    class EndAnim implements GoodsAnimUtil.OnEndAnimListener {

        @Override
        public void onEndAnim() {
            int j = Integer.parseInt(tv_cuan_file.getText().toString());
            j++;
            tv_cuan_file.setText(j + "");

        }
    }

    /**
     * Stops the service held in MyApplication.audioIntent only when MyApplication.audioisPlay is
     * set. It runs before any voice clip starts and before the full-screen video opens.
     */
    private void stopGlobalVideo() {
        if (MyApplication.audioisPlay) {
            MyApplication.GlobalContext.stopService(MyApplication.audioIntent);

        }
    }

}
