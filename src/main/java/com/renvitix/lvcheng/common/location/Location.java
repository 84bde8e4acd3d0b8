/*
 * Runs one AMap location request and reports it to the caller's Handler: what = code with a
 * LocationInfo on success, or what = -code with an error text on failure. startLocation creates
 * the client and arms a main-looper timeout. Whichever comes first, the listener callback or the
 * timeout, tears the client down through stopLocation, and the null client then turns the other
 * into a no-op. On an AMap error or a timeout, sendLastKnown falls back to the system's last GPS
 * or network fix, converted to AMap coordinates. Once a run ends, the same instance can be started
 * again.
 */
package com.renvitix.lvcheng.common.location;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.renvitix.lvcheng.common.utils.LogUtil;

/**
 * Describe:单次定位(高德定位): 成功时发 msg.what = code, obj = LocationInfo;
 * 失败时发 msg.what = -code, obj = 错误说明。每次定位结束后定位客户端即销毁。
 * 高德定位失败或 TIMEOUT 内没有结果时(它的网络定位要连高德的服务器), 用系统最近一次的定位(GPS、网络), 转成高德坐标。
 */
public class Location {

    /** 等高德定位结果的最长时间(毫秒) */
    private static final long TIMEOUT = 10000;

    private final Context context;
    private final Handler handler;
    private final int code;
    private AMapLocationClient mLocationClient;
    /**
     * Runs the timeout on the main thread, whichever thread called startLocation.
     */
    private final Handler timer = new Handler(Looper.getMainLooper());
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            // A null client means the listener already delivered and stopped, so the timeout sends
            // nothing more.
            if (mLocationClient != null) {
                LogUtil.e("Location", "定位超时");
                stopLocation();
                sendLastKnown("定位超时");
            }
        }
    };

    public Location(Context context, Handler handler, int code) {
        // Holds the application context when there is one, so a pending request does not keep an
        // Activity alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.handler = handler;
        this.code = code;
    }

    public void startLocation() {
        // A request is already running; a second call is ignored rather than creating a second
        // client.
        if (mLocationClient != null) {
            return;
        }
        try {
            mLocationClient = new AMapLocationClient(context);
        } catch (Exception e) {
            LogUtil.e("Location", e.toString());
            // Client creation failed, so the caller gets -code at once and no timeout is armed.
            send(-code, "定位失败");
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        // Asks for a single fix per run; the client is destroyed after that result in any case.
        option.setOnceLocation(true);
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // A late callback after the timeout already cleared the client is ignored, so the
                // caller gets only one message.
                if (mLocationClient == null) {
                    return;
                }
                if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                    send(code, new LocationInfo(amapLocation.getLatitude(), amapLocation.getLongitude()));
                } else {
                    // Builds the failure text from AMap's error code and info, such as "12: "
                    // followed by the info; it is sent only if no fallback fix exists.
                    String error = amapLocation == null ? "定位失败"
                            : amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                    LogUtil.e("Location", "定位失败," + error);
                    sendLastKnown(error);
                }
                // Stopping after sending also removes the timeout, so it cannot send a second
                // message.
                stopLocation();
            }
        });
        mLocationClient.startLocation();
        timer.postDelayed(timeout, TIMEOUT);
    }

    /**
     * 系统最近一次的定位(高德坐标), 没有时发失败
     */
    private void sendLastKnown(String error) {
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // GPS is tried first; the network fix is used only when there is no GPS fix.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                android.location.Location fix = lm.getLastKnownLocation(provider);
                if (fix != null) {
                    // System fixes are in GPS coordinates and are converted to AMap's, so they
                    // match a normal AMap result.
                    DPoint point = new CoordinateConverter(context).from(CoordinateConverter.CoordType.GPS)
                            .coord(new DPoint(fix.getLatitude(), fix.getLongitude())).convert();
                    send(code, new LocationInfo(point.getLatitude(), point.getLongitude()));
                    return;
                }
            }
        } catch (Exception e) {
            // Any failure here, such as a SecurityException when location permission is missing,
            // falls through to the failure message.
            LogUtil.e("Location", e.toString());
        }
        // Reached when neither provider has a fix or the lookup threw; carries the original error
        // text.
        send(-code, error);
    }

    private void stopLocation() {
        // Removing the callback first keeps a pending timeout from firing after a normal result.
        timer.removeCallbacks(timeout);
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            // Null marks the run as finished, which the listener and the timeout both check, and
            // it lets startLocation run again.
            mLocationClient = null;
        }
    }

    private void send(int what, Object obj) {
        // With no handler, results are dropped.
        if (handler != null) {
            Message.obtain(handler, what, obj).sendToTarget();
        }
    }
}
