/*
 * Binds a list of footprint entries into RecyclerView rows, each showing a place name, a publish
 * time, optional text and whatever media the entry's upload data holds: a video cover, a large
 * image with a thumbnail strip, and a voice clip with a play toggle. On each bind the entry's
 * upload items are sorted by file type into image, voice and video lists, which are written back
 * onto the entry. One of three layouts is then chosen: video present, images without video, or
 * neither. Voice playback state (ispaly, thread, oldP, playingHolder) is shared by all rows, so
 * tapping one row's voice button changes how the next tap on any row behaves. Deletion is not done
 * here; the tap is passed to the host through the Handler given to the constructor.
 */
package com.renvitix.lvcheng.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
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
import com.renvitix.lvcheng.common.utils.LogUtil;
import com.renvitix.lvcheng.track.util.MediaManage;
import com.renvitix.lvcheng.mine.talent.util.TimeUtils;
import com.kymjs.gallery.KJGalleryActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import fm.jiecao.jcvideoplayer_lib.JCFullScreenActivity;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class CuanAllList_Adapter extends RecyclerView.Adapter<CuanAllList_Adapter.MyViewHolder> {

    private Context mContext;
    /**
     * The adapter's own list of entry references, filled by addAll. Adding to or removing from the
     * caller's list later is not seen until setAllData is called again.
     */
    private List<FootPrintReturnBean.DataBean> list = new ArrayList<>();
    /**
     * Per-bind scratch lists. onBindViewHolder replaces all three with new lists whenever it binds
     * a row that has upload data, so between binds they hold the media of the row bound last, not
     * of any given position.
     */
    private List<FootPrintReturnBean.DataBean.UploadDataBean> imgList = new ArrayList<>();
    private List<FootPrintReturnBean.DataBean.UploadDataBean> voiceList = new ArrayList<>();
    private List<FootPrintReturnBean.DataBean.UploadDataBean> videoList = new ArrayList<>();
    /**
     * Receives the delete request built by each row's delete icon listener. A null handler makes
     * that tap throw NullPointerException at sendMessage.
     */
    private Handler mHandler;

    private Activity mActivity;
    /**
     * Thumbnail adapter of the row bound last. It is overwritten on every bind that shows a strip,
     * which is why the strip click listener copies it into a local first.
     */
    private MyFootprint_ImgItem_Adapter myFootprint_imgItem_adapter;
    /**
     * imgSize and arr are scratch values overwritten by binds and by big-image clicks; arr holds
     * the URL array handed to the gallery.
     */
    int imgSize;
    String[] arr;

    /**
     * activity launches the full-screen video player; context inflates rows, builds thumbnail
     * adapters and opens the gallery. mlist must be non-null because addAll is called on it.
     */
    public CuanAllList_Adapter(Activity activity, Context context, List<FootPrintReturnBean.DataBean> mlist, Handler handler) {
        mContext = context;
        mActivity = activity;
        mHandler = handler;
        list.addAll(mlist);
    }

    /**
     * Replaces every entry with the contents of mList and redraws all rows. An empty list makes
     * getItemCount return 0; a null list throws at addAll after the old entries are already
     * cleared.
     */
    public void setAllData(List<FootPrintReturnBean.DataBean> mList) {
        list.clear();
        list.addAll(mList);
        notifyDataSetChanged();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each row is inflated from item_allcuan without a parent, so the view is not attached
        // here; RecyclerView attaches it when the holder is used.
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_allcuan, null));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Holders are recycled, so each text view is set in both branches. Writing "" instead of
        // leaving the view alone keeps the previous entry's name or time from showing on this row.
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
        if (list.get(position).getText() != null && !"".equals(list.get(position).getText())) {
            holder.tv_text.setText(list.get(position).getText());
            holder.tv_text.setVisibility(View.VISIBLE);

        } else {
            // The text view is hidden for empty text and made visible again above when a row has
            // text.
            holder.tv_text.setVisibility(View.GONE);
        }
        // Entries with null or empty upload data go to the final else, which hides every media
        // view. Example: items with types 1, 1, 2 give imgUrlList and imgList two entries each,
        // voiceList one and videoList none, so the layout without video and with a voice bar is
        // used.
        if (list.get(position).getUploadData() != null && list.get(position).getUploadData().size() > 0) {
            List<String> imgUrlList = new ArrayList<>();
            // New list objects on each bind, so the lists handed to this entry's setters below are
            // not the same objects handed to the entry bound before.
            imgList = new ArrayList<>();
            voiceList = new ArrayList<>();
            videoList = new ArrayList<>();
            // getFileType must be numeric text. Integer.parseInt throws NumberFormatException for
            // anything else, including null. A numeric type other than 1, 2 or 3 matches no case
            // and the item is left out of all three lists.
            for (int i = 0; i < list.get(position).getUploadData().size(); i++) {
                // Logs the whole upload list once per item, so an entry with three uploads writes
                // it three times.
                LogUtil.e("======LIST=====", list.get(position).getUploadData().toString());
                // file type: 1 image, 2 voice, 3 video
                switch (Integer.parseInt(list.get(position).getUploadData().get(i).getFileType())) {

                    case 1:
                        // Thumbnail URLs use the 480 variant. The large image in the no-video
                        // layout loads the 1280 variant of the first image instead.
                        imgUrlList.add(API.imgBaseUrl + list.get(position).getUploadData().get(i).getImgName480());
                        imgList.add(list.get(position).getUploadData().get(i));
                        break;
                    case 2:
                        voiceList.add(list.get(position).getUploadData().get(i));
                        break;
                    case 3:
                        videoList.add(list.get(position).getUploadData().get(i));
                        break;
                }
            }
            // Each list is stored on the entry only when non-empty; otherwise the entry keeps
            // whatever list it held before. The click listeners below read these stored lists back
            // through list.get(position).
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
            // Video layout: the photo area shows the first video's head image and shipin_image is
            // made visible with it. Voice and images are then handled inside this branch.
            if (videoList != null && videoList.size() > 0) {

                holder.photo.setVisibility(View.VISIBLE);
                holder.iv_big_image.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(API.imgBaseUrl + videoList.get(0).getVedioHeadImg(), holder.iv_big_image, MyApplication.getOptions());
                holder.shipin_image.setVisibility(View.VISIBLE);
                holder.iv_big_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The URL is read from the entry's stored video list when the user taps,
                        // using the position captured at bind time. The GPS name is passed along
                        // to the player activity.
                        String url = API.imgBaseUrl + list.get(position).getVideoList().get(0).getFileName();
                        JCFullScreenActivity.startActivity(mActivity, url, JCVideoPlayerStandard.class,list.get(position).getGpsName());
                    }
                });
                if (voiceList != null && voiceList.size() > 0) {
                    holder.voiceLayout.setVisibility(View.VISIBLE);
                    // The first voice item's file size is parsed as an int and passed to
                    // TimeUtils.secToTime. Non-numeric text throws NumberFormatException during
                    // bind; null or empty text clears the label instead.
                    if (list.get(position).getVoiceList().get(0).getFileSize() != null && !"".equals(list.get(position).getVoiceList().get(0).getFileSize())) {
                        holder.tv_voice_time.setText(TimeUtils.secToTime(Integer.parseInt(list.get(position).getVoiceList().get(0).getFileSize())));
                    } else {
                        holder.tv_voice_time.setText("");
                    }
                    // Each tap first resets this row's icons, puts the voice_play drawable on the
                    // animation view and starts it, then chooses from the shared state. Example:
                    // oldP starts at 0, so the first tap on row 0 with ispaly false starts
                    // playback and sets ispaly true. A second tap on row 0 finds ispaly true,
                    // calls MediaManage.release and restores the stopped icons. A tap on row 4
                    // then sets oldP to 4, resets the previously playing row and starts a new
                    // thread.
                    holder.iv_voice_switch.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // If this holder already has an animation view, its stopped icons are
                            // restored and the reference is dropped before a new view is looked
                            // up.
                            if (holder.iv_voice_anim != null) {
                                holder.iv_voice_anim.setImageResource(R.mipmap.voice_3);
                                holder.iv_voice_switch.setImageResource(R.mipmap.caidezuji_yuyin_n);
                                holder.iv_voice_anim = null;

                            }

                            // The view is found by id_voice_myFoot inside this row and stored in
                            // the holder. The cast below succeeds only if voice_play yields an
                            // AnimationDrawable; otherwise it throws ClassCastException.
                            holder.iv_voice_anim = (GifImageView) holder.itemView.findViewById(R.id.id_voice_myFoot);
                            holder.iv_voice_anim.setImageResource(R.drawable.voice_play);


                            holder.iv_voice_switch.setImageResource(R.mipmap.caidezuji_yuyin_y);

                            final AnimationDrawable anim = (AnimationDrawable) holder.iv_voice_anim.getDrawable();

                            anim.start();
                            // Only the first voice item of the entry is used for the URL.
                            final String vUrl = API.imgBaseUrl + list.get(position).getVoiceList().get(0).getFileName();
                            // MediaManage.playSound is called on a new thread with a completion
                            // listener that restores the stopped icons and sets ispaly to false.
                            // This thread is started only in the same-row branch below.
                            thread = new Thread() {
                                @Override
                                public void run() {
                                    super.run();

                                    MediaManage.playSound(vUrl, new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            holder.iv_voice_anim.setImageResource(R.mipmap.voice_3);
                                            holder.iv_voice_switch.setImageResource(R.mipmap.caidezuji_yuyin_n);
                                            ispaly = false;
                                        }
                                    });

                                }
                            };
                            // Same row as the last tap: the tap toggles between starting and
                            // stopping. Because oldP starts at 0, row 0's very first tap also
                            // takes this branch.
                            if (oldP == position) {
                                if (!ispaly) {
                                    thread.start();
                                    ispaly = true;
                                } else {
                                    // thread was just reassigned to the unstarted thread above, so
                                    // isAlive returns false here. Stopping is done by
                                    // MediaManage.release and the icon reset that follow.
                                    if (thread.isAlive()) {
                                        thread.interrupt();
                                        thread = null;
                                    }
                                    MediaManage.release();
                                    ispaly = false;

                                    holder.iv_voice_anim.setImageResource(R.mipmap.voice_3);
                                    holder.iv_voice_switch.setImageResource(R.mipmap.caidezuji_yuyin_n);
                                    // anim is the animation started earlier in this same tap, so
                                    // stop() halts that animation.
                                    anim.stop();
                                }
                                oldP = position;
                            } else {
                                // A different row was tapped: oldP is updated first and the old
                                // row's icons are reset, then a new playback thread is built and
                                // started.
                                oldP = position;
                                // Has no effect when no row has played yet or when playingHolder
                                // is this same holder.
                                resetPlayingRow(holder);
                                // As in the stop branch, thread is still the unstarted one built
                                // above, so no interrupt happens and it is replaced.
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
                                                holder.iv_voice_switch.setImageResource(R.mipmap.caidezuji_yuyin_n);
                                                ispaly = false;
                                            }
                                        });

                                    }
                                };
                                thread.start();
                                ispaly = true;
                            }
                            // Remembered so that a later tap on another row can restore this row's
                            // icons through resetPlayingRow.
                            playingHolder = holder;
                        }
                    });
                    // With video and images, the strip shows every image: the same imgUrlList is
                    // passed as both lists. The no-video layout, by contrast, leaves the first
                    // image out of the strip.
                    if (imgList != null && imgList.size() > 0) {

                        FamiliarRecyclerView recyclerView = (FamiliarRecyclerView) holder.itemView.findViewById(R.id.id_familiarRecyclerView_cuan);
                        recyclerView.setVisibility(View.VISIBLE);

                        myFootprint_imgItem_adapter = new MyFootprint_ImgItem_Adapter(mContext, imgUrlList, imgUrlList);
                        recyclerView.setAdapter(myFootprint_imgItem_adapter);
                        // imgSize and arr are refreshed from this row's URLs, replacing the values
                        // left by an earlier bind.
                        imgSize = imgUrlList.size();
                        arr = imgUrlList.toArray(new String[imgSize]);

                    } else {
                        FamiliarRecyclerView recyclerView = (FamiliarRecyclerView) holder.itemView.findViewById(R.id.id_familiarRecyclerView_cuan);
                        recyclerView.setVisibility(View.GONE);
                    }
                } else {

                    // Video without voice: the voice bar is hidden, and the strip gets a click
                    // listener that opens the gallery.
                    holder.voiceLayout.setVisibility(View.GONE);
                    if (imgList != null && imgList.size() > 0) {

                        FamiliarRecyclerView recyclerView = (FamiliarRecyclerView) holder.itemView.findViewById(R.id.id_familiarRecyclerView_cuan);
                        recyclerView.setVisibility(View.VISIBLE);

                        myFootprint_imgItem_adapter = new MyFootprint_ImgItem_Adapter(mContext, imgUrlList, imgUrlList);
                        recyclerView.setAdapter(myFootprint_imgItem_adapter);
                        imgSize = imgUrlList.size();
                        arr = imgUrlList.toArray(new String[imgSize]);

                        // Copied into a final local so the click uses this row's adapter; the
                        // field is overwritten by later binds. The listener's position parameter
                        // hides the bound position and is the index of the tapped thumbnail.
                        final MyFootprint_ImgItem_Adapter rowImgAdapter = myFootprint_imgItem_adapter;
                        recyclerView.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
                            @Override
                            public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {

                                KJGalleryActivity.toGallery(mContext, position, rowImgAdapter.getItemFoot());


                            }
                        });

                    } else {
                        FamiliarRecyclerView recyclerView = (FamiliarRecyclerView) holder.itemView.findViewById(R.id.id_familiarRecyclerView_cuan);
                        recyclerView.setVisibility(View.GONE);
                    }

                }
            } else {
                // No video: the video cover views are hidden first, then the photo area is turned
                // back on only if the entry has images.
                holder.shipin_image.setVisibility(View.GONE);
                holder.iv_big_image.setVisibility(View.GONE);
                holder.photo.setVisibility(View.GONE);
                if (imgList != null && imgList.size() > 0) {

                    holder.photo.setVisibility(View.VISIBLE);
                    holder.iv_big_image.setVisibility(View.VISIBLE);

                    // The large image shows the first image's 1280 variant, unlike the 480
                    // thumbnails.
                    ImageLoader.getInstance().displayImage(API.imgBaseUrl + imgList.get(0).getImgName1280(), holder.iv_big_image, MyApplication.getOptions());
                    // Copied before imgUrlList.remove(0) below, so the click listener and the
                    // gallery still get every image. Example: three URLs stay three here, while
                    // the strip shows two.
                    final List<String> rowUrlList = new ArrayList<>(imgUrlList);
                    holder.iv_big_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With several images the gallery opens on this row's full URL list;
                            // with one image it opens on that item's own URL list.
                            if (rowUrlList.size() > 1) {
                                imgSize = rowUrlList.size();
                                arr = rowUrlList.toArray(new String[imgSize]);
                                KJGalleryActivity.toGallery(mContext, arr);

                            } else {
                                // Single image: the list stored on the entry at bind time through
                                // setImageURLList is read back with getImageURLList and turned
                                // into the gallery array.
                                imgSize = list.get(position).getImageURLList().size();
                                arr = list.get(position).getImageURLList().toArray(new String[imgSize]);

                                KJGalleryActivity.toGallery(mContext, arr);

                            }


                        }
                    });

                    // Voice bar in the no-video layout; its toggle follows the same shared-state
                    // rules as the video layout's voice button.
                    if (voiceList != null && voiceList.size() > 0) {
                        holder.voiceLayout.setVisibility(View.VISIBLE);
                        if (list.get(position).getVoiceList().get(0).getFileSize() != null && !"".equals(list.get(position).getVoiceList().get(0).getFileSize())) {
                            // Same parse as in the video layout: the size text must be numeric, or
                            // bind throws.
                            holder.tv_voice_time.setText(TimeUtils.secToTime(Integer.parseInt(list.get(position).getVoiceList().get(0).getFileSize())));
                        } else {
                            holder.tv_voice_time.setText("");
                        }
                        holder.iv_voice_switch.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if (holder.iv_voice_anim != null) {
                                    holder.iv_voice_anim.setImageResource(R.mipmap.voice_3);
                                    holder.iv_voice_switch.setImageResource(R.mipmap.caidezuji_yuyin_n);
                                    holder.iv_voice_anim = null;

                                }

                                // Looked up again on every tap, replacing the view stored from the
                                // holder's constructor.
                                holder.iv_voice_anim = (GifImageView) holder.itemView.findViewById(R.id.id_voice_myFoot);
                                holder.iv_voice_anim.setImageResource(R.drawable.voice_play);


                                holder.iv_voice_switch.setImageResource(R.mipmap.caidezuji_yuyin_y);

                                final AnimationDrawable anim = (AnimationDrawable) holder.iv_voice_anim.getDrawable();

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
                                                holder.iv_voice_switch.setImageResource(R.mipmap.caidezuji_yuyin_n);
                                                ispaly = false;
                                            }
                                        });

                                    }
                                };
                                // Same-row toggle; on the stop path, thread is the unstarted one
                                // built just above, so the stop depends on MediaManage.release.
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
                                        holder.iv_voice_switch.setImageResource(R.mipmap.caidezuji_yuyin_n);
                                        anim.stop();
                                    }
                                    oldP = position;
                                } else {
                                    oldP = position;
                                    // Restores the icons of the row that played before, unless
                                    // that row is this holder.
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
                                                    holder.iv_voice_switch.setImageResource(R.mipmap.caidezuji_yuyin_n);
                                                    ispaly = false;
                                                }
                                            });

                                        }
                                    };
                                    thread.start();
                                    ispaly = true;
                                }
                                // Stored for the next tap on a different row.
                                playingHolder = holder;
                            }
                        });
                    } else {
                        // The voice bar is hidden explicitly so a recycled row does not keep the
                        // previous entry's voice bar.
                        holder.voiceLayout.setVisibility(View.GONE);
                    }
                    // The strip appears only for two or more images. A single image is shown only
                    // in the large view, and the strip is hidden.
                    if (imgList.size() > 1) {
                        FamiliarRecyclerView recyclerView = (FamiliarRecyclerView) holder.itemView.findViewById(R.id.id_familiarRecyclerView_cuan);
                        recyclerView.setVisibility(View.VISIBLE);
                        // the first image is already shown large, the strip shows the rest
                        imgUrlList.remove(0);
                        // The thumbnail adapter gets the shortened list to display and this row's
                        // full URL list as the gallery list.
                        myFootprint_imgItem_adapter = new MyFootprint_ImgItem_Adapter(mContext, imgUrlList, rowUrlList);
                        // The strip shows the shortened list; no item click listener is set on it
                        // here.
                        recyclerView.setAdapter(myFootprint_imgItem_adapter);


                    } else {
                        FamiliarRecyclerView recyclerView = (FamiliarRecyclerView) holder.itemView.findViewById(R.id.id_familiarRecyclerView_cuan);
                        recyclerView.setVisibility(View.GONE);
                    }
                } else {
                    // Neither video nor images: the photo area and the strip are hidden, so only
                    // the voice bar can show. shipin_image was already hidden at the start of this
                    // branch.
                    holder.photo.setVisibility(View.GONE);
                    holder.iv_big_image.setVisibility(View.GONE);
                    FamiliarRecyclerView recyclerView = (FamiliarRecyclerView) holder.itemView.findViewById(R.id.id_familiarRecyclerView_cuan);
                    recyclerView.setVisibility(View.GONE);
                    // Voice-only layout; the same toggle logic as in the other two layouts.
                    if (voiceList != null && voiceList.size() > 0) {
                        holder.voiceLayout.setVisibility(View.VISIBLE);
                        if (list.get(position).getVoiceList().get(0).getFileSize() != null && !"".equals(list.get(position).getVoiceList().get(0).getFileSize())) {
                            // The duration label follows the same parse rule: non-numeric size
                            // text throws during bind.
                            holder.tv_voice_time.setText(TimeUtils.secToTime(Integer.parseInt(list.get(position).getVoiceList().get(0).getFileSize())));
                        } else {
                            holder.tv_voice_time.setText("");
                        }
                        holder.iv_voice_switch.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if (holder.iv_voice_anim != null) {
                                    holder.iv_voice_anim.setImageResource(R.mipmap.voice_3);
                                    holder.iv_voice_switch.setImageResource(R.mipmap.caidezuji_yuyin_n);
                                    holder.iv_voice_anim = null;

                                }

                                holder.iv_voice_anim = (GifImageView) holder.itemView.findViewById(R.id.id_voice_myFoot);
                                holder.iv_voice_anim.setImageResource(R.drawable.voice_play);


                                holder.iv_voice_switch.setImageResource(R.mipmap.caidezuji_yuyin_y);

                                final AnimationDrawable anim = (AnimationDrawable) holder.iv_voice_anim.getDrawable();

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
                                                holder.iv_voice_switch.setImageResource(R.mipmap.caidezuji_yuyin_n);
                                                ispaly = false;
                                            }
                                        });

                                    }
                                };
                                // A repeat tap on the same row either starts the built thread or
                                // releases the player and resets the icons.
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
                                        holder.iv_voice_switch.setImageResource(R.mipmap.caidezuji_yuyin_n);
                                        anim.stop();
                                    }
                                    oldP = position;
                                } else {
                                    oldP = position;
                                    // Resets the previous row's icons before a new playback thread
                                    // is started for this row.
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
                                                    holder.iv_voice_switch.setImageResource(R.mipmap.caidezuji_yuyin_n);
                                                    ispaly = false;
                                                }
                                            });

                                        }
                                    };
                                    // ispaly is set to true right after start, and the completion
                                    // listener sets it back to false.
                                    thread.start();
                                    ispaly = true;
                                }
                                // This holder becomes the row whose icons the next different-row
                                // tap will reset.
                                playingHolder = holder;
                            }
                        });
                    } else {
                        holder.voiceLayout.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            // Entry without upload data: every media view is hidden so that a recycled row shows
            // none of its previous media.
            holder.iv_big_image.setVisibility(View.GONE);
            holder.shipin_image.setVisibility(View.GONE);
            holder.voiceLayout.setVisibility(View.GONE);
            holder.photo.setVisibility(View.GONE);
            FamiliarRecyclerView recyclerView = (FamiliarRecyclerView) holder.itemView.findViewById(R.id.id_familiarRecyclerView_cuan);
            recyclerView.setVisibility(View.GONE);
        }
        holder.iv_delect_cuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ask the host to delete this footprint
                Message message = new Message();
                // The host handler gets this row's entry as obj and the bound position as arg1
                // with what set to 200. The position is the one captured when the row was bound,
                // not one looked up at tap time.
                message.what = 200;
                message.obj = list.get(position);
                message.arg1 = position;
                mHandler.sendMessage(message);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per entry in the adapter's own list; zero when it is empty.
        return list.size();
    }

    /**
     * Caches the row's view lookups. iv_voice_anim is not fixed: the voice click handlers replace
     * it and can set it to null.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_mpsName, tv_time, tv_text, tv_voice_time;
        ImageButton iv_voice_switch;
        GifImageView iv_voice_anim;
        RelativeLayout voiceLayout, photo;
        ImageView iv_big_image, iv_delect_cuan, shipin_image;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_mpsName = (TextView) itemView.findViewById(R.id.id_gpsName_cuan);
            tv_time = (TextView) itemView.findViewById(R.id.id_time_myFoot_cuan);
            tv_text = (TextView) itemView.findViewById(R.id.id_content_text_cuan);
            tv_voice_time = (TextView) itemView.findViewById(R.id.id_voice_time_caun);
            voiceLayout = (RelativeLayout) itemView.findViewById(R.id.id_voice_rl_cuan);
            photo = (RelativeLayout) itemView.findViewById(R.id.id_photo_cuan);
            iv_voice_switch = (ImageButton) itemView.findViewById(R.id.id_voice_switch_cuan);
            // Initial animation view; the first voice tap replaces it with the view found by
            // id_voice_myFoot.
            iv_voice_anim = (GifImageView) itemView.findViewById(R.id.id_voice_myFoot_cuan);
            iv_big_image = (ImageView) itemView.findViewById(R.id.id_big_image_cuan);
            shipin_image = (ImageView) itemView.findViewById(R.id.id_shipin_image_cuan);
            iv_delect_cuan = (ImageView) itemView.findViewById(R.id.id_delect_cuan);

        }
    }

    /**
     * Playback state shared by all rows. ispaly is true from a start until a stop tap or a
     * completion callback. thread holds the last playback thread built, playingHolder the row last
     * tapped, and oldP that row's bind position.
     */
    boolean ispaly = false;
    Thread thread;
    private MyViewHolder playingHolder;
    /**
     * Starts at 0, so the first tap on row 0 counts as a repeat tap on the current row rather than
     * as a switch.
     */
    int oldP = 0;

    /**
     * Puts the row that was playing back to its stopped icons when another row starts.
     */
    private void resetPlayingRow(MyViewHolder holder) {
        // Does nothing when no row has played yet, when the same holder is tapped again, or when
        // that holder's animation view is null. It only changes icons and does not touch
        // MediaManage or the thread.
        if (playingHolder != null && playingHolder != holder && playingHolder.iv_voice_anim != null) {
            playingHolder.iv_voice_anim.setImageResource(R.mipmap.voice_3);
            playingHolder.iv_voice_switch.setImageResource(R.mipmap.caidezuji_yuyin_n);
        }
    }
}
