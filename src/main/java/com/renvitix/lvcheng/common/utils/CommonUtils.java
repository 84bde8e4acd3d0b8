/*
 * Static helpers for hiding the soft keyboard, reading colors, strings and dimensions through the
 * application context, and turning a picked-image Uri into a File. Others read device and app
 * details, check phone numbers and installed packages, save bitmaps as JPEG and release a
 * MediaMetadataRetriever. Several helpers catch their errors and return null, an empty string or
 * false instead of throwing.
 */
package com.renvitix.lvcheng.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.renvitix.lvcheng.app.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Describe:常用工具(资源、设备信息、键盘、图片保存)
 */
public class CommonUtils {

    /**
     * 关闭软键盘
     */
    public static void colseInputFromWindow(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With no focused view, the decor view still supplies the window token needed to hide
            // the keyboard.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static int getColor(int colorId) {
        // Resolved through the context from MyApplication, so these need no Activity.
        return MyApplication.getAppContent().getResources().getColor(colorId);
    }

    public static String getString(int stringId) {
        return MyApplication.getAppContent().getResources().getString(stringId);
    }

    public static float getDimens(int dimenId) {
        return MyApplication.getAppContent().getResources().getDimension(dimenId);
    }

    /**
     * 选图/拍照返回的Uri转成文件;取不到真实路径时把内容复制到缓存目录
     */
    public static File getFileByUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        Context context = MyApplication.getAppContent();
        // First tries a real file path from UriUtils; when one is found, no copy is made.
        String path = UriUtils.getPath(context, uri);
        if (!TextUtils.isEmpty(path)) {
            return new File(path);
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // openInputStream can return null, which is treated like a failure.
            if (in == null) {
                return null;
            }
            // Copies into the cache under a time-stamped name that always ends in .jpg, whatever
            // the content; the copy is not deleted here.
            File file = new File(context.getCacheDir(), "uri_" + System.currentTimeMillis() + ".jpg");
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            // Copies in 8 KB chunks until end of stream.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 手机型号
     */
    public static String getPhoneVersion() {
        return Build.MODEL;
    }

    /**
     * 系统版本
     */
    public static String getPhoneSystem() {
        return Build.VERSION.RELEASE;
    }

    /**
     * IMSI,没有权限或没有SIM卡时为""
     */
    public static String getPhoneImsi(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getSubscriberId throws SecurityException without the phone-state permission; that
            // case and a null result both become an empty string.
            String imsi = tm == null ? null : tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getVersion(Context context) {
        return AppUtil.getVersion(context);
    }

    /**
     * 是否安装了包名为packageName的应用
     */
    public static boolean isAvilible(Context context, String packageName) {
        try {
            // Flag 0 only asks whether the package exists; NameNotFoundException means it is not
            // installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 手机号: 1开头的11位数字
     */
    public static boolean isMobileNO(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) {
            return false;
        }
        // Needs 1, then a digit from 3 to 9, then nine more digits: 13812345678 passes, while
        // 12812345678 fails on the second digit.
        return mobiles.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 把图片存为jpg
     *
     * @param fileName 文件名
     * @param isCover  文件已存在时是否覆盖
     * @return 文件路径, 失败时为null
     */
    public static String saveBitMapToFile(Context context, String fileName, Bitmap bitmap, boolean isCover) {
        if (context == null || bitmap == null || TextUtils.isEmpty(fileName)) {
            return null;
        }
        // Uses app-specific external storage, and falls back to internal files when external
        // storage is unavailable.
        File dir = context.getExternalFilesDir("image");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "image");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        // An existing file is kept and its path returned without writing, so what is on disk may
        // differ from this bitmap.
        if (file.exists() && !isCover) {
            return file.getAbsolutePath();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Always JPEG at quality 90, whatever extension the file name has.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 释放取帧用的MediaMetadataRetriever; release()在新版本上可能抛IOException, 只记录
     */
    public static void releaseRetriever(MediaMetadataRetriever media) {
        try {
            // Errors are only printed, so callers can use this in cleanup code without their own
            // try.
            media.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String secToTime(int time) {
        return DateUtil.secToTime(time);
    }
}
