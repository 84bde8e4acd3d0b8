/*
 * Part of the device: what the host does for the app beside its screens, shared by the shell and the
 * tests. Starts the backend stand-in and points the app at it, grants the permissions the manifest asks
 * for, gives its external storage a phone's path (/storage/emulated/0), creates the services the app
 * starts (and binds to), gives shown SurfaceViews their surface, and runs the main looper until the app
 * is quiet again. DeviceMedia is its camera and media framework.
 */
package com.renvitix.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.renvitix.lvcheng.repository.API;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public final class Device {
    private static final List<ServiceController<? extends Service>> services = new ArrayList<>();
    /** The app's services by class name, created at boot so that binding to them reaches them. */
    private static final Map<String, ServiceController<? extends Service>> running = new HashMap<>();
    private static final Map<SurfaceView, Boolean> surfaces = new WeakHashMap<>();
    private static Backend backend;

    private Device() {
    }

    /** Starts the backend stand-in on a free port of this machine and grants the manifest's permissions. */
    public static Backend boot() throws IOException {
        backend = Backend.start(0);
        API.baseUrl = backend.url() + "/api";
        API.imgBaseUrl = backend.url() + "/file/";
        Application app = RuntimeEnvironment.getApplication();
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) shadowOf(app).grantPermissions(info.requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        services.clear();
        running.clear();
        // the phone's shared storage is /storage/emulated/0 (the app takes paths holding "storage" as local files):
        // a folder of that path in Robolectric's temporary directory, for the app's own external files and cache too
        java.nio.file.Path storage = java.nio.file.Files.createDirectories(RuntimeEnvironment.getTempDirectory().createIfNotExists("storage").resolve("emulated/0"));
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.addExternalDir(storage.toString());
        com.tencent.mm.sdk.openapi.WXAPIFactory.wxAppInstalled = false; // no WeChat until the shell or a test installs it
        // the device's back camera
        android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
        back.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, back);
        bindable(app);
        ShadowMediaPlayer.setMediaInfoProvider(DeviceMedia::info);
        return backend;
    }

    /** FileDownloader binds its download service for each download: bound here to the real service. */
    public static void shutdown() {
        for (ServiceController<? extends Service> s : services) s.destroy();
        services.clear();
        if (backend != null) backend.stop();
        backend = null;
    }

    /** Runs the main looper until nothing is due, no request is on its way and no app thread works (at most about 5 s). */
    public static void idle() {
        int quiet = 0;
        for (int i = 0; i < 250 && quiet < 4; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            startServices();
            showSurfaces();
            boolean busy = backend != null && backend.busy() || appWorking()
                    || com.zhy.http.okhttp.OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() > 0;
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a thread of the app (one running its code) is at work, not waiting. */
    private static boolean appWorking() {
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            if (t.getKey() == Thread.currentThread() || t.getKey().getState() != Thread.State.RUNNABLE) continue;
            for (StackTraceElement e : t.getValue()) {
                if (e.getClassName().startsWith("com.renvitix.lvcheng.")) return true;
            }
        }
        return false;
    }

    /** The display: a SurfaceView on screen gets its surface (created, then sized) once, as on a device. */
    private static void showSurfaces() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> views = new ArrayList<>(((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews());
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            if (v instanceof ViewGroup) {
                for (int j = 0; j < ((ViewGroup) v).getChildCount(); j++) views.add(((ViewGroup) v).getChildAt(j));
            }
            if (v instanceof SurfaceView && v.isShown() && surfaces.put((SurfaceView) v, Boolean.TRUE) == null) {
                ShadowSurfaceView.FakeSurfaceHolder h = ((ShadowSurfaceView) Shadow.extract(v)).getFakeSurfaceHolder();
                for (SurfaceHolder.Callback cb : new ArrayList<>(h.getCallbacks())) cb.surfaceCreated(h);
                h.emitSurfaceChanged(PixelFormat.RGBA_8888, v.getWidth(), v.getHeight());
            }
        }
    }

    /** Creates each service of the manifest, so that bindService gets its binder, as a device would. */
    @SuppressWarnings("unchecked")
    private static void bindable(Application app) {
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES);
            if (info.services == null) return;
            for (ServiceInfo si : info.services) {
                Intent intent = new Intent().setClassName(app, si.name);
                ServiceController<? extends Service> c = Robolectric.buildService((Class<? extends Service>) Class.forName(si.name), intent).create();
                running.put(si.name, c);
                services.add(c);
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), c.get().onBind(intent));
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Creates and starts each service the app asked for since the last call. */
    @SuppressWarnings("unchecked")
    public static void startServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            try {
                String name = next.getComponent().getClassName();
                ServiceController<? extends Service> c = running.get(name);
                if (c != null && !shadowOf(c.get()).isStoppedBySelf()) {
                    c.withIntent(next).startCommand(0, services.size() + 1);
                    continue;
                }
                if (c != null) { // a started service that stopped itself is gone: this start makes a new one
                    services.remove(c);
                    c.destroy();
                }
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(name);
                c = Robolectric.buildService(cls, next).create().startCommand(0, services.size() + 1);
                services.add(c);
                running.put(name, c);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
