/*
 * Binds each gathered footprint item to a card that shows the location name, the formatted time,
 * optional text and a nine-grid of its uploads. Each upload becomes an ImageGrid entry, and its
 * URLs depend on the file type (1 image, 2 audio, 3 video) and on whether the item is local
 * (getIsDBdata). The adapter works on its own copy of the list, which setAllData replaces
 * wholesale. The adapter never removes items itself: it posts a message with what 200 and the
 * position to the handler it was given, and the owner calls setAllData afterwards.
 */
package com.renvitix.lvcheng.track;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.app.MyApplication;
import com.renvitix.lvcheng.common.utils.DateUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.Repository;
import com.renvitix.lvcheng.track.util.ImageGrid;
import com.renvitix.lvcheng.track.util.ImageNineGridView;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * 描述: 攒足迹的adapter(攒游记列表界面)
 */
public class CuanAllListTwo_Adapter extends RecyclerView.Adapter<CuanAllListTwo_Adapter.MyViewHolder> {
    private Context mContext;
    private List<String> allmList = new ArrayList<>();
    /**
     * Private copy of the items, filled in the constructor and in setAllData; the caller's list is
     * not shared.
     */
    private List<FootPrintReturnBean.DataBean> list = new ArrayList<>();
    Thread thread;
    boolean ispaly = false;
    int oldP = 0;
    NoScrollGridAdapter adapter;

    private Activity mActivity;
    private List<String> imageList;
    private List<String> voiceList;
    private List<String> AllImglist = new ArrayList<>();
    private List<String> videoList;
    String vUrl;
    int imgSize;
    /**
     * Receives the delete messages; the owner decides how to act on them.
     */
    private Handler mHandler;
    String[] arr;

    public CuanAllListTwo_Adapter(Activity activity, Context context, List<FootPrintReturnBean.DataBean> mlist, Handler handler) {
        this.mContext = context;
        this.mActivity = activity;
        this.mHandler = handler;
        // Copies the items, so later changes to the source list are not seen until setAllData is
        // called.
        list.addAll(mlist);
    }

