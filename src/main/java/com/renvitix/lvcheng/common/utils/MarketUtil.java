package com.renvitix.lvcheng.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.renvitix.lvcheng.app.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:应用市场(查询已安装的市场、打开本应用的详情页评分)
 */
public class MarketUtil {

    /**
     * 已安装的、能打开market://链接的应用市场包名
     */
    public List<String> queryInstalledMarketPkgs(Context context) {
        List<String> pkgs = new ArrayList<String>();
        if (context == null) {
            return pkgs;
        }
        // Built from the caller's own package name; any app that handles the market scheme
        // matches.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, 0);
        if (infos == null) {
            return pkgs;
        }
        for (ResolveInfo info : infos) {
            ActivityInfo activityInfo = info.activityInfo;
            // One store can offer several matching activities, so each package is added only once.
            if (activityInfo != null && !pkgs.contains(activityInfo.packageName)) {
                pkgs.add(activityInfo.packageName);
            }
        }
        return pkgs;
    }

    /**
     * 在应用市场打开应用详情页
     *
     * @param appPkg    应用包名
     * @param marketPkg 市场包名, 为空时由系统选择
     */
    public static void launchAppDetail(String appPkg, String marketPkg) {
        if (TextUtils.isEmpty(appPkg)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg));
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg);
            }
            // Starting an activity from the application context, outside an activity, needs
            // NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApplication.getAppContent().startActivity(intent);
        } catch (Exception e) {
            // If no app handles the intent, startActivity throws ActivityNotFoundException; it is
            // caught and printed, so the call just has no visible effect.
            e.printStackTrace();
        }
    }
}
