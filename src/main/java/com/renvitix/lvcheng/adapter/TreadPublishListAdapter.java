/*
 * Binds a list of footprint records into list rows. Each row shows a place name, a time, optional
 * text and a media area chosen from the record's uploads. getView reuses rows through a holder
 * stored as the view tag, so any view whose visibility a branch does not set keeps whatever the
 * previous record left there. Uploads are sorted by file type into an image list, one audio entry
 * and one video entry, and these decide whether the single image, the video, the audio bar or the
 * horizontal image strip is shown. Delete taps go out through the MeTreadFootListView callback
 * with the row position, and the adapter never changes the list itself.
 */
package com.renvitix.lvcheng.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.track.FootPrintReturnBean;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.interf.MeTreadFootListView;
import com.renvitix.lvcheng.common.view.HorizontalListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TreadPublishListAdapter extends BaseAdapter {
    /**
     * Backing list, held as the same object the caller passed in, so the caller's later changes to
     * it show up once the list view refreshes.
     */
    private List<FootPrintReturnBean.DataBean> dataBeanList;
    private LayoutInflater layoutInflater;
    private Context mContext;
    /**
     * Receives delete taps; the adapter only reports the button and the position and removes
     * nothing itself.
     */
    private MeTreadFootListView meTreadFootListView;

    public TreadPublishListAdapter(List<FootPrintReturnBean.DataBean> dataBeanList, MeTreadFootListView meTreadFootListView, Context mContext) {
        this.dataBeanList = dataBeanList;
        this.mContext = mContext;
        this.meTreadFootListView = meTreadFootListView;
        // The inflater is fetched once from the context and reused for every new row.
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        // The list must not be null, since size() is called on it directly.
        return dataBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position, so code that needs a record reads it from the list
        // given to the constructor.
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports the same id, 0.
        return 0;
    }

    /**
     * Builds a new row or reuses an old one, then fills it from the record at position; the row is
     * returned whether or not that record was null.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vHolder;
        // Only a fresh row is inflated and has its child views looked up; a recycled row takes its
        // holder back from the tag set below.
        if (convertView == null) {
            vHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_treadpublish_list, parent, false);
            vHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            vHolder.tv_foot_time = (TextView) convertView.findViewById(R.id.tv_foot_time);
            vHolder.ib_delete = (ImageButton) convertView.findViewById(R.id.ib_delete);
            vHolder.tv_foot_content = (TextView) convertView.findViewById(R.id.tv_foot_content);
            vHolder.vv_video = (VideoView) convertView.findViewById(R.id.vv_video);
            vHolder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
            vHolder.ib_video_start = (ImageButton) convertView.findViewById(R.id.ib_video_start);
            vHolder.rl_audio_manage = (RelativeLayout) convertView.findViewById(R.id.rl_audio_manage);
            vHolder.tv_audiotime = (TextView) convertView.findViewById(R.id.tv_audiotime);
            vHolder.tv_audioplay = (TextView) convertView.findViewById(R.id.tv_audioplay);
            vHolder.hlv_imagelist = (HorizontalListView) convertView.findViewById(R.id.hlv_imagelist);
            convertView.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) convertView.getTag();
        }
        FootPrintReturnBean.DataBean dataBean = dataBeanList.get(position);
        // A null record skips all binding, so the row keeps the views of whatever record last used
        // it.
        if (dataBean!=null) {
            // Two spaces are put before the place name, so a name X is shown as two spaces
            // followed by X.
            vHolder.tv_title.setText("  " + dataBean.getGpsName());
            vHolder.tv_foot_time.setText(dataBean.getPubTime());
            /////////设置文字内容
            if (!TextUtils.isEmpty(dataBean.getText())) {
                vHolder.tv_foot_content.setVisibility(View.VISIBLE);
                vHolder.tv_foot_content.setText(dataBean.getText());
            }else {
                vHolder.tv_foot_content.setVisibility(View.GONE);
            }
            /////////设置视频、音频、图片
            List<FootPrintReturnBean.DataBean.UploadDataBean> uploadDataBeanList = dataBean.getUploadData();
            // getUploadData must not return null, since size() is called on it; an empty list
            // takes the else branch that hides all media.
            if (uploadDataBeanList.size() > 0) {
                List<String> imageList = new ArrayList<>();
                String videoUrl = null;
                String audioUrl = null;
                String audioNum = null;
                // Images are collected in order, but for audio and video only the last matching
                // upload is kept: with two type 3 uploads, videoUrl ends up as the second one's
                // file name. Any other type string is skipped.
                for (int i = 0; i < uploadDataBeanList.size(); i++) {
                    //文件类型：1,图片  2,音频 3,视频
                    if ("1".equals(uploadDataBeanList.get(i).getFileType())) {
                        imageList.add(uploadDataBeanList.get(i).getFileName());
                    } else if ("2".equals(uploadDataBeanList.get(i).getFileType())) {
                        audioUrl = uploadDataBeanList.get(i).getFileName();
                        // The audio upload's file size is kept as the text shown in the audio
                        // length field.
                        audioNum = uploadDataBeanList.get(i).getFileSize();
                    } else if ("3".equals(uploadDataBeanList.get(i).getFileType())) {
                        videoUrl = uploadDataBeanList.get(i).getFileName();
                    }
                }
                /////////如果有视频展示视频，不显示图片
                if (!TextUtils.isEmpty(videoUrl)) {
                    vHolder.vv_video.setVisibility(View.VISIBLE);
                    vHolder.ib_video_start.setVisibility(View.VISIBLE);
                    vHolder.iv_image.setVisibility(View.GONE);
                } else {
                    vHolder.iv_image.setVisibility(View.VISIBLE);
                    vHolder.iv_image.setScaleType(ImageView.ScaleType.FIT_XY);
                    vHolder.iv_image.setImageResource(R.mipmap.default_image);
                    vHolder.vv_video.setVisibility(View.GONE);
                    vHolder.ib_video_start.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(audioUrl)) {
                    vHolder.rl_audio_manage.setVisibility(View.VISIBLE);
                    // Adding an empty string turns audioNum into text, so a null size is shown as
                    // null instead of throwing.
                    vHolder.tv_audiotime.setText("" + audioNum);
                } else {
                    vHolder.rl_audio_manage.setVisibility(View.GONE);
                }
                // A new image adapter is built on each bind, over only the images collected for
                // this row.
                if (imageList.size() > 0) {
                    vHolder.hlv_imagelist.setVisibility(View.VISIBLE);
                    MeUserListImagesAdapter meTreadImagesAdapter = new MeUserListImagesAdapter(imageList, mContext);
                    vHolder.hlv_imagelist.setAdapter(meTreadImagesAdapter);
                } else {
                    vHolder.hlv_imagelist.setVisibility(View.GONE);
                }
                // These branches override the settings above. With exactly one image and no video
                // or audio, the strip shown above is hidden again and the image is loaded from the
                // image base URL plus its file name. With one image and audio, the image is loaded
                // too while the strip stays visible. With two or more images and audio, the single
                // image is hidden. Other cases keep the earlier settings, such as the default
                // picture beside the strip.
                if (imageList.size() == 1 && videoUrl == null && audioUrl == null) {
                    vHolder.iv_image.setVisibility(View.VISIBLE);
                    vHolder.hlv_imagelist.setVisibility(View.GONE);
                    ImageLoader.getInstance().displayImage(API.imgBaseUrl + imageList.get(0), vHolder.iv_image);
                } else if (imageList.size() == 1 && videoUrl == null && audioUrl != null) {
                    /////////如果只有一张图片,没有视频，音频存在，图片显示
                    vHolder.iv_image.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(API.imgBaseUrl + imageList.get(0), vHolder.iv_image);
                } else if (imageList.size() > 0 && videoUrl == null && audioUrl != null) {
                    vHolder.iv_image.setVisibility(View.GONE);
                }
            } else {
                // With no uploads the whole media area is hidden.
                vHolder.iv_image.setVisibility(View.GONE);
                vHolder.vv_video.setVisibility(View.GONE);
                vHolder.ib_video_start.setVisibility(View.GONE);
                vHolder.rl_audio_manage.setVisibility(View.GONE);
                vHolder.hlv_imagelist.setVisibility(View.GONE);
            }
            vHolder.hlv_imagelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                }
            });
            vHolder.tv_audioplay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            // The anonymous listener can only capture an effectively final local, hence this copy.
            // The listener is set again on every bind, so a recycled row reports its current
            // position and not an old one.
            final ViewHolder holder=vHolder;
            vHolder.ib_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hands out the delete button and the position this row was last bound for.
                    meTreadFootListView.setMeTreadFootListView(holder.ib_delete,position);
                }
            });
        }
        return convertView;
    }

    /**
     * Caches a row's child views so that a recycled row skips the findViewById lookups.
     */
    private class ViewHolder {
        private TextView tv_title, tv_foot_time;  ////////标题描述，时间
        private ImageButton ib_delete;    ////////删除按钮
        private TextView tv_foot_content;    ////////文字内容
        private VideoView vv_video;  /////////视频
        private ImageView iv_image;  ///////图片
        private ImageButton ib_video_start;  ////////视频播放按钮
        private RelativeLayout rl_audio_manage; ////////音频管理
        private TextView tv_audiotime, tv_audioplay; ////////音频时间长度，播放按钮
        private HorizontalListView hlv_imagelist; ////////图片列表
    }
}
