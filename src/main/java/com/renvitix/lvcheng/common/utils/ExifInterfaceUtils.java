/*
 * Writes a GPS latitude and longitude into a JPEG file's EXIF tags. Each decimal degree value is
 * turned into degree, minute and second rationals by toDms, and the hemisphere ref tags are set
 * from the sign; errors are logged, not thrown.
 */
package com.renvitix.lvcheng.common.utils;

import android.media.ExifInterface;
import android.text.TextUtils;

/**
 * Describe:把拍照位置(经纬度)写进jpg的EXIF
 */
public class ExifInterfaceUtils {

    /**
     * @param dLat 纬度(十进制度)
     * @param dLng 经度(十进制度)
     */
    public static void writeLatLonIntoJpeg(String picPath, double dLat, double dLng) {
        if (TextUtils.isEmpty(picPath)) {
            return;
        }
        try {
            ExifInterface exif = new ExifInterface(picPath);
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, toDms(dLat));
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, dLat >= 0 ? "N" : "S");
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, toDms(dLng));
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, dLng >= 0 ? "E" : "W");
            // Nothing reaches the file until this call writes the changed attributes back.
            exif.saveAttributes();
        } catch (Exception e) {
            LogUtil.e("ExifInterfaceUtils", e.toString());
        }
    }

    /**
     * 十进制度转成EXIF的"度/1,分/1,秒*1000/1000"
     */
    private static String toDms(double value) {
        // The sign is dropped because the hemisphere is carried by the ref tags.
        value = Math.abs(value);
        int degree = (int) value;
        value = (value - degree) * 60;
        int minute = (int) value;
        value = (value - minute) * 60;
        // Example: 31.5125 gives degree 31, then 0.5125 × 60 = 30.75 so minute 30, then 0.75 × 60
        // = 45 so second 45000, giving 31/1,30/1,45000/1000.
        int second = (int) Math.round(value * 1000);
        return degree + "/1," + minute + "/1," + second + "/1000";
    }
}
