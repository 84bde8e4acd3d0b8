/*
 * Static connectivity queries. Most ask ConnectivityManager about the active network or any
 * network; one reads the Wi-Fi address from WifiManager and formats it; ping runs the system ping
 * command and judges reachability by its exit status. The methods share no state.
 */
package com.renvitix.lvcheng.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Describe:网络工具类
 */
public class NetWorkUtil {

    private static final String TAG = "NetUtils";

    /**
     * True only when there is an active network and it reports itself available; no active network
     * gives false.
     */
    public static boolean isNetOpen(Context context) {
        boolean bisConnFlag = false;
        ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = conManager.getActiveNetworkInfo();
        if (network != null) {
            bisConnFlag = conManager.getActiveNetworkInfo().isAvailable();
        }
        return bisConnFlag;
    }

    /**
     * True only when the active network is Wi-Fi; a Wi-Fi link that is up but not active gives
     * false.
     */
    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    /**
     * ping
     *
     * @param ip ip地址或者域名
     */
    public static final boolean ping(String ip) {
        // Blocks until ping exits, which can take up to the 100-second deadline, so call it off
        // the UI thread. A null or empty ip falls back to the built-in host.
        String result = null;
        Process p = null;
        try {
            String testIP = "baidu.com";
            if (!TextUtils.isEmpty(ip)) {
                testIP = ip;
            }

            // ping -c 3 -w 100 中 ，-c 是指ping的次数 3是指ping 3次 ，-w 100
            // 以秒为单位指定超时间隔，是指超时时间为100秒
            p = Runtime.getRuntime().exec("ping -c 3 -w 100 " + testIP);
            InputStream input = p.getInputStream();

            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            StringBuffer stringBuffer = new StringBuffer();
            String content = "";
            // The output is read fully before waitFor so the child cannot stall on a full pipe; it
            // is only logged, never parsed.
            while ((content = in.readLine()) != null) {
                stringBuffer.append(content);
            }
            Log.e(TAG, "result content:" + stringBuffer.toString());

            // ping的状态
            int status = p.waitFor();

            // Exit status 0 means at least one reply came back; any other status, including a
            // timeout, yields false.
            if (status == 0) {
                result = "successful";
                return true;
            } else {
                result = "failed cannot reach the IP address";
            }
        } catch (IOException e) {
            result = "failed IOException";
        } catch (InterruptedException e) {
            result = "failed InterruptedException";
        } finally {
            Log.e(TAG, result);
            if (p != null) {
                p.destroy();
            }
        }

        return false;
    }

    public static boolean isWifiAvailable(Context ctx) {
        ConnectivityManager cm =
                (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Asks about the Wi-Fi network specifically, whether or not it is the active one.
        return cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
    }

    /**
     * 检查网络是否可用
     */
    public static boolean isNetworkAvailable(Context ctx) {
        boolean available = false;
        ConnectivityManager cm =
                (ConnectivityManager) ctx.getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            try {
                // Any connected network makes this true, so the result can differ from isNetOpen,
                // which looks only at the active network. Errors from the manager are swallowed
                // and give false.
                NetworkInfo[] netinfo = cm.getAllNetworkInfo();
                if (netinfo != null) {
                    for (NetworkInfo element : netinfo) {
                        if (element.isConnected()) {
                            available = true;
                            return available;

                        }
                    }
                }
            } catch (Exception ex) {
            }
        }
        return available;
    }

    /**
     * Wi-Fi gives "WIFI", and mobile gives its radio subtype name from the int overload. A null
     * context, a missing manager, no active network or any other type all give "UNKNOWN".
     */
    public static String getNetworkTypeName(Context context) {

        if (context != null) {
            ConnectivityManager connectMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectMgr != null) {
                NetworkInfo info = connectMgr.getActiveNetworkInfo();
                if (info != null) {
                    switch (info.getType()) {
                        case ConnectivityManager.TYPE_WIFI:
                            return "WIFI";
                        case ConnectivityManager.TYPE_MOBILE:
                            return getNetworkTypeName(info.getSubtype());
                        default:
                            break;
                    }
                }
            }
        }
        return getNetworkTypeName(TelephonyManager.NETWORK_TYPE_UNKNOWN);
    }

    /**
     * Unlisted subtypes fall through to default, so constants other than these read as "UNKNOWN".
     */
    public static String getNetworkTypeName(int subType) {
        String typeName;
        switch (subType) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                typeName = "CDMA - 1xRTT";
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                typeName = "CDMA";
                break;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                typeName = "EDGE";
                break;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                typeName = "CDMA - eHRPD";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                typeName = "CDMA - EvDo rev. 0";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                typeName = "CDMA - EvDo rev. A";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                typeName = "CDMA - EvDo rev. B";
                break;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                typeName = "GPRS";
                break;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                typeName = "HSDPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                typeName = "HSPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                typeName = "HSPA+";
                break;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                typeName = "HSUPA";
                break;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                typeName = "iDEN";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                typeName = "LTE";
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                typeName = "UMTS";
                break;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            default:
                typeName = "UNKNOWN";
                break;
        }
        return typeName;
    }

    public static String int2ip(int ipInt) {
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        sb.append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }

    /**
     * 获取移动设备本地IP
     */
    public static String getLocalIpAddress(Context context) {
        String ip = null;
        try {
            //获取wifi服务
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ipAddress = wifiInfo.getIpAddress();
            ip = int2ip(ipAddress);
        } catch (Exception e) {
            ip = "ip地址获取错误";
        }
        return ip;
    }

}
