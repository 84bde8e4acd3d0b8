/*
 * Base activity for the app's screens. It locks every screen to portrait and reports each resume
 * and pause to MobclickAgent. It wires the back buttons of the shared title bars to finish the
 * activity. It also offsets a given view when content is drawn under a translucent status bar or
 * navigation bar. The private helpers read the system bar heights from the platform's own
 * dimension resources. When a height cannot be found they return 0, which turns the offset methods
 * into no-ops.
 */
package com.renvitix.lvcheng.common.base;

import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.umeng.analytics.MobclickAgent;

/**
 * Describe:页面基类: 竖屏; 统计页面停留(友盟); 公共标题栏(返回+标题)、搜索标题栏的返回;
 * 沉浸式状态栏/导航栏时把指定的控件让出状态栏或导航栏的高度
 */
public class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置activity不可点击横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the resume to MobclickAgent after the framework's own resume work. It must stay
        // paired with the call in onPause for the time on each page to be counted.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the interval opened in onResume. A subclass that overrides either method must
        // still call super, or the page's time is lost.
        MobclickAgent.onPause(this);
    }

    /**
     * 设置包括返回键在内的顶部标题栏(布局里的 iv_back_title_web 和 tv_name_title_web)
     *
     * @param s 标题文字
     */
    public void setTitleBtn(String s) {
        // Both views are optional. A layout without the shared title bar simply gets no title and
        // no back handler.
        View back = findViewById(R.id.iv_back_title_web);
        TextView title = (TextView) findViewById(R.id.tv_name_title_web);
        if (title != null) {
            title.setText(s);
        }
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back only closes this activity and never navigates elsewhere.
                    finish();
                }
            });
        }
    }

    /**
     * 搜索页标题栏的返回键(iv_back_title_search)
     */
    public void setSearchTitleBack() {
        View back = findViewById(R.id.iv_back_title_search);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * 沉浸式状态栏: 内容画到状态栏下面, view 的上边距设为状态栏高度
     */
    public void setTransparentState(View view) {
        // Translucent status flags exist only from KITKAT on. Below that, or with no view, the
        // window and the view are left unchanged.
        if (view == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The top margin is set to the status bar height, not added to it, so calling this again
        // gives the same margin. The other three sides are passed as -1 and keep their current
        // values.
        setMargins(view, -1, getSystemDimen("status_bar_height"), -1, -1);
    }

    /**
     * 透明导航栏: 内容画到底部导航栏下面, view 的下边距设为导航栏高度(没有导航栏时不变)
     */
    public void setBottomStatusHeight(View view) {
        int navHeight = getNavigationBarHeight();
        // A height of 0 means the device reports no navigation bar. In that case the window is not
        // made translucent, so content is never pushed under a bar that does not exist.
        if (view == null || navHeight == 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // Only the bottom margin changes, and it is set to the bar height. For example, with a 48
        // px bar the view ends 48 px above the window bottom.
        setMargins(view, -1, -1, -1, navHeight);
    }

    /**
     * 铺满屏幕的弹出布局: 底部留出导航栏的高度, 避免被导航栏挡住
     */
    public void setBottomLayoutHeight(View view) {
        int navHeight = getNavigationBarHeight();
        if (view != null && navHeight > 0) {
            // The bar height is added to the existing bottom padding rather than replacing it.
            // Each call therefore grows the padding by another bar height, so call it once per
            // view.
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(),
                    view.getPaddingBottom() + navHeight);
        }
    }

    /**
     * 文字加粗(TextView 和 Button)
     */
    public static void setBtnAndTvBold(View view) {
        // Button is a subclass of TextView, so this one check covers both. Any other view is
        // ignored.
        if (view instanceof TextView) {
            TextPaint paint = ((TextView) view).getPaint();
            paint.setFakeBoldText(true);
        }
    }

    /**
     * 设备有虚拟导航栏时返回它的高度, 否则 0
     */
    private int getNavigationBarHeight() {
        Resources res = getResources();
        int showId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        // If the platform resource cannot be found (id 0), the check is skipped and the dimension
        // decides instead. Only an explicit false makes the method return 0.
        if (showId > 0 && !res.getBoolean(showId)) {
            return 0;
        }
        // On a device whose resources define no such dimension, this returns 0.
        return getSystemDimen("navigation_bar_height");
    }

    private int getSystemDimen(String name) {
        int id = getResources().getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 for an unknown name, so a missing resource gives a height of 0
        // rather than an exception.
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * 设置一边的边距(重复调用结果相同), 参数为 -1 的边不变
     */
    private static void setMargins(View view, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A view whose parent's layout params carry no margins, or that is not yet attached to a
        // parent, is left untouched.
        if (!(lp instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) lp;
        // A negative argument keeps that side's current margin, so a caller can change one side
        // without knowing the other three.
        p.setMargins(left < 0 ? p.leftMargin : left,
                top < 0 ? p.topMargin : top,
                right < 0 ? p.rightMargin : right,
                bottom < 0 ? p.bottomMargin : bottom);
        // Re-assigning the params asks the view to lay itself out again with the new margins.
        view.setLayoutParams(p);
    }
}
