package com.renvitix.lvcheng.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvitix.device.Device;
import com.renvitix.lvcheng.AppTestCase;
import com.renvitix.lvcheng.common.DataRepository;
import com.renvitix.lvcheng.common.db.DaoFactory;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.repository.Repository;
import com.renvitix.lvcheng.track.db.GoCacheMyFootModel;
import com.renvitix.lvcheng.track.db.GoCacheUpLoadFileModel;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Base of the footprint tests: the test account signed in, and the steps a user takes between the
 * footprint screens (the next screen, a result handed back, a picked file, a tap in a pop-up).
 */
public abstract class FootTestCase extends AppTestCase {

    @Before
    public void signIn() {
        SpUtil.save(Repository.USER_ISLOGIN, true);
        SpUtil.save(Repository.LOGIN_USER_ID, "10001");
        SpUtil.save(Repository.IS_FIRST_GO_SHORT, false);
        Repository.LAT = 0; // no fix unless a test gives one
        Repository.LNG = 0;
        DataRepository.allCuanList.clear();
        // no drafts or uploads left by an earlier test (the app keeps one database for the process)
        DaoFactory.createGenericDao(RuntimeEnvironment.getApplication(), GoCacheMyFootModel.class).deleteAll();
        DaoFactory.createGenericDao(RuntimeEnvironment.getApplication(), GoCacheUpLoadFileModel.class).deleteAll();
    }

    /** A footprint as the backend keeps it, or null. */
    protected JsonObject footprint(String id) {
        for (JsonElement e : backend.seed("foot").getAsJsonArray("feet")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    protected static void click(Activity a, int id) {
        click(a, id, 0);
    }

    /** Clicks the n-th shown view with that id (e.g. a button of list row n). */
    protected static void click(Activity a, int id, int n) {
        View v = nth(a.getWindow().getDecorView(), id, new int[] {n});
        assertNotNull("no view " + n + " with that id", v);
        v.performClick();
        Device.idle();
    }

    private static View nth(View v, int id, int[] n) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() == id && n[0]-- == 0) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = nth(((ViewGroup) v).getChildAt(i), id, n);
            if (hit != null) return hit;
        }
        return null;
    }

    /** A view of the pop-up window on screen. */
    protected static View popupView(int id) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    protected static String text(Activity a, int id) {
        return text(a, id, 0);
    }

    /** The text of the n-th shown view with that id. */
    protected static String text(Activity a, int id, int n) {
        return ((TextView) nth(a.getWindow().getDecorView(), id, new int[] {n})).getText().toString();
    }

    /** Clicks the first view under the pop-up or dialog on screen (else the screen) whose text holds text. */
    protected static void tap(Activity a, String text) {
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Dialog d = ShadowDialog.getLatestDialog();
        View root = w != null && w.isShowing() ? w.getContentView() : d != null && d.isShowing() ? d.getWindow().getDecorView() : a.getWindow().getDecorView();
        View v = byText(root, text);
        assertNotNull("nothing shows " + text, v);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        Device.idle();
    }

    private static View byText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = byText(((ViewGroup) v).getChildAt(i), text);
            if (hit != null) return hit;
        }
        return null;
    }

    /** Hands the result of the finished screen back to the one that started it for one. */
    protected static void returnTo(Activity caller, Activity done) {
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        Device.idle();
    }

    /** Answers the system request from made last (gallery, video capture) with the file. */
    protected static void answer(Activity from, File file) throws Exception {
        Intent asked = shadowOf(from).getNextStartedActivity();
        Intent data = new Intent();
        Uri out = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (out != null) Files.copy(file.toPath(), new File(out.getPath()).toPath());
        data.setData(out != null ? out : Uri.fromFile(file));
        shadowOf(from).receiveResult(asked, Activity.RESULT_OK, data);
        Device.idle();
    }

    protected static File png(String name, int color) throws Exception {
        Bitmap b = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }
}
