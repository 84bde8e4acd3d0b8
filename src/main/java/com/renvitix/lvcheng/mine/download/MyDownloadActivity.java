/*
 * Lists the locally stored offline packages: each spot row in the database becomes one entry whose
 * size is the sum of its points' file sizes and whose count is its number of points (points are
 * linked by parentid equal to the spot id). On creation the activity's handler is handed to the
 * DownLoad singleton, so progress reports (8888) and reload requests (6666) arrive on the main
 * thread alongside the adapter's delete requests (300). Tapping an unfinished row toggles
 * downloading between stopped and running. Deleting halts all downloads, removes the cached files
 * and database rows for that spot, rebuilds the list, then restarts downloading if any spot is
 * still unfinished.
 */
package com.renvitix.lvcheng.mine.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.bourn.download.DownLoad;
import com.renvitix.lvcheng.bourn.view.StartPointSeekBar;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.db.DaoFactory;
import com.renvitix.lvcheng.common.db.IBaseDao;
import com.renvitix.lvcheng.common.view.AlertDialog;
import com.renvitix.lvcheng.track.db.PointDownloadModel;
import com.renvitix.lvcheng.track.db.SpotDownadModel;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyDownloadActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.iv_back_title_web)
    ImageView iv_back;
    @BindView(R.id.tv_name_title_web)
    TextView tv_title;
    @BindView(R.id.tv_right_title)
    TextView tv_ok;
    @BindView(R.id.ll_mydownload)
    LinearLayout ll_mydownload;
    @BindView(R.id.lv_mydownload)
    ListView lv_mydownload;

    /**
     * A single toggle for the whole screen, not per row; starting at true means the first tap on
     * an unfinished row stops downloading.
     */
    private boolean isStop = true;

    private DownloadAdapter downloadAdapter;

    private IBaseDao<SpotDownadModel> mSpotModel = DaoFactory.createGenericDao(this, SpotDownadModel.class);
    private IBaseDao<PointDownloadModel> mPointModel = DaoFactory.createGenericDao(this, PointDownloadModel.class);
    private List<DownloadData> mData = new ArrayList<>();

    /**
     * The no-argument Handler attaches to the looper of the thread that builds the activity, so
     * messages are handled on the main thread.
     */
    MyHandler myHandler = new MyHandler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mydownload);
        ButterKnife.bind(this);
        // Registered before the list is built so DownLoad can report progress and reload requests
        // to this screen.
        DownLoad.getInstance().setMyHandler(myHandler);
        initView();
        initData();
    }

    private void initView() {
        setTransparentState(ll_mydownload);
        setTitleBtn("我的下载");
        tv_ok.setVisibility(View.GONE);
    }

    private void initData(){
        // Cleared in place because the adapter keeps this same list object.
        mData.clear();
        List<SpotDownadModel> spots = mSpotModel.queryAll();
        if (spots != null) {
            for (SpotDownadModel spot : spots) {
                DownloadData downloadData = new DownloadData();
                int size =0 ;
                // Points belong to a spot through parentid, so this gathers every file of the
                // spot.
                List<PointDownloadModel> points = mPointModel.query("parentid=?",new String[]{spot.getSpotId()});
                if (points != null) {
                    for (PointDownloadModel point : points) {
                        // Sizes are summed as int, so a total above Integer.MAX_VALUE wraps to a
                        // negative number; a non-numeric fileSize makes parseInt throw.
                        int fileSize = Integer.parseInt(point.getFileSize());
                        size += fileSize;
                    }
                }
                downloadData.setId(spot.getSpotId());
                downloadData.setNum(String.valueOf(points != null ? points.size() : 0));
                downloadData.setTitle(spot.getSpot_name());
                // The ext1 column holds the type code that the adapter maps to a language label.
                downloadData.setType(spot.getExt1());
                downloadData.setSize(String.valueOf(size));
                downloadData.setIsDownload(spot.getIs_download());
                mData.add(downloadData);
            }
        }
        // A fresh adapter over the same list is set on every reload, which redraws all rows from
        // the new data.
        downloadAdapter = new DownloadAdapter(mData,getApplicationContext(), myHandler);
        lv_mydownload.setAdapter(downloadAdapter);
        lv_mydownload.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only rows whose is_download is 0 react; completed packages ignore taps.
        if (Integer.parseInt(mData.get(position).getIsDownload()) == 0) {
            TextView tv_stop = (TextView) view.findViewById(R.id.tv_item_mydownload_stop);
            // Stopping marks the tapped row so it can be resumed; on resume the row's label
            // changes back once the next 8888 progress message arrives.
            if (isStop) {
                tv_stop.setText("点击下载");
                DownLoad.getInstance().stopDownload();
            } else {
                DownLoad.getInstance().startDownload();
            }
            isStop = !isStop;
        }
    }

    /**
     * An inner class so it can reach the list, adapter data and DAOs of the enclosing activity.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // download progress update
                case 8888:
                    DownloadInfo info = (DownloadInfo) msg.obj;
                    if (info != null) {
                        int pos = -1;
                        // The loop does not break, so if several entries share an id the last one
                        // is updated.
                        for (int i = 0; i < mData.size(); i++) {
                            if (TextUtils.equals(mData.get(i).getId(), info.getId())) {
                                pos = i;
                            }
                        }
                        if (-1 != pos) {
                            // Writes straight into the row view without going through the adapter,
                            // so the list data itself is not changed by a progress update.
                            View view = lv_mydownload.getChildAt(pos - lv_mydownload.getFirstVisiblePosition());
                            if (view == null) {
                                break;
                            }
                            TextView tv_stop = (TextView) view.findViewById(R.id.tv_item_mydownload_stop);
                            TextView tv_percent = (TextView) view.findViewById(R.id.tv_item_mydownload_percent);
                            StartPointSeekBar sps_progress = (StartPointSeekBar) view.findViewById(R.id.sps_mydownload);
                            tv_stop.setText("点击暂停");
                            tv_percent.setText(String.valueOf(info.getProgress() + "%"));
                            sps_progress.setProgress(info.getProgress());
                        }
                    }
                    break;
                // reload list
                case 6666:
                    // Rebuilds the list from the database, for example after DownLoad finishes a
                    // package.
                    initData();
                    break;
                // delete offline package
                case 300:
                    // Sent by the adapter's delete button with the row's DownloadData as obj;
                    // nothing is removed until the user confirms.
                    final DownloadData obj = (DownloadData) msg.obj;
                    new AlertDialog(MyDownloadActivity.this).builder()
                            .setTitle("提示")
                            .setCancelable(false)
                            .setMsg("是否删除离线包")
                            .setPositiveButton("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Both the DownLoad queue and every FileDownloader task are
                                    // halted first so no file is being written while it is
                                    // deleted.
                                    DownLoad.getInstance().stopDownload();
                                    FileDownloader.getImpl().pauseAll();
                                    List<PointDownloadModel> points = mPointModel.query("parentid=?", new String[]{obj.getId()});
                                    if (points != null) {
                                        for (PointDownloadModel point : points) {
                                            // The cache URL is used directly as a local file path;
                                            // missing files are skipped.
                                            File file = new File(point.getCacheUrl());
                                            if(file.exists()) {
                                                file.delete();
                                            }
                                        }
                                    }
                                    // The point rows and then the spot row are removed by the same
                                    // id, so the rebuilt list no longer shows the spot.
                                    mPointModel.delete("parentid=?",obj.getId());
                                    mSpotModel.delete("spotid=?",obj.getId());
                                    initData();
                                    // Downloading restarts only if some spot is still unfinished
                                    // (is_download "0").
                                    List<SpotDownadModel> queryAll = mSpotModel.query("is_download=?", new String[]{"0"});
                                    if (queryAll != null && queryAll.size() > 0) {
                                        DownLoad.getInstance().startDownload();
                                    }
                                }
                            }).setNegativeButton("取消", new View.OnClickListener() {
                        // With setCancelable(false) the dialog closes only through its buttons,
                        // and cancelling leaves everything unchanged.
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
                    break;
            }
        }
    }
}