    public void setAllData(List<FootPrintReturnBean.DataBean> mList) {
        // Replaces the whole copy and redraws every row.
        list.clear();
        list.addAll(mList);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_allcuan_two, null));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // A non-empty GPS name is shown in the normal colour with the near label. Otherwise a red
        // prompt asks the user to fill in the location, and the near label is hidden but keeps its
        // space.
        if (list.get(position).getGpsName() != null && !"".equals(list.get(position).getGpsName())) {
            holder.tv_mpsName.setTextColor(MyApplication.getAppContent().getResources().getColor(R.color.register_text));
            holder.tv_mpsName.setText(list.get(position).getGpsName());
            holder.near_tv.setVisibility(View.VISIBLE);
        } else {
            holder.tv_mpsName.setTextColor(MyApplication.getAppContent().getResources().getColor(R.color.fire_engine_red));
            holder.tv_mpsName.setText("无法获取坐标、请及时填写");
            holder.near_tv.setVisibility(View.INVISIBLE);
        }
        //时间
        if (list.get(position).getPubTime() != null && !"".equals(list.get(position).getPubTime())) {
            // DateUtil.format turns the raw pubTime string into display text; a null or empty time
            // shows blank.
            holder.tv_time.setText(DateUtil.format(list.get(position).getPubTime()));
        } else {
            holder.tv_time.setText("");
        }
        //文字
        if (list.get(position).getText() != null && !"".equals(list.get(position).getText())) {
            holder.tv_text.setVisibility(View.VISIBLE);
            holder.tv_text.setText(list.get(position).getText());
        } else {
            // GONE, unlike INVISIBLE, also removes the text's space from the card.
            holder.tv_text.setVisibility(View.GONE);
        }

        //图片
        List<FootPrintReturnBean.DataBean.UploadDataBean> uploadList = list.get(position).getUploadData();
        // Builds one ImageGrid per upload, in upload order. Each entry carries the footprint id,
        // the row position and the local flag for the grid view.
        String imgPath = "";
        List<ImageGrid> imgList = new ArrayList<>();
        ImageGrid imageGrid;
        List<String> urlList = new ArrayList<>();
        // Media grid is rendered only when the item has uploads; otherwise it is hidden.
        if (uploadList != null && uploadList.size() > 0) {
            holder.imageLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < uploadList.size(); i++) {
                imageList = new ArrayList<>();
                voiceList = new ArrayList<>();
                videoList = new ArrayList<>();
                imageGrid = new ImageGrid();
                // fileType is a numeric string parsed with Integer.parseInt. A value other than 1,
                // 2 or 3 adds nothing to the grid, and a value that is not a number throws
                // NumberFormatException.
                imageGrid.setFileType(uploadList.get(i).getFileType());
                //1:图片;2:音频;3:视频;
                switch (Integer.parseInt(uploadList.get(i).getFileType())) {
                    //图片
                    case 1:
                        if (list.get(position).getIsDBdata()) {
                            if (uploadList.get(i).getImgName480().contains("storage")) {
                                imgPath = "file://" + uploadList.get(i).getImgName480();
                            } else if (uploadList.get(i).getImgName480().contains(API.imgBaseUrl)) {
                                imgPath = uploadList.get(i).getImgName480();
                            } else {
                                imgPath = API.imgBaseUrl + uploadList.get(i).getImgName480();
                            }
                        } else {
                            imgPath = API.imgBaseUrl + uploadList.get(i).getImgName480();
                        }
                        imageList.add(imgPath);
                        imageGrid.setId(uploadList.get(i).getFootId());
                        imageGrid.setUrl(imgPath);
                        imageGrid.setPosition(position);
                        imageGrid.setIdBdata(list.get(position).getIsDBdata());
                        imgList.add(imageGrid);
                        break;
                    //声音
                    case 2:
                        //图像
                        String icon_url = SpUtil.get(Repository.LOGIN_USER_ICON_IMAGE, "");
                        // The audio tile shows the logged-in user's icon, read from SpUtil. An
                        // http or https URL is kept as is, a relative one gets API.imgBaseUrl
                        // prefixed, and a missing icon leaves an empty path.
                        imgPath = "";
                        if (!TextUtils.isEmpty(icon_url)) {
                            if (icon_url.contains("http:") || icon_url.contains("https:")) {
                                imgPath = icon_url;
                            } else {
                                imgPath = API.imgBaseUrl + icon_url;
                            }
                        }
                        voiceList.add(imgPath);
                        imageGrid.setId(uploadList.get(i).getFootId());
                        imageGrid.setUrl(imgPath);
                        imageGrid.setPosition(position);
                        imageGrid.setIdBdata(list.get(position).getIsDBdata());
                        imageGrid.setFileSize(uploadList.get(i).getFileSize());
                        // Local audio plays from the device path stored in imgName480; server
                        // audio comes from fileName under the base URL.
                        String audioUrl = "";
                        if (list.get(position).getIsDBdata()) {
                            audioUrl = "file://" + uploadList.get(i).getImgName480();
                        } else {
                            audioUrl = API.imgBaseUrl + uploadList.get(i).getFileName();
                        }
                        imageGrid.setVoiceFileUrl(audioUrl);
                        imgList.add(imageGrid);
                        break;
                    //视频
                    case 3:
                        //视频第一帧
                        imgPath = API.imgBaseUrl + uploadList.get(i).getVedioHeadImg();
                        //播放的视频地址
                        String videoUrl = API.imgBaseUrl + uploadList.get(i).getFileName();
                        // A video tile uses the first-frame image as its picture and keeps the
                        // playable URL separately. Both URLs come from the server base whatever
                        // the local flag, and the GPS name is attached as well.
                        videoList.add(imgPath);
                        imageGrid.setId(uploadList.get(i).getFootId());
                        imageGrid.setUrl(imgPath);
                        imageGrid.setVideoFileUrl(videoUrl);
                        imageGrid.setGpsFootName(list.get(position).getGpsName());
                        imageGrid.setPosition(position);
                        imageGrid.setIdBdata(list.get(position).getIsDBdata());
                        imageGrid.setFileSize(uploadList.get(i).getFileSize());
                        imgList.add(imageGrid);
                        break;
                }
            }
            // render gets all the collected tiles at once, after the loop.
            holder.imageLayout.render(imgList);
        } else {
            holder.imageLayout.setVisibility(View.GONE);
        }

        //点击删除按钮，删除本条攒的数据，重新排列数据列表，同时优化左边的点
        holder.iv_delect_cuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message carries the item as obj and its index as arg1; the handler's owner
                // removes the item from the source list.
                Message msg = new Message();
                msg.what = 200;
                msg.obj = list.get(position);
                msg.arg1 = position;
                mHandler.sendMessage(msg);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the views looked up once in each inflated item_allcuan_two row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_mpsName;//标题
        TextView tv_time;//时间
        TextView tv_text;//内容
        TextView near_tv;
        ImageView iv_delect_cuan;
        ImageNineGridView imageLayout;

        ImageView iv_big_image;
        RelativeLayout voiceLayout;
        RelativeLayout photo;
        ImageView shipin_image;


        //音频播放布局控件
        GifImageView iv_voice_anim;
        ImageButton iv_voice_switch;
        TextView tv_voice_time;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_mpsName = (TextView) itemView.findViewById(R.id.id_gpsName_cuan_2);
            tv_time = (TextView) itemView.findViewById(R.id.id_time_myFoot_cuan_2);
            tv_text = (TextView) itemView.findViewById(R.id.id_content_text_cuan_2);
            near_tv = (TextView) itemView.findViewById(R.id.tv_near);
            iv_delect_cuan = (ImageView) itemView.findViewById(R.id.id_delect_cuan_2);
            imageLayout = (ImageNineGridView) itemView.findViewById(R.id.grid_image_Layout_cuan);

        }
    }
}
