/*
 * Stand-in for CircularMusicProgressBar 1.x (info.abdolahi.CircularMusicProgressBar), written from
 * the app's calls: a round cover image with a progress ring (setValue(percent)).
 */
package info.abdolahi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Describe:圆形封面+播放进度环. The image is drawn inside a circle; the ring around it fills
 * clockwise from the top as the value goes from 0 to 100.
 */
public class CircularMusicProgressBar extends ImageView {
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mClip = new Path();
    private final RectF mRingRect = new RectF();
    private float mValue;

    public CircularMusicProgressBar(Context context) {
        this(context, null);
    }

    public CircularMusicProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularMusicProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The ring colours and the 3 dp stroke width are fixed here, because no custom XML
        // attribute is read; the library takes its border and progress colours and widths from
        // such attributes.
        float width = 3 * getResources().getDisplayMetrics().density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(width);
        mRingPaint.setColor(Color.LTGRAY);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(width);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(0xFFFF5000);
    }

    /** Progress in percent, 0 to 100. */
    public void setValue(float value) {
        mValue = Math.max(0f, Math.min(100f, value));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = mRingPaint.getStrokeWidth();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        if (radius <= 0) {
            super.onDraw(canvas);
            return;
        }
        int save = canvas.save();
        mClip.reset();
        mClip.addCircle(cx, cy, radius - stroke, Path.Direction.CW);
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        mRingRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawOval(mRingRect, mRingPaint);
        canvas.drawArc(mRingRect, -90, 360 * mValue / 100f, false, mProgressPaint);
    }
}
