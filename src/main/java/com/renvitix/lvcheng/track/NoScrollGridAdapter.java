package com.renvitix.lvcheng.track;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.utils.LogUtil;
import com.renvitix.lvcheng.common.utils.ScreenUtil;
import com.renvitix.lvcheng.common.utils.TimeUtil;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.repository.ImageLoaderConfig;
import com.renvitix.lvcheng.track.util.ImageGrid;
import com.renvitix.lvcheng.track.util.MediaManage;
import com.renvitix.lvcheng.track.util.ScreenTools;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import fm.jiecao.jcvideoplayer_lib.JCFullScreenActivity;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.util.List;

import okhttp3.Call;

/**
 * 不可滚动GridView的适配器
 */

public class NoScrollGridAdapter extends BaseAdapter {

  private Context ctx;
  private List<ImageGrid> imageUrls;

  /**
   * Overwritten by each audio cell as it binds, so it holds the size string of whichever audio
   * item getView handled last.
   */
  private String totalSize = "0";
  /**
   * Set to true by every completion callback, whichever cell finished, and shared by all cells.
   */
  private boolean flag = false;
  /**
   * Elapsed seconds shown by MyHandler, incremented once per tick and reset to 0 when playback is
   * no longer reported.
   */
  int j = 0;
  TextView time_end;
  TextView time_start;

  public NoScrollGridAdapter(Context ctx, List<ImageGrid> imageUrls) {
    this.ctx = ctx;
    this.imageUrls = imageUrls;
  }

  @Override public int getCount() {
    // A null list yields zero cells instead of an exception.
    return imageUrls == null ? 0 : imageUrls.size();
  }

  @Override public Object getItem(int position) {
    return imageUrls.get(position);
  }

  @Override public long getItemId(int position) {
    return position;
  }

