/*
 * Downloads the point files of pending spots one spot at a time and records progress in two
 * database tables. A single shared instance reads the first spot whose is_download is "0", queues
 * one FileDownloader task per point of that spot, and sends every task's events to the shared
 * queue listener. As each file completes, the listener marks the point done and recounts the
 * spot's points. It then either posts a progress message to the stored Handler, or marks the spot
 * done, posts a completion message and starts the next pending spot. The isDownload flag is shared
 * by init, download, startDownload, stopDownload and the listener.
 */
package com.renvitix.lvcheng.bourn.download;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.renvitix.lvcheng.app.MyApplication;
import com.renvitix.lvcheng.common.db.DaoFactory;
import com.renvitix.lvcheng.common.db.IBaseDao;
import com.renvitix.lvcheng.common.utils.LogUtil;
import com.renvitix.lvcheng.mine.download.DownloadInfo;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.track.db.PointDownloadModel;
import com.renvitix.lvcheng.track.db.SpotDownadModel;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.util.List;

public class DownLoad {
    private static DownLoad mDownload;
    /**
     * True while a spot's queue is running. init skips starting a new queue while it is set, and
     * it is cleared when a spot finishes, when a download fails, or when stopDownload runs.
     */
    private boolean isDownload = false;
    private Handler myHandler;
    /**
     * Both DAOs are created when the instance is constructed, so MyApplication.getAppContent()
     * must already return a usable context before the first getInstance call.
     */
    private IBaseDao<SpotDownadModel> mSpotModel = DaoFactory.createGenericDao(MyApplication.getAppContent(), SpotDownadModel.class);
    private IBaseDao<PointDownloadModel> mPointModel = DaoFactory.createGenericDao(MyApplication.getAppContent(), PointDownloadModel.class);

    private DownLoad() {
    }

    /**
     * Creates the instance lazily on the first call and returns the same object on every later
     * call.
     */
    public static DownLoad getInstance() {
        if (mDownload == null) {
            mDownload = new DownLoad();
        }
        return mDownload;
    }

    /**
     * Replaces the Handler that receives progress and completion messages, then starts a queue
     * only if none is flagged as running. It returns this so calls can be chained.
     */
    public DownLoad init(Handler handler) {
        myHandler = handler;
        if (!isDownload) {
            download();
        }
        return this;
    }

    private void download() {
        // Flags are stored as the strings "0" and "1". Only the first pending spot is handled
        // here, and the next one is picked up when this spot's last point completes.
        List<SpotDownadModel> spot = mSpotModel.query("is_download=?", new String[]{"0"});
        if (spot != null && spot.size() > 0) {
            List<PointDownloadModel> points = mPointModel.query("parentid=?", new String[]{spot.get(0).getSpotId()});
            // The DAO answers null for no rows: a spot without points is marked done and the next
            // pending spot is tried.
            if (points == null || points.isEmpty()) {
                SpotDownadModel spotData = spot.get(0);
                spotData.setIs_download("1");
                mSpotModel.update(spotData, "spotid=?", spotData.getSpotId());
                download();
                return;
            }
            if (points != null) {
                for (final PointDownloadModel p : points) {
                    // Each task downloads imgBaseUrl plus the point's ext1 into its cacheUrl path
                    // and carries the point model as its tag, so the listener can tell which row
                    // to update.
                    FileDownloader.getImpl().create(API.imgBaseUrl+p.getExt1())
                            .setTag(p)
                            .setPath(p.getCacheUrl())
                            .setListener(queue)
                            .setAutoRetryTimes(10)
                            .ready();
                }
                // isDownload is set only when a queue is started.
                isDownload = true;
                // Passing true runs the queued tasks one after another, not in parallel, and all
                // of them report to the shared queue listener.
                FileDownloader.getImpl().start(queue, true);
            }

        }
    }

    public FileDownloadListener queue = new FileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

        }

        @Override
        protected void blockComplete(BaseDownloadTask task) {

        }

        @Override
        protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            // The tag is the PointDownloadModel attached when the task was built in download().
            PointDownloadModel data = (PointDownloadModel) task.getTag();
            LogUtil.e("completed", data.getSpot_name() + "    " + data.getPoint_type() + "     下载完成");
            if (data != null) {
                data.setIs_download("1");
                // The row is written as done before the recount, so the count below already
                // includes this point.
                mPointModel.update(data, "pointid=?", data.getPointId());
                List<PointDownloadModel> points = mPointModel.query("parentid=?", new String[]{data.getParentId()});
                if (points != null) {
                    int isDownloadAll = 0;
                    for (PointDownloadModel p : points) {
                        // A point counts as finished only when its is_download parses to 1. Empty
                        // values are skipped before parsing.
                        if (!TextUtils.isEmpty(p.getIs_download()) && Integer.parseInt(p.getIs_download()) == 1) {
                            isDownloadAll++;
                        }
                    }
                    if (isDownloadAll == points.size()) {
                        List<SpotDownadModel> spot = mSpotModel.query("spotid=?", new String[]{data.getParentId()});
                        if (spot != null && spot.size() > 0) {
                            SpotDownadModel spotData = spot.get(0);
                            spotData.setIs_download("1");
                            mSpotModel.update(spotData, "spotid=?", data.getParentId());
                            // The flag is cleared before download() runs again. If another spot is
                            // pending, download() sets it again; if none is, it stays false so a
                            // later init can start a new queue.
                            isDownload = false;
                            LogUtil.e("spot", "下载完成");
                            Message message = new Message();
                            // what 6666 is sent once per spot, after every one of its points is
                            // marked done.
                            message.what = 6666;
                            if (myHandler != null) {
                                myHandler.sendMessage(message);
                            }
                            download();
                        }
                    } else {
                        if(myHandler!=null) {
                            List<PointDownloadModel> list = mPointModel.query("parentid=? and is_download=?", new String[]{data.getParentId(), "1"});
                            if (list != null) {
                                Message message = new Message();
                                message.what = 8888;
                                DownloadInfo info = new DownloadInfo();
                                // Integer percentage of finished points, for example 3 of 8 gives
                                // 300 / 8 = 37.
                                info.setProgress(list.size() * 100 / points.size());
                                info.setId(data.getParentId());
                                message.obj = info;
                                myHandler.sendMessage(message);
                            }
                        }
                    }
                }


            }
        }



        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            LogUtil.e("e",e.toString());
            FileDownloader.getImpl().pause(queue);
            isDownload = false;
        }

        @Override
        protected void warn(BaseDownloadTask task) {

        }
    };

    /**
     * Replaces the message target without starting anything, unlike init.
     */
    public void setMyHandler(Handler myHandler) {
        this.myHandler = myHandler;
    }
    //开始下载
    public void startDownload(){
        // The flag is set to true only when download() finds a pending spot and starts its queue.
        isDownload = false;
        download();
    }
    //停止下载
    public void stopDownload(){
        // Pauses every FileDownloader task and clears the flag, so the next init or startDownload
        // queues the first pending spot again.
        FileDownloader.getImpl().pauseAll();
        isDownload = false;
    }
}
