package com.renvitix.lvcheng.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Describe: WebView with a thin loading bar along its top edge. The bar grows with the page's load
 * progress and disappears at 100%. It follows the page through its own WebChromeClient, so
 * callers set only a WebViewClient; setting another WebChromeClient still updates the bar.
 */
public class ProgressWebView extends WebView {

    private int progress = 0;
    private Paint barPaint;
    private int barHeight;

    public ProgressWebView(Context context) {
        super(context);
        init();
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        barPaint = new Paint();
        barPaint.setColor(0xFFFF5000);
        barHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                getResources().getDisplayMetrics());
        getSettings().setJavaScriptEnabled(true);
        setWebChromeClient(null);
    }

    /**
     * Wraps the given client (which may be null) so the loading bar keeps tracking progress.
     */
    @Override
    public void setWebChromeClient(final WebChromeClient client) {
        super.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress = newProgress;
                invalidate();
                if (client != null) {
                    client.onProgressChanged(view, newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (client != null) {
                    client.onReceivedTitle(view, title);
                }
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress > 0 && progress < 100) {
            // Drawn in content coordinates, so it is offset by the scroll to stay at the top edge.
            float left = getScrollX();
            float top = getScrollY();
            canvas.drawRect(left, top, left + getWidth() * progress / 100f, top + barHeight, barPaint);
        }
    }
}
