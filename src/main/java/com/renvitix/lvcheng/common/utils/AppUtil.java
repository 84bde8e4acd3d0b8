/*
 * Looks up this app's versionName through the package manager.
 */
package com.renvitix.lvcheng.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Describe:应用信息
 */
public class AppUtil {

    /**
     * 当前版本名(versionName),取不到时为""
     */
    public static String getVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionName can be unset, so null maps to the same empty string as a failed lookup.
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
