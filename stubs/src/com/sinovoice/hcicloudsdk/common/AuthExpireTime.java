/*
 * Stand-in for the SinoVoice hcicloud SDK (com.sinovoice.hcicloudsdk.common.AuthExpireTime): filled
 * by HciCloudSys.hciGetAuthExpireTime with the licence's expiry (seconds since 1970).
 */
package com.sinovoice.hcicloudsdk.common;

/**
 * Describe:授权到期时间(秒)
 */
public class AuthExpireTime {
    private long expireTime;

    public long getExpireTime() {
        return expireTime;
    }
}
