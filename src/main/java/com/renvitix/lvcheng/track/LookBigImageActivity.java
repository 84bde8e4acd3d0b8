/*
 * Shows one image full-screen in a zoomable TouchImageView, with the title and image URL taken
 * from the intent extras "sampleName" and "imageUrl". The image is loaded through Universal Image
 * Loader. For a non-empty URL, a loading dialog is shown when the load starts and dismissed on
 * completion, failure or cancellation.
 */
package com.renvitix.lvcheng.track;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.dialog.LoadingDialog;
import com.renvitix.lvcheng.track.view.TouchImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * @des 查看大图Activity
 */
public class LookBigImageActivity extends BaseActivity {
    /**
     * These fields are filled by ButterKnife.bind in onCreate, through the generated binding class
     * that writes them directly, so they must not be private.
     */
    @BindView(R.id.touch_image_big)
    TouchImageView touchImageBig;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.ll_big_img)
    LinearLayout llBigImg;
    private String imageUrl;
    private Context mContext;
    private String sampleName;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bigimage);
        // Must run right after setContentView so the bound views exist before tvRightTitle and
        // touchImageBig are used below.
        ButterKnife.bind(this);
        mContext = this;
        loadingDialog = new LoadingDialog(mContext);

        imageUrl = getIntent().getStringExtra("imageUrl");
        sampleName = getIntent().getStringExtra("sampleName");
        setTitleBtn(sampleName);
        tvRightTitle.setVisibility(View.GONE);
        ImageLoader.getInstance().displayImage(imageUrl,touchImageBig);
        touchImageBig.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // A null or empty URL skips the listener-based load, so the loading dialog is never shown
        // in that case.
        if (imageUrl != null && !"".equals(imageUrl)) {
            ImageLoader.getInstance().displayImage(imageUrl, touchImageBig, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    loadingDialog.show("模板加载中...");
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // Each end state dismisses the dialog only if it is still showing, so a second
                    // callback does not dismiss it twice.
                    if (loadingDialog.isLoading()) {
                        loadingDialog.dismiss();
                    }
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (loadingDialog.isLoading()) {
                        loadingDialog.dismiss();
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    if (loadingDialog.isLoading()) {
                        loadingDialog.dismiss();
                    }
                }
            });
        }

    }
}
