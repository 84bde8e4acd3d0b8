/*
 * Base activity for fragment screens: creation locks the screen to portrait and applies the status
 * bar color, and while resumed the screen is reported to Umeng analytics through paired onResume
 * and onPause calls. Subclasses also get helpers to bold a text view, push a view below the status
 * bar and wire a shared title bar.
 */
package com.renvitix.lvcheng.common.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextPaint;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.utils.DisplayUtil;
import com.renvitix.lvcheng.common.utils.StatusBarCompat;
import com.renvitix.lvcheng.common.utils.ViewSettingUtil;
import com.umeng.analytics.MobclickAgent;

public class BaseFragmentActivity extends FragmentActivity {

    /**
     * Gates setTransparentState; it starts false and, being private, only this class can change
     * it.
     */
    private boolean flag = false;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置activity不可点击横屏
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //设置状态栏颜色
        StatusBarCompat.compat(this);

    }

    /**
     * 设置状态栏的margins
     */
    public void setTransparentState(View view) {
        if (flag) {
            // Sets the top margin to the status bar height plus 5 and the other margins to 0, so
            // the view starts just below the status bar.
            ViewSettingUtil.setMargins(view, 0, DisplayUtil.getStatusBarHeight2(this) + 5, 0, 0);
        }
    }

    public static void setBtnAndTvBold(View view) {
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            TextPaint paint = tv.getPaint();
            paint.setFakeBoldText(true);
        } else if (view instanceof Button) {
            Button bt = (Button) view;
            TextPaint paint = bt.getPaint();
            paint.setFakeBoldText(true);
        }
    }


    /**
     * 设置包括返回键在内的顶部标题栏
     *
     * @param s 标题文字
     */
    public void setTitleBtn(String s) {
        // Both ids must be in the layout already set with setContentView; if either lookup returns
        // null, the next call on it throws NullPointerException.
        ImageView iv_left_back = (ImageView) findViewById(R.id.iv_back_title_web);
        TextView tv_title = (TextView) findViewById(R.id.tv_name_title_web);
        tv_title.setText(s);
        iv_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //只能监听到Activity的onResume,onPause，监听不到Activity中Fragment的onResume,onPause
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Umeng pairs each onResume with this onPause to time the session, so subclasses that
        // override either method must still call super.
        MobclickAgent.onPause(this);
    }
}
