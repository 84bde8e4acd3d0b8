/*
 * Part of the device: stands in for the AMap location SDK's client (com.amap.api.location.AMapLocationClient),
 * whose location engine does not answer on this host. It answers with the device's own fix (the shell's
 * `gps LAT LNG`, a test's simulated location): the last known one at once, else the next one that comes.
 * Registered in robolectric.properties (shadows, instrumentedPackages).
 */
package com.renvitix.device;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AMapLocationClient.class)
public class ShadowAMapLocationClient {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    private final Handler main = new Handler(Looper.getMainLooper());
    private LocationManager manager;
    private AMapLocationListener listener;
    private AMapLocationClientOption option;
    private boolean started;
    private AMapLocation last;

    private final LocationListener fixes = new LocationListener() {
        @Override
        public void onLocationChanged(Location fix) {
            deliver(fix);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    @Implementation
    protected void __constructor__(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Implementation
    protected void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    @Implementation
    protected void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    @Implementation
    protected void startLocation() {
        if (started) return;
        started = true;
        for (String p : PROVIDERS) {
            Location fix = manager.getLastKnownLocation(p);
            if (fix != null) {
                deliver(fix);
                if (!started) return;
                break;
            }
        }
        // The option's interval is ignored: updates are asked for at 0 ms, unlike the AMap client,
        // which spaces continuous updates by the option's interval.
        for (String p : PROVIDERS) manager.requestLocationUpdates(p, 0, 0, fixes, Looper.getMainLooper());
    }

    private void deliver(Location fix) {
        if (!started) return;
        final AMapLocation location = new AMapLocation(fix);
        // Every fix is delivered with error code 0, so the listener never gets a failure here,
        // unlike the AMap client, which reports failures as locations with a nonzero error code;
        // with no device fix, nothing is delivered at all.
        location.setErrorCode(0);
        last = location;
        if (option == null || option.isOnceLocation()) stopLocation();
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onLocationChanged(location);
            }
        });
    }

    @Implementation
    protected AMapLocation getLastKnownLocation() {
        return last;
    }

    @Implementation
    protected boolean isStarted() {
        return started;
    }

    @Implementation
    protected void stopLocation() {
        started = false;
        manager.removeUpdates(fixes);
    }

    @Implementation
    protected void unRegisterLocationListener(AMapLocationListener l) {
        if (listener == l) listener = null;
    }

    @Implementation
    protected void onDestroy() {
        stopLocation();
        listener = null;
    }
}
