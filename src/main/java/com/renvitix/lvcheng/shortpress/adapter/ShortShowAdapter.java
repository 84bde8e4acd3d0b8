/*
 * Feeds a horizontal strip of media thumbnails from a list of path strings. getView reuses rows
 * through a holder stored in the view tag, then picks a display per entry. Entries containing the
 * image base URL count as remote and are sorted by "mp3" and "mp4" substrings; all others count as
 * local files and are classified by MediaFile. Audio shows the logged-in user's icon with an audio
 * badge. Video shows a poster or a frame read by MediaMetadataRetriever, with a video badge.
 * Anything else loads as a plain image.
 */
package com.renvitix.lvcheng.shortpress.adapter;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.app.MyApplication;
import com.renvitix.lvcheng.common.utils.CommonUtils;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.ImageLoaderConfig;
import com.renvitix.lvcheng.repository.Repository;
import com.renvitix.lvcheng.shortpress.util.MediaFile;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

/**
 * 短途游显示在列表的数据适配器
 */

public class ShortShowAdapter extends BaseAdapter {

    /**
     * Holds the caller's list itself, not a copy, so changes the caller makes appear once the list
     * view is refreshed.
     */
    private List<String> mData;


    public ShortShowAdapter(List<String> hlv_data){
        this.mData = hlv_data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShortShowHolder holder = null;
        // New rows inflate item_shotshow and keep their holder in the tag. Reused rows first hide
        // the badge so a badge from the row's previous entry does not carry over.
        if (convertView == null) {
            convertView = View.inflate(MyApplication.getAppContent(), R.layout.item_shotshow, null);
            holder = new ShortShowHolder();
            holder.show = (ImageView) convertView.findViewById(R.id.ri_shortshow);
            holder.video = (ImageView) convertView.findViewById(R.id.item_ri_video);
            convertView.setTag(holder);
        } else {
            holder = (ShortShowHolder) convertView.getTag();
            holder.video.setVisibility(View.GONE);
        }
        // Matching is by substring anywhere in the string, and "mp3" is tested before "mp4", so a
        // remote string containing both takes the audio branch.
        if (mData.get(position).contains(API.imgBaseUrl)){
            if (mData.get(position).contains("mp3")){
                //加载图片
                ImageLoader.getInstance().displayImage(API.imgBaseUrl + SpUtil.get(Repository.LOGIN_USER_ICON_IMAGE_240, ""),
                        holder.show, ImageLoaderConfig.big_options);
                holder.video.setBackgroundResource(R.mipmap.short_audio);
                holder.video.setVisibility(View.VISIBLE);
            }else if (mData.get(position).contains("mp4")){
                holder.show.setBackgroundResource(R.mipmap.short_voice);//默认的图片
                String path = mData.get(position);
                // A video entry may have the form "poster|video". split takes a regex, hence the
                // escaped pipe; "a.jpg|a.mp4" gives a.jpg as the poster and a.mp4 as the second
                // part, which is not used here.
                if (path.contains("|")){
                    String[] video = path.split("\\|");
                    String videoImage = video[0];
                    String s = video[1];
                    if (videoImage != null && videoImage.contains(API.imgBaseUrl)){
                        ImageLoader.getInstance().displayImage(videoImage, holder.show, ImageLoaderConfig.big_options);
                    }else {
                        ImageLoader.getInstance().displayImage("file://" + videoImage, holder.show,
                                ImageLoaderConfig.big_options);
                    }
                    holder.video.setBackgroundResource(R.mipmap.short_voice);
                    //加载视频
                    holder.video.setVisibility(View.VISIBLE);
                }else {
                    // Without a pipe the remote URL is opened directly through the overload that
                    // takes a header map, here empty, and the frame at time 0 becomes the
                    // thumbnail.
                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    try {
                        media.setDataSource(path, new HashMap<String, String>());
                        Bitmap bitmap = media.getFrameAtTime(0); //获取视频第一帧的bitmap对象
                        //加载图片
                        ImageLoader.getInstance().cancelDisplayTask(holder.show);
                        holder.show.setImageBitmap(bitmap);
                    } finally {
                        CommonUtils.releaseRetriever(media);
                    }
                    //加载视频
                    holder.video.setBackgroundResource(R.mipmap.short_voice);
                    holder.video.setVisibility(View.VISIBLE);
                }
            }else{
                // Other remote entries are plain images. The badge is not touched, so on a reused
                // row it stays hidden from the reset above.
                ImageLoader.getInstance().displayImage(mData.get(position), holder.show, ImageLoaderConfig.big_options);
            }
        }else {
            if (MediaFile.isAudioFileType(mData.get(position))){
                //加载图片
                ImageLoader.getInstance().displayImage(API.imgBaseUrl + SpUtil.get(Repository.LOGIN_USER_ICON_IMAGE_240, ""),
                        holder.show, ImageLoaderConfig.big_options);
                holder.video.setBackgroundResource(R.mipmap.short_audio);
                holder.video.setVisibility(View.VISIBLE);
            }else if (MediaFile.isVideoFileType(mData.get(position))){
                String path = mData.get(position);
                // For "poster|video" only the second part is opened, so "p.jpg|v.mp4" yields
                // v.mp4.
                if (path.contains("|")){
                    path = path.split("\\|")[1];
                }else{
                    path = mData.get(position);
                }
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                try {
                    // Opens the local file path. getFrameAtTime with no argument lets the
                    // retriever pick the frame.
                    media.setDataSource(path);
                    Bitmap bitmap = media.getFrameAtTime(); //获取视频帧的bitmap对象
                    //加载图片
                    ImageLoader.getInstance().cancelDisplayTask(holder.show);
                    holder.show.setImageBitmap(bitmap);
                } finally {
                    CommonUtils.releaseRetriever(media);
                }

                //加载视频
                holder.video.setBackgroundResource(R.mipmap.short_voice);

                holder.video.setVisibility(View.VISIBLE);
            }else{
                ImageLoader.getInstance().displayImage("file://" + mData.get(position), holder.show, ImageLoaderConfig.big_options);
                holder.video.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    static class ShortShowHolder {
        public ImageView show;
        public ImageView video;
    }
}
