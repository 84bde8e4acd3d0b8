/*
 * Shows a swipeable list of images and lets the user delete one or open it in EditImageActivity.
 * The images are local file paths or remote URLs containing API.imgBaseUrl. The list arrives in
 * the "data" extra, with the starting index as a string in "select". path follows the page
 * reported by onPageScrolled and is what the edit button opens. Remote images are first downloaded
 * into the external picture folder and then passed to the editor, and the edited result replaces
 * the entry at mPosition. Every replaced or removed entry goes into delete and every new file into
 * add; both lists go back to the caller with the current list, since the hardware back key is
 * swallowed and the screen is left through its own buttons.
 */
package com.renvitix.lvcheng.preview;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.utils.LogUtil;
import com.renvitix.lvcheng.common.view.AlertDialog;
import com.renvitix.lvcheng.preview.beautify.EditImageActivity;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.ImageLoaderConfig;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

public class PreViewAcitity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Request code for the editor; onActivityResult acts only on this one.
     */
    public static final int ACTION_REQUEST_EDITIMAGE = 1;
    public static final int SELECT_GALLERY_IMAGE_CODE = 0;
    private ViewPager vp_pre;
    private PreAdapter mAdapter;
    private ImageButton ib_delect;
    private ImageButton ib_play;
    private ImageButton ib_back;
    private ArrayList<String> picData;
    /**
     * Starting page index as a decimal string, e.g. "2" opens on the third image.
     */
    private String selcet;
    private String path;
    /**
     * Index of the page that was current when the editor was launched; onActivityResult writes the
     * edited file back at this index.
     */
    private int mPosition;

    /**
     * Paths taken out of the list, either deleted or replaced by an edited copy.
     */
    private ArrayList<String> delete = new ArrayList<>();
    /**
     * Paths of edited files produced on this screen.
     */
    private ArrayList<String> add = new ArrayList<>();

    private TextView tv_preview_ok;
    private ImageButton ib_preview_issource;
    /**
     * Toggled by tv_preview_ok; starts true.
     */
    private boolean isSource = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        setContentView(R.layout.activity_preview);
        vp_pre = (ViewPager) findViewById(R.id.vp_preview);
        ib_delect = (ImageButton) findViewById(R.id.ib_preview_delete);
        ib_play = (ImageButton) findViewById(R.id.ib_preview_beautify);
        ib_back = (ImageButton) findViewById(R.id.ib_preview_back);
        ib_preview_issource = (ImageButton) findViewById(R.id.ib_preview_issource);
        tv_preview_ok = (TextView) findViewById(R.id.tv_preview_ok);

    }

    private void initData() {

        picData = getIntent().getStringArrayListExtra("data");
        selcet = getIntent().getStringExtra("select");

        mAdapter = new PreAdapter();
        vp_pre.setAdapter(mAdapter);
        vp_pre.setOnPageChangeListener(this);

        ib_back.setOnClickListener(this);
        ib_delect.setOnClickListener(this);
        ib_play.setOnClickListener(this);
        tv_preview_ok.setOnClickListener(this);

        // With an empty list or no "select" extra the pager stays on page 0.
        if (picData.isEmpty() || TextUtils.isEmpty(selcet)) {
            return;
        }
        vp_pre.setCurrentItem(Integer.parseInt(selcet));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // onPageScrolled reports the leftmost visible page, so during a swipe path can briefly
        // name the page being left; once the pager settles it is the current page.
        path = picData.get(position);

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Builds one ImageView per page on demand from picData.
     */
    class PreAdapter extends PagerAdapter {

        /**
         * Returning POSITION_NONE makes the pager discard and rebuild every page on
         * notifyDataSetChanged, which lets a replaced or removed entry redraw at the same index.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return picData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(getApplicationContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            if (picData.get(position).contains(API.imgBaseUrl)) {
                ImageLoader.getInstance().displayImage(picData.get(position), imageView,
                        ImageLoaderConfig.big_options);
            } else {
                ImageLoader.getInstance().displayImage("file://" + picData.get(position), imageView,
                        ImageLoaderConfig.big_options);
            }

            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

    /**
     * Returning true for the back key consumes it, so the screen is left only through
     * ib_preview_back or the delete flow, both of which set a result.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽返回键
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed edits leave the list untouched.
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
        case ACTION_REQUEST_EDITIMAGE:
            // The editor returns its output path in "save_file_path". The old entry at mPosition
            // goes to delete and the new file to add, and the list slot is swapped in place so
            // page order is kept.
            String newFilePath = data.getStringExtra("save_file_path");
            delete.add(picData.get(mPosition));
            add.add(newFilePath);

            picData.remove(mPosition);
            picData.add(mPosition, newFilePath);

            mAdapter.notifyDataSetChanged();
            LogUtil.e("=ok===", "===" + path + "===" + newFilePath);

            break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ib_preview_back:

            // Hands back the current list in "pre" plus the delete and add lists, always with
            // RESULT_OK.
            Intent intent = new Intent();
            intent.putStringArrayListExtra("pre", picData);
            intent.putStringArrayListExtra("photoDelete", delete);
            intent.putStringArrayListExtra("photoAdd", add);
            setResult(RESULT_OK, intent);
            finish();
            break;
        case R.id.tv_preview_ok:

            // Flips isSource and swaps the icon on ib_preview_issource between its yes and no
            // resources.
            if (isSource) {
                isSource = false;
                ib_preview_issource.setBackgroundResource(R.mipmap.insert_foot_review_image_yes_resource);
            } else {
                isSource = true;
                ib_preview_issource.setBackgroundResource(R.mipmap.insert_foot_review_image_no_resource);
            }

            break;

        case R.id.ib_preview_beautify:

            // path stays empty until the pager has reported a scroll; in that case only a toast is
            // shown.
            if (TextUtils.isEmpty(path)) {
                Toast.makeText(this, "Image is null!", Toast.LENGTH_SHORT).show();
            } else {

                // A remote image is downloaded to <externDir>/<millis>.jpg and the editor opens
                // from the download callback. A local one opens the editor at once, with a fresh
                // <millis>.jpg as its output.
                if (path.contains(API.imgBaseUrl)) {

                    long time = System.currentTimeMillis();
                    File outputFile = new File(getExternDir() + "/" + time + ".jpg");
                    getImage(path, outputFile.getAbsolutePath());
                } else {
                    long time = System.currentTimeMillis();
                    File outputFile = new File(getExternDir() + "/" + time + ".jpg");

                    Intent it = new Intent(PreViewAcitity.this, EditImageActivity.class);
                    it.putExtra("file_path", path);
                    it.putExtra("extra_output", outputFile.getAbsolutePath());
                    startActivityForResult(it, ACTION_REQUEST_EDITIMAGE);

                }

                // Recorded here for onActivityResult, which replaces this index with the edited
                // file.
                mPosition = vp_pre.getCurrentItem();
            }

            break;
        case R.id.ib_preview_delete:
            new AlertDialog(this).builder().setTitle("删除图片").setCancelable(false).setMsg("是否删除图片")
                    .setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With more than one image, the current one is added to delete,
                            // removed and the pager rebuilt. Deleting the last image instead ends
                            // the screen with an empty "pre" list and the delete list, without the
                            // add list.
                            if (picData.size() > 1) {
                                int currentItem = vp_pre.getCurrentItem();
                                LogUtil.e("a", "" + vp_pre.getCurrentItem());
                                delete.add(picData.get(currentItem));
                                picData.remove(currentItem);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                Intent no = new Intent();
                                if (picData != null && picData.size() == 1) {
                                    delete.add(picData.get(0));
                                }
                                picData.clear();
                                no.putStringArrayListExtra("pre", picData);
                                no.putStringArrayListExtra("photoDelete", delete);
                                setResult(RESULT_OK, no);
                                finish();

                            }
                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();

            break;

        default:
            break;
        }
    }

    /**
     * 获取多媒体保存外部路径 android.permission.WRITE_EXTERNAL_STORAGE
     */
    public String getExternDir() {
        // Returns <external storage>/lvcheng/picture and creates that folder if it is missing; on
        // any exception the empty string is returned.
        String downPath = "";
        try {
            downPath = Environment.getExternalStorageDirectory() + "/lvcheng/picture";
            File dir = new File(downPath);
            if (!dir.exists()) {
                dir.mkdir();
            }
        } catch (Exception e) {
            e.printStackTrace();
            downPath = "";
        }
        return downPath;
    }

    /**
     * Downloads url_image to name_image, retrying up to 3 times, then opens the editor on the
     * saved copy. On error a short message is shown and no editor opens.
     */
    void getImage(String url_image, String name_image) {
        // savePath is both the download target and the editor's input.
        final String savePath = name_image;
        FileDownloader.getImpl().create(url_image).setTag(url_image).setPath(savePath)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void blockComplete(BaseDownloadTask task) {
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        LogUtil.e("===music==", "save下载完成了" + task.getPath());

                        // The edited output gets its own timestamp, apart from the downloaded
                        // copy: e.g. download to …/1000.jpg, editor output …/1500.jpg.
                        long time = System.currentTimeMillis();
                        File outputFile = new File(getExternDir() + "/" + time + ".jpg");

                        Intent it = new Intent(PreViewAcitity.this, EditImageActivity.class);
                        it.putExtra("file_path", savePath);
                        Log.e("===22222===", path.toString());
                        it.putExtra("extra_output", outputFile.getAbsolutePath());
                        startActivityForResult(it, ACTION_REQUEST_EDITIMAGE);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        LogUtil.e("===music==", "download error " + e);
                        Toast.makeText(PreViewAcitity.this, "Download failed!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                    }
                }).setAutoRetryTimes(3).start();
    }

}
