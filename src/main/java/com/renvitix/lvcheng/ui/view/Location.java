/*
 * Shows the device position on an AMap map with a custom marker. startLocation styles the marker,
 * installs a LocationSource and enables my-location; the map then calls activate, which runs
 * initLocation to start a one-shot, high-accuracy location client. A successful fix goes to the
 * map's listener, is kept in mAmapLocation and moves the camera to zoom 18, while deactivate drops
 * the listener and destroys the client. resetLocation replays the kept fix, and setLocation asks
 * the existing client for a new one.
 */
package com.renvitix.lvcheng.ui.view;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.renvitix.lvcheng.R;

public class Location {

    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationClientOption;
    private UiSettings mUiSettings;
    
    private Context context;
    private AMap aMap;

    /**
     * Last fix with error code 0; it is null until the first one, and resetLocation checks for
     * that.
     */
    private AMapLocation mAmapLocation;
    
    public Location(Context contex, AMap paMap){
    	context = contex;
    	aMap = paMap;
    }
    
    private LocationSource mLocationSource = new LocationSource() {

        @Override
        public void deactivate() {
            // Once the listener is null, late results are ignored by the check in
            // onLocationChanged.
            mOnLocationChangedListener = null;
            if (mLocationClient != null) {
                mLocationClient.stopLocation();
                mLocationClient.onDestroy();
            }
            mLocationClient = null;
        }

        @Override
        public void activate(OnLocationChangedListener onLocationChangedListener) {
            mOnLocationChangedListener = onLocationChangedListener;
            initLocation();
        }

    };

    private LocationSource.OnLocationChangedListener mOnLocationChangedListener;

    public void initLocation() {
        // The client is built once and kept; later calls only start it again, and because it is
        // one-shot it reports a single fix per start.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(context);
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation amapLocation) {
                    if (mOnLocationChangedListener != null) {
                        if (amapLocation != null) {
                            // Any nonzero code is only logged: the map is not moved and the kept
                            // fix stays.
                            if (amapLocation.getErrorCode() == 0) {
                            	mAmapLocation = amapLocation;
                                mOnLocationChangedListener.onLocationChanged(amapLocation);
                                
                                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(amapLocation.getLatitude(),amapLocation.getLongitude()),18));

                                String location = "定位成功," + amapLocation.getErrorCode() + ": " +amapLocation.getErrorInfo();
                                Log.e("MyActivity", location);
                            }
                            else {
                            	String location = "定位失败," + amapLocation.getErrorCode() + ": " +amapLocation.getErrorInfo();
                            	Log.e("MyActivity", location);
                           	}
                        }
                    }
                }
            });
            mLocationClientOption = new AMapLocationClientOption();
            mLocationClientOption.setOnceLocation(true);
            mLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationClient.setLocationOption(mLocationClientOption);
        }
        mLocationClient.startLocation();
    }
    
    public void startLocation() {
	    customLocationPoint();
	
	    // The source is set before my-location is enabled, so activate reaches this source.
	    aMap.setLocationSource(mLocationSource);
	    
	    //定位之前先设置缩放级别
	    aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
	    aMap.setMyLocationEnabled(true);
	
	}
    
    public void resetLocation() {
    	
    	if (mAmapLocation != null) {
    	
    		customLocationPoint();
    		
    		// Exceptions are swallowed here, for example a NullPointerException after deactivate
    		// has cleared the listener.
    		try{
    			mOnLocationChangedListener.onLocationChanged(mAmapLocation);
    		}catch(Exception e){
    			
    		}
    		
    	}
    	
    }
    
    private void customLocationPoint() {
        
    	MyLocationStyle myLocationStyle = new MyLocationStyle();
        //自定义定位小蓝点的图标
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.location_point));
        
        //自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(0xFF00FFFF);
        /** 自定义精度范围的圆形边框宽度 */
        myLocationStyle.strokeWidth(0.5f);
        
		aMap.setMyLocationStyle(myLocationStyle);
		
	}
    
    public void setLocation(){
    	
    	 // Needs a client from initLocation; before activate or after deactivate, mLocationClient
    	 // is null.
    	 mLocationClient.startLocation();
    	
    }
}
