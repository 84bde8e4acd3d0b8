/*
 * Shows the image whose URI arrives as the launching intent's data in a crop view fixed to a 9:16
 * frame. Saving crops the image, writes it as a JPEG into a public external-storage folder, and
 * asks the media scanner to index it. When the scan reports back, the scanned path is returned to
 * the caller as an extra under Repository.CORP with RESULT_OK and the activity closes. The restore
 * button closes it without setting a result, so the caller sees RESULT_CANCELED.
 */
package com.renvitix.lvcheng.mine.corp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.repository.Repository;
import com.naver.android.helloyako.imagecrop.view.ImageCropView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CropActivity extends Activity {
	public static final String TAG = "CropActivity";

	private ImageCropView imageCropView;

	private float[] positionInfo;
	private String path;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop);

		imageCropView = (ImageCropView) findViewById(R.id.image);

		Intent intent = getIntent();
		Uri uri = intent.getData();
		// The launching intent must carry a data URI; a null getData() would throw here before
		// anything is shown.
		imageCropView.setImageFilePath(uri.toString());
		// Locks the crop frame to 9 wide by 16 high.
		imageCropView.setAspectRatio(9, 16);
	}

	/**
	 * Image Cropping 이 가능한지 Check한다.
	 * @param width 이미지 가로 사이즈
	 * @param height 이미지 세로 사이즈
	 * @return 최소 Crop 크기 이상이면  true , 아니면 false
	 */
	private boolean isPossibleCrop(int width, int height) {
		int imageWidth = imageCropView.getViewBitmap().getWidth();
		int imageHeight = imageCropView.getViewBitmap().getHeight();

		// Either dimension is enough: a 400x1200 bitmap checked against 500x500 returns true
		// because its height passes.
		if (imageWidth >= width || imageHeight >= height) {
			return true;
		}
		return false;
	}

	public File bitmapConvertToFile(Bitmap bitmap) {
		File outFile = null;
		FileOutputStream out = null;
		try {
			// mkdir creates only this one folder, so the public parent directory must already
			// exist for the write to succeed.
			File file = new File(Environment.getExternalStoragePublicDirectory("image_crop_sample"), "");
			if (!file.exists()) {
				file.mkdir();
			}

			// The name has one-second resolution, so two saves within the same second reuse one
			// file name and the second overwrites the first.
			String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());

			outFile = new File(file, "IMG_" + timeStamp + ".jpg");
			// Records where the JPEG goes before any bytes are written.
			this.path = outFile.getAbsolutePath();
			out = new FileOutputStream(outFile);
			// Quality 100 is the highest JPEG setting, so output size is largest.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

			// The scan result is not guaranteed to arrive on the main thread, so setting the
			// result and finishing are posted to it with runOnUiThread.
			MediaScannerConnection.scanFile(this, new String[]{outFile.getAbsolutePath()}, null, new MediaScannerConnection.MediaScannerConnectionClient() {
				@Override
				public void onMediaScannerConnected() {
				}

				@Override
				public void onScanCompleted(String path, Uri uri) {
					CropActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Intent intent = new Intent();
							intent.putExtra(Repository.CORP,path);
							CropActivity.this.setResult(Activity.RESULT_OK,intent);
							CropActivity.this.finish();
						}
					});
				}
			});
		} catch(Exception e) {
			// Failures are logged, the activity closes with RESULT_CANCELED, and outFile is still
			// returned if it was already created.
			e.printStackTrace();
			setResult(Activity.RESULT_CANCELED);
			finish();
		} finally {
			try {
				if (out != null) {
					out.flush();
					out.close();
				}
			} catch (Exception e) {}
		}
		return outFile;
	}
   public void onClickSaveButton(View view) {
	   positionInfo =  imageCropView.getPositionInfo();
	   // The crop view produces the cropped bitmap; saving it starts the scan whose callback ends
	   // the activity.
	   bitmapConvertToFile(imageCropView.getCroppedImage());
   }

	public void onClickRestoreButton(View view) {
	    // Finishing without setResult leaves the default RESULT_CANCELED for the caller.
	    finish();
	}
}
