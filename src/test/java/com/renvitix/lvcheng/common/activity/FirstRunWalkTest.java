/*
 * Walks the app's first launch by touch: splash, guide pager, city choice and its ad, Home with
 * the upgrade prompt and overlays, the Discover tab, then sign-in through the Mine tab. Every step
 * goes through touch, which fails unless the target is shown, has a nonzero size and has its
 * centre inside the display. It then sends a down/up pair to the root view at that centre and
 * requires that the target's own touch listener was reached, so a view lying in front that takes
 * the event fails the step. After each touch the main looper is advanced and Device.idle runs, so
 * posted clicks and started screens exist before the next step. shown and textIn find targets by
 * id or exact text.
 */
package com.renvitix.lvcheng.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.renvitix.device.Device;
import com.renvitix.lvcheng.AppTestCase;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.login.activity.activity.LoginActivity;
import com.renvitix.lvcheng.place.AdvertisingDialog;
import com.renvitix.lvcheng.place.PlaceSelectActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The first run from the launcher to Home's tabs and sign-in, on a 360 x 740 dp phone, each step a finger's touch
 * at the middle of the control: it fails where the control is 0 px, past the screen's edge or covered by another.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class FirstRunWalkTest extends AppTestCase {

    /**
     * The steps depend on one another, since each next(...) picks up the screen that the previous
     * touch opened; reordering them breaks the chain.
     */
    @Test
    public void theFirstRunIsWalkedByTouch() {
        SplashActivity splash = launch(SplashActivity.class);
        // Moves the main looper's clock 2.5 s ahead, past the 2000 ms after which
        // SplashActivityTest finds the splash finishing, so the guide screen has been started
        // before next asks for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        GuideActivity guide = next(splash, GuideActivity.class);
        ViewPager pages = guide.findViewById(R.id.vp_guide_21);
        // Jumps to the last page without animation; with the four pages GuideActivityTest expects,
        // that is index 4 - 1 = 3, the only page whose go button is visible.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
        Device.idle();
        // shown returns null when no visible branch holds the id, and touch then throws on
        // v.getId(), so a hidden button fails here.
        touch(shown(pages, R.id.btn_go_app));
        PlaceSelectActivity place = next(guide, PlaceSelectActivity.class);
        AdvertisingDialog ad = next(place, AdvertisingDialog.class);
        touch(ad.findViewById(R.id.tv_close_advertising));
        // isFinishing proves the close control finished the ad's screen rather than only hiding a
        // view.
        assertTrue("the ad closes", ad.isFinishing());

        // The city grid's second child (index 1) is touched, and the text check before the touch
        // keeps the walk on 杭州 if the order of the grid changes.
        ViewGroup cities = (ViewGroup) place.findViewById(R.id.gv_place_item);
        View hangzhou = cities.getChildAt(1);
        assertEquals("杭州", ((TextView) hangzhou.findViewById(R.id.tv_cityName_innerItem)).getText().toString());
        touch(hangzhou);
        HomeActivity home = next(place, HomeActivity.class);

        // The latest created dialog is taken to be the upgrade prompt shown when Home opens;
        // textIn then finds its button by exact text in the dialog's own window.
        Dialog upgrade = ShadowDialog.getLatestDialog();
        touch(textIn(upgrade.getWindow().getDecorView(), "取消"));
        assertTrue("the upgrade question closes", !upgrade.isShowing());
        // Both overlays are touched in order, and only the second is checked for GONE afterward.
        touch(home.findViewById(R.id.iv_home1));
        touch(home.findViewById(R.id.iv_home2));
        assertEquals(View.GONE, home.findViewById(R.id.iv_home2).getVisibility());

        TabHost tabs = home.getTabHost();
        // Tab widget children are indexed from 0, so child 1 is the second tab and child 4 the
        // fifth.
        touch(tabs.getTabWidget().getChildTabViewAt(1));
        assertEquals("发现", 1, tabs.getCurrentTab());
        // Only the touch's own checks apply to this view (shown, sized, on screen, reached);
        // nothing here checks what it does.
        touch(home.findViewById(R.id.cmp_plogress));
        // While signed out, the fifth tab starts LoginActivity instead of switching, as
        // HomeActivityTest also expects.
        touch(tabs.getTabWidget().getChildTabViewAt(4));
        LoginActivity login = next(home, LoginActivity.class);
        ((TextView) login.findViewById(R.id.et_phone)).setText("13800000000");
        ((TextView) login.findViewById(R.id.et_password)).setText("123456");
        touch(login.findViewById(R.id.btn_login_commit));
        assertTrue("signed in, the sign-in screen closes", login.isFinishing());
        // The same tab now switches, so the sign-in must have changed what the tab does.
        touch(tabs.getTabWidget().getChildTabViewAt(4));
        assertEquals("我的", 4, tabs.getCurrentTab());
    }

    /** A finger's tap at the view's middle, sent to its window as the screen sends it. */
    private static void touch(View v) {
        // Ids greater than 0 have a resource entry name; View.NO_ID is -1, so such views are named
        // by toString. The name only feeds the failure messages.
        String name = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : v.toString();
        // isShown is false if the view or any ancestor is not VISIBLE, so a view inside a hidden
        // parent fails here.
        assertTrue(name + " is shown", v.isShown());
        assertTrue(name + " is 0 px", v.getWidth() > 0 && v.getHeight() > 0);
        int[] at = new int[2];
        // at[] receives the top-left corner in screen pixels. On this 360 x 740 dp, 3x density
        // screen the display is 1080 x 2220 px, so a 360 px wide view whose left edge is at 900
        // has x = 1080 and fails the next check.
        v.getLocationOnScreen(at);
        int width = v.getResources().getDisplayMetrics().widthPixels;
        int height = v.getResources().getDisplayMetrics().heightPixels;
        int x = at[0] + v.getWidth() / 2;
        int y = at[1] + v.getHeight() / 2;
        assertTrue(name + " lies off the screen", x >= 0 && y >= 0 && x < width && y < height);
        // The event is dispatched in root-view coordinates, so the root view's own screen origin
        // is subtracted; a dialog's window does not start at 0,0.
        View window = v.getRootView();
        int[] origin = new int[2];
        window.getLocationOnScreen(origin);
        boolean[] reached = new boolean[1];
        // The view's own listener is wrapped, not replaced: the wrapper notes the arrival and
        // returns the original's answer, or false when there is none, so the view's normal touch
        // handling and click still run.
        View.OnTouchListener own = shadowOf(v).getOnTouchListener();
        v.setOnTouchListener((view, event) -> {
            reached[0] = true;
            return own != null && own.onTouch(view, event);
        });
        // Both events share the same down time t, and the up event comes 50 ms later, as a single
        // short tap.
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x - origin[0], y - origin[1], 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x - origin[0], y - origin[1], 0));
        // The original listener is restored before any assertion, so a failed step leaves no
        // wrapper behind.
        v.setOnTouchListener(own);
        assertTrue(name + " is not reached by a touch at its middle", reached[0]);
        // A view runs its click from a callback posted on ACTION_UP and may delay its press state,
        // so the clock is moved past the tap timeout plus the pressed-state time before the next
        // step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + ViewConfiguration.getPressedStateDuration()));
        Device.idle();
    }

    /**
     * Depth-first in child order, returning the first match; a branch that is not shown is skipped
     * whole, along with everything under it.
     */
    private static View shown(View v, int id) {
        if (!v.isShown()) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shown(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Exact match through contentEquals, not contains as in the discover tests' Screen.text;
     * visibility is not checked here, since touch checks it.
     */
    private static View textIn(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = textIn(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
