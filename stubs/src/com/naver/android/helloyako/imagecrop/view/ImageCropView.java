/*
 * Stand-in for ImageCropView 1.x (com.naver.android.helloyako.imagecrop.view.ImageCropView),
 * written from the app's calls: setImageFilePath, setAspectRatio, getViewBitmap,
 * getCroppedImage, getPositionInfo.
 */
package com.naver.android.helloyako.imagecrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * Describe:裁剪图片的View. A frame of the given aspect ratio sits in the middle; the picture is
 * dragged and pinched behind it and always covers it. getCroppedImage() is the part of the picture
 * inside the frame, getPositionInfo() that part's rectangle in the picture
 * {left, top, right, bottom}.
 */
public class ImageCropView extends ImageView {
    private static final int MAX_SIDE = 2048;

    private final Matrix mMatrix = new Matrix();
    private final RectF mCropRect = new RectF();
    private final Paint mShadePaint = new Paint();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector mScaleDetector;
    private Bitmap mBitmap;
    private int mAspectX = 1;
    private int mAspectY = 1;
    private float mLastX;
    private float mLastY;

    public ImageCropView(Context context) {
        this(context, null);
    }

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mShadePaint.setColor(0x99000000);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                keepCovered();
                return true;
            }
        });
    }

    /** Loads the picture: a file path, or a file:// or content:// address. */
    public void setImageFilePath(String path) {
        try {
            Uri uri = Uri.parse(path);
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            decode(uri, path, bounds);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (bounds.outWidth / options.inSampleSize > MAX_SIDE || bounds.outHeight / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            mBitmap = decode(uri, path, options);
        } catch (Exception e) {
            mBitmap = null;
        }
        setImageBitmap(mBitmap);
        resetMatrix();
    }

    private Bitmap decode(Uri uri, String path, BitmapFactory.Options options) throws Exception {
        if ("content".equals(uri.getScheme()) || "android.resource".equals(uri.getScheme())) {
            InputStream in = getContext().getContentResolver().openInputStream(uri);
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                if (in != null) {
                    in.close();
                }
            }
        }
        return BitmapFactory.decodeFile("file".equals(uri.getScheme()) ? uri.getPath() : path, options);
    }

    /** Frame shape: aspectX wide to aspectY high. */
    public void setAspectRatio(int aspectX, int aspectY) {
        if (aspectX > 0 && aspectY > 0) {
            mAspectX = aspectX;
            mAspectY = aspectY;
        }
        resetMatrix();
    }

    /** The whole picture as loaded. */
    public Bitmap getViewBitmap() {
        return mBitmap;
    }

    /** The part of the picture inside the frame. */
    public Bitmap getCroppedImage() {
        if (mBitmap == null) {
            return null;
        }
        RectF r = cropInBitmap();
        int left = Math.max(0, Math.round(r.left));
        int top = Math.max(0, Math.round(r.top));
        int width = Math.min(mBitmap.getWidth() - left, Math.round(r.width()));
        int height = Math.min(mBitmap.getHeight() - top, Math.round(r.height()));
        if (width <= 0 || height <= 0) {
            return mBitmap;
        }
        return Bitmap.createBitmap(mBitmap, left, top, width, height);
    }

    /** Where the frame lies in the picture: {left, top, right, bottom} in picture pixels. */
    public float[] getPositionInfo() {
        RectF r = cropInBitmap();
        return new float[]{r.left, r.top, r.right, r.bottom};
    }

    private RectF cropInBitmap() {
        RectF r = new RectF();
        if (mBitmap == null) {
            return r;
        }
        Matrix inverse = new Matrix();
        if (getWidth() > 0 && getHeight() > 0 && mMatrix.invert(inverse)) {
            inverse.mapRect(r, mCropRect);
            r.intersect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
            return r;
        }
        // Not laid out yet: the largest frame-shaped part in the middle of the picture.
        float w = mBitmap.getWidth();
        float h = mBitmap.getHeight();
        float cw = Math.min(w, h * mAspectX / mAspectY);
        float ch = cw * mAspectY / mAspectX;
        r.set((w - cw) / 2, (h - ch) / 2, (w + cw) / 2, (h + ch) / 2);
        return r;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    /** Frame in the middle of the view; picture scaled to cover it and centred. */
    private void resetMatrix() {
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        float margin = 16 * getResources().getDisplayMetrics().density;
        float fw = w - 2 * margin;
        float fh = fw * mAspectY / mAspectX;
        if (fh > h - 2 * margin) {
            fh = h - 2 * margin;
            fw = fh * mAspectX / mAspectY;
        }
        mCropRect.set((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
        mMatrix.reset();
        if (mBitmap != null) {
            float scale = Math.max(fw / mBitmap.getWidth(), fh / mBitmap.getHeight());
            mMatrix.postScale(scale, scale);
            mMatrix.postTranslate((w - mBitmap.getWidth() * scale) / 2, (h - mBitmap.getHeight() * scale) / 2);
        }
        setImageMatrix(mMatrix);
        invalidate();
    }

    /** After a drag or pinch: at least as large as the frame, and no gap inside it. */
    private void keepCovered() {
        if (mBitmap == null) {
            return;
        }
        RectF img = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mMatrix.mapRect(img);
        float scale = Math.max(mCropRect.width() / img.width(), mCropRect.height() / img.height());
        if (scale > 1) {
            mMatrix.postScale(scale, scale, mCropRect.centerX(), mCropRect.centerY());
            img.set(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
            mMatrix.mapRect(img);
        }
        float dx = 0;
        float dy = 0;
        if (img.left > mCropRect.left) dx = mCropRect.left - img.left;
        if (img.right < mCropRect.right) dx = mCropRect.right - img.right;
        if (img.top > mCropRect.top) dy = mCropRect.top - img.top;
        if (img.bottom < mCropRect.bottom) dy = mCropRect.bottom - img.bottom;
        mMatrix.postTranslate(dx, dy);
        setImageMatrix(mMatrix);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mScaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    keepCovered();
                }
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCropRect.isEmpty()) {
            return;
        }
        canvas.drawRect(0, 0, getWidth(), mCropRect.top, mShadePaint);
        canvas.drawRect(0, mCropRect.bottom, getWidth(), getHeight(), mShadePaint);
        canvas.drawRect(0, mCropRect.top, mCropRect.left, mCropRect.bottom, mShadePaint);
        canvas.drawRect(mCropRect.right, mCropRect.top, getWidth(), mCropRect.bottom, mShadePaint);
        canvas.drawRect(mCropRect, mFramePaint);
    }
}
