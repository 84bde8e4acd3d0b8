/*
 * Part of the device: what the host does for the app beside its screens, shared by the shell and the
 * tests. Starts the backend stand-in and points the app at it, grants the permissions the manifest asks
 * for, plays any audio as a three-minute clip, creates the services the app starts, binds the download
 * service (FileDownloader) the app binds to, and runs the main looper until the app is quiet again.
 */
package com.renvitix.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.renvitix.lvcheng.repository.API;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

public final class Device {
    private static final List<ServiceController<? extends Service>> services = new ArrayList<>();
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
        // The download library binds its own download service: the host hands it that service's binder.
        for (Class<? extends Service> cls : java.util.Arrays.asList(com.liulishuo.filedownloader.services.FileDownloadService.SharedMainProcessService.class,
                com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService.class)) {
            ServiceController<? extends Service> service = Robolectric.buildService(cls).create();
            services.add(service);
            shadowOf(app).setComponentNameAndServiceForBindService(new android.content.ComponentName(app, cls),
                    service.get().onBind(new Intent(app, cls)));
        }
        // The device's speaker: any audio the app opens plays as a three-minute clip.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(180000, 0));
        return backend;
    }

    /** FileDownloader binds its download service for each download: bound here to the real service. */
    public static void shutdown() {
        for (ServiceController<? extends Service> s : services) s.destroy();
        services.clear();
        if (backend != null) backend.stop();
        backend = null;
    }

    /** Runs the main looper until nothing is due and no request is on its way or being answered (at most about 5 s). */
    public static void idle() {
        int quiet = 0;
        for (int i = 0; i < 250 && quiet < 4; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            startServices();
            // a request is on its way from the app's calls (okhttp) until the backend has answered it
            boolean busy = backend != null && backend.busy()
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

    /** Creates and starts each service the app asked for since the last call. */
    @SuppressWarnings("unchecked")
    public static void startServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            try {
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(next.getComponent().getClassName());
                services.add(Robolectric.buildService(cls, next).create().startCommand(0, services.size() + 1));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
