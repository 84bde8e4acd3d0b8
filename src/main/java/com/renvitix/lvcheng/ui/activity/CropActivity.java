/*
 * Shows an image from the intent's data URI in a crop view locked to a 1:1 ratio and, on save,
 * writes the cropped bitmap as a JPEG to a public external folder. bitmapConvertToFile starts a
 * media scan of the new file; only when the scan finishes is the path returned in the "crop" extra
 * with RESULT_OK, on the UI thread. A failure while writing returns RESULT_CANCELED, and the
 * restore button closes without setting a result.
 */
package com.renvitix.lvcheng.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.renvitix.lvcheng.R;
import com.naver.android.helloyako.imagecrop.view.ImageCropView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CropActivity extends Activity {
    public static final String TAG = CropActivity.class.getSimpleName();

    private  ImageCropView imageCropView;
    private float[] positionInfo;
    private String path;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);


        imageCropView = (ImageCropView) findViewById(R.id.image);

        Intent i = getIntent();
        Uri uri = i.getData();




        // The caller must supply the image as the intent data; its string form is what the crop
        // view loads.
        imageCropView.setImageFilePath(uri.toString());
        imageCropView.setAspectRatio(1, 1);
    }




    /**
     * True when either side of the loaded bitmap reaches the requested size: an 800x400 bitmap
     * against 600x600 passes on width alone.
     */
    private boolean isPossibleCrop(int imageWidth, int imageHeight) {
        int bitmapWidth = imageCropView.getViewBitmap().getWidth();
        int bitmapHeight = imageCropView.getViewBitmap().getHeight();
        if (bitmapWidth >= imageWidth || bitmapHeight >= imageHeight)
            return true;
        return false;
    }

    public File bitmapConvertToFile(Bitmap bitmap) {
        FileOutputStream out = null;
        File imageFile = null;
        try {
            // mkdir creates only this one folder, so the public parent directory must already
            // exist.
            File folder = new File(Environment.getExternalStoragePublicDirectory("image_crop_sample"), "");
            if (!folder.exists()) {
                folder.mkdir();
            }
            // Names have one-second resolution, so two saves within the same second write the same
            // IMG_ file.
            String timestamp = new SimpleDateFormat("yyyyMMddHHmmss")
                    .format(Calendar.getInstance().getTime());
            imageFile = new File(folder, "IMG_" + timestamp + ".jpg");

            path = imageFile.getAbsolutePath();

            out = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

            MediaScannerConnection.scanFile(this,
                    new String[]{imageFile.getAbsolutePath()}, null,
                    new MediaScannerConnection.MediaScannerConnectionClient() {
                        public void onMediaScannerConnected() {
                        }

                        // This callback runs off the UI thread, so setting the result and
                        // finishing are posted back with runOnUiThread, using the path the scanner
                        // reports.
                        public void onScanCompleted(String path, Uri uri) {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Intent intent = new Intent();
                                    intent.putExtra("crop", path);
                                    setResult(RESULT_OK, intent);
                                    finish();

                                }
                            });


                        }
                    });


        } catch (Exception e) {
            e.printStackTrace();
            setResult(RESULT_CANCELED);
            finish();
        } finally {
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (Exception ignore) {
            }
        }
        // Returns null if the exception came before the file object was built; onClickSaveButton
        // does not use the return value.
        return imageFile;
    }

    public void onClickSaveButton(View view) {
        positionInfo = imageCropView.getPositionInfo();

        bitmapConvertToFile(imageCropView.getCroppedImage());
    }
    public void onClickRestoreButton(View view) {

        CropActivity.this.finish();
    }


}
