package com.renvitix.lvcheng.common.location;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.renvitix.lvcheng.common.utils.LogUtil;

/**
 * Describe:单次定位(高德定位): 成功时发 msg.what = code, obj = LocationInfo;
 * 失败时发 msg.what = -code, obj = 错误说明。每次定位结束后定位客户端即销毁。
 */
public class Location {

    private final Context context;
    private final Handler handler;
    private final int code;
    private AMapLocationClient mLocationClient;

    public Location(Context context, Handler handler, int code) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.handler = handler;
        this.code = code;
    }

    public void startLocation() {
        if (mLocationClient != null) {
            return;
        }
        try {
            mLocationClient = new AMapLocationClient(context);
        } catch (Exception e) {
            LogUtil.e("Location", e.toString());
            send(-code, "定位失败");
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                    send(code, new LocationInfo(amapLocation.getLatitude(), amapLocation.getLongitude()));
                } else {
                    String error = amapLocation == null ? "定位失败"
                            : amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                    LogUtil.e("Location", "定位失败," + error);
                    send(-code, error);
                }
                stopLocation();
            }
        });
        mLocationClient.startLocation();
    }

    private void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    private void send(int what, Object obj) {
        if (handler != null) {
            Message.obtain(handler, what, obj).sendToTarget();
        }
    }
}
