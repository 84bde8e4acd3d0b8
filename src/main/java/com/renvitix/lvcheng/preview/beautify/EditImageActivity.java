/*
 * Loads one local image into a crop view, lets the user turn it by quarter turns and saves the
 * framed part as a JPEG. Input and output paths come from intent extras. Each rotation is written
 * to a cache file and reloaded through loadImage, which must run after every image change so the
 * crop frame matches the new width and height. A successful save returns the written path and
 * finishes; onDestroy deletes the rotation file.
 */
package com.renvitix.lvcheng.preview.beautify;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.naver.android.helloyako.imagecrop.view.ImageCropView;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Describe:图片编辑(旋转、裁剪)。PreViewAcitity 传来 "file_path" (本地图片) 和 "extra_output"
 * (保存路径)。裁剪框和图片同比例，整张图片正好铺满裁剪框，双指放大、拖动后框里的部分就是裁剪结果；
 * 旋转每次顺时针转 90 度。保存时把框里的部分写成 JPEG 到 extra_output，以 RESULT_OK 返回，
 * 路径放在 "save_file_path" 下。返回键不设结果 (RESULT_CANCELED)，预览页保持原图。
 */
public class EditImageActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "EditImageActivity";
    /**
     * Public so the calling screen can use the same strings when it builds the intent and reads
     * the result.
     */
    public static final String FILE_PATH = "file_path";
    public static final String EXTRA_OUTPUT = "extra_output";
    public static final String SAVE_FILE_PATH = "save_file_path";

    private ImageCropView iv_edit_image;
    private Button bt_edit_rotate;
    private Button bt_edit_save;

    private String filePath;
    private String outputPath;
    /** 旋转后的图片先写到这个临时文件，再由裁剪View重新读入 */
    private File rotateFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image);
        setTitleBtn("编辑图片");
        iv_edit_image = (ImageCropView) findViewById(R.id.iv_edit_image);
        bt_edit_rotate = (Button) findViewById(R.id.bt_edit_rotate);
        bt_edit_save = (Button) findViewById(R.id.bt_edit_save);
        bt_edit_rotate.setOnClickListener(this);
        bt_edit_save.setOnClickListener(this);

        filePath = getIntent().getStringExtra(FILE_PATH);
        outputPath = getIntent().getStringExtra(EXTRA_OUTPUT);
        // A fixed name in the cache directory, so each rotation overwrites the same file and only
        // one temporary copy exists at a time.
        rotateFile = new File(getCacheDir(), "edit_image_rotate.jpg");

        // An empty path shows a message and skips loading; the screen stays open with nothing
        // loaded.
        if (TextUtils.isEmpty(filePath)) {
            Toast.makeText(this, "图片不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        loadImage(filePath);
    }

    /**
     * 读入图片，裁剪框设成图片本身的宽高比
     */
    private void loadImage(String path) {
        // The bitmap is read back right after loading to learn its real pixel size; null means
        // decoding failed, and the frame keeps its previous ratio.
        iv_edit_image.setImageFilePath(path);
        Bitmap bitmap = iv_edit_image.getViewBitmap();
        if (bitmap == null) {
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // A 4000 by 3000 picture gives a 4:3 frame, so the whole image fills the frame before any
        // zoom.
        iv_edit_image.setAspectRatio(bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_edit_rotate:
                rotate();
                break;
            case R.id.bt_edit_save:
                save();
                break;
            default:
                break;
        }
    }

    /**
     * 顺时针旋转 90 度：旋转后的整张图写到临时文件再重新读入，之前的放大、拖动不保留
     */
    private void rotate() {
        Bitmap bitmap = iv_edit_image.getViewBitmap();
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        // A 90-degree rotation swaps the sides, so a 4000 by 3000 bitmap becomes 3000 by 4000; the
        // true flag asks createBitmap to filter the result.
        matrix.postRotate(90);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // Reloading from the written file runs loadImage again, so the frame ratio is recomputed
        // for the swapped sides and zoom and pan start over. Each rotation re-encodes as JPEG,
        // which is lossy even at quality 100.
        if (writeJpeg(rotated, rotateFile)) {
            loadImage(rotateFile.getAbsolutePath());
        } else {
            Toast.makeText(this, "旋转失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 把裁剪框里的部分保存到 extra_output，返回给预览页
     */
    private void save() {
        // Both failures return without setting a result, so leaving afterwards gives the caller
        // RESULT_CANCELED.
        Bitmap cropped = iv_edit_image.getCroppedImage();
        if (cropped == null || TextUtils.isEmpty(outputPath)) {
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        File outFile = new File(outputPath);
        // The output stream overwrites, so any existing file at outputPath is replaced.
        if (!writeJpeg(cropped, outFile)) {
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        LogUtil.e(TAG, "save " + outFile.getAbsolutePath());
        Intent intent = new Intent();
        intent.putExtra(SAVE_FILE_PATH, outFile.getAbsolutePath());
        // The result holds the absolute form of the path, which can differ in text from the extra
        // that was passed in.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 写 JPEG 文件(质量 100)，上级目录不存在时先建好；成功返回 true
     */
    private boolean writeJpeg(Bitmap bitmap, File file) {
        // The result of compress becomes the return value; any exception while creating folders,
        // opening the file or encoding is printed and turns into false. The stream is flushed and
        // closed in finally whether or not compress succeeded.
        FileOutputStream out = null;
        try {
            File dir = file.getParentFile();
            // The result of mkdirs is not checked; if it fails, opening the stream throws and the
            // method returns false.
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the rotation file is removed; the saved output is a separate file and stays on
        // disk.
        if (rotateFile != null && rotateFile.exists()) {
            rotateFile.delete();
        }
    }
}
