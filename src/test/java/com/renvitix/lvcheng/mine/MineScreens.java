package com.renvitix.lvcheng.mine;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvitix.device.Device;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.repository.Repository;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/**
 * What the mine-area tests share: the signed-in state the login leaves, and reading a list's rows
 * as they are laid out on a phone screen.
 */
public final class MineScreens {
    private MineScreens() {
    }

    /** Signed in as the login screen leaves it. */
    public static void login(String userId) {
        SpUtil.save(Repository.USER_ISLOGIN, true);
        SpUtil.save(Repository.LOGIN_USER_ID, userId);
    }

    /** A small picture in the app's cache folder, as the gallery would hand it over. */
    public static File photo(String name) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** The rows of LIST (laid out 1080x1920) that hold a view with id ID, top to bottom. */
    public static List<View> rows(RecyclerView list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v != null && list.getChildAt(i).getVisibility() == View.VISIBLE) rows.add(v);
        }
        return rows;
    }

    /** The texts of the views with id ID in LIST's rows. */
    public static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (View v : rows(list, id)) texts.add(((TextView) v).getText().toString());
        return texts;
    }

    /** Clicks the first view under ROOT showing TEXT (or its clickable parent), then lets the app settle. */
    public static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("nothing shows " + text);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        Device.idle();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = find(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }
}
