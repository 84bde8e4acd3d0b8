package com.renvitix.lvcheng;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Parcel;

import com.renvitix.device.Backend;
import com.renvitix.device.Device;
import com.renvitix.lvcheng.common.db.DaoFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the job tests: the app under Robolectric against the backend stand-in on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected Backend backend;

    @Before
    public void bootDevice() throws Exception {
        backend = Device.boot();
        // the app keeps its offline database open in static fields: each test's device has its own
        java.lang.reflect.Field db = DaoFactory.class.getDeclaredField("dbSqlite");
        db.setAccessible(true);
        db.set(null, null);
        java.lang.reflect.Field path = DaoFactory.class.getDeclaredField("path");
        path.setAccessible(true);
        path.set(null, Environment.getExternalStorageDirectory() + "/lvcheng/databaese/greenorange.db");
        // and the offline download queue, made on that database
        java.lang.reflect.Field queue = com.renvitix.lvcheng.bourn.download.DownLoad.class.getDeclaredField("mDownload");
        queue.setAccessible(true);
        queue.set(null, null);
    }

    @After
    public void shutdownDevice() {
        Device.shutdown();
    }

    /** Starts a screen as the system would and lets it load. */
    protected <T extends Activity> T launch(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        Device.idle();
        return activity;
    }

    protected <T extends Activity> T launch(Class<T> screen) {
        return launch(screen, new Intent());
    }

    /** The screen that {@code from} started last, or null. */
    protected static Intent started(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** The screen that from started, opened as the system would (its intent through a parcel). */
    protected <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        Parcel p = Parcel.obtain();
        i.writeToParcel(p, 0);
        p.setDataPosition(0);
        return launch(screen, Intent.CREATOR.createFromParcel(p));
    }
}
