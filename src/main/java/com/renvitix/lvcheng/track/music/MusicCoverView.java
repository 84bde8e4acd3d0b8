/*
 * Turning is driven from onDraw, not by an animator. Each frame adds the angle for the time since
 * the last frame and, while mRotating is set, asks for another frame, so stopping only clears the
 * flag. The drop-in animator changes nothing but mScale, and when it ends it calls the listener
 * and then continueRotate. The picture is painted through a BitmapShader that is placed again on
 * every frame.
 */
package com.renvitix.lvcheng.track.music;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Describe: record-like cover of the voice player drawn in code: a dark disc with the picture
 * (the user's avatar) cropped to a circle in its middle. startRotate() first plays a short
 * "drop in" animation (the disc grows to full size), then tells the MusicAnimListener and starts
 * turning, one turn every 20 s; stopRotate() holds the disc where it is and continueRotate() turns
 * it on from there.
 */
public class MusicCoverView extends View {

    /**
     * One turn per 20 s is 18 degrees per second; a 16 ms frame adds 16 * 360 / 20000, about 0.29
     * degrees.
     */
    private static final long TURN_MS = 20000;
    private static final long START_ANIM_MS = 600;

    private Bitmap mPic;
    private Paint mDiscPaint;
    private Paint mRingPaint;
    private Paint mPicPaint;
    private Paint mEmptyPaint;
    private Matrix mMatrix = new Matrix();
    /**
     * Turn in degrees, kept in [0, 360) by onDraw. Neither stopping nor startRotate resets it, so
     * turning resumes from the same spot.
     */
    private float mAngle = 0;
    /**
     * Size of the disc relative to the view, animated from 0.6 to 1 on start.
     */
    private float mScale = 1f;
    private boolean mRotating = false;
    /**
     * Uptime of the last frame drawn; continueRotate resets it so time spent stopped is not added
     * to the angle.
     */
    private long mLastFrame;
    private ValueAnimator mStartAnim;
    private MusicAnimListener mListener;

    public MusicCoverView(Context context) {
        super(context);
        init();
    }

    public MusicCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mDiscPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDiscPaint.setColor(0xFF1A1A1A);
        mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setColor(0xFF333333);
        mPicPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        mEmptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mEmptyPaint.setColor(0xFF888888);
    }

    /**
     * Sets the centre picture; a null bitmap uses the drawable resource given as the default.
     */
    public void setMusicPic(Bitmap bitmap, int defaultResId) {
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), defaultResId);
        }
        mPic = bitmap;
        // The old shader holds the old bitmap; onDraw builds a shader for the new picture.
        mPicPaint.setShader(null);
        invalidate();
    }

    public void setOnStartAnimListener(MusicAnimListener listener) {
        this.mListener = listener;
    }

    /**
     * Plays the start animation from the beginning, then reports it and starts turning.
     */
    public void startRotate() {
        if (mStartAnim != null) {
            // Listeners are removed first because cancel also ends the animator, which would
            // otherwise report and start turning.
            mStartAnim.removeAllListeners();
            mStartAnim.cancel();
        }
        mRotating = false;
        mStartAnim = ValueAnimator.ofFloat(0.6f, 1f);
        mStartAnim.setDuration(START_ANIM_MS);
        mStartAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mScale = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mStartAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mStartAnim = null;
                mScale = 1f;
                if (mListener != null) {
                    mListener.onStartAnimFinish();
                }
                continueRotate();
            }
        });
        mStartAnim.start();
    }

    public void stopRotate() {
        if (mStartAnim != null) {
            mStartAnim.removeAllListeners();
            mStartAnim.cancel();
            mStartAnim = null;
            // A drop-in that is cut short leaves the disc at full size, not at its partial scale.
            mScale = 1f;
        }
        mRotating = false;
        invalidate();
    }

    public void continueRotate() {
        if (!mRotating) {
            mRotating = true;
            mLastFrame = SystemClock.uptimeMillis();
            invalidate();
        }
    }

    public boolean isRotating() {
        return mRotating;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mStartAnim != null) {
            mStartAnim.removeAllListeners();
            mStartAnim.cancel();
            mStartAnim = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Half the smaller inner side times the drop-in scale: a 300x200 view without padding at
        // mScale 0.6 gives 200 / 2 * 0.6 = 60.
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f * mScale;
        if (radius <= 0) {
            return;
        }
        if (mRotating) {
            long now = SystemClock.uptimeMillis();
            mAngle = (mAngle + (now - mLastFrame) * 360f / TURN_MS) % 360;
            mLastFrame = now;
        }

        canvas.drawCircle(cx, cy, radius, mDiscPaint);
        mRingPaint.setStrokeWidth(Math.max(1f, radius / 60f));
        // Grooves every 0.06 of the radius, starting at 0.75 and staying below 0.98, so four rings
        // at 0.75, 0.81, 0.87 and 0.93.
        for (float r = radius * 0.75f; r < radius * 0.98f; r += radius * 0.06f) {
            canvas.drawCircle(cx, cy, r, mRingPaint);
        }

        float picRadius = radius * 0.66f;
        if (mPic != null && mPic.getWidth() > 0 && mPic.getHeight() > 0) {
            // The short side is scaled to the diameter so the circle is filled, a centre crop: a
            // 400x300 picture with picRadius 66 gives 132 / 300 = 0.44.
            float scale = picRadius * 2 / Math.min(mPic.getWidth(), mPic.getHeight());
            mMatrix.reset();
            // Order matters: centre the picture on the origin, then scale and rotate about that
            // point, then move it to the view centre, so it turns about its own middle.
            mMatrix.postTranslate(-mPic.getWidth() / 2f, -mPic.getHeight() / 2f);
            mMatrix.postScale(scale, scale);
            mMatrix.postRotate(mAngle);
            mMatrix.postTranslate(cx, cy);
            BitmapShader shader = new BitmapShader(mPic, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shader.setLocalMatrix(mMatrix);
            mPicPaint.setShader(shader);
            canvas.drawCircle(cx, cy, picRadius, mPicPaint);
        } else {
            canvas.drawCircle(cx, cy, picRadius, mEmptyPaint);
        }

        // Frames chain only while turning; once stopRotate clears the flag, its last draw ends the
        // chain.
        if (mRotating) {
            postInvalidateOnAnimation();
        }
    }

    /**
     * Told once when a drop-in runs to its end, just before turning starts; a drop-in that is cut
     * short does not tell it.
     */
    public interface MusicAnimListener {
        void onStartAnimFinish();
    }
}
