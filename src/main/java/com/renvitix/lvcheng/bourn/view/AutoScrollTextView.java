package com.renvitix.lvcheng.bourn.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

/**
 * Describe: one-line notice ticker. It shows the titles of setTextList one at a time, each new one
 * sliding up from below every few seconds, from startAutoScroll until stopAutoScroll. A tap reports
 * the index of the title on screen to the OnItemClickListener.
 */
public class AutoScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    /**
     * Time each title stays on screen, in milliseconds.
     */
    private static final int SCROLL_INTERVAL = 3000;
    private static final int ANIM_DURATION = 400;

    private ArrayList<String> textList = new ArrayList<String>();
    /**
     * Index in textList of the title now shown, -1 before the first one.
     */
    private int currentId = -1;
    private boolean scrolling = false;
    private Handler handler = new Handler(Looper.getMainLooper());
    private OnItemClickListener itemClickListener;

    private Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            if (!scrolling || textList.isEmpty()) {
                return;
            }
            currentId = (currentId + 1) % textList.size();
            setText(textList.get(currentId));
            if (textList.size() > 1) {
                handler.postDelayed(this, SCROLL_INTERVAL);
            }
        }
    };

    public AutoScrollTextView(Context context) {
        super(context);
        init();
    }

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setFactory(this);
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(ANIM_DURATION);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1f);
        out.setDuration(ANIM_DURATION);
        setInAnimation(in);
        setOutAnimation(out);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null && currentId >= 0 && currentId < textList.size()) {
                    itemClickListener.onItemClick(currentId);
                }
            }
        });
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        return textView;
    }

    /**
     * Replaces the titles (copied) and starts again from the first one on the next scroll.
     */
    public void setTextList(ArrayList<String> titles) {
        textList.clear();
        if (titles != null) {
            textList.addAll(titles);
        }
        currentId = -1;
    }

    /**
     * Shows the first title at once (after setTextList), or goes on from the one shown after the
     * usual pause; calling it while already running restarts the timer instead of adding one.
     */
    public void startAutoScroll() {
        scrolling = true;
        handler.removeCallbacks(scrollTask);
        if (textList.isEmpty()) {
            return;
        }
        if (currentId < 0) {
            handler.post(scrollTask);
        } else if (textList.size() > 1) {
            handler.postDelayed(scrollTask, SCROLL_INTERVAL);
        }
    }

    public void stopAutoScroll() {
        scrolling = false;
        handler.removeCallbacks(scrollTask);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    /**
     * Receives the index in the text list of the title that was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
