/*
 * Runs a full-screen camera screen that takes up to a set number of photos and returns their file
 * paths to the calling activity. When the preview surface is created, the default camera is opened
 * with a rotation that also sets the degree field; when the surface changes, a picture/preview
 * size is chosen. The shutter button or the hardware camera key calls takePicture. Its JPEG
 * callback saves the raw bytes and a downsampled, rotated copy on a background thread, then goes
 * back to the UI thread to record the copy's path, update the counter and restart the preview. The
 * finish button returns the collected paths under "photo".
 */
package com.renvitix.lvcheng.camera.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.Size;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.mine.talent.util.TimeUtils;
import com.renvitix.lvcheng.common.dialog.LoadingDialog;
import com.renvitix.lvcheng.common.utils.ExifInterfaceUtils;
import com.renvitix.lvcheng.common.utils.LogUtil;
import com.renvitix.lvcheng.common.utils.ScreenUtil;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.repository.Repository;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PictureMakesActivity extends Activity implements View.OnClickListener {

    SurfaceView surfaceView;
    /**
     * Replaced on the worker thread for each shot with a Bundle holding that shot's raw JPEG bytes
     * under "bytes".
     */
    Bundle bundle = null;
    private ImageButton ib_start;
    private Camera camera;
    private TextView tv_finish;
    private View layout;
    private TextView tv_num;
    private String mJid;
    /**
     * Counts only shots whose compressed copy was saved, and is compared against count before each
     * new capture.
     */
    private int currentNum = 0;
    /**
     * Maximum number of shots, read from the intent extra; with the default of 0, every shutter
     * press shows the toast instead of capturing.
     */
    private int count;
    private List<String> mData;
    /**
     * Set by getPreviewDegree when the surface is created, and read by getCompressBitmap to rotate
     * each saved copy.
     */
    private int degree;
    /**
     * Offset for getCameraSize's size search; it is only ever incremented, so its value carries
     * over into later surfaceChanged calls.
     */
    private int i = 0;
    private LoadingDialog loading;
    /**
     * Timestamp prefix shared by each shot's "old.jpg" and "new.jpg" pair; written on the worker
     * thread.
     */
    private String fileNameTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_picturemakes);
        layout = findViewById(R.id.buttonLayout);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView_camera);
        // Older Android versions require push-buffer surfaces for camera preview; newer versions
        // ignore this setting.
        surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        Display mDisplay = getWindowManager().getDefaultDisplay();
        int W = mDisplay.getWidth();
        int H = mDisplay.getHeight();
        // Locks the surface buffer to the display's pixel size as reported by the Display getters.
        surfaceView.getHolder().setFixedSize(W, H);
        surfaceView.getHolder().setKeepScreenOn(true);
        surfaceView.getHolder().addCallback(new SurfaceCallback());
        ib_start = (ImageButton) findViewById(R.id.ib_make_start);
        ib_start.setOnClickListener(this);
        tv_num = (TextView) findViewById(R.id.tv_make_num);
        tv_finish = (TextView) findViewById(R.id.tv_make_finish);
        tv_finish.setOnClickListener(this);
        loading = new LoadingDialog(this);
        // Must run after tv_num is looked up, because initData writes the counter text into it.
        initData();
    }

    private void initData() {
        mData = new ArrayList<>();
        count = getIntent().getIntExtra(Repository.MAKE_PHOTOS, 0);
        // The "已拍 N/M" layout matters: setNum colours a fixed character index of this text.
        tv_num.setText("已拍 " + currentNum + "/" + count);
        setNum();
        surfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (camera == null) {
                    return;
                }
                // A tap on the preview starts a single autofocus pass; when it succeeds,
                // cancelAutoFocus releases the focus lock so a later tap or shot can focus again.
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        if (success) {
                            camera.cancelAutoFocus();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_make_start:
                if (camera == null) {
                    break;
                }
                if (currentNum < count) {
                    if (loading != null) {
                        loading.show("正在处理...");
                    }
                    // Disabled so no second takePicture can start before the callback restarts the
                    // preview; both the success and failure paths on the UI thread enable it
                    // again.
                    ib_start.setEnabled(false);
                    camera.cancelAutoFocus();
                    // The shutter and raw callbacks are null, so only the JPEG callback receives
                    // data; the preview stops after capture until startPreview is called again.
                    camera.takePicture(null, null, new MyPictureCallback());
                } else {
                    ToastUtil.showToast("最多添加9个多媒体资源");
                }
                break;

            case R.id.tv_make_finish:
                Intent intent = new Intent();
                // mData is created as an ArrayList in initData, so the cast holds; the list holds
                // only paths of the compressed copies.
                intent.putStringArrayListExtra("photo", (ArrayList<String>) mData);
                setResult(RESULT_OK, intent);
                finish();
                break;

            default:
                break;
        }
    }

    // 预览界面的回调
    private final class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        // 销毁时释放照相机
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Setting the field to null makes every other handler's null check skip camera calls
            // once the surface is gone.
            if (camera != null) {
                camera.release();// 释放照相机
                camera = null;
            }
        }

        @Override
        // 显示的时候开始加载Camera
        public void surfaceCreated(SurfaceHolder holder) {
            try {
                // Any failure here is only logged, which leaves camera null if open threw, or open
                // but not fully set up if a later step threw.
                camera = Camera.open();
                camera.cancelAutoFocus();
                camera.setPreviewDisplay(holder);
                camera.setDisplayOrientation(getPreviewDegree(PictureMakesActivity.this));
                camera.startPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 可以得到holder改变以后的宽度widght和高度height，还有参数format
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            if (camera == null) {
                return;
            }
            Parameters parameters = camera.getParameters();
            List<Size> sizeList = parameters.getSupportedPictureSizes();
            // flag becomes true as soon as a later entry is narrower than the first, meaning the
            // list looks sorted by descending width: widths [4000, 3264, …] give true, and [320,
            // 640, …] give false.
            boolean flag = false;
            if (sizeList.size() > 0) {
                for (int i = 0; i < sizeList.size(); i++) {

                    if (i == 0) {
                        continue;
                    } else {

                        if (sizeList.get(0).width > sizeList.get(i).width
                                && flag == false) {

                            flag = true;

                            break;

                        }
                    }
                }
            }
            // The flag tells getCameraSize to walk from the start (descending) or from the end
            // (ascending), so in both cases the search begins at the widest size.
            getCameraSize(parameters, sizeList, flag);
        }

    }

    // 保存原始照片
    public String saveToSDCard(byte[] data, String fileTime) throws IOException {
        String filename = fileTime + "old.jpg";
        String path = getExternDir() + "/";
        File fileFolder = new File(path);
        if (!fileFolder.exists()) { // 如果目录不存在，则创建一个目录
            fileFolder.mkdir();
        }
        File jpgFile = new File(fileFolder, filename);
        // The stream is closed in finally even if write throws; the IOException then goes to the
        // caller, which restores the UI.
        FileOutputStream outputStream = new FileOutputStream(jpgFile);// 文件输出流
        try {
            outputStream.write(data);
        } finally {
            outputStream.close();// 关闭文件输出流
        }
        return jpgFile.getAbsolutePath();

    }

    /**
     * Returns "" on a failed decode or any file error, and the capture callback then skips
     * recording this shot.
     */
    public String saveCompressBitmp(String path, String fileNameTime) {
        String f = this.getExternDir() + "/";
        String name = fileNameTime + "new.jpg";
        File imageFile = new File(f, name);
        String p = "";
        try {
            imageFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(imageFile);
            try {
                // 压缩文件到处理，获取Bitmap对象
                Bitmap photo = getCompressBitmap(path);
                if (photo == null) {
                    return p;
                }
                // Quality stays at 100; the file gets smaller through sampling and RGB_565 in
                // getCompressBitmap, not through JPEG quality.
                photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (FileNotFoundException e) {
            return p;
        } catch (IOException e) {
            return p;
        }
        p = imageFile.getAbsolutePath();
        return p;

    }

    private final class MyPictureCallback implements PictureCallback {
        @Override
        public void onPictureTaken(final byte[] data, final Camera camera) {
            // 在这里处理相片..
            try {
                // File writing and decoding run on this thread to keep them off the UI thread;
                // every view change goes through runOnUiThread.
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        fileNameTime = TimeUtils.getCurrentTimeInString();
                        bundle = new Bundle();
                        bundle.putByteArray("bytes", data); // 将图片字节数据保存在bundle当中
                        String path = null;
                        try {
                            // If this throws, the failure branch only dismisses the dialog,
                            // enables the button and restarts the preview, so the shot is not
                            // counted.
                            path = saveToSDCard(data,fileNameTime); // 保存图片到sd卡中
                        } catch (IOException e1) {
                            e1.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (loading != null) {
                                        loading.dismiss();
                                    }
                                    ib_start.setEnabled(true);
                                    if (PictureMakesActivity.this.camera != null) {
                                        PictureMakesActivity.this.camera.startPreview();
                                    }
                                }
                            });
                            return;
                        }
                        LogUtil.e("path",path.toString());
                        // Reads the raw file back and writes the downsampled, rotated copy under
                        // the same timestamp.
                        final String newPath = saveCompressBitmp(path,fileNameTime);
                        //存储照片的经纬度, 交回去的压缩照片也存
                        ExifInterfaceUtils.writeLatLonIntoJpeg(path, Repository.LAT,Repository.LNG);
                        // Both the raw file and the copy get the coordinates held in Repository at
                        // the time of saving.
                        ExifInterfaceUtils.writeLatLonIntoJpeg(newPath, Repository.LAT,Repository.LNG);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only the compressed copy's path is collected; an empty path
                                // from a failed save is skipped.
                                if (!newPath.isEmpty()) {
                                    mData.add(newPath);
                                    currentNum++;
                                }
                                // The counter text is rebuilt whether or not a path was added,
                                // then setNum recolours it.
                                tv_num.setText("已拍 " + currentNum + "/" + count);
                                setNum();
                                if (loading != null) {
                                    loading.dismiss();
                                }
                                ib_start.setEnabled(true);
                                // 保存相片后可继续拍照
                                if (PictureMakesActivity.this.camera != null) {
                                    // takePicture stopped the preview, so capture resumes only
                                    // after this call.
                                    PictureMakesActivity.this.camera.startPreview();
                                }

                            }
                        });

                    }
                };
                thread.start();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Decodes in two passes: the first reads only the bounds, so a sample size can be worked out
     * against the screen size; the second decodes the real pixels. The result is then rotated by
     * degree; for example, with degree 90, a 2000x1500 decode comes back as 1500x2000.
     */
    public Bitmap getCompressBitmap(String filePath) {
        int rotate = degree;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options,
                ScreenUtil.getWidth(this), ScreenUtil.getHeight(this));
        options.inJustDecodeBounds = false;
        // RGB_565 stores 2 bytes per pixel, where ARGB_8888 stores 4, which halves the bitmap's
        // memory.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap1 = BitmapFactory
                .decodeFile(filePath, options);
        Bitmap bitmap = null;
        if (rotate > 0 && bitmap1 != null) {// 旋转处理
            Matrix matrix = new Matrix();
            matrix.setRotate(rotate);
            // After the second decode, outWidth and outHeight hold the sampled size, so the
            // rotation covers the whole decoded bitmap.
            bitmap = Bitmap.createBitmap(bitmap1, 0, 0, options.outWidth,
                    options.outHeight, matrix, true);
            if (bitmap != null) {
                // The unrotated bitmap is recycled only when a rotated one was created; otherwise
                // it is returned as is.
                bitmap1.recycle();
                bitmap1 = bitmap;
            }
        }
        return bitmap1;
    }

    // 根据目标宽高计算采样率
    public int calculateInSampleSize(BitmapFactory.Options options,
                                     int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        // Example: a 4000x3000 image on a 1080x1920 screen gives heightRatio round(3000/1920)=2
        // and widthRatio round(4000/1080)=4, so the value is 2. BitmapFactory applies sample sizes
        // as powers of two.
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            final int heightRatio = Math.round((float) height
                    / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
            // 一定都会大于等于目标的宽和高。
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        // Stays 1 when the image already fits within both target dimensions.
        return inSampleSize;
    }

    /**
     * Returns the folder path under external storage, creating it if it is missing, or "" if an
     * exception was thrown.
     */
    public String getExternDir() {
        String dir = "";
        try {
            dir = Environment.getExternalStorageDirectory()
                    + "/lvcheng/picture";
            File file = new File(dir);
            if (!file.exists()) {
                file.mkdir();
            }
        } catch (Exception e) {
            e.printStackTrace();
            dir = "";
        }
        return dir;
    }

    /**
     * The hardware camera key acts as the shutter only on its first press event and only while no
     * capture is being processed; the key event always goes on to the superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_CAMERA:
                // 监听到有照相键按下时执行..
                if (camera != null && event.getRepeatCount() == 0 && ib_start.isEnabled()) {
                    onClick(ib_start);
                }
                break;

            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 给已拍数量设置颜色
    private void setNum() {
        // Span index 3 to 4 of "已拍 N/M" covers only the first digit of N; for example, "已拍 3/9"
        // colours just "3".
        SpannableStringBuilder ssb = new SpannableStringBuilder(tv_num.getText().toString());
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.rgb(241, 195, 71));
        ssb.setSpan(redSpan, 3, 4
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_num.setText(ssb);
    }

    /**
     * Besides returning the display orientation for the preview, this stores it in degree for the
     * later bitmap rotation: for example, ROTATION_0 gives 90 and ROTATION_180 gives 270.
     */
    public int getPreviewDegree(Activity activity) {
        // 获得手机的方向
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        degree = 0;
        // 根据手机的方向计算相机预览画面应该选择的角度
        switch (rotation) {
            case Surface.ROTATION_0:
                degree = 90;
                break;
            case Surface.ROTATION_90:
                degree = 0;
                break;
            case Surface.ROTATION_180:
                degree = 270;
                break;
            case Surface.ROTATION_270:
                degree = 180;
                break;
        }
        return degree;
    }

    /**
     * Tries list positions one after another, recursing until setPreviewSize accepts one. Example
     * with descending widths [4000, 3264, 1920, 1280]: i goes 0, 1 and 2 with rejections (over
     * 1400) and stops at 3, choosing 1280, and i stays 3 afterwards.
     */
    public void getCameraSize(Parameters parameters,
                              List<Size> sizeList, boolean sort) {
        int position = 0;// 默认0
        if (sort == true) {
            position = i;
        } else {
            position = sizeList.size() - i - 1;
        }
        if (setPreviewSize(parameters, sizeList, position) == true) {
            return;
        } else {
            i++;
            getCameraSize(parameters, sizeList, sort);
        }
    }

    public boolean setPreviewSize(Parameters parameters,
                                  List<Size> sizeList, int position) {
        boolean shuttersoundAble = false;
        int PreviewWidth = sizeList.get(position).width;
        int PreviewHeight = sizeList.get(position).height;
        // Sizes wider than 1400 are rejected before any camera call, which makes the caller move
        // on to the next position.
        if (PreviewWidth > 1400) {
            return shuttersoundAble;
        }
        try {
            parameters.setPreviewSize(PreviewWidth, PreviewHeight);
            parameters.setPictureFormat(ImageFormat.JPEG);
            parameters.setJpegQuality(100);
            // One size from the picture-size list is used for both preview and picture; if the
            // camera rejects it, the exception is logged and false makes the caller try the next
            // position.
            parameters.setPictureSize(PreviewWidth, PreviewHeight);
            camera.setParameters(parameters);
            camera.setPreviewDisplay(surfaceView.getHolder());
            // This fixed 90 replaces the orientation set in surfaceCreated, but degree keeps the
            // value from getPreviewDegree.
            camera.setDisplayOrientation(90);
            camera.startPreview();
            shuttersoundAble = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return shuttersoundAble;
    }
}
