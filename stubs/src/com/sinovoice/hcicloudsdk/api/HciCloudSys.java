/*
 * Stand-in for the SinoVoice hcicloud SDK (com.sinovoice.hcicloudsdk.api.HciCloudSys), written from
 * the app's calls: hciInit(String, Context), hciGetErrorInfo(int), hciGetAuthExpireTime(
 * AuthExpireTime), hciCheckAuth(), hciRelease(). The SDK's authorisation check stays in force:
 * there is no licence file and no licence server here, so the expiry query answers "auth file
 * invalid" and the online check answers "check auth failed"; the check is never passed and TTS
 * never starts.
 */
package com.sinovoice.hcicloudsdk.api;

import android.content.Context;

import com.sinovoice.hcicloudsdk.common.AuthExpireTime;
import com.sinovoice.hcicloudsdk.common.HciErrorCode;

/**
 * Describe:灵云系统接口: 初始化, 授权检查(永不通过), 释放
 */
public class HciCloudSys {
    private static final String[] REQUIRED_KEYS = {"authPath", "cloudUrl", "developerKey", "appKey"};

    private static boolean initialized = false;

    /** Checks the config string for the keys the SDK needs and marks the system initialised. */
    public static synchronized int hciInit(String config, Context context) {
        if (initialized) {
            return HciErrorCode.HCI_ERR_SYS_ALREADY_INIT;
        }
        if (config == null || context == null) {
            return HciErrorCode.HCI_ERR_CONFIG_INVALID;
        }
        for (String key : REQUIRED_KEYS) {
            if (!hasValue(config, key)) {
                return HciErrorCode.HCI_ERR_CONFIG_INVALID;
            }
        }
        initialized = true;
        return HciErrorCode.HCI_ERR_NONE;
    }

    /** No licence file was ever issued to this install: expireTime stays 0. */
    public static synchronized int hciGetAuthExpireTime(AuthExpireTime expireTime) {
        if (!initialized) {
            return HciErrorCode.HCI_ERR_SYS_NOT_INIT;
        }
        return HciErrorCode.HCI_ERR_SYS_AUTHFILE_INVALID;
    }

    /** No licence server answers here, so the authorisation is refused. */
    public static synchronized int hciCheckAuth() {
        if (!initialized) {
            return HciErrorCode.HCI_ERR_SYS_NOT_INIT;
        }
        return HciErrorCode.HCI_ERR_SYS_CHECKAUTH_RESPONSE_FAILED;
    }

    public static synchronized int hciRelease() {
        if (!initialized) {
            return HciErrorCode.HCI_ERR_SYS_NOT_INIT;
        }
        initialized = false;
        return HciErrorCode.HCI_ERR_NONE;
    }

    public static String hciGetErrorInfo(int errorCode) {
        switch (errorCode) {
            case HciErrorCode.HCI_ERR_NONE:
                return "success";
            case HciErrorCode.HCI_ERR_CONFIG_INVALID:
                return "config invalid";
            case HciErrorCode.HCI_ERR_SYS_NOT_INIT:
                return "system not initialized";
            case HciErrorCode.HCI_ERR_SYS_ALREADY_INIT:
                return "system already initialized";
            case HciErrorCode.HCI_ERR_SYS_AUTHFILE_INVALID:
                return "auth file invalid";
            case HciErrorCode.HCI_ERR_SYS_CHECKAUTH_RESPONSE_FAILED:
                return "check auth failed: not authorised";
            default:
                return "unknown error " + errorCode;
        }
    }

    private static boolean hasValue(String config, String key) {
        for (String item : config.split(",")) {
            int eq = item.indexOf('=');
            if (eq > 0 && item.substring(0, eq).trim().equals(key) && item.substring(eq + 1).trim().length() > 0) {
                return true;
            }
        }
        return false;
    }
}
