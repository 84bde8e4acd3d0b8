/*
 * Stand-in for android-gif-drawable 1.x (pl.droidsonroids.gif.GifImageView), written from the
 * app's calls: an ImageView made in code or from a layout; a GIF image resource plays animated.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Describe:播放GIF的ImageView. An image resource (android:src or setImageResource) that is a GIF
 * file is played in a loop; any other image (bitmaps, animation lists) shows as in an ImageView.
 */
public class GifImageView extends ImageView {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private Movie mMovie;
    private long mMovieStart;

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // Only android:src is read here; the library also plays a GIF given as
            // android:background.
            loadGif(attrs.getAttributeResourceValue(ANDROID_NS, "src", 0));
        }
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            loadGif(attrs.getAttributeResourceValue(ANDROID_NS, "src", 0));
        }
    }

    @Override
    public void setImageResource(int resId) {
        mMovie = null;
        // getDrawable() then returns the ordinary drawable ImageView made from the resource, not a
        // GifDrawable as in the library.
        super.setImageResource(resId);
        loadGif(resId);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        mMovie = null;
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        mMovie = null;
        super.setImageBitmap(bm);
    }

    private void loadGif(int resId) {
        if (resId == 0) {
            return;
        }
        try {
            InputStream in = getResources().openRawResource(resId);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                bytes.write(buf, 0, len);
            }
            in.close();
            byte[] data = bytes.toByteArray();
            if (data.length > 6 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F') {
                Movie movie = Movie.decodeByteArray(data, 0, data.length);
                if (movie != null && movie.width() > 0 && movie.height() > 0) {
                    mMovie = movie;
                    mMovieStart = 0;
                    setLayerType(LAYER_TYPE_SOFTWARE, null);
                    invalidate();
                }
            }
        } catch (Throwable e) {
            // Not a readable GIF: the view keeps showing the resource as ImageView does.
            mMovie = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Movie movie = mMovie;
        if (movie == null) {
            super.onDraw(canvas);
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (mMovieStart == 0) {
            mMovieStart = now;
        }
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        movie.setTime((int) ((now - mMovieStart) % duration));
        // The frame is always fitted and centred, ignoring the scale type, whereas the library
        // sets a GifDrawable that ImageView scales by its scale type.
        float scale = Math.min(getWidth() / (float) movie.width(), getHeight() / (float) movie.height());
        if (scale <= 0) {
            scale = 1;
        }
        int save = canvas.save();
        canvas.translate((getWidth() - movie.width() * scale) / 2f, (getHeight() - movie.height() * scale) / 2f);
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restoreToCount(save);
        if (getVisibility() == VISIBLE) {
            postInvalidateDelayed(16);
        }
    }
}