  /**
   * A new view is inflated on each call and convertView is not reused, so the final views captured
   * by the listener below belong only to this cell.
   */
  @Override public View getView(final int position, View convertView, ViewGroup parent) {
    View view = View.inflate(ctx,R.layout.item_gridview_2, null);

    ImageView imageView = (ImageView) view.findViewById(R.id.iv_image_2);
    final TextView time_end = (TextView) view.findViewById(R.id.tv_time_end_2);
    final TextView time_start = (TextView) view.findViewById(R.id.tv_time_start_2);
    final ImageView img_start = (ImageView) view.findViewById(R.id.grid_start_2);
    RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_item_2);
    // A lone item gets a fixed 400 by 400 pixel cell. Otherwise the side is a third of the screen
    // width minus 12dp; if dip2px(12) returns 36, a 1080-pixel screen gives 360 - 36 = 324 pixel
    // squares.
    if (imageUrls.size() == 1) {
      ScreenUtil.getWidth(ctx);
      relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(400, 400));
    } else {
      int sc = (ScreenUtil.getWidth(ctx) / 3) - (ScreenTools.instance(ctx).dip2px(12));
      relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(sc, sc));
    }

    ImageLoader.getInstance()
        .displayImage(imageUrls.get(position).getUrl(), imageView, ImageLoaderConfig.options);

    // 1-图片;2-音频;3-视频
    switch (Integer.parseInt(imageUrls.get(position).getFileType())) {
      // The file type must be a numeric string, or parseInt throws NumberFormatException. A value
      // other than 1 to 3 leaves the overlays as the layout inflated them.
      case 1:
        time_end.setVisibility(View.GONE);
        img_start.setVisibility(View.GONE);
        time_start.setVisibility(View.GONE);
        break;
      case 2:
        // The file size is passed to secToTime, so for audio it is used as a length in seconds and
        // must also parse as an integer.
        totalSize = imageUrls.get(position).getFileSize();
        img_start.setVisibility(View.VISIBLE);
        time_end.setVisibility(View.VISIBLE);
        time_start.setVisibility(View.GONE);
        time_end.setBackgroundResource(R.color.grid_voice);
        time_end.setText("声音 "+TimeUtil.secToTime(Integer.parseInt(totalSize)));
        break;
      case 3:
        img_start.setVisibility(View.VISIBLE);
        time_end.setVisibility(View.VISIBLE);
        time_start.setVisibility(View.GONE);
        time_end.setBackgroundResource(R.color.grid_video);
        // Video uses the same seconds-as-file-size rule, with its own background color and label.
        time_end.setText("视频 "+TimeUtil.secToTime(Integer.parseInt(imageUrls.get(position).getFileSize())));
        break;
    }

    img_start.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The type is read again from the list when the click happens, not captured at bind time.
        switch (Integer.parseInt(imageUrls.get(position).getFileType())) {
          case 1:

            break;
          case 2:
            // 播放音频
            img_start.setImageBitmap(BitmapFactory.decodeResource(ctx.getResources(),
                R.drawable.grid_voice_start));
            time_start.setVisibility(View.GONE);
            // This is the URL or path the three playback sources below are chosen from.
            String pathStr = imageUrls.get(position).getVoiceFileUrl();
            // MediaManage.isPlay() picks the branch: when it reports playing, the tap pauses and
            // releases instead of starting this cell's sound.
            if (!MediaManage.isPlay()) {
              img_start.setImageBitmap(BitmapFactory.decodeResource(ctx.getResources(),
                  R.drawable.grid_voice_pause));
              ToastUtil.showToast("开始!");
              time_start.setVisibility(View.VISIBLE);
              time_start.setBackgroundResource(R.color.grid_voice);
              LogUtil.e("INGV","pathStr = "+pathStr);
              if (pathStr.contains("file://")) {
                LogUtil.e("INGV","音频存在==");
                MediaManage.playSound(pathStr, new MediaPlayer.OnCompletionListener() {
                  @Override public void onCompletion(MediaPlayer mp) {
                    LogUtil.e("INGV","播放成功");
                    flag = true;
                    time_start.setVisibility(View.GONE);
                    img_start.setImageBitmap(BitmapFactory.decodeResource(ctx.getResources(),
                        R.drawable.grid_voice_start));
                    time_end.setVisibility(View.VISIBLE);

                  }
                });
              } else {
                // The cache name is the last path segment, so a URL ending in /voice/b.amr maps to
                // b.amr in the storage root. Two URLs with the same last segment share one cached
                // file.
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),
                    getLastString(pathStr));
                if (file.exists()) {
                  MediaManage.playSound(file.getAbsolutePath(),
                      new MediaPlayer.OnCompletionListener() {
                        @Override public void onCompletion(MediaPlayer mp) {
                          LogUtil.e("INGV","播放成功");
                          flag = true;
                          time_start.setVisibility(View.GONE);
                          img_start.setImageBitmap(BitmapFactory.decodeResource(ctx.getResources(),
                              R.drawable.grid_voice_start));
                        }
                      });
                } else {
                  // The download uses the same directory and name as the lookup above, so the next
                  // tap on this cell finds the file and skips the download.
                  OkHttpUtils.get().url(pathStr).build().execute(new FileCallBack(
                      Environment.getExternalStorageDirectory().getAbsolutePath(),
                      getLastString(pathStr)) {
                    @Override
                    public void onError(Call call, Exception e) {
                      // A failed download restores the start icon and the duration label, then
                      // shows a toast.
                      LogUtil.e("INGV","下载失败 "+e);
                      img_start.setImageBitmap(BitmapFactory.decodeResource(ctx.getResources(),
                          R.drawable.grid_voice_start));
                      time_start.setVisibility(View.GONE);
                      time_end.setVisibility(View.VISIBLE);
                      ToastUtil.showToast("播放失败");
                    }
                    @Override public void onResponse(File response) {
                      MediaManage.playSound(response.getAbsolutePath(), new MediaPlayer.OnCompletionListener() {
                        @Override public void onCompletion(MediaPlayer mp) {
                          LogUtil.e("INGV","播放成功");
                          flag = true;
                          time_start.setVisibility(View.GONE);
                          img_start.setImageBitmap(BitmapFactory.decodeResource(ctx.getResources(),
                              R.drawable.grid_voice_start));
                        }
                      });
                    }

                    // Progress only switches the label to a loading text; the progress values are
                    // not shown.
                    @Override public void inProgress(float progress, long total) {
                      time_start.setText("加载中...");
                    }
                  });
                }
                // This log runs after both the cached-file branch and the download branch; at that
                // point the download has only been started.
                LogUtil.e("INGV","音频不存在=="+pathStr);
              }

            } else {
              // The sound is paused and then released, and the cell returns to its idle icon and
              // duration label.
              MediaManage.pause();
              MediaManage.release();
              img_start.setImageBitmap(BitmapFactory.decodeResource(ctx.getResources(),
                  R.drawable.grid_voice_start));
              time_start.setVisibility(View.GONE);
              time_end.setVisibility(View.VISIBLE);
            }

            break;
          case 3:
            // 播放视频
            if (imageUrls.get(position).isIdBdata()) {
              JCFullScreenActivity.startActivity(ctx, imageUrls.get(position).getVideoFileUrl(),
                  JCVideoPlayerStandard.class,imageUrls.get(position).getGpsFootName());
            } else {
              JCFullScreenActivity.startActivity(ctx, imageUrls.get(position).getVideoFileUrl(),
                  JCVideoPlayerStandard.class,imageUrls.get(position).getGpsFootName());
            }
            break;
        }
      }
    });

    return view;
  }
  /**
   * Returns the text after the last '/'. With no slash, lastIndexOf gives -1, so the whole string
   * comes back; for example, "a/b/c.mp3" gives "c.mp3".
   */
  private String getLastString(String url) {
    int index = url.lastIndexOf("/");
    String newString = url.substring(index + 1);
    System.out.println(newString);
    return newString;
  }

  /**
   * On message 1 it shows j as elapsed sound time in the time_start field. While MediaManage
   * reports playing, it schedules the next tick one second later through a new MyHandler bound to
   * the current thread's looper. Otherwise it resets j and the labels.
   */
  class MyHandler extends Handler {
    @Override public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case 1:
          LogUtil.e("gengxin","111");
          j++;
          time_start.setText("声音 "+TimeUtil.secToTime(j));
          if (MediaManage.isPlay()){
            MyHandler handler = new MyHandler();
            handler.sendEmptyMessageDelayed(1,1000);
          }else {
            j = 0;
            time_start.setText("声音 00:00");
            time_start.setVisibility(View.GONE);
            time_end.setVisibility(View.VISIBLE);
          }
          break;
      }
    }
  }
}
