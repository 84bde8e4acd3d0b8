package com.renvitix.lvcheng.track.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Describe: ImageView that can be zoomed with two fingers (up to 4x) or a double tap (2x, and a
 * second double tap back), and dragged while zoomed. At zoom 1 the picture sits as the given scale
 * type places it (CENTER_INSIDE by default, CENTER_CROP when asked); it is never dragged past its
 * edges, and a new picture starts unzoomed.
 */
public class TouchImageView extends ImageView {

    private static final float MAX_ZOOM = 4f;
    private static final float DOUBLE_TAP_ZOOM = 2f;

    /**
     * Placement at zoom 1; the view itself always draws with a matrix.
     */
    private ScaleType fitType;
    private Matrix userMatrix;
    private Matrix drawMatrix;
    private float zoom = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        if (fitType == null) {
            fitType = ScaleType.CENTER_INSIDE;
        }
        userMatrix = new Matrix();
        drawMatrix = new Matrix();
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float target = Math.max(1f, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
                if (target == 1f) {
                    resetZoom();
                    return true;
                }
                float factor = target / zoom;
                zoom = target;
                userMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (zoom > 1f) {
                    userMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (zoom > 1f) {
                    resetZoom();
                } else {
                    zoom = DOUBLE_TAP_ZOOM;
                    userMatrix.postScale(DOUBLE_TAP_ZOOM, DOUBLE_TAP_ZOOM, e.getX(), e.getY());
                    applyMatrix();
                }
                return true;
            }
        });
        resetZoom();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (scaleType != ScaleType.MATRIX) {
            // Called from ImageView's constructor too, before the fields are set up.
            fitType = scaleType;
        }
        super.setScaleType(ScaleType.MATRIX);
        if (userMatrix != null) {
            resetZoom();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (userMatrix != null) {
            resetZoom();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        if (userMatrix != null) {
            resetZoom();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (userMatrix != null) {
            resetZoom();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetZoom();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (getParent() != null) {
            // While zoomed the drag belongs to the picture, not to a pager or list around it.
            getParent().requestDisallowInterceptTouchEvent(zoom > 1f);
        }
        return true;
    }

    private void resetZoom() {
        zoom = 1f;
        userMatrix.reset();
        applyMatrix();
    }

    /**
     * Image matrix = placement for the scale type, then the user's zoom and drag, kept so the
     * picture covers the view where it is larger than it and stays centred where it is smaller.
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable == null || vw <= 0 || vh <= 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = drawable.getIntrinsicWidth();
        float dh = drawable.getIntrinsicHeight();
        float fit;
        if (fitType == ScaleType.CENTER_CROP) {
            fit = Math.max(vw / dw, vh / dh);
        } else if (fitType == ScaleType.CENTER) {
            fit = 1f;
        } else if (fitType == ScaleType.CENTER_INSIDE) {
            fit = Math.min(1f, Math.min(vw / dw, vh / dh));
        } else {
            fit = Math.min(vw / dw, vh / dh);
        }
        drawMatrix.reset();
        drawMatrix.postScale(fit, fit);
        drawMatrix.postTranslate((vw - dw * fit) / 2f, (vh - dh * fit) / 2f);
        drawMatrix.postConcat(userMatrix);

        RectF rect = new RectF(0, 0, dw, dh);
        drawMatrix.mapRect(rect);
        float dx = 0;
        float dy = 0;
        if (rect.width() <= vw) {
            dx = (vw - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < vw) {
            dx = vw - rect.right;
        }
        if (rect.height() <= vh) {
            dy = (vh - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < vh) {
            dy = vh - rect.bottom;
        }
        if (dx != 0 || dy != 0) {
            userMatrix.postTranslate(dx, dy);
            drawMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(drawMatrix);
    }
}
